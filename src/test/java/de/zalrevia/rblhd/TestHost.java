package de.zalrevia.rblhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The host's part under Robolectric: the stand-in server, started services, waiting for work. */
final class TestHost {
	private TestHost() {
	}

	static void startServer() {
		try {
			standin.StandInServer.start();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs every IntentService the app started, as the device would; returns how many ran. */
	@SuppressWarnings("unchecked")
	static int runStartedServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int n = 0;
		// getNextStartedService removes the intent it returns, so services started during the loop
		// are run as well.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; n++) {
			Class<? extends IntentService> c = (Class<? extends IntentService>) Class.forName(i.getComponent().getClassName());
			Robolectric.buildIntentService(c, i).create().handleIntent();
		}
		// Lets the main looper handle what the services posted before the caller asserts.
		idle();
		return n;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
	}

	/** Lets background threads and the main looper run until the condition holds (10 s at most). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 tries with 50 ms sleeps make the 10 s.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.call()) {
			throw new AssertionError("timed out");
		}
	}

	/** Shows a fragment in the launcher's content frame. */
	static void zeige(Act_Startseite activity, Fragment fragment) {
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		// Runs the commit at once, so the fragment's views exist before the idle and any lookup.
		activity.getSupportFragmentManager().executePendingTransactions();
		idle();
	}
}
