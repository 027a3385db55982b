/*
 * Runs one gift card through check, lock, unlock and utilize, using the serial number and PIN from
 * the command line, and prints each card's status code and message per step. GiftCardServiceTest
 * reuses the static request and transaction builders. Under GiftCardServer's rules an active card
 * goes to locked, back to active, then to used, so a second run with the same card has its check
 * refused.
 */
package com.belravel.gift;

import com.belravel.gift.bean.request.GiftCardBean;
import com.belravel.gift.bean.request.GiftCardCheckBean;
import com.belravel.gift.bean.request.GiftCardTransactionBean;
import com.belravel.gift.bean.response.GiftCardCheckResponseBean;
import com.belravel.gift.bean.response.GiftCardDetail;
import com.belravel.gift.constant.CommonConstant;
import com.belravel.gift.service.GiftCardService;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a gift card, then locks, unlocks and utilizes it: GiftCardExample <serial no> <PIN>
 */
public class GiftCardExample {

	public static void main(String[] args) throws Exception {
		GiftCardService service = new GiftCardService();
		// One id is shared by the lock, unlock and utilize calls of a run.
		String transactionId = "TRX" + System.currentTimeMillis();
		print("check", service.checkGiftCard(request(new GiftCardCheckBean(), args[0], args[1])));
		print("lock", service.lockGiftCard(transaction(transactionId, args[0], args[1])));
		print("unlock", service.unlockGiftCard(transaction(transactionId, args[0], args[1])));
		print("utilize", service.utilizeGiftCard(transaction(transactionId, args[0], args[1])));
	}

	private static void print(String step, GiftCardCheckResponseBean response) {
		for (GiftCardDetail card : response.getGiftCardList()) {
			System.out.println(step + " " + card.getSerialNo() + ": " + card.getStatusCode() + " " + card.getStatusMessage());
		}
	}

	// A new request each call: GiftCardService replaces the PINs of the request it is given by their MD5
	static <T extends GiftCardCheckBean> T request(T bean, String... serialNoAndPin) {
		bean.setCountryId("458");
		bean.setCenterId(CommonConstant.CENTER_ID_ONLINE);
		List<GiftCardBean> cards = new ArrayList<GiftCardBean>();
		// Arguments go in pairs, serial then PIN; an odd count throws
		// ArrayIndexOutOfBoundsException on the last serial's missing PIN.
		for (int i = 0; i < serialNoAndPin.length; i += 2) {
			GiftCardBean card = new GiftCardBean();
			card.setCardSerialNo(serialNoAndPin[i]);
			card.setPinCode(serialNoAndPin[i + 1]);
			cards.add(card);
		}
		bean.setGiftCardList(cards);
		return bean;
	}

	static GiftCardTransactionBean transaction(String transactionId, String serialNo, String pin) {
		// The generic request returns the bean as a GiftCardTransactionBean, so the id can be set
		// without a cast.
		GiftCardTransactionBean bean = request(new GiftCardTransactionBean(), serialNo, pin);
		bean.setTransactionId(transactionId);
		return bean;
	}
}
