/*
 * Fetches the club's XML feeds into app-private files and merges article and press-ticker JSON
 * feeds into local databases, as a background IntentService, then reports the outcome by
 * broadcast. onHandleIntent reads the "mode" extra, defaulting to all, and raises the static
 * isUpdating flag. It dispatches to one of the update methods and broadcasts info, result and mode
 * on the NOTIFICATION action. Static helpers let other code download one feed, check the network
 * with a dialog, and test whether cached files exist. Each URL_* constant is paired with an RBL_*
 * file name under which its download is stored.
 */
package de.zalrevia.rblhd.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import de.zalrevia.rblhd.Act_Startseite;
import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.RBLTools;
import de.zalrevia.rblhd.providers.Artikel_DataSource;
import de.zalrevia.rblhd.providers.PTicker_DataSource;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;

public class UpdateService extends IntentService {

	// auf diese ID kann zugegriffen werden z.B. um die Benachrichtigungen zu unterdrücken
	// z.B. mit NotificationManager - cancel(1)
	private static final int MY_NOTIFICATION_ID = 1;

	private Notification myNotification;
	private NotificationManager notificationManager;
	private PendingIntent pendingIntent;
	/**
	 * Starts as RESULT_CANCELED, which is the value the "Kein Context" broadcast carries; it is
	 * set to RESULT_OK once a mode has been dispatched.
	 */
	private int result = Activity.RESULT_CANCELED;
    private String updateMode;
    /**
     * The service itself serves as the Context for file output, the data sources and the
     * notification builder.
     */
    private Context ctx = this;
    
    public static final String NOTIFICATION = "de.zalrevia.rblhd.service";
    /**
     * Raised at the start of onHandleIntent and lowered after the broadcast, so other components
     * can poll whether an update is running; volatile makes the change visible across threads.
     */
    public static volatile Boolean isUpdating = false;
    public static final String UMODE_ALL = "all";
    public static final String UMODE_TABELLEN = "table";
    public static final String UMODE_MATCHPLAN = "matches";
    public static final String UMODE_RADIO = "radio";
    public static final String UMODE_U23 = "u23";
    public static final String UMODE_STARTPAGE = "spage";
    
    /**
     * Each remote URL here is saved under the matching RBL_* file name below by downloadFromUrl.
     */
    static final String URL_TABELLE = "http://www.feeds.example/rbl_helper/rbl_tabelle_l2.xml";
    static final String URL_TABELLE_HEIM = "http://www.feeds.example/rbl_helper/rbl_tabelle_heim_l2.xml";
    static final String URL_TABELLE_AUSW = "http://www.feeds.example/rbl_helper/rbl_tabelle_ausw_l2.xml";
    static final String URL_TABELLE_HINR = "http://www.feeds.example/rbl_helper/rbl_tabelle_hinr_l2.xml";
    static final String URL_TABELLE_RUER = "http://www.feeds.example/rbl_helper/rbl_tabelle_ruer_l2.xml";
    static final String URL_SPIELTAGE = "http://www.feeds.example/rbl_helper/rbl_spieltage.xml";
    static final String URL_PRESSEMELDUNG = "http://newsportal.example/mobile/pressemeldung_mobile.php";
    static final String URL_PRESSETICKER_NEU = "http://www.newsportal.example/mobile/fanapp2014/update_presseticker.php";
    static final String URL_ARTIKELSNEAK = "http://www.newsportal.example/mobile/fanapp2014/update_artikelsneak.php";
    public static final String TRIKOT_ABFRAGE = "http://imagehost.example/rbfanapp_v2/get_mannschaftstrikot_v2.php?m=";
    public static final String WAPPEN_ABFRAGE = "http://imagehost.example/rbfanapp_v2/get_mannschaftswappen_v2.php?m=";
    
    public static final String URL_RADIOARCHIV = "http://www.feeds.example/rbl_helper/rbl_radioarchiv.xml";
    
