/*
 * Parses one table file off the UI thread through the fragment's parseXML_Tabelle and copies the
 * rows into the fragment's al_Tabelle on the UI thread. The constructor turns the swipe spinner
 * on, and onPostExecute turns it off on every outcome.
 */
package de.zalrevia.rblhd;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import de.zalrevia.rblhd.objekte.Tabelleneintrag;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

class LadeTabelleAsync extends AsyncTask {

	final Frag_Tabelle tabelle;
	Context mcontext;
	ArrayList<Tabelleneintrag> templist;
	SwipeRefreshLayout swipeLayout;
	int auswahl;

	public LadeTabelleAsync(Frag_Tabelle fragment, Context context, SwipeRefreshLayout refreshLayout, int auswahl) {
		this.tabelle = fragment;
		this.mcontext = context;
		this.swipeLayout = refreshLayout;
		// Runs on the constructing thread, which is the UI thread in Frag_Tabelle.onStart.
		this.swipeLayout.setRefreshing(true);
		// Stays empty if parsing fails, so onPostExecute then only clears the table.
		this.templist = new ArrayList<Tabelleneintrag>();
		this.auswahl = auswahl;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			templist = tabelle.parseXML_Tabelle(
					mcontext, auswahl);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Log.d("KAN", "Fehler beim Parsen der Tabelle");
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("KAN", "Fehler beim Laden der Tabelle");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Refills the existing list instead of replacing it, because the adapter holds that
		// instance.
		if (tabelle.al_Tabelle != null) {
			tabelle.al_Tabelle.clear();
			if (templist != null && templist.size() > 0) {
				for (int i = 0; i < templist.size(); i++) {
					tabelle.al_Tabelle.add(templist.get(i));
				}
			}
			tabelle.adapter.notifyDataSetChanged();
		}
		// Runs even when al_Tabelle is null, so the spinner never stays on.
		swipeLayout.setRefreshing(false);
		
	}
}
