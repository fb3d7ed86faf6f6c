/*
 * Plain data holder for one article: two numeric keys, permalink, date, place, headline, body,
 * header image and author, each set and read through its own getter and setter pair. No setter
 * checks or converts its value, so a field read before it is set yields 0 for the two long keys
 * and null for every string.
 */
package de.zalrevia.rblhd.objekte;

public class Artikel {
	/**
	 * Stays 0 until setId is called; nothing in the class ties it to artid.
	 */
	private long			id;
	private long			artid;
	private String			permalink;
	private String			datum;
	private String			ort;
	private String			schlagzeile;
	private String			inhalt;
	private String			kopfbild;
	private String			autor;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getArtid() {
		return artid;
	}

	public void setArtid(long artid) {
		this.artid = artid;
	}

	public String getPermalink() {
		return permalink;
	}

	public void setPermalink(String permalink) {
		this.permalink = permalink;
	}

	public String getDatum() {
		return datum;
	}

	public void setDatum(String datum) {
		this.datum = datum;
	}

	public String getOrt() {
		return ort;
	}

	public void setOrt(String ort) {
		this.ort = ort;
	}

	public String getSchlagzeile() {
		return schlagzeile;
	}

	public void setSchlagzeile(String schlagzeile) {
		this.schlagzeile = schlagzeile;
	}

	public String getInhalt() {
		return inhalt;
	}

	public void setInhalt(String inhalt) {
		this.inhalt = inhalt;
	}

	public String getKopfbild() {
		return kopfbild;
	}

	public void setKopfbild(String kopfbild) {
		this.kopfbild = kopfbild;
	}

	public String getAutor() {
		return autor;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}
}
