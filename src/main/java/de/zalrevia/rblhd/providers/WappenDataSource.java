package de.zalrevia.rblhd.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;

/**
 * A copy of TrikotDataSource against the rblwappen table; open must be called before use.
 */
public class WappenDataSource {
	// Datenbankfelder
	private SQLiteDatabase database;
	private WappenDatabaseHelper dbHelper;

	public WappenDataSource(Context context) {
		dbHelper = new WappenDatabaseHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public int getAnzahlWappen() {
		Cursor cnt = database.rawQuery("SELECT * FROM " + WappenTable.TABLE_WAPPEN , null);
		int count = cnt.getCount();
		cnt.close();
		return count;
	}
	
	public boolean sucheWappen(String str) {
		
		boolean ret = false;
		String lower = str.toLowerCase();
		
		Cursor c = database.query(WappenTable.TABLE_WAPPEN,
				new String[] { WappenTable.KEY_NAME}, WappenTable.KEY_NAME + "=? or " +WappenTable.KEY_NAME + "=?", new String[] {str, lower }, null, null, null, null);
		
		if (c != null && c.getCount() > 0) {
			// ersten Treffer lesen
			c.moveToFirst();

			String vname = c.getString(c
					.getColumnIndex(WappenTable.KEY_NAME));

			// Cursor schließen
			if (c != null && !c.isClosed()) {
				c.close();
			}

			if (str.equalsIgnoreCase(vname)) {
				// String gefunden ...
				ret = true;
			}
		} else if (c != null) {
			c.close();
		}

		return ret;
	}
	
	public long insertWappenImage(String wapname, byte[] image) {
		// Wieder ein ContentValues Objekt zum speichern in der Datenbank
		ContentValues werte = new ContentValues();

		// Werte anfügen
		werte.put(WappenTable.KEY_NAME, wapname);
		// If the name exists, the insert is ignored and returns -1 rather than replacing the
		// image.
		werte.put(WappenTable.KEY_IMAGE, image);

		// Insert durchführen
		return database.insert(WappenTable.TABLE_WAPPEN, null, werte);
	}
	
	/**
	 * Wappen einfügen ohne image
	 */
	public long insertWappen(String wapname) {
		// Wieder ein ContentValues Objekt zum speichern in der Datenbank
		ContentValues werte = new ContentValues();

		// Werte anfügen
		werte.put(WappenTable.KEY_NAME, wapname);

		// Insert durchführen
		return database.insert(WappenTable.TABLE_WAPPEN, null, werte);
	}
	
	/**
	 * Runs the query only; each name it reads is thrown away.
	 */
	public void debugAusgabe() {
		Cursor c = this.database.query(WappenTable.TABLE_WAPPEN, new String[] { WappenTable.KEY_NAME }, null,
				null, null, null, null);

		c.moveToFirst();
		while (!c.isAfterLast()) {
			String wapname = c.getString(0);
			c.moveToNext();
		}

		// Den Cursor schließen!
		c.close();
	}
	/**
	 * Suche nach Wappen und geben diese als Bitmap zurück
	 */
	public Bitmap ladeWappen(String str) {
		
		Bitmap b = null;
		String lower = str.toLowerCase();
		// Select ausführen 
		Cursor c = database.query(WappenTable.TABLE_WAPPEN,
				new String[] { WappenTable.KEY_NAME, WappenTable.KEY_IMAGE}, WappenTable.KEY_NAME + "=? or " +WappenTable.KEY_NAME + "=?", new String[] {str, lower}, null, null, null, null);

		if (c != null && c.getCount() > 0) {
			// Bilddaten des ersten Treffers in den Puffer lesen
			c.moveToFirst();
			byte[] puffer = c.getBlob(c.getColumnIndex(WappenTable.KEY_IMAGE));

			// Cursor schließen
			if (c != null && !c.isClosed()) {
				c.close();
			}

			// Rows created by insertWappen hold a null blob, so the result can be null even on a
			// match.
			if (puffer != null) {
				b = BitmapFactory.decodeStream(new ByteArrayInputStream(puffer));
			}
		} else if (c != null) {
			c.close();
		}

		return b;
	}
}
