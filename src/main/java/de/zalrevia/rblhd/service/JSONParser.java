/*
 * Fetches a JSON array over HttpURLConnection. Non-empty params are sent as a URL-encoded form
 * body, and any status other than 200 counts as a network failure. The whole body is read before
 * it is decoded as UTF-8 and parsed. The outcome code stays in error until the next call, so
 * getError must be read on the same instance after getJSONFromUrl.
 */
package de.zalrevia.rblhd.service;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Laedt ein JSON-Array von einer Adresse; Parameter gehen als Formular per POST mit. Nach einem
 * Fehler liefert getError() 1 (Netz) oder 2 (kein JSON-Array) und das Ergebnis ist null.
 */
public class JSONParser {
	private static final int FEHLER_NETZ = 1;
	private static final int FEHLER_JSON = 2;

	private int error = 0;

	public JSONArray getJSONFromUrl(String url, List<NameValuePair> params) {
		// Reset here so that a success after a failure reports 0.
		error = 0;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			if (params != null && !params.isEmpty()) {
				// Enabling output turns the request into a POST; without params it stays a GET.
				con.setDoOutput(true);
				try (OutputStream out = con.getOutputStream()) {
					// e.g. params a=1 and b=x y become "a=1&b=x+y".
					out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
				}
			}
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Caught by the IOException branch below, so error becomes 1.
				throw new IOException("HTTP " + con.getResponseCode());
			}
			ByteArrayOutputStream inhalt = new ByteArrayOutputStream();
			try (InputStream in = con.getInputStream()) {
				byte[] puffer = new byte[4096];
				for (int n; (n = in.read(puffer)) != -1;) {
					inhalt.write(puffer, 0, n);
				}
			}
			// Decoding after all bytes are collected keeps multi-byte characters intact across
			// buffer boundaries. A body such as "{...}" or "" throws JSONException here.
			return new JSONArray(inhalt.toString("UTF-8"));
		} catch (IOException e) {
			Log.d("KAN", "JSON konnte nicht geladen werden: " + url + " " + e);
			error = FEHLER_NETZ;
		} catch (JSONException e) {
			Log.d("KAN", "Antwort ist kein JSON-Array: " + url);
			error = FEHLER_JSON;
		}
		return null;
	}

	public int getError() {
		return error;
	}
}
