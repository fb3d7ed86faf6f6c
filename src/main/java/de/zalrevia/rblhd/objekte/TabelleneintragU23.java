/*
 * Same league-table row shape as Tabelleneintrag, with the place kept in platz.
 */
package de.zalrevia.rblhd.objekte;

public class TabelleneintragU23 {

    /**
     * Name through punkte have no initialiser, so after the empty constructor they are null and
     * getTore and both difference getters throw.
     */
    public int platz;
    public String name;
    public String wappen;
    public String tore;
    public String gegentore;
    public String spiele;
    public String punkte;
    public String siege = "";
    public String unentschieden = "";
    public String niederlagen = "";
    public String differenz = "";

    public TabelleneintragU23() {
        super();
    }

    public TabelleneintragU23(int platz, String name, String wappen, String tore, String gegentore, String spiele, String punkte) {
        this.platz = platz;
        this.name = name;
        this.wappen = wappen;
        this.tore = tore;
        this.gegentore = gegentore;
        this.spiele = spiele;
        this.punkte = punkte;

    }

    public String getPlatzierung() {
        return String.valueOf(platz);
    }

    public String getTordifferenz() {

        // tore "7" and gegentore "2" give "5"; non-numeric text throws NumberFormatException.
        return String.valueOf(Integer.valueOf(tore) - Integer.valueOf(gegentore));

    }

    public int getTordifferenzInteger() {

        return Integer.valueOf(tore) - Integer.valueOf(gegentore);

    }

    public String getTore() {

        // "7" and "2" become "7:2".
        return tore.concat(":").concat(gegentore);
    }
}
