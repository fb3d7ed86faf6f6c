/*
 * Builds the home screen: a swipeable pager of matches read from a locally stored XML file and
 * centred on the current match, plus two child fragments for articles and the press ticker. A
 * refresh from the menu item or, on JELLY_BEAN and later, from a swipe starts UpdateService. The
 * broadcast receiver, registered between onResume and onPause, handles the service's result by
 * refreshing both child fragments and rebuilding the pager. onActivityCreated depends on the views
 * looked up in onCreateView. Parsed matches go into al_spieldaten, and ermittleAktuellesSpiel
 * turns them into a window start and an offset that the adapter and indicator use.
 */
package de.zalrevia.rblhd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.Spiel;
import de.zalrevia.rblhd.objekte.ZoomOutPageTransformer;
import de.zalrevia.rblhd.service.UpdateService;
import de.zalrevia.rblhd.subfragmente.ArtikelFragment;
import de.zalrevia.rblhd.subfragmente.NextMatchFragmentStatePagerAdapter;
import de.zalrevia.rblhd.subfragmente.PresseFragment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Frag_Startseite extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Matches in file order. Created in onCreate and cleared and refilled by initNextMatch, which
	 * adds a Spiel("leer") placeholder whenever no match was parsed, so the list is never empty
	 * afterwards.
	 */
	private ArrayList<Spiel> al_spieldaten;
	private boolean WappenModus = false;
	/**
	 * listenIndex is the current match, listenstart the first index handed to the adapter,
	 * listenende the last index of the nine-wide window, and offset the current match's position
	 * inside that window (4 until ermittleAktuellesSpiel adjusts it).
	 */
	private int spieltag_listenIndex = 0, spieltag_listenstart = 0,
			spieltag_listenende = 0, spieltag_offset = 4, heightViewPagerNextMatch;

	private NextMatchFragmentStatePagerAdapter nextmatchPagerAdapter;
	/**
	 * Package-private; the touch listener set in initNextMatch refers to it.
	 */
	ViewPager vp_nextmatch;
	private Typeface rFont1, rFont2;
	private TextView cnt_ehinweis, us_updateinfo, us_ehinweis, tv_update, tv_wichtigerhinweis;
	private Context fcontext;
	/**
	 * Captured once in onActivityCreated, so a pager rebuilt later from the receiver still
	 * compares match dates against that moment.
	 */
	private long aktuelleZeit;
	private PageIndicator mIndicator;
	private LinearLayout ll_vp;
	/**
	 * Read in onActivityCreated and used in onResume to decide whether to override the pager
	 * height.
	 */
	private float fontScale;

	static Fragment newInstance() {
		return new Frag_Startseite();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		al_spieldaten = new ArrayList<>();
		// Without this call onCreateOptionsMenu is never invoked for this fragment.
		setHasOptionsMenu(true);
	}

    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.actionbar_startseite, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Only the force-update item is handled here; every other item is passed to the superclass
        // and its result returned.
        boolean toreturn = true;
		switch (item.getItemId()) {

		case R.id.action_forceupdate:
			starteDatenUpdate();
            break;
		default:
			toreturn = super.onOptionsItemSelected(item);
            break;
		}
		return toreturn;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Used for fonts, file access, the network check and toasts.
		fcontext = getActivity();

		// The casts here and elsewhere require the host activity to be Act_Startseite.
		WappenModus = ((Act_Startseite) getActivity()).getWappenModus();
		rFont1 = Fontshelper.get(fcontext, "RobotoCondensed-LightItalic.ttf");
		rFont2 = Fontshelper.get(fcontext, "RobotoCondensed-Regular.ttf");

		aktuelleZeit = System.currentTimeMillis();
		
		// These calls use vp_nextmatch, mIndicator and the child containers, which onCreateView
		// has already set up by this point.
		initNextMatch();
		initRBFansArtikel();
		initPresseticker();

		String wichtigeNachricht = ((Act_Startseite) getActivity()).getWichtigeNachricht();
		// An empty message leaves the hint view in its layout visibility; getWichtigeNachricht
		// must not return null.
		if (wichtigeNachricht.length() > 0) {
			tv_wichtigerhinweis.setText(wichtigeNachricht);
			tv_wichtigerhinweis.setVisibility(View.VISIBLE);
		}
		updateUpdateHinweis();
		
		// Font scale of the device; the pager height is converted from dp to pixels
		fontScale = getResources().getConfiguration().fontScale;
        // Converts 190 dp to pixels for this screen's density, e.g. 190 × 2.0 = 380 px on a
        // density of 2.0.
        heightViewPagerNextMatch = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, getActivity().getResources().getDisplayMetrics());  //MAGIC NUMBER
	}

	
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The swipe-refresh layout is only used from JELLY_BEAN on; older devices get a layout
        // without it, and the lookup below is guarded by the same version check.
        View codeview = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? inflater.inflate(R.layout.fragment_startseite, container, false) :
                                                    inflater.inflate(R.layout.fragment_startseite_nosr, container, false);
    	vp_nextmatch = (ViewPager) codeview.findViewById(R.id.vp_nextmatch);
    	mIndicator = (CirclePageIndicator) codeview.findViewById(R.id.ci_nextmatch);
        us_updateinfo = (TextView) codeview.findViewById(R.id.us_updateinfo);
        us_ehinweis = (TextView) codeview.findViewById(R.id.us_ehinweis);
        cnt_ehinweis = (TextView) codeview.findViewById(R.id.cnt_ehinweis);
        tv_wichtigerhinweis = (TextView) codeview.findViewById(R.id.tv_wichtigerhinweis);
        tv_update = (TextView) codeview.findViewById(R.id.tv_updateinfo);
        ll_vp = (LinearLayout) codeview.findViewById(R.id.ll_vp);
        
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mSwipeRefreshLayout = (SwipeRefreshLayout) codeview.findViewById(R.id.swipe_refresh_page);
			mSwipeRefreshLayout.setOnRefreshListener(this);
		}

    	return codeview;
    }


	/**
	 * Remains null below JELLY_BEAN, so every use checks it first.
	 */
	SwipeRefreshLayout mSwipeRefreshLayout = null;

	/**
	 * The spinner is cleared as soon as the service has been asked to start; progress is then
	 * shown by the activity's smooth progress bar until the result broadcast arrives.
	 */
	public void onRefresh() {
		starteDatenUpdate();
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		us_updateinfo.setTypeface(rFont1);
		us_ehinweis.setTypeface(rFont1);
		cnt_ehinweis.setTypeface(rFont2);
		tv_wichtigerhinweis.setTypeface(rFont2);
		// A screen-view hit is sent on every onStart, so returning to the fragment counts again.
		Tracker t = ((RBLApplication) getActivity().getApplication()).getTracker(RBLApplication.TrackerName.APP_TRACKER);
		t.setScreenName("Startseiten Fragment");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tell the fragment that we are done with the update when the update is done
		IntentFilter updateResultIntentFilter = new IntentFilter("de.zalrevia.rblhd.service");
		// Registered here and unregistered in onPause, so results are handled only while the
		// fragment is resumed; a broadcast sent while paused is not seen and the pager is not
		// rebuilt.
		getActivity().registerReceiver(receiver, updateResultIntentFilter);

		if (ll_vp != null){
			//Ensures that the height we set in code is valid
			ViewGroup.LayoutParams params = ll_vp.getLayoutParams();
			// The layout params are changed in place, and only when the font scale is below 1;
			// otherwise the layout's own height stays.
			if (fontScale < 1){
				params.height = heightViewPagerNextMatch;
			}

		}
	}


	@Override
	public void onPause() {
		super.onPause();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	// ########Updatebereich#########

	private void starteDatenUpdate() {
		// An update is started only when the network is reachable and none is running; a running
		// update is reported first, even if there is also no network.
		if (RBLTools.isNetworkReachable(fcontext, true) && !UpdateService.isUpdating) {
			Toast.makeText(getActivity(), "Daten werden im Hintergrund aktualisiert", Toast.LENGTH_SHORT).show();
			((Act_Startseite) getActivity()).zeigeSmoothPBar();
			Intent updateIntent = new Intent(getActivity(), UpdateService.class);
			// The service echoes this mode back in its broadcast, where the receiver checks it.
			updateIntent.putExtra("mode", "all");
			getActivity().startService(updateIntent);
		} else if (UpdateService.isUpdating) {
			Toast.makeText(fcontext, "Fehler: Update läuft bereits", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fcontext, "Fehler: Keine Netzwerkverbindung", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Acts only on RESULT_OK. The modes "all" and "spage" trigger the same refresh; any other mode
	 * skips the refresh but still hides the progress bar and shows the success toast.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("de.zalrevia.rblhd.service".equals(action)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					int resultCode = bundle.getInt("result");
					String mode = bundle.getString("mode");
					if (resultCode == Activity.RESULT_OK) {
						if (mode.equalsIgnoreCase("all")) { // ALL.
							updateRBFansArtikel();
							updatePresseticker();
                            initNextMatch();
						} else if (mode.equalsIgnoreCase("spage")) { // Spieltage.
							updateRBFansArtikel();
							updatePresseticker();
                            initNextMatch();
						}
						((Act_Startseite) getActivity()).versteckeSmoothPBar();
						Toast.makeText(getActivity().getApplicationContext(), "Daten wurden erfolgreich aktualisiert", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};

	// #################NextMatch#################

	final void initNextMatch() {
		// Rebuilt from scratch on every call, both at start-up and after each successful update.
		al_spieldaten.clear();

		// When this check fails, parsing is skipped and only the placeholder page is shown;
		// spieltag_listenstart and spieltag_offset then keep their previous values.
		if (UpdateService.pruefeSpieltage(fcontext)) {
			try {
				// On a read or parse error the trace is printed and any matches added before the
				// error stay in the list.
				parseXML_Spieltage(fcontext);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			// Runs before the placeholder is added, so an empty list yields index 0 and a window
			// start of 0.
			ermittleAktuellesSpiel();
			if (al_spieldaten.size() == 0)
				al_spieldaten.add(new Spiel("leer"));
		} else {
			al_spieldaten.clear();
			al_spieldaten.add(new Spiel("leer"));
		}
		FragmentManager fm = getChildFragmentManager();
		// A fresh adapter each time, starting at the window start computed above.
		nextmatchPagerAdapter = new NextMatchFragmentStatePagerAdapter(fm, al_spieldaten, spieltag_listenstart, WappenModus);
		vp_nextmatch.setAdapter(nextmatchPagerAdapter);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// True draws pages in reverse order, as the zoom-out transform needs.
			vp_nextmatch.setPageTransformer(true, new ZoomOutPageTransformer());
		}
		
		vp_nextmatch.setOnTouchListener (new View.OnTouchListener() {	
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a finger is on the pager, parents may not intercept and swipe-refresh is
				// off, so horizontal swipes do not start a refresh. It is re-enabled on ACTION_UP,
				// and returning false lets the pager still handle the event.
				vp_nextmatch.getParent().requestDisallowInterceptTouchEvent(true);
				if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setEnabled(false);
				switch (event.getAction()){
				case MotionEvent.ACTION_UP:
					if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setEnabled(true);
					break;
				default:
					break;
				}	
				return false;
			}
		});

		mIndicator.setViewPager(vp_nextmatch);
		// Moves to the current match's position inside the window handed to the adapter.
		mIndicator.setCurrentItem(spieltag_offset);

	}

	private void parseXML_Spieltage(Context context) throws IOException, XmlPullParserException {

		// Reads from the app's private storage; a missing file throws FileNotFoundException, an
		// IOException caught in initNextMatch.
		FileInputStream fIn = context.openFileInput("rbl_spieltage.xml");
		InputStreamReader inStreamRead = new InputStreamReader(fIn);

		XmlPullParserFactory xmlFactory = XmlPullParserFactory.newInstance();
		// With namespaces on, getName returns the local tag name that the comparisons below match.
		xmlFactory.setNamespaceAware(true);
		XmlPullParser xml = xmlFactory.newPullParser();
		xml.setInput(inStreamRead);

		int eventType = xml.getEventType();
		String tag = null;
		// One Spiel is filled from the text of the most recent start tag and is added only at the
		// closing spiel tag. A tag left out of an entry keeps that field's default value, and
		// whitespace between tags is skipped.
		Spiel temp_spiel = new Spiel();
		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.START_TAG) {
				// Only the name is remembered, so each text event is assigned by the nearest
				// preceding start tag, e.g. <id>7</id> sets id to 7.
				tag = xml.getName();
			} else if (eventType == XmlPullParser.TEXT && !xml.isWhitespace()) {

				if ("id".equals(tag)) {
					try{
						// Text that is not a number, e.g. "abc", sets id to 0 instead of aborting
						// the parse; sart and term follow the same rule.
						temp_spiel.id = Integer.valueOf(xml.getText());
					} catch (Exception e){
						temp_spiel.id = 0;
					}
				}
				if ("spieltag".equals(tag)) {
					temp_spiel.spieltag = xml.getText();
				}
				if ("datum".equals(tag)) {
					temp_spiel.datum = xml.getText();
				}
				if ("uhrzeit".equals(tag)) {
					temp_spiel.uhrzeit = xml.getText();
				}
				if ("gegner".equals(tag)) {
					temp_spiel.gegner = xml.getText();
				}
				if ("ergebnis".equals(tag)) {
					temp_spiel.ergebnis = xml.getText();
				}
				if ("erghz".equals(tag)) {
					temp_spiel.hergebnis = xml.getText();
				}
				if ("url".equals(tag)) {
					temp_spiel.url = xml.getText();
				}
				if ("status".equals(tag)) {
					temp_spiel.status = xml.getText();
				}
				if ("spielort".equals(tag)) {
					temp_spiel.spielort = xml.getText();
				}
				if ("sart".equals(tag)) {
					try{
						temp_spiel.spielart = Integer.valueOf(xml.getText());
					} catch (Exception e){
						temp_spiel.spielart = 0;
					}
				}
				if ("term".equals(tag)) {
					try{
					temp_spiel.terminiert = Integer.valueOf(xml.getText());
					} catch (Exception e){
						temp_spiel.terminiert = 0;
					}
				}
				if ("zus".equals(tag)) {
					temp_spiel.zuschauer = xml.getText();
				}

			} else if (eventType == XmlPullParser.END_TAG) {
				if ("spiel".equals(xml.getName())) {
					// initSpiel runs before the entry is added, and a new Spiel is created so the
					// next entry does not share fields with this one.
					temp_spiel.initSpiel();
					al_spieldaten.add(temp_spiel);
					temp_spiel = new Spiel();
				}
			}
			eventType = xml.next();
		}
		inStreamRead.close();

	}

	@SuppressLint("SimpleDateFormat")
	public void ermittleAktuellesSpiel() {

		// Picks the first match, in list order, whose date plus 21 hours is still after
		// aktuelleZeit.
		spieltag_listenIndex = 0;
		boolean gefunden = false;
		Calendar.getInstance().getTime();
		long datumL = 0;
		int i;
		for (i = 0; i < al_spieldaten.size(); i++) {

			// Spieldatum ermitteln
			String datumstring = al_spieldaten.get(i).getDatum();
			// Only the text after the first "-" is kept and trimmed, e.g. "Sa - 14.03.2015"
			// becomes "14.03.2015".
			if (datumstring.contains("-")) {
				datumstring = datumstring.substring(datumstring.indexOf("-") + 1).trim();
			}
			datumL = 0;
			try {
				// Parsed as midnight in the default time zone. An unparsable date leaves datumL at
				// 0, so that match always counts as past.
				datumL = new SimpleDateFormat("dd.MM.yyyy").parse(datumstring).getTime();
			} catch (ParseException pex) {
				pex.printStackTrace();
			}

			// Wenn nun das Datum kleiner ist als das aktuelle +21:00 dann wird
			// das aktuelle Spiel erkannt
			long timeDiff = 1000 * 60 * 60 * 21l;
			if (datumL + timeDiff > aktuelleZeit) {
				spieltag_listenIndex = i;
				gefunden = true;
				break;
			}

		}

		if (!gefunden) {
			// With no future match the last match is current; an empty list stays at 0.
			spieltag_listenIndex = al_spieldaten.size();
			if (spieltag_listenIndex > 0) {
				spieltag_listenIndex--; // da liegt das letzte Spiel (Offset)
			}
		}

		// A nine-entry window, four matches either side of the current one.
		spieltag_listenstart = spieltag_listenIndex - 4;
		spieltag_listenende = spieltag_listenIndex + 4;
		spieltag_offset = 4;

		// Liste nicht zu früh enden
		if (spieltag_listenende > al_spieldaten.size() - 1) {
			int differenz = al_spieldaten.size() - 1;
			differenz = Math.abs(differenz - spieltag_listenende) + 4;
			spieltag_offset = differenz;
			spieltag_listenstart = spieltag_listenstart - differenz + 4;
		}

		// Clamp at the start: the window starts at 0, so the offset is the current index itself,
		// e.g. 1 for index 1. Both clamps can apply on a short list, and then this one sets the
		// final offset.
		if (spieltag_listenstart < 0) { // Liste nicht zu früh anfangen
			spieltag_offset = spieltag_listenIndex;
			spieltag_listenstart = 0;
		}
	}

	// ###############Pressetickerbereich################

	private void initPresseticker() {

		// replace drops any fragment already in f_pticker. The tag is how updatePresseticker and
		// onDestroyView find it again, and the commit runs asynchronously.
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.f_pticker, PresseFragment.newInstance(), "PRESSEFRAGMENT");
		fragmentTransaction.commit();

	}
	
	private void initRBFansArtikel() {
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.f_artikel, ArtikelFragment.newInstance(), "ARTIKELFRAGMENT");
		fragmentTransaction.commit();
	}

	final void updateRBFansArtikel() {
		// Null before the add transaction has executed or after removal; the update is then
		// skipped.
		ArtikelFragment artikelfragment = ((ArtikelFragment) getChildFragmentManager().findFragmentByTag("ARTIKELFRAGMENT"));
		if (artikelfragment != null) {
			artikelfragment.updateArtikelansicht();
		}
	}

	final void updatePresseticker() {
		PresseFragment pressetickerfrag = ((PresseFragment) getChildFragmentManager().findFragmentByTag("PRESSEFRAGMENT"));
		if (pressetickerfrag != null) {
			pressetickerfrag.updatePressetickerAnsicht();
		}
	}

	private void updateUpdateHinweis() {
		long timestamp = ((Act_Startseite) getActivity()).getLastUpdatedAll();
		// A timestamp of 0 means no full update has been recorded yet.
		if (timestamp == 0) {
			tv_update.setText("Datenupdate: kein Update durchgeführt");
		} else {
			// Fixed German date pattern, e.g. 14.03.2015.
			SimpleDateFormat dFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
			String feeddatum = dFormat.format(new Date(timestamp));
			tv_update.setText("Datenupdate: " + feeddatum);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		FragmentManager fm = getChildFragmentManager();

		// Garbage-Collection von Fragmenten
		FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
		PresseFragment currentFragment = (PresseFragment) fm.findFragmentByTag("PRESSEFRAGMENT");
		if (currentFragment != null) {
			fragmentTransaction2.remove(currentFragment);
			fragmentTransaction2.commitAllowingStateLoss();
		}
		fragmentTransaction2 = fm.beginTransaction();
		ArtikelFragment currentFragment2 = (ArtikelFragment) fm.findFragmentByTag("ARTIKELFRAGMENT");
		if (currentFragment2 != null) {
			fragmentTransaction2.remove(currentFragment2);
			fragmentTransaction2.commitAllowingStateLoss();
		}
		fragmentTransaction2 = fm.beginTransaction();
		Frag_Spieltag currentFragment3 = (Frag_Spieltag) fm.findFragmentByTag("SPIELTAGFRAGMENT");
		if (currentFragment3 != null) {
			fragmentTransaction2.remove(currentFragment3);
			fragmentTransaction2.commitAllowingStateLoss();
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Sets the action bar title on becoming visible, but only while attached, since the hint
		// can arrive before attachment.
		if (isVisibleToUser) {
			if (getActivity() != null) {
				((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
				((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.subtitle_startseite);
			}
		}

	}

}
