package de.zalrevia.rblhd.objekte;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Ein Eintrag eines RSS-Feeds; pubDate haelt das Datum wie im Feed (RFC 822), datum dasselbe als
 * yyyy-MM-dd HH:mm:ss zum Sortieren, oder den Zeitpunkt des Lesens, wenn es nicht zu lesen ist.
 */
public class KRssItem {
	public String title = "";
	public String description = "";
	public String link = "";
	public String pubDate = "";
	/**
	 * The time of reading, kept when pubDate cannot be parsed.
	 */
	public String datum = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).format(new Date());

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
		try {
			// Locale.US so English day and month names parse whatever the device locale is.
			Date d = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(pubDate);
			// Formatted in the device's default time zone.
			datum = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).format(d);
		} catch (ParseException e) {
			// datum bleibt der Zeitpunkt des Lesens
		}
	}
}
