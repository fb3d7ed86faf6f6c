/*
 * Robolectric tests for the start activity and its navigation drawer. setUp builds Act_Startseite
 * and drains the main looper. The static helpers, which other test classes also use, click a
 * drawer entry by its label, fetch the fragment in content_frame, and find that fragment's tab
 * pages and ViewPager.
 */
package de.zalrevia.rblhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import de.zalrevia.rblhd.objekte.NavDrawerItem;
import de.zalrevia.rblhd.objekte.NavMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private Act_Startseite activity;

	@Before
	public void setUp() {
		// setup drives the activity through create, start and resume; idling the main looper
		// afterwards runs the work posted during start-up.
		activity = Robolectric.buildActivity(Act_Startseite.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Clicks the drawer row with the given label and lets the section settle. */
	static void waehle(Act_Startseite activity, String label) {
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			NavDrawerItem item = (NavDrawerItem) drawer.getAdapter().getItem(i);
			// Section headers are skipped; only NavMenuItem rows with exactly this label are
			// clicked.
			if (item instanceof NavMenuItem && item.getLabel().equals(label)) {
				// The row view comes from the adapter itself, and position is passed both as
				// position and as id.
				drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
				// Idling lets the fragment transaction started by the click take effect before the
				// caller checks content_frame.
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				return;
			}
		}
		// An unknown label fails the test here instead of leaving the previous section in place.
		throw new AssertionError("kein Eintrag " + label);
	}

	static Fragment inhalt(Act_Startseite activity) {
		// content_frame holds the fragment of the current drawer section.
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The page of the given class among a section's tabs. */
	static <T> T seite(Act_Startseite activity, Class<T> c) {
		// Tab pages are children of the section fragment, so they are searched in its child
		// fragment manager.
		for (Fragment f : inhalt(activity).getChildFragmentManager().getFragments()) {
			if (c.isInstance(f)) {
				return c.cast(f);
			}
		}
		throw new AssertionError("keine Seite " + c.getSimpleName());
	}

	static ViewPager pager(Act_Startseite activity) {
		// Valid only while the section fragment has a view containing R.id.pager.
		return (ViewPager) inhalt(activity).getView().findViewById(R.id.pager);
	}

	@Test
	public void startsOnTheMainSectionWithItsTabsAndDrawer() {
		assertTrue(inhalt(activity) instanceof Fragment_TN_Main);
		// Index 4 is the fifth tab of the main section.
		assertEquals("Kader", pager(activity).getAdapter().getPageTitle(4));
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		TextView section = (TextView) drawer.getAdapter().getView(0, null, drawer)
				.findViewById(R.id.menu_section_label);
		assertEquals("RB Leipzig", section.getText());
		// Row 0 is the section header, disabled, and row 1 is the first clickable entry.
		assertTrue(!drawer.getAdapter().isEnabled(0) && drawer.getAdapter().isEnabled(1));
	}

	@Test
	public void drawerOpensTheClubSectionAndItsPages() {
		waehle(activity, "Verein");
		assertTrue(inhalt(activity) instanceof Fragment_TN_Verein);
		ViewPager pager = pager(activity);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("Geschichte", pager.getAdapter().getPageTitle(0));
		assertEquals("Verein", activity.getActionBar().getSubtitle());
		// getChildAt(0) is the first page view in the pager, here the Geschichte tab, and its
		// WebView is expected to load that asset.
		WebView web = (WebView) pager(activity).getChildAt(0).findViewById(R.id.standardwebview);
		assertEquals("file:///android_asset/geschichte.html", shadowOf(web).getLastLoadedUrl());
		((Fragment_TN_Verein) inhalt(activity)).wechsleTab(3);
		// wechsleTab changes the page through the main looper, so it is drained before checking
		// currentItem.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(3, pager(activity).getCurrentItem());
	}

	@Test
	public void drawerOpensFanclubsAndOtherSections() {
		waehle(activity, "Fanclubs");
		assertTrue(inhalt(activity) instanceof Fragment_TN_FanClubs);
		// The page count and the subtitle both give 19 entries, so the two must agree.
		assertEquals(19, pager(activity).getAdapter().getCount());
		assertEquals("19 Eintr\u00e4ge gefunden", activity.getActionBar().getSubtitle());

		waehle(activity, "\u00dcber die App");
		assertTrue(inhalt(activity) instanceof Fragment_TN_Sonstiges);
		assertEquals("Geschichte der App", pager(activity).getAdapter().getPageTitle(0));
		assertEquals("Kontakt", pager(activity).getAdapter().getPageTitle(2));
		WebView web = (WebView) pager(activity).getChildAt(0).findViewById(R.id.standardwebview);
		assertEquals("file:///android_asset/fanapp-geschichte.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void drawerStartsTheSettings() {
		waehle(activity, "Einstellungen");
		// Settings open as a separate activity; the test checks only the started intent's
		// component.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Act_Einstellungen.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void assetsNamedByTheSectionsExist() throws Exception {
		for (String name : new String[] { "geschichte", "erfolge", "stadion", "fanshop", "tickets",
				"fc_zuchtbullen", "fanapp-rechtliches", "fanapp-kontakt" }) {
			// open throws if the asset is missing, which fails the test; close releases the
			// stream.
			activity.getAssets().open(name + ".html").close();
		}
	}
}
