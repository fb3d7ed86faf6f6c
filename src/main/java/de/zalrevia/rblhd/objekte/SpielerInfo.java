/*
 * Holds detail data for one person in private fields, each with a getter and a setter.
 * getGebDatumAlter also formats the stored birth date: it parses gebdatum as yyyy-MM-dd, rewrites
 * it as dd.MM.yyyy and appends the age computed by getAge in brackets. toString lists only id,
 * vorname, nachname and position.
 */
package de.zalrevia.rblhd.objekte;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SpielerInfo {

private int id;  	
private String  vorname ;
private String nachname;
private String  gebdatum ;
private String  gebort ;
private String  nationalitaet ;
private String  trikotnr ;
private int     koerpergroesse;
private int     spielfuss;
private String  position ;
private int     abteilung ;
private String  foto ;
private String  zusatzinfo ;
private String  letzterverein ;
private String  vereinnachrb;
private String  startbeirb;
private String  vertrag;
private String  berater;
private String  marktwert;

/**
 * trikotnr is not assigned here and stays null, while id stays 0.
 */
public SpielerInfo() {
	super();
	 this.vorname = "" ;
	  this.nachname = "" ;
	  this.gebdatum = "" ;
	  this.gebort = "" ;
	  this.nationalitaet = "" ;
	  this.koerpergroesse = 0 ;
	  this.spielfuss = 0;
	  this.position = "" ;
	  this.abteilung = 0 ;
	  this.foto = "";
	  this.zusatzinfo = "" ;
	  this.letzterverein = "" ;
	  this.vereinnachrb = "";
	  this.startbeirb = "";
	  this.vertrag = "";
	  this.berater = "";
	  this.marktwert = "";
	}


/**
 * Neither id nor trikotnr is a parameter, so they stay 0 and null until setId and setTrikotnr are
 * called.
 */
public SpielerInfo(String vorname, String nachname, String gebdatum,
		String gebort, String nationalitaet, int koerpergroesse,
		int spielfuss, String position, int abteilung, String foto,
		String zusatzinfo, String letzterverein, String vereinnachrb,
		String startbeirb, String vertrag, String berater, String marktwert) {
	super();
	this.vorname = vorname;
	this.nachname = nachname;
	this.gebdatum = gebdatum;
	this.gebort = gebort;
	this.nationalitaet = nationalitaet;
	this.koerpergroesse = koerpergroesse;
	this.spielfuss = spielfuss;
	this.position = position;
	this.abteilung = abteilung;
	this.foto = foto;
	this.zusatzinfo = zusatzinfo;
	this.letzterverein = letzterverein;
	this.vereinnachrb = vereinnachrb;
	this.startbeirb = startbeirb;
	this.vertrag = vertrag;
	this.berater = berater;
	this.marktwert = marktwert;
}



public int getId() {
	return id;
}
public void setId(int id) {
	this.id = id;
}
public String getVorname() {
	return vorname;
}
public void setVorname(String vorname) {
	this.vorname = vorname;
}
public String getNachname() {
	return nachname;
}
public void setNachname(String nachname) {
	this.nachname = nachname;
}
public String getGebdatum() {
	return gebdatum;
}
public void setGebdatum(String gebdatum) {
	this.gebdatum = gebdatum;
}
public String getGebort() {
	return gebort;
}
public void setGebort(String gebort) {
	this.gebort = gebort;
}
public String getNationalitaet() {
	return nationalitaet;
}
public void setNationalitaet(String nationalitaet) {
	this.nationalitaet = nationalitaet;
}
public String getTrikotnr() {
	return trikotnr;
}
public void setTrikotnr(String trikotnr) {
	this.trikotnr = trikotnr;
}
public int getKoerpergroesse() {
	return koerpergroesse;
}
public void setKoerpergroesse(int koerpergroesse) {
	this.koerpergroesse = koerpergroesse;
}
public int getSpielfuss() {
	return spielfuss;
}
public void setSpielfuss(int spielfuss) {
	this.spielfuss = spielfuss;
}
public String getPosition() {
	return position;
}
public void setPosition(String position) {
	this.position = position;
}
public int getAbteilung() {
	return abteilung;
}
public void setAbteilung(int abteilung) {
	this.abteilung = abteilung;
}
public String getFoto() {
	return foto;
}
public void setFoto(String foto) {
	this.foto = foto;
}
public String getZusatzinfo() {
	return zusatzinfo;
}
public void setZusatzinfo(String zusatzinfo) {
	this.zusatzinfo = zusatzinfo;
}
public String getLetzterverein() {
	return letzterverein;
}
public void setLetzterverein(String letzterverein) {
	this.letzterverein = letzterverein;
}
public String getVereinnachrb() {
	return vereinnachrb;
}
public void setVereinnachrb(String vereinnachrb) {
	this.vereinnachrb = vereinnachrb;
}
public String getStartbeirb() {
	return startbeirb;
}
public void setStartbeirb(String startbeirb) {
	this.startbeirb = startbeirb;
}
public String getVertrag() {
	return vertrag;
}
public void setVertrag(String vertrag) {
	this.vertrag = vertrag;
}
public String getBerater() {
	return berater;
}
public void setBerater(String berater) {
	this.berater = berater;
}
public String getMarktwert() {
	return marktwert;
}
public void setMarktwert(String marktwert) {
	this.marktwert = marktwert;
}


@Override
public String toString() {
	return "SpielerInfo [id=" + id + ", vorname=" + vorname + ", nachname="
			+ nachname + ", position=" + position + "]";
}

/**
 * gebdatum must be in yyyy-MM-dd form. The result is the date rewritten as day.month.year followed
 * by the age in brackets, for example "dd.MM.yyyy (27)".
 */
public String getGebDatumAlter() {
	
	String date_alter = "";		
    String gebdat = "";
    
		Date date;
		// A ParseException, for example from an empty gebdatum, is printed and the method returns
		// "". The IllegalArgumentException that getAge throws for a future date is not caught
		// here, so it reaches the caller.
		try {
			
			// SimpleDateFormat is lenient by default, so out-of-range parts such as month 13 roll
			// over into the next year instead of failing.
			date = new SimpleDateFormat("yyyy-MM-dd").parse(gebdatum);
			gebdat =  new SimpleDateFormat("dd.MM.yyyy").format(date);
			int age = getAge(date);
			date_alter = gebdat.concat(" (").concat(String.valueOf(age)).concat(")");
			
		} catch (ParseException e) {
			e.printStackTrace();
		} 
	
    return date_alter;
}

  
/**
 * Compares against the current time in the default time zone. A birth date later than now throws
 * IllegalArgumentException.
 */
public static int getAge(Date dateOfBirth) {

    Calendar today = Calendar.getInstance();
    Calendar birthDate = Calendar.getInstance();

    int age = 0;

    birthDate.setTime(dateOfBirth);
    if (birthDate.after(today)) {
        throw new IllegalArgumentException("Can't be born in the future");
    }

    // Starts from the difference in calendar years, and the checks below subtract one when this
    // year's birthday is still ahead. For example, a year difference of 30 with a birth month
    // later than the current month gives 29.
    age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

    // If the birth day of year is more than 3 days after today's or the birth month is later, decrement age
    if ( (birthDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) > 3) ||
            (birthDate.get(Calendar.MONTH) > today.get(Calendar.MONTH ))
       ){
        age--;

     // If birth date and todays date are of same month and birth day of month is greater than todays day of month then decrement age
    } else if ( (birthDate.get(Calendar.MONTH) == today.get(Calendar.MONTH )) &&
                (birthDate.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH )) ){
        age--;
    }
    return age;
} 
}
