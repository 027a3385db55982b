/*
 * Gson request body for a gift card check, sent as CountryID, CenterID and a GiftCardDetail list
 * of cards; GiftCardService rewrites each card's PIN and token in place before sending it.
 */
package com.belravel.gift.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftCardCheckBean {

	@SerializedName("CountryID")
	private String countryId;
	
	@SerializedName("CenterID")
	private String centerId;
	
	/**
	 * GiftCardService iterates this list directly, so it must be non-null before a check.
	 */
	@SerializedName("GiftCardDetail")
	private List<GiftCardBean> giftCardList;

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getCenterId() {
		return centerId;
	}

	public void setCenterId(String centerId) {
		this.centerId = centerId;
	}

	public List<GiftCardBean> getGiftCardList() {
		return giftCardList;
	}

	public void setGiftCardList(List<GiftCardBean> giftCardList) {
		this.giftCardList = giftCardList;
	}
}
