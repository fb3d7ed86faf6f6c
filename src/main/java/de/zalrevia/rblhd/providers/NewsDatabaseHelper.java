/*
 * Opens rblfeedsdb.db and hands table creation and upgrades to NewsTable, passing the version
 * numbers through.
 */
package de.zalrevia.rblhd.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "rblfeedsdb.db";
	/**
	 * A database created at an older version reaches onUpgrade with oldVersion below 2 when it is
	 * opened.
	 */
	private static final int DATABASE_VERSION = 2;

	public NewsDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		NewsTable.onCreate(database);

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		NewsTable.onUpgrade(database, oldVersion, newVersion);

	}

}
