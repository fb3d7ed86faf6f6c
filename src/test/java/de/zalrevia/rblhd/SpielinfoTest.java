/*
 * Loads match data through the update service in "matches" mode, opens the match info activity
 * from the intent the home drawer starts, and checks its six tabs. texte gathers the text of each
 * pager child's tv_spielinfo view.
 */
package de.zalrevia.rblhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import de.zalrevia.rblhd.service.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpielinfoTest {
	@Test
	public void opensFromTheDrawerWithSixTabsOfMatchAndSquad() {
		TestHost.startServer();
		Act_Startseite start = Robolectric.buildActivity(Act_Startseite.class).setup().get();
		Robolectric.buildIntentService(UpdateService.class, new Intent(start, UpdateService.class).putExtra("mode", "matches"))
				.create().handleIntent();
		AppStartTest.waehle(start, "Spielinfo");
		Intent intent = shadowOf(start).getNextStartedActivity();
		Act_Spielinfo info = Robolectric.buildActivity(Act_Spielinfo.class, intent).setup().get();
		ViewPager pager = (ViewPager) info.findViewById(R.id.pager);
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals("Aufstellung", pager.getAdapter().getPageTitle(2));
		String spiel = texte(pager);
		assertTrue(spiel, spiel.contains("Spielort: ") && spiel.contains("Ergebnis: "));
		// A ViewPager keeps only the pages near the current one as children. Tab 2 is therefore
		// selected and the main thread idled before its squad text can be read.
		pager.setCurrentItem(2);
		TestHost.idle();
		assertTrue(texte(pager).contains("8  Lukas Sommer (Mittelfeld)"));
	}

	/**
	 * Includes only the pages the pager currently holds as children, each followed by a newline.
	 */
	private static String texte(ViewPager pager) {
		StringBuilder alle = new StringBuilder();
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView tv = (TextView) pager.getChildAt(i).findViewById(R.id.tv_spielinfo);
			if (tv != null) {
				alle.append(tv.getText()).append('\n');
			}
		}
		return alle.toString();
	}
}
