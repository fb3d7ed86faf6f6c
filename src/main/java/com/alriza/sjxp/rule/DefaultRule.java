/*
 * Base rule that stores a type and a path for XMLParser to match, with every handler empty, so a
 * subclass overrides only the callbacks its type triggers.
 */
package com.alriza.sjxp.rule;

import com.alriza.sjxp.XMLParser;

/**
 * Regel fuer einen Pfad; die Behandlungen tun nichts, bis eine Unterklasse sie ueberschreibt.
 */
public class DefaultRule<T> implements IRule<T> {
	private final Type type;
	private final String path;

	public DefaultRule(Type type, String path) {
		this.type = type;
		this.path = path;
	}

	@Override
	public Type getType() {
		return type;
	}

	@Override
	public String getLocationPath() {
		return path;
	}

	@Override
	public void handleTag(XMLParser<T> parser, boolean opening, T param) {
	}

	@Override
	public void handleParsedAttribute(XMLParser<T> parser, int index, String value, T param) {
	}

	@Override
	public void handleParsedCharacters(XMLParser<T> parser, String value, T param) {
	}

	/**
	 * With no names, an ATTRIBUTE rule that does not override this receives no attribute calls.
	 */
	@Override
	public String[] getAttributeNames() {
		return new String[0];
	}
}
