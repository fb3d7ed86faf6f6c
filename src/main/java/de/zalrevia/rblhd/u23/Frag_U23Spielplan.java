/*
 * Lists the U23 matches in a ListView whose ArrayAdapter is backed by the spiele list. zeigeDaten,
 * called from U23Basis on start and after an update, has DatenAufbereitung.verarbeiteSpieltage
 * refill that list and then notifies the adapter. If that fails, the list holds a single
 * SpielU23("leer") row.
 */
package de.zalrevia.rblhd.u23;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.RBLTools;
import de.zalrevia.rblhd.objekte.SpielU23;

import java.util.ArrayList;

/**
 * Spielplan der U23 aus rbl_u23_spieltage.xml.
 */
public class Frag_U23Spielplan extends U23Basis {
	/**
	 * The adapter is built on this list object, so it has to be changed in place; assigning a new
	 * list would leave the adapter showing the old one.
	 */
	final ArrayList<SpielU23> spiele = new ArrayList<SpielU23>();
	private ArrayAdapter<SpielU23> adapter;

	public static Fragment newInstance() {
		return new Frag_U23Spielplan();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView lv = (ListView) inflater.inflate(R.layout.u23_fragment_spielplan, container, false);
		// Row views are recycled through convertView, so every field is set on each call.
		adapter = new ArrayAdapter<SpielU23>(getActivity(), R.layout.u23_lv_item_spielplan, spiele) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView != null ? convertView
						: LayoutInflater.from(getContext()).inflate(R.layout.u23_lv_item_spielplan, parent, false);
				// A row with an empty spieltag shows bezeichner and wochentag instead of the date
				// line. The result falls back to -:- while endstand is empty.
				SpielU23 s = getItem(position);
				((TextView) v.findViewById(R.id.tv_u23_bezeichner)).setText(s.spieltag.length() > 0
						? s.spieltag + ", " + s.wochentag + " " + s.datum + " " + s.uhrzeit : s.bezeichner + " - " + s.wochentag);
				((TextView) v.findViewById(R.id.tv_u23_heim)).setText(s.heim);
				((TextView) v.findViewById(R.id.tv_u23_ausw)).setText(s.ausw);
				((TextView) v.findViewById(R.id.tv_u23_ergebnis)).setText(s.endstand.length() > 0 ? s.endstand : "-:-");
				((ImageView) v.findViewById(R.id.iv_u23_heim)).setImageResource(wappen(s.heim));
				((ImageView) v.findViewById(R.id.iv_u23_ausw)).setImageResource(wappen(s.ausw));
				return v;
			}
		};
		lv.setAdapter(adapter);
		return lv;
	}

	/**
	 * Resolves the crest drawable by the name RBLTools.holeU23Mannschaftswappen gives for the
	 * team; getIdentifier returns 0 when no drawable has that name.
	 */
	private int wappen(String mannschaft) {
		return getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + RBLTools.holeU23Mannschaftswappen(mannschaft), null, null);
	}

	@Override
	void zeigeDaten() {
		// Runs only after onCreateView, because U23Basis calls it from onStart and adapter must
		// exist by then.
		if (!DatenAufbereitung.verarbeiteSpieltage(getActivity(), spiele)) {
			spiele.clear();
			// The list is cleared first so that rows from a partial read do not remain beside the
			// placeholder.
			spiele.add(new SpielU23("leer"));
		}
		adapter.notifyDataSetChanged();
	}
}
