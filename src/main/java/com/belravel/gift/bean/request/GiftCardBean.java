/*
 * Holds one card of a request under the names Gson writes: SerialNo, PinCode and Token. The token
 * can only be set, since no getter reads it back.
 */
package com.belravel.gift.bean.request;

import com.google.gson.annotations.SerializedName;

public class GiftCardBean {

	@SerializedName("SerialNo")
	private String cardSerialNo;
	
	@SerializedName("PinCode")
	private String pinCode;
	
	@SerializedName("Token")
	private String token;

	public String getCardSerialNo() {
		return cardSerialNo;
	}

	public void setCardSerialNo(String cardSerialNo) {
		this.cardSerialNo = cardSerialNo;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
