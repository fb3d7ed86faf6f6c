package de.zalrevia.rblhd.providers;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Eine gemeinsame Verbindung zu einer Datenbank: jedes openDatabase zaehlt hoch, jedes
 * closeDatabase herunter, geschlossen wird erst beim letzten.
 */
public class DatabaseManager {
	private final SQLiteOpenHelper dbHelper;
	private SQLiteDatabase database;
	private int openCounter;

	DatabaseManager(SQLiteOpenHelper helper) {
		dbHelper = helper;
	}

	public synchronized SQLiteDatabase openDatabase() {
		// Only the first open fetches the database. Later opens share the same object.
		openCounter++;
		if (openCounter == 1) {
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}

	public synchronized void closeDatabase() {
		// Every closeDatabase must pair with an openDatabase. The database closes when the count
		// returns to 0.
		openCounter--;
		if (openCounter == 0) {
			database.close();
		}
	}
}
