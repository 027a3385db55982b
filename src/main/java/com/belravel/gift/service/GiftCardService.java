/*
 * Sends gift card requests to a JSON web service whose base URL comes from PropBean, adding a
 * GiftCard/ path for each operation. Check, utilize, lock and unlock all follow one path. First,
 * each card's PIN in the caller's bean is replaced in place by EncryptUtil.md5 of it. Next, the
 * token is set to md5 of the configured key joined with request fields and that transformed PIN.
 * The Gson JSON is then logged with PIN and token masked, POSTed through HttpManager, and the
 * reply is read by Jackson into GiftCardCheckResponseBean. Because the bean is changed in place,
 * passing it a second time would transform the already-transformed PIN again. activation builds
 * its JSON by hand for a fixed list of cards.
 */
package com.belravel.gift.service;

import com.belravel.gift.bean.PropBean;
import com.belravel.gift.bean.request.GiftCardBean;
import com.belravel.gift.bean.request.GiftCardCheckBean;
import com.belravel.gift.bean.request.GiftCardTransactionBean;
import com.belravel.gift.bean.response.GiftCardCheckResponseBean;
import com.belravel.gift.constant.CommonConstant;
import com.belravel.gift.util.EncryptUtil;
import com.belravel.gift.util.HttpManager;
import com.google.gson.Gson;

import org.codehaus.jackson.map.ObjectMapper;

public class GiftCardService {

	private static final String URL_PATH = "GiftCard/";
	private static final String URL_METHOD_CHECK = URL_PATH + "GiftCardGet";
	private static final String URL_METHOD_UTILIZE = URL_PATH + "GiftCardUtilize";
	private static final String URL_METHOD_LOCK = URL_PATH + "GiftCardLock";
	private static final String URL_METHOD_UNLOCK = URL_PATH + "GiftCardUnlock";
	private static final String URL_METHOD_ACTIVATION = URL_PATH + "GiftCardActivation";
	
	public GiftCardCheckResponseBean checkGiftCard(GiftCardCheckBean bean) throws Exception {
		GiftCardCheckResponseBean resultBean = new GiftCardCheckResponseBean();
		EncryptUtil encryptUtil = new EncryptUtil();
		try {
			for (GiftCardBean giftBean : bean.getGiftCardList()) {
				giftBean.setPinCode(encryptUtil.md5(giftBean.getPinCode()));
				// This runs after the PIN line, so the token string ends with the transformed PIN
				// rather than the one the caller supplied. Swapping these two lines would change
				// every token.
				giftBean.setToken(encryptUtil.md5(getCheckBeanToken(bean.getCenterId(), bean.getCountryId(), giftBean)));
			}
			System.out.println("checkGiftCard request[" + withoutSecrets(new Gson().toJson(bean)) + "]");
			
			// The request is built with Gson, which reads @SerializedName, and the reply is read
			// with Jackson, which reads @JsonProperty. Each bean's annotations must therefore
			// match the library that handles it.
			resultBean = new ObjectMapper().readValue(
					new HttpManager().httpPost(PropBean.getJsonURL() + URL_METHOD_CHECK,  new Gson().toJson(bean)), GiftCardCheckResponseBean.class);
		} catch (Exception e) {
			// Errors from config lookup, hashing, HTTP and parsing all end here. So does a null
			// GiftCardDetail list, which the for loop rejects with NullPointerException.
			throw new Exception("checkGiftCard : Error :" + e);
		}
		
		return resultBean;
	}
	
	/**
	 * Same flow as checkGiftCard, except the token also carries the transaction ID and the request
	 * is posted to GiftCardUtilize.
	 */
	public GiftCardCheckResponseBean utilizeGiftCard(GiftCardTransactionBean bean) throws Exception {
		GiftCardCheckResponseBean resultBean = new GiftCardCheckResponseBean();
		EncryptUtil encryptUtil = new EncryptUtil();
		try {
			for (GiftCardBean giftBean : bean.getGiftCardList()) {
				giftBean.setPinCode(encryptUtil.md5(giftBean.getPinCode()));
				giftBean.setToken(encryptUtil.md5(getTransactionBeanToken(bean, giftBean)));
			}
			System.out.println("utilizeGiftCard request[" + withoutSecrets(new Gson().toJson(bean)) + "]");
			
			resultBean = new ObjectMapper().readValue(
					new HttpManager().httpPost(PropBean.getJsonURL() + URL_METHOD_UTILIZE,  new Gson().toJson(bean)), GiftCardCheckResponseBean.class);
		} catch (Exception e) {
			throw new Exception("utilizeGiftCard : Error :" + e);
		}
		
		return resultBean;
	}
	
	/**
	 * Same as utilizeGiftCard but posted to GiftCardLock.
	 */
	public GiftCardCheckResponseBean lockGiftCard(GiftCardTransactionBean bean) throws Exception {
		GiftCardCheckResponseBean resultBean = new GiftCardCheckResponseBean();
		EncryptUtil encryptUtil = new EncryptUtil();
		try {
			for (GiftCardBean giftBean : bean.getGiftCardList()) {
				giftBean.setPinCode(encryptUtil.md5(giftBean.getPinCode()));
				giftBean.setToken(encryptUtil.md5(getTransactionBeanToken(bean, giftBean)));
			}
			System.out.println("lockGiftCard request[" + withoutSecrets(new Gson().toJson(bean)) + "]");
			
			resultBean = new ObjectMapper().readValue(
					new HttpManager().httpPost(PropBean.getJsonURL() + URL_METHOD_LOCK,  new Gson().toJson(bean)), GiftCardCheckResponseBean.class);
		} catch (Exception e) {
			throw new Exception("lockGiftCard : Error :" + e);
		}
		
		return resultBean;
	}
	
