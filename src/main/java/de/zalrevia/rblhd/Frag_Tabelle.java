/*
 * Shows one of five league tables, chosen by index 0 to 4 from the options menu, as a list whose
 * backing list al_Tabelle is filled from a local XML file parsed into Tabelleneintrag rows.
 * onCreateView must run before onActivityCreated, which creates the list and adapter and binds
 * them to lv_tabelle. onStart then loads the file once through LadeTabelleAsync. A swipe or the
 * update menu entry starts UpdateService in "table" mode. Its broadcast, received only between
 * onResume and onPause, makes zeigeTabelle re-read the file on the UI thread.
 */
package de.zalrevia.rblhd;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.Xml;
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

import de.zalrevia.rblhd.adapter.TabellenAdapter;
import de.zalrevia.rblhd.objekte.Tabelleneintrag;
import de.zalrevia.rblhd.service.UpdateService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Frag_Tabelle extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener {

	/**
	 * Shared with the adapter and LadeTabelleAsync. It is cleared and refilled in place, never
	 * replaced, so the adapter keeps the same instance. It stays null until onActivityCreated.
	 */
	ArrayList<Tabelleneintrag> al_Tabelle = null;
	
	TabellenAdapter adapter;
	Context fcontext;
	
	/**
	 * Index of the shown table. It selects both the file in UpdateService.RBL_TABELLEN_AUSWAHL and
	 * the subtitle string.
	 */
	int ausgewaehlteTabelle = 0;
	
	private ProgressBar pb_tabelle;
	private ListView lv_tabelle;
	SwipeRefreshLayout mSwipeRefreshLayout;
	final Handler handler = new Handler();

	static Fragment newInstance() {
		return new Frag_Tabelle();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Loads only when UpdateService.pruefeTabellen returns true and the list is still empty,
		// so a restart of an already filled fragment does not parse again.
		if (UpdateService.pruefeTabellen(getActivity())) {
			// Tabellen jeweils nur einmal laden
			if ((al_Tabelle == null || al_Tabelle.size() <= 0)) {
				// The task turns the swipe spinner on in its constructor and parses off the UI
				// thread. The rows reach al_Tabelle in its onPostExecute.
				new LadeTabelleAsync(this, getActivity()
						.getApplicationContext(), mSwipeRefreshLayout,
						ausgewaehlteTabelle).execute((Object[]) null);
			}
		} 
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	
	//Zum Erhalt von Benachrichtigungen des UpdateServices
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Must match the action in the IntentFilter registered in onResume.
			if ("de.zalrevia.rblhd.service".equals(action)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					bundle.getString("info");
					int resultCode = bundle.getInt("result");
					String mode = bundle.getString("mode");

					switch (resultCode) {
					// Modes "all" and "table" both re-read the currently selected table. Any other
					// mode is ignored.
					case Activity.RESULT_OK:
						if (mode.equalsIgnoreCase("all")) {
							zeigeTabelle(fcontext, ausgewaehlteTabelle);
						} else if (mode.equalsIgnoreCase("table")) {
							zeigeTabelle(fcontext, ausgewaehlteTabelle);
						}
						break;

					case Activity.RESULT_CANCELED:
						break;

					default:
						break;
					}
				}
			}
		}
	};
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Register broadcast receiver
		IntentFilter filter = new IntentFilter("de.zalrevia.rblhd.service");
		// Paired with the unregister in onPause, so broadcasts sent while the fragment is paused
		// are not delivered here.
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregister broadcast receiver
		getActivity().unregisterReceiver(receiver);
	}
	

	@Override // Main Activity wurde erzeugt
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		// Created here rather than in onCreateView's output, after lv_tabelle has been set, so the
		// adapter and the async loader share this one list.
		al_Tabelle = new ArrayList<Tabelleneintrag>();
		adapter = new TabellenAdapter(getActivity(), R.layout.one_tabelle,
				al_Tabelle);

		// Header für Tabelle hinzufügen
		View headerView = getActivity().getLayoutInflater().inflate(
				R.layout.twohd_head, null);

		// The header is added before setAdapter, the order older ListView versions require. It
		// also shifts item positions by one, so position 0 is the header.
		lv_tabelle.addHeaderView(headerView);
		lv_tabelle.setAdapter(adapter);
		lv_tabelle.setOnItemClickListener(this);
		
		// fcontext is the activity and is used later for parsing and network checks. It is null
		// before this point.
		fcontext = getActivity();
	}

	// Anhand tabellenindex wird tabelle geladen
	final void zeigeTabelle(Context context, int tabelleninhalt) {
		// Parses synchronously on the calling thread. On a parse or I/O error a toast is shown and
		// the list stays empty.
		ausgewaehlteTabelle = tabelleninhalt;
		zeigeTabname(tabelleninhalt);

		// Cleared before parsing, so a failed load shows an empty table rather than the previous
		// one.
		al_Tabelle.clear();
					
		try {
			ArrayList<Tabelleneintrag> templist = parseXML_Tabelle(
					context, tabelleninhalt);

			if (templist != null && templist.size() > 0) {
				for (int i = 0; i < templist.size(); i++) {
					al_Tabelle.add(templist.get(i));
				}
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Log.d("KAN", "Fehler beim Parsen der Tabelle");
			Toast.makeText(getActivity(), "Fehler beim Parsen der Tabelle", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("KAN", "Fehler beim Laden der Tabelle");
			Toast.makeText(getActivity(), "Fehler beim Laden der Tabelle", Toast.LENGTH_SHORT).show();
		}
		// Runs after errors too, so the view always reflects the cleared or refilled list.
		adapter.notifyDataSetChanged();
	}

	
	// Zeigt aktuellen Tabellennamen als Untertitel in der Action Bar
	private void zeigeTabname(int spiegelindex) {
		// Skipped while the fragment is not marked visible, so a page that is not showing does not
		// overwrite the subtitle.
		if(getUserVisibleHint()){
			Integer spiegelnameindex = R.string.s_tablename1;
			switch (spiegelindex) {
			case 0:
				spiegelnameindex = R.string.s_tablename1;
				break;
			case 1:
				spiegelnameindex = R.string.s_tablename2;
				break;
			case 2:
				spiegelnameindex = R.string.s_tablename3;
				break;
			case 3:
				spiegelnameindex = R.string.s_tablename4;
				break;
			case 4:
				spiegelnameindex = R.string.s_tablename5;
				break;
			// Unknown indexes keep the s_tablename1 set above.
			default:
				break;
			}

			// The cast requires the host activity to be an ActionBarActivity.
			String name = getActivity().getResources().getString(spiegelnameindex);
			((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(name);
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_twohd, container, false);
		lv_tabelle = (ListView) view.findViewById(R.id.lv_tabelle);
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			lv_tabelle.getItemAtPosition(position);
		} catch (Exception e) {
			Log.d("KAN", "Something is wrong...");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.tabelle, menu);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean rc = false;
		switch (item.getItemId()) {
		case R.id.action_tabupdate:
			// The update starts only when the network is reachable. Either way the result comes
			// from the superclass, not true.
			if(RBLTools.isNetworkReachable(fcontext, true)) {
				Toast.makeText(getActivity(), "Tabellen werden im Hintergrund aktualisiert", 
							Toast.LENGTH_SHORT).show();
				// Im Hintergrund realisieren dann Update
				Intent intent = new Intent(getActivity(), UpdateService.class);
				// The service's broadcast for mode "table" triggers zeigeTabelle in the receiver.
				intent.putExtra("mode", "table");
				getActivity().startService(intent);
			}
			rc = super.onOptionsItemSelected(item);
			break;
		case R.id.action_spiegel1:
			// zeigeTabelle also sets this field, so each menu entry just maps to an index 0 to 4.
			ausgewaehlteTabelle = 0;
			zeigeTabelle(fcontext, 0);
			rc = true;
			break;
		case R.id.action_spiegel2:
			ausgewaehlteTabelle = 1;
			zeigeTabelle(fcontext, 1);
			rc = true;
			break;
		case R.id.action_spiegel3:
			ausgewaehlteTabelle = 2;
			zeigeTabelle(fcontext, 2);
			rc = true;
			break;
		case R.id.action_spiegel4:
			ausgewaehlteTabelle = 3;
			zeigeTabelle(fcontext, 3);
			rc = true;
			break;
		case R.id.action_spiegel5:
			ausgewaehlteTabelle = 4;
			zeigeTabelle(fcontext, 4);
			rc = true;
			break;
		
		default:
			rc = super.onOptionsItemSelected(item);
			break;
		}
		return rc;
	}

	
	final ArrayList<Tabelleneintrag> parseXML_Tabelle(Context context, Integer spiegelauswahl) throws IOException,
			XmlPullParserException {

		// Read once per parse and passed to the coat-of-arms lookup for every row.
		Boolean wappenModus = RBLTools.holeWappenModus(context);
		
		ArrayList<Tabelleneintrag> liste = new ArrayList<Tabelleneintrag>();
		XmlPullParser parser = Xml.newPullParser();
		// The index selects a file in app-private storage. An index outside the array throws
		// ArrayIndexOutOfBoundsException, and a missing file throws FileNotFoundException, an
		// IOException the callers catch.
		FileInputStream fis = context.openFileInput(UpdateService.RBL_TABELLEN_AUSWAHL[spiegelauswahl]);

		parser.setInput(new InputStreamReader(fis));

		int event;
		String text = null;
		String tag = null;
		// Collects fields until the closing row tag, then gets added and replaced by a fresh
		// entry.
		Tabelleneintrag one_tab = new Tabelleneintrag();
		
		// tag holds the name of the last start tag, and each non-whitespace text event goes to the
		// field of that tag. Example: <row><id>3</id><na> Team </na><pkt>7</pkt></row> gives id 3,
		// name "Team", punkte "7", then the row is added at </row>.
		for (event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			switch (event) {
			case XmlPullParser.START_TAG:
				tag = parser.getName();
				break;
			case XmlPullParser.TEXT:
				// Whitespace between tags belongs to no field.
				if (parser.isWhitespace())
					break;
				text = parser.getText();

				// The text must be a decimal integer, or Integer.valueOf throws
				// NumberFormatException, which the callers do not catch.
				if ("id".equals(tag))
					one_tab.id = Integer.valueOf(text);
				// Only the name is trimmed. The other fields are stored as the raw text.
				if ("na".equals(tag))
					one_tab.name = text.trim();
				if("sp".equals(tag))
					one_tab.spiele = text;
				if("si".equals(tag))
					one_tab.siege = text;
				if("un".equals(tag))
					one_tab.unentschieden = text;
				if("ni".equals(tag))
					one_tab.niederlagen = text;
				if("to".equals(tag))
					one_tab.tore = text;
				if("gt".equals(tag))
					one_tab.gegentore = text;
				if("dif".equals(tag))
					one_tab.differenz = text;
				if("pkt".equals(tag))
					one_tab.punkte = text;

				break;
			case XmlPullParser.END_TAG:
				if ("row".equals(parser.getName())) {
					// Done at the end of the row, after all fields are set, so the lookup sees the
					// trimmed name.
					one_tab.wappen = RBLTools.holeMannschaftswappen(one_tab.name, false, wappenModus);
					
					liste.add(one_tab);
					one_tab = new Tabelleneintrag();
				}
				break;
			default:
				break;
			}
		}
		fis.close();
		return liste;
	}

	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser){
	    super.setUserVisibleHint(isVisibleToUser);
	    // Refreshes the subtitle to this fragment's table each time it becomes visible.
	    if(isVisibleToUser) 
	    	zeigeTabname(ausgewaehlteTabelle);
	}

	
	@Override
	public void onRefresh() {
		// When reachable, the spinner stops after 1000 ms and the service is started then.
		// Otherwise the spinner stops at once.
		if(RBLTools.isNetworkReachable(fcontext, true)) {
			Toast.makeText(getActivity(), "Tabellen werden im Hintergrund aktualisiert", Toast.LENGTH_SHORT).show();
			// Post a job with a delay of 1000 ms
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mSwipeRefreshLayout.setRefreshing(false);
					// Im Hintergrund realisieren dann Update
					Intent intent = new Intent(getActivity(), UpdateService.class);
					intent.putExtra("mode", "table");
					getActivity().startService(intent);
				}
			}, 1000);
		} else {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}
	

}
