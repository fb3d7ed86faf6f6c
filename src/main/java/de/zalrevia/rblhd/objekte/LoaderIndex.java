/*
 * Fixed int ids from one to four, one per loader constant.
 */
package de.zalrevia.rblhd.objekte;

public class LoaderIndex {

	public static final int LOADER_NEUIGKEITEN = 1;
	public static final int LOADER_ARTIKEL_ARCHIV = 2;
	public static final int LOADER_PRESSE_ARCHIV = 3;
	public static final int LOADER_PUSH_ARCHIV = 4;
	
	
}
