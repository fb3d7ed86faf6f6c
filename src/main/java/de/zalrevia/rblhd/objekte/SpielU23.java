/*
 * Holds one match as public fields, copied straight from constructor arguments with no derived
 * values; a one-string constructor builds a placeholder instead.
 */
package de.zalrevia.rblhd.objekte;

public class SpielU23 {

	public int    index = 0; 
	public String heim = "";
	public String ausw = "";
	public String endstand = "";
	public String hzstand = "";
	public String datum = "";
	public String ort = "";
	public String uhrzeit = "";
	public String bezeichner = "";
	public String wochentag = "";
	public String spieltag = "";
	public int    status = 0;
	public int    spielart = 0;
	
	public SpielU23() {}
	
	/**
	 * spieltag is set to "". spielart and wochentag are not parameters here, so they keep their
	 * defaults of 0 and "".
	 */
	public SpielU23(int index, String heim, String ausw, String endstand, String hzstand, String datum, String ort, String uhrzeit, String bezeichner, int status) {
		super();
		
		this.index = index; 
		this.heim = heim;
		this.ausw = ausw;
		this.endstand = endstand;
		this.hzstand = hzstand;
		this.datum = datum;
		this.ort = ort;
		this.uhrzeit = uhrzeit;
		this.bezeichner = bezeichner;
		this.status = status;
		this.spieltag = "";
		
	}
	
	/**
	 * Only leer, in any letter case, writes the notice texts into bezeichner and wochentag and
	 * sets both team names to unbekannt. Any other argument leaves all defaults, and spieltag
	 * stays "" in every case.
	 */
	public SpielU23(String platzhalter) {
		
		if (platzhalter.equalsIgnoreCase("leer")) {
			this.index = 0; 
			this.heim = "unbekannt";
			this.ausw = "unbekannt";
			this.endstand = "";
			this.hzstand = "";
			this.datum = "";
			this.ort = "";
			this.uhrzeit = "";
			this.bezeichner = "Achtung keine Spieldaten gefunden";
			this.status = 0;
			this.spielart = 0;
			this.wochentag = "Bitte Stammdaten aktualisieren"; 			
		}
	}
}
