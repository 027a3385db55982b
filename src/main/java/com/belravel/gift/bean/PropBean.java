/*
 * Loads settings from a properties file in a fixed directory into one static Properties object on
 * first use, and offers getters for the JSON service URL, the key that GiftCardService puts at the
 * start of its tokens, and two timeouts. Each getter calls getProp, so whichever getter runs first
 * triggers the load. The URL and key getters reject missing or empty values, while the timeout
 * getters reject only missing ones and parse the rest as an int.
 */
package com.belravel.gift.bean;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * This class is to handle all system parameter
 */
public class PropBean {

	private static final String FILE_PATH = "/data/gift/";
	private static final String PROPERTIES_FILE = FILE_PATH + "service.properties";
	private static Properties prop = new Properties();
	
	private static Properties getProp(){
		// The file is read only while the shared Properties is empty, so a failed load is tried
		// again on the next call. Load errors are printed, not thrown, and show up later as a
		// getter's missing-value exception.
		if (prop.isEmpty()) {
			try {
				FileInputStream fis = new FileInputStream(PROPERTIES_FILE);
				prop.load(fis);
			 }catch (FileNotFoundException fnfe){
		    	System.err.println(fnfe);
	    	}catch (IOException ioe){
	    		System.err.println(ioe);
	    	}
		}
		return prop;
	} 
	
	public static String getJsonURL() throws Exception{
		String jsonUrl = getProp().getProperty("json.url");
		if (jsonUrl == null || jsonUrl.equalsIgnoreCase("")) {
			throw new Exception("Json URL cannot be empty!");
		}
		return jsonUrl;
	}
	
	public static String getJsonKey() throws Exception{
		String jsonKey = getProp().getProperty("json.key");
		if (jsonKey == null || jsonKey.equalsIgnoreCase("")) {
			throw new Exception("Json Key cannot be empty!");
		}
		return jsonKey;
	}
	
	public static int getConnectionTimeout() throws Exception {
		String connectionTimeout = getProp().getProperty("connection.timeout");
		if(connectionTimeout == null){
			throw new Exception("connection timeout cannot be empty!");
		}
		// An empty or non-numeric value passes the null check, and parseInt then throws
		// NumberFormatException.
		return Integer.parseInt(connectionTimeout);
	}
	
	public static int getReadTimeout() throws Exception {
		String readTimeout = getProp().getProperty("connection.read.timeout");
		if(readTimeout == null){
			throw new Exception("connection read timeout cannot be empty!");
		}
		return Integer.parseInt(readTimeout);
	}
}
