/*
 * Builds the squad text by pulling events from the compiled XML resource. The last opened element
 * decides which of three fields a TEXT event fills, and each closing spieler element appends one
 * line built from those fields.
 */
package de.zalrevia.rblhd.subfragmente;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalrevia.rblhd.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Der Kader aus res/xml/rbl_kader.xml: Trikotnummer, Name und Position je Spieler.
 */
public class SpieInfo_Aufstellung_Fragment extends Fragment {

	/** Jede Position zeigt dasselbe. */
	public static Fragment init(int position) {
		return new SpieInfo_Aufstellung_Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView tv = (TextView) inflater.inflate(R.layout.fragment_spielinfo, container, false);
		StringBuilder kader = new StringBuilder();
		try {
			XmlResourceParser xpp = getResources().getXml(R.xml.rbl_kader);
			// tag holds the name of the most recently opened element; the three value fields
			// collect one player's data until the spieler end tag.
			String tag = "", tnr = "", name = "", position = "";
			for (int e = xpp.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xpp.next()) {
				if (e == XmlPullParser.START_TAG) {
					tag = xpp.getName();
				} else if (e == XmlPullParser.TEXT && "tnr".equals(tag)) {
					tnr = xpp.getText();
				} else if (e == XmlPullParser.TEXT && "name".equals(tag)) {
					name = xpp.getText();
				} else if (e == XmlPullParser.TEXT && "position".equals(tag)) {
					position = xpp.getText();
				} else if (e == XmlPullParser.END_TAG && "spieler".equals(xpp.getName())) {
					// A player with no or empty tnr text adds no line. Resetting afterwards keeps
					// one player's values from carrying over into the next player.
					if (tnr.length() > 0) {
						kader.append(tnr).append("  ").append(name).append(" (").append(position).append(")\n");
					}
					tnr = "";
					name = "";
					position = "";
				}
			}
		} catch (Exception e) {
			// On a parse error the message is appended after any lines already built, so earlier
			// players still show.
			kader.append("Kader konnte nicht gelesen werden.");
		}
		// trim drops the newline that follows the last player line.
		tv.setText(kader.toString().trim());
		return tv;
	}
}
