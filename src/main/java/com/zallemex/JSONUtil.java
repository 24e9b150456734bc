package com.zallemex;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP GET helpers for the astro web service.
 */
public class JSONUtil {

	/**
	 * Sends a GET to url and returns a reader over the response body, or null when the request
	 * fails.
	 */
	public static BufferedReader getJSONReader(String url, Context cCont) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			return new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		} catch (IOException e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			return null;
		}
	}

	/**
	 * GETs address + "/" + request and parses the body; an empty object when that fails.
	 */
	public static JSONObject JSONCall(String address, String request, Context cCont) {
		BufferedReader reader = getJSONReader(address + "/" + request, cCont);
		try {
			StringBuilder sb = new StringBuilder();
			for (String line; reader != null && (line = reader.readLine()) != null;) {
				sb.append(line).append('\n');
			}
			return new JSONObject(sb.toString());
		} catch (IOException | JSONException e) {
			Log.e("log_tag", "Error converting result " + e.toString());
			return new JSONObject();
		} finally {
			close(reader);
		}
	}

	/**
	 * Closes a reader from getJSONReader, and with it the response stream; null is passed over.
	 */
	static void close(BufferedReader reader) {
		try {
			if (reader != null) {
				reader.close();
			}
		} catch (IOException e) {
			Log.e("log_tag", "Error closing reader " + e.toString());
		}
	}
}
