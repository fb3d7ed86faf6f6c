/*
 * Fetches one matchday's fixtures and results as HTML, turns each table row of at least nine cells
 * into a KickerSpielEintrag appended to a caller's list, and draws such a list into a
 * LinearLayout. ladeDatenSpieltag either picks the matchday from the built-in schedule dates
 * through findeSpieltag or takes the given number, builds the page address with kickerUrl and
 * parses the page with load_ErgebnisPage, blocking on network I/O. zeichnSpieltagTabelle then
 * clears the parent and adds one header row per new date and one row per match. The static
 * akt_spieltag keeps the matchday last chosen by either path.
 */
package de.zalrevia.rblhd.objekte;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.RBLTools;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class KickerSpieltag {

	/**
	 * kickerUrl puts the matchday number between these two parts, e.g. 5 gives URL_SPIELTAG_START
	 * + "5" + URL_SPIELTAG_ENDE.
	 */
	private static final String URL_SPIELTAG_START = "http://www.kicker.de/news/fussball/2bundesliga/spieltag/2-bundesliga/2015-16/";
	private static final String URL_SPIELTAG_ENDE  = "/0/spieltag.html";
	/**
	 * Sent as the User-Agent header with each page request.
	 */
	private static final String USER_AGENT         = "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:23.0) Gecko/20100101 Firefox/23.0";

	/**
	 * Last matchday used: set by findeSpieltag and by ladeDatenSpieltag with a non-zero number; 0
	 * until one of them runs.
	 */
	public static int           akt_spieltag       = 0;

	/**
	 * Start date of each matchday, index 0 for matchday 1; months are written as n - 1 because
	 * Calendar months count from 0. There are 36 entries, while findeSpieltag caps its result at
	 * MAX_SPIELTAGE_LIGA.
	 */
	static Calendar[]           spielplanDatum     = new Calendar[] {
			new GregorianCalendar(2015, 7 - 1, 26),   // 01.
			new GregorianCalendar(2015, 8 - 1, 1),   // 02.
			new GregorianCalendar(2015, 8 - 1, 15),   // 03.
			new GregorianCalendar(2015, 8 - 1, 22),   // 04.
			new GregorianCalendar(2015, 8 - 1, 29),   // 05.

			new GregorianCalendar(2015, 9 - 1, 12),  // 06.
			new GregorianCalendar(2015, 9 - 1, 19),  // 07.
			new GregorianCalendar(2015, 9 - 1, 22),  // 08.
			new GregorianCalendar(2015, 9 - 1, 26),  // 09.
			new GregorianCalendar(2015, 10 - 1, 3),  // 10.

			new GregorianCalendar(2015, 10 - 1, 17),  // 11.
			new GregorianCalendar(2015, 10 - 1, 24), // 12.
			new GregorianCalendar(2015, 11 - 1,  1), // 13.
			new GregorianCalendar(2015, 11 - 1,  7), // 14.
			new GregorianCalendar(2015, 11 - 1, 21), // 15.

			new GregorianCalendar(2015, 11 - 1, 28), // 16.
			new GregorianCalendar(2015, 12 - 1,  5), // 17.
			new GregorianCalendar(2015, 12 - 1, 12), // 18.
			new GregorianCalendar(2015, 12 - 1, 19), // 19.
			new GregorianCalendar(2016, 2 - 1,   6), // 20.

			new GregorianCalendar(2016, 2 - 1,  13), // 21.
			new GregorianCalendar(2016, 2 - 1,  20), // 22.
			new GregorianCalendar(2016, 2 - 1,  27), // 23.
			new GregorianCalendar(2016, 3 - 1,   1), // 24.
			new GregorianCalendar(2016, 3 - 1,   5), // 25.

			new GregorianCalendar(2016, 3 - 1,  12), // 26.
			new GregorianCalendar(2016, 3 - 1,  19), // 27.
			new GregorianCalendar(2016, 4 - 1,   2), // 28.
			new GregorianCalendar(2016, 4 - 1,   9), // 29.
			new GregorianCalendar(2016, 4 - 1,  16), // 30.

			new GregorianCalendar(2016, 4 - 1,  23), // 31.
			new GregorianCalendar(2016, 4 - 1,  30), // 32.
			new GregorianCalendar(2016, 5 - 1,   8), // 33.
			new GregorianCalendar(2016, 5 - 1,  15), // 34.
			new GregorianCalendar(2016, 5 - 1,  15), // 35.
			new GregorianCalendar(2016, 5 - 1,  15)  // 36.
	};

	/**
	 * A spieltag of 0 means the current matchday from the schedule; any other value is used as
	 * given and stored in akt_spieltag. Rows are appended without clearing list first, and a
	 * failure is only printed, leaving list with whatever rows were added before it.
	 */
	public static void ladeDatenSpieltag(ArrayList<KickerSpielEintrag> list, int spieltag) {

		if (spieltag == 0) {
			int akt_spieltagindex = findeSpieltag(spielplanDatum);
			try {
				load_ErgebnisPage(kickerUrl(akt_spieltagindex), list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			KickerSpieltag.akt_spieltag = spieltag;
			try {
				load_ErgebnisPage(kickerUrl(spieltag), list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void zeichnSpieltagTabelle(Context ctx, LinearLayout parent, ArrayList<KickerSpielEintrag> list, Typeface tf,
			Boolean bLogo) {
		// A null or empty list leaves the parent and the rows it already shows untouched.
		if (list != null && list.size() > 0) {
			parent.removeAllViews();
			KickerSpieltag.zeichneTabelleSpieltag(ctx, parent, list, tf, bLogo);
		}
	}

	public static int ermitteleSpieltag() {
		return findeSpieltag(spielplanDatum);
	}

	private static void load_ErgebnisPage(String url, ArrayList<KickerSpielEintrag> list) throws IOException, XPatherException {
		// HtmlCleaner turns the page into a TagNode tree so it can be queried with XPath even when
		// its markup is not well-formed.
		HtmlCleaner cleaner = new HtmlCleaner();
		CleanerProperties props = cleaner.getProperties();
		props.setAllowHtmlInsideAttributes(true);
		props.setAllowMultiWordAttributes(true);
		props.setRecognizeUnicodeChars(true);
		props.setOmitComments(true);

		URLConnection con = null;

		URL obj = new URL(url);
		con = obj.openConnection();

		con.setRequestProperty("User-Agent", USER_AGENT);

		con.connect();

		// Bytes are decoded as ISO-8859-1 whatever the server declares; the reader is closed even
		// when cleaning fails.
		InputStreamReader seite = new InputStreamReader(con.getInputStream(), "iso-8859-1");
		TagNode node;
		try {
			node = cleaner.clean(seite);
		} finally {
			seite.close();
		}
		Object zellentext = null;
		Object[] t = null;
		Object[] z = null;

		// Every row of the table whose class attribute is exactly "tStat tab2-bundesliga"; no
		// match gives an empty array and adds nothing.
		t = node.evaluateXPath("//table[@class='tStat tab2-bundesliga']//tr");

		if (t.length > 0) {
			for (int ii = 0; ii < t.length; ii++) {
				TagNode l = ((TagNode) t[ii]);
				// HtmlCleaner evaluates the path from this row, so z holds the row's own cells.
				z = l.evaluateXPath("//td");

				if (z.length > 0 && z.length != 1) {
					// Rows with fewer than nine cells produce no entry.
					if (z.length >= 9) {
						KickerSpielEintrag eintrag = new KickerSpielEintrag();
						for (int i = 0; i < z.length; i++) {
							TagNode n = ((TagNode) z[i]);

							zellentext = n.getText();
							// Html.fromHtml decodes entities such as &uuml; in the cell text.
							String r = Html.fromHtml(zellentext.toString()).toString();
							r = r.trim();
							// Cell 0 goes to tag, 1 to datum, 2 to heim, 4 to ausw, 5 to ergebnis
							// and 6 to info; cell 3 and any cell from 7 on are read but dropped.
							switch (i) {
								case 0:
									// [0] Tag
									eintrag.tag = r;
									break;
								case 1:
									// [1] Datum
									eintrag.datum = r;
									break;
								case 2:
									// Heim
									eintrag.heim = r;
									break;
								case 4:
									// Ausw
									eintrag.ausw = r;
									break;
								case 5:
									// Ergebnis
									eintrag.ergebnis = r;
									break;
								case 6:
									// Info
									eintrag.info = r;
									break;
								default:
									break;
							}
						}
						list.add(eintrag);
					}
				}
			}
		}
	}

	private static boolean isEven(int value) {
		return (value % 2) == 0;
	}

	/**
	 * Walks the dates in order, counting up from 1 until one lies within four days either side of
	 * now or after now; that count is the matchday. E.g. at noon on 10.08.2015 the window runs
	 * from noon 06.08. to noon 14.08.: 26.07. and 01.08. pass neither test, 15.08. midnight is
	 * after now, so the result is 3. If every date has passed, the count reaches 37 and is capped
	 * to 34.
	 */
	private static int findeSpieltag(Calendar[] kalender) {
		GregorianCalendar gc = new GregorianCalendar();
		Calendar calDatumVon = new GregorianCalendar();
		Calendar calDatumBis = new GregorianCalendar();
		int spieltag = 1;

		// Both bounds keep the current time of day, while the schedule dates sit at midnight, so a
		// date exactly four days off falls inside only on one side.
		calDatumBis.add(Calendar.DATE, 4);
		calDatumVon.add(Calendar.DATE, -4);

		for (int i = 0; i < kalender.length; i++) {
			if ((kalender[i].after(calDatumVon) && kalender[i].before(calDatumBis)) || kalender[i].after(gc))
				break;
			spieltag++;
		}

		// Falls der letzte Spieltag schon vorbei
		if (spieltag > CONSTANTS.MAX_SPIELTAGE_LIGA) {
			spieltag = CONSTANTS.MAX_SPIELTAGE_LIGA;
		}

		akt_spieltag = spieltag;
		return spieltag;
	}

	private static String kickerUrl(int spieltagswoche) {
		return URL_SPIELTAG_START + String.valueOf(spieltagswoche) + URL_SPIELTAG_ENDE;
	}

	private static void zeichneTabelleSpieltag(Context ctx, LinearLayout parent, ArrayList<KickerSpielEintrag> data, Typeface tf,
			Boolean bLogo) {
		// No real date string equals this, so the first entry with a date longer than five
		// characters always gets a header row.
		String altesDatum = "leerEintrag";
		if (data.size() > 0) {
			// Liste umkopieren und beschreiben
			ArrayList<KickerSpielEintrag> list = new ArrayList<KickerSpielEintrag>();
			// Trimmed copies are drawn, so the name replacements made while drawing leave the
			// caller's entries unchanged.
			for (KickerSpielEintrag spieltag : data) {
				list.add(new KickerSpielEintrag(spieltag));
			}

			for (int i = 0; i < list.size(); i++) {
				KickerSpielEintrag spiel = list.get(i);
				String neuesDatum = spiel.datum.trim();
				// Both sides are shortened to "RB Leipzig" before the short-name lookup in
				// createSpieltagszeile.
				if (spiel.ausw.equalsIgnoreCase("RasenBallsport Leipzig"))
					spiel.ausw = "RB Leipzig";
				if (spiel.heim.equalsIgnoreCase("RasenBallsport Leipzig"))
					spiel.heim = "RB Leipzig";
				// A header row comes only when the date differs from the last header's date,
				// ignoring case, and is longer than five characters; consecutive matches with the
				// same datum share one header, and short or empty dates get none.
				if (!neuesDatum.equalsIgnoreCase(altesDatum) && neuesDatum.length() > 5) {
					altesDatum = neuesDatum;
					String tag = spiel.tag;
					RelativeLayout datumszeile = createDatumszeile(ctx, spiel.getDatum(), spiel.getUhrzeit(), tag, tf, parent);
					parent.addView(datumszeile);
				}
				RelativeLayout spielzeile = createSpieltagszeile(ctx, list.get(i), tf, parent, bLogo);
				parent.addView(spielzeile);
			}
		}
	}

	private static RelativeLayout createSpieltagszeile(Context ctx, KickerSpielEintrag data, Typeface tf, ViewGroup parent, Boolean bLogo) {
		RelativeLayout zeile = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.element_tabelle_spieltag, parent, false);

		TextView vHeimtext = (TextView) zeile.findViewById(R.id.element_tabelle_spieltag_heim);
		TextView vAusw = (TextView) zeile.findViewById(R.id.element_tabelle_spieltag_ausw);
		TextView vErgebnis = (TextView) zeile.findViewById(R.id.element_tabelle_spieltag_ergebnis);

		ImageView vHeimwappen = (ImageView) zeile.findViewById(R.id.element_tabelle_spieltag_heim_wappen);
		ImageView vAuswwappen = (ImageView) zeile.findViewById(R.id.element_tabelle_spieltag_ausw_wappen);

		// temporaer Mannschaftsnamen anpassen
		data.heim = ersetzeMannschaftsnamen(data.heim);
		data.ausw = ersetzeMannschaftsnamen(data.ausw);

		// Eintragen im Screen
		vHeimtext.setText(data.heim);
		vAusw.setText(data.ausw);

		// A final score of "-:-" shows the second token instead, "(-:-)" in the abstieg_zone
		// colour and any other value in kicker_orange; a real score shows in dunkelrot. In the
		// "-:-" case ergebnis needs a second token, or getHalbzeitergebnis throws.
		if ("-:-".equalsIgnoreCase(data.getEndergebnis())) {
			if ("(-:-)".equalsIgnoreCase(data.getHalbzeitergebnis())) {
				vErgebnis.setTextColor(ctx.getResources().getColor(R.color.abstieg_zone));
				vErgebnis.setText(data.getHalbzeitergebnis());
			} else {
				vErgebnis.setTextColor(ctx.getResources().getColor(R.color.kicker_orange));
				vErgebnis.setText(data.getHalbzeitergebnis());
			}
		} else {
			vErgebnis.setTextColor(ctx.getResources().getColor(R.color.dunkelrot));
			vErgebnis.setText(data.getEndergebnis());
		}
		// Logos

		String dHeim = RBLTools.holeMannschaftswappen(data.heim, false, bLogo);
		String dAus = RBLTools.holeMannschaftswappen(data.ausw, false, bLogo);
		// A crest name of "wap_unbekannt" or an empty one falls back to R.drawable.wap_unbekannt;
		// any other is looked up by name among the app's drawables, where getIdentifier returns 0
		// if none has that name.
		if (dHeim.equalsIgnoreCase("wap_unbekannt"))
			dHeim = null;
		if (dAus.equalsIgnoreCase("wap_unbekannt"))
			dAus = null;

		if ((dHeim != null) && (dHeim.length() != 0)) {
			int drawableResourceId = ctx.getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + dHeim, null, null);
			vHeimwappen.setImageResource(drawableResourceId);
		} else
			vHeimwappen.setImageResource(R.drawable.wap_unbekannt);

		if ((dAus != null) && (dAus.length() != 0)) {
			int drawableResourceId = ctx.getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + dAus, null, null);
			vAuswwappen.setImageResource(drawableResourceId);
		} else
			vAuswwappen.setImageResource(R.drawable.wap_unbekannt);

		// A null Typeface keeps the layout's own font.
		if (tf != null) {
			vHeimtext.setTypeface(tf);
			vAusw.setTypeface(tf);
		}

		return zeile;
	}

	private static RelativeLayout createDatumszeile(Context ctx, String datum, String uhrzeit, String tag, Typeface tf,
			ViewGroup parent) {
		RelativeLayout zeile = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.element_tabelle_spieltag_datum, parent,
				false);
		TextView vDatumtext = (TextView) zeile.findViewById(R.id.element_tabelle_spieltag_datum);
		TextView vUhrzeittext = (TextView) zeile.findViewById(R.id.element_tabelle_spieltag_uhrzeit);

		// E.g. tag "Fr", datum "24.07." and uhrzeit "20:30" give "Fr., 24.07." and "20:30 Uhr".
		vDatumtext.setText(tag.concat("., ").concat(datum));
		vUhrzeittext.setText(uhrzeit.concat(" Uhr"));

		if (tf != null) {
			vDatumtext.setTypeface(tf);
			vUhrzeittext.setTypeface(tf);
		}

		return zeile;
	}

	/**
	 * Case-insensitive exact match against the short names; the two arrays are parallel, so the
	 * short name at index i maps to the long name at i, and a name with no match is returned
	 * unchanged.
	 */
	private static String ersetzeMannschaftsnamen(String ersatzString) {
		String ersatz = ersatzString;
		String[] stName = new String[] { "K'lautern", "Union", "Bochum", "Freiburg", "Sandhausen", "Paderborn", "D\u00fcsseldorf",
				"Heidenheim", "TSV 1860", "N\u00fcrnberg", "Karlsruhe", "Braunschweig", "F\u00fcrth", "St. Pauli", "Bielefeld", "Duisburg" };
		String[] langName = new String[] { "1. FC Kaiserslautern", "1. FC Union Berlin", "VfL Bochum", "SC Freiburg",
				"SV Sandhausen", "SC Paderborn 07", "Fortuna D\u00fcsseldorf", "1. FC Heidenheim", "TSV 1860 M\u00fcnchen",
				"1. FC N\u00fcrnberg", "Karlsruher SC", "Eintracht Braunschweig", "SpVgg Greuther F\u00fcrth", "FC St. Pauli",
				"Arminia Bielefeld", "MSV Duisburg" };

		for (int i = 0; i < stName.length; i++) {
			if (stName[i].equalsIgnoreCase(ersatzString)) {
				ersatz = langName[i];
				break;
			}
		}

		return ersatz;
	}

}
