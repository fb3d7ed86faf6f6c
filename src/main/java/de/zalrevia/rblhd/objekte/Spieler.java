/*
 * Plain record set either through the ten-argument constructor or left at its defaults by the
 * empty one. The getters return the fields unchanged, except getGroesse, which turns the int
 * height into display text.
 */
package de.zalrevia.rblhd.objekte;

public class Spieler {
	public int id = 0;
	public int trikotnr = 0;
	public String name = "";
	public String position = "";
	public String geburtstag = "";
	public String bild = "";
	public String url = "";
	public String national = "";
	public int groesse = 0;
	public int leihstatus = 0;
	
	
	
	public Spieler(int id, int trikotnr, String name, String position,
			String geburtstag, String bild, String url, String national,
			int groesse, int leihstatus) {
		super();
		this.id = id;
		this.trikotnr = trikotnr;
		this.name = name;
		this.position = position;
		this.geburtstag = geburtstag;
		this.bild = bild;
		this.url = url;
		this.national = national;
		this.groesse = groesse;
		this.leihstatus = leihstatus;
	}
	
	public Spieler() {}
	

	 /**
	  * Returns only name.
	  */
	 @Override
	 public String toString() { return name; }
		
      public int getId() { return id; } 
      public int getTrikotNr() { return trikotnr; } 
      public String getName() { return name; } 
      public String getPosition() { return position; }
      public String getGeburtstag() { return geburtstag; }
      public String getBild() { return bild; } 
      public String getUrl() { return url; } 
      public String getNational() { return national; } 
      /**
       * groesse 185 gives "185 cm". A value of 0 or below gives "", so an unknown height shows
       * nothing.
       */
      public String getGroesse() { 
  
      String size_plus = "";         
      if (this.groesse > 0) {
    	  size_plus = String.valueOf(this.groesse)+ " cm" ;              
        }       
    	return size_plus;
      }
      public int getLeihstatus() { return leihstatus; }
	
}
