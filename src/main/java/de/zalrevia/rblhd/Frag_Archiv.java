/*
 * Base list for archive screens. onActivityCreated sets up a CursorAdapter whose rows come from
 * neueZeile and fuelleZeile, then starts a loader under loaderId. The loader runs ladeAlle off the
 * main thread, and onLoadFinished hands the cursor to the adapter, closing the one it replaces.
 * Subclasses supply only the data source, the row view and the loader id.
 */
package de.zalrevia.rblhd;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gemeinsame Liste der Archive: laedt alle gespeicherten Eintraege als Cursor im Hintergrund und
 * zeigt jede Zeile in der Kachel der Startseite.
 */
abstract class Frag_Archiv extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	private CursorAdapter adapter;

	/** Alle Eintraege, neueste zuerst; laeuft im Hintergrund. */
	abstract Cursor ladeAlle(Context context);

	abstract View neueZeile(Context context);

	abstract void fuelleZeile(View zeile, Cursor cursor);

	/**
	 * Id under which this fragment's LoaderManager keeps the loader.
	 */
	abstract int loaderId();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText("Keine Eintr\u00e4ge gespeichert. Bitte aktualisieren.");
		// Starts without a cursor and with flags 0, so it never requeries on its own; data arrives
		// only through swapCursor.
		adapter = new CursorAdapter(getActivity(), null, 0) {
			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent) {
				return neueZeile(context);
			}

			@Override
			public void bindView(View view, Context context, Cursor cursor) {
				fuelleZeile(view, cursor);
			}
		};
		setListAdapter(adapter);
		getLoaderManager().initLoader(loaderId(), null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new AsyncTaskLoader<Cursor>(getActivity()) {
			@Override
			protected void onStartLoading() {
				// Forcing a load at every start reloads the list each time, with no cached result.
				forceLoad();
			}

			@Override
			public Cursor loadInBackground() {
				Cursor cursor = ladeAlle(getContext());
				// Reading the count makes the query run here in the background, instead of on
				// first access in the UI thread.
				cursor.getCount();
				return cursor;
			}
		};
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor returns the previous cursor without closing it, so it is closed here.
		Cursor alt = adapter.swapCursor(cursor);
		if (alt != null) {
			alt.close();
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Detaches the cursor before the loader goes away, so the list never holds a closed
		// cursor.
		Cursor alt = adapter.swapCursor(null);
		if (alt != null) {
			alt.close();
		}
	}
}
