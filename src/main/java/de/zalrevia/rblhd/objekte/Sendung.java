package de.zalrevia.rblhd.objekte;

import android.net.Uri;

/**
 * Broadcast item; the URL is stored decoded.
 */
public class Sendung {
	
	String name;
	String datum;
	String laenge;
	String beschreibung;
	String url;

	public Sendung (String name, String laenge, String datum, String beschreibung, String firstURL) {
		super();
		
		this.name = name;
       	this.datum = datum;
		this.laenge = laenge;
	    this.beschreibung = beschreibung;
	    
	    // Percent-escapes are decoded once, here, so callers must not decode again.
	    this.url = Uri.decode(firstURL);
	}
	
	   public String getName()  { 
			return name;
		} 
		public String getLaenge()  { 
			return laenge;
		} 
		public String getDatum()  { 
			return datum;
		}
		public String getBeschreibung() {
			return beschreibung;
		}
		public String getUrl() {
			return url;
		}
	

}
