/*
 * One gift card entry in a Jackson-read reply: serial, member, total value and the start and
 * expiry dates. Each date is kept both as its yyyyMMdd text and, once its text setter runs, as a
 * Date parsed with the per-thread formatter from CommonConstant.
 */
package com.belravel.gift.bean.response;

import com.belravel.gift.constant.CommonConstant;

import java.text.ParseException;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftCardDetail extends CommonResponseBean{

	@JsonProperty("SerialNo")
	private String serialNo;
	
	@JsonProperty("StartDate")
	private String startDateString;
	/**
	 * Set only through the start-date text setter, and null until that setter receives a non-null
	 * text.
	 */
	private Date startDate;
	
	@JsonProperty("ExpiryDate")
	private String expiryDateString;
	private Date expiryDate;
	
	@JsonProperty("TotalValue")
	private double value;
	
	@JsonProperty("MemberID")
	private String memberId;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getStartDateString() {
		return startDateString;
	}

	public void setStartDateString(String startDateString) throws ParseException {
		// A null text is ignored and leaves both start fields unchanged. Text that the yyyyMMdd
		// pattern cannot parse throws ParseException.
		if (startDateString != null) {
			// The Date is parsed and stored before the text, so when parse throws, neither field
			// changes.
			this.setStartDate(CommonConstant.DATE_FORMAT.get().parse(startDateString));
			this.startDateString = startDateString;
		}
	}

	public Date getStartDate() {
		return startDate;
	}

	private void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getExpiryDateString() {
		return expiryDateString;
	}

	/**
	 * Same rules as the start date: null is ignored, and a parse failure leaves both expiry fields
	 * as they were.
	 */
	public void setExpiryDateString(String expiryDateString) throws ParseException {
		if (expiryDateString != null) {
			this.setExpiryDate(CommonConstant.DATE_FORMAT.get().parse(expiryDateString));
			this.expiryDateString = expiryDateString;
		}
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	private void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
