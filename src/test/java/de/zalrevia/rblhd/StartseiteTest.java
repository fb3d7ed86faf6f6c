/*
 * Checks the home page of the main activity with and without downloaded data: the match slider,
 * the article and press tiles, the notice line, the update date and the analytics screen hit.
 * update() runs the full update service synchronously, starte() builds the activity and lets
 * queued work finish, and tippe() taps a tile with a bare ACTION_UP. Further tests write fixture
 * and press data directly, trigger a refresh with and without network, follow tile links, and step
 * through the matchday page and the drawer tabs. TestHost.startServer() runs before each test.
 */
package de.zalrevia.rblhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import de.zalrevia.rblhd.objekte.PresseEintrag;
import de.zalrevia.rblhd.objekte.PresseHandler;
import de.zalrevia.rblhd.providers.PTicker_DataSource;
import de.zalrevia.rblhd.service.UpdateService;
import de.zalrevia.rblhd.subfragmente.ArtikelView;
import de.zalrevia.rblhd.subfragmente.PresseView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartseiteTest {
	@Before
	public void setUp() {
		TestHost.startServer();
	}

	/**
	 * Runs UpdateService with mode "all" on the calling thread against the application context, so
	 * tests can call it before any activity exists.
	 */
	private static void update() {
		Robolectric.buildIntentService(UpdateService.class,
				new Intent(RuntimeEnvironment.getApplication(), UpdateService.class).putExtra("mode", "all"))
				.create().handleIntent();
	}

	/**
	 * idle() after setup lets work posted during creation run before the caller inspects views.
	 */
	private static Act_Startseite starte() {
		Act_Startseite activity = Robolectric.buildActivity(Act_Startseite.class).setup().get();
		TestHost.idle();
		return activity;
	}

	private static Frag_Startseite startseite(Act_Startseite activity) {
		return AppStartTest.seite(activity, Frag_Startseite.class);
	}

	/**
	 * Sends only an up event at (0,0), with no preceding down; the tiles open their link from this
	 * single event.
	 */
	private static void tippe(View kachel) {
		kachel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * After a full update and a preset notice, the slider has 9 pages and the article and press
	 * tiles are shown. The notice appears with its text, and the update line shows a
	 * day.month.year date. The first hit recorded by the app tracker carries "Startseiten
	 * Fragment" in its &cd field.
	 */
	@Test
	public void homePageShowsMatchesArticlesPressNoticeAndUpdateDate() {
		update();
		Act_Einstellungen.getAnwendungsEinstellungen(RuntimeEnvironment.getApplication()).edit()
				.putString("wichtigerHinweis", "Stadion gesperrt").commit();
		Act_Startseite activity = starte();
		assertEquals("Startseite", activity.getActionBar().getSubtitle());

		ViewPager slider = (ViewPager) activity.findViewById(R.id.vp_nextmatch);
		assertEquals(9, slider.getAdapter().getCount());
		assertEquals("Neuer Rasen im Stadion",
				((TextView) activity.findViewById(R.id.artikelview1).findViewById(R.id.tv_artikel_schlagzeile)).getText());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.artikelview3).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.PView5).getVisibility());
		TextView hinweis = (TextView) activity.findViewById(R.id.tv_wichtigerhinweis);
		assertEquals(View.VISIBLE, hinweis.getVisibility());
		assertEquals("Stadion gesperrt", hinweis.getText());
		assertTrue(((TextView) activity.findViewById(R.id.tv_updateinfo)).getText().toString().matches("Datenupdate: \\d\\d\\.\\d\\d\\.\\d{4}"));

		Tracker tracker = ((RBLApplication) activity.getApplication()).getTracker(RBLApplication.TrackerName.APP_TRACKER);
		assertEquals("Startseiten Fragment", tracker.hits.get(0).get("&cd"));
	}

	/**
	 * Without an update, the slider has a single page, both info texts are visible, and the update
	 * line says no update has been done.
	 */
	@Test
	public void withoutDataTheHomePageAsksForAnUpdate() {
		Act_Startseite activity = starte();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_nextmatch)).getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ainfo).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_maininfo).getVisibility());
		assertEquals("Datenupdate: kein Update durchgef\u00fchrt", ((TextView) activity.findViewById(R.id.tv_updateinfo)).getText());
	}

	/**
	 * Writes five fixtures straight into the match file, three with past dates and two with future
	 * dates. The slider gets one page per fixture and opens on index 3, which is the first future
	 * match. Moving to the last page must then run without error.
	 */
	@Test
	public void shortFixtureListGivesOneSlidePerMatchAndOpensOnTheNextOne() throws Exception {
		StringBuilder xml = new StringBuilder("<spiele>\n");
		for (String datum : new String[] { "01.08.2015", "08.08.2015", "15.08.2015", "01.08.2099", "08.08.2099" }) {
			xml.append("<spiel><id>1</id><spieltag>Spieltag</spieltag><datum>").append(datum).append("</datum><uhrzeit>13:00</uhrzeit>"
					+ "<gegner>RB Leipzig : VfL Bochum</gegner><status>-</status><spielort>Leipzig</spielort><sart>0</sart><term>1</term><zus>0</zus></spiel>\n");
		}
		// Mode 0 is Context.MODE_PRIVATE, which replaces any existing file. try-with-resources
		// closes the stream before the activity reads the file.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(UpdateService.RBL_SPIELTAGE, 0)) {
			out.write(xml.append("</spiele>").toString().getBytes("UTF-8"));
		}
		Act_Startseite activity = starte();
		ViewPager slider = (ViewPager) activity.findViewById(R.id.vp_nextmatch);
		assertEquals(5, slider.getAdapter().getCount());
		assertEquals(3, slider.getCurrentItem());
		slider.setCurrentItem(4);
		TestHost.idle();
	}

	/**
	 * With a single press entry inserted, only the first press tile is visible, the second is
	 * gone, and the main info text is hidden.
	 */
	@Test
	public void pressTilesShowWithFewerThanFiveEntries() throws Exception {
		PTicker_DataSource presse = new PTicker_DataSource(RuntimeEnvironment.getApplication());
		presse.insertPresseTicker(new JSONObject("{id:1,tit:'Eins',url:'http://x.example/1',src_id:1,src_name:'LVZ',msg:'',"
				+ "dat:'01.12.2026',datum:'2026-12-01 10:00:00'}"));
		presse.close();
		Act_Startseite activity = starte();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.PView1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.PView2).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_maininfo).getVisibility());
	}

	/**
	 * The refresh item shows the progress bar and starts one service. Once that service has run,
	 * the bar is hidden again, the success toast shows, and the article box, the press box and the
	 * 9-page slider are filled.
	 */
	@Test
	public void refreshRunsTheFullUpdateAndReloadsTheBoxes() throws Exception {
		Act_Startseite activity = starte();
		startseite(activity).onOptionsItemSelected(new RoboMenuItem(R.id.action_forceupdate));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.smooth_pbar).getVisibility());
		assertEquals(1, TestHost.runStartedServices());
		assertEquals(View.GONE, activity.findViewById(R.id.smooth_pbar).getVisibility());
		assertEquals("Daten wurden erfolgreich aktualisiert", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.artikelview1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.PView1).getVisibility());
		assertEquals(9, ((ViewPager) activity.findViewById(R.id.vp_nextmatch)).getAdapter().getCount());
	}

	/**
	 * onRefresh without an active network starts no service and shows the network error toast.
	 */
	@Test
	public void refreshWithoutNetworkStartsNothing() {
		Act_Startseite activity = starte();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		startseite(activity).onRefresh();
		assertNull(shadowOf(activity).getNextStartedService());
		assertEquals("Fehler: Keine Netzwerkverbindung", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Each tile opens its own link. Article tile 1 and press tiles 1 and 5 start browser intents
	 * with their URLs. Press tile 4, whose source is 15 rather than 5, starts Act_HTML instead,
	 * and building that activity from the intent loads a mobile press page with id 103 into its
	 * WebView.
	 */
	@Test
	public void articleAndPressClicksOpenWhatTheyLink() {
		update();
		Act_Startseite activity = starte();
		tippe(activity.findViewById(R.id.artikelview1));
		assertEquals("http://www.newsportal.example/artikel/4?mobile=true", shadowOf(activity).getNextStartedActivity().getDataString());

		assertEquals(5, ((PresseView) activity.findViewById(R.id.PView1)).getPresseQuelle());
		tippe(activity.findViewById(R.id.PView1));
		assertEquals("http://www.newsportal.example/presse/6", shadowOf(activity).getNextStartedActivity().getDataString());

		tippe(activity.findViewById(R.id.PView5));
		assertEquals("http://wap.newsportal.example/presse/2", shadowOf(activity).getNextStartedActivity().getDataString());

		assertEquals(15, ((PresseView) activity.findViewById(R.id.PView4)).getPresseQuelle());
		tippe(activity.findViewById(R.id.PView4));
		Intent html = shadowOf(activity).getNextStartedActivity();
		assertEquals(Act_HTML.class.getName(), html.getComponent().getClassName());
		Act_HTML ansicht = Robolectric.buildActivity(Act_HTML.class, html).setup().get();
		assertEquals("http://portal.example/mobile/pressemeldung_mobile.php?id=103",
				shadowOf((android.webkit.WebView) ansicht.findViewById(R.id.ticker_webview)).getLastLoadedUrl());
	}

	@Test
	public void pressLinksKeepHttpsAndAddTheScheme() throws Exception {
		Act_Startseite activity = starte();
		PresseEintrag eintrag = new PresseEintrag();
		eintrag.setUrl("https://www.sport.example/a");
		PresseHandler.zeigePresseNachricht(activity, eintrag);
		assertEquals("https://www.sport.example/a", shadowOf(activity).getNextStartedActivity().getDataString());
		eintrag.setUrl("sport.example/b");
		PresseHandler.zeigePresseNachricht(activity, eintrag);
		assertEquals("http://www.sport.example/b", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Matchday 34 is shown first, with four children in the list. Child 1 holds a game with both
	 * team names and a home crest. Forward stays at 34, so 34 is the upper bound, while back moves
	 * to 33, where child 1 shows the result 1:3.
	 */
	@Test
	public void matchdayShowsGamesWithCrestsAndSteps() throws Exception {
		final Act_Startseite activity = starte();
		AppStartTest.waehle(activity, "Spieltag");
		final Frag_Spieltag spieltag = AppStartTest.seite(activity, Frag_Spieltag.class);
		TestHost.waitFor(() -> spieltag.ll_spieltag.getChildCount() == 4);
		assertEquals(34, spieltag.spieltag);
		View zeile = spieltag.ll_spieltag.getChildAt(1);
		assertEquals("RB Leipzig", ((TextView) zeile.findViewById(R.id.element_tabelle_spieltag_heim)).getText());
		assertEquals("1. FC Kaiserslautern", ((TextView) zeile.findViewById(R.id.element_tabelle_spieltag_ausw)).getText());
		assertNotNull(((ImageView) zeile.findViewById(R.id.element_tabelle_spieltag_heim_wappen)).getDrawable());
		assertEquals("SC Paderborn 07", ((TextView) spieltag.ll_spieltag.getChildAt(2).findViewById(R.id.element_tabelle_spieltag_heim)).getText());

		spieltag.getView().findViewById(R.id.btn_spieltag_vor).performClick();
		assertEquals(34, spieltag.spieltag);
		spieltag.getView().findViewById(R.id.btn_spieltag_zurueck).performClick();
		assertEquals(33, spieltag.spieltag);
		TestHost.waitFor(() -> "1:3".equals(((TextView) spieltag.ll_spieltag.getChildAt(1)
				.findViewById(R.id.element_tabelle_spieltag_ergebnis)).getText().toString()));
	}

	/**
	 * Each drawer label selects its own pager index: Kader 4, Tabelle 2 and Spielplan 3.
	 */
	@Test
	public void drawerTabsOfTheMainSectionOpen() {
		Act_Startseite activity = starte();
		for (String[] tab : new String[][] { { "Kader", "4" }, { "Tabelle", "2" }, { "Spielplan", "3" } }) {
			AppStartTest.waehle(activity, tab[0]);
			assertEquals(Integer.parseInt(tab[1]), AppStartTest.pager(activity).getCurrentItem());
		}
	}
}
