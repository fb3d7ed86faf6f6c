/*
 * Draws league table rows from Tabelleneintrag entries. Each row gets a background set by its
 * position, plus a crest, place, name, games, goals, goal difference and points. Views are cached
 * in a RowHolder on the row's tag. getCount is not overridden, so the row count comes from the
 * list handed to the superclass. Background, crest and goal difference colour are set on every
 * call, because recycled rows would otherwise keep another position's look.
 */
package de.zalrevia.rblhd.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.Tabelleneintrag;

import java.util.ArrayList;

public class TabellenAdapter extends ArrayAdapter<Tabelleneintrag> {

	private Context context; 	
	private int layoutResourceId; 	
	private ArrayList<Tabelleneintrag> tabellendata = null;
	private Typeface rFont2;

	public TabellenAdapter(Context context, int layoutResourceId, ArrayList<Tabelleneintrag> tabellendata) {
		super(context, layoutResourceId, tabellendata);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.tabellendata = tabellendata;
		rFont2 = Fontshelper.get(context, "RobotoCondensed-Regular.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		View row = convertView;
		RowHolder holder;

		if (row == null) {
			// The Context is cast to Activity, so the adapter must be built with one or this
			// throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new RowHolder();
			holder.ll_tabzeile = (LinearLayout) row.findViewById(R.id.llzeile);
			holder.iv_wappen = (ImageView) row.findViewById(R.id.ivwappen);
			holder.tv_name = (TextView) row.findViewById(R.id.tvtabname);
			holder.tv_platz = (TextView) row.findViewById(R.id.tvplatz);
			holder.tv_anzspiele = (TextView) row.findViewById(R.id.tvspiele);
			holder.tv_tore = (TextView) row.findViewById(R.id.tvtore);
			holder.tv_tordiff = (TextView) row.findViewById(R.id.tvtordiff);
			holder.tv_punkte = (TextView) row.findViewById(R.id.tvpunkte);
			row.setTag(holder);
		} else {
			holder = (RowHolder) row.getTag();
		}

		// Plätze 1 und 2 grünlich, Relegation gelblich, Abstiegszone rot,
		// restliche weiß

		if (position == 0 || position == 1) {
			// The colour depends only on the list index, not on the entry's place field: indexes 0
			// and 1 are green, 2 and 15 orange, 16 and above red, and 3 to 14 white. For example,
			// the 17th row (index 16) is red.
			holder.ll_tabzeile.setBackgroundColor(Color.argb(190, 131, 179, 69)); // grünlich
		} else if (position == 2 || position == 15) { // Relegationsplätze
			holder.ll_tabzeile.setBackgroundColor(Color.argb(190, 251, 201, 40)); // orange ~
		}

		else if (position > 15) { // Abstiegsplätze
			holder.ll_tabzeile.setBackgroundColor(Color.argb(120, 224, 10, 68)); // rot. tlw. transp.
		}

		else
			holder.ll_tabzeile.setBackgroundColor(Color.argb(150, 255, 255, 255)); // weiß


		Tabelleneintrag item = tabellendata.get(position);

		// wappen
		holder.iv_wappen.setImageResource(R.drawable.leer);
		// Black is the reset for each row. A positive difference turns it yellow, a negative one
		// red, and zero keeps it black.
		holder.tv_tordiff.setTextColor(Color.BLACK);

		if (item != null) {

			String wappen = item.wappen;

			if (wappen != null && wappen.length() != 0) {
				// A non-empty crest name resolves to a drawable of the app package; a null or
				// empty one keeps the placeholder set above.
				int imageResource = context.getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + wappen, null,null);
				holder.iv_wappen.setImageResource(imageResource);
			}

			// die Tordifferenz einfärben.
			int tordifferenzInteger = item.getTordifferenzInteger();

		
			// gelb
			if (tordifferenzInteger > 0)
				holder.tv_tordiff.setTextColor(context.getResources().getColor(R.color.gelb));
			// rot
			else if (tordifferenzInteger < 0)
				holder.tv_tordiff.setTextColor(context.getResources().getColor(R.color.rot));

			// RB Leipzig is marked bold, in rFont2 where it exists (null keeps the default font).
			if (item.name.equalsIgnoreCase("RB Leipzig"))
				holder.tv_name.setTypeface(rFont2, Typeface.BOLD);
			
			else holder.tv_name.setTypeface(rFont2, Typeface.NORMAL);
			
			
			holder.tv_platz.setText(item.getPlatzierung());

			holder.tv_name.setText(item.name);
			holder.tv_anzspiele.setText(item.spiele);
			holder.tv_punkte.setText(item.punkte);
			holder.tv_tordiff.setText(item.getTordifferenz());
			holder.tv_tore.setText(item.getTore());

			// Place, games, goals, difference and points get rFont2 only when it loaded; the
			// name's font is set above together with its style.
			if (rFont2 != null){
				holder.tv_platz.setTypeface(rFont2);
				holder.tv_anzspiele.setTypeface(rFont2);
				holder.tv_tore.setTypeface(rFont2);
				holder.tv_tordiff.setTypeface(rFont2);
				holder.tv_punkte.setTypeface(rFont2);
			}
		}

		return row;
	}

	static class RowHolder {
		ImageView iv_wappen;
		TextView tv_name;
		TextView tv_platz;
		TextView tv_anzspiele;
		TextView tv_tore;
		TextView tv_tordiff;
		TextView tv_punkte;

		LinearLayout ll_tabzeile;
	}

}
