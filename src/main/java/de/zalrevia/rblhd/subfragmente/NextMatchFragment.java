/*
 * Shows one fixture card: both teams with their crests, date and time, place, round label,
 * full-time and half-time score, attendance, and a line that counts down to kickoff or gives the
 * match state. newInstance packs a Spiel into the argument Bundle, and onCreate unpacks it and
 * turns date and time into epoch milliseconds. onCreateView fills the views, and onActivityCreated
 * sets the fonts and the label colour. onResume starts a SpielbeginnCounter while kickoff is still
 * ahead, or else writes the running, finished or result text. onPause cancels the counter and
 * clears it, so the next onResume recomputes the remaining time.
 */
package de.zalrevia.rblhd.subfragmente;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.RBLApplication;
import de.zalrevia.rblhd.RBLTools;
import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.Spiel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NextMatchFragment extends Fragment{
	

	/**
	 * Status codes compared with the status string from the arguments to pick the result text
	 * after a finished match.
	 */
	static final String STATUS_SIEG = "s";
	static final String STATUS_NIEDERLAGE = "n";
	static final String STATUS_UNENTSCHIEDEN = "u";
	
	/**
	 * ARGB colours for the win, loss and draw result texts.
	 */
	static final int FARBE_SIEG = 0xff3CB371;
	static final int FARBE_NIEDERLAGE = 0xffE41349;
	static final int FARBE_UNENTSCHIEDEN = 0xffFDD205;

	private TextView		tv_heim, tv_ausw, tv_datum,
							tv_ort, tv_ergebnis, tv_bezeichner, tv_hzergebnis,
							tv_zuschauer, tv_uhrzeit;
	
	TextView tv_countdown;
	
	private String heim		= "",
					ausw	= "",
					datum	= "",
					datum_einzeltag	= "",
					ergebnis= "",
					hergebnis = "",
					uhrzeit = "",
					spielort= "",
					bezeichner = "",
					status	= "",
					zuschauer = "0";
	
	/**
	 * A value of 0 means the match has no fixed date yet; onCreateView then shows a notice instead
	 * of the date and time.
	 */
	private int		terminiert = 1;
	
	/**
	 * Kickoff in epoch milliseconds; it stays 0 when there are no arguments or the date cannot be
	 * parsed.
	 */
	private long spieldatum_long = 0;
	
	private SpielbeginnCounter spbCounter = null;
	
	private Context fcontext;
	private int farbeBezeichner = 0;
	private int farbeVorbei		= 0;
	
	/**
	 * Millisecond shift subtracted from the time left before kickoff, as used in onResume.
	 */
	private int		zeitOffset = 0;
	
	private boolean WappenModus	= false;
	
	/**
	 * The Bundle keys written here must match those read in onCreate; fragment arguments survive
	 * re-creation, so all display state is restored from them.
	 */
	static NextMatchFragment newInstance(int num, Spiel n, int offset, boolean wapModus) {
	
		NextMatchFragment f = new NextMatchFragment();

        Bundle args = new Bundle();
        args.putString("heim", n.getHeim());
        args.putString("ausw", n.getAusw());
        args.putString("erg", n.getErgebnis());
        args.putString("herg", n.getHzErgebnis());
        args.putString("datum", n.getDateComplete());
        args.putString("datumeinzel", n.getDatum());
        args.putString("ort", n.getSpielort());
        args.putString("uhrzeit", n.getUhrzeit());
        args.putString("bezeichner", n.getSpieltag());
        args.putString("zusch", n.getZuschauer());
        args.putInt("term", n.getTerminiert());
        args.putString("status", n.getStatus());
        args.putInt("zeitOffset", offset);
        args.putBoolean("wapModus", wapModus);
        f.setArguments(args);
        
        return f;
	}


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        	heim 		= getArguments().getString("heim");
        	ausw		= getArguments().getString("ausw");
        	// erg and herg are trimmed, so a result of only spaces becomes empty and onCreateView
        	// then shows '-:-'.
        	ergebnis	= getArguments().getString("erg").trim();
        	hergebnis	= getArguments().getString("herg").trim();
        	spielort	= getArguments().getString("ort");
        	datum		= getArguments().getString("datum");
        	datum_einzeltag = getArguments().getString("datumeinzel");
        	uhrzeit		= getArguments().getString("uhrzeit");
        	bezeichner	= getArguments().getString("bezeichner");
        	zuschauer	= getArguments().getString("zusch");
        	terminiert	= getArguments().getInt("term");
        	status		= getArguments().getString("status");
        	zeitOffset	= getArguments().getInt("zeitOffset");
        	WappenModus	= getArguments().getBoolean("wapModus");
        	
        	// Uses the single-day date string, not the full date, together with the time.
        	spieldatum_long = berechneSpielDatumLong(datum_einzeltag, uhrzeit);
        }
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match2, container, false);
        tv_ort = (TextView)v.findViewById(R.id.tv_ort);
        tv_datum = (TextView)v.findViewById(R.id.tv_aai_datum);
        tv_uhrzeit = (TextView)v.findViewById(R.id.tv_uhrzeit);
        tv_heim = (TextView)v.findViewById(R.id.tv_heim);
        tv_ausw= (TextView)v.findViewById(R.id.tv_ausw);
        tv_bezeichner = (TextView)v.findViewById(R.id.tv_bezeichner);
        tv_ergebnis = (TextView)v.findViewById(R.id.tv_ergebnis);
        tv_hzergebnis = (TextView)v.findViewById(R.id.tv_hzergebnis);
        tv_countdown = (TextView)v.findViewById(R.id.tv_countdown);
        tv_zuschauer = (TextView)v.findViewById(R.id.tv_zuschauer);
        
        ImageView iv1 = (ImageView)v.findViewById(R.id.iv_logo_heim);
        ImageView iv2 = (ImageView)v.findViewById(R.id.iv_logo_ausw);
        
        // Relies on WappenModus, which onCreate sets before onCreateView runs.
        setzeMannschaftsbilder(heim, ausw, iv1, iv2);
        
        
        if(terminiert == 0){
        	// Html.fromHtml applies the font colour tag, so the notice appears coloured.
        	tv_datum.setText(Html.fromHtml("<font color=\"#D63056\">Spieltag nicht terminiert</font>"));
        	tv_uhrzeit.setText("-");
        }else{
        	tv_datum.setText(datum);
            tv_uhrzeit.setText(uhrzeit);
        }
        
        tv_ort.setText(spielort);
        tv_heim.setText(heim);
        tv_ausw.setText(ausw);
        tv_bezeichner.setText(bezeichner);
        
        // With no result yet, the score shows '-:-' and the half-time score is cleared, even if it
        // had text.
        if(ergebnis.equalsIgnoreCase("")){
        	ergebnis = "-:-";
        	hergebnis = "";
        }
        
        tv_ergebnis.setText(ergebnis);
        tv_hzergebnis.setText(hergebnis);
        
        // '0' shows '-', an empty value shows nothing, and any other value goes through
        // Integer.parseInt, so it must be a plain integer string.
        if(zuschauer.equalsIgnoreCase("0") || zuschauer.length() == 0){
        	if(zuschauer.length() > 0){
        		tv_zuschauer.setText("-");
        	}else{
        		tv_zuschauer.setText("");
        	}
        }else{
        	// Locale.GERMANY groups thousands with dots, so '12345' becomes '12.345'.
        	String formattedZuschauer = String.format(Locale.GERMANY,"%,d", Integer.parseInt(zuschauer));
        	tv_zuschauer.setText(formattedZuschauer);
        }
        
        return v;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		fcontext = getActivity();
		
		Typeface digitFont = Fontshelper.get(fcontext, "scoreboard.ttf");
		Typeface rFont = Fontshelper.get(fcontext, "RobotoCondensed-Regular.ttf");
		Typeface rFont2 = Fontshelper.get(fcontext, "RobotoCondensed-LightItalic.ttf");
		Typeface rFont3 = Fontshelper.get(fcontext, "RobotoCondensed-Light.ttf");
		
		// farbeBezeichner also colours the running-match text in onResume; onResume comes after
		// onActivityCreated, so both colours are loaded first.
		farbeBezeichner = fcontext.getResources().getColor(R.color.rbredRed);
		farbeVorbei = fcontext.getResources().getColor(R.color.hellgrau);
		
		// Each font is applied only when Fontshelper returned one; otherwise the views keep their
		// default face.
		if(digitFont != null){
			tv_ergebnis.setTypeface(digitFont);
			tv_hzergebnis.setTypeface(digitFont);
		}
		
		if(rFont != null){
			tv_heim.setTypeface(rFont);
			tv_ausw.setTypeface(rFont);
			tv_countdown.setTypeface(rFont);
		}
		
		if(rFont2 != null){
			tv_bezeichner.setTypeface(rFont2);
		}
		
		if(rFont3 != null){
			tv_datum.setTypeface(rFont3);
			tv_ort.setTypeface(rFont3);
			tv_zuschauer.setTypeface(rFont3);
			tv_uhrzeit.setTypeface(rFont3);
		}
		
		tv_bezeichner.setTextColor(farbeBezeichner);
		
	}

	private long berechneSpielDatumLong(String datum, String uhrzeit){
		
		long datumGeneriert = 0;
		// The joined string must read dd.MM.yyyy, HH:mm to match the pattern below.
		String datumKomplett = datum + ", " + uhrzeit;

		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.GERMANY);
		// Non-lenient parsing rejects out-of-range fields such as day 32 instead of rolling them
		// into the next month; any parse error leaves the result at 0.
		sdf.setLenient(false);
		
		try{
			Date beginnDate = sdf.parse(datumKomplett);
			datumGeneriert = beginnDate.getTime();
		}catch(Exception e){
		}
		
		return datumGeneriert;
	}
	
	private void setzeMannschaftsbilder(String hname, String aname, ImageView iv_heim, ImageView iv_ausw){
		
		String heimBildName = RBLTools.holeMannschaftswappen(hname, false, WappenModus);
		String auswBildName = RBLTools.holeMannschaftswappen(aname, false, WappenModus);
		
		// 'wap_unbekannt' is treated like having no crest name, so that team goes through the
		// external logo route.
		if(heimBildName.equalsIgnoreCase("wap_unbekannt")) heimBildName = null;
		if(auswBildName.equalsIgnoreCase("wap_unbekannt")) auswBildName = null;
		
		// The placeholder is set first and stays unless a later call replaces it.
		iv_heim.setImageResource(R.drawable.placeholder_zebra);
    	iv_ausw.setImageResource(R.drawable.placeholder_zebra);
    	
		if(heimBildName != null && heimBildName.length() != 0){
			// getIdentifier looks the crest name up as a drawable resource of the app package.
			int id = getActivity().getApplicationContext().getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + heimBildName, null, null);
			iv_heim.setImageResource(id);
		}else{
			RBLTools.verarbeite_externes_Logo(hname, iv_heim,(RBLApplication)getActivity().getApplicationContext(), WappenModus);
		}
		
    	if(auswBildName != null && auswBildName.length() != 0){
    		int id = getActivity().getApplicationContext().getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + auswBildName, null, null);
    		iv_ausw.setImageResource(id);
    	}else{
    		RBLTools.verarbeite_externes_Logo(aname, iv_ausw,(RBLApplication)getActivity().getApplicationContext(), WappenModus);
    	}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Cancelling and clearing the counter lets onResume build a fresh one, with the remaining
		// time recomputed from the clock.
		if(spbCounter != null){
			spbCounter.cancel();
			spbCounter = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Without a parseable kickoff (0) neither a countdown nor a match state is shown.
		if(spbCounter == null && spieldatum_long != 0){
			long mNow = System.currentTimeMillis();
			long mSpieltag = spieldatum_long;
			
			// For example, kickoff 600000 ms ahead with a zeitOffset of 60000 gives rest 540000,
			// so the countdown ends one minute before the stored kickoff.
			long rest = mSpieltag - mNow - zeitOffset;
			
			
			
			if(rest > 0){
				// Ticks once per second until rest runs out, then onFinish writes the kickoff
				// text.
				spbCounter = new SpielbeginnCounter(rest, 1000L);
				spbCounter.start();
				tv_countdown.setVisibility(View.VISIBLE);
			}else{
				
				// Within 7200000 ms, which is two hours, after the same shifted kickoff the match
				// counts as running; later it counts as over.
				if((mNow-mSpieltag + zeitOffset) < 7200000L){
					tv_countdown.setTextColor(farbeBezeichner);
					tv_countdown.setText("Spiel läuft gerade.");
				}else{
					tv_countdown.setTextColor(farbeVorbei);
					tv_countdown.setText("Spiel ist bereits beendet.");
					
					// The status is checked only after the two-hour window; any other status keeps
					// the grey text saying the match is over.
					if(status.equals(STATUS_SIEG)){
						tv_countdown.setTextColor(FARBE_SIEG);
						// A win is labelled home or away according to whether the home team is 'RB
						// Leipzig'.
						if(heim.equalsIgnoreCase("RB Leipzig")){
							tv_countdown.setText("Heimsieg");
						}else{
							tv_countdown.setText("Auswärtssieg");
						}
						
					}else if(status.equals(STATUS_NIEDERLAGE)){
						tv_countdown.setText("Niederlage");
						tv_countdown.setTextColor(FARBE_NIEDERLAGE);
						
					}else if(status.equals(STATUS_UNENTSCHIEDEN)){
						tv_countdown.setTextColor(FARBE_UNENTSCHIEDEN);
						tv_countdown.setText("Unentschieden");
					}
				}
			}
		}
	}
	
	// Zeigt die Restzeit bis zum Spielbeginn im Countdown-Feld an
	public class SpielbeginnCounter extends CountDownTimer{
			
		private String restZeit;
		
		public SpielbeginnCounter(long lengthinMillis, long interval){
			super(lengthinMillis, interval);
		}
		
		@Override
		public void onFinish() {
			// Replaces the countdown with the kickoff text; the running and finished states appear
			// only on a later onResume.
			if(tv_countdown != null){
				tv_countdown.setText(Html.fromHtml("Das Spiel hat begonnen"));
			}
		}

		@Override
		public void onTick(long tillFinishedMillis) {
			if(tv_countdown != null){
					
				
				// Splits the remaining time into fields, so 90061000 ms gives 1 day, 1 hour, 1
				// minute and 1 second; hours wrap at 24 and days are not capped.
				int seconds =	(int)	(tillFinishedMillis	/ 1000)	%	60		;
				int minutes	=	(int)	((tillFinishedMillis / (1000*60))	%	60);
				int hours 	=	(int)	((tillFinishedMillis / (1000*60*60))%	24);
				int days 	=	(int)	((tillFinishedMillis / (1000*60*60*24))	);
				
				// Exactly one day uses the singular 'Tag', zero days drop the day field, and any
				// other count uses 'Tage'; the other fields are zero-padded to two digits.
				if(days == 1){
					restZeit = String.format("<b>%d</b> <small>Tag</small> : <b>%02d</b> <small>Std.</small> : <b>%02d</b> <small>Min.</small> : <b>%02d</b> <small>Sek.</small>",days,hours,minutes,seconds);
				}else if(days == 0){
					restZeit = String.format("<b>%02d</b> <small>Std.</small> : <b>%02d</b> <small>Min.</small> : <b>%02d</b> <small>Sek.</small>",hours,minutes,seconds);
				}else{
					restZeit = String.format("<b>%d</b> <small>Tage</small> : <b>%02d</b> <small>Std.</small> : <b>%02d</b> <small>Min.</small> : <b>%02d</b> <small>Sek.</small>",days,hours,minutes,seconds);
				}
				
				// Html.fromHtml renders the bold and small tags built above.
				tv_countdown.setText(Html.fromHtml(restZeit));
			}
		}

	}
	
}
