package com.ex.hatchery;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the connection check: the reply body's stream on a 2xx reply, null otherwise.
 */
public class ConnectionHttpUrl {

	public InputStream doGetRequest(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		int code = connection.getResponseCode();
		if (code < 200 || code > 299) {
			connection.disconnect();
			return null;
		}
		return connection.getInputStream();
	}
}
