/*
 * Opens the app's other sections from the home drawer and checks what each shows: the WebView URLs
 * on the live pages, the link lists with their channel popup, the page titles, the statistics
 * curve, the linked text view and the poll helper's stored votes. alleWebViews walks the view tree
 * for loaded URLs, liste pulls the link list out of one pager page, and zeichne renders a view
 * into a bitmap. The class runs in native graphics mode so that drawing produces real pixels,
 * which the curve comparison depends on.
 */
package de.zalrevia.rblhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.zalrevia.rblhd.gui.FieberKurve;
import de.zalrevia.rblhd.gui.LinkifiedTextView;
import de.zalrevia.rblhd.objekte.Umfrage_Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SektionenTest {
	private Act_Startseite activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Act_Startseite.class).setup().get();
	}

	/**
	 * Walks the tree below v depth-first and adds the last loaded URL of each WebView in child
	 * order. A WebView is itself a ViewGroup, so the WebView check comes first, and its own
	 * children are never visited.
	 */
	private static void alleWebViews(View v, List<String> urls) {
		if (v instanceof WebView) {
			urls.add(shadowOf((WebView) v).getLastLoadedUrl());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				alleWebViews(((ViewGroup) v).getChildAt(i), urls);
			}
		}
	}

	/**
	 * Training opens the live fragment at pager item 3. After the switch to Liveticker, every
	 * WebView in the pager is searched; the collected list serves as the assertion message, so a
	 * failure shows what was loaded.
	 */
	@Test
	public void livePagesLoadTheirUrls() {
		AppStartTest.waehle(activity, "Training");
		assertTrue(AppStartTest.inhalt(activity) instanceof Fragment_TN_Live);
		assertEquals(3, AppStartTest.pager(activity).getCurrentItem());
		AppStartTest.waehle(activity, "Liveticker");
		List<String> urls = new ArrayList<String>();
		alleWebViews(AppStartTest.pager(activity), urls);
		assertTrue(urls.toString(), urls.contains("http://ticker-portal.example/liveticker.html?mobile=true"));
		assertTrue(urls.toString(), urls.contains("http://radio-portal.example/"));
	}

	/**
	 * Takes the page fragment for the given tab from the pager adapter and finds its R.id.LV_links
	 * list; that fragment's view must already exist.
	 */
	private ListView liste(int tab) {
		PagerAdapter seiten = (PagerAdapter) AppStartTest.pager(activity).getAdapter();
		return (ListView) seiten.getItem(tab).getView().findViewById(R.id.LV_links);
	}

	/**
	 * Tapping a club link opens a popup of 4 entries, and entry 2 depends on the link. For the
	 * first link it is a Twitter URL, and clicking it also closes the popup. For the second link
	 * it is an email chooser.
	 */
	@Test
	public void linkListsOpenTheChosenChannelThroughThePopup() {
		AppStartTest.waehle(activity, "Vereinslinks");
		assertEquals("Fotos", AppStartTest.pager(activity).getAdapter().getPageTitle(2));
		ListView lv = liste(0);
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup eintraege = (ViewGroup) popup.getContentView();
		assertEquals(4, eintraege.getChildCount());
		assertEquals("Twitter", ((TextView) eintraege.getChildAt(2)).getText());
		eintraege.getChildAt(2).performClick();
		assertEquals("https://twitter.com/DieRotenBullen", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(!popup.isShowing());
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		eintraege = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("Email", ((TextView) eintraege.getChildAt(2)).getText());
		eintraege.getChildAt(2).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
	}

	/**
	 * Football links skip the popup: tapping the first row starts the browser intent directly.
	 */
	@Test
	public void footballLinksOpenTheirSiteDirectly() {
		AppStartTest.waehle(activity, "Fu\u00dfball-Links");
		ListView lv = liste(3);
		assertEquals("Liga-Portal", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvname)).getText());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals("http://www.team-portal.example/liga", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * The media section's subtitle is the connection-problem subtext resource.
	 */
	@Test
	public void mediaAndInteractiveShowTheirPlaceholderPages() {
		AppStartTest.waehle(activity, "Medien");
		assertEquals("Bildergalerie", AppStartTest.pager(activity).getAdapter().getPageTitle(0));
		assertEquals(activity.getString(R.string.rbl_verbindungsproblem_subtext), activity.getActionBar().getSubtitle());
		AppStartTest.waehle(activity, "Interaktiv");
		assertEquals("Spielernoten", AppStartTest.pager(activity).getAdapter().getPageTitle(2));
	}

	/**
	 * Draws the curve into a bitmap before and after the load button is clicked. The two bitmaps
	 * must differ, so the button has to change what the curve draws.
	 */
	@Test
	public void statisticsCurveDrawsAfterTheButton() {
		AppStartTest.waehle(activity, "Statistik");
		Frag_Statistik statistik = AppStartTest.seite(activity, Frag_Statistik.class);
		FieberKurve kurve = (FieberKurve) statistik.getView().findViewById(R.id.fk_fieberkurve);
		Bitmap vorher = zeichne(kurve);
		statistik.getView().findViewById(R.id.b_lade_daten).performClick();
		assertTrue(!vorher.sameAs(zeichne(kurve)));
	}

	/**
	 * The bitmap is sized from the view's current width and height. createBitmap throws if either
	 * is 0, so the view must already be laid out.
	 */
	private static Bitmap zeichne(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/**
	 * The view gets an exact width of 400 and its own measured height. An ACTION_UP at (5,5) falls
	 * inside the single link that covers the whole text, so it must be consumed and must open the
	 * link's URL.
	 */
	@Test
	public void linkifiedTextOpensItsLinkOnTouch() {
		LinkifiedTextView text = new LinkifiedTextView(activity, null);
		text.setText(Html.fromHtml("<a href=\"http://www.fanseite.example/\">Fanseite</a>"));
		text.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		text.layout(0, 0, 400, text.getMeasuredHeight());
		assertTrue(text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0)));
		assertEquals("http://www.fanseite.example/", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * A new helper on a fresh app returns false from pruefeUmfrageDatei. An entry added and
	 * written with write_umfrage_xml is seen by a second helper, while an id that was never added
	 * is not. MD5 is compared against a fixed 32-character lowercase hex string.
	 */
	@Test
	public void pollHelperRemembersVotesInItsFile() {
		Umfrage_Helper helper = new Umfrage_Helper(activity);
		assertTrue(!helper.pruefeUmfrageDatei());
		helper.neuerMD5Eintrag("umfrage-7");
		assertTrue(helper.istEintragVorhanden("umfrage-7"));
		helper.write_umfrage_xml();
		Umfrage_Helper neu = new Umfrage_Helper(activity);
		assertTrue(neu.istEintragVorhanden("umfrage-7"));
		assertTrue(!neu.istEintragVorhanden("umfrage-8"));
		assertEquals("e2fc714c4727ee9395f324cd2e7f331f", Umfrage_Helper.MD5("abcd"));
	}
}
