/*
 * Shows a statistics screen: a heading and a text view are styled with two Roboto fonts, and the
 * FieberKurve view is filled each time the load button is pressed. Views are found in onCreateView
 * and styled in onActivityCreated, which runs after it.
 */
package de.zalrevia.rblhd;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.zalrevia.rblhd.gui.FieberKurve;
import de.zalrevia.rblhd.gui.Fontshelper;

public class Frag_Statistik extends Fragment implements View.OnClickListener{
	
	private FieberKurve fkurve;
	private TextView tv_ueberschrift, testview;
	private Typeface rFont1, rFont2;
	private Context fcontext;
	
	public static Fragment newInstance(){
		return new Frag_Statistik();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View codeview = inflater.inflate(R.layout.fragment_statistik, container, false);
		tv_ueberschrift = (TextView) codeview.findViewById(R.id.tv_stat_ueberschrift);
		testview = (TextView) codeview.findViewById(R.id.tv_siegmesser);
		fkurve = (FieberKurve) codeview.findViewById(R.id.fk_fieberkurve);
		
		Button b = (Button) codeview.findViewById(R.id.b_lade_daten);
		// The fragment itself is the click listener, and onClick dispatches by view id.
		b.setOnClickListener(this);

		return codeview;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fcontext = getActivity();
		rFont1 = Fontshelper.get(fcontext, "RobotoCondensed-LightItalic.ttf");
		rFont2 = Fontshelper.get(fcontext, "RobotoCondensed-Regular.ttf");
		// The heading is styled only if the layout has it; tv_siegmesser must be present, because
		// testview is used without a check.
		if (tv_ueberschrift != null) {
			tv_ueberschrift.setTypeface(rFont1);
		}
		testview.setTypeface(rFont2);
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A visibility hint can arrive before the fragment is attached; the bar is then left alone.
		if(isVisibleToUser && getActivity() != null){
			((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
			((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.subtitle_statistik);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the load button is handled; clicks from other views do nothing.
		switch (v.getId()) {
		case R.id.b_lade_daten:
			Log.i("KAN", "Button gedrückt");
			// Called on every press, so repeated presses call fuelle_liste again.
			fkurve.fuelle_liste();
			break;

		default:
			break;
		}
		
	}
}
