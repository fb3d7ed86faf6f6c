/*
 * Fills one fixture row per Spiel: a coloured result marker, an analysis icon, the spieltag, date
 * and time or a notice that the game is not scheduled, venue, attendance, full and half-time
 * score, and both crests. getView looks each child view up by id on every call and writes each of
 * them, so recycled rows carry nothing over. Fonts, the label colour and the crest mode are read
 * once in the constructor. setzeMannschaftsbilder resolves each crest either to a bundled drawable
 * or, when the name maps to none, hands the ImageView to RBLTools for an external logo.
 */
package de.zalrevia.rblhd.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.RBLApplication;
import de.zalrevia.rblhd.RBLTools;
import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.Spiel;

import java.util.ArrayList;

public class SpielplanAdapter extends ArrayAdapter<Spiel> {
	
	
	
	private Typeface tf_scoreboard = null;
	Typeface rfont1;
	Typeface rfont2;
	Typeface rfont3;
	  
	int farbeBezeichner;
	// Modus der Wappen-Grafiken
	private Boolean WappenModus =false; 
	Context context;
	
	/**
	 * Status codes matched in getView. Any other value, including STATUS_DEFAULT, falls through to
	 * FARBE_DEFAULT.
	 */
	static final String STATUS_SIEG = "s"; 
	static final String STATUS_NIEDERLAGE = "n"; 
	static final String STATUS_UNENTSCHIEDEN = "u"; 
	static final String STATUS_DEFAULT = "-"; 
	
	static final int FARBE_SIEG = Color.rgb(60, 179, 113);
	static final int FARBE_NIEDERLAGE = Color.rgb(228, 19, 73);
	static final int FARBE_UNENTSCHIEDEN = Color.rgb(253, 210, 5);
	/**
	 * Alpha 0 makes this fully transparent, so a game with no matched status shows no marker
	 * colour.
	 */
	static final int FARBE_DEFAULT = Color.argb(0, 255, 255, 255);

	private ArrayList<Spiel> items;
	
