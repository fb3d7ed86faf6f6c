/*
 * Shows the match schedule as a list: games are parsed from the app-private file
 * rbl_spieltage.xml, filtered by their spielart, copied into al_Spielplan and shown through the
 * adapter that wraps that same list. The filter value is read from preferences in onStart and
 * saved in onPause; the options menu changes it and reloads synchronously through zeigeSpielplan,
 * while the first load in onStart runs through LadeSpielplanAsync. A broadcast receiver,
 * registered between onResume and onPause, reloads the list after the update service reports
 * success, and tapping a row opens the game's report link.
 */
package de.zalrevia.rblhd;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import de.zalrevia.rblhd.adapter.SpielplanAdapter;
import de.zalrevia.rblhd.objekte.Spiel;
import de.zalrevia.rblhd.service.UpdateService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Frag_Spielplan extends Fragment implements
		AdapterView.OnItemClickListener {

	SpielplanAdapter adapter;
	ListView lv_spielplan;

	private ProgressBar pb_spielplan;

	ArrayList<Spiel> al_Spielplan = null;

	/**
	 * Spielart filter passed to parseXML_Spielplan: -1 keeps every game, any other value keeps
	 * only games whose spielart equals it; the menu sets the values -1 to 3, and
	 * updateAnzeigeSpielplan maps them to a subtitle.
	 */
	private int filter_spieltage = 0;
	/**
	 * Holds the list index of the first game with an empty result in the shown list; every reload
	 * finds it anew.
	 */
	int leererspieltag = 0;
	/**
	 * Bound to the looper of the thread that creates the fragment; used only to delay the scroll
	 * to the current match day.
	 */
	final Handler handler = new Handler();

	private SharedPreferences rblEinstellungen;

	private Context context;

	static Fragment newInstance() {
		Frag_Spielplan f = new Frag_Spielplan();
		return f;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Default -1 shows all games when no filter has been saved yet; otherwise the value saved
		// by onPause is restored each time the fragment starts.
		filter_spieltage = rblEinstellungen.getInt("rblSpieltagFilter", -1);

		// Nothing is loaded here unless UpdateService.pruefeSpieltage returns true.
		if (UpdateService.pruefeSpieltage(getActivity())) {

			// Loads only while the list is still empty, so a restarted fragment keeps its rows;
			// later reloads come from the menu or the receiver.
			if (al_Spielplan == null || al_Spielplan.size() <= 0) {
				new LadeSpielplanAsync(this, getActivity()
						.getApplicationContext(), pb_spielplan,
						filter_spieltage).execute((Object[]) null);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter filter = new IntentFilter("de.zalrevia.rblhd.service");
		// Paired with unregisterReceiver in onPause, so the list is only refreshed by broadcasts
		// while the fragment is resumed; unregistering a receiver that was never registered
		// throws, so the two calls must stay paired.
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(receiver);
		speicherSpielplantAuswahl(filter_spieltage);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		rblEinstellungen = getActivity().getSharedPreferences(
				getActivity().getPackageName() + "_preferences",
				Context.MODE_PRIVATE);

		// Created once and handed to the adapter; later code must clear and refill this same list
		// rather than replace it, or the adapter would keep showing the old one.
		al_Spielplan = new ArrayList<Spiel>();

		adapter = new SpielplanAdapter(getActivity(), R.layout.spielplan_item,
				al_Spielplan);
		// lv_spielplan was assigned in onCreateView, which runs before onActivityCreated.
		lv_spielplan.setAdapter(adapter);
		lv_spielplan.setOnItemClickListener(this);
		this.context = getActivity();
	}

	public void speicherSpielplantAuswahl(int filter_spieltage) {

		SharedPreferences.Editor editor = rblEinstellungen.edit();
		editor.putInt("rblSpieltagFilter", filter_spieltage);
		editor.commit();
	}

	/**
	 * Reloads the list on the calling thread with the current filter and updates the subtitle only
	 * if this page is visible. The list is cleared first, so a parse or read error shows a toast
	 * and leaves it empty; notifyDataSetChanged runs in both cases.
	 */
	final void zeigeSpielplan() {
		if (this.getUserVisibleHint())
			updateAnzeigeSpielplan();

		al_Spielplan.clear();
		leererspieltag = 0;

		ArrayList<Spiel> templist = null;
		try {
			templist = parseXML_Spielplan(this.context, filter_spieltage);

			if (templist != null && templist.size() > 0) {
				for (int i = 0; i < templist.size(); i++) {
					// Records the first index whose result is empty; with no empty result it stays
					// 0. Because the test is leererspieltag <= 0, an empty result at index 0 is
					// replaced by the next one: results "", "", "2:1" end with 1, while "3:0",
					// "1:1", "", "" end with 2.
					if (templist.get(i).getErgebnis().equals("")
							&& leererspieltag <= 0)
						leererspieltag = i;

					al_Spielplan.add(templist.get(i));
				}
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "Fehler beim Laden des Spielplans", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "Fehler beim Laden des Spielplans", Toast.LENGTH_SHORT).show();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_spielplan_view, container,
				false);
		lv_spielplan = (ListView) view.findViewById(R.id.lv_spielplan);

		pb_spielplan = (ProgressBar) view.findViewById(R.id.pb_spielplan);
		pb_spielplan.setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onItemClick(final AdapterView<?> a, final View view,
							final int position, long id) {
		try {
			Spiel tmp = (Spiel) (lv_spielplan.getItemAtPosition(position));
			// The stored link is percent-decoded before it is parsed into a Uri; an empty link
			// only shows a toast.
			String url = Uri.decode(tmp.getUrl());

			if (url == null || url.length() == 0) {
				Toast.makeText(getActivity(), "Kein Spielbericht verlinkt...",
						Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			getActivity().startActivity(intent);
		} catch (Exception E) {
			Log.d("KAN", "Something is wrong...");
			Toast.makeText(getActivity(), "Spielbericht kann nicht geöffnet werden", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_spielplan, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_spielplan_pdftoday:
				// UpdateService is started only when the network check passes; the list itself is
				// reloaded later by the receiver if the service broadcasts mode matches with
				// RESULT_OK.
				if (RBLTools.isNetworkReachable(context, true)) {
					Toast.makeText(getActivity(),
							"Spielplan wird im Hintergrund aktualisiert",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(getActivity(),
							UpdateService.class);
					intent.putExtra("mode", "matches");
					getActivity().startService(intent);
				}
				return super.onOptionsItemSelected(item);

			case R.id.action_spielplan_filter_exibo:
				// Each filter case sets the spielart value and reloads at once; the new value is
				// saved on the next onPause.
				filter_spieltage = 3;
				zeigeSpielplan();
				return true;

			case R.id.action_spielplan_filter_aufstieg:
				filter_spieltage = 2;
				zeigeSpielplan();
				return true;

			case R.id.action_spielplan_filter_bl:
				filter_spieltage = 1;
				zeigeSpielplan();
				return true;

			case R.id.action_spielplan_springe_zum_aktuellem_spieltag:
				// Filter 0 keeps only games whose spielart is 0, which includes games whose sart
				// text failed to parse.
				filter_spieltage = 0;
				zeigeSpielplan();
				// zeigeSpielplan has just recomputed leererspieltag; clamping it to 1 keeps the
				// selection index at least 0. Example: first open game at index 5 selects row 4,
				// one row above it; a value of 0 selects row 0.
				if (leererspieltag - 1 < 0)
					leererspieltag = 1;

				// Posted with a 100 ms delay so the selection is applied after the list has
				// handled notifyDataSetChanged; the runnable reads the field when it runs, not
				// when it is posted.
				handler.postDelayed(new Runnable() {
					public void run() {
						lv_spielplan.setSelection(leererspieltag - 1);
					}
				}, 100L);
				return true;

			case R.id.action_spielplan_filter_remove:
				filter_spieltage = -1;
				zeigeSpielplan();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Each TEXT event is stored in the field named by the most recent start tag; whitespace
	 * between tags is skipped. A Spiel is complete at the closing spiel tag.
	 */
	public final ArrayList<Spiel> parseXML_Spielplan(Context context, int auswahl)
			throws IOException, XmlPullParserException {
		ArrayList<Spiel> templiste = new ArrayList<Spiel>();

		// If the file does not exist yet, openFileInput throws FileNotFoundException, an
		// IOException that both callers catch.
		FileInputStream fis = context.openFileInput("rbl_spieltage.xml");
		InputStreamReader is = new InputStreamReader(fis);
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(is);

		int eventType = xpp.getEventType();

		// Not reset at end tags, so non-whitespace text after a closing tag is still stored in the
		// field of the last opened element.
		String aktuelleXMLHierachie = null;
		Spiel tempspiel = new Spiel();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				aktuelleXMLHierachie = xpp.getName();
			} else if (eventType == XmlPullParser.TEXT && !xpp.isWhitespace()) {

				if ("id".equals(aktuelleXMLHierachie)) {
					try {
						// id, sart and term fall back to 0 when their text is not an integer, for
						// example "12a".
						tempspiel.id = Integer.valueOf(xpp.getText());
					} catch (Exception e) {

						tempspiel.id = 0;
					}
				}

				if ("spieltag".equals(aktuelleXMLHierachie)) {
					tempspiel.spieltag = xpp.getText();
				}

				if ("datum".equals(aktuelleXMLHierachie)) {
					tempspiel.datum = xpp.getText();
				}

				if ("uhrzeit".equals(aktuelleXMLHierachie)) {
					tempspiel.uhrzeit = xpp.getText();
				}

				if ("gegner".equals(aktuelleXMLHierachie)) {
					tempspiel.gegner = xpp.getText();
				}

				if ("ergebnis".equals(aktuelleXMLHierachie)) {
					tempspiel.ergebnis = xpp.getText();
				}

				if ("erghz".equals(aktuelleXMLHierachie)) {
					tempspiel.hergebnis = xpp.getText();
				}

				if ("url".equals(aktuelleXMLHierachie)) {
					tempspiel.url = xpp.getText();
				}

				if ("status".equals(aktuelleXMLHierachie)) {
					tempspiel.status = xpp.getText();
				}

				if ("spielort".equals(aktuelleXMLHierachie)) {
					tempspiel.spielort = xpp.getText();
				}

				if ("sart".equals(aktuelleXMLHierachie)) {
					try {
						tempspiel.spielart = Integer.valueOf(xpp.getText());
					} catch (Exception e) {

						tempspiel.spielart = 0;
					}
				}

				if ("term".equals(aktuelleXMLHierachie)) {
					try {
						tempspiel.terminiert = Integer.valueOf(xpp.getText());
					} catch (Exception e) {

						tempspiel.terminiert = 0;
					}
				}

				if ("zus".equals(aktuelleXMLHierachie)) {
					tempspiel.zuschauer = xpp.getText();
				}

			} else if (eventType == XmlPullParser.END_TAG) {
				if ("spiel".equals(xpp.getName())) {
					// With -1 every game is added; otherwise only games whose spielart matches.
					// initSpiel runs only on added games, and a fresh Spiel is started either way
					// so fields never carry over from one game to the next.
					if (auswahl == -1) {
						tempspiel.initSpiel();
						templiste.add(tempspiel);
					} else {
						if (auswahl == tempspiel.spielart) {

							tempspiel.initSpiel();
							templiste.add(tempspiel);
						}
					}
					tempspiel = new Spiel();
				}
			}

			eventType = xpp.next();
		}
		is.close();

		return templiste;
	}

	/**
	 * Reloads the list only for the service action with RESULT_OK and mode all or matches; other
	 * modes and failed results are ignored. A receiver registered this way runs on the main
	 * thread, so the parse in zeigeSpielplan happens there too.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("de.zalrevia.rblhd.service".equals(action)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					bundle.getString("info");
					int result = bundle.getInt("result");
					String mode = bundle.getString("mode");

					if (result == Activity.RESULT_OK) {

						if (mode.equalsIgnoreCase("all")) {

							zeigeSpielplan();

						} else if (mode.equalsIgnoreCase("matches")) {

							zeigeSpielplan();

						}
					}
				}

			}
		}
	};

	private void updateAnzeigeSpielplan() {
		// Filter values outside -1 to 3 fall to the default branch and keep this current match day
		// subtitle.
		int untertitelID = R.string.spielplan_spieltag_aktuell;

		switch (filter_spieltage) {
			case -1:
				untertitelID = R.string.spielplan_spieltag_alle;
				break;

			case 0:
				untertitelID = R.string.spielplan_spieltag_aktuell;
				break;

			case 1:
				untertitelID = R.string.spielplan_spieltag_bundesliga;
				break;

			case 2:
				untertitelID = R.string.spielplan_spieltag_relegation;
				break;

			case 3:
				untertitelID = R.string.spielplan_spieltag_exibo;
				break;

			default:
				break;
		}

		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(
				R.string.drawermenu_menuitem_spielplan);

		((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(
				untertitelID);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Called when the ViewPager page becomes visible, so the action bar reflects this page's
		// filter; the hint can arrive before the fragment is attached.
		if (isVisibleToUser && getActivity() != null)
			updateAnzeigeSpielplan();
	}

}
