package de.zalrevia.rblhd.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns rbltrikotdb.db; the schema comes from TrikotTable.
 */
public class TrikotDatabaseHelper extends SQLiteOpenHelper {

	// Datenbankname
	private static final String DATABASE_NAME = "rbltrikotdb.db";

	// Datenbankversion
	private static final int DATABASE_VERSION = 2;

	// Konstruktor
	public TrikotDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// erzeuge die Tabelle
	@Override
	public void onCreate(SQLiteDatabase database) {
		TrikotTable.onCreate(database);
	}

	// Tabelle bei neuer DB-Version neu anlegen
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table deletes every stored jersey on each version change.
		TrikotTable.onUpgrade(db, oldVersion, newVersion);
	}
}
