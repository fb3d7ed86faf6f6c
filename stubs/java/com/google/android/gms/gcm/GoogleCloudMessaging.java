/*
 * Stand-in for Play services' GoogleCloudMessaging (served nowhere here): reads the type of a push
 * message from the intent that delivered it, as the push service marks it.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	/** The "message_type" the push service set, a plain message when it set none; null for other intents. */
	public String getMessageType(Intent intent) {
		if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			return null;
		}
		String typ = intent.getStringExtra("message_type");
		return typ != null ? typ : MESSAGE_TYPE_MESSAGE;
	}
}
