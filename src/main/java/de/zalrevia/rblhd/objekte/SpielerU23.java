/*
 * Plain holder for one U23 player, filled field by field or all at once through the second
 * constructor.
 */
package de.zalrevia.rblhd.objekte;

public class SpielerU23 {

    /**
     * Defaults of 0 and "" mean an instance from the empty constructor has no null fields.
     */
    public int index = 0;
    public String name = "";
    public String bild = "";
    public String geburtstag = "";
    public String url = "";
    public String groesse = "";

    public SpielerU23() {
        super();
    }

    public SpielerU23(int index, String name, String bild, String geburtstag, String url, String groesse) {
        super();
        this.index = index;
        this.name = name;
        this.bild = bild;
        this.geburtstag = geburtstag;
        this.url = url;
        this.groesse = groesse;
    }

}
