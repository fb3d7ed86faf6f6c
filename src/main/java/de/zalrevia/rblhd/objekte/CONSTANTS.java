/*
 * Shared constants: league size limits and fixed URLs for the live stream, radio, live ticker and
 * training schedule.
 */
package de.zalrevia.rblhd.objekte;

public class CONSTANTS {

	/**
	 * KickerSpieltag caps its computed matchday at this value.
	 */
	public static final int		MAX_SPIELTAGE_LIGA				= 34;
	public static final int		MAX_SPIELE_PER_SPIELTAG			= 10;

	// URLS///////
	public static final String	URL_LIVESTREAM					= "http://clubportal.example/mobile/app/update_livespiele.php";
	public static final String	URL_RADIONEU					= "http://bullenfunk.fm/";
	public static final String	URL_LIVETICKER					= "http://clubportal.example/liveticker.html?mobile=true";
	public static final String	URL_TRAINING					= "http://www.dierotenbullen.com/saison/schedules.html";

}
