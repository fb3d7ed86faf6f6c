/*
 * Shows the matches of one league matchday and lets the user step through matchdays. onCreateView
 * picks the current matchday once. ladeSpieltag then loads the matches in an AsyncTask and draws
 * them into ll_spieltag. The back and forward buttons move spieltag within 1 to
 * CONSTANTS.MAX_SPIELTAGE_LIGA and load again.
 */
package de.zalrevia.rblhd;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.CONSTANTS;
import de.zalrevia.rblhd.objekte.KickerSpielEintrag;
import de.zalrevia.rblhd.objekte.KickerSpieltag;

import java.util.ArrayList;

/**
 * Zeigt die Spiele eines Spieltags der Liga; vor- und zurueckblaettern laedt den naechsten bzw.
 * vorherigen Spieltag.
 */
public class Frag_Spieltag extends Fragment implements View.OnClickListener {
	private boolean wappenModus;
	/**
	 * 0 means not chosen yet. As an instance field, the value survives a new view for the same
	 * fragment but not a new fragment instance.
	 */
	int spieltag;
	private TextView tv_spieltag;
	private ProgressBar pb_spieltag;
	LinearLayout ll_spieltag;

	static Fragment newInstance(boolean wappenModus) {
		Frag_Spieltag f = new Frag_Spieltag();
		Bundle b = new Bundle();
		b.putBoolean("wappenModus", wappenModus);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read from the arguments, so it survives recreation of the fragment.
		wappenModus = getArguments().getBoolean("wappenModus");
		View view = inflater.inflate(R.layout.fragment_spieltag, container, false);
		tv_spieltag = (TextView) view.findViewById(R.id.tv_spieltag);
		pb_spieltag = (ProgressBar) view.findViewById(R.id.pb_spieltag);
		ll_spieltag = (LinearLayout) view.findViewById(R.id.ll_spieltag);
		view.findViewById(R.id.btn_spieltag_zurueck).setOnClickListener(this);
		view.findViewById(R.id.btn_spieltag_vor).setOnClickListener(this);
		// Only the first view asks for the current matchday; later views keep the one the user
		// stepped to.
		if (spieltag == 0) {
			spieltag = KickerSpieltag.ermitteleSpieltag();
		}
		ladeSpieltag();
		return view;
	}

	@Override
	public void onClick(View v) {
		// e.g. on matchday 1 the back button gives 0, which the range check below rejects.
		int neu = spieltag + (v.getId() == R.id.btn_spieltag_vor ? 1 : -1);
		if (neu >= 1 && neu <= CONSTANTS.MAX_SPIELTAGE_LIGA) {
			spieltag = neu;
			ladeSpieltag();
		}
	}

	private void ladeSpieltag() {
		// The label and spinner update at once, before the data arrives.
		tv_spieltag.setText(spieltag + ". Spieltag");
		pb_spieltag.setVisibility(View.VISIBLE);
		new AsyncTask<Integer, Void, ArrayList<KickerSpielEintrag>>() {
			@Override
			protected ArrayList<KickerSpielEintrag> doInBackground(Integer... tag) {
				ArrayList<KickerSpielEintrag> liste = new ArrayList<KickerSpielEintrag>();
				// tag[0] is the spieltag passed to execute, so a later click does not change what
				// this task loads.
				KickerSpieltag.ladeDatenSpieltag(liste, tag[0]);
				return liste;
			}

			@Override
			protected void onPostExecute(ArrayList<KickerSpielEintrag> liste) {
				// The fragment may have been detached while loading; in that case nothing is
				// drawn.
				if (getActivity() == null) {
					return;
				}
				pb_spieltag.setVisibility(View.GONE);
				// When quick clicks leave several tasks running, each clears the layout first, so
				// the one finishing last decides what is shown.
				ll_spieltag.removeAllViews();
				if (liste.isEmpty()) {
					TextView info = new TextView(getActivity());
					info.setText("Spieltag konnte nicht geladen werden.");
					ll_spieltag.addView(info);
				}
				Typeface tf = Fontshelper.get(getActivity(), "RobotoCondensed-Regular.ttf");
				KickerSpieltag.zeichnSpieltagTabelle(getActivity(), ll_spieltag, liste, tf, wappenModus);
			}
		}.execute(spieltag);
	}
}