	/**
	 * Same as utilizeGiftCard but posted to GiftCardUnlock.
	 */
	public GiftCardCheckResponseBean unlockGiftCard(GiftCardTransactionBean bean) throws Exception {
		GiftCardCheckResponseBean resultBean = new GiftCardCheckResponseBean();
		EncryptUtil encryptUtil = new EncryptUtil();
		try {
			for (GiftCardBean giftBean : bean.getGiftCardList()) {
				giftBean.setPinCode(encryptUtil.md5(giftBean.getPinCode()));
				giftBean.setToken(encryptUtil.md5(getTransactionBeanToken(bean, giftBean)));
			}
			System.out.println("unlockGiftCard request[" + withoutSecrets(new Gson().toJson(bean)) + "]");
			
			resultBean = new ObjectMapper().readValue(
					new HttpManager().httpPost(PropBean.getJsonURL() + URL_METHOD_UNLOCK,  new Gson().toJson(bean)), GiftCardCheckResponseBean.class);
		} catch (Exception e) {
			throw new Exception("unlockGiftCard : Error :" + e);
		}
		
		return resultBean;
	}
	
	/**
	 * The token text is key, center, country, serial and PIN joined with no separators. For
	 * example, key "k", center "ONLINE", country "c", serial "s" and PIN "h" give "kONLINEcsh".
	 * The key is read on every call, so a missing json.key fails every request.
	 */
	private String getCheckBeanToken(String centerId, String countryId, GiftCardBean bean) throws Exception{
		StringBuilder sb = new StringBuilder(PropBean.getJsonKey());
		sb.append(centerId);
		sb.append(countryId);
		sb.append(bean.getCardSerialNo());
		sb.append(bean.getPinCode());
		return sb.toString();
	}
	
	/**
	 * Same as the check token, but with the transaction ID placed right after the key.
	 */
	private String getTransactionBeanToken(GiftCardTransactionBean trxBean, GiftCardBean bean) throws Exception{
		StringBuilder sb = new StringBuilder(PropBean.getJsonKey());
		sb.append(trxBean.getTransactionId());
		sb.append(trxBean.getCenterId());
		sb.append(trxBean.getCountryId());
		sb.append(bean.getCardSerialNo());
		sb.append(bean.getPinCode());
		return sb.toString();
	}
	
	// The PIN hashes and tokens stay out of the log
	private static String withoutSecrets(String json) {
		// The regex matches a PinCode or Token key followed directly by a quoted run of letters,
		// digits or underscores, and keeps the key through $1. For example, "Token":"9f0a" becomes
		// "Token":"***".
		return json.replaceAll("\"(PinCode|Token)\":\"\\w*\"", "\"$1\":\"***\"");
	}
	
	// Activates the listed gift cards for a fixed member via a hand-built JSON request
	@SuppressWarnings("unused")
	public void activation()
	{
		// Any exception, such as a missing json.key or URL, is printed and ends the loop, so the
		// remaining cards are skipped and the caller is not told.
		try {
			String cardNoList[] = { "8888005000500278","8888005000500280" };
			String memberId = "M00001";
			
			for (String cardNo : cardNoList) {
				// The transaction and invoice numbers are the card number with "1" appended, so
				// each card gets its own ID.
				String trxId = cardNo + "1";
				String invDate ="20190101";
				String expDate = "20200731";
				String totalValue = "50";
				
				// The token order is key, transaction ID, center, country, serial, start date,
				// expiry date, member and value. The JSON fields below must carry the same values,
				// and InvNo and OtherValue are not part of the token.
				StringBuilder token = new StringBuilder(PropBean.getJsonKey());
				token.append(trxId);
				token.append(CommonConstant.CENTER_ID_ONLINE);
				token.append("458");
				
				token.append(cardNo);
				token.append(invDate);
				token.append(expDate);
				token.append(memberId);
				token.append(totalValue);
				
				StringBuilder sb =new StringBuilder();
				sb.append("{\""+"TrxID\":\""+ trxId+"\",");
				sb.append("\"InvNo\":\""+ trxId+"\",");
				sb.append("\"InvDate\":\""+ invDate+"\",");
				sb.append("\"CountryID\":\""+ "458"+"\",");
				sb.append("\"CenterID\":\""+ CommonConstant.CENTER_ID_ONLINE +"\",");
				sb.append("\"GiftCardDetail\":[{");
				
				sb.append("\"SerialNo\":\""+ cardNo+"\",");
				sb.append("\"StartDate\":\""+ invDate+"\",");
				sb.append("\"ExpiryDate\":\""+ expDate+"\",");
				sb.append("\"TotalValue\":\""+ totalValue+"\",");
				sb.append("\"OtherValue\":\""+ "0"+"\",");
				sb.append("\"MemberID\":\""+ memberId+"\",");
				// Only the token goes through md5 here, and activation sends no PIN.
				sb.append("\"Token\":\""+ new EncryptUtil().md5(token.toString())+"\"}]}");
				
				System.out.println("sb["+withoutSecrets(sb.toString())+"]");
				// The raw reply is printed, not parsed, so nothing here checks whether the service
				// reports success.
				System.out.println(new HttpManager().httpPost(PropBean.getJsonURL() + URL_METHOD_ACTIVATION,  sb.toString()));
			}
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