    public static final String RBL_TABELLE = "rbl_tabelle_l2.xml";
    public static final String RBL_TABELLE_HEIM = "rbl_tabelle_heim_l2.xml";
    public static final String RBL_TABELLE_AUSW = "rbl_tabelle_ausw_l2.xml";
    public static final String RBL_TABELLE_HINR = "rbl_tabelle_hinr_l2.xml";
    public static final String RBL_TABELLE_RUER = "rbl_tabelle_ruer_l2.xml";
    public static final String RBL_SPIELTAGE = "rbl_spieltage.xml";
    public static final String RBL_RADIOARCHIV = "rbl_radioarchiv.xml";
    /**
     * The five table files in a fixed order; pruefeTabellen requires every one of them to exist.
     */
    public static final String[] RBL_TABELLEN_AUSWAHL = { RBL_TABELLE, RBL_TABELLE_HEIM, RBL_TABELLE_AUSW, RBL_TABELLE_HINR, RBL_TABELLE_RUER };

    
    // U23 
    static final String URL_U23_TABELLE = "http://www.feeds.example/rbl_helper/u23/rbl_u23_tabelle.xml";
    static final String URL_U23_SPIELTAGE = "http://www.feeds.example/rbl_helper/u23/rbl_u23_spieltage.xml";
    public static final String RBL_U23_SPIELTAGE = "rbl_u23_spieltage.xml";
    public static final String RBL_U23_TABELLE = "rbl_u23_tabelle.xml";
    
    
    public JSONParser jsonParser;
    
    public UpdateService() {
		super("UpdateService");
		}

    @Override
    public void onCreate() {
            super.onCreate();
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(this, Act_Startseite.class);
            // PendingIntent, um das Notification Pane zu lauschen
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		isUpdating = true;
		// Was soll upgedated werden
		updateMode = UMODE_ALL;
		// A null intent or a missing "mode" extra keeps UMODE_ALL.
		if (intent != null && intent.getStringExtra("mode") != null) {
			updateMode = intent.getStringExtra("mode");
		}
		
        if (ctx != null) {
    		// Modes are compared case-insensitively; a mode matching none of these branches runs
    		// no update but still reaches the RESULT_OK broadcast below.
    		if (updateMode.equalsIgnoreCase(UMODE_ALL)) {
    			updateAll(ctx);
    		} else if (updateMode.equalsIgnoreCase(UMODE_TABELLEN)) {
    			updateTable(ctx);
    		} else if (updateMode.equalsIgnoreCase(UMODE_MATCHPLAN)) {
    			updateMatchplan(ctx);
    		} else if (updateMode.equalsIgnoreCase(UMODE_RADIO)) {
    			updateRadio(ctx);
    		} else if (updateMode.equalsIgnoreCase(UMODE_U23)) {
    			updateU23Data(ctx);
    		}

   			// Reported as OK regardless of individual download failures, because downloadFromUrl
   			// and the DB updates log their errors instead of throwing.
   			result = Activity.RESULT_OK;
   			publishResults("Update in Ordnung", result, updateMode);
        } else {
			publishResults("Kein Context", result, updateMode);        	
        }

        // Update beendet
		isUpdating = false;
	}

	private void publishResults(String info, int result, String mode) {
		// Receivers must register for the NOTIFICATION action and read the extras "info", "result"
		// (an Activity result code) and "mode".
		Intent intent = new Intent(NOTIFICATION);
		intent.putExtra("info", info);
		intent.putExtra("result", result);
		intent.putExtra("mode", mode);
		sendBroadcast(intent);
	}

	/******* Aktualisierungen durchführen *********/
	
