/*
 * Drives the news section of the home activity under Robolectric. It picks the news page from the
 * drawer, runs the feed download and update services synchronously, and then compares the rows
 * stored in the news content provider with the rows the list adapter shows. Helpers open the page,
 * count adapter rows and count provider rows for a SQL selection. Further tests cover the feed
 * reader, the rule-based XML parser, the article and press archives, and the Twitter page with its
 * menu choices and failure toast. List sizes are checked through TestHost.waitFor with a lambda
 * instead of being asserted once.
 */
package de.zalrevia.rblhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alriza.sjxp.XMLParser;
import com.alriza.sjxp.rule.DefaultRule;
import com.alriza.sjxp.rule.IRule;

import de.zalrevia.rblhd.objekte.KRssItem;
import de.zalrevia.rblhd.objekte.KRssReader;
import de.zalrevia.rblhd.providers.MyNewsContentProvider;
import de.zalrevia.rblhd.service.NewsDownloaderService;
import de.zalrevia.rblhd.service.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * Rebuilt in setUp for every test. feedChoicesFromTheSettingsFilterTheList replaces it with a
	 * fresh activity partway through, and the helpers always read whichever instance is current.
	 */
	private Act_Startseite activity;

	/**
	 * TestHost.startServer() runs before the activity goes through its create, start and resume
	 * sequence in setup().
	 */
	@Before
	public void setUp() {
		TestHost.startServer();
		activity = Robolectric.buildActivity(Act_Startseite.class).setup().get();
	}

	/**
	 * Selects the drawer entry by its label and returns the news fragment that is then shown.
	 * Tests call it again after rebuilding the activity, because the fragment belongs to one
	 * activity instance.
	 */
	private Frag_Neuigkeiten neuigkeiten() {
		AppStartTest.waehle(activity, "Neuigkeiten");
		return AppStartTest.seite(activity, Frag_Neuigkeiten.class);
	}

	/**
	 * Counts rows through the adapter of the activity's R.id.liste view, so it reflects what the
	 * list displays. anzahl, by contrast, counts what is stored.
	 */
	private int zeilen() {
		return ((ListView) activity.findViewById(R.id.liste)).getAdapter().getCount();
	}

	/**
	 * Counts provider rows that match a raw SQL selection; null matches every row. The cursor is
	 * closed here so that repeated counts within one test leave no cursor open.
	 */
	private int anzahl(String selection) {
		Cursor c = activity.getContentResolver().query(MyNewsContentProvider.CONTENT_URI, null, selection, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * Follows the path from the update menu item to the list. The service intent carries the
	 * chosen feed ids as a comma-separated data string, and 15 rows are stored. After a tap, the
	 * tapped row is the only one flagged as read.
	 */
	@Test
	public void feedUpdateStoresTheChosenFeedsAndTheListShowsThem() throws Exception {
		Frag_Neuigkeiten news = neuigkeiten();
		news.onOptionsItemSelected(new RoboMenuItem(R.id.action_update));
		// Peeking leaves the intent queued, so runStartedServices below still finds and runs it.
		Intent gestartet = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		assertEquals("0,3,2,1,4", gestartet.getDataString());
		TestHost.runStartedServices();
		assertEquals(15, anzahl(null));
		// Three stored rows belong to feed 3 and have a date that starts with the given prefix;
		// LIKE with a trailing % is a prefix match.
		assertEquals(3, anzahl("feedid=3 AND datum LIKE '2026-12-1%'"));
		TestHost.waitFor(() -> zeilen() == 15);
		ListView liste = (ListView) activity.findViewById(R.id.liste);
		View zeile = liste.getAdapter().getView(0, null, liste);
		// The provider stores the date year first, but the first row shows it as day.month.year,
		// so the adapter reformats it.
		assertEquals("13.12.2026", ((TextView) zeile.findViewById(R.id.news_datum)).getText());
		// The subtitle reports the same 15 as the adapter count.
		assertEquals("Artikelanzahl: 15", activity.getActionBar().getSubtitle());

		// Clicks row 0 with its own item id. The started activity's data ends with /beitrag/3, and
		// afterwards exactly one provider row has readdone=1.
		liste.performItemClick(zeile, 0, liste.getAdapter().getItemId(0));
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertTrue(link.getDataString().endsWith("/beitrag/3"));
		assertEquals(1, anzahl("readdone=1"));

		// With one row read, the first menu item leaves 14 rows and the second restores all 15, so
		// the toggle only adds or removes the read row.
		news.onOptionsItemSelected(new RoboMenuItem(R.id.action_readeditems_show));
		TestHost.waitFor(() -> zeilen() == 14);
		news.onOptionsItemSelected(new RoboMenuItem(R.id.action_readeditems_hide));
		TestHost.waitFor(() -> zeilen() == 15);
		// No loader with id 0 is registered on the activity's own support loader manager.
		assertNull(activity.getSupportLoaderManager().getLoader(0));
	}

	/**
	 * Runs the download service directly with feed ids 0 to 4. With feeds 0 and 4 switched off and
	 * cb_pref_readed on, 9 of the 15 rows remain. Switching feed 1 off as well leaves 6, so feed 1
	 * accounts for three rows.
	 */
	@Test
	public void feedChoicesFromTheSettingsFilterTheList() throws Exception {
		Robolectric.buildIntentService(NewsDownloaderService.class,
				new Intent(activity, NewsDownloaderService.class).setData(Uri.parse("0,1,2,3,4"))).create().handleIntent();
		Act_Einstellungen.getAnwendungsEinstellungen(activity).edit().putBoolean("cb_pref_feed0", false)
				.putBoolean("cb_pref_feed4", false).putBoolean("cb_pref_readed", true).commit();
		neuigkeiten();
		TestHost.waitFor(() -> zeilen() == 9);
		// The preference is changed first, then a new activity is built and the page reopened; the
		// count of 6 is checked on that new instance.
		Act_Einstellungen.getAnwendungsEinstellungen(activity).edit().putBoolean("cb_pref_feed1", false).commit();
		activity = Robolectric.buildActivity(Act_Startseite.class).setup().get();
		neuigkeiten();
		TestHost.waitFor(() -> zeilen() == 6);
	}

	/**
	 * With all five feed switches off, the update item starts no service and toasts the no-feed
	 * message. Once the active network is removed, the same item toasts the no-network message
	 * instead, even though still no feed is selected.
	 */
	@Test
	public void updateNeedsNetworkAndAFeed() {
		Act_Einstellungen.getAnwendungsEinstellungen(activity).edit().putBoolean("cb_pref_feed0", false)
				.putBoolean("cb_pref_feed1", false).putBoolean("cb_pref_feed2", false).putBoolean("cb_pref_feed3", false)
				.putBoolean("cb_pref_feed4", false).commit();
		Frag_Neuigkeiten news = neuigkeiten();
		news.onOptionsItemSelected(new RoboMenuItem(R.id.action_update));
		assertNull(shadowOf(activity).getNextStartedService());
		assertEquals(activity.getString(R.string.no_feed_selektet), ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		news.onOptionsItemSelected(new RoboMenuItem(R.id.action_update));
		assertEquals(activity.getString(R.string.no_network_aviable), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Reads a feed URL through KRssReader and checks the second item's title and that its date
	 * begins with a 19-character timestamp. The first item's description keeps its HTML markup.
	 */
	@Test
	public void rssReaderAndRuleParser() throws Exception {
		List<KRssItem> items = KRssReader.read(new URL("http://rss.kicker.de/team/rbleipzig"));
		assertEquals(3, items.size());
		assertEquals("Kicker.de: Beitrag 2", items.get(1).title);
		assertEquals("2026-12-12 10:00:00", items.get(1).datum.substring(0, 19));
		assertTrue(items.get(0).description.startsWith("<p>Bericht 1"));

		final List<String> ereignisse = new ArrayList<String>();
		// Sets up one TAG rule and one CHARACTER rule on the same path /a/b. Both append to the
		// list passed to parse, which the handlers receive as l.
		XMLParser<List<String>> parser = new XMLParser<List<String>>(
				new DefaultRule<List<String>>(IRule.Type.TAG, "/a/b") {
					@Override
					public void handleTag(XMLParser<List<String>> p, boolean open, List<String> l) {
						l.add(open ? "auf" : "zu");
					}
				}, new DefaultRule<List<String>>(IRule.Type.CHARACTER, "/a/b") {
					@Override
					public void handleParsedCharacters(XMLParser<List<String>> p, String text, List<String> l) {
						l.add(text);
					}
				});
		// The b inside c has the path /a/c/b and produces no events, so rules match the full path
		// from the root and not the bare element name. The entity and the CDATA section arrive
		// together as the single text "x & y" between the open and close events.
		parser.parse(new ByteArrayInputStream("<a><b>x &amp; <![CDATA[y]]></b><c><b>nein</b></c></a>".getBytes()), ereignisse);
		assertEquals("[auf, x & y, zu]", ereignisse.toString());
		// The unclosed b makes parse throw a RuntimeException that wraps an
		// XmlPullParserException. fail() throws an AssertionError, which is not a
		// RuntimeException, so the catch cannot swallow it.
		try {
			parser.parse(new ByteArrayInputStream("<a><b>kaputt</a>".getBytes()), ereignisse);
			fail();
		} catch (RuntimeException e) {
			assertEquals(org.xmlpull.v1.XmlPullParserException.class, e.getCause().getClass());
		}
	}

	/**
	 * After a full update, the article archive lists 4 entries and item 1 opens its URL with
	 * ?mobile=true. The press archive lists 6 entries, and item 3 opens Act_HTML with the pmid
	 * extra "103".
	 */
	@Test
	public void archivesListStoredEntriesAndOpenThem() throws Exception {
		Robolectric.buildIntentService(UpdateService.class,
				new Intent(activity, UpdateService.class).putExtra("mode", "all")).create().handleIntent();
		AppStartTest.waehle(activity, "Artikelarchiv");
		final Frag_ArtikelArchiv artikel = AppStartTest.seite(activity, Frag_ArtikelArchiv.class);
		TestHost.waitFor(() -> artikel.getListAdapter().getCount() == 4);
		ListView lv = artikel.getListView();
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		assertEquals("http://www.newsportal.example/artikel/3?mobile=true", shadowOf(activity).getNextStartedActivity().getDataString());

		AppStartTest.waehle(activity, "Pressearchiv");
		final Frag_PresseArchiv presse = AppStartTest.seite(activity, Frag_PresseArchiv.class);
		// getListAdapter() is checked for null first, so polling before the adapter is set does
		// not throw.
		TestHost.waitFor(() -> presse.getListAdapter() != null && presse.getListAdapter().getCount() == 6);
		lv = presse.getListView();
		lv.performItemClick(lv.getAdapter().getView(3, null, lv), 3, 3);
		Intent html = shadowOf(activity).getNextStartedActivity();
		assertEquals(Act_HTML.class.getName(), html.getComponent().getClassName());
		assertEquals("103", html.getStringExtra("pmid"));
	}

	/**
	 * After the first Twitter choice the adapter holds 2 tweets while the subtitle shows 5;
	 * choosing all timelines raises the count to 6. Clicking item 0 opens the tweet's link, while
	 * item 3 has no link and only shows a toast.
	 */
	@Test
	public void twitterListsTheTimelineOfEachChoice() throws Exception {
		AppStartTest.waehle(activity, "Twitter");
		final Frag_Twitter twitter = AppStartTest.seite(activity, Frag_Twitter.class);
		twitter.onOptionsItemSelected(new RoboMenuItem(R.id.action_rbfans));
		TestHost.waitFor(() -> twitter.m_adapter.getCount() == 2);
		assertEquals("RB-Fans.de (5)", activity.getActionBar().getSubtitle());
		twitter.onOptionsItemSelected(new RoboMenuItem(R.id.action_alletweets));
		TestHost.waitFor(() -> twitter.m_adapter.getCount() == 6);
		assertEquals("RB Leipzig", twitter.m_adapter.getItem(0).getUser().getName());

		ListView lv = (ListView) activity.findViewById(R.id.lv_twitter);
		// The click is performed with a null view, so the handler has to work from the position
		// alone.
		lv.performItemClick(null, 0, 0);
		assertEquals("http://www.fanseite.example/tweet/DieRotenBullen/1", shadowOf(activity).getNextStartedActivity().getDataString());
		lv.performItemClick(null, 3, 3);
		assertEquals("keine externe Verlinkung gefunden", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * With the tweet limit stored as the string "20", loading the blog timeline ends with the
	 * failure toast and leaves the adapter empty.
	 */
	@Test
	public void twitterReportsAFailedLoad() throws Exception {
		Act_Einstellungen.getAnwendungsEinstellungen(activity).edit().putString("maxanzahl_tweets", "20").commit();
		AppStartTest.waehle(activity, "Twitter");
		final Frag_Twitter twitter = AppStartTest.seite(activity, Frag_Twitter.class);
		twitter.onOptionsItemSelected(new RoboMenuItem(R.id.action_rblblog));
		TestHost.waitFor(() -> "Fehler: Tweetaktualisierung fehlgeschlagen".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, twitter.m_adapter.getCount());
	}
}
