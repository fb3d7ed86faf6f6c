/*
 * Loads typefaces from the app's assets by path and keeps each successful result in a static map
 * shared by all callers, so each font file is read once per process. Access is serialized on that
 * map. A failed load logs the error, returns null and stores nothing, so the next call tries
 * again.
 */
package de.zalrevia.rblhd.gui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

@SuppressWarnings("all")
public class Fontshelper {
    /**
     * Tag used on log messages.
     */
    private static final String TAG = "Typefaces";
 
    /**
     * Asset file names to pass as assetPath to get.
     */
    public static final String ROBOTO_CONDENSED    = "RobotoCondensed-Regular.ttf";
    public static final String ROBOTO_CONDENSEDITALIC    = "RobotoCondensed-Italic.ttf";
    public static final String ROBOTO_CONDENSEDLIGHT    = "RobotoCondensed-Light.ttf";
    public static final String ROBOTO_CONDENSEDBOLD    = "RobotoCondensed-Bold.ttf";
    public static final String ROBOTO_LIGHTITALIC    = "RobotoCondensed-LightItalic.ttf";
    public static final String ROBOTO_REGULAR    = "Roboto-Regular.ttf";
    public static final String SCOREBOARD    = "scoreboard.ttf";

 
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
 
    public static Typeface get(Context c, String assetPath) {
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(c.getAssets(), assetPath);
                    cache.put(assetPath, t);
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + assetPath + "' because " + e.getMessage());
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}
