/*
 * Exposes the rblfeeds table of NewsDatabaseHelper through content URIs: the collection path
 * "news" and "news/<number>" for one row. Each operation matches the URI first and rejects
 * anything else with IllegalArgumentException. The single-row form restricts the statement to that
 * _id, joined with any caller selection. Writes notify the given URI, and query cursors register
 * for notifications on theirs, so holders of a cursor learn about later changes.
 */
package de.zalrevia.rblhd.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public class MyNewsContentProvider extends ContentProvider {

	// Database
	private NewsDatabaseHelper database;

	private static final int ALL_NEWS = 10;
	private static final int SINGLE_NEWS = 20;

	private static final String AUTHORITY = "de.zalrevia.rblhd.providers";

	private static final String BASE_PATH = "news";
	/**
	 * Base for row URIs; insert appends the new row id to it.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

	public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/allnews";
	public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
			+ "/news";

	/**
	 * Applied by query when the caller passes a null or empty sort order.
	 */
	public static final String SORT_ORDER_DEFAULT = "datum DESC";

	// used for the UriMatcher
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI(AUTHORITY, BASE_PATH, ALL_NEWS);
		// "#" matches only a numeric segment, so the id later spliced into "_id=" is always
		// digits.
		sURIMatcher.addURI(AUTHORITY, BASE_PATH + "/#", SINGLE_NEWS);
		
	}

	@Override
	public boolean onCreate() {
		database = new NewsDatabaseHelper(getContext());
		return false;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// Sortierung der Anfrage
		// Wenn es keine gibt, nach dem Datum absteigend
		String orderBy = "";
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = SORT_ORDER_DEFAULT;
		} else {
			orderBy = sortOrder;
		}

		// QueryBuilder erzeugen
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		// Keine unbekannten Spalten
		checkColumns(projection);

		// Setze die Tabelle
		queryBuilder.setTables("rblfeeds");

		// Prüfen, ob es sich um eine Newsanfrage handelt, oder um eine einzelne News
		int uriType = sURIMatcher.match(uri);
		// Collection URIs add no condition; any other URI fails here, after the projection has
		// already been checked.
		switch (uriType) {
		case ALL_NEWS:
			break;
		case SINGLE_NEWS:
			// Einzelne News anhand der _id auswählen
			queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		// Datenbankobjekt anfordern
		SQLiteDatabase db = database.getWritableDatabase();

		// A null projection passes checkColumns and selects every column; for a single row,
		// selection and selectionArgs apply on top of the _id condition.
		Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
				orderBy);

		// Benachrichtigungs-URI am Cursor setzen
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		int uriType = sURIMatcher.match(uri);

		SQLiteDatabase sqlDB = database.getWritableDatabase();
		long id = 0;
		switch (uriType) {
		case ALL_NEWS:
			// Only the collection URI accepts inserts; a row URI throws below.
			id = sqlDB.insert("rblfeeds", null, values);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Observers are notified even when the insert failed.
		getContext().getContentResolver().notifyChange(uri, null);
		// The new row's content URI, or null when the insert failed (id -1).
		return id == -1 ? null : Uri.parse(CONTENT_URI + "/" + id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int uriType = sURIMatcher.match(uri);

		SQLiteDatabase sqlDB = database.getWritableDatabase();

		int rowsDeleted = 0;
		switch (uriType) {
		case ALL_NEWS:
			// With a null selection, SQLiteDatabase.delete removes every row of the table.
			rowsDeleted = sqlDB.delete("rblfeeds", selection, selectionArgs);
			break;
		case SINGLE_NEWS:
			String id = uri.getLastPathSegment();
			// Without a caller selection the id alone picks the row and selectionArgs are dropped;
			// otherwise the two are joined with "and", e.g. "_id=5 and readdone=?" with the
			// caller's args.
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete("rblfeeds", "_id=" + id,
						null);
			} else {
				rowsDeleted = sqlDB.delete(
						"rblfeeds",
						"_id=" + id + " and " + selection,
						selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Notified with the request URI whatever the number of removed rows, zero included.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

		int uriType = sURIMatcher.match(uri);

		SQLiteDatabase sqlDB = database.getWritableDatabase();
		int rowsUpdated = 0;
		switch (uriType) {
		case ALL_NEWS:
			// As with delete, a null selection updates every row.
			rowsUpdated = sqlDB.update("rblfeeds", values, selection, selectionArgs);
			break;
		case SINGLE_NEWS:
			String id = uri.getLastPathSegment();
			// Same joining as in delete: "_id=5" alone, or "_id=5 and " followed by the caller's
			// selection.
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update("rblfeeds", values, "_id="
						+ id, null);
			} else {
				rowsUpdated = sqlDB.update(
						"rblfeeds",
						values,
						"_id=" + id + " and " + selection,
						selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	private void checkColumns(String[] projection) {

		// Whitelist of the rblfeeds columns a projection may name; anything else, expressions like
		// count(*) included, is rejected.
		String[] available = { "feedid", "description", "datum", "link", "pubdate", "readdone",
				"title", "_id" };

		// A null projection skips the check and means all columns.
		if (projection != null) {

			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));

			// Check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}

		}

	}

}
