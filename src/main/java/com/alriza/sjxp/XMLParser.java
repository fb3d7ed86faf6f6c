/*
 * Runs a pull parser over one XML stream and hands each element to the rules whose type and
 * location path match it. parse keeps the current path in a StringBuilder, which grows by "/name"
 * at each start tag and shrinks at each end tag. A second buffer collects the character data, and
 * passend picks the matching rules from the array for every event. The same param object goes to
 * every handler, so rules can share state only through it.
 */
package com.alriza.sjxp;

import android.util.Xml;

import com.alriza.sjxp.rule.IRule;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Liest ein XML-Dokument und ruft die Regeln auf, deren Pfad (z.B. /rss/channel/item/title) genau
 * dem aktuellen Element entspricht: TAG-Regeln beim Oeffnen und Schliessen, ATTRIBUTE-Regeln fuer
 * ihre Attribute, CHARACTER-Regeln einmal mit dem ganzen Text des Elements. Fehler beim Lesen
 * kommen als RuntimeException.
 */
public class XMLParser<T> {
	/**
	 * The varargs array is stored as passed, without a copy.
	 */
	private final IRule<T>[] rules;

	@SafeVarargs
	public XMLParser(IRule<T>... rules) {
		this.rules = rules;
	}

	public void parse(InputStream source, T param) {
		try {
			XmlPullParser xpp = Xml.newPullParser();
			// A null encoding lets the parser detect the encoding from the document itself.
			xpp.setInput(source, null);
			StringBuilder pfad = new StringBuilder();
			StringBuilder text = new StringBuilder();
			for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
				if (event == XmlPullParser.START_TAG) {
					pfad.append('/').append(xpp.getName());
					text.setLength(0);
					for (IRule<T> rule : passend(pfad, IRule.Type.TAG)) {
						rule.handleTag(this, true, param);
					}
					for (IRule<T> rule : passend(pfad, IRule.Type.ATTRIBUTE)) {
						String[] namen = rule.getAttributeNames();
						for (int i = 0; i < namen.length; i++) {
							// Attributes are looked up without a namespace. The index passed on is
							// the position in getAttributeNames, and names missing on the element
							// are skipped.
							String wert = xpp.getAttributeValue(null, namen[i]);
							if (wert != null) {
								rule.handleParsedAttribute(this, i, wert, param);
							}
						}
					}
				} else if (event == XmlPullParser.TEXT) {
					text.append(xpp.getText());
				} else if (event == XmlPullParser.END_TAG) {
					// CHARACTER rules run before the closing TAG rules. The text buffer is cleared
					// at every start and end tag, so for an element with children only the text
					// after its last child reaches them. Whitespace-only text arrives as an empty
					// string after trim.
					for (IRule<T> rule : passend(pfad, IRule.Type.CHARACTER)) {
						if (text.length() > 0) {
							rule.handleParsedCharacters(this, text.toString().trim(), param);
						}
					}
					for (IRule<T> rule : passend(pfad, IRule.Type.TAG)) {
						rule.handleTag(this, false, param);
					}
					text.setLength(0);
					// Drops the last path segment: in "/rss/channel" the last slash is at index 4,
					// which leaves "/rss".
					pfad.setLength(pfad.lastIndexOf("/"));
				}
			}
		} catch (XmlPullParserException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private List<IRule<T>> passend(CharSequence pfad, IRule.Type type) {
		List<IRule<T>> treffer = new ArrayList<IRule<T>>();
		for (IRule<T> rule : rules) {
			if (rule.getType() == type && rule.getLocationPath().contentEquals(pfad)) {
				treffer.add(rule);
			}
		}
		return treffer;
	}
}
