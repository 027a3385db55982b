/*
 * Extends the check request with a transaction id, which Gson writes under the name TrxID.
 */
package com.belravel.gift.bean.request;

import com.google.gson.annotations.SerializedName;

public class GiftCardTransactionBean extends GiftCardCheckBean {

	@SerializedName("TrxID")
	private String transactionId;

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
}
