/*
 * Maps a JSON reply's StatusCode and StatusMsg through Jackson. ignoreUnknown lets this class and
 * its subclasses read replies that carry more fields, such as TotalRec, without failing.
 */
package com.belravel.gift.bean.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonResponseBean {

	@JsonProperty("StatusCode")
	private String statusCode;
	
	@JsonProperty("StatusMsg")
	private String statusMessage;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}
