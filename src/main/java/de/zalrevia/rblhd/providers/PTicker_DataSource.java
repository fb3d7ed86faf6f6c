/*
 * Reads and writes the presseticker table for the rest of the app. The constructor registers the
 * helper with PTicker_DatabaseManager and opens the database through it, and close() hands it back
 * to that manager. insertPresseTicker maps a server JSON object onto a row, cursorToPresseTicker
 * maps a row back to a PresseEintrag, and the list and cursor queries return rows newest first by
 * datumsql.
 */
package de.zalrevia.rblhd.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.zalrevia.rblhd.objekte.PresseEintrag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PTicker_DataSource {
	private SQLiteDatabase database;
	private PTicker_DBHelper dbHelper;
	private String[] allColumns = { PTicker_DBHelper.COLUMN_ID,
			PTicker_DBHelper.COLUMN_TICKID, PTicker_DBHelper.COLUMN_TITEL,
			PTicker_DBHelper.COLUMN_URL, PTicker_DBHelper.COLUMN_SRCID,
			PTicker_DBHelper.COLUMN_SRCNAME, PTicker_DBHelper.COLUMN_MSG,
			PTicker_DBHelper.COLUMN_DATUM, PTicker_DBHelper.COLUMN_DATUMSQL };

	public PTicker_DataSource(Context context) {
		dbHelper = new PTicker_DBHelper(context);
		// Database access goes through the PTicker_DatabaseManager singleton, so close() releases
		// through that manager rather than closing the helper directly.
		PTicker_DatabaseManager.initializeInstance(dbHelper);
		database = PTicker_DatabaseManager.getInstance().openDatabase();
	}

	public void close() {
		PTicker_DatabaseManager.getInstance().closeDatabase();
	}

	/*
	 * Neuen Eintrag in die Tabelle einfügen
	 */
	public void insertPresseTicker(JSONObject ticker) {
		// These defaults are never written, because the catch returns; they only satisfy definite
		// assignment.
		String tit = "";
		String url = "";
		int src_id = 0;
		String src_name = "";
		long id = 0;
		String datum = "";
		String datumsql = "";
		String msg = "";
		// An entry with a missing or mistyped field is not inserted.
		try {
			// Id, Datum, Titel und Quelle / Autorname
			id = ticker.getLong(PTicker_DBHelper.COLUMN_TICKID);
			tit = ticker.getString(PTicker_DBHelper.COLUMN_TITEL);
			url = ticker.getString(PTicker_DBHelper.COLUMN_URL);
			src_id = ticker.getInt(PTicker_DBHelper.COLUMN_SRCID);
			src_name = ticker.getString(PTicker_DBHelper.COLUMN_SRCNAME);
			// The JSON key "dat" fills the datum column and the JSON key "datum" fills datumsql,
			// so the names are swapped between the payload and the table.
			datum = ticker.getString("dat");
			datumsql = ticker.getString(PTicker_DBHelper.COLUMN_DATUM);
			msg = ticker.getString(PTicker_DBHelper.COLUMN_MSG);

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		ContentValues values = new ContentValues();

		values.put(PTicker_DBHelper.COLUMN_TICKID, id);
		values.put(PTicker_DBHelper.COLUMN_TITEL, tit);
		values.put(PTicker_DBHelper.COLUMN_URL, url);
		values.put(PTicker_DBHelper.COLUMN_SRCID, src_id);
		// Name der Quelle
		values.put(PTicker_DBHelper.COLUMN_SRCNAME, src_name);
		// Datum als String Angezeigtes Datum
		values.put(PTicker_DBHelper.COLUMN_DATUM, datum);
		// echtes Datum eingefügt als String
		values.put(PTicker_DBHelper.COLUMN_DATUMSQL, datumsql);
		// Nachricht
		values.put(PTicker_DBHelper.COLUMN_MSG, msg);

		// insert returns -1 on failure instead of throwing, and the result is ignored; a row whose
		// id and datumsql pair already exists is skipped by the table's ON CONFLICT IGNORE.
		database.insert(PTicker_DBHelper.TABLE_PRESSETICKER, null, values);
	}

	/*
	 * Anzahl der Presseticker Einträge
	 */
	public int getAnzahlPresseTicker() {

		int anzahl = 0;

		String countQuery = "SELECT COUNT (*) FROM "
				+ PTicker_DBHelper.TABLE_PRESSETICKER;

		Cursor cnt = database.rawQuery(countQuery, null);

		// COUNT(*) always yields one row, so an empty table reads 0 here.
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
		// Size in bytes of the file at the path SQLite reports; File.length gives 0 if that file
		// does not exist.
		File file = new File(this.database.getPath());
		return file.length();
	}

	/*
	 * Umwandeln des Cursors auf ein Presse Eintrag Objekt
	 */
	public PresseEintrag cursorToPresseTicker(Cursor cursor) {
		// Reads each column by name, so the cursor must contain these columns and be positioned on
		// a row. The local _id and datumsql are not copied, and the object gets the display date
		// from datum.
		PresseEintrag presseEintrag = new PresseEintrag();
		presseEintrag.setId(cursor.getLong(cursor
				.getColumnIndex(PTicker_DBHelper.COLUMN_TICKID)));
		presseEintrag.setSchlagzeile(cursor.getString(cursor
				.getColumnIndex(PTicker_DBHelper.COLUMN_TITEL)));
		presseEintrag.setMsg(cursor.getString(cursor
				.getColumnIndex(PTicker_DBHelper.COLUMN_MSG)));
		presseEintrag.setDatum(cursor.getString(cursor
				.getColumnIndex(PTicker_DBHelper.COLUMN_DATUM)));
		presseEintrag.setNamequelle(cursor.getString(cursor
				.getColumnIndex(PTicker_DBHelper.COLUMN_SRCNAME)));
		presseEintrag.setQuelle(cursor.getInt(cursor
				.getColumnIndex(PTicker_DBHelper.COLUMN_SRCID)));
		presseEintrag.setUrl(cursor.getString(cursor
				.getColumnIndex(PTicker_DBHelper.COLUMN_URL)));
		return presseEintrag;
	}

	/*
	 * die letzten 5 Einträge der Presseticker erhalten
	 */
	public List<PresseEintrag> getLast5Entries() {
		// Ordering by datumsql descending with limit "5" gives at most the five newest entries. An
		// empty table gives an empty list, because moveToFirst fails and isAfterLast is then true.
		List<PresseEintrag> entries = new ArrayList<PresseEintrag>();

		// die 5 neuesten Einträge abfragen
		Cursor cursor = database.query(PTicker_DBHelper.TABLE_PRESSETICKER,
				null, null, null, null, null, PTicker_DBHelper.COLUMN_DATUMSQL
						+ " DESC", "5");
		// Erster Eintrag
		cursor.moveToFirst();
		// Schleife Durchlaufen
		while (!cursor.isAfterLast()) {
			// Record auf Objekt casten
			PresseEintrag presseEintrag = cursorToPresseTicker(cursor);
			// Objekt hinzufügen
			entries.add(presseEintrag);
			// nächsten cursor holen
			cursor.moveToNext();
		}

		// alle cursor geschlossen
		cursor.close();
		// Liste zurück geben

		return entries;
	}

	// Alle PTicker als Cursor zurück geben
	public Cursor getAllPresseEintragCursor() {
		// The caller owns the returned cursor and must close it. The order matches
		// getLast5Entries, but there is no limit.
		return database.query(PTicker_DBHelper.TABLE_PRESSETICKER, null, null,
				null, null, null, PTicker_DBHelper.COLUMN_DATUMSQL + " DESC");
	}
	
	// Alle PTicker Einträge löschen 
	public void deleteAll(){
		if(database != null){
			// A null where clause removes every row but keeps the table.
			database.delete(PTicker_DBHelper.TABLE_PRESSETICKER, null, null);
		}
	}

}
