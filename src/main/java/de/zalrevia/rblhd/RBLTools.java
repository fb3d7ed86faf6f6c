/*
 * Static helpers for a football fan app. They check the network, read one preference, map team
 * names to drawable base names, and load crest or jersey images into an ImageView. Loading runs in
 * a fixed order: first the local datasource on RBLApplication is checked. On a miss with a
 * reachable network, a Volley JSON request goes to mRequestQueue, and its response starts an
 * AsyncTask downloader. The downloader stores the raw bytes in the same datasource and then shows
 * the decoded bitmap. The JSON callback and the downloader share no state except the
 * RBLApplication and ImageView handed along as parameters.
 */
package de.zalrevia.rblhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class RBLTools {
	// -- Debug-Tag
	private static final String LOG_TAG = RBLTools.class.getSimpleName();

	/**
	 * Prueft, ob eine Adresse ueber http oder https geladen wird
	 */
	private static boolean istWebAdresse(URL adresse) {
		// Accepts the scheme case-insensitively, so "HTTPS" passes while "file" or "ftp" fail; the
		// downloaders use this before opening any connection.
		String protokoll = adresse.getProtocol();
		return "http".equalsIgnoreCase(protokoll) || "https".equalsIgnoreCase(protokoll);
	}

	/**
	 * Ueberprueft den Netzwerkstatus
	 */
	public static boolean isNetworkReachable(Context pContext,
			boolean isRoamingAllowed) {
		// ConnectivityManager zum Umgang mit Netzverbindungen
		ConnectivityManager connectivityManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// falls ueberhaupt kein Netz vorhanden ist -> keine Verbindung
		if (connectivityManager.getActiveNetworkInfo() != null) {
			// A non-null active network only unlocks this loop; the loop then walks every known
			// network, not just the active one.
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			for (NetworkInfo network : info) {
				if (network != null && network.isConnectedOrConnecting()) {
					NetworkInfo.State networkState = network.getState();
					boolean isNetworkRoaming = network.isRoaming();
					// erstes verbundenes Netz entscheidet
					if (NetworkInfo.State.CONNECTED == networkState
							|| NetworkInfo.State.CONNECTING == networkState) {
						if (isRoamingAllowed) {
							return true;
						} else {
							return !isNetworkRoaming;
						}
					}
				}
			}
		} else {
			Log.i(LOG_TAG, "Network not reachable!");
		}

		// Reached when there is no active network or when no entry is connected or connecting.
		return false;
	}

	/**
	 * Liest aus den Einstellungen, ob der Wappenmodus aktiv ist
	 */
	public static Boolean holeWappenModus(Context context) {
		// Reads the file named package name plus "_preferences", the same file default shared
		// preferences use; an absent key gives false.
		SharedPreferences pref = context.getSharedPreferences(context.getPackageName()+ "_preferences", Context.MODE_PRIVATE);
		return pref.getBoolean("cb_pref_wappenmodus", false);
	}
	
	
	/**
	 * Wandelt einen Namen einer Mannschaft in ein Wappen um
	 */
	public static String holeMannschaftswappen(String mannschaft, Boolean isW150, Boolean isWap) {
		
		// Namen der Mannschaften, die wir kennen - grosse Version
		String[] mm_namen = {"RB Leipzig", "1. FC Heidenheim", "1. FC Kaiserslautern", "1. FC Nürnberg", "1. FC Union Berlin", 
				  "Eintracht Braunschweig", "FC St. Pauli", "FSV Frankfurt", "Fortuna Düsseldorf", "Karlsruher SC",
				  "SV Sandhausen", "SpVgg Greuther Fürth", "TSV 1860 München", "VfL Bochum",
		          "1860 München", "SC Freiburg", "SC Paderborn", "SC Paderborn 07", "DSC Arminia Bielefeld",
		          "Arminia Bielefeld", "MSV Duisburg", "FSV Budissa Bautzen", "FC Slovan Liberec", "Southampton FC",
				  "Hapoel Tel Aviv FC", "Rubin Kasan", "Kickers Markkleeberg", "Berliner AK", "VfL Osnabrück"};
		
		// Namen
		String[] namen_tricot = {"rbleipzig", "fc_heidenheim", "fc_kaiserslautern", "fc_nuernberg",
				"unionberlin", "eintracht_braunschweig", "fcsanktpauli",
				"fsv_frankfurt", "fortunaduesseldorf", "karlsruhersc", "svsandhausen", "greutherfuerth",
				"1860muenchen", "vfl_bochum", "1860muenchen",
				"freiburg", "paderborn", "paderborn", "bielefeld", "bielefeld",
				"duisburg", "budissa_bautzen", "slovan_liberec", "southampton",
				"hapoel_telaviv", "rubin_kasan", "kickers_markleeberg", "berliner_ak", "vfl_osnabrueck"};
		
		// Liste der Wappen-Icons
		String[] names_wappen = {"unbekannt_150px", "heidenheim_150px", "kaiserslautern_150px", "nuernberg_150px",
				"unionberlin_150px", "braunschweig_150px", "stpauli_150px",
				"fsvfrankfurt_150px", "fortuna_150px", "karlsruhe_150px", "sandhausen_150px", "fuerth_150px",
				"muenchen_150px", "bochum_150px", "muenchen_150px",
				"unbekannt_150px", "unbekannt_150px", "unbekannt_150px", "unbekannt_150px", "unbekannt_150px",
				"unbekannt_150px", "unbekannt_150px", "unbekannt_150px", "unbekannt_150px",
				"unbekannt_150px", "unbekannt_150px", "unbekannt_150px", "unbekannt_150px", "unbekannt_150px"};
		
		// laenge des Arrays
		int laenge = mm_namen.length; 
		
		// Stays empty when no table entry matches, which the check further down turns into a
		// fallback name.
		String backUri = "";
		
		// Icon ermitteln
		if (!mannschaft.equalsIgnoreCase("")) {
			// The three arrays are parallel, so index i of mm_namen selects index i of the others
			// and all must keep the same order and length. For example, "fc st. pauli" matches
			// index 6 case-insensitively and yields "fcsanktpauli" or "stpauli_150px".
			for (int i=0; i<laenge ; i++) 
			{
				if (mm_namen[i].equalsIgnoreCase(mannschaft))
				{
					// Only isW150 chooses the crest column; both isWap cases take the jersey
					// column and differ only in the prefix added at the end.
					if (isW150)
						backUri = names_wappen[i];
					else
						backUri = namen_tricot[i];
					// The first match wins; duplicate spellings such as both Paderborn names map
					// to identical entries anyway.
					break;
				}
			}
		} else {
			// mannschaft must be non-null, since equalsIgnoreCase is called on it. An empty name
			// returns a fallback without the prefix step, and the isWap and plain branches give
			// the same value.
			if (isW150)
				backUri = "unbekannt_150px";
			else if (isWap)
				backUri = "wap_unbekannt";
			else
				backUri = "wap_unbekannt";
			return backUri;
		}
		
		// Dateiname pruefen
		if ((backUri == null) || (backUri.length() == 0))
		{
			// An unmatched name gets the same unprefixed fallback as an empty name.
			if (isW150)
				backUri = "unbekannt_150px";
			else if (isWap)
				backUri = "wap_unbekannt";
			else
				backUri = "wap_unbekannt";
			return backUri;
		}
			
		// isW150 takes precedence over isWap, and both are unboxed, so they must not be null.
		// Example: "RB Leipzig" gives "w150_unbekannt_150px" with isW150 true, "wap_rbleipzig"
		// with only isWap true, and "tri_rbleipzig" with both false.
		if (isW150)
			return "w150_" + backUri;
		else if (isWap)
			return "wap_" + backUri;
		else
			return "tri_" + backUri;
	}
	
	/**
	 * Wandelt einen Namen einer U23-Mannschaft in ein Wappen um
	 */
	public static String holeU23Mannschaftswappen(String mannschaft) {

		// Namen der Mannschaften, die wir kennen
		String[] mm_namen = {"RB Leipzig II", "FC Oberlausitz Neugersdorf", 
				  "FSV Zwickau", "VfB Auerbach", "VfB Auerbach 1906",
				  "SV Babelsberg 03", "Budissa Bautzen", "FSV Budissa Bautzen",
				  "BFC Dynamo", "Hertha BSC II", "Viktoria 1889 Berlin", "FC Viktoria 1889 Berlin",
				  "Berliner AK 07", "Berliner Athletik Klub 07",  "Germania Halberstadt", "VfB Germania Halberstadt",
				  "FC Carl Zeiss Jena", "FSV Luckenwalde", "ZFC Meuselwitz",
				  "TSG Neustrelitz", "Wacker Nordhausen", "FSV Wacker Nordhausen",
				  "Optik Rathenow", "FSV Optik Rathenow",
				  "FC Schönberg 95", "FC Schönberg 95 (N)"};
		
		// Namen der zugehoerigen Wappen
		String[] namen_wappen = {"wapu_rbleipzig", "wapu_oberlausitz", 
				"wapu_fsvzwickau", "wapu_vfbauerbach", "wapu_vfbauerbach",
				"wapu_svbabelsberg", "wapu_budissabautzen", "wapu_budissabautzen",
				"wapu_bfcdynamo", "wapu_herthabsc", "wapu_viktoriaberlin", "wapu_viktoriaberlin",
				"wapu_berlinerak", "wapu_berlinerak", "wapu_germaniahalberstadt", "wapu_germaniahalberstadt",
				"wapu_carlzeissjena", "wapu_fsvluckenwalde", "wapu_zfcmeuselwitz",
				"wapu_tsgneustrelitz", "wapu_wackernordhausen", "wapu_wackernordhausen",
				"wapu_optikrathenow", "wapu_optikrathenow",
				"wapu_fcschoenberg", "wapu_fcschoenberg"};
		
		// laenge des Arrays
		int laenge = mm_namen.length; 
		
		// The table values already carry the "wapu_" prefix, so the result is returned unchanged.
		// For example, "fsv budissa bautzen" gives "wapu_budissabautzen".
		String backUri = "";
		
		// Icon ermitteln
		if (!mannschaft.equalsIgnoreCase("")) {
			// Matching ignores case and stops at the first hit; an unmatched non-empty name falls
			// through to "wapu_unbekannt" below.
			for (int i=0; i<laenge ; i++) {
				if (mm_namen[i].equalsIgnoreCase(mannschaft)) {
					backUri = namen_wappen[i];
					break;
				}
			}
		} else
			return  "wapu_unbekannt";
		
		// Dateiname pruefen
		if ((backUri == null) || (backUri.length() == 0))
			backUri =  "wapu_unbekannt";
			
		return backUri;
	}
	
	/**
	 *  Laedt die externen Logos der Mannschaft herunter oder aus dem lokalen Speicher  
	 */
	public static void verarbeite_externes_Logo( String mannschaft, ImageView view, RBLApplication lApplication, boolean isWappen) {
		// isWappen false goes to the jersey path and true goes to the crest path; both share the
		// same cache, request and download flow.
		if (!isWappen)
			verarbeite_externes_Trikot(mannschaft, view, lApplication);
		else
			verarbeite_externes_Wappen(mannschaft, view, lApplication);
	}
		
	/**
	 *  Laedt die externen Wappen der Mannschaft herunter oder aus dem lokalen Speicher  
	 */
	private static void verarbeite_externes_Wappen( String mannschaft, ImageView view, final RBLApplication lApplication) {
		
		// The cache lookup uses the team name as passed in, and a hit loads the bitmap on the
		// calling thread.
		if (lApplication.wappendatasource.sucheWappen(mannschaft)) 
		{
			// Bild aus der DB lesen
			Bitmap theBild = lApplication.wappendatasource.ladeWappen(mannschaft);
			// A stored entry that decodes to null, or a null view, falls to the fallback drawable.
			if ((theBild != null) && (view != null)) {
    			view.setAdjustViewBounds(false);
    			view.setImageBitmap(theBild); 
    		} else {
				// kein Logo gefunden
	    		view.setImageResource(R.drawable.unbekannt_150px);
			}
		} else {
			
			// Roaming is allowed here; with no reachable network nothing happens, and the view
			// keeps whatever image it had.
			if (isNetworkReachable(lApplication.getApplicationContext(), true)) {
				
				// Request a JSON response from the provided URL.
				String url = "http://www.teamlogos.example/rbfanapp_v2/get_mannschaftswappen_v2.php?m=";
						
				// url already holds the base without a name, so an encoding failure still leaves a
				// usable string. UTF-8 is a standard Java charset, so "1. FC Nürnberg" encodes to
				// "1.+FC+N%C3%BCrnberg".
				try {
					url = "http://www.teamlogos.example/rbfanapp_v2/get_mannschaftswappen_v2.php?m=" + URLEncoder.encode(mannschaft, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			
				// Volley delivers onResponse on the main thread by default, which is where
				// AsyncTask.execute must be called.
				JsonObjectRequest jsonRequest =	new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,new Response.Listener<JSONObject>() {
					 
					@Override
					public void onResponse(JSONObject response) {
						// Antwort enthaelt "name" und "url" des Bildes
						
						// Standardwerte
						String zpfad = "http://www.teamlogos.example/rbfanapp_v2/man_wappen/wap_unbekannt.png";
						String zname = "unbekannt";
						
				    	// name lesen und sofern der Name existiert, den Pfad zur Datei bestimmen
						try {
							// A missing "url" throws before "name" is read, so zname stays
							// "unbekannt" and no download starts; the same happens if only "name"
							// is missing.
							zpfad = response.getString("url");
							zname = response.getString("name");
				    		} catch (JSONException e) {
				    		e.printStackTrace();				    		
						}
						 
						// Download des Bildes vornehmen
				    	Log.d("KAN", "Rueckgabe: " + zname);
						// The comparison ignores case. Any other name triggers a download stored
						// under that server-given name, so a later lookup by team name hits only
						// if the two names are equal.
						if (!zname.equalsIgnoreCase("unbekannt")) {
							
							WappenDownloader theDownloader = new WappenDownloader();
							// The argument order must match the casts in doInBackground (url,
							// name, ImageView, RBLApplication), or the casts throw
							// ClassCastException.
							theDownloader.execute(zpfad, zname, view, lApplication);
							
						} else
							Log.d("KAN", "Unbekanntes Wappen -> keine Speicherung"); 
					}
				}, new Response.ErrorListener() {
			
					// A failed request leaves the view unchanged and stores nothing, so the next
					// call for the team tries the network again.
					@Override
					public void onErrorResponse(VolleyError error) {
						// Abfangen von Fehlern ist im Moment nicht vorgesehen...
					}
			
				}); 
				
				// Add the request to the RequestQueue.
				lApplication.mRequestQueue.add(jsonRequest);
    		}
		}
	}
	
	/**
	 *  Laedt die externen Trikots herunter 
	 */
	private static void verarbeite_externes_Trikot( String mannschaft, ImageView view, final RBLApplication lApplication) {
		
		// Same flow as the crest path, but against trikotdatasource and the jersey lookup script.
		if (lApplication.trikotdatasource.sucheTrikot(mannschaft)) {
			// Bild aus der DB lesen
			Bitmap theBild = lApplication.trikotdatasource.ladeTrikot(mannschaft);
			if ((theBild != null) && (view != null)) {
    			view.setAdjustViewBounds(false);
    			view.setImageBitmap(theBild); 
    		} else {
				// kein Logo gefunden
	    		view.setImageResource(R.drawable.unbekannt_150px);
			}
		} else {
			// Without a reachable network the view is left untouched.
			if (isNetworkReachable(lApplication.getApplicationContext(), true)) {
				
				// Request a JSON response from the provided URL.
				String url = "http://www.teamlogos.example/rbfanapp_v2/get_mannschaftstrikot_v2.php?m=";
						
				try {
					// Encoding matches the crest path, so spaces become "+" and non-ASCII letters
					// become percent-escaped UTF-8 bytes.
					url = "http://www.teamlogos.example/rbfanapp_v2/get_mannschaftstrikot_v2.php?m=" + URLEncoder.encode(mannschaft, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			
				JsonObjectRequest jsonRequest =	new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,new Response.Listener<JSONObject>() {
					 
					@Override
					public void onResponse(JSONObject response) {
						// Antwort enthaelt "name" und "url" des Bildes
						
						// Standardwerte
						String zpfad = "http://www.teamlogos.example/rbfanapp_v2/man_wappen/wap_unbekannt.png";
						String zname = "unbekannt";
						
				    	// name lesen und sofern der Name existiert, den Pfad zur Datei bestimmen
						try {
							// If either key is missing, zname keeps "unbekannt" and the response
							// is only logged.
							zpfad = response.getString("url");
							zname = response.getString("name");
				    		} catch (JSONException e) {
				    		e.printStackTrace();				    		
						}
						 
						// Download des Bildes vornehmen
				    	Log.d("KAN", "Rueckgabe: " + zname);
						if (!zname.equalsIgnoreCase("unbekannt")) {
							
							TrikotDownloader theDownloader = new TrikotDownloader();
							// Same parameter order as the crest downloader; the bytes end up in
							// trikotdatasource under the returned name.
							theDownloader.execute(zpfad, zname, view, lApplication);
							
						} else
							Log.d("KAN", "Unbekanntes Wappen -> keine Speicherung"); 
					}
				}, new Response.ErrorListener() {
			
					@Override
					public void onErrorResponse(VolleyError error) {
						// Abfangen von Fehlern ist im Moment nicht vorgesehen...
					}
			
				}); 
				
				// Add the request to the RequestQueue.
				lApplication.mRequestQueue.add(jsonRequest);
    		}
		}
	}
	
	/**
	 * Downloader fuer die Wappen
	 */
	public static class WappenDownloader extends AsyncTask<Object, Void, Bitmap> {

	    // Das Imageview, das befuellt werden soll.
	    ImageView imageView = null;
	    /**
	     * Both fields are filled from the execute parameters in doInBackground so that
	     * onPostExecute can reach the view after the download.
	     */
	    RBLApplication mApplication;
	    
	    // Der Downloader
	    @Override
	    protected Bitmap doInBackground(Object... parameter) {
	    	// Expects exactly four parameters in the fixed order url, name, ImageView,
	    	// RBLApplication.
	    	String url = (String)parameter[0];
	    	String name = (String)parameter[1];
	    	imageView = (ImageView)parameter[2];
	    	mApplication = (RBLApplication)parameter[3];
	    	    	    	
	        ByteArrayBuffer baf = null;
	        InputStream is = null;
	        try {
	            URL imageUrl = new URL(url);
	            // Schemes other than http and https are rejected through the MalformedURLException
	            // handler, leaving baf null so nothing is stored.
	            if (!istWebAdresse(imageUrl)) {
	                throw new MalformedURLException(url);
	            }
	            URLConnection ucon = imageUrl.openConnection();
	            is = ucon.getInputStream();
	            // Reads one byte at a time through a 256-byte buffer; the ByteArrayBuffer starts
	            // at 256 bytes and grows as bytes are appended.
	            BufferedInputStream bis = new BufferedInputStream(is, 256);

	            baf = new ByteArrayBuffer(256);
	            int current = 0;
	            while ((current = bis.read()) != -1) {
	                baf.append((byte) current);
	            }
	            
	        } catch (MalformedURLException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            // Resetting baf here means a download that breaks off partway is neither stored
	            // nor decoded.
	            e.printStackTrace();
	            // Ein abgebrochener Download wird nicht gespeichert
	            baf = null;
	        } finally {
	            // Closes the raw stream, which the buffered wrapper reads from; a failure on close
	            // is dropped because all data is already read.
	            if (is != null) {
	                try {
	                    is.close();
	                } catch (IOException e) {
	                }
	            }
	        }

	        // Bild speichern und in ein Bitmap umwandeln
	        Bitmap theBM = null;
	        if (baf != null) {
	        	// Bytes are stored before decoding, so data that BitmapFactory cannot decode is
	        	// still saved, and theBM stays null.
	        	mApplication.wappendatasource.insertWappenImage(name, baf.toByteArray());
	        	theBM = BitmapFactory.decodeStream(new ByteArrayInputStream(baf.toByteArray()));	        	
	        }
	        
	        return theBM;
	    }
	    
	    @Override
	    protected void onPostExecute(Bitmap bild) {
	    	// A null bitmap, from a failed download or an undecodable image, shows the fallback
	    	// drawable instead.
	    	if ((bild != null) && (imageView != null)) {
    			imageView.setAdjustViewBounds(false);
    			imageView.setImageBitmap(bild); 
    		} else {
	    		// kein externes Bild geholt
	    		imageView.setImageResource(R.drawable.unbekannt_150px);
    		}
	    }
	}
	
	/**
	 * Downloader fuer die Trikots
	 */
	public static class TrikotDownloader extends AsyncTask<Object, Void, Bitmap> {

	    // Das Imageview, das befuellt werden soll.
	    ImageView imageView = null;
	    RBLApplication mApplication;
	    
	    @Override
	    protected Bitmap doInBackground(Object... parameter) {
	    	// Same parameter layout as WappenDownloader: url, name, ImageView, RBLApplication.
	    	String url = (String)parameter[0];
	    	String name = (String)parameter[1];
	    	imageView = (ImageView)parameter[2];
	    	mApplication = (RBLApplication)parameter[3];
	    	    	    	
	        ByteArrayBuffer baf = null;
	        InputStream is = null;
	        try {
	            URL imageUrl = new URL(url);
	            // Only http and https are opened; any other scheme leaves baf null.
	            if (!istWebAdresse(imageUrl)) {
	                throw new MalformedURLException(url);
	            }
	            URLConnection ucon = imageUrl.openConnection();
	            is = ucon.getInputStream();
	            BufferedInputStream bis = new BufferedInputStream(is, 256);

	            baf = new ByteArrayBuffer(256);
	            int current = 0;
	            while ((current = bis.read()) != -1) {
	                baf.append((byte) current);
	            }
	            
	        } catch (MalformedURLException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            // A broken download clears baf, so trikotdatasource never receives partial bytes.
	            e.printStackTrace();
	            // Ein abgebrochener Download wird nicht gespeichert
	            baf = null;
	        } finally {
	            if (is != null) {
	                try {
	                    is.close();
	                } catch (IOException e) {
	                }
	            }
	        }

	        Bitmap theBM = null;
	        if (baf != null) {
	        	// Stores the raw bytes under the server-given name before decoding; decodeStream
	        	// returns null for data it cannot read.
	        	mApplication.trikotdatasource.insertTrikotImage(name, baf.toByteArray());
	        	theBM = BitmapFactory.decodeStream(new ByteArrayInputStream(baf.toByteArray()));	        	
	        }
	        
	        return theBM;
	    }
	    
	    @Override
	    protected void onPostExecute(Bitmap bild) {
	    	// On a null bitmap the fallback drawable is the crest placeholder, the same one the
	    	// crest path uses.
	    	if ((bild != null) && (imageView != null)) {
    			imageView.setAdjustViewBounds(false);
    			imageView.setImageBitmap(bild); 
    		} else {
	    		// kein externes Bild geholt
	    		imageView.setImageResource(R.drawable.unbekannt_150px);
    		}
	    }
	}

}
