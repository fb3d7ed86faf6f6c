/*
 * Handles incoming cloud push messages on a background worker. onHandleIntent first reloads the
 * user's push settings from shared preferences into the flag fields, then reads the numeric type
 * extra and sends admin actions to verarbeiteAdminAction and normal messages to
 * verarbeiteNachricht. Normal messages are filtered by sender, stored through Push_DataSource and
 * shown by sendNotification, which picks the icon, sound or vibration, and a notification ID.
 * Admin actions either save an important notice to preferences or start the update service when
 * the network is reachable. Every intent ends by completing the wakeful intent, whether or not it
 * was processed.
 */
package de.zalrevia.rblhd;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat.BigTextStyle;
import android.support.v4.app.NotificationCompat.Builder;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.zalrevia.rblhd.providers.Push_DataSource;
import de.zalrevia.rblhd.service.UpdateService;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class GcmIntentService extends IntentService {
    /**
     * Values of the type extra: 0 is a normal message, 1 an admin action.
     */
    public static final int RBF_NACHRICHT = 0;
    public static final int RBF_ADMINACTION = 1;
    // Schlüssel zum Auslesen der Pushmitteilungen
    final static String KEY_MSG_ACTION = "kaction";
    final static String KEY_MSG_USER = "kuser";
    final static String KEY_MSG_CONTENT = "kcont";
    final static String KEY_MSG_TYPE = "ktyp";
    final static String KEY_MSG_DATE = "kdate";
    final static String KEY_MSG_HEADLINE = "kheadl";

    // IDs für verschiedene Nachrichten
    final static int LT_NOEVENT = 0;
    final static int LT_GOAL = 1;
    final static int LT_YCARD = 2;
    final static int LT_RCARD = 3;
    final static int LT_YRCARD = 4;
    final static int LT_CHANGE = 5;
    final static int LT_START = 11;
    final static int LT_GREETS = 12;
    final static int LT_ENDE = 13;
    final static int LT_SUMMARY = 14;
    /**
     * Action codes for admin messages: 1 stores an important notice, 2 starts a silent update.
     */
    final static int ACTION_HINWEIS = 1;
    final static int ACTION_UPDATE = 2;

    /**
     * Sender names, compared case-insensitively with the user extra to choose the filter and the
     * icon.
     */
    final static String USER_ID_LIVETICKER = "Liveticker";
    final static String USER_ID_RBFANS = "RB-Fans.de";
    final static String USER_ID_PHILTERSOFTWARE = "philtersoftware";

    /**
     * Static, so the counter is shared by every notification posted in this process and starts
     * again at 1 when the process restarts.
     */
    public static int NOTIFICATION_ID = 1;
    Builder builder;
    /**
     * Benachrichtigungsmanager um die Pushnachricht anzuzeigen
     */
    private NotificationManager mNotificationManager;
    /**
     * Filter flags; they default to true and are overwritten from preferences at the start of
     * every onHandleIntent.
     */
    private boolean PushNightMode_enabled = true;
    private boolean PushMsg_enabled = true;
    private boolean LivetickerMsg_enabled = true;
    private boolean NormalMsg_enabled = true;
    private boolean PushSound_enabled = true;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Must run first: the flag fields it fills are read later by verarbeiteNachricht and
        // sendNotification.
        boolean NachrichtenAnnehmen = checkWantedPushmode();

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        int typ = -1;
        // Only non-empty extras of the regular message type are processed; send errors and deleted
        // notices fail the last check.
        if (!extras.isEmpty() && (!GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType) || !NachrichtenAnnehmen)
                && (!GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType) || !NachrichtenAnnehmen)
                && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

            try {
                // A missing or non-numeric type throws and is caught, leaving typ at -1 so neither
                // branch runs.
                typ = Integer.parseInt(intent.getStringExtra(KEY_MSG_TYPE));
            } catch (Exception e) {
                Log.d("KAN", "Fehler beim Lesen des Intents");
            }

            // Admin actions run even when push_allowed is off; normal messages need it on.
            if (typ == RBF_ADMINACTION) {
                verarbeiteAdminAction(intent);
            } else if (typ == RBF_NACHRICHT && NachrichtenAnnehmen) {
                verarbeiteNachricht(intent);
            }
        }

        // Called on every path, so the wakeful intent is completed even when the message was
        // skipped.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * erstellt eine Notification
     * 
     * @param action
     *            Typ z.B. Tor, aktuell nur für Liveticker relevant
     * @param content
     *            der Inhalt der Nachricht
     */
    private void sendNotification(String headline, String content, String caller, String datum, int action) {
        // Tageszeit ermitteln

        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.GERMANY);
        Timestamp curTime = new Timestamp(System.currentTimeMillis());
        String strDate = sdf.format(curTime);
        // Hour of day in the device's default time zone, 0 to 23; the locale only affects
        // formatting.
        int stunde = Integer.parseInt(strDate);

        boolean soundAllowed = false;
        // Night runs from 22:00 to 06:59: at hour 23 or 6 with night mode on there is no sound, at
        // hour 7 there is.
        if ((stunde > 21 || stunde < 7) && PushNightMode_enabled) {
            soundAllowed = false;
        } else {
            soundAllowed = true;
        }

        // The sound setting overrides the time check, so with it off every notification vibrates
        // instead.
        if (!PushSound_enabled) {
            soundAllowed = false;
        }

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int pIcon = R.drawable.notify_push;

        // Nachrichtentyp bestimmen
        if (!caller.equalsIgnoreCase(USER_ID_RBFANS)) {
            if (caller.equalsIgnoreCase(USER_ID_PHILTERSOFTWARE)) {
                pIcon = R.drawable.notify_admin_push;
            }
        }

        // A live-ticker action code overrides the sender icon; other codes such as LT_NOEVENT keep
        // it.
        switch (action) {
            case LT_ENDE:
                pIcon = R.drawable.notify_ticker_finish;
                break;
            case LT_GREETS:
                pIcon = R.drawable.notify_ticker_greetings;
                break;
            case LT_START:
                pIcon = R.drawable.notify_ticker_start;
                break;
            case LT_GOAL:
                pIcon = R.drawable.notify_ticker_goal;
                break;
            case LT_CHANGE:
                pIcon = R.drawable.notify_ticker_sub;
                break;
            case LT_YCARD:
                pIcon = R.drawable.notify_ticker_cardy;
                break;
            case LT_YRCARD:
                pIcon = R.drawable.notify_ticker_cardyr;
                break;
            case LT_RCARD:
                pIcon = R.drawable.notify_ticker_cardr;
                break;
            case LT_SUMMARY:
                pIcon = R.drawable.notify_ticker_summary;
                break;
        }

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Intent für App-Start bei klick
        Intent intentC = new Intent(this, Act_Push.class);

        // Stellt sicher, dass kein Activity-Duplikat erzeugt wird
        intentC.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentC.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // konstruiere Pending Intent
        PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intentC,
                PendingIntent.FLAG_ONE_SHOT);

        long[] vibrations = new long[]{500, 500, 500};

        Builder builder = new Builder(this).setSmallIcon(pIcon).setContentTitle(headline)
                .setStyle(new BigTextStyle().bigText(content)).setAutoCancel(true).setLights(Color.BLUE, 500, 500)
                .setContentText(content);

        if (soundAllowed) {
            builder.setSound(uri);
        } else {
            builder.setVibrate(vibrations);
        }

        // Liveticker Notifications sollen nur eine sichtbar sein
        if (caller.equalsIgnoreCase(USER_ID_LIVETICKER)) {
            NOTIFICATION_ID = 6969;
        }

        builder.setContentIntent(contentIntent);

        // Notification machen und die ID danach erhöhen
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
        // After a ticker post this makes the next ID 6970, so later messages from other senders
        // keep counting from there.
        NOTIFICATION_ID++;
    }

    /**
     * Methode verarbeitet Nachrichten zur Anzeige als Push
     * 
     * @param intent
     *            der Intent mit den Nachrichten
     */
    private void verarbeiteNachricht(Intent intent) {
        // Wenn Pushmitteilungen gewünscht werden
        if (PushMsg_enabled) {
            // The action extra must hold a number, since this parse is not wrapped in a try block.
            int action = Integer.parseInt(intent.getStringExtra(KEY_MSG_ACTION));
            String content = intent.getStringExtra(KEY_MSG_CONTENT);
            String caller = intent.getStringExtra(KEY_MSG_USER);
            String datum = intent.getStringExtra(KEY_MSG_DATE);
            String headline = intent.getStringExtra(KEY_MSG_HEADLINE);
            if (headline == null) {
                headline = "RB-Leipzig FanApp";
            }

            // RB-Fans.de messages need the news setting and Liveticker messages the ticker
            // setting; other senders pass both checks. The caller extra must be present for these
            // comparisons.
            if (!caller.equalsIgnoreCase(USER_ID_RBFANS) || NormalMsg_enabled) {
                if (!caller.equalsIgnoreCase(USER_ID_LIVETICKER) || LivetickerMsg_enabled) {
                    Push_DataSource ds = new Push_DataSource(this);
                    // Stored in the local push table before the notification is posted.
                    ds.insertPushMsg(action, headline, content, caller, datum);
                    ds.close();

                    sendNotification(headline, content, caller, datum, action);
                }
            }
        }
    }

    /**
     * Verarbeitet Admin-Aktionen (wichtigen Hinweis setzen oder stilles Update starten)
     *
     * @param intent
     *            der Intent mit der Aktion
     */
    private void verarbeiteAdminAction(Intent intent) {
        int typ = Integer.parseInt(intent.getStringExtra(KEY_MSG_ACTION));
        String cont = intent.getStringExtra(KEY_MSG_CONTENT);

        switch (typ) {
            case ACTION_HINWEIS:
                setWichtigerHinweis(cont);
                break;
            case ACTION_UPDATE:
                starteSilentUpdate();
                break;
        }
    }

    /**
     * Speichert einen wichtigen Hinweis in den Einstellungen
     *
     * @param wichtigerHinweis Hinweis an den Benutzer
     */
    private void setWichtigerHinweis(String wichtigerHinweis) {
        // Package name plus _preferences is the file Android uses for default shared preferences,
        // so the value lands in that same file; commit writes it synchronously.
        SharedPreferences prefs = getSharedPreferences(this.getPackageName() + "_preferences", MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString("wichtigerHinweis", wichtigerHinweis);
        editor.commit();
    }

    /**
     * Liest die aktuellen Einstellungen zum Pushfilter
     *
     * @return Gibt an ob Nachrichten angenommen werden oder nicht
     */
    private boolean checkWantedPushmode() {
        SharedPreferences SP = getSharedPreferences(this.getPackageName() + "_preferences", MODE_PRIVATE);

        // Each flag defaults to true when its preference has never been set.
        PushNightMode_enabled = SP.getBoolean("pref_push_nachtmodus", true);
        NormalMsg_enabled = SP.getBoolean("cb_push_news", true);
        LivetickerMsg_enabled = SP.getBoolean("cb_push_liveticker", true);
        PushMsg_enabled = SP.getBoolean("push_allowed", true);
        PushSound_enabled = SP.getBoolean("pref_push_sound", true);

        return PushMsg_enabled;
    }

    private void starteSilentUpdate() {
        // The update starts only when the network check reports a reachable network; otherwise the
        // action is dropped.
        Boolean nwOk = RBLTools.isNetworkReachable(this, true);

        if (nwOk) {
            Intent ui = new Intent(this, UpdateService.class);
            ui.putExtra("mode", "all");
            this.startService(ui);
            Log.d("KAN", "SilentUpdate started");
        }
    }
}
