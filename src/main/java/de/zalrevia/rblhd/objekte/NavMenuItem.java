/*
 * One clickable drawer entry holding its combined section and tab id, a label and an icon
 * resource; type 1 and isEnabled true mark it as selectable.
 */
package de.zalrevia.rblhd.objekte;

/**
 * Menuepunkt der Navigationsleiste; die id nennt Abschnitt und Tab (Abschnitt * 100 + Tab).
 */
public class NavMenuItem implements NavDrawerItem {
	private final int id;
	private final String label;
	private final int icon;

	public NavMenuItem(int id, String label, int icon) {
		this.id = id;
		this.label = label;
		this.icon = icon;
	}

	/**
	 * Act_Startseite splits this value with / 100 into the section and % 100 into the tab.
	 */
	public int getId() {
		return id;
	}

	public int getIcon() {
		return icon;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String getLabel() {
		return label;
	}
}