	public void updateAll(Context ctx) {
		// Refreshes the article DB, the press ticker DB, all five tables and the match days, in
		// that order; radio and U23 data are not part of this mode. A failure in one step is
		// logged and the next step still runs.
		updateArtikelDB(ctx);
		updatePresseTickerDB(ctx);
		downloadFromUrl(ctx, URL_TABELLE, RBL_TABELLE);
		downloadFromUrl(ctx, URL_TABELLE_HEIM, RBL_TABELLE_HEIM);
		downloadFromUrl(ctx, URL_TABELLE_AUSW, RBL_TABELLE_AUSW);
		downloadFromUrl(ctx, URL_TABELLE_HINR, RBL_TABELLE_HINR);
		downloadFromUrl(ctx, URL_TABELLE_RUER, RBL_TABELLE_RUER);
		downloadFromUrl(ctx, URL_SPIELTAGE, RBL_SPIELTAGE);
	}

	public void updateTable(Context ctx) {
		downloadFromUrl(ctx, URL_TABELLE, RBL_TABELLE);
		downloadFromUrl(ctx, URL_TABELLE_HEIM, RBL_TABELLE_HEIM);
		downloadFromUrl(ctx, URL_TABELLE_AUSW, RBL_TABELLE_AUSW);
		downloadFromUrl(ctx, URL_TABELLE_HINR, RBL_TABELLE_HINR);
		downloadFromUrl(ctx, URL_TABELLE_RUER, RBL_TABELLE_RUER);
	}
	
	public void updateMatchplan(Context ctx) {
		downloadFromUrl(ctx, URL_SPIELTAGE, RBL_SPIELTAGE);
	}
	
	public void updateRadio(Context ctx) {
		downloadFromUrl(ctx, URL_RADIOARCHIV, RBL_RADIOARCHIV);
	}

	public void updateU23Data(Context ctx) {
		downloadFromUrl(ctx, URL_U23_SPIELTAGE, RBL_U23_SPIELTAGE);
		downloadFromUrl(ctx, URL_U23_TABELLE, RBL_U23_TABELLE);
	}
	
	// Update - Notification raushauen
	public void updateNotification(int percent) {
		 
		  // For example, percent 42 gives the text "42 %".
		  String update = String.valueOf(percent) + " %";
		  
		  // Configure the notification's layout
		  myNotification=new NotificationCompat.Builder(ctx)
		  .setContentTitle("RB-Datenupdate")
		  .setContentIntent(pendingIntent)
		  .setContentText(update)
		  .setTicker("RB-FanApp")
		  .setWhen(System.currentTimeMillis())
		  .setDefaults(Notification.DEFAULT_SOUND)
		  .setAutoCancel(true)
		  .setSmallIcon(R.drawable.ic_launcher)
    	  .build();

          
		  // Reusing MY_NOTIFICATION_ID replaces the previous progress notification instead of
		  // stacking a new one.
		  notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
		  return;
	}
	
	
	/********************************** HELPER *************************************/
	public static void downloadFromUrl(Context ctx, String url, String filename) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
	          URL dUrl = new URL(url);
	          URLConnection ucon = dUrl.openConnection();

	          // Define InputStreams to read from the URLConnection.
	          is = ucon.getInputStream();
	          BufferedInputStream bis = new BufferedInputStream(is);

	          // Read bytes to the Buffer until there is nothing more to read(-1).
	          ByteArrayBuffer baf = new ByteArrayBuffer(50);
	          // Reads one byte at a time; the BufferedInputStream keeps this from hitting the
	          // network per byte, and ByteArrayBuffer grows beyond its initial 50-byte capacity as
	          // needed.
	          int current = 0;
	          while ((current = bis.read()) != -1) {
	            baf.append((byte) current);
	          }

