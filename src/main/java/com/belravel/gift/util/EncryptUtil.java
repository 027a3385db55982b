/*
 * Turns text into its UTF-8 MD5 digest, written as lowercase hex.
 */
package com.belravel.gift.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EncryptUtil {

	public String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// Signum 1 keeps the number positive, and %032x restores leading zeros, so there are
		// always 32 digits.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
