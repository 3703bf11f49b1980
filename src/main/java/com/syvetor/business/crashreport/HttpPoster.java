/*
 * Sends a map of string pairs as a form-encoded body to a URL and writes each response line to the
 * debug log. post builds the body and gets the connection from openConnection. The request goes
 * out when the body is written, and the reply is read back afterwards. HTTPS connections get their
 * own socket factory, and every connection uses the same timeout.
 */
package com.syvetor.business.crashreport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.syvetor.vipgift.StringDecoder;

class HttpPoster {
	private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});


	/**
	 * Used for both the connect and the read timeout: 3 * 1_000 ms, so 3 seconds each.
	 */
	private static final int CONNECT_TIMEOUT = 3 * 1_000;

	static void post(Map<?, ?> data, URL url) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
		URLConnection conn = openConnection(url);

		StringBuilder sb = new StringBuilder();
		// Pairs are joined as key=value with '&' between them, in the map's iteration order. For
		// example {a=1, b=2} gives a=1&b=2, and an empty map posts an empty body.
		Iterator<?> iterator = data.keySet().iterator();

		while(iterator.hasNext()) {
			if(sb.length() != 0) {
				sb.append('&');
			}

			// Keys and values are cast to String, so any other type throws ClassCastException, and
			// a null value fails inside URLEncoder.encode.
			String key = (String)iterator.next();
			sb.append(URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, new byte[]{})));
			sb.append('=');
			sb.append(URLEncoder.encode((String) data.get(key), StringDecoder.decode(new byte[]{}, new byte[]{})));
		}

		// Must come before getOutputStream, because an HTTP connection refuses to give an output
		// stream otherwise.
		conn.setDoOutput(true);
		OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
		Logger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
		wr.write(sb.toString());
		wr.flush();
		wr.close();

		Logger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
		BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

		for(String line = rd.readLine(); line != null; line = rd.readLine()) {
			Logger.debug(LOG_TAG, line);
		}

		rd.close();
	}

	private static URLConnection openConnection(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
		URLConnection conn = url.openConnection();

		if(conn instanceof HttpsURLConnection) {
			SSLContext context = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			// No key managers are supplied, and passing null trust managers makes SSLContext use
			// the platform's default trust.
			context.init(new KeyManager[0], null, new SecureRandom());
			SSLSocketFactory factory = context.getSocketFactory();
			HttpsURLConnection httpsConnection = (HttpsURLConnection)conn;
			httpsConnection.setSSLSocketFactory(factory);
		}

		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(CONNECT_TIMEOUT);
		return conn;
	}

}
