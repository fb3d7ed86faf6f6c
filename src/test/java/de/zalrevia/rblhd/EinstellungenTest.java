/*
 * Robolectric tests for the settings screen. Each test builds Act_Einstellungen, puts rows into
 * one of the app's stores, clicks a preference through klicke, then checks the store and the
 * toast. Others check that preference keys exist, that trimming the news keeps the newest rows,
 * and that data sources share one connection.
 */
package de.zalrevia.rblhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import de.zalrevia.rblhd.providers.Artikel_DataSource;
import de.zalrevia.rblhd.providers.NewsDatabaseHelper;
import de.zalrevia.rblhd.providers.PTicker_DataSource;
import de.zalrevia.rblhd.providers.Push_DataSource;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EinstellungenTest {
	private Act_Einstellungen activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Act_Einstellungen.class).setup().get();
	}

	private void klicke(String key) {
		// Calls the click handler directly with the preference found by key, without a view.
		activity.onPreferenceTreeClick(activity.getPreferenceScreen(), activity.findPreference(key));
	}

	@Test
	public void everyKeyTheCodeReadsIsOnTheScreen() {
		// Keys the code reads; findPreference returns null for one that is missing from the
		// screen.
		for (String key : new String[] { "maxanzahl_neuigkeiten", "maxanzahl_tweets", "cb_pref_wappenmodus",
				"cb_pref_feed0", "cb_pref_feed4", "cb_pref_readed", "cb_pref_opentweeturl", "push_allowed",
				"cb_push_news", "cb_push_liveticker", "pref_push_nachtmodus", "pref_push_sound" }) {
			assertTrue(key, activity.findPreference(key) != null);
		}
	}

	@Test
	public void deletesTheNewsDatabase() {
		NewsDatabaseHelper helper = new NewsDatabaseHelper(activity);
		// Inserts a row with plain SQL to be independent of the content provider.
		helper.getWritableDatabase().execSQL("insert into rblfeeds (title, feedid) values ('Sieg', 0)");
		klicke("killdatabase");
		// Counted after the click, so this shows the deletion ran at once.
		assertEquals(0, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "rblfeeds"));
		helper.close();
		assertEquals("Neuigkeitendatenbank wurde gelöscht", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletesTheArticleDatabase() throws Exception {
		Artikel_DataSource artikel = new Artikel_DataSource(activity);
		// Values are quoted with single quotes, and some keys are left unquoted, which org.json
		// accepts.
		artikel.insertArtikel(new JSONObject("{artikel_id:1,schlagzeile:'S',intro:'I',kopfbild:'',permalink:'',"
				+ "ort:'L',dat:'02.01.2015',datum:'2015-01-02 10:00:00',autor:'A'}"));
		assertEquals(1, artikel.getAnzahlArtikel());
		klicke("killartikeldatabase");
		assertEquals(0, artikel.getAnzahlArtikel());
		artikel.close();
		assertEquals("Artikeldatenbank wurde gelöscht", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletesThePushDatabase() {
		Push_DataSource push = new Push_DataSource(activity);
		// One message is enough to show that the delete empties the table.
		push.insertPushMsg(0, "Tor", "1:0", "admin", "2015-01-02 10:00");
		klicke("killpushdatabase");
		assertEquals(0, push.getAnzahlPushMsg());
		push.close();
		assertEquals("Pushnachrichten-Datenbank wurde gelöscht", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletesThePressDatabase() throws Exception {
		PTicker_DataSource presse = new PTicker_DataSource(activity);
		presse.insertPresseTicker(new JSONObject("{id:7,tit:'T',url:'http://x.example',src_id:1,src_name:'LVZ',"
				+ "msg:'M',dat:'02.01.2015',datum:'2015-01-02 10:00:00'}"));
		assertEquals(1, presse.getAnzahlPresseTicker());
		klicke("killpressedatabase");
		assertEquals(0, presse.getAnzahlPresseTicker());
		presse.close();
		assertEquals("Presseticker-Datenbank wurde gelöscht", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shrinkingKeepsTheNewestNews() {
		NewsDatabaseHelper helper = new NewsDatabaseHelper(activity);
		// Sixty rows, N10 to N69, differ only in the minute of datum, so minute order is age
		// order.
		for (int i = 10; i < 70; i++) {
			helper.getWritableDatabase().execSQL("insert into rblfeeds (title, feedid, datum) values ('N" + i
					+ "', 0, '2026-12-01 10:" + i + ":00')");
		}
		((RBLApplication) activity.getApplication()).verkleinereNewsDatenbank();
		// Keeping the 50 newest of 60 removes the ten oldest, N10 to N19. N19 is gone and N20
		// remains.
		assertEquals(50, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "rblfeeds"));
		assertEquals(0, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "rblfeeds", "title='N19'"));
		assertEquals(1, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "rblfeeds", "title='N20'"));
		helper.close();
	}

	@Test
	public void sharedConnectionClosesWithTheLastUser() {
		// Two data sources share one connection. Closing the first must not close it for the
		// second, which still counts rows after that.
		Push_DataSource eins = new Push_DataSource(activity);
		Push_DataSource zwei = new Push_DataSource(activity);
		eins.close();
		assertEquals(0, zwei.getAnzahlPushMsg());
		zwei.close();
		// After both are closed a new source still opens the database file, whose size is
		// non-zero.
		assertFalse(new Push_DataSource(activity).getDataBaseFilesize() == 0);
	}
}
