package de.zalrevia.rblhd;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import de.zalrevia.rblhd.objekte.LoaderIndex;
import de.zalrevia.rblhd.objekte.PresseEintrag;
import de.zalrevia.rblhd.objekte.PresseHandler;
import de.zalrevia.rblhd.providers.PTicker_DBHelper;
import de.zalrevia.rblhd.providers.PTicker_DataSource;
import de.zalrevia.rblhd.subfragmente.PresseView;

/**
 * Alle gespeicherten Pressemeldungen; ein Klick oeffnet die Meldung wie auf der Startseite.
 */
public class Frag_PresseArchiv extends Frag_Archiv {

	static Fragment newInstance() {
		return new Frag_PresseArchiv();
	}

	private PTicker_DataSource quelle;

	@Override
	Cursor ladeAlle(Context context) {
		if (quelle == null) {
			quelle = new PTicker_DataSource(context);
		}
		return quelle.getAllPresseEintragCursor();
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
		return LoaderIndex.LOADER_PRESSE_ARCHIV;
	}

	@Override
	View neueZeile(Context context) {
		return new PresseView(context, null);
	}

	@Override
	void fuelleZeile(View zeile, Cursor c) {
		((PresseView) zeile).setData(new PresseEintrag(c.getString(c.getColumnIndex(PTicker_DBHelper.COLUMN_TITEL)),
				c.getString(c.getColumnIndex(PTicker_DBHelper.COLUMN_URL)),
				c.getString(c.getColumnIndex(PTicker_DBHelper.COLUMN_SRCNAME)),
				c.getString(c.getColumnIndex(PTicker_DBHelper.COLUMN_MSG)),
				c.getString(c.getColumnIndex(PTicker_DBHelper.COLUMN_DATUM)),
				c.getLong(c.getColumnIndex(PTicker_DBHelper.COLUMN_TICKID)),
				c.getInt(c.getColumnIndex(PTicker_DBHelper.COLUMN_SRCID))));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		PresseHandler.zeigePresseNachricht(getActivity(), ((PresseView) v).getPresseEintrag());
	}
}
