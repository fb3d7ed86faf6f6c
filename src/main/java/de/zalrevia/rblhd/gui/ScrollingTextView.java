/*
 * Makes a TextView act as if it always had focus, so its marquee scrolling keeps running:
 * isFocused always reports true, and TextView only ever hears about gaining focus, for both the
 * view and the window.
 */
package de.zalrevia.rblhd.gui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressWarnings("all")
public class ScrollingTextView extends TextView {

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context) {
        super(context);
    }

    // Methode zum erzwingen des laufenden Scrollens
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if(focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if(focused)
            super.onWindowFocusChanged(focused);
    } 

    @Override
    public boolean isFocused() {
        // Holds for every instance, even while another view actually has input focus.
        return true;
    }

}
