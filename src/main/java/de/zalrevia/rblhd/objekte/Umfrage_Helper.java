package de.zalrevia.rblhd.objekte;

import android.content.Context;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Keeps a set of poll keys already voted on, persisted to a private XML file in app storage.
 */
public class Umfrage_Helper {

    static final String RBL_UMFRAGE_CHECK = "rbl_umfragecheck.xml";
    private HashSet<String> umfrage_check;
    private Context ctx;

    public Umfrage_Helper(Context ctx) {
        super();
        umfrage_check = new HashSet<String>();
        this.ctx = ctx;
        // The set is loaded only if the file exists; parse errors are printed and leave whatever
        // entries were read so far.
        if (pruefeUmfrageDatei()) {

            try {
                parseXML_Umfragecheck();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fuegt ein Element zum HashSet umfrage_check hinzu
     *
     * @param s - String
     */
    public void neuerEintrag(String s) {

        umfrage_check.add(s);

    }

    /**
     * Fuegt ein Element zum HashSet umfrage_check hinzu
     *
     * @param s - String, der mit der MD5-Hashfunktion verändert wird
     */
    public void neuerMD5Eintrag(String s) {

        String md5 = MD5(s);

        umfrage_check.add(md5);

    }

    /**
     * Prueft ob das Element im HashSet existiert
     *
     * @param s String, der mit der MD5-Hashfunktion verändert wird
     * @return {@link Boolean}
     */
    public Boolean istEintragVorhanden(String s) {

        String md5 = MD5(s);

        if (umfrage_check.contains(md5)) {
            return true;
        }

        return false;
    }

    /**
     * erzeugt MD5 eines Strings
     *
     * @param pw - Der Prüfstring
     * @return md5s - Der MD5-Hash als Hex-String
     */
    public static String MD5(String pw) {
        MessageDigest algorithm = null;
        String md5s = null;

        try {
            algorithm = MessageDigest.getInstance("MD5");

            byte[] messageDigest = algorithm.digest(pw.getBytes());

            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < messageDigest.length; i++) {
                // 0x100 sorgt fuer eine fuehrende Null bei einstelligen Hexwerten
                String h = Integer.toHexString(0xFF & messageDigest[i] | 0x100);
                // Example: byte 0x0A becomes "10a" after the OR, and substring(1, 3) keeps "0a".
                hexString.append(h.substring(1, 3));
            }

            md5s = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }

        return md5s;
    }

    /**
     * Erzeugt eine XML-Datei zum Prüfen ob eine Umfrage schon einmal abgestimmt wurde
     *
     * @return false, wenn die Datei nicht geschrieben werden konnte
     */
    public Boolean write_umfrage_xml() {

        FileOutputStream fos = null;

        try {
            fos = ctx.openFileOutput(RBL_UMFRAGE_CHECK, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
        }

        XmlSerializer serializer = Xml.newSerializer();

        try {
            serializer.setOutput(fos, "UTF-8");
            serializer.startDocument(null, Boolean.valueOf(true));
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startTag(null, "umfragecheck");

            for (String s : umfrage_check) {
                serializer.startTag(null, "ueintrag");
                serializer.text(s);
                serializer.endTag(null, "ueintrag");

            }

            serializer.endTag(null, "umfragecheck");
            serializer.endDocument();
            serializer.flush();
            // Only reached if all writes succeed; on an exception the stream stays open.
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Prueft ob die XML-Datei zum Prüfen ob schon einmal abgestimmt wurde existiert
     *
     * @return boolean
     */
    public final Boolean pruefeUmfrageDatei() {

        FileInputStream fin;

        try {

            fin = ctx.openFileInput(RBL_UMFRAGE_CHECK);

            if (fin == null) {
                return false;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        try {
            fin.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Liest die Umfragecheck-XML Datei aus
     *
     * @throws IOException
     * @throws XmlPullParserException
     */
    private void parseXML_Umfragecheck() throws IOException, XmlPullParserException {

        FileInputStream fin = ctx.openFileInput(RBL_UMFRAGE_CHECK);
        InputStreamReader isreader = new InputStreamReader(fin);

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();

        xpp.setInput(isreader);

        int eventType = xpp.getEventType();
        String currentTag = null;
        String ueintrag = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                currentTag = xpp.getName();

            } else if (eventType == XmlPullParser.TEXT) {

                // currentTag keeps the last start tag, so text after a nested end tag would still
                // count toward ueintrag.
                if ("ueintrag".equals(currentTag)) {
                    ueintrag = xpp.getText();
                }

            } else if (eventType == XmlPullParser.END_TAG) {

                if ("ueintrag".equals(xpp.getName())) {
                    neuerEintrag(ueintrag);
                    ueintrag = "";
                }

            }

            eventType = xpp.next();

        }
        isreader.close();

    }

}
