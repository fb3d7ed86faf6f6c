/*
 * Holds the one process-wide DatabaseManager for the PTicker database. initializeInstance must run
 * before getInstance, which returns null until then.
 */
package de.zalrevia.rblhd.providers;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Die gemeinsame Verbindung zur PTicker-Datenbank.
 */
public class PTicker_DatabaseManager extends DatabaseManager {
	private static PTicker_DatabaseManager instance;

	private PTicker_DatabaseManager(SQLiteOpenHelper helper) {
		super(helper);
	}

	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		// Later calls keep the first helper and ignore the new one.
		if (instance == null) {
			instance = new PTicker_DatabaseManager(helper);
		}
	}

	public static synchronized PTicker_DatabaseManager getInstance() {
		return instance;
	}
}
