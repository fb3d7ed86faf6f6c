/*
 * Stores and queries push messages in the pushmsg table. The constructor opens the database
 * through the Push_DatabaseManager singleton, and close() returns it there. insertPushMsg writes
 * one row per call, and the cursor queries hand rows ordered by datum to the caller, who must
 * close them.
 */
package de.zalrevia.rblhd.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class Push_DataSource {

	// Referenz auf unsere Datenbank
	private SQLiteDatabase database;
	// Unser Database Helper
	private Push_DBHelper dbHelper;

	public Push_DataSource(Context context) {
		dbHelper = new Push_DBHelper(context);
		Push_DatabaseManager.initializeInstance(dbHelper);
		this.database = Push_DatabaseManager.getInstance().openDatabase();

	}

	public void close() {
		Push_DatabaseManager.getInstance().closeDatabase();
	}

	/*
	 * Neuen Eintrag in die Tabelle einfügen
	 */
	public void insertPushMsg(Integer action, String headline, String content,
			String user, String datum) {
		ContentValues values = new ContentValues();
		values.put(Push_DBHelper.COLUMN_KMSG_ACTION, action);
		// Überschrift
		values.put(Push_DBHelper.COLUMN_KMSG_HEADLINE, headline);
		// Nachicht
		values.put(Push_DBHelper.COLUMN_KMSG_CONTENT, content);
		// User
		values.put(Push_DBHelper.COLUMN_KMSG_USER, user);
		// Uhrzeit / Datum
		values.put(Push_DBHelper.COLUMN_KMSG_DATUM, datum);
		
		// A null headline or content violates NOT NULL; insert then returns -1, which is ignored
		// here.
		database.insert(Push_DBHelper.TABLE_PUSH, null, values);
		
	}

	/*
	 * Anzahl der Push Mitteilungen
	 */
	public int getAnzahlPushMsg() {
		int anzahl = 0;

		String countQuery = "SELECT COUNT (*) FROM "
				+ Push_DBHelper.TABLE_PUSH;

		Cursor cnt = database.rawQuery(countQuery, null);

		// COUNT(*) yields one row, so an empty table reads 0.
		if (cnt != null && cnt.getCount() > 0) {
			cnt.moveToFirst();
			anzahl = cnt.getInt(0);
		}

		cnt.close();

		return anzahl;
	}

	/*
	 * ermitteln der größe der datenbank
	 */
	public long getDataBaseFilesize() {
		File file = new File(this.database.getPath());
		return file.length();
	}

	// Alle PushMessages als Cursor zurück geben
	public Cursor getAllPushMsgCursor() {
		return database.query(Push_DBHelper.TABLE_PUSH, null, null, null, null,
				null, Push_DBHelper.COLUMN_KMSG_DATUM + " DESC");
	}

	// Gefilterte PushMessages als Cursor zurück geben
	public Cursor getFilterPushMsgCursor(String filter) {
		// filter is passed unchanged as the WHERE clause with no arguments; null returns every
		// row, the same as getAllPushMsgCursor.
		return database.query(Push_DBHelper.TABLE_PUSH, null, filter, null,
				null, null, Push_DBHelper.COLUMN_KMSG_DATUM + " DESC");
	}

	// nachrricht löschen

	public int delete(long id) {
		// Returns the number of rows removed: 1 if that _id existed, otherwise 0.
		return database.delete(Push_DBHelper.TABLE_PUSH, Push_DBHelper.COLUMN_ID + "=" + id, null);
	}
	
	// Alle PushMsg Einträge löschen 
	public void deleteAll(){
		if(database != null){
			database.delete(Push_DBHelper.TABLE_PUSH, null, null);
		}
	}
}
