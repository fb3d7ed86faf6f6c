/*
 * Archive list of stored articles on top of Frag_Archiv. Its data source opens in onCreate and
 * supplies the cursor that Frag_Archiv loads. Each row becomes an article shown by an ArtikelView,
 * and a click opens that article's address in another app.
 */
package de.zalrevia.rblhd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import de.zalrevia.rblhd.objekte.LoaderIndex;
import de.zalrevia.rblhd.providers.Artikel_DataSource;
import de.zalrevia.rblhd.subfragmente.ArtikelView;

/**
 * Alle gespeicherten Artikel; ein Klick oeffnet den Artikel im Browser.
 */
public class Frag_ArtikelArchiv extends Frag_Archiv {
	private Artikel_DataSource quelle;

	static Fragment newInstance() {
		return new Frag_ArtikelArchiv();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate, before onActivityCreated starts the loader that calls ladeAlle.
		quelle = new Artikel_DataSource(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The data source is released only when the fragment is destroyed.
		quelle.close();
	}

	@Override
	Cursor ladeAlle(Context context) {
		// Runs on the loader's background thread.
		return quelle.getAllArtikelCursor();
	}

	@Override
	int loaderId() {
		return LoaderIndex.LOADER_ARTIKEL_ARCHIV;
	}

	@Override
	View neueZeile(Context context) {
		return new ArtikelView(context, null);
	}

	@Override
	void fuelleZeile(View zeile, Cursor cursor) {
		((ArtikelView) zeile).befuelleDaten(quelle.cursorToArtikel(cursor));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((ArtikelView) v).getArtikelURL() + "?mobile=true"));
		try {
			startActivity(browserIntent);
		} catch (ActivityNotFoundException ane) {
			Toast.makeText(getActivity(), "Achtung kein WebBrowser installiert", Toast.LENGTH_SHORT).show();
		}
	}
}
