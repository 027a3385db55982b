/*
 * Jackson target for the replies to check, utilize, lock and unlock, adding TotalRec and
 * GiftCardDetail to the inherited CommonResponseBean. Unknown properties are skipped instead of
 * failing the parse.
 */
package com.belravel.gift.bean.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftCardCheckResponseBean extends CommonResponseBean{

	/**
	 * A reply without TotalRec leaves this at 0, and one without GiftCardDetail leaves the list
	 * null.
	 */
	@JsonProperty("TotalRec")
	private int totalRecord;
	
	@JsonProperty("GiftCardDetail")
	private List<GiftCardDetail> giftCardList;

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public List<GiftCardDetail> getGiftCardList() {
		return giftCardList;
	}

	public void setGiftCardList(List<GiftCardDetail> giftCardList) {
		this.giftCardList = giftCardList;
	}
}
