/*
 * Writes a data file into the app's files directory, opens the Dateninfo section through the
 * drawer and checks the listed text. It expects the written file with its size, a missing file
 * reported as not found, and the start count.
 */
package de.zalrevia.rblhd;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DateninfoTest {
	@Test
	public void listsPresentAndMissingDataFilesAndTheStartCount() throws Exception {
		Act_Startseite activity = Robolectric.buildActivity(Act_Startseite.class).setup().get();
		try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "rbl_spieltage.xml"))) {
			out.write("<spiele/>".getBytes());
		}
		AppStartTest.waehle(activity, "Dateninfo");
		String text = ((TextView) activity.findViewById(R.id.tv_dinfo)).getText().toString();
		assertTrue(text, text.contains("rbl_spieltage.xml - 9 bytes - "));
		assertTrue(text, text.contains("rbl_tabelle_l2.xml wurde nicht gefunden."));
		// One activity start in this test gives a count of 1.
		assertTrue(text, text.contains("Anzahl der App-Starts: 1"));
	}
}
