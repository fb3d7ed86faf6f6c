/*
 * Stores articles read from JSON objects in the article table and reads them back as Artikel
 * objects or as a raw cursor, newest first by the sortable date column. The constructor registers
 * its helper with Artikel_DatabaseManager and takes the open database from it, and close() hands
 * it back through the same manager. Every query method uses that one database handle.
 */
package de.zalrevia.rblhd.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.zalrevia.rblhd.objekte.Artikel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Speichert Artikel in der Datenbank
 * 
 */

public class Artikel_DataSource {

    // Database fields
	private Artikel_DBHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Projection for getLast3Entries; _id comes first because cursorToArtikel reads it by position
	 * 0 and finds the other columns by name.
	 */
	private String[] allColumns = { Artikel_DBHelper.COLUMN_ID, Artikel_DBHelper.COLUMN_ARTID,
			Artikel_DBHelper.COLUMN_DATUM, Artikel_DBHelper.COLUMN_DATUM, Artikel_DBHelper.COLUMN_ORT,
			Artikel_DBHelper.COLUMN_AUTOR, Artikel_DBHelper.COLUMN_SZEILE,
			Artikel_DBHelper.COLUMN_INHALT, Artikel_DBHelper.COLUMN_KBILD, Artikel_DBHelper.COLUMN_PLINK };

	public Artikel_DataSource(Context context) {
		
		this.dbHelper = new Artikel_DBHelper(context);
		Artikel_DatabaseManager.initializeInstance(dbHelper);
		// Opened once here and reused by every method until close().
		database = Artikel_DatabaseManager.getInstance().openDatabase();
	}

	public void close() {
		Artikel_DatabaseManager.getInstance().closeDatabase();
	}
	
	/**
	 * Artikel in die DB einlesen
	 * @param artikel JSONObject des Artikels
	 */
	
	public void insertArtikel(JSONObject artikel) {

		long artid = 0;
		String schlagzeile = "";
		String intro = "";
		String kbild = "";
		String plink = "";
		String ort = "";
		// dat holds the display date and datum the sortable one; they go to the datum and datumsql
		// columns respectively.
		String dat = "";
		String datum = "";
		String autor = "";

		// A missing key stops reading at that point, and the incomplete entry is not inserted.
		try {

			artid = artikel.getLong("artikel_id");
			schlagzeile = artikel.getString("schlagzeile");
			intro = artikel.getString("intro");
			kbild = artikel.getString("kopfbild");
			plink = artikel.getString("permalink");
			ort = artikel.getString("ort");
			dat = artikel.getString("dat");
			datum = artikel.getString("datum");
			autor = artikel.getString("autor");

		} catch (JSONException e) {

			e.printStackTrace();
			return;
		}

		ContentValues values = new ContentValues();
		values.put(Artikel_DBHelper.COLUMN_ARTID, artid);
		values.put(Artikel_DBHelper.COLUMN_SZEILE, schlagzeile);
		values.put(Artikel_DBHelper.COLUMN_INHALT, intro);
		values.put(Artikel_DBHelper.COLUMN_KBILD, kbild);
		values.put(Artikel_DBHelper.COLUMN_PLINK, plink);
		values.put(Artikel_DBHelper.COLUMN_ORT, ort);
		values.put(Artikel_DBHelper.COLUMN_DATUM, dat);
		values.put(Artikel_DBHelper.COLUMN_DATUMSQL, datum);
		values.put(Artikel_DBHelper.COLUMN_AUTOR, autor);

		// A row whose artid and display date already exist is skipped by the table's conflict
		// clause.
		database.insert(Artikel_DBHelper.TABLE_ARTIKEL, null, values);

	}
	
	/**
	 * Gibt die letzten 3 Artikel zurueck
	 * @return List
	 */

