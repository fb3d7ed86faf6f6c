package de.zalrevia.rblhd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import de.zalrevia.rblhd.objekte.Artikel;
import de.zalrevia.rblhd.objekte.LoaderIndex;
import de.zalrevia.rblhd.providers.Artikel_DBHelper;
import de.zalrevia.rblhd.providers.Artikel_DataSource;
import de.zalrevia.rblhd.subfragmente.ArtikelView;

/**
 * Alle gespeicherten Artikel; ein Klick oeffnet den Artikel im Browser.
 */
public class Frag_ArtikelArchiv extends Frag_Archiv {

	static Fragment newInstance() {
		return new Frag_ArtikelArchiv();
	}

	private Artikel_DataSource quelle;

	@Override
	Cursor ladeAlle(Context context) {
		if (quelle == null) {
			quelle = new Artikel_DataSource(context);
		}
		return quelle.getAllArtikelCursor();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (quelle != null) {
			quelle.close();
		}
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
	void fuelleZeile(View zeile, Cursor c) {
		Artikel a = new Artikel();
		a.setSchlagzeile(c.getString(c.getColumnIndex(Artikel_DBHelper.COLUMN_SZEILE)));
		a.setInhalt(c.getString(c.getColumnIndex(Artikel_DBHelper.COLUMN_INHALT)));
		a.setKopfbild(c.getString(c.getColumnIndex(Artikel_DBHelper.COLUMN_KBILD)));
		a.setPermalink(c.getString(c.getColumnIndex(Artikel_DBHelper.COLUMN_PLINK)));
		a.setOrt(c.getString(c.getColumnIndex(Artikel_DBHelper.COLUMN_ORT)));
		a.setDatum(c.getString(c.getColumnIndex(Artikel_DBHelper.COLUMN_DATUM)));
		a.setAutor(c.getString(c.getColumnIndex(Artikel_DBHelper.COLUMN_AUTOR)));
		((ArtikelView) zeile).befuelleDaten(a);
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
