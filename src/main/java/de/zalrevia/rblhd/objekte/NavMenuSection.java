package de.zalrevia.rblhd.objekte;

/**
 * Ueberschrift eines Abschnitts in der Navigationsleiste, nicht anklickbar.
 */
public class NavMenuSection implements NavDrawerItem {
	private final String label;

	public NavMenuSection(String label) {
		this.label = label;
	}

	@Override
	public int getType() {
		// 0 marks a heading. isEnabled false keeps it from being selected.
		return 0;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public String getLabel() {
		return label;
	}
}
