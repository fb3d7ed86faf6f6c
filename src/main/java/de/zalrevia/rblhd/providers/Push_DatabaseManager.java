/*
 * Holds the one process-wide DatabaseManager for the push database. initializeInstance must run
 * before getInstance, which returns null until then.
 */
package de.zalrevia.rblhd.providers;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Die gemeinsame Verbindung zur Push-Datenbank.
 */
public class Push_DatabaseManager extends DatabaseManager {
	private static Push_DatabaseManager instance;

	private Push_DatabaseManager(SQLiteOpenHelper helper) {
		super(helper);
	}

	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		// Later calls keep the first helper and ignore the new one.
		if (instance == null) {
			instance = new Push_DatabaseManager(helper);
		}
	}

	public static synchronized Push_DatabaseManager getInstance() {
		return instance;
	}
}
