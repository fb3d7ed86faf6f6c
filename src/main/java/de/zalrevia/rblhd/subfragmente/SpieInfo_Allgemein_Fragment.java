/*
 * Shows one match as a single block of text. onCreateView inflates the TextView and asks
 * aktuellesSpiel for a match. aktuellesSpiel gets the schedule from
 * Frag_Spielplan.parseXML_Spielplan with -1 and walks it in list order. With a match it formats
 * its fields; with null it shows a hint to refresh.
 */
package de.zalrevia.rblhd.subfragmente;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalrevia.rblhd.Frag_Spielplan;
import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.objekte.Spiel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Das aktuelle Spiel aus rbl_spieltage.xml, gewaehlt wie auf der Startseite: das erste, dessen
 * Tag (plus 21 Stunden) noch nicht vorbei ist, sonst das letzte.
 */
public class SpieInfo_Allgemein_Fragment extends Fragment {

	/** Jede Position zeigt dasselbe. */
	public static Fragment init(int position) {
		return new SpieInfo_Allgemein_Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView tv = (TextView) inflater.inflate(R.layout.fragment_spielinfo, container, false);
		Spiel spiel = aktuellesSpiel();
		if (spiel == null) {
			tv.setText("Keine Spieldaten vorhanden. Bitte aktualisieren.");
		} else {
			// The result shows only when getErgebnis is non-empty, and getHzErgebnis is appended
			// to it with no separator; otherwise the placeholder -:- stands in for it.
			tv.setText(spiel.getSpieltag() + "\n" + spiel.getDateComplete() + ", " + spiel.getUhrzeit() + " Uhr\n"
					+ spiel.getHeim() + " - " + spiel.getAusw() + "\nSpielort: " + spiel.getSpielort() + "\nErgebnis: "
					+ (spiel.getErgebnis().length() > 0 ? spiel.getErgebnis() + spiel.getHzErgebnis() : "-:-")
					+ "\nZuschauer: " + spiel.getZuschauer());
		}
		return tv;
	}

	private Spiel aktuellesSpiel() {
		ArrayList<Spiel> spiele;
		try {
			// Any exception from parsing the schedule, such as a missing or unreadable file,
			// returns null, so onCreateView shows the refresh hint.
			spiele = new Frag_Spielplan().parseXML_Spielplan(getActivity(), -1);
		} catch (Exception e) {
			return null;
		}
		long jetzt = System.currentTimeMillis();
		for (Spiel s : spiele) {
			try {
				// The pattern has no time, so the parsed value is midnight in the default time
				// zone. Example: a match dated 01.03.2015 counts as current until 21:00 that day.
				if (new SimpleDateFormat("dd.MM.yyyy").parse(s.getDatum()).getTime() + 1000L * 60 * 60 * 21 > jetzt) {
					return s;
				}
			} catch (ParseException e) {
				// ein Spiel ohne lesbares Datum gilt als vorbei
			}
		}
		// An empty schedule yields null; if every match is past or has no parseable date, the last
		// one in the list is shown.
		return spiele.isEmpty() ? null : spiele.get(spiele.size() - 1);
	}
}
