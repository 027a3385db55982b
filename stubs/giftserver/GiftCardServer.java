/*
 * Stand-in of the gift card server, which can't be had here: for the tests and the README example only.
 * Keeps the cards of a cards file in memory (no persistence) and answers GiftCard/<method> as GiftCardService
 * posts it, checking for each card its stock, its token, its PIN and whether its state allows the call.
 * Start: giftserver.GiftCardServer <port> <json.key> <cards file>
 */
package giftserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class GiftCardServer {

	private static final String SUCCESS = "00000";
	private static final String ACTIVATION = "GiftCardActivation";
	private static final String CHECK = "GiftCardGet";
	// method -> { states that allow it (a regex), state after it (null: unchanged) }
	private static final Map<String, String[]> RULES = new HashMap<String, String[]>();
	static {
		RULES.put(CHECK, new String[] { "active", null });
		RULES.put(ACTIVATION, new String[] { "inactive", "active" });
		RULES.put("GiftCardLock", new String[] { "active", "locked" });
		RULES.put("GiftCardUnlock", new String[] { "locked", "active" });
		RULES.put("GiftCardUtilize", new String[] { "active|locked", "used" });
	}

	private static class Card {
		String pin, state = "inactive", startDate, expiryDate, value, memberId;
	}

	private final String key;
	private final Map<String, Card> cards = new HashMap<String, Card>();
	private final HttpServer server;

	public GiftCardServer(int port, String key, String cardsFile) throws IOException {
		this.key = key;
		for (String line : Files.readAllLines(Paths.get(cardsFile))) {
			String[] fields = line.trim().split(",");
			if (fields.length < 2) {
				continue;
			}
			Card card = new Card();
			card.pin = fields[1];
			if (fields.length >= 6) {
				card.state = "active";
				card.startDate = fields[2];
				card.expiryDate = fields[3];
				card.value = fields[4];
				card.memberId = fields[5];
			}
			cards.put(fields[0], card);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		for (String method : RULES.keySet()) {
			server.createContext("/GiftCard/" + method, exchange -> answer(exchange, method));
		}
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void answer(HttpExchange exchange, String method) throws IOException {
		JsonObject request = JsonParser.parseReader(
				new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonArray details = new JsonArray();
		for (JsonElement card : request.getAsJsonArray("GiftCardDetail")) {
			details.add(card(method, request, card.getAsJsonObject()));
		}
		JsonObject response = new JsonObject();
		response.addProperty("StatusCode", SUCCESS);
		response.addProperty("StatusMsg", "Success");
		response.addProperty("TotalRec", details.size());
		response.add("GiftCardDetail", details);
		byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private JsonObject card(String method, JsonObject request, JsonObject detail) {
		String serialNo = text(detail, "SerialNo");
		Card card = cards.get(serialNo);
		boolean activation = method.equals(ACTIVATION);
		String signed = key + (method.equals(CHECK) ? "" : text(request, "TrxID")) + text(request, "CenterID")
				+ text(request, "CountryID") + serialNo + (activation ? text(detail, "StartDate")
				+ text(detail, "ExpiryDate") + text(detail, "MemberID") + text(detail, "TotalValue") : text(detail, "PinCode"));
		String[] rule = RULES.get(method);
		String refusal = card == null ? "E0001 Card not found"
				: !md5(signed).equals(text(detail, "Token")) ? "E0002 Invalid token"
				: !activation && !md5(card.pin).equals(text(detail, "PinCode")) ? "E0003 Invalid PIN"
				: !card.state.matches(rule[0]) ? "E0004 Card is " + card.state
				: null;
		if (refusal == null && activation) {
			card.startDate = text(detail, "StartDate");
			card.expiryDate = text(detail, "ExpiryDate");
			card.value = text(detail, "TotalValue");
			card.memberId = text(detail, "MemberID");
		}
		if (refusal == null && rule[1] != null) {
			card.state = rule[1];
		}
		JsonObject result = new JsonObject();
		result.addProperty("SerialNo", serialNo);
		result.addProperty("StatusCode", refusal == null ? SUCCESS : refusal.substring(0, 5));
		result.addProperty("StatusMsg", refusal == null ? "Success" : refusal.substring(6));
		if (method.equals(CHECK) && (refusal == null || refusal.startsWith("E0004")) && card.value != null) {
			result.addProperty("StartDate", card.startDate);
			result.addProperty("ExpiryDate", card.expiryDate);
			result.addProperty("TotalValue", Double.valueOf(card.value));
			result.addProperty("MemberID", card.memberId);
		}
		return result;
	}

	private static String text(JsonObject object, String name) {
		JsonElement element = object.get(name);
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		new GiftCardServer(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Gift card stand-in server on localhost:" + args[0]);
	}
}
