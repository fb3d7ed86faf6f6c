/*
 * Turns the downloaded U23 XML files into caller-supplied lists: the match schedule into SpielU23
 * objects and the league table into TabelleneintragU23 rows. Each public method first asks
 * UpdateService whether to go ahead, then clears the list and pull-parses the file from
 * app-private storage. The parsers keep the name of the last start tag, store each text in the
 * field that tag names, and append the current object when the record's closing tag is reached (sp
 * for matches, z for table rows). The result is true only if the check passed and no IO or XML
 * exception occurred.
 */
package de.zalrevia.rblhd.u23;

import android.content.Context;

import de.zalrevia.rblhd.RBLTools;
import de.zalrevia.rblhd.objekte.SpielU23;
import de.zalrevia.rblhd.objekte.TabelleneintragU23;
import de.zalrevia.rblhd.service.UpdateService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/*Die Klasse übernimmt die Aufbereitung der Daten, also parsen der XML Dateien*/

public class DatenAufbereitung {

    /*Aufbereitung der Spieltag XML*/
    public static final boolean verarbeiteSpieltage(Context context, ArrayList<SpielU23> spieltage) {
        // Becomes false when UpdateService refuses, in which case the list is left untouched, or
        // when parsing throws.
        boolean erfolg=true;
        /*Sollte pruefeU23Spieltage true liefern, wird geparsed*/
            if(UpdateService.pruefeU23Spieltage(context)){
            /*Vorher wird die Datenstruktur gelöscht*/
                spieltage.clear();

                try {
                    // The list was cleared just before this call, so after a failure it holds only
                    // the matches parsed up to the error.
                    parseXML_Spieltage(context, spieltage);

                } catch (IOException e) {
                    e.printStackTrace();
                    erfolg=false;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    erfolg=false;
                }
            }
        else erfolg=false;

        return erfolg;
    }

    /*Parse die XML Spieltage*/
    private static void parseXML_Spieltage(Context context,ArrayList<SpielU23> spieltage) throws IOException, XmlPullParserException {

        // If the file is missing, openFileInput throws FileNotFoundException, which is an
        // IOException, so verarbeiteSpieltage returns false.
        FileInputStream fis = context.openFileInput("rbl_u23_spieltage.xml");
        /*Gehe nun ueber den InputStreamReader*/
        InputStreamReader isr = new InputStreamReader(fis);

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // With namespace awareness on, getName returns the local tag name without a prefix, which
        // the tag comparisons below rely on.
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(isr);
        int eventType = xpp.getEventType();
        // Name of the most recent start tag; text events are assigned to the field of that tag,
        // and whitespace between tags is skipped.
        String en = null;

        // Tags missing from a record leave that field at its SpielU23 default.
        SpielU23 spiel = new SpielU23();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                en = xpp.getName();
            } else if (eventType == XmlPullParser.TEXT && !xpp.isWhitespace()) {
                // id, stat and sart are read with Integer.valueOf. Non-numeric text throws
                // NumberFormatException, which propagates out of verarbeiteSpieltage because only
                // IOException and XmlPullParserException are caught there.
                if ("id".equals(en))
                    spiel.index  = Integer.valueOf(xpp.getText());
                if ("spt".equals(en))
                    spiel.spieltag = xpp.getText();
                if ("dat".equals(en))
                    spiel.datum = xpp.getText();
                if ("uz".equals(en))
                    spiel.uhrzeit = xpp.getText();
                if ("bez".equals(en))
                    spiel.bezeichner = xpp.getText();
                if ("hei".equals(en))
                    spiel.heim = xpp.getText();
                if ("aus".equals(en))
                    spiel.ausw = xpp.getText();
                if ("erg".equals(en))
                    spiel.endstand = xpp.getText();
                if ("erghz".equals(en))
                    spiel.hzstand = xpp.getText();
                if ("stat".equals(en))
                    spiel.status = Integer.valueOf(xpp.getText());
                if ("sort".equals(en))
                    spiel.ort = xpp.getText();
                if ("sart".equals(en))
                    spiel.spielart=Integer.valueOf(xpp.getText());
                if ("wt".equals(en))
                    spiel.wochentag = xpp.getText();
            }
            else if(eventType == XmlPullParser.END_TAG)
                if("sp".equals(xpp.getName())){
                    /*Spiel wird erfasst*/
                    spieltage.add(spiel);
                    // A new object is needed for each record; otherwise the next match would
                    // overwrite the one just added.
                    spiel = new SpielU23();
                }
            eventType = xpp.next();
        }
        // Closing the reader also closes the underlying FileInputStream.
        isr.close();

    }

    /*Aufbereitung und hinzufuegen der RBL - Tabelle zur Datenstruktur*/
    public static final boolean verarbeiteTabelle(Context context, ArrayList<TabelleneintragU23> tabelle) {
        // Same contract as verarbeiteSpieltage: false on refusal, with the list left as it was, or
        // on an exception, with a partial list.
        boolean erfolg=true;
        /*Sollte pruefeU23Tabelle true liefern, wird geparsed*/
        if(UpdateService.pruefeU23Tabelle(context)){
            /*Vorher wird die Datenstruktur gelöscht*/
            tabelle.clear();
            try {
                parseXML_Tabelle(context, tabelle);

            } catch (IOException e) {
                e.printStackTrace();
                erfolg=false;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                erfolg=false;
            }
        }
        else erfolg=false;

        return erfolg;
    }

    /**
     * Follows the same pull-parse scheme as parseXML_Spieltage on rbl_u23_tabelle.xml, with one
     * TabelleneintragU23 for each z element.
     */
    private static void parseXML_Tabelle(Context context, ArrayList<TabelleneintragU23> tabelle) throws IOException, XmlPullParserException {
        FileInputStream fis = context.openFileInput("rbl_u23_tabelle.xml");
        /*Gehe nun ueber den InputStreamReader*/
        InputStreamReader isr = new InputStreamReader(fis);

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(isr);
        int eventType = xpp.getEventType();
        String en = null;

        TabelleneintragU23 te = new TabelleneintragU23();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                en = xpp.getName();
            } else if (eventType == XmlPullParser.TEXT && !xpp.isWhitespace()) {
                // The id tag gives the table position. Non-numeric text throws
                // NumberFormatException, which verarbeiteTabelle does not catch.
                if ("id".equals(en))
                    te.platz  = Integer.valueOf(xpp.getText());
                if ("nam".equals(en))
                    te.name = xpp.getText();
                if ("spi".equals(en))
                    te.spiele = xpp.getText();
                if ("pkt".equals(en))
                    te.punkte = xpp.getText();
                if ("to".equals(en))
                    te.tore = xpp.getText();
                if ("gt".equals(en))
                    te.gegentore = xpp.getText();
                if ("dif".equals(en))
                    te.differenz = xpp.getText();
                if ("si".equals(en))
                    te.siege = xpp.getText();
                if ("un".equals(en))
                    te.unentschieden = xpp.getText();
                if ("ni".equals(en))
                    te.niederlagen = xpp.getText();
            }
            else if(eventType == XmlPullParser.END_TAG)
                if("z".equals(xpp.getName())){
                    /*Tabelleneintrag wird erfasst*/
                        te.wappen= RBLTools.holeU23Mannschaftswappen(te.name);
                        // The crest was just looked up from the name parsed for this row, so the
                        // name must appear before the closing z tag.
                        tabelle.add(te);
                        te = new TabelleneintragU23();

                }
            eventType = xpp.next();
        }
        isr.close();
    }
}
