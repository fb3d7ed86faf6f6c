/*
 * Sets up app-wide state once per process: the crash reporter, the German default locale, a
 * persisted start counter, a Volley request queue with a disk-backed image loader, and the crest
 * and jersey data sources, which stay open until termination. onCreate reads settings before
 * counting the start, and the count decides whether the news and article tables are trimmed. Other
 * code reaches the shared objects through getInstance, caches analytics trackers through
 * getTracker, and can empty the news, push, press ticker and article stores on demand.
 */
package de.zalrevia.rblhd;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import de.zalrevia.rblhd.providers.Artikel_DBHelper;
import de.zalrevia.rblhd.providers.NewsDatabaseHelper;
import de.zalrevia.rblhd.providers.PTicker_DataSource;
import de.zalrevia.rblhd.providers.Push_DataSource;
import de.zalrevia.rblhd.providers.TrikotDataSource;
import de.zalrevia.rblhd.providers.WappenDataSource;
import de.zalrevia.rblhd.service.DiskBitmapCache;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class RBLApplication extends Application {
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	public static int GENERAL_TRACKER = 0;

	private SharedPreferences rblEinstellungen;
	/**
	 * Set in onCreate, so getInstance returns null until the platform has created the application
	 * object.
	 */
	private static RBLApplication singleton;
	public boolean KDEBUG = false; // false keine Debugausgaben, true Debugausgaben
	public int startCounter;
	public long startZeit;

	/**
	 * Kept as a string because it is pasted directly into the LIMIT clause of the news trim query;
	 * the settings value replaces the default "50" in onCreate.
	 */
	private String maxanzahlNeuigkeiten = "50";

	// singleton Requestqueue
	public RequestQueue mRequestQueue;
	// graphicloader
	public ImageLoader mImageloader;
	// Variablen für Tweets
	public ArrayList<twitter4j.Status> liste_tweets = null;

	private static int maxPushNachrichten = 200;
	/**
	 * Number of newest article rows kept when the article table is trimmed.
	 */
	private static int maxArtikel = 500;

	// Def datasources
	public WappenDataSource wappendatasource;
	public TrikotDataSource trikotdatasource;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {

		super.onCreate();

		// Crashlytics erst ab API Level 16

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Fabric.with(this, new Crashlytics());
		}

		// Assigned first so any code run later in onCreate can already use getInstance.
		singleton = this; // merke die Instanz des Objekts fuer Scope Ueberfluege

		startZeit = System.currentTimeMillis();
		Locale.setDefault(Locale.GERMAN);

		if (KDEBUG) { // Debug Stuff
			Log.d("RBLAPP", "ApplicationObjekt wurde gestartet - ");
		}

		// Must be read before countUpAppStart and verkleinereDatenbanken, which both use these
		// preferences and the limit read from them.
		rblEinstellungen = getSharedPreferences(getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
		// maximale Anzahl der Neuigkeiten aus den Einstellungen lesen
		maxanzahlNeuigkeiten = rblEinstellungen.getString("maxanzahl_neuigkeiten",
				"50");
		// StartCounter
		int countAppstarts = this.countUpAppStart();

		// Leere Arraylists initialisieren
		liste_tweets = new ArrayList<twitter4j.Status>();

		// Datenbanken verkleinern
		verkleinereDatenbanken(countAppstarts);

		// Instantiate the RequestQueue with the cache and network. Start the
		// queue.

		mRequestQueue = Volley.newRequestQueue(this);
		// Image requests share the one request queue; decoded bitmaps are cached in the app cache
		// directory.
		mImageloader = new ImageLoader(mRequestQueue, new DiskBitmapCache(
				getCacheDir()));
		// ImagePicture stuff
		wappendatasource = new WappenDataSource(this);
		// Both data sources are opened here and closed only in onTerminate.
		wappendatasource.open();

		trikotdatasource = new TrikotDataSource(this);
		trikotdatasource.open();

		if (KDEBUG) {
			wappendatasource.getAnzahlWappen();
			wappendatasource.debugAusgabe();
		}

	}

	// Singleton implementation
	public static RBLApplication getInstance() {
		return singleton;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		trikotdatasource.close();
		wappendatasource.close();

		// Cancels only requests whose tag is this application object.
		mRequestQueue.cancelAll(this);

		super.onTerminate();
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so concurrent callers never create two trackers for the same name.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.setDryRun(false);
			analytics.getLogger().setLogLevel(Logger.LogLevel.INFO);
			Tracker t = null;
			// Only APP_TRACKER yields a tracker; any other name stores null and returns null.
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(R.xml.app_tracker);
			}
			if (t != null) {
				t.enableAdvertisingIdCollection(true);
			}
			// A null is also stored, so containsKey is then true and a later call returns the
			// cached null without retrying.
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}

	// Loesche NewsDatenbank
	public boolean loescheNewsDatenbank() {
		// Becomes false only when an SQLException is caught; other exceptions propagate to the
		// caller.
		boolean geloescht = true;

		try {
			NewsDatabaseHelper newsdatenbank = new NewsDatabaseHelper(
					getApplicationContext());
			SQLiteDatabase db = newsdatenbank.getWritableDatabase();

			// Null where-clause and arguments delete every row in rblfeeds.
			db.delete("rblfeeds", null, null);

			newsdatenbank.close();
		} catch (android.database.SQLException e) {
			Log.d("RBLAPP", "Datenbank bereinigung fehlgeschlagen");
			geloescht = false;
		}
		return geloescht;
	}

	public boolean loeschePushDatenbank() {

		boolean geloescht = true;

		try {
			Push_DataSource dSource = new Push_DataSource(getApplicationContext());
			// Push and press ticker stores are cleared through their data sources, not by raw SQL.
			dSource.deleteAll();
			dSource.close();
		} catch (android.database.SQLException e) {
			Log.d("RBLAPP", "Datenbank bereinigung fehlgeschlagen");
			geloescht = false;
		}
		return geloescht;
	}

	public boolean loeschePresseTickerDatenbank() {

		boolean geloescht = true;

		try {
			PTicker_DataSource dSource = new PTicker_DataSource(getApplicationContext());
			dSource.deleteAll();
			dSource.close();
		} catch (android.database.SQLException e) {
			Log.d("RBLAPP", "Datenbank bereinigung fehlgeschlagen");
			geloescht = false;
		}
		return geloescht;
	}

	public boolean loescheArtikelDatenbank() {
		boolean geloescht = true;

		try {
			Artikel_DBHelper newsdatenbank = new Artikel_DBHelper(getApplicationContext());
			SQLiteDatabase db = newsdatenbank.getWritableDatabase();

			db.delete("artikel", null, null);

			newsdatenbank.close();
		} catch (android.database.SQLException e) {
			Log.d("RBLAPP", "Datenbank bereinigung fehlgeschlagen");
			geloescht = false;
		}
		return geloescht;
	}

	private int countUpAppStart() {
		// Missing key counts as 0, so the first start returns 1.
		startCounter = rblEinstellungen.getInt("startcounter", 0);
		startCounter++;

		SharedPreferences.Editor mEditor = rblEinstellungen.edit();
		mEditor.putInt("startcounter", startCounter);
		// apply writes asynchronously; the in-memory startCounter is already updated for the
		// caller.
		mEditor.apply();

		return startCounter;
	}

	// Initital Start Routine: bei jedem zehnten Start werden die Datenbanken verkleinert
	private void verkleinereDatenbanken(int startups) {
		// Runs on starts 10, 20, 30 and so on; start 11 returns 1 from the modulo and skips
		// trimming.
		if (startups % 10 == 0) {
			verkleinereNewsDatenbank();
			verkleinereArtikelDatenbank();
		} else {
			if (KDEBUG)
				Log.i("RBLAPP", "No Databasecleaning");
		}

	}

	public void verkleinereNewsDatenbank() {
		try {
			// DB bereinigen, loescht alles ausser den neuesten maxanzahlNeuigkeiten Eintraegen
			String SQL_Delete_News = "delete from rblfeeds"
					+ " where _id NOT IN (SELECT _id from rblfeeds"
					+ " order by datum desc limit "
					+ maxanzahlNeuigkeiten + ")";

			// The query keeps the maxanzahlNeuigkeiten newest rows by datum and deletes the rest;
			// with 80 rows and a limit of 50, 30 are removed.
			NewsDatabaseHelper newsdatenbank = new NewsDatabaseHelper(getApplicationContext());
			SQLiteDatabase db = newsdatenbank.getWritableDatabase();
			db.execSQL(SQL_Delete_News);
			// VACUUM rebuilds the file so the freed pages actually shrink it on disk.
			db.execSQL("VACUUM");
			newsdatenbank.close();
		} catch (android.database.SQLException e) {
			Log.d("RBLAPP", "Datenbankbereinigung News fehlgeschlagen");
		}

	}

	public void verkleinereArtikelDatenbank() {
		try {

			// Same pattern as the news trim, ordered by datumsql and keeping maxArtikel rows; with
			// 620 rows, 120 are deleted.
			Artikel_DBHelper dbhelper = new Artikel_DBHelper(getApplicationContext());

			String SQL_Delete_Artikel = "delete from artikel"
					+ " where _id NOT IN (SELECT _id from artikel"
					+ " order by datumsql desc limit "
					+ maxArtikel + ")";
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			db.execSQL(SQL_Delete_Artikel);
			db.execSQL("VACUUM");
			dbhelper.close();
		} catch (android.database.SQLException e) {
			Log.d("RBLAPP", "Datenbankbereinigung Artikel fehlgeschlagen");
		}

	}

	public boolean sucheRadioPaket() {
		boolean radiosprung = true;

		// prüfe, ob die Radio-App installiert ist
		PackageManager pm = getApplicationContext().getPackageManager();

		// Only success of the lookup matters; the returned info is discarded.
		try {
			@SuppressWarnings("unused")
			PackageInfo info = pm.getPackageInfo("com.example.rbf_radio",
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			// Missing package is the one case that yields false.
			radiosprung = false;
		}

		return radiosprung;

	}

	/**
	 * getTracker creates a tracker only for APP_TRACKER; the other two names map to null.
	 */
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER, // Tracker used by all the apps from a company.
		ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a
							// company.
	}

}
