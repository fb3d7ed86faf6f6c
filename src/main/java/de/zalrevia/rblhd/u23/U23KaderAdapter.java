/*
 * Builds the U23 squad rows from a list of SpielerU23. getView recycles convertView, sets the
 * picture from a drawable name and fills the name, number, birthday and height fields.
 */
package de.zalrevia.rblhd.u23;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.objekte.SpielerU23;

import java.util.ArrayList;

/**
 * Zeilen des U23-Kaders: Bild (Drawable-Name), Name, Trikotnummer, Geburtstag und Groesse.
 */
public class U23KaderAdapter extends ArrayAdapter<SpielerU23> {
	/**
	 * Kept because the base class holds the layout only privately, and getView inflates it itself.
	 */
	private final int rowLayout;

	public U23KaderAdapter(Context context, int rowLayout, ArrayList<SpielerU23> spieler) {
		super(context, rowLayout, spieler);
		this.rowLayout = rowLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		SpielerU23 s = getItem(position);
		ImageView bild = (ImageView) v.findViewById(R.id.iv_u23_bild);
		// The placeholder is set first so a recycled row never keeps a previous player's picture
		// when bild is empty.
		bild.setImageResource(R.drawable.spieler_leer);
		if (s.bild.length() > 0) {
			// An unknown drawable name gives identifier 0. Note also that the jersey field below
			// shows index.
			bild.setImageResource(getContext().getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + s.bild, null, null));
		}
		((TextView) v.findViewById(R.id.tv_u23_spielername)).setText(s.name);
		((TextView) v.findViewById(R.id.tv_u23_trikot)).setText(String.valueOf(s.index));
		((TextView) v.findViewById(R.id.tv_u23_zeile1)).setText("Geb.Datum: " + s.geburtstag);
		((TextView) v.findViewById(R.id.tv_u23_zeile2)).setText("Größe: " + s.groesse);
		return v;
	}
}