	public SpielplanAdapter(Context context, int textViewResourceId, ArrayList<Spiel> objects) {

		super(context, textViewResourceId, objects);
		items = objects;
		this.context = context;
		
		tf_scoreboard = Fontshelper.get(context, "scoreboard.ttf");
		rfont1 = Fontshelper.get(context, "RobotoCondensed-Regular.ttf");
		rfont2 = Fontshelper.get(context, "RobotoCondensed-LightItalic.ttf");
		rfont3 = Fontshelper.get(context, "RobotoCondensed-Light.ttf");
		farbeBezeichner = context.getResources().getColor(R.color.leipzigrote_schrift);
		// Read only here, so a change of the crest mode reaches this adapter only when a new
		// adapter is built.
		WappenModus = RBLTools.holeWappenModus(context);
		 
	}
	@Override
    public View getView(int position, View convertView, ViewGroup parent){
 
        View v = convertView;
         
        if (v == null) {

            // The Context is cast to Activity, so the adapter must be created with one or this
            // throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            v = inflater.inflate(R.layout.zeile_spielplan, null);
        }

        Spiel i = items.get(position);

        if (i != null) {
        	
        	String status = i.getStatus();
        	
        	TextView tv_status  = (TextView) v.findViewById(R.id.tvstatus);
        	if (status.equals(STATUS_SIEG))
        		tv_status.setBackgroundColor(FARBE_SIEG);
        	else if (status.equals(STATUS_NIEDERLAGE))
        		tv_status.setBackgroundColor(FARBE_NIEDERLAGE);
        	else if (status.equals(STATUS_UNENTSCHIEDEN))
        		tv_status.setBackgroundColor(FARBE_UNENTSCHIEDEN);
        	else tv_status.setBackgroundColor(FARBE_DEFAULT);
        	
        	
        	ImageView ergebnisicon  = (ImageView) v.findViewById(R.id.ergicon);
        	
        	String ergurl = i.getUrl();
        	// Both branches set an icon, so a recycled row never keeps the other one. A null or
        	// empty URL gives the plain chart icon.
        	if (ergurl == null || ergurl.length()==0){
        		ergebnisicon.setImageResource(R.drawable.ic_action_chart64_light);
        	}
        	
        	else {
        		// wenn url vorhanden, analyse-icon yellow
        		ergebnisicon.setImageResource(R.drawable.ic_action_chart64_yellowlight);
        		
        	}
        	
        	TextView tv_spieltag  = (TextView) v.findViewById(R.id.tvspieltag);
        	TextView tv_heim  = (TextView) v.findViewById(R.id.tvheim);
        	TextView tv_ausw  = (TextView) v.findViewById(R.id.tvauswaerts);      	
        	
        	TextView tv_ergebnis  = (TextView) v.findViewById(R.id.tvergebnis);
        	TextView tv_hzergebnis  = (TextView) v.findViewById(R.id.tvhzergebnis);
        	TextView tv_spielort    = (TextView) v.findViewById(R.id.tvspielort);          	
        	TextView tv_datum    = (TextView) v.findViewById(R.id.tvdatum); 
        	TextView tv_zuschauer = (TextView) v.findViewById(R.id.tvzuschauer);
        	TextView tv_uhrzeit  = (TextView) v.findViewById(R.id.tvuhrzeit); 
      	
        	
        	tv_spieltag.setText(i.getSpieltag());
        	
        	// falls ein Datum nicht festgelegt wurde
        	if (i.getTerminiert()==0){
        		// A terminiert value of 0 shows a coloured notice through Html.fromHtml in place
        		// of the date, with a dash for the time. Any other value shows the stored date and
        		// time.
        		tv_datum.setText(Html.fromHtml("<font color=\"#D63056\">Spieltag nicht terminiert</font>"));
        		tv_uhrzeit.setText("-");
        		
        		
        	}
        	
        	else {
        		tv_datum.setText(i.getDateComplete());
        		tv_uhrzeit.setText(i.getUhrzeit());
        	}
        	
        	tv_spielort.setText(i.getSpielort());
        	
        	// An attendance of "0" shows "-" when a result exists and nothing otherwise. Any other
        	// value is parsed as an int and printed with grouping, e.g. "42558" becomes 42,558 or
        	// 42.558 depending on the default locale. A non-numeric string makes parseInt throw.
        	if (i.getZuschauer().equalsIgnoreCase("0")){
        		if (i.getErgebnis().length()>0)
        			tv_zuschauer.setText("-");
            	else
            		tv_zuschauer.setText("");
        	}
        	else{
        			tv_zuschauer.setText(String.format("%,d", Integer.parseInt(i.getZuschauer())));	
        		}      	
        		
        	// Schriftarten setzen
        	tv_ergebnis.setTypeface(tf_scoreboard);
        	tv_hzergebnis.setTypeface(tf_scoreboard);
        	
        	tv_datum.setTypeface(rfont3);
        	tv_zuschauer.setTypeface(rfont3);
        	tv_spielort.setTypeface(rfont3);
        	tv_uhrzeit.setTypeface(rfont3);
        	
        	tv_spieltag.setTypeface(rfont2);
        	tv_heim.setTypeface(rfont1);
        	tv_ausw.setTypeface(rfont1);
        	
        	tv_spieltag.setTextColor(farbeBezeichner);
        	
        	if (tv_heim != null) tv_heim.setText(i.getHeim()); 
        	if (tv_ausw != null) tv_ausw.setText(i.getAusw()); 
        	
        	if ((tv_ergebnis != null)) {
        		// An empty result string shows "-:-" and clears the half-time score, which also
        		// wipes a score left in a recycled row.
        		if (i.getErgebnis().length()> 0) {
        			tv_ergebnis.setText(i.getErgebnis());
        			tv_hzergebnis.setText(i.getHzErgebnis());
        		}
        		else {
        			tv_ergebnis.setText("-:-");
        			tv_hzergebnis.setText("");
        		}
        	}
        	
        	ImageView heimlogo  = (ImageView) v.findViewById(R.id.heimlogo);
        	ImageView auslogo  = (ImageView) v.findViewById(R.id.auslogo);
        	
        	setzeMannschaftsbilder(i.getHeim(), i.getAusw(), heimlogo, auslogo);
        }

        return v;

     }
	
	// Setzt die Wappen beider Mannschaften, unbekannte werden als externes Logo verarbeitet
	private void setzeMannschaftsbilder(String team1, String team2, ImageView iv_logo1, ImageView iv_logo2){
		
		// holeMannschaftswappen maps a team name to a drawable name. The value "wap_unbekannt" is
		// treated like no match, so that team goes down the external logo path below.
		String team1_imgres = RBLTools.holeMannschaftswappen(team1,false, WappenModus);
		String team2_imgres = RBLTools.holeMannschaftswappen(team2,false, WappenModus);
		
		
		if (team1_imgres.equalsIgnoreCase("wap_unbekannt"))
			team1_imgres =null;
		if (team2_imgres.equalsIgnoreCase("wap_unbekannt"))
			team2_imgres =null;
		
		
		// default Logos setzen
		iv_logo1.setImageResource(R.drawable.leer);
		// Both crests are reset first, so a recycled row shows the empty image until a drawable or
		// an external logo replaces it.
		iv_logo2.setImageResource(R.drawable.leer);
		
		if (team1_imgres != null && team1_imgres.length()!=0){

			int imageResource = context.getApplicationContext().getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + team1_imgres,null,null);
			iv_logo1.setImageResource(imageResource);
			
		}
		
		else {			
			// Reached for a null, empty or unknown crest name. The application object must be an
			// RBLApplication, or this cast throws.
			RBLTools.verarbeite_externes_Logo(team1,iv_logo1, (RBLApplication) context.getApplicationContext(), WappenModus);
			
			   
		}
		
		
		if (team2_imgres != null && team2_imgres.length()!=0){

			int imageResource = context.getApplicationContext().getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + team2_imgres,null,null);
			iv_logo2.setImageResource(imageResource);
		}
		
		else {	
			
			RBLTools.verarbeite_externes_Logo(team2,iv_logo2, (RBLApplication) context.getApplicationContext(), WappenModus);
			
		}	
	}
}
