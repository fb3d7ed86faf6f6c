package de.zalrevia.rblhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import de.zalrevia.rblhd.objekte.SpielU23;
import de.zalrevia.rblhd.objekte.TabelleneintragU23;
import de.zalrevia.rblhd.service.UpdateService;
import de.zalrevia.rblhd.u23.DatenAufbereitung;
import de.zalrevia.rblhd.u23.Frag_U23Kader;
import de.zalrevia.rblhd.u23.Frag_U23Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class U23Test {
	private Act_Startseite activity;

	@Before
	public void setUp() {
		TestHost.startServer();
		activity = Robolectric.buildActivity(Act_Startseite.class).setup().get();
		AppStartTest.waehle(activity, "U23");
	}

	/**
	 * Setting the pager's current item and then idling the main looper lets that tab's fragment be
	 * created and laid out before findViewById looks for its views; the tests use 1 for fixtures,
	 * 2 for the table and 3 for the squad.
	 */
	private void seite(int tab) {
		AppStartTest.pager(activity).setCurrentItem(tab);
		TestHost.idle();
	}

	@Test
	public void withoutDataThePagesAskForAnUpdate() {
		// Nothing has been downloaded yet, so the overview starts with a warning instead of a
		// match.
		assertTrue(((TextView) activity.findViewById(R.id.tv_u23_naechstes)).getText().toString()
				.startsWith("Achtung keine Spieldaten gefunden"));
		seite(1);
		ListView spiele = (ListView) activity.findViewById(R.id.lv_u23_spielplan);
		// Even without data the fixtures list holds one entry, not zero.
		assertEquals(1, spiele.getAdapter().getCount());
		seite(2);
		// 0 is View.VISIBLE, so the table tab shows its info text while there is no table.
		assertEquals(0, ((TextView) activity.findViewById(R.id.tv_u23_info)).getVisibility());
	}

	@Test
	public void updateFromTheMenuFillsOverviewFixturesAndTable() throws Exception {
		AppStartTest.seite(activity, Frag_U23Start.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_u23update));
		// peekNextStartedService reads the queued intent without removing it, so
		// runStartedServices can still take it and run UpdateService in mode "u23".
		assertEquals("u23", shadowOf(activity).peekNextStartedService().getStringExtra("mode"));
		TestHost.runStartedServices();
		assertEquals("4. Spieltag, Sonntag 20.12.2026 13:30\nFC Carl Zeiss Jena - RB Leipzig II",
				((TextView) activity.findViewById(R.id.tv_u23_naechstes)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.tv_u23_tabellenspitze)).getText().toString()
				.startsWith("1. RB Leipzig II  9 Pkt."));
		seite(1);
		ListView spiele = (ListView) activity.findViewById(R.id.lv_u23_spielplan);
		assertEquals(5, spiele.getAdapter().getCount());
		seite(2);
		ListView tabelle = (ListView) activity.findViewById(R.id.lv_u23_tabelle);
		assertEquals(6, tabelle.getAdapter().getCount());
		// getView with a null convertView builds the first row anew; a non-null drawable means a
		// crest was set on it.
		assertTrue(((android.widget.ImageView) tabelle.getAdapter().getView(0, null, tabelle)
				.findViewById(R.id.iv_u23_wappen)).getDrawable() != null);
	}

	@Test
	public void indentedFilesParseLikeCompactOnes() throws Exception {
		for (String datei : new String[] { UpdateService.RBL_U23_SPIELTAGE, UpdateService.RBL_U23_TABELLE }) {
			String xml = new String(Files.readAllBytes(Paths.get("stubs/host/data/www.feeds.example/rbl_helper/u23", datei)), "UTF-8");
			try (FileOutputStream out = activity.openFileOutput(datei, 0)) {
				// Writing with mode 0 (MODE_PRIVATE) replaces any earlier file; the replace puts a
				// newline and a tab between adjacent tags, so "<a><b>" becomes "<a>\n\t<b>" and
				// the parser must skip whitespace between elements.
				out.write(xml.replace("><", ">\n\t<").getBytes("UTF-8"));
			}
		}
		ArrayList<SpielU23> spiele = new ArrayList<SpielU23>();
		// verarbeiteSpieltage fills the given list and returns true on success; index 3 is the
		// fourth of the five matches.
		assertTrue(DatenAufbereitung.verarbeiteSpieltage(activity, spiele));
		assertEquals(5, spiele.size());
		assertEquals("FC Carl Zeiss Jena", spiele.get(3).heim);
		ArrayList<TabelleneintragU23> tabelle = new ArrayList<TabelleneintragU23>();
		assertTrue(DatenAufbereitung.verarbeiteTabelle(activity, tabelle));
		assertEquals(6, tabelle.size());
		assertEquals("RB Leipzig II", tabelle.get(0).name);
	}

	@Test
	public void squadListsThePlayersAndAnswersAClick() {
		seite(3);
		AppStartTest.seite(activity, Frag_U23Kader.class);
		ListView kader = (ListView) activity.findViewById(R.id.lv_u23_kaderwahl);
		assertEquals(3, kader.getAdapter().getCount());
		assertEquals("Noah Lenz", ((TextView) kader.getAdapter().getView(1, null, kader).findViewById(R.id.tv_u23_spielername)).getText());
		// Clicks position 2 with id 2, the third player, without passing a row view; the toast
		// must name that player.
		kader.performItemClick(null, 2, 2);
		assertEquals("You have chosen :  Ben Kurz", ShadowToast.getTextOfLatestToast());
	}
}
