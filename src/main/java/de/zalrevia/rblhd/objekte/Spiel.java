/*
 * Holds one match as public fields and derives three values from them. heim and ausw come from
 * splitting gegner at its colon, and wochentag is the weekday name for datum. The full constructor
 * does this derivation at once, while an empty instance filled field by field needs initSpiel
 * afterwards. The one-string constructor builds a placeholder row that carries a notice text. The
 * display getters then join fields together; for example, getShortDate uses the first two weekday
 * letters.
 */
package de.zalrevia.rblhd.objekte;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Spiel {

	     public int    id = 0;
	     public String spieltag = "";
	     public String datum = "";
	     public String gegner = "";
	     public String uhrzeit = "";
	     public String ergebnis = "";
	     public String url = "";
	     public String status = "";
	     public String spielort = "";
	     public String hergebnis = "";
	     public String heim = "";
	     public String ausw = "";
	     public String zuschauer = "";
	     public String wochentag = "";
	     public int    spielart = 0;
	     public int    terminiert = 0;
	     
	     
	    public Spiel() {}

		public Spiel(int id, String spieltag, String datum, String gegner, String uhrzeit, String ergebnis, String url,
				String status, String spielort, String hergebnis, int spielart, String zuschauer, int terminiert) {
			super();
			
			this.id = id;
			this.spieltag = spieltag;
			this.datum = datum;
			this.gegner = gegner;
			this.uhrzeit = uhrzeit;
			this.ergebnis = ergebnis;
			this.url = url;
			this.status = status;
			this.spielort = spielort;
			this.spielart = spielart;
			this.hergebnis = hergebnis;
			
			this.zuschauer = zuschauer;
			this.terminiert = terminiert;
			
	        // For gegner "A : B" this gives heim "A" and ausw "B" after trim. If gegner has no
	        // colon, split returns one element and the [1] access throws
	        // ArrayIndexOutOfBoundsException.
	        String heimmannschaft[] = gegner.split(":");
	        this.heim = heimmannschaft[0].trim();
	        this.ausw = heimmannschaft[1].trim();
	      
	        this.wochentag = berechneWochentag(this.datum);		
		}

		/**
		 * Repeats the constructor's derivation. It reads gegner and datum, so both must be set
		 * first, and gegner must contain a colon.
		 */
		public void initSpiel() {			
	        String heimmannschaft[] = gegner.split(":");
	        this.heim = heimmannschaft[0].trim();
	        this.ausw = heimmannschaft[1].trim();
	      
	        this.wochentag = berechneWochentag(this.datum);		
		}

public int getId() {
			
			return id;
		}
	    public String getSpieltag() {
			
			return spieltag;
		}
	    public String getDatum() {
			
			return datum;
		}
	    public String getGegner() {
			
			return gegner;
		}
public String getUhrzeit() {
			
			return uhrzeit;
		}
	    public String getErgebnis() {
			
			return ergebnis;
		}
	    public String getUrl() {
	    	return url;
	    }
	    
	   public String getStatus() {
		   return status;
	   }
	   
	   public String getSpielort() {
		   return this.spielort;
	   }
/**
 * Only the text leer, in any letter case, fills the placeholder texts. Any other argument leaves
 * every field at its default.
 */
public Spiel(String platzhalter) {
	
	if (platzhalter.equalsIgnoreCase("leer")) {
		this.id = 0;
		this.spieltag = "Achtung keine Spieldaten";
		this.datum = "";
		this.spielort = "Bitte aktualisieren Sie die Stammdaten"; 
		this.gegner = "";
		this.heim = "";
		this.ausw = "";
		this.uhrzeit = "";
		this.ergebnis = "";
		this.hergebnis = "";
		this.url = "";
		this.status = "s"; 
		this.spielart = 0;
		this.zuschauer = "0";
		this.wochentag = "";
	}
	}

public String toString() {
		
		return gegner;
	}
  public String getHeim() { return heim; }		
  public String getAusw() { return ausw; }
  /**
   * hergebnis "1:0" gives " (1:0)" with a leading space, and an empty hergebnis gives "".
   */
  public String getHzErgebnis() { String klammer = "";

     if (this.hergebnis.length() > 0)
        klammer = " (" + hergebnis + ")";	      
      return klammer;  
      }
  public String getZuschauer() {  return this.zuschauer; }
  public void   setZuschauer(final String zuschauer) {  this.zuschauer = zuschauer; }
  
  
  /**
   * Returns "" when datum is empty or does not parse.
   */
  private String berechneWochentag(String datum) {
	  
	  String wochentag = "";	  
	  
	  SimpleDateFormat sdf ;
      Date date;
      Calendar calendar;
      calendar = Calendar.getInstance();
      date = calendar.getTime();
	  
	  	
	  
	  
	  	if (datum.length() > 0) {
        	
        	String datumwk = "";
	  	    // Text up to and including the first hyphen is dropped and the rest is trimmed, so "X
	  	    // - dd.MM.yyyy" keeps only the date part.
	  	    if (datum.contains("-")) {
	    	    datumwk = datum.substring(datum.indexOf("-")+1).trim();
	        }
	        else {
	    	    datumwk = datum;
	        }
	        // The text must be in day.month.year form. A ParseException is printed and leaves
	        // wochentag as "".
	        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
	        
	          //Calender - Tag      
	           Date d1 = null;
	           try {
	             d1 = format.parse(datumwk);
				 // EEEE produces the full weekday name in the default locale.
				 sdf = new SimpleDateFormat("EEEE");
				 wochentag = sdf.format(d1);
	             
	           } catch (ParseException e) {
		    	   
	             e.printStackTrace();
	           }    
	              
        }
	  	
	  return wochentag;
  }
  public String getWochentag() {
	  return wochentag;
  }
  public int getTerminiert() { return terminiert; }
  /**
   * wochentag must have at least two characters. It is empty for an empty or unparsable datum, for
   * the placeholder and for a fresh no-argument instance, and in those cases substring throws
   * StringIndexOutOfBoundsException.
   */
  public String getShortDate() {
	  return  wochentag.substring(0,2) + ", " + datum + " - " + uhrzeit; 
  }
  public String getDateComplete() { return wochentag + ", " + datum; }
}
