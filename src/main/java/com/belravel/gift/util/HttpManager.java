/*
 * Posts a JSON string to a URL and returns the whole response body decoded as UTF-8. Timeouts come
 * from PropBean, and the connection is disconnected even when the exchange fails.
 */
package com.belravel.gift.util;

import com.belravel.gift.bean.PropBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpManager {

	public String httpPost(String url, String json) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(PropBean.getConnectionTimeout());
			conn.setReadTimeout(PropBean.getReadTimeout());
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			// Without this, getOutputStream throws instead of opening the request body.
			conn.setDoOutput(true);
			try (OutputStream os = conn.getOutputStream()) {
				os.write(json.getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// For an HTTP status of 400 or more this throws IOException, so an error body is never
			// returned.
			try (InputStream is = conn.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = is.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
			}
			return new String(body.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}
}
