/*
 * Archive list of stored press entries on top of Frag_Archiv. The data source lives from onCreate
 * to onDestroy and supplies the cursor. Each row becomes a PresseView, and a click hands that
 * row's entry to PresseHandler.
 */
package de.zalrevia.rblhd;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import de.zalrevia.rblhd.objekte.LoaderIndex;
import de.zalrevia.rblhd.objekte.PresseHandler;
import de.zalrevia.rblhd.providers.PTicker_DataSource;
import de.zalrevia.rblhd.subfragmente.PresseView;

/**
 * Alle gespeicherten Pressemeldungen; ein Klick oeffnet die Meldung wie auf der Startseite.
 */
public class Frag_PresseArchiv extends Frag_Archiv {
	private PTicker_DataSource quelle;

	static Fragment newInstance() {
		return new Frag_PresseArchiv();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before onActivityCreated starts the loader, which calls ladeAlle.
		quelle = new PTicker_DataSource(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		quelle.close();
	}

	@Override
	Cursor ladeAlle(Context context) {
		// Called on the loader's background thread.
		return quelle.getAllPresseEintragCursor();
	}

	@Override
	int loaderId() {
		return LoaderIndex.LOADER_PRESSE_ARCHIV;
	}

	@Override
	View neueZeile(Context context) {
		return new PresseView(context, null);
	}

	@Override
	void fuelleZeile(View zeile, Cursor cursor) {
		((PresseView) zeile).setData(quelle.cursorToPresseTicker(cursor));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The entry comes from the clicked view, which fuelleZeile filled from the cursor.
		PresseHandler.zeigePresseNachricht(getActivity(), ((PresseView) v).getPresseEintrag());
	}
}
