package de.zalrevia.rblhd.providers;

import android.database.sqlite.SQLiteDatabase;

/**
 * Datenbanktabelle für das Speichern der im Trikot Bereich benötigten Daten.
 */
public class TrikotTable {
	// table name
	public static final String TABLE_TRIKOT = "rbltrikot";

	// table columns names
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_IMAGE = "image";

	// Tableanweisung creaen
	private static final String TRIKOTTABLE_CREATE = "CREATE TABLE "
			+ TABLE_TRIKOT + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			 + KEY_NAME + " TEXT, "+ KEY_IMAGE + " BLOB, "
															 + "UNIQUE(" + KEY_NAME + ") ON CONFLICT IGNORE);";

	// Tabelle löschen
	private static final String TRIKOTTABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_TRIKOT;

	// Tabelle erzeugen
	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(TRIKOTTABLE_CREATE);
	}

	// Tabelle verwerfen und neu anlegen
	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// The drop must run before onCreate, since CREATE TABLE has no IF NOT EXISTS.
		database.execSQL(TRIKOTTABLE_DROP);
		onCreate(database);
	}

}