	          // Write the read bytes to the private file.
	          fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
	          fos.write(baf.toByteArray());
	        }

	        catch (IOException e) {
	            Log.d("RBLFanApp", "Error: " + e);
	        } finally {
	            // Both streams are closed here whether or not an error occurred; each is closed
	            // only if it was actually opened.
	            try {
	                if (is != null) is.close();
	                if (fos != null) fos.close();
	            } catch (IOException e) {
	                Log.d("RBLFanApp", "Error: " + e);
	            }
	        }
	}
	
	
	/******** DB DATENLADEN *********/
    // Updatet die Artikel Datenbank
    private boolean updateArtikelDB(Context context) {
    	// Loads the article JSON array with no request parameters, then inserts each element
    	// through Artikel_DataSource. Returns false without touching the DB when the parser
    	// reports an error code above 0, and true otherwise.
    	Artikel_DataSource ads;
    	int error = 0;
    	jsonParser = new JSONParser();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONArray json = null; 
		
		// JSON laden
		try {
			// Exceptions from the fetch are only logged; whether to continue is decided solely by
			// jsonParser.getError().
			json = jsonParser.getJSONFromUrl(URL_ARTIKELSNEAK, params);
		} catch (Exception e) {
			Log.d("KAN", "Fehler - Laden der ArtikelSneaks " + e.toString());
		} 
		
		error = jsonParser.getError();
		if (error > 0) {
			return false;
		}
		
		// Artikel in die DB mixen
		ads = new Artikel_DataSource(ctx);
		try {
			// A JSONException stops the loop at the failing element; earlier inserts stay, the
			// data source is still closed and true is still returned.
			for (int i = 0; i < json.length(); i++) {
				ads.insertArtikel(json.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ads.close();
		
		return true;

    }
	
    
	// Updatet die Presseticker Datenbank
    private boolean updatePresseTickerDB(Context context) {
    	// Mirrors updateArtikelDB for the press ticker feed: fetch, bail out on a parser error
    	// code above 0, insert each element through PTicker_DataSource, close and return true.
    	PTicker_DataSource ptds;
    	int error = 0;
    	jsonParser = new JSONParser();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONArray json = null; 
		
		try {
			json = jsonParser.getJSONFromUrl(URL_PRESSETICKER_NEU, params);
		} catch (Exception e) {
			Log.d("KAN", "Fehler - Laden der Presseticker " + e.toString());
		} 
		
		error = jsonParser.getError();
		if (error > 0) {
			return false;
		}
		
		// Pressemeldungen in die DB mixen
		ptds = new PTicker_DataSource(ctx);
		try {
			for (int i = 0; i < json.length(); i++) {
				ptds.insertPresseTicker(json.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ptds.close();
		
		return true;

    }
    
    
    /*************** HELFER FUNKTIONEN ******************/
    public final static Boolean pruefeU23Spieltage(Context ctx) {
    	// Tests whether the cached U23 match-day file exists by trying to open it: a
    	// FileNotFoundException gives false, and so does an IOException while closing.
    	FileInputStream fis = null;
    	Boolean rueckgabe = false;
    	
    	try {
        	fis = ctx.openFileInput(RBL_U23_SPIELTAGE);
        	if (fis != null) {
        		rueckgabe = true;
        	}
        } catch (FileNotFoundException e) {
        	rueckgabe = false;
        	e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                	fis.close();
                } catch (IOException e) {
                	rueckgabe = false;
                	e.printStackTrace();
                }
            }
        }
    	
    	return rueckgabe;
    }
    
    /**
     * Same existence check as pruefeU23Spieltage, applied to the U23 table file.
     */
    public final static Boolean pruefeU23Tabelle(Context ctx) {
    	FileInputStream fis = null;
    	Boolean rueckgabe = false;
    	
    	try {
        	fis = ctx.openFileInput(RBL_U23_TABELLE);
        	if (fis != null) {
        		rueckgabe = true;
        	}
        } catch (FileNotFoundException e) {
        	rueckgabe = false;
        	e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                	fis.close();
                } catch (IOException e) {
                	rueckgabe = false;
                	e.printStackTrace();
                }
            }
        }
    	
    	return rueckgabe;
    }
    
    /**
     * Returns true whenever the network check passes, even if the download itself then failed and
     * was only logged. Because pruefeNetzwerk may show an AlertDialog, ctx must be able to host a
     * dialog.
     */
    public static boolean updateXMLDatei(Context ctx, String address, String saveAs) {
    	boolean rueckgabe = false;
    	
    	if (pruefeNetzwerk(ctx)) {
    		downloadFromUrl(ctx, address, saveAs);
    		rueckgabe = true;
    	} else {
    		rueckgabe = false;
    	}
    	
    	return rueckgabe;
    }

    /**
     * Skips the network check and the dialog, so it suits contexts that cannot show a dialog;
     * always returns true.
     */
    public static boolean updateXMLDatei_ohneCheck(Context ctx, String address, String saveAs) {
   		downloadFromUrl(ctx, address, saveAs);
    	return true;
    }

    
    /**
     * Returns false and shows a non-cancelable dialog with a single OK button when
     * RBLTools.isNetworkReachable reports no connection. The method returns at once and does not
     * wait for the dialog to be dismissed.
     */
    public static boolean pruefeNetzwerk(Context ctx) {
    	boolean rueckgabe = true;

    	if (!RBLTools.isNetworkReachable(ctx, true)) {
    		// Keine Netzwerkverbindung Eintrag
    		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    		builder.setMessage(R.string.txt_noconnection)
    				.setTitle(R.string.no_network_available)
                .setCancelable(false)
                .setIcon(R.drawable.ic_launcher)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int id) {
                         dialog.cancel();
                    }
                 });
             AlertDialog alert = builder.create();
             alert.show();

    		rueckgabe = false;
    	}
    	return rueckgabe;
    }

    
    /**
     * Opens each table file in RBL_TABELLEN_AUSWAHL and records whether it exists, then compares
     * that against an all-true array. Example: if only the home table is missing, rueckgabe is
     * [true, false, true, true, true], which differs from ziel, so false is returned.
     */
    public final static Boolean pruefeTabellen(Context ctx) {
    	FileInputStream fis = null;
    	Boolean[] rueckgabe = new Boolean[RBL_TABELLEN_AUSWAHL.length];
    	Boolean[] ziel = new Boolean[RBL_TABELLEN_AUSWAHL.length];
    	Arrays.fill(ziel, true);
    	
    	for (int i = 0; i < RBL_TABELLEN_AUSWAHL.length; i++) {
	    	try {
	        	// fis is shared across iterations; a missing file leaves it pointing at the
	        	// previous stream, which the finally block closes again.
	        	fis = ctx.openFileInput(RBL_TABELLEN_AUSWAHL[i]);
	        	rueckgabe[i] = true;
	        } catch (FileNotFoundException e) {
	        	rueckgabe[i] = false;
	        	e.printStackTrace();
	        } finally {
	            if (fis != null) {
	                try {
	                	fis.close();
	                } catch (IOException e) {
	                	e.printStackTrace();
	                }
	            }
	        }
    	}
    	
        if (Arrays.equals(rueckgabe, ziel)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Existence check for the cached match-day file, using the same open-and-close pattern as the
     * U23 checks.
     */
    public final static Boolean pruefeSpieltage(Context ctx) {
    	FileInputStream fis = null;
    	Boolean rueckgabe = false;
    	
    	try {
        	fis = ctx.openFileInput(RBL_SPIELTAGE);
        	if (fis != null) {
        		rueckgabe = true;
        	}
        } catch (FileNotFoundException e) {
        	rueckgabe = false;
        	e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                	fis.close();
                } catch (IOException e) {
                	rueckgabe = false;
                	e.printStackTrace();
                }
            }
        }
    	
    	return rueckgabe;
    }
    
    /**
     * Existence check for the cached radio archive file; false if it cannot be opened or fails to
     * close.
     */
    public final static Boolean pruefeRadioarchiv(Context ctx) {
    	FileInputStream fis = null;
    	Boolean rueckgabe = false;
    	
    	try {
        	fis = ctx.openFileInput(RBL_RADIOARCHIV);
        	if (fis != null) {
        		rueckgabe = true;
        	}
        } catch (FileNotFoundException e) {
        	rueckgabe = false;
        	e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                	fis.close();
                } catch (IOException e) {
                	rueckgabe = false;
                	e.printStackTrace();
                }
            }
        }
    	
    	return rueckgabe;    	
    }
  
}
