/*
 * Runs GiftCardService against one GiftCardServer shared by every test in the class. A card's
 * state therefore carries from test to test, and each test keeps to its own serial numbers. Around
 * every test System.out is swapped for an in-memory buffer, so assertNoHashPrinted can search what
 * the service printed.
 */
package com.belravel.gift;

import static com.belravel.gift.GiftCardExample.request;
import static com.belravel.gift.GiftCardExample.transaction;
import static com.belravel.gift.constant.CommonConstant.STATUS_CODE_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belravel.gift.bean.PropBean;
import com.belravel.gift.bean.request.GiftCardCheckBean;
import com.belravel.gift.bean.response.GiftCardCheckResponseBean;
import com.belravel.gift.bean.response.GiftCardDetail;
import com.belravel.gift.service.GiftCardService;

import giftserver.GiftCardServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GiftCardServiceTest {

	private static GiftCardServer server;
	/**
	 * Captured at class load, before any test replaces System.out, so restorePrinted can put the
	 * real stream back.
	 */
	private static final PrintStream STDOUT = System.out;
	private final GiftCardService service = new GiftCardService();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@BeforeClass
	public static void startServer() throws Exception {
		// The server rejects tokens hashed with any other key (E0002), so the key must match the
		// service's. The URL needs an explicit port, since getPort gives -1 otherwise and
		// InetSocketAddress rejects that.
		server = new GiftCardServer(new URL(PropBean.getJsonURL()).getPort(), PropBean.getJsonKey(), "stubs/cards.csv");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void capturePrinted() {
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restorePrinted() {
		// Runs even when the test fails, so later output reaches the real console again.
		System.setOut(STDOUT);
	}

	// No PIN hash nor token (both 32 hex digits) in what a call prints
	private void assertNoHashPrinted() {
		assertFalse(printed.toString(), Pattern.compile("[0-9a-f]{32}").matcher(printed.toString()).find());
	}

	private static String status(GiftCardCheckResponseBean response) {
		return response.getGiftCardList().get(0).getStatusCode();
	}

	@Test
	public void checkGivesTheRightCardAndRefusesTheWrongPin() throws Exception {
		GiftCardCheckResponseBean response = service.checkGiftCard(
				request(new GiftCardCheckBean(), "8888005000500101", "123456", "8888005000500102", "999999"));
		// The top-level status is success even though the second card is refused, because the
		// server reports refusals only in each card's own status.
		assertEquals(STATUS_CODE_SUCCESS, response.getStatusCode());
		assertEquals(2, response.getTotalRecord());
		GiftCardDetail card = response.getGiftCardList().get(0);
		assertEquals(STATUS_CODE_SUCCESS, card.getStatusCode());
		assertEquals("20250101", card.getStartDateString());
		assertEquals("20271231", card.getExpiryDateString());
		assertEquals(100, card.getValue(), 0);
		assertEquals("M10001", card.getMemberId());
		assertNotEquals(STATUS_CODE_SUCCESS, response.getGiftCardList().get(1).getStatusCode());
		assertNoHashPrinted();
	}

	@Test
	public void datesStayRightWhenCardsAreReadOnSeveralThreads() throws Exception {
		List<Callable<Boolean>> reads = new ArrayList<Callable<Boolean>>();
		for (int i = 1; i <= 8; i++) {
			// Eight distinct dates, 20250101 to 20250108, so a value parsed on one thread and seen
			// on another is caught.
			final String date = "2025010" + i;
			reads.add(() -> {
				// SimpleDateFormat is not thread-safe, so each task has its own; any mismatch then
				// comes from GiftCardDetail's parsing.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				for (int n = 0; n < 2000; n++) {
					GiftCardDetail card = new GiftCardDetail();
					card.setStartDateString(date);
					if (!date.equals(format.format(card.getStartDate()))) {
						return false;
					}
				}
				return true;
			});
		}
		// Eight threads run all tasks at once. invokeAll waits for every task, and get rethrows a
		// task's exception wrapped in ExecutionException.
		for (Future<Boolean> read : Executors.newFixedThreadPool(8).invokeAll(reads)) {
			assertTrue(read.get());
		}
	}

	@Test
	public void lockThenUnlockEachRefusedTheSecondTime() throws Exception {
		// Lock needs the state active and leaves the card locked, so a repeated lock gets E0004.
		// Unlock needs locked and leaves active, so its repeat is refused the same way. The reused
		// id T1 plays no part in this, since the server only hashes it into the token.
		assertEquals(STATUS_CODE_SUCCESS, status(service.lockGiftCard(transaction("T1", "8888005000500103", "345678"))));
		assertNotEquals(STATUS_CODE_SUCCESS, status(service.lockGiftCard(transaction("T1", "8888005000500103", "345678"))));
		assertEquals(STATUS_CODE_SUCCESS, status(service.unlockGiftCard(transaction("T1", "8888005000500103", "345678"))));
		assertNotEquals(STATUS_CODE_SUCCESS, status(service.unlockGiftCard(transaction("T1", "8888005000500103", "345678"))));
	}

	@Test
	public void utilizeRefusedTheSecondTime() throws Exception {
		// Utilize accepts active or locked and leaves the card used, which matches neither, so the
		// repeat is refused.
		assertEquals(STATUS_CODE_SUCCESS, status(service.utilizeGiftCard(transaction("T2", "8888005000500104", "456789"))));
		assertNotEquals(STATUS_CODE_SUCCESS, status(service.utilizeGiftCard(transaction("T2", "8888005000500104", "456789"))));
	}

	@Test
	public void activationActivatesItsTwoCardsForMemberM00001() throws Exception {
		// The server activates a card only from inactive. A later check, which needs active,
		// succeeds only after that, and it returns the dates, value and member the activation
		// sent, which the server stored.
		service.activation();
		List<GiftCardDetail> cards = service.checkGiftCard(
				request(new GiftCardCheckBean(), "8888005000500278", "111111", "8888005000500280", "222222")).getGiftCardList();
		assertEquals(2, cards.size());
		for (GiftCardDetail card : cards) {
			assertEquals(STATUS_CODE_SUCCESS, card.getStatusCode());
			assertEquals(50, card.getValue(), 0);
			assertEquals("M00001", card.getMemberId());
			assertEquals("20190101", card.getStartDateString());
			assertEquals("20200731", card.getExpiryDateString());
		}
		assertNoHashPrinted();
	}
}
