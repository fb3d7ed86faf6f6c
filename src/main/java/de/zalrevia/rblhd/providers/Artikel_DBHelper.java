/*
 * Opens or creates the SQLite file artikel.db with a single article table whose rows are unique
 * per article id and display date; on a version change the table is dropped and rebuilt empty.
 */
package de.zalrevia.rblhd.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Erzeugt eine Tabelle zum Speichern der geladenen Artikel.
 *
 */

public class Artikel_DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_ARTIKEL = "artikel";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ARTID = "artid";
    public static final String COLUMN_SZEILE = "szeile";
    public static final String COLUMN_DATUM = "datum";
    /**
     * Sortable date, which the data source uses for newest-first ordering; the display text goes
     * in datum.
     */
    public static final String COLUMN_DATUMSQL = "datumsql";
    public static final String COLUMN_INHALT = "inhalt";
    public static final String COLUMN_KBILD = "kbild";
    public static final String COLUMN_PLINK = "plink";
    public static final String COLUMN_ORT = "ort";
    public static final String COLUMN_AUTOR = "autor";

    private static final String DATABASE_NAME = "artikel.db";
    /**
     * Raising this number makes onUpgrade run on existing databases, and that deletes every stored
     * article.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_ARTIKEL + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_ARTID + " integer, "
            + COLUMN_DATUM + " text, " + COLUMN_DATUMSQL + " datetime, " + COLUMN_ORT + " text, "
            + COLUMN_AUTOR + " text, " + COLUMN_SZEILE + " text not null, " + COLUMN_INHALT
            + " text not null, " + COLUMN_KBILD + " text, " + COLUMN_PLINK + " text, UNIQUE("
            + COLUMN_ARTID + ", " + COLUMN_DATUM + ") ON CONFLICT IGNORE" + ");";

    public Artikel_DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The UNIQUE(artid, datum) ON CONFLICT IGNORE clause means a second insert with the same
        // article id and display date leaves the existing row untouched instead of failing.
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(Artikel_DBHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all older data");
        // The drop must come before onCreate because the create statement has no IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ARTIKEL);
        onCreate(db);
    }

}
