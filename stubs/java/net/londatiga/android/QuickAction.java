/*
 * Stand-in for the QuickAction widget (served by no registry): a popup window below the anchor
 * view that lists its items and reports the one chosen to the listener.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickAction {
	private final Context context;
	private final LinearLayout liste;
	private final PopupWindow fenster;
	private OnActionItemClickListener listener;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public QuickAction(Context context) {
		this.context = context;
		liste = new LinearLayout(context);
		liste.setOrientation(LinearLayout.VERTICAL);
		liste.setBackgroundColor(Color.WHITE);
		fenster = new PopupWindow(liste, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		fenster.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		fenster.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem item) {
		final int pos = liste.getChildCount();
		TextView zeile = new TextView(context);
		zeile.setText(item.title);
		zeile.setTextColor(Color.BLACK);
		zeile.setPadding(16, 12, 16, 12);
		zeile.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		// A click here only informs the listener and leaves the popup open; the QuickAction
		// library also dismisses it after a click on an item that is not sticky.
		zeile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos, item.actionId);
				}
			}
		});
		liste.addView(zeile);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		fenster.showAsDropDown(anchor);
	}

	public void dismiss() {
		fenster.dismiss();
	}
}
