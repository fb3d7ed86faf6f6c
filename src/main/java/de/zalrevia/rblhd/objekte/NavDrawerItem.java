package de.zalrevia.rblhd.objekte;

/**
 * Eine Zeile der Navigationsleiste: Typ 1 ist ein Menuepunkt, 0 eine Ueberschrift.
 */
public interface NavDrawerItem {
	int getType();

	/**
	 * NavMenuSection returns false here, NavMenuItem true.
	 */
	boolean isEnabled();

	String getLabel();
}
