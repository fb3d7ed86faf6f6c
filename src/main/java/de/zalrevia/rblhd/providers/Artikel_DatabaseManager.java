/*
 * Holds the one process-wide DatabaseManager for the article database. initializeInstance must run
 * before getInstance, which returns null until then.
 */
package de.zalrevia.rblhd.providers;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Die gemeinsame Verbindung zur Artikel-Datenbank.
 */
public class Artikel_DatabaseManager extends DatabaseManager {
	private static Artikel_DatabaseManager instance;

	private Artikel_DatabaseManager(SQLiteOpenHelper helper) {
		super(helper);
	}

	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		// Later calls keep the first helper and ignore the new one.
		if (instance == null) {
			instance = new Artikel_DatabaseManager(helper);
		}
	}

	public static synchronized Artikel_DatabaseManager getInstance() {
		return instance;
	}
}