	public List<Artikel> getLast3Entries() {
		List<Artikel> artikel = new ArrayList<Artikel>();

		// The limit "3" with DATUMSQL DESC yields the three newest rows, or fewer when the table
		// holds less.
		Cursor cursor = database.query(Artikel_DBHelper.TABLE_ARTIKEL,
				allColumns, null, null, null, null, Artikel_DBHelper.COLUMN_DATUMSQL + " DESC", "3");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Artikel eintrag = cursorToArtikel(cursor);
			artikel.add(eintrag);
			cursor.moveToNext();
		}

		cursor.close();
		return artikel;
	}
	
	/**
	 * Gibt alle Artikel zurueck
	 * @return List
	 */
	
	public List<Artikel> getAllArtikel() {
		List<Artikel> artikel = new ArrayList<Artikel>();

		// A null projection returns every table column, and _id stays at position 0 as
		// cursorToArtikel expects.
		Cursor cursor = database.query(Artikel_DBHelper.TABLE_ARTIKEL,
				null, null, null, null, null, Artikel_DBHelper.COLUMN_DATUMSQL + " DESC");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Artikel artikel_ = cursorToArtikel(cursor);
			artikel.add(artikel_);
			cursor.moveToNext();
		}

		cursor.close();
		return artikel;
	}
	
	/**
	 * Gibt alle Artikel als cursor zurueck
	 * und zwar mit allen Feldern
	 * @return Cursor
	 */
	
	public Cursor getAllArtikelCursor() {
		
		// The caller owns this cursor and has to close it; nothing here does.
		return database.query(Artikel_DBHelper.TABLE_ARTIKEL,
				null, null, null, null, null, Artikel_DBHelper.COLUMN_DATUMSQL + " DESC");

	}
	
	/**
	 * Gibt den Artikel aus Artikeltabelle zurueck
	 * @return Artikel
	 */
	
	public Artikel cursorToArtikel(Cursor cursor) {
		// Copies the current row into a new Artikel without moving the cursor; the datumsql value
		// is not transferred.
		Artikel artikel = new Artikel();
		artikel.setId(cursor.getLong(0));
		artikel.setArtid(cursor.getLong(cursor.getColumnIndex(Artikel_DBHelper.COLUMN_ARTID)));
		artikel.setSchlagzeile(cursor.getString(cursor.getColumnIndex(Artikel_DBHelper.COLUMN_SZEILE)));
		artikel.setInhalt(cursor.getString(cursor.getColumnIndex(Artikel_DBHelper.COLUMN_INHALT)));
		artikel.setAutor(cursor.getString(cursor.getColumnIndex(Artikel_DBHelper.COLUMN_AUTOR)));
		artikel.setDatum(cursor.getString(cursor.getColumnIndex(Artikel_DBHelper.COLUMN_DATUM)));
		artikel.setKopfbild(cursor.getString(cursor.getColumnIndex(Artikel_DBHelper.COLUMN_KBILD)));
		artikel.setOrt(cursor.getString(cursor.getColumnIndex(Artikel_DBHelper.COLUMN_ORT)));
		artikel.setPermalink(cursor.getString(cursor.getColumnIndex(Artikel_DBHelper.COLUMN_PLINK)));

		return artikel;
	}
	
	/**
	 * Gibt die aktuelle Anzahl an Artikeln in der Datenbank zurueck
	 * @return int
	 */
	
	public int getAnzahlArtikel() {
		
		int anzahl = 0;
		// COUNT(*) yields exactly one row, holding 0 for an empty table.
		Cursor cursor = database.rawQuery("SELECT COUNT ("
				+ "*) FROM " + Artikel_DBHelper.TABLE_ARTIKEL, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			anzahl = cursor.getInt(0);
		}
		cursor.close();
		return anzahl;
	}
	
	/**
	 * Gibt die Dateigroesse der Datenbank zurueck
	 * @return long
	 */
	
	public long getDataBaseFilesize() {
		// Size in bytes of the database file at its path; File.length gives 0 if the file is
		// absent.
		File file = new File(database.getPath());
		return file.length();
		
	}

}
