package com.belravel.gift.constant;

import java.text.SimpleDateFormat;

/**
 * Shared constants: the success status code, the ONLINE center ID, and a yyyyMMdd date formatter.
 */
public class CommonConstant {

	public static final String STATUS_CODE_SUCCESS 						= "00000";
	
	/**
	 * ThreadLocal gives each thread its own SimpleDateFormat, whose parse state is mutable and not
	 * thread-safe.
	 */
	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));

	public static final String CENTER_ID_ONLINE = "ONLINE";
}
