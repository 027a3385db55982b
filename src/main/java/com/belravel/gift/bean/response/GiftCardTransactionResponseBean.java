/*
 * Jackson target for a reply with a TotalRec count and a GiftCardDetail list of GiftCardResultBean
 * entries on top of CommonResponseBean. It matches GiftCardCheckResponseBean field for field
 * except for the list's element type.
 */
package com.belravel.gift.bean.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftCardTransactionResponseBean extends CommonResponseBean{

	@JsonProperty("TotalRec")
	private int totalRecord;

	@JsonProperty("GiftCardDetail")
	private List<GiftCardResultBean> giftCardList;
	
	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public List<GiftCardResultBean> getGiftCardList() {
		return giftCardList;
	}
	
	public void setGiftCardList(List<GiftCardResultBean> giftCardList) {
		this.giftCardList = giftCardList;
	}
}
