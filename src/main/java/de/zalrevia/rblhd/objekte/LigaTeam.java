package de.zalrevia.rblhd.objekte;

/**
 * Eine Mannschaft der Liga: Name, Logo (Drawable-Name) und Webseite.
 */
public class LigaTeam {
	private final String name;
	private final String logo;
	private final String url;

	/**
	 * All fields are final; a team never changes after construction.
	 */
	public LigaTeam(String name, String logo, String url) {
		this.name = name;
		this.logo = logo;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getUrl() {
		return url;
	}
}
