/*
 * Shows up to three of the most recent stored articles in three fixed ArtikelView slots, and opens
 * an article's permalink in a browser when its slot is tapped. onCreateView inflates the views and
 * hides them, and onActivityCreated loads the heading font. onStart then calls
 * updateArtikelansicht, which reads the rows from Artikel_DataSource and reveals one slot per row,
 * or the info text when there are none. Each slot reports clicks back to this fragment, which maps
 * the slot's id to its permalink and hands it to zeigeWeb.
 */
package de.zalrevia.rblhd.subfragmente;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.Artikel;
import de.zalrevia.rblhd.providers.Artikel_DataSource;

import java.util.List;

public class ArtikelFragment extends Fragment implements View.OnClickListener {

	private TextView	us_artikel, tv_ainfo;
	private ProgressBar	 pb_artikel;
											
	private ArtikelView	av1, av2, av3;

	private Context			fcontext;

	private Typeface		rFont1;

	public static ArtikelFragment newInstance() {
		ArtikelFragment f = new ArtikelFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle si) {
		super.onCreate(si);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			
	super.onCreateView(inflater, container, savedInstanceState);
		
		View v = inflater.inflate(R.layout.fragment_artikel2, container, false);
		us_artikel = (TextView)v.findViewById(R.id.tv_artikel_ueberschrift);
		
		tv_ainfo = (TextView)v.findViewById(R.id.tv_ainfo);
		// The info text and progress bar start hidden; updateArtikelansicht decides later what
		// becomes visible.
		tv_ainfo.setVisibility(View.GONE);
		
		pb_artikel = (ProgressBar)v.findViewById(R.id.progress_artikel);
		pb_artikel.setVisibility(View.GONE);
		
		av1 = (ArtikelView)v.findViewById(R.id.artikelview1);
		av2 = (ArtikelView)v.findViewById(R.id.artikelview2);
		av3 = (ArtikelView)v.findViewById(R.id.artikelview3);
		
		// All three slots start hidden, so no empty slot shows until a row fills it.
		av1.setVisibility(View.GONE);
		av2.setVisibility(View.GONE);
		av3.setVisibility(View.GONE);
		
		av1.setClickable(true);
		av2.setClickable(true);
		av3.setClickable(true);
		
		// ArtikelView keeps this listener itself and calls it with itself as the view, so onClick
		// receives the slot and can switch on its id.
		av1.setOnClickListener(this);
		av2.setOnClickListener(this);
		av3.setOnClickListener(this);
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onActivityCreated runs before onStart, so rFont1 is already set when
		// updateArtikelansicht applies it to tv_ainfo.
		fcontext = getActivity();

		rFont1 = Fontshelper.get(fcontext, "RobotoCondensed-LightItalic.ttf");

		us_artikel.setTypeface(rFont1);
		us_artikel.setTextColor(getActivity().getResources().getColor(R.color.rblOrange));
	}

	@Override
	public void onStart() {
		super.onStart();
		
		updateArtikelansicht();

	}
	

	/**
	 * Called from onStart, so the views are refilled each time the fragment becomes visible. With
	 * fewer than three rows the unused views are hidden.
	 */
	public void updateArtikelansicht(){

		tv_ainfo.setTypeface(rFont1);
		
		zeige_Progressbar();
		
		
		tv_ainfo.setVisibility(View.GONE);
		av1.setVisibility(View.GONE);
		av2.setVisibility(View.GONE);
		av3.setVisibility(View.GONE);

		Artikel_DataSource artikelsource = new Artikel_DataSource(getActivity());
		// The source is closed right after reading, so nothing later may use it.
		List<Artikel> alle_artikel = artikelsource.getLast3Entries();
		artikelsource.close();

		// With no rows, only the info text is shown.
		if (alle_artikel.size() > 0) {

			// Slots are filled in list order, so two rows fill av1 and av2 and leave av3 hidden.
			av1.befuelleDaten(alle_artikel.get(0));
			av1.setVisibility(View.VISIBLE);
			
			if(alle_artikel.size() > 1){
				av2.befuelleDaten(alle_artikel.get(1));
				av2.setVisibility(View.VISIBLE);
			}
			if(alle_artikel.size() > 2){
				av3.befuelleDaten(alle_artikel.get(2));
				av3.setVisibility(View.VISIBLE);
			}

		} else {

			tv_ainfo.setVisibility(View.VISIBLE);

		}
		
		verstecke_Progressbar();
		
	}
	
	public void verstecke_Progressbar(){
		// The null check covers calls made before onCreateView has set pb_artikel.
		if(pb_artikel != null){
			pb_artikel.setVisibility(View.GONE);
		}
	}
	
	public void zeige_Progressbar(){
		if(pb_artikel != null){
			pb_artikel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		
		// Only the three slot ids open a page; any other view id is ignored.
		switch (v.getId()) {
			case R.id.artikelview1:
				zeigeWeb(av1.getArtikelURL());
				break;
			case R.id.artikelview2:
				zeigeWeb(av2.getArtikelURL());
				break;
			case R.id.artikelview3:
				zeigeWeb(av3.getArtikelURL());
				break;
			default:break;
		}
		
	}
	
	/**
	 * The mobile flag is added as a further parameter when the permalink already has a query.
	 */
	public void zeigeWeb(String url){
		// A permalink with no '?' gets '?mobile=true' appended, so the flag starts the query
		// string.
		url += (url.contains("?") ? "&" : "?") + "mobile=true";
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try{
			// If no app can handle ACTION_VIEW for the URL, startActivity throws
			// ActivityNotFoundException and a short toast is shown instead.
			getActivity().startActivity(browserIntent);
		}catch(ActivityNotFoundException ane){
			Toast.makeText(getActivity(),"Achtung kein WebBrowser installiert", Toast.LENGTH_SHORT).show();
		}
	}

}
