/*
 * Holds one fixture row as six strings, splits the result and date strings into their
 * whitespace-separated parts, and converts to and from a JSON object keyed tag, dat, hei, aus, erg
 * and inf.
 */
package de.zalrevia.rblhd.objekte;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KickerSpielEintrag {
	public String	tag			= "";
	public String	datum		= "";
	public String	heim		= "";
	public String	ausw		= "";
	public String	ergebnis	= "";
	public String	info		= "";

	public KickerSpielEintrag() {
		tag = "";
		datum = "";
		heim = "";
		ausw = "";
		ergebnis = "";
		info = "";
	}

	/**
	 * Trims every field into the copy; a null field in the source throws NullPointerException.
	 */
	public KickerSpielEintrag(KickerSpielEintrag spiel) {
		this.tag = spiel.tag.trim();
		this.datum = spiel.datum.trim();
		this.heim = spiel.heim.trim();
		this.ausw = spiel.ausw.trim();
		this.ergebnis = spiel.ergebnis.trim();
		this.info = spiel.info.trim();
	}

	/**
	 * First whitespace-separated token, e.g. "2:1 (1:0)" gives "2:1"; an empty ergebnis gives "".
	 */
	public String getEndergebnis() {
		return ergebnis.trim().split("\\s+")[0].trim();
	}

	/**
	 * Second token, e.g. "(1:0)"; throws ArrayIndexOutOfBoundsException when ergebnis has fewer
	 * than two tokens.
	 */
	public String getHalbzeitergebnis() {
		return ergebnis.trim().split("\\s+")[1].trim();
	}

	public String getDatum() {
		String d = datum;
		String[] buffer;

		if (datum.length() > 5) {
			buffer = datum.trim().split("\\s+");
			d = buffer[0].trim();
		}
		return d;
	}

	public String getUhrzeit() {
		String t = datum;
		String[] buffer;
		// Only a datum longer than eight characters with a second token yields that token;
		// otherwise the whole datum comes back.
		if (datum.length() > 8) {
			buffer = datum.trim().split("\\s+");
			if (buffer.length > 1)
				t = buffer[1].trim();
		}
		return t;
	}

	public JSONObject getJSONObject() {
		JSONObject ret = new JSONObject();

		try {
			ret.put("tag", tag);
			ret.put("dat", datum);
			ret.put("hei", heim);
			ret.put("aus", ausw);
			ret.put("erg", ergebnis);
			ret.put("inf", info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static KickerSpielEintrag fromJSON(JSONObject data) {

		KickerSpielEintrag e = new KickerSpielEintrag();

		// A missing or non-string key ends the copying there: later fields keep "", and the partly
		// filled entry is still returned.
		try {
			e.tag = data.getString("tag");
			e.datum = data.getString("dat");
			e.heim = data.getString("hei");
			e.ausw = data.getString("aus");
			e.ergebnis = data.getString("erg");
			e.info = data.getString("inf");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return e;
	}

	public static void fromJSON2list(JSONArray data, ArrayList<KickerSpielEintrag> list) {

		// An element that is not a JSON object is skipped after printing the error.
		for (int i = 0; i < data.length(); i++) {
			KickerSpielEintrag buffer = null;
			JSONObject jSpiel = null;
			try {
				jSpiel = data.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			buffer = KickerSpielEintrag.fromJSON(jSpiel);
			if (buffer != null) {
				list.add(buffer);
			}
		}
	}
}
