package de.zalrevia.rblhd.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;

/**
 * open must be called before any query, because database stays null until then.
 */
public class TrikotDataSource {
	// Datenbankfelder
	private SQLiteDatabase database;
	private TrikotDatabaseHelper dbHelper;

	public TrikotDataSource(Context context) {
		dbHelper = new TrikotDatabaseHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public int getAnzahlTrikots() {
		// Fetches every row, images included, only to count them.
		Cursor cnt = database.rawQuery("SELECT * FROM " + TrikotTable.TABLE_TRIKOT , null);
		int count = cnt.getCount();
		cnt.close();
		return count;
	}
	
	public boolean sucheTrikot(String str) {
		
		boolean ret = false;
		// Matches either the exact text or its lowercase form, so "Abc" finds "Abc" or "abc" but
		// not "ABC".
		String lower = str.toLowerCase();
		
		Cursor c = database.query(TrikotTable.TABLE_TRIKOT,
				new String[] { TrikotTable.KEY_NAME}, TrikotTable.KEY_NAME + "=? or " +TrikotTable.KEY_NAME + "=?", new String[] {str, lower }, null, null, null, null);
		
		if (c != null && c.getCount() > 0) {
			// ersten Treffer lesen
			c.moveToFirst();

			String vname = c.getString(c
					.getColumnIndex(TrikotTable.KEY_NAME));

			// Cursor schließen
			if (c != null && !c.isClosed()) {
				c.close();
			}

			// Only the first row is checked; as name is UNIQUE, at most the two case variants can
			// match.
			if (str.equalsIgnoreCase(vname)) {
				// String gefunden ...
				ret = true;
			}
		} else if (c != null) {
			c.close();
		}

		return ret;
	}
	
	public long insertTrikotImage(String trikotname, byte[] image) {
		// Wieder ein ContentValues Objekt zum speichern in der Datenbank
		ContentValues werte = new ContentValues();

		// Werte anfügen
		werte.put(TrikotTable.KEY_NAME, trikotname);
		// A name that is already stored makes ON CONFLICT IGNORE skip the row, so the old image
		// stays in place.
		werte.put(TrikotTable.KEY_IMAGE, image);

		// Insert durchführen
		return database.insert(TrikotTable.TABLE_TRIKOT, null, werte);
	}
	
	/**
	 * Trikot einfügen ohne image
	 */
	public long insertTrikot(String trikotname) {
		// Wieder ein ContentValues Objekt zum speichern in der Datenbank
		ContentValues werte = new ContentValues();

		// Werte anfügen
		werte.put(TrikotTable.KEY_NAME, trikotname);

		// Insert durchführen
		return database.insert(TrikotTable.TABLE_TRIKOT, null, werte);
	}
	
	/**
	 * Reads each name and discards it, so the call has no effect besides running the query.
	 */
	public void debugAusgabe() {
		Cursor c = this.database.query(TrikotTable.TABLE_TRIKOT, new String[] { TrikotTable.KEY_NAME }, null,
				null, null, null, null);

		c.moveToFirst();
		while (!c.isAfterLast()) {
			String trikotname = c.getString(0);
			c.moveToNext();
		}

		// Den Cursor schließen!
		c.close();
	}
	/**
	 * Suche nach Trikots und geben diese als Bitmap zurück
	 */
	public Bitmap ladeTrikot(String str) {
		
		Bitmap b = null;
		String lower = str.toLowerCase();
		// Select ausführen 
		Cursor c = database.query(TrikotTable.TABLE_TRIKOT,
				new String[] { TrikotTable.KEY_NAME, TrikotTable.KEY_IMAGE}, TrikotTable.KEY_NAME + "=? or " +TrikotTable.KEY_NAME + "=?", new String[] {str, lower}, null, null, null, null);

		if (c != null && c.getCount() > 0) {
			// Bilddaten des ersten Treffers in den Puffer lesen
			c.moveToFirst();
			byte[] puffer = c.getBlob(c.getColumnIndex(TrikotTable.KEY_IMAGE));

			// Cursor schließen
			if (c != null && !c.isClosed()) {
				c.close();
			}

			// A row stored through insertTrikot has no image; the result then stays null.
			if (puffer != null) {
				b = BitmapFactory.decodeStream(new ByteArrayInputStream(puffer));
			}
		} else if (c != null) {
			c.close();
		}

		return b;
	}
}
