/*
 * Builds the rows of a player list from a list of Spieler, using two row layouts: a separator row
 * and a full player row. getItemViewType picks the type for each position, and getViewTypeCount,
 * isEnabled and getView all rely on it, so the recycling ListView only hands back a view of the
 * matching type. Fonts and colours are loaded once in the constructor and reused for every row.
 * The public team_modus flag switches which player fields fill the three text lines.
 */
package de.zalrevia.rblhd.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.Spieler;

import java.util.ArrayList;

public class KaderAdapter extends ArrayAdapter<Spieler>  {
  
 private Typeface rFont1;
 private Typeface rFont2;
 /**
  * Read on every getView call, so a change shows as soon as rows are redrawn. True shows position
  * and birthday; false shows birthday, height, nationality and shirt number.
  */
 public boolean team_modus = false;

 private Context adaptercontext;
 private int farbeWeiss = 0;
 private int farbeBezeichner = 0;
 private ArrayList<Spieler> items; 
				

 private LayoutInflater mInflater;
   
    public KaderAdapter(Activity context, int textViewResourceId,   ArrayList<Spieler> objects) {
     super(context, textViewResourceId, objects);
     items = objects;
     adaptercontext = context;
     mInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     rFont2 = Fontshelper.get(context, "RobotoCondensed-Regular.ttf");
     rFont1 = Fontshelper.get(context, "RobotoCondensed-LightItalic.ttf");
     
	farbeWeiss = adaptercontext.getResources().getColor(R.color.weiss);
	farbeBezeichner = adaptercontext.getResources().getColor(R.color.leipzigrote_schrift);
	 
    }
    @Override
    public int getCount(){
      return items.size();
    }   
    @Override
    public Spieler getItem(int position) {
      return items.get(position);
    }  
    @Override
    public long getItemId(int position){
      // The position doubles as the id, so an id belongs to a slot in the list, not to a player.
      return position;
    }
    
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Must equal the number of distinct values getItemViewType returns (here 2), because ListView
     * expects each type to lie between 0 and this count minus one.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    
    @Override
    public int getViewTypeCount() {
            return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
   // Einträge mit der Id -99 sind Trennzeilen
    	return items.get(position).getId() == -99 ? TYPE_SEPARATOR : TYPE_ITEM;
    }
    
    @Override
   public boolean isEnabled(int position) {
     // separator in der Liste nicht klickbar
	 return getItemViewType(position) !=TYPE_SEPARATOR;
   }
    
    
   @Override
   public View getView(int position, View convertView, ViewGroup parent){
	   int type = getItemViewType(position);
        View view = convertView;

        // A holder is built only for a freshly inflated view. A recycled convertView already
        // carries one in its tag, and because the view types are declared, it matches this
        // position's type.
        if (view == null) {
           ViewHolderKader holder = new ViewHolderKader();
                switch (type) {
                case TYPE_ITEM:
                	view = mInflater.inflate(R.layout.zeile_kader, null);
                	holder.name = (TextView) view.findViewById(R.id.tvspielername);
                	holder.trikot = (TextView) view.findViewById(R.id.tvtrikot);
                	holder.zeile1 = (TextView) view.findViewById(R.id.tvzeile1);
                	holder.zeile2 = (TextView) view.findViewById(R.id.tvzeile2);
                	holder.zeile3 = (TextView) view.findViewById(R.id.tvzeile3);
                	holder.bild = (ImageView) view.findViewById(R.id.ivbild);
                 
                    break;
                case TYPE_SEPARATOR:
                 // Layout der Trennzeile
                	view = mInflater.inflate(R.layout.zeile_kader_separator, null);
                	// Separator holders fill only name and leave every other field null, so the
                	// separator branch below may touch nothing but name.
                	holder.name = (TextView) view.findViewById(R.id.tvspielername);
                 break;
        }
        view.setTag(holder);
    }

    Spieler i = items.get(position);
    
    ViewHolderKader holder = (ViewHolderKader) view.getTag();
        switch (type) {
        case TYPE_ITEM:
           // populate views
      	// leeres Default-Bild schonmal setzen
			holder.bild.setImageResource(R.drawable.spieler_leer);

			if (i != null) {
				// A null or empty bild keeps the placeholder set above. Otherwise the name is
				// looked up as a drawable of the app package, e.g. "x" resolves to drawable/x.
				String bild = i.getBild();
				if (bild != null && bild.length() != 0) {

					int imageResource = adaptercontext.getResources()
							.getIdentifier(
									"de.zalrevia.rblhd:drawable/" + bild,
									null, null);
					holder.bild.setImageResource(imageResource);
				}

				holder.name.setText(i.getName());

				// Both branches write all four of trikot, zeile1, zeile2 and zeile3, so no text
				// from a recycled row carries over.
				if (team_modus) {
					holder.trikot.setText("");
					holder.zeile1.setText(i.getPosition());
					holder.zeile3.setText("Geb.Datum: " + i.getGeburtstag());
					holder.zeile2.setText("");
				} else {
					holder.zeile1.setText("Geb.Datum: " + i.getGeburtstag());
					holder.zeile2.setText("Größe: " + i.getGroesse());
					holder.zeile3.setText("Nationalität: " + i.getNational());
					holder.trikot.setText(String.valueOf(i.getTrikotNr()));

					// A loaned player (Leihstatus 1) overrides two values set just above: the
					// shirt number is cleared, and line three reuses the position field to say
					// where the player is loaned to.
					if (i.getLeihstatus() == 1) {
						holder.trikot.setText("");
						holder.zeile3.setText("verliehen an: " + i.getPosition());
					}
				}

				// When rFont2 is null, all five text views keep the typeface from the layout.
				if (rFont2 != null) {
					holder.name.setTypeface(rFont2);
					holder.zeile1.setTypeface(rFont2);
					holder.zeile2.setTypeface(rFont2);
					holder.zeile3.setTypeface(rFont2);
					holder.trikot.setTypeface(rFont2);
				}
			}
            break;
        case TYPE_SEPARATOR:
           holder.name.setText(i.getName());
           // The white colour is set only inside this check, so with rFont1 null the separator
           // keeps its layout colour as well as its font.
           if (rFont1 != null) {
        	   holder.name.setTypeface(rFont1);
        	   holder.name.setTextColor(farbeWeiss);
           }
            break;
        }

        return view;
   }

   static class ViewHolderKader
   {
      public TextView zeile1;
	  public TextView zeile2;
	  public TextView zeile3;
      public TextView name;
      public TextView trikot;
      public ImageView bild; 
	 }

}
