/*
 * SQLiteOpenHelper for presseticker.db, which holds one presseticker table. Android calls onCreate
 * when the file is first made and onUpgrade when an existing file has a version below
 * DATABASE_VERSION (2). The upgrade drops and recreates the table, so cached entries are
 * discarded. UNIQUE(id, datumsql) ON CONFLICT IGNORE lets the same ticker item be inserted again
 * without creating a duplicate row.
 */
package de.zalrevia.rblhd.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PTicker_DBHelper extends SQLiteOpenHelper {

	// table name
	public static final String TABLE_PRESSETICKER = "presseticker";

	// Table columns
	public static final String COLUMN_ID = "_id";
	/**
	 * Ticker id from the server JSON, separate from the local autoincrement _id; together with
	 * datumsql it forms the uniqueness key.
	 */
	public static final String COLUMN_TICKID = "id";
	public static final String COLUMN_DATUM = "datum";
	/**
	 * PTicker_DataSource sorts its queries descending on this column, so its text format decides
	 * the order of the entries.
	 */
	public static final String COLUMN_DATUMSQL = "datumsql";
	public static final String COLUMN_TITEL = "tit";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_SRCID = "src_id";
	public static final String COLUMN_SRCNAME = "src_name";
	public static final String COLUMN_MSG = "msg";

	// Datenbankname
	private static final String DATABASE_NAME = "presseticker.db";

	// Datenbankversion
	private static final int DATABASE_VERSION = 2;

	// tabellen create anweisung
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_PRESSETICKER + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_TICKID
			+ " integer, " + COLUMN_DATUM + " text, " + 
			COLUMN_DATUMSQL + " datetime, " +
			COLUMN_TITEL + " text not null, " + COLUMN_URL
			+ " text not null, " + COLUMN_SRCID + " integer, " + COLUMN_SRCNAME
			+ " text, " + COLUMN_MSG + " text, UNIQUE(" + COLUMN_TICKID + ", " + COLUMN_DATUMSQL + ") ON CONFLICT IGNORE);";

	public PTicker_DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.w(Artikel_DBHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all older data");
		// IF EXISTS keeps the upgrade from failing when the table is already gone.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESSETICKER);
		onCreate(db);

	}

}
