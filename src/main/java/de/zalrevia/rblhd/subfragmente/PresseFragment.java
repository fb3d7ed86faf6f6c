/*
 * Shows the five newest press entries as tiles. onCreateView inflates the ticker layout with all
 * five PresseView tiles hidden and wires their clicks to this fragment. onActivityCreated applies
 * the italic font, and onStart then calls updatePressetickerAnsicht, which reads the entries from
 * PTicker_DataSource and fills tiles 1 to 5 in list order. A tap hands the tapped tile's entry to
 * PresseHandler.zeigePresseNachricht. The view fields must be set in onCreateView and rFont1 in
 * onActivityCreated before onStart runs, because the update uses both.
 */
package de.zalrevia.rblhd.subfragmente;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.PresseEintrag;
import de.zalrevia.rblhd.objekte.PresseHandler;
import de.zalrevia.rblhd.providers.PTicker_DataSource;

import java.util.List;

public class PresseFragment extends Fragment implements View.OnClickListener{

	/**
	 * Headline text of the ticker; it gets the light-gray colour and the italic font in
	 * onActivityCreated.
	 */
	private TextView us_presseticker;
	private ProgressBar pb_presse;
	/**
	 * Info text that is shown only when the data source returns no entries.
	 */
	private TextView tv_pinfo;

	/*Presse Kacheln*/
	private PresseView pv1;
	private PresseView pv2;
	private PresseView pv3;
	private PresseView pv4;
	private PresseView pv5;

	/*Fontimports*/
	private Typeface rFont1;
	/**
	 * Set from getActivity() in onActivityCreated and used only to load the font there.
	 */
	private Context fcontext;

	public static PresseFragment newInstance(){
		PresseFragment mf = new PresseFragment();
		return mf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.main_pticker, container, false);
		us_presseticker=(TextView)rootView.findViewById(R.id.us_presseticker);
		tv_pinfo 	   =(TextView)rootView.findViewById(R.id.tv_maininfo);
		// The info text starts hidden; updatePressetickerAnsicht decides later whether to show it.
		tv_pinfo.setVisibility(View.GONE);

        /*Progressbar*/
		pb_presse=(ProgressBar)rootView.findViewById(R.id.us_progressbarpresse);
		pb_presse.setVisibility(View.VISIBLE);

		pv1=(PresseView)rootView.findViewById(R.id.PView1);
		pv2=(PresseView)rootView.findViewById(R.id.PView2);
		pv3=(PresseView)rootView.findViewById(R.id.PView3);
		pv4=(PresseView)rootView.findViewById(R.id.PView4);
		pv5=(PresseView)rootView.findViewById(R.id.PView5);
		// All tiles start hidden, and each update makes visible only as many tiles as there are
		// entries.
		pv1.setVisibility(View.GONE);
		pv2.setVisibility(View.GONE);
		pv3.setVisibility(View.GONE);
		pv4.setVisibility(View.GONE);
		pv5.setVisibility(View.GONE);

		pv1.setClickable(true);
		pv2.setClickable(true);
		pv3.setClickable(true);
		pv4.setClickable(true);
		pv5.setClickable(true);
		// PresseView replaces setOnClickListener with its own field, so this fragment's onClick is
		// reached through the tile's touch and key dispatch.
		pv1.setOnClickListener(this);
		pv2.setOnClickListener(this);
		pv3.setOnClickListener(this);
		pv4.setOnClickListener(this);
		pv5.setOnClickListener(this);
		return rootView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		fcontext=getActivity();
		rFont1 = Fontshelper.get(fcontext,"RobotoCondensed-LightItalic.ttf");
		us_presseticker.setTypeface(rFont1);
		// getColor(int) without a theme is the older Resources API and reads the colour from the
		// activity's resources.
		us_presseticker.setTextColor(getActivity().getResources().getColor(R.color.light_gray));
	}

	/*On Start wird die Ansicht jedesmal aktualisiert*/
	@Override
	public void onStart() {
		super.onStart();
		// Running the update in onStart refreshes the tiles each time the fragment becomes visible
		// again, not only on first creation.
		updatePressetickerAnsicht();
	}

	public void updatePressetickerAnsicht(){
		// rFont1 comes from onActivityCreated, which runs before onStart, so it is already loaded
		// here.
		tv_pinfo.setTypeface(rFont1);
		zeige_Progressbar();
		tv_pinfo.setVisibility(View.GONE);

		// The data source is opened, read and closed synchronously on the calling thread before
		// any view changes.
		PTicker_DataSource dataSource = new PTicker_DataSource(getActivity());
		List<PresseEintrag> pe=dataSource.getLast5Entries();
		dataSource.close();

		// Each entry fills one tile; without entries the info text shows instead.
		if(pe.size()>0){

			if(pe.size()>0){
				// Entry 0 goes to tile 1, entry 1 to tile 2, and so on. With three entries, tiles
				// 1 to 3 are filled and made visible.
				pv1.setData(pe.get(0));
				pv1.setVisibility(View.VISIBLE);
			}
			if(pe.size()>1){
				pv2.setData(pe.get(1));
				pv2.setVisibility(View.VISIBLE);
			}
			if(pe.size()>2){
				pv3.setData(pe.get(2));
				pv3.setVisibility(View.VISIBLE);
			}
			if(pe.size()>3){
				pv4.setData(pe.get(3));
				pv4.setVisibility(View.VISIBLE);
			}
			if(pe.size()>4){
				pv5.setData(pe.get(4));
				pv5.setVisibility(View.VISIBLE);
			}
		} else tv_pinfo.setVisibility(View.VISIBLE);
		// Hidden on both paths, whether tiles were filled or the info text was shown.
		verstecke_Progressbar();

	}

	/*Verstecke die Progressbar*/
	public void verstecke_Progressbar() {
		if(pb_presse!=null) pb_presse.setVisibility(View.GONE);
	}

	/*Zeige die ProgressBar*/
	public void zeige_Progressbar() {
		if(pb_presse!=null) pb_presse.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Each tile rebuilds a PresseEintrag from the values stored by its last setData call,
			// and PresseHandler displays that entry.
			case R.id.PView1: PresseHandler.zeigePresseNachricht(getActivity(),pv1.getPresseEintrag());
				break;
			case R.id.PView2: PresseHandler.zeigePresseNachricht(getActivity(),pv2.getPresseEintrag());
				break;
			case R.id.PView3: PresseHandler.zeigePresseNachricht(getActivity(),pv3.getPresseEintrag());
				break;
			case R.id.PView4: PresseHandler.zeigePresseNachricht(getActivity(),pv4.getPresseEintrag());
				break;
			case R.id.PView5: PresseHandler.zeigePresseNachricht(getActivity(),pv5.getPresseEintrag());
				break;
		}
	}
}
