/*
 * Robolectric tests for the league screens, run against a local server started by TestHost before
 * each test. update runs UpdateService synchronously for one mode. The fragments are shown through
 * TestHost.zeige, and their lists are polled with TestHost.waitFor until the expected rows exist.
 * The tests cover the table, schedule, squad, player info, jersey and crest downloads, and league
 * teams.
 */
package de.zalrevia.rblhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.zalrevia.rblhd.objekte.Spiel;
import de.zalrevia.rblhd.objekte.Spieler;
import de.zalrevia.rblhd.service.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class LigaScreensTest {
	private Act_Startseite activity;

	@Before
	public void setUp() {
		// Started before the activity so that the activity's start-up requests find the server.
		TestHost.startServer();
		activity = Robolectric.buildActivity(Act_Startseite.class).setup().get();
	}

	private void update(String mode) {
		// handleIntent runs onHandleIntent on the test thread, so the files are written when it
		// returns; TestHost.idle then handles what was posted.
		Robolectric.buildIntentService(UpdateService.class,
				new Intent(activity, UpdateService.class).putExtra("mode", mode)).create().handleIntent();
		TestHost.idle();
	}

	private static void klicke(ListView lv, int position) {
		// The row view from the adapter is passed as the clicked view, with position also used as
		// id.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	@Test
	public void tableShowsTheDownloadedTablesAndSwitchesBetweenThem() throws Exception {
		update("table");
		final Frag_Tabelle tabelle = new Frag_Tabelle();
		TestHost.zeige(activity, tabelle);
		// The table loads asynchronously, so the test polls until all 18 teams are in the list.
		TestHost.waitFor(() -> tabelle.al_Tabelle.size() == 18);
		ListView lv = (ListView) tabelle.getView().findViewById(R.id.lv_tabelle);
		// Position 1 holds place 1, and its crest must be loaded.
		View zeile = lv.getAdapter().getView(1, null, lv);
		assertEquals("1", ((TextView) zeile.findViewById(R.id.tvplatz)).getText().toString().trim());
		assertNotNull(((ImageView) zeile.findViewById(R.id.ivwappen)).getDrawable());

		// Switching to the home table sets the subtitle and ausgewaehlteTabelle to 1; the team
		// count stays 18.
		tabelle.onOptionsItemSelected(new RoboMenuItem(R.id.action_spiegel2));
		assertEquals("Heimtabelle", activity.getActionBar().getSubtitle());
		assertEquals(18, tabelle.al_Tabelle.size());
		assertEquals(1, tabelle.ausgewaehlteTabelle);

		tabelle.onOptionsItemSelected(new RoboMenuItem(R.id.action_tabupdate));
		// The update item only starts the service; the test checks the mode extra of the started
		// intent.
		Intent gestartet = shadowOf(activity).getNextStartedService();
		assertEquals("table", gestartet.getStringExtra("mode"));
	}

	@Test
	public void tableWithoutFilesStaysEmptyUntilTheUpdateReports() throws Exception {
		Frag_Tabelle tabelle = new Frag_Tabelle();
		TestHost.zeige(activity, tabelle);
		assertEquals(0, tabelle.al_Tabelle.size());
		tabelle.onOptionsItemSelected(new RoboMenuItem(R.id.action_tabupdate));
		// With no files the list is empty. runStartedServices runs the one started service, after
		// which the table has 18 rows without a new zeige.
		assertEquals(1, TestHost.runStartedServices());
		assertEquals(18, tabelle.al_Tabelle.size());
	}

	@Test
	public void fixturesListFilterJumpAndOpenTheReport() throws Exception {
		update("matches");
		final Frag_Spielplan spielplan = new Frag_Spielplan();
		TestHost.zeige(activity, spielplan);
		TestHost.waitFor(() -> spielplan.al_Spielplan.size() == 12);
		// leererspieltag is 6 on the full 12-row list.
		assertEquals(6, spielplan.leererspieltag);

		// Jumping to the current matchday shrinks the list to 10 rows and leererspieltag to 5.
		// After idling, the list selects position 4.
		spielplan.onOptionsItemSelected(new RoboMenuItem(R.id.action_spielplan_springe_zum_aktuellem_spieltag));
		assertEquals(10, spielplan.al_Spielplan.size());
		assertEquals(5, spielplan.leererspieltag);
		TestHost.idle();
		assertEquals(4, spielplan.lv_spielplan.getSelectedItemPosition());

		// The exibo filter leaves one match, and removing the filter restores all 12.
		spielplan.onOptionsItemSelected(new RoboMenuItem(R.id.action_spielplan_filter_exibo));
		assertEquals(1, spielplan.al_Spielplan.size());
		spielplan.onOptionsItemSelected(new RoboMenuItem(R.id.action_spielplan_filter_remove));
		assertEquals(12, spielplan.al_Spielplan.size());

		// Row 1 has a report link and opens it as an activity with that URL. Row 0 has none and
		// only shows a toast.
		klicke(spielplan.lv_spielplan, 1);
		Intent bericht = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://www.team-portal.example/spielbericht/2", bericht.getDataString());
		klicke(spielplan.lv_spielplan, 0);
		assertEquals("Kein Spielbericht verlinkt...", ShadowToast.getTextOfLatestToast());

		// After the schedule file is deleted, another filter fails to load. It shows the error
		// toast and leaves the list empty.
		activity.deleteFile(UpdateService.RBL_SPIELTAGE);
		spielplan.onOptionsItemSelected(new RoboMenuItem(R.id.action_spielplan_filter_bl));
		assertEquals("Fehler beim Laden des Spielplans", ShadowToast.getTextOfLatestToast());
		assertEquals(0, spielplan.lv_spielplan.getCount());
	}

	@Test
	public void unknownTeamsJerseyIsDownloadedAndCached() throws Exception {
		update("matches");
		final Frag_Spielplan spielplan = new Frag_Spielplan();
		TestHost.zeige(activity, spielplan);
		TestHost.waitFor(() -> spielplan.al_Spielplan.size() == 12);
		// Row 0's home team has no bundled jersey, so its picture is downloaded.
		Spiel testspiel = spielplan.al_Spielplan.get(0);
		assertEquals("SV Beispielstadt", testspiel.getHeim());
		View zeile = spielplan.adapter.getView(0, null, spielplan.lv_spielplan);
		final ImageView heimlogo = (ImageView) zeile.findViewById(R.id.heimlogo);
		final RBLApplication app = (RBLApplication) activity.getApplication();
		// The picture arrives asynchronously; a width of 32 marks the downloaded bitmap, which is
		// also stored in the jersey data source.
		TestHost.waitFor(() -> ((BitmapDrawable) heimlogo.getDrawable()).getBitmap().getWidth() == 32);
		assertTrue(app.trikotdatasource.sucheTrikot("SV Beispielstadt"));
		assertEquals(32, app.trikotdatasource.ladeTrikot("SV Beispielstadt").getWidth());
	}

	@Test
	public void crestsWithoutImageOrFromABrokenDownloadLoadNothing() throws Exception {
		RBLApplication app = (RBLApplication) activity.getApplication();
		// Entries inserted with only a name have no image, so loading them returns null.
		app.wappendatasource.insertWappen("FC Ohnebild");
		assertNull(app.wappendatasource.ladeWappen("FC Ohnebild"));
		app.trikotdatasource.insertTrikot("FC Ohnebild");
		assertNull(app.trikotdatasource.ladeTrikot("FC Ohnebild"));

		// A server that breaks the connection after the first bytes of the image.
		try (final ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				for (int i = 0; i < 2; i++) {
					try (Socket s = server.accept()) {
						BufferedReader anfrage = new BufferedReader(new InputStreamReader(s.getInputStream()));
						// Reads request lines up to the blank line that ends the headers.
						for (String zeile; (zeile = anfrage.readLine()) != null && !zeile.isEmpty();) {
						}
						// Announces a chunked body whose first chunk is longer than the bytes
						// sent, then closes the socket, so each download is cut short.
						s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n\u0089PNG\r\n".getBytes("ISO-8859-1"));
					} catch (IOException e) {
					}
				}
			}).start();
			String url = "http://www.teamlogos.example:" + server.getLocalPort() + "/abbruch.png";
			// doInBackground is called directly, so each download runs on the test thread and is
			// done before the asserts.
			new RBLTools.WappenDownloader().doInBackground(url, "FC Abbruch", null, app);
			new RBLTools.TrikotDownloader().doInBackground(url, "FC Abbruch", null, app);
		}
		// A cut-off download must leave no crest or jersey entry for the team.
		assertTrue(!app.wappendatasource.sucheWappen("FC Abbruch"));
		assertTrue(!app.trikotdatasource.sucheTrikot("FC Abbruch"));
	}

	@Test
	public void squadShowsPlayersStaffAndOpensPlayerInfo() {
		Frag_Kader kader = new Frag_Kader();
		TestHost.zeige(activity, kader);
		ListView lv = (ListView) kader.getView().findViewById(R.id.lv_kader);
		// Ten rows with row 0 disabled, which is a header; row 1 is the first player.
		assertEquals(10, lv.getAdapter().getCount());
		assertTrue(!lv.getAdapter().isEnabled(0) && lv.getAdapter().isEnabled(1));
		View zeile = lv.getAdapter().getView(1, null, lv);
		assertEquals("Max Keller", ((TextView) zeile.findViewById(R.id.tvspielername)).getText());
		// Row 9 is a player on loan, whose third line names the club.
		assertEquals("verliehen an: FC Beispielstadt",
				((TextView) lv.getAdapter().getView(9, null, lv).findViewById(R.id.tvzeile3)).getText());

		// Clicking row 5 opens Act_Spielerinfo with that player's spid and photo name as extras.
		klicke(lv, 5);
		Intent info = shadowOf(activity).getNextStartedActivity();
		assertEquals(Act_Spielerinfo.class.getName(), info.getComponent().getClassName());
		assertEquals(8, info.getIntExtra("spid", 0));
		assertEquals("sp_sommer", info.getStringExtra("foto"));

		// The team staff menu swaps the list. Staff rows carry no info, so a click only shows a
		// toast.
		kader.onOptionsItemSelected(new RoboMenuItem(R.id.itemTeamstab));
		assertEquals("Paul Winter", ((Spieler) lv.getAdapter().getItem(1)).getName());
		klicke(lv, 1);
		assertEquals("Keine Informationen hinterlegt", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void squadWithoutNetworkOpensNothing() {
		Frag_Kader kader = new Frag_Kader();
		TestHost.zeige(activity, kader);
		// A null active network makes the app see no connection, so the click starts no activity
		// and only shows an error toast.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		klicke((ListView) kader.getView().findViewById(R.id.lv_kader), 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Fehler: Keine Netzwerkverbindung", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playerInfoLoadsFromTheServer() throws Exception {
		// The same extras the squad list sets when it opens a player.
		Intent intent = new Intent(activity, Act_Spielerinfo.class).putExtra("spid", 8).putExtra("foto", "sp_sommer")
				.putExtra("name", "Lukas Sommer");
		final Act_Spielerinfo info = Robolectric.buildActivity(Act_Spielerinfo.class, intent).setup().get();
		final LinearLayout zeilen = (LinearLayout) info.findViewById(R.id.ll_info);
		// Rows are added once the server answers; polling waits for all ten before reading row 3.
		TestHost.waitFor(() -> zeilen.getChildCount() == 10);
		TextView groesse = (TextView) zeilen.getChildAt(3).findViewById(R.id.textView2);
		assertEquals("178 cm", groesse.getText());
		assertEquals(View.VISIBLE, zeilen.getVisibility());
	}

	@Test
	public void leagueTeamsOpenFromTheDrawerAndLinkTheirSite() {
		AppStartTest.waehle(activity, "Liga-Teams");
		ListView lv = (ListView) activity.findViewById(R.id.lv_ligateams);
		// The drawer section shows five teams, and clicking row 2 opens that team's site as the
		// intent data.
		assertEquals(5, lv.getAdapter().getCount());
		klicke(lv, 2);
		assertEquals("http://www.team-portal.example/stpauli", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
