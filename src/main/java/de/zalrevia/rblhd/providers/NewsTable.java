/*
 * Holds the schema of the rblfeeds table as column-name constants and SQL strings, with static
 * onCreate and onUpgrade that a database helper calls with its SQLiteDatabase. UNIQUE(title,
 * pubdate, feedid) ON CONFLICT IGNORE makes a repeated insert of the same item from the same feed
 * a silent no-op.
 */
package de.zalrevia.rblhd.providers;

import android.database.sqlite.SQLiteDatabase;

public class NewsTable {
	
	// Table
	public static final String TABLE_NEWS = "rblfeeds";
	
	// table columns names
	public static final String KEY_ID = "_id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_PUB_DATE = "pubdate";
	public static final String KEY_LINK = "link";
	/**
	 * An insert that omits this column gets DEFAULT '0' from the create statement.
	 */
	public static final String KEY_READ = "readdone";
	public static final String KEY_CONTENT = "description";
	public static final String KEY_FEED = "feedid";
	public static final String KEY_DATE = "datum";

	// Tablellenanweisung
	private static final String FEEDTABLE_CREATE = "CREATE TABLE "
			+ TABLE_NEWS
			+ " (" + KEY_ID	+ " INTEGER PRIMARY KEY AUTOINCREMENT, " 
			+ KEY_TITLE	+ " TEXT, " 
			+ KEY_PUB_DATE + " TEXT, " 
			+ KEY_LINK + " TEXT, " 
			+ KEY_CONTENT + " TEXT, " 
			+ KEY_READ + " BOOLEAN DEFAULT '0', " 
			+ KEY_FEED + " INTEGER, "
			+ KEY_DATE + " DATETIME, " 
			+ "UNIQUE("
			+ KEY_TITLE + ", "
			+ KEY_PUB_DATE + ", "
			+ KEY_FEED + ") ON CONFLICT IGNORE);";

	private static final String FEEDTABLE_DROP = "DROP TABLE IF EXISTS "
			+ TABLE_NEWS;

	// Tabelle erzeugen
	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(FEEDTABLE_CREATE);
	}

	// Tabelle verwerfen und neu anlegen
	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// Drops the whole table before recreating it, so every stored feed row is lost on any
		// version change; oldVersion and newVersion are not consulted.
		database.execSQL(FEEDTABLE_DROP);
		onCreate(database);
	}
}
