/*
 * Sends pushes to the app as broadcasts, runs the services they start, and checks what ends up in
 * the push database, the notification manager and the preferences. uhrzeit shifts the JVM default
 * time zone so that the local hour is fixed no matter when the test runs. setUp fixes it at noon,
 * and tearDown restores the zone saved at construction so the change does not leak into other test
 * classes. The last test opens the push list from the home drawer and exercises its filters, the
 * long-click delete and the delete-all dialog.
 */
package de.zalrevia.rblhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import de.zalrevia.rblhd.providers.Push_DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Application app;
	/**
	 * Captured when the test instance is created, before setUp changes the default zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		uhrzeit(12);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** Moves the default time zone so that the local hour is the given one. */
	private static void uhrzeit(int stunde) {
		// Example: a wanted hour of 12 while UTC says 20 gives (12-20)%24 = -8, and adding 24 then
		// taking %24 gives 16. Java's % keeps the sign of the dividend, hence the second
		// add-and-modulo step.
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		int versatz = ((stunde - utc) % 24 + 24) % 24;
		// Offsets above 12 are taken as negative, so 16 becomes -8 and the zone id is GMT-08:00;
		// 20 plus -8 gives local hour 12. The offset always lies between -11 and +12, and %+03d
		// always writes a sign and two digits.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", versatz > 12 ? versatz - 24 : versatz)));
	}

	/** Delivers a push as the push service does: a broadcast to the app's receiver. */
	private void push(String typ, String aktion, String sender, String text, String datum) throws Exception {
		// The headline extra is "RB: " followed by the text, which is what the notification title
		// is compared against.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("de.zalrevia.rblhd")
				.setPackage("de.zalrevia.rblhd").putExtra("ktyp", typ).putExtra("kaction", aktion)
				.putExtra("kuser", sender).putExtra("kcont", text).putExtra("kdate", datum).putExtra("kheadl", "RB: " + text);
		// idle() and runStartedServices() follow the broadcast, so both the receiver and any
		// service it started have run before the caller asserts.
		app.sendBroadcast(push);
		TestHost.idle();
		TestHost.runStartedServices();
	}

	/**
	 * Counts stored pushes through a new data source, which is closed again before returning.
	 */
	private int gespeichert() {
		Push_DataSource ds = new Push_DataSource(app);
		int n = ds.getAnzahlPushMsg();
		ds.close();
		return n;
	}

	/**
	 * Returns the most recently posted notification, or null if none was posted.
	 */
	private Notification letzteNachricht() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		java.util.List<Notification> alle = shadowOf(nm).getAllNotifications();
		return alle.isEmpty() ? null : alle.get(alle.size() - 1);
	}

	/**
	 * A push with type 0 and action 0 is stored once. It is notified with the headline as title,
	 * the push icon and a sound, and its content intent opens Act_Push.
	 */
	@Test
	public void newsPushIsStoredAndNotifiedAndItsTapOpensThePushList() throws Exception {
		push("0", "0", "RB-Fans.de", "Neuer Artikel online", "2026-12-13 12:00:00");
		assertEquals(1, gespeichert());
		Notification n = letzteNachricht();
		assertEquals("RB: Neuer Artikel online", shadowOf(n).getContentTitle());
		assertEquals(R.drawable.notify_push, n.getSmallIcon().getResId());
		assertNotNull(n.sound);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Act_Push.class.getName(), tap.getComponent().getClassName());
	}

	/**
	 * Action 1 selects the goal icon instead of the generic push icon.
	 */
	@Test
	public void tickerPushGetsItsEventIcon() throws Exception {
		push("0", "1", "Liveticker", "Tor!", "2026-12-13 12:05:00");
		assertEquals(R.drawable.notify_ticker_goal, letzteNachricht().getSmallIcon().getResId());
	}

	/**
	 * With cb_push_news off, the action-0 push is not stored but the action-1 push is. At local
	 * hour 23 with night mode on, the newest notification has no sound but does vibrate; turning
	 * pref_push_nachtmodus off brings the sound back. Five pushes are sent in all, and three end
	 * up stored.
	 */
	@Test
	public void preferencesDecideWhatIsStoredAndHowItSounds() throws Exception {
		Act_Einstellungen.getAnwendungsEinstellungen((android.content.ContextWrapper) app).edit()
				.putBoolean("cb_push_news", false).commit();
		push("0", "0", "RB-Fans.de", "News", "2026-12-13 12:00:00");
		assertEquals(0, gespeichert());
		push("0", "1", "Liveticker", "Tor!", "2026-12-13 12:01:00");
		assertEquals(1, gespeichert());

		// Moves the local hour to 23, so the pushes that follow are handled at a late hour.
		uhrzeit(23);
		push("0", "0", "Liveticker", "Abpfiff", "2026-12-13 23:00:00");
		assertNull(letzteNachricht().sound);
		assertNotNull(letzteNachricht().vibrate);
		Act_Einstellungen.getAnwendungsEinstellungen((android.content.ContextWrapper) app).edit()
				.putBoolean("pref_push_nachtmodus", false).commit();
		push("0", "0", "Liveticker", "Nachspielzeit", "2026-12-13 23:01:00");
		assertNotNull(letzteNachricht().sound);

		Act_Einstellungen.getAnwendungsEinstellungen((android.content.ContextWrapper) app).edit()
				.putBoolean("push_allowed", false).commit();
		push("0", "1", "Liveticker", "Tor!", "2026-12-13 23:02:00");
		assertEquals(3, gespeichert());
	}

	/**
	 * With push_allowed off, an admin push of type 1 and action 1 writes its text to the
	 * wichtigerHinweis preference and stores nothing in the push list.
	 */
	@Test
	public void adminPushesSetTheNoticeOrStartAnUpdate() throws Exception {
		Act_Einstellungen.getAnwendungsEinstellungen((android.content.ContextWrapper) app).edit()
				.putBoolean("push_allowed", false).commit();
		push("1", "1", "philtersoftware", "Spiel verlegt", "2026-12-13 12:00:00");
		assertEquals("Spiel verlegt", Act_Einstellungen.getAnwendungsEinstellungen((android.content.ContextWrapper) app)
				.getString("wichtigerHinweis", ""));
		assertEquals(0, gespeichert());

		// This broadcast has no category and no extras beyond type and action. The service it
		// starts is handed to GcmIntentService and run, and that in turn starts a service with
		// mode "all".
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage("de.zalrevia.rblhd")
				.putExtra("ktyp", "1").putExtra("kaction", "2");
		app.sendBroadcast(push);
		TestHost.idle();
		Intent gcm = shadowOf(app).getNextStartedService();
		Robolectric.buildIntentService(GcmIntentService.class, gcm).create().handleIntent();
		assertEquals("all", shadowOf(app).getNextStartedService().getStringExtra("mode"));
	}

	/**
	 * Stores three pushes, then opens the push list the way the drawer does: the entry starts an
	 * activity, and Act_Push is built from that intent.
	 */
	@Test
	public void pushListShowsFiltersAndDeletes() throws Exception {
		push("0", "0", "RB-Fans.de", "Artikel", "2026-12-12 10:00:00");
		push("0", "1", "Liveticker", "Tor!", "2026-12-13 15:30:00");
		push("0", "11", "Liveticker", "Anpfiff", "2026-12-13 15:00:00");
		Act_Startseite start = Robolectric.buildActivity(Act_Startseite.class).setup().get();
		AppStartTest.waehle(start, "Push-Nachrichten");
		Intent liste = shadowOf(start).getNextStartedActivity();
		final Act_Push push = Robolectric.buildActivity(Act_Push.class, liste).setup().get();
		final ListView lv = (ListView) push.findViewById(R.id.lv_push);
		TestHost.waitFor(() -> lv.getAdapter().getCount() == 3);
		TextView info = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_datum);
		// Row 0 is the push with the latest date and time. It shows day.month.year - hours:minutes
		// Uhr, with the sender on a second line.
		assertEquals("13.12.2026 - 15:30 Uhr\nLiveticker", info.getText().toString());
		assertEquals("Push-Nachrichten (3)", push.getActionBar().getSubtitle());

		// The three filter items leave 2, 1 and 3 rows in turn, so the last one removes the
		// filter.
		push.onOptionsItemSelected(new RoboMenuItem(R.id.push_sub_nurnews));
		TestHost.waitFor(() -> lv.getAdapter().getCount() == 2);
		push.onOptionsItemSelected(new RoboMenuItem(R.id.push_sub_nurfussball));
		TestHost.waitFor(() -> lv.getAdapter().getCount() == 1);
		push.onOptionsItemSelected(new RoboMenuItem(R.id.push_sub_alle));
		TestHost.waitFor(() -> lv.getAdapter().getCount() == 3);

		// A long click deletes the row at once, with no confirmation.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, lv.getAdapter().getItemId(0));
		TestHost.waitFor(() -> lv.getAdapter().getCount() == 2);

		// Delete-all asks first, and only the positive button empties both the list and the
		// database.
		push.onOptionsItemSelected(new RoboMenuItem(R.id.push_sub_loeschen));
		AlertDialog frage = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		frage.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.waitFor(() -> lv.getAdapter().getCount() == 0);
		assertEquals(0, gespeichert());
	}
}
