/*
 * A poll with a title, a date in seconds and a list of answers parsed from strings. The answers
 * can be sorted by vote count and summed, and getProzMultiplikator derives a factor of 1 or 2 from
 * whether any single answer holds more than half of all votes.
 */
package de.zalrevia.rblhd.objekte;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class Umfrage {

    private String titel = "";
    /**
     * Seconds, not milliseconds; getDatumString scales it by 1000.
     */
    private long datum = 0;
    public ArrayList<UmfrageAntwort> antworten = null;

    public Umfrage(String titel, long datum) {
        this.titel = titel;
        this.datum = datum;
        this.antworten = new ArrayList<UmfrageAntwort>();
    }

    /**
     * The id and vote strings are parsed in the answer's constructor, so non-numeric text throws
     * NumberFormatException and nothing is added.
     */
    public void addAntwort(String id, String stimmen, String antwort) {
        UmfrageAntwort u = new UmfrageAntwort(id, stimmen, antwort);

        this.antworten.add(u);

    }

    public int getAnzahlAntworten() {
        return this.antworten.size();

    }

    public UmfrageAntwort getAntwort(int index) {
        return this.antworten.get(index);

    }

    /**
     * Returns the list field itself, so changes made by callers show up in this poll.
     */
    public ArrayList<UmfrageAntwort> getAntworten() {
        return this.antworten;
    }

    public String getTitel() {
        return this.titel;
    }

    public long getDatum() {
        return this.datum;
    }

    public String getDatumString() {
        // The long cast keeps the product in long, e.g. 1500000000 s becomes 1500000000000 ms; the
        // format uses the default time zone.
        Date date = new Date(this.datum * (long) 1000);
        String datumString = new SimpleDateFormat("dd.MM.yyyy").format(date);
        return datumString;
    }

    public void setTitel(String t) {
        this.titel = t;
    }

    public void setDatum(long d) {
        this.datum = d;
    }

    public void sortieren() {

        // Orders by votes, highest first, e.g. 3, 7, 5 become 7, 5, 3; equal counts keep their
        // order because Collections.sort is stable.
        Collections.sort(this.antworten, new Comparator<UmfrageAntwort>() {

                    @Override
                    public int compare(UmfrageAntwort lhs, UmfrageAntwort rhs) {
                        int left = lhs.getStimmen();
                        int right = rhs.getStimmen();
                        return left > right ? -1 : left == right ? 0 : 1;
                    }
                }

        );

    }

    public int getGesamtzahlStimmen() {
        int gesamt = 0;
        for (int i = 0; i < this.antworten.size(); i++) {
            gesamt = gesamt + this.getAntwort(i).getStimmen();
        }

        return gesamt;

    }

    public int getProzMultiplikator() {
        int multi = 2;
        // Integer halving: a total of 15 gives 7, so an answer needs 8 votes to make the result 1;
        // with no answers both total and half are 0 and the result stays 2.
        int halbe = this.getGesamtzahlStimmen() / 2;
        for (int i = 0; i < this.antworten.size(); i++) {
            if (this.getAntwort(i).getStimmen() > halbe) {
                multi = 1;
            }
        }

        return multi;

    }

    public class UmfrageAntwort {

        private int id = 0;
        private int stimmen = 0;
        private String antwort = "";

        public UmfrageAntwort(String id, String stimmen, String antwort) {
            this.id = Integer.parseInt(id);
            this.stimmen = Integer.parseInt(stimmen);
            this.antwort = antwort;
        }

        public int getId() {
            return this.id;
        }

        public int getStimmen() {
            return this.stimmen;
        }

        public String getAntwort() {
            return this.antwort;
        }

    }

}
