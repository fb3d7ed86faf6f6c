/*
 * Common base for the U23 pages. onCreate turns on the options menu and onStart calls the
 * subclass's zeigeDaten. The menu item starts UpdateService in U23 mode when the network is
 * reachable. A receiver registered from onResume to onPause calls zeigeDaten again when the
 * service broadcasts a successful U23 update.
 */
package de.zalrevia.rblhd.u23;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.RBLTools;
import de.zalrevia.rblhd.service.UpdateService;

/**
 * Gemeinsames der U23-Seiten aus den heruntergeladenen Dateien: das Menue startet das U23-Update,
 * nach dessen Meldung werden die Daten neu angezeigt.
 */
abstract class U23Basis extends Fragment {

	/** Liest die Dateien und zeigt sie an. */
	abstract void zeigeDaten();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart follows onCreateView, so subclasses can rely on their views and adapters here.
		zeigeDaten();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_u23, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Other menu items go to the default handling; only the U23 update item is handled here.
		if (item.getItemId() != R.id.action_u23update) {
			return super.onOptionsItemSelected(item);
		}
		if (RBLTools.isNetworkReachable(getActivity(), true)) {
			Toast.makeText(getActivity(), "U23-Daten werden im Hintergrund aktualisiert", Toast.LENGTH_SHORT).show();
			getActivity().startService(new Intent(getActivity(), UpdateService.class).putExtra("mode", UpdateService.UMODE_U23));
		} else {
			Toast.makeText(getActivity(), "Fehler: Keine Netzwerkverbindung", Toast.LENGTH_SHORT).show();
		}
		// Returns true for the update item whether or not the service was started, so the click
		// counts as handled.
		return true;
	}

	/**
	 * Held as a field so that registerReceiver and unregisterReceiver get the same instance.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing result extra counts as RESULT_CANCELED. Calling equalsIgnoreCase on the
			// constant also copes with a missing mode extra.
			if (intent.getIntExtra("result", Activity.RESULT_CANCELED) == Activity.RESULT_OK
					&& UpdateService.UMODE_U23.equalsIgnoreCase(intent.getStringExtra("mode"))) {
				zeigeDaten();
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed, so a broadcast during pause is missed and the reload
		// comes from the next onStart.
		getActivity().registerReceiver(receiver, new IntentFilter(UpdateService.NOTIFICATION));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must pair with the register call in onResume; unregistering a receiver that isn't
		// registered throws.
		getActivity().unregisterReceiver(receiver);
	}
}
