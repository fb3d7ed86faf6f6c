package de.zalrevia.rblhd.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;

import de.zalrevia.rblhd.Frag_Neuigkeiten;
import de.zalrevia.rblhd.objekte.KRssItem;
import de.zalrevia.rblhd.objekte.KRssReader;
import de.zalrevia.rblhd.providers.MyNewsContentProvider;

import java.net.URL;

/**
 * Liest die Feeds, deren Indizes (in Frag_Neuigkeiten.FEED_URLS) die Daten-Uri des Intents nennt,
 * z.B. "0,3,2", und legt ihre Eintraege ueber den Content Provider ab. Ein Feed, der nicht zu
 * laden oder zu lesen ist, wird uebersprungen.
 */
public class NewsDownloaderService extends IntentService {
	/**
	 * Written on the service's worker thread and read from the UI thread, so volatile keeps the
	 * read current without locking.
	 */
	private static volatile boolean running = false;

	public NewsDownloaderService() {
		super("NewsDownloaderService");
	}

	public static boolean isRunning() {
		return running;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// True while one intent is processed. IntentService handles queued intents one after
		// another, so the flag drops between two queued runs.
		running = true;
		try {
			// The data Uri must be set. Indices must be whole numbers, and parseInt sits outside
			// the per-feed try, so a malformed index ends the run and skips the feeds after it.
			for (String index : intent.getData().toString().split(",")) {
				int feedid = Integer.parseInt(index.trim());
				// An index outside FEED_URLS, a URL, network or parse error fails only this feed.
				// Items inserted before the error stay stored.
				try {
					for (KRssItem item : KRssReader.read(new URL(Frag_Neuigkeiten.FEED_URLS[feedid]))) {
						ContentValues values = new ContentValues();
						values.put("title", item.title);
						values.put("description", item.description);
						values.put("link", item.link);
						values.put("pubdate", item.pubDate);
						values.put("feedid", feedid);
						values.put("datum", item.datum);
						getContentResolver().insert(MyNewsContentProvider.CONTENT_URI, values);
					}
				} catch (Exception e) {
					Log.d("KAN", "Feed " + feedid + " konnte nicht gelesen werden: " + e);
				}
			}
		} finally {
			// In finally so that isRunning() reports false even after an exception leaves the
			// loop.
			running = false;
		}
	}
}
