package de.zalrevia.rblhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import de.zalrevia.rblhd.providers.Artikel_DataSource;
import de.zalrevia.rblhd.providers.PTicker_DataSource;
import de.zalrevia.rblhd.service.JSONParser;
import de.zalrevia.rblhd.service.UpdateService;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
	private Application app;

	@Before
	public void setUp() {
		TestHost.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	private void update(String mode) {
		// handleIntent runs the service's work on the test thread, so every download has finished
		// before the next assertion runs.
		Robolectric.buildIntentService(UpdateService.class, new Intent(app, UpdateService.class).putExtra("mode", mode))
				.create().handleIntent();
	}

	private boolean datei(String name) {
		// File.length() is 0 for a missing file as well as for an empty one, so both count as not
		// downloaded.
		return new File(app.getFilesDir(), name).length() > 0;
	}

	@Test
	public void fullUpdateFillsFilesAndDatabasesAndBroadcasts() {
		update("all");
		for (String name : UpdateService.RBL_TABELLEN_AUSWAHL) {
			assertTrue(name, datei(name));
		}
		assertTrue(datei(UpdateService.RBL_SPIELTAGE));
		// Mode "all" does not fetch the U23 table.
		assertFalse(datei(UpdateService.RBL_U23_TABELLE));
		Artikel_DataSource artikel = new Artikel_DataSource(app);
		assertEquals(4, artikel.getAnzahlArtikel());
		assertEquals("Neuer Rasen im Stadion", artikel.getLast3Entries().get(0).getSchlagzeile());
		artikel.close();
		PTicker_DataSource presse = new PTicker_DataSource(app);
		assertEquals(6, presse.getAnzahlPresseTicker());
		presse.close();

		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(UpdateService.NOTIFICATION, sent.getAction());
		assertEquals("all", sent.getStringExtra("mode"));
		// getIntExtra falls back to 0 (RESULT_CANCELED), so a missing result extra fails against
		// RESULT_OK (-1).
		assertEquals(Activity.RESULT_OK, sent.getIntExtra("result", 0));
	}

	@Test
	public void eachModeDownloadsItsOwnFiles() {
		update("matches");
		assertTrue(datei(UpdateService.RBL_SPIELTAGE));
		// Mode "matches" writes only the fixtures file, not the league table.
		assertFalse(datei(UpdateService.RBL_TABELLE));
		// The modes run one after another in the same test, so files from earlier modes stay in
		// place while later ones are checked.
		update("table");
		assertTrue(UpdateService.pruefeTabellen(app));
		update("u23");
		assertTrue(UpdateService.pruefeU23Spieltage(app) && UpdateService.pruefeU23Tabelle(app));
		update("radio");
		assertTrue(UpdateService.pruefeRadioarchiv(app));
	}

	@Test
	public void aFailedDownloadKeepsTheOldFile() throws Exception {
		update("matches");
		long vorher = new File(app.getFilesDir(), UpdateService.RBL_SPIELTAGE).length();
		// One request goes to a path the server answers with 404 and one to a host that cannot be
		// reached; the size check below requires that neither truncates nor replaces the file
		// written before.
		UpdateService.downloadFromUrl(app, "http://www.feeds.example/rbl_helper/fehlt.xml", UpdateService.RBL_SPIELTAGE);
		UpdateService.downloadFromUrl(app, "http://unbekannt.invalid/x.xml", UpdateService.RBL_SPIELTAGE);
		assertEquals(vorher, new File(app.getFilesDir(), UpdateService.RBL_SPIELTAGE).length());
	}

	@Test
	public void jsonParserReportsNetworkAndFormatErrors() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONParser parser = new JSONParser();
		assertNull(parser.getJSONFromUrl("http://unbekannt.invalid/update.php", params));
		// Code 1 follows both an unreachable host and a missing page.
		assertEquals(1, parser.getError());
		assertNull(parser.getJSONFromUrl("http://www.newsportal.example/mobile/fehlt.php", params));
		assertEquals(1, parser.getError());
		assertNull(parser.getJSONFromUrl("http://www.feeds.example/rbl_helper/rbl_spieltage.xml", params));
		// Code 2 follows a reply that arrives but is XML, not JSON.
		assertEquals(2, parser.getError());
		assertEquals(6, parser.getJSONFromUrl("http://www.newsportal.example/mobile/fanapp2014/update_presseticker.php", params).length());
		// After a successful parse the code returns to 0, so each call sets the error anew.
		assertEquals(0, parser.getError());
	}
}
