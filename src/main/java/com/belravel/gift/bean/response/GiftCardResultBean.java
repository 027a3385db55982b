/*
 * Reads one card's result: its SerialNo beside the inherited status code and message, skipping any
 * other JSON fields.
 */
package com.belravel.gift.bean.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftCardResultBean extends CommonResponseBean{

	@JsonProperty("SerialNo")
	private String serialNo;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
}
