/*
 * Fills two text views on the U23 start page. onCreateView only looks the views up. zeigeDaten,
 * called from U23Basis, reads the schedule and the table through DatenAufbereitung into fresh
 * local lists on each call. It picks one match to show and lists up to three table rows.
 */
package de.zalrevia.rblhd.u23;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.objekte.SpielU23;
import de.zalrevia.rblhd.objekte.TabelleneintragU23;

import java.util.ArrayList;

/**
 * Uebersicht der U23: das naechste Spiel (oder das letzte, wenn alle gespielt sind) und die
 * Spitze der Tabelle.
 */
public class Frag_U23Start extends U23Basis {
	private TextView tv_spiel;
	private TextView tv_tabelle;

	public static Fragment newInstance() {
		return new Frag_U23Start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.u23_fragment_startseite, container, false);
		tv_spiel = (TextView) view.findViewById(R.id.tv_u23_naechstes);
		tv_tabelle = (TextView) view.findViewById(R.id.tv_u23_tabellenspitze);
		return view;
	}

	@Override
	void zeigeDaten() {
		ArrayList<SpielU23> spiele = new ArrayList<SpielU23>();
		if (DatenAufbereitung.verarbeiteSpieltage(getActivity(), spiele) && !spiele.isEmpty()) {
			// The last match is the default. The loop replaces it with the first match that has no
			// endstand. Example: with 8 matches of which the first 5 have results, the 6th is
			// shown.
			SpielU23 s = spiele.get(spiele.size() - 1);
			for (SpielU23 spiel : spiele) {
				if (spiel.endstand.length() == 0) {
					s = spiel;
					break;
				}
			}
			// The result is appended only to a match that has one, which is the case only when
			// every match is already played.
			tv_spiel.setText(s.spieltag + ", " + s.wochentag + " " + s.datum + " " + s.uhrzeit + "\n" + s.heim + " - "
					+ s.ausw + (s.endstand.length() > 0 ? "  " + s.endstand : ""));
		} else {
			SpielU23 leer = new SpielU23("leer");
			// When the schedule can't be read or is empty, the placeholder's bezeichner and
			// wochentag are shown.
			tv_spiel.setText(leer.bezeichner + "\n" + leer.wochentag);
		}
		ArrayList<TabelleneintragU23> tabelle = new ArrayList<TabelleneintragU23>();
		StringBuilder spitze = new StringBuilder();
		if (DatenAufbereitung.verarbeiteTabelle(getActivity(), tabelle)) {
			// Min caps the loop at the table length, so a table with fewer than three rows does
			// not overrun.
			for (int i = 0; i < Math.min(3, tabelle.size()); i++) {
				TabelleneintragU23 t = tabelle.get(i);
				spitze.append(t.getPlatzierung()).append(". ").append(t.name).append("  ").append(t.punkte).append(" Pkt.\n");
			}
		}
		// trim drops the last newline. An empty builder, either a failed read or an empty table,
		// shows the fallback text.
		tv_tabelle.setText(spitze.length() > 0 ? spitze.toString().trim() : "Keine Tabelle vorhanden");
	}
}
