/*
 * One row of a league table with its numbers kept as strings; the getters derive the place, the
 * goal difference and a "tore:gegentore" score from them.
 */
package de.zalrevia.rblhd.objekte;

public class Tabelleneintrag {

    /**
     * Holds the table place; the constructor's platz argument lands here.
     */
    public int id = 0;
    public String name = "";
    public String wappen = "";
    public String tore = "";
    public String gegentore = "";
    public String spiele = "";
    public String punkte = "";
    public String siege = "";
    public String unentschieden = "";
    public String niederlagen = "";
    public String differenz = "";

    public Tabelleneintrag() {
        super();
    }

    public Tabelleneintrag(int platz, String name, String wappen, String tore, String gegentore, String spiele, String punkte) {
        this.id = platz;
        this.name = name;
        this.wappen = wappen;
        this.tore = tore;
        this.gegentore = gegentore;
        this.spiele = spiele;
        this.punkte = punkte;

    }

    public String getPlatzierung() {
        return String.valueOf(id);
    }

    /**
     * Parses both goal strings, so tore "12" and gegentore "15" give "-3"; a null or non-numeric
     * value throws NumberFormatException.
     */
    public String getTordifferenz() {

        return String.valueOf(Integer.valueOf(tore) - Integer.valueOf(gegentore));

    }

    public int getTordifferenzInteger() {

        return Integer.valueOf(tore) - Integer.valueOf(gegentore);

    }

    public String getTore() {

        // Joins both strings, e.g. "12" and "15" give "12:15".
        return tore.concat(":").concat(gegentore);
    }
}
