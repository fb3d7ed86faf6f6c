/*
 * Runs the first schedule load for Frag_Spielplan: the constructor shows the progress bar,
 * doInBackground parses the XML off the main thread into templist, and onPostExecute copies it
 * into the fragment's al_Spielplan, refreshes the adapter and hides the bar.
 */
package de.zalrevia.rblhd;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import de.zalrevia.rblhd.objekte.Spiel;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

class LadeSpielplanAsync extends AsyncTask {

	final Frag_Spielplan spielplan;

	ProgressBar pb_spielplan;
	Context mcontext;
	ArrayList<Spiel> templist;
	int auswahl;

	public LadeSpielplanAsync(final Frag_Spielplan spielplan,
			final Context context, ProgressBar pb, int auswahl) {
		super();
		this.spielplan = spielplan;
		mcontext = context;
		this.auswahl = auswahl;

		pb_spielplan = pb;
		pb_spielplan.setVisibility(View.VISIBLE);

		templist = new ArrayList<Spiel>();
	}

	@Override
	protected Object doInBackground(Object... params) {

		// On a parse or read error templist keeps the empty list from the constructor, so
		// onPostExecute then clears the shown list.
		try {
			templist = spielplan.parseXML_Spielplan(mcontext, auswahl);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (spielplan.al_Spielplan != null) {
			spielplan.al_Spielplan.clear();
			spielplan.leererspieltag = 0;

			if (templist != null && templist.size() > 0) {
				for (int i = 0; i < templist.size(); i++) {
					if (templist.get(i).getErgebnis().equals("")
							&& spielplan.leererspieltag <= 0)
						spielplan.leererspieltag = i;

					spielplan.al_Spielplan.add(templist.get(i));
				}
			}
			spielplan.adapter.notifyDataSetChanged();
		}

		pb_spielplan.setVisibility(View.GONE);

		// Scrolls one row above the first open game only when its index is past 1; unlike the menu
		// jump, indexes 0 and 1 leave the scroll position unchanged.
		if (spielplan.lv_spielplan != null)
			if (spielplan.leererspieltag > 1) {
				spielplan.lv_spielplan.setSelection(spielplan.leererspieltag - 1);
			}
	}
}
