/*
 * Opens ClickableSpan links in the text when tapped, without a movement method: the touch point is
 * mapped to a character offset in the text layout, a press selects the span under it and a release
 * runs its onClick.
 */
package de.zalrevia.rblhd.gui;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkifiedTextView extends TextView{

    public LinkifiedTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    } 


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = this.getText();

        if (text instanceof Spanned) {
            // Text set with the default buffer type is a read-only Spanned; its links are then
            // looked up in a spannable copy.
            Spannable buffer = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
                                        
            int action = event.getAction();

            // Only press and release are handled; moves, cancels and other actions fall through to
            // false.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates into layout coordinates by removing padding and adding
                // back the scrolled-off content.
                x -= this.getTotalPaddingLeft();
                y -= this.getTotalPaddingTop();

                x += this.getScrollX();
                y += this.getScrollY();

                Layout layout = this.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(this);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]),buffer.getSpanEnd(link[0]));
                    }
                return true;
            }
        }
    }
    // super.onTouchEvent is never called, so touches that miss a link are reported as not
    // consumed.
    return false;
    }

}
