package de.zalrevia.rblhd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Empfaengt Push-Nachrichten und reicht sie, mit gehaltenem WakeLock, an den GcmIntentService
 * weiter; der gibt ihn mit completeWakefulIntent wieder frei.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// An explicit component, so the intent reaches this app's service.
		ComponentName service = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
		// The wake lock stays held until the service calls completeWakefulIntent.
		startWakefulService(context, intent.setComponent(service));
	}
}
