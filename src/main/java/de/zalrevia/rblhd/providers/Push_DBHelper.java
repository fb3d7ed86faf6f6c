/*
 * SQLiteOpenHelper for push.db, whose single pushmsg table stores received push messages. When an
 * existing file's version is below 4, onUpgrade drops and recreates the table, discarding all
 * stored messages. Headline and content are NOT NULL, so an insert lacking either fails, while
 * action, user and datum may be null. There is no unique key, so repeated messages are all kept.
 */
package de.zalrevia.rblhd.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Push_DBHelper extends SQLiteOpenHelper {

	public static final String TABLE_PUSH = "pushmsg";

	public static final String COLUMN_ID = "_id";
	/**
	 * Push_DataSource sorts on this column descending; SQLite compares the stored values as given,
	 * so their format decides the order.
	 */
	public static final String COLUMN_KMSG_DATUM = "datum";
	public static final String COLUMN_KMSG_ACTION = "action";
	public static final String COLUMN_KMSG_HEADLINE = "headline";
	public static final String COLUMN_KMSG_CONTENT = "content";
	public static final String COLUMN_KMSG_USER = "user";

	// Datenbankname
	private static final String DATABASE_NAME = "push.db";

	// Datenbankversion
	private static final int DATABASE_VERSION = 4;

	// tabellen create anweisung
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_PUSH
			+ "("
			+ COLUMN_ID
			+ " integer primary key autoincrement, "
			+
			// ACtion Integer Art der Push Nachricht
			COLUMN_KMSG_ACTION + " integer, " +
			// Überschrift auch erforderlich
			COLUMN_KMSG_HEADLINE + " text not null, " +
			// Nachricht muss auch vorhanden sein
			COLUMN_KMSG_CONTENT + " text not null, " +
			// User optional
			COLUMN_KMSG_USER + " text , " +
			// Datum
			COLUMN_KMSG_DATUM + " datetime);";

	public Push_DBHelper(Context context) {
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
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PUSH);
		onCreate(db);

	}

}
