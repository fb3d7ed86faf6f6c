/*
 * Defines a rule, keyed by a location path and a type, that an XMLParser calls back on tags,
 * listed attributes or character data, passing a caller-supplied value.
 */
package com.alriza.sjxp.rule;

import com.alriza.sjxp.XMLParser;

public interface IRule<T> {
	public Type getType();

	public String getLocationPath();

	public void handleTag(XMLParser<T> parser, boolean opening, T param);

	public void handleParsedAttribute(XMLParser<T> parser, int index, String name, T param);

	public void handleParsedCharacters(XMLParser<T> parser, String value, T param);

	public String[] getAttributeNames();

	public enum Type {
		TAG, ATTRIBUTE, CHARACTER;
	}
}
