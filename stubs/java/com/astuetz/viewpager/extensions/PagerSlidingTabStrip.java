/*
 * Stand-in for the tab strip under its old package name, which the app's code and layouts use:
 * the served library (com.astuetz:pagerslidingtabstrip) names it com.astuetz.PagerSlidingTabStrip,
 * and this class hands everything on to it.
 */
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.util.AttributeSet;

public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {
	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
