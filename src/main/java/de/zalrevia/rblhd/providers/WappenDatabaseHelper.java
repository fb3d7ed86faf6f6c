/*
 * SQLiteOpenHelper for rblwappendb.db that hands all schema work to WappenTable. onCreate creates
 * the rblwappen table, and onUpgrade, run when the file's version is below 5, drops and recreates
 * it, deleting all stored rows.
 */
package de.zalrevia.rblhd.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WappenDatabaseHelper extends SQLiteOpenHelper {

	// Datenbankname
	private static final String DATABASE_NAME = "rblwappendb.db";

	// Datenbankversion
	private static final int DATABASE_VERSION = 5;

	// Konstruktor 
	public WappenDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// erzeuge die Tabelle
	@Override
	public void onCreate(SQLiteDatabase database) {
		WappenTable.onCreate(database);
	}

	// Tabelle bei neuer DB-Version neu anlegen
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		WappenTable.onUpgrade(db, oldVersion, newVersion);
	}
}
