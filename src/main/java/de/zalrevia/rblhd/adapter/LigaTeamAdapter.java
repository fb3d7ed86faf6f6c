/*
 * Turns a list of LigaTeam into rows that show each team's name and logo. Each row is inflated
 * from the layout id given to the constructor, and its views are kept in a LigaTeamHolder on the
 * row's tag so recycled rows skip findViewById. The font is loaded once in the constructor and
 * applied on every call.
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
import de.zalrevia.rblhd.objekte.LigaTeam;

import java.util.ArrayList;

public class LigaTeamAdapter extends ArrayAdapter<LigaTeam> {

	private Context context; 	
	private int layoutResourceId;    
	private ArrayList<LigaTeam> teamdata;
	private Typeface rFont2;

	public LigaTeamAdapter(Context context, int layoutResourceId, ArrayList<LigaTeam> teamdata) {
		super(context, layoutResourceId, teamdata);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.teamdata = teamdata;
		rFont2 = Fontshelper.get(context, "RobotoCondensed-Regular.ttf");
	}

	@Override
	public int getCount(){
		return teamdata.size();
	}

	@Override
	public LigaTeam getItem(int position){
		return teamdata.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		LigaTeamHolder holder;

		if (row == null) {
			// The Context is cast to Activity here, so the adapter must be built with an Activity
			// or this line throws ClassCastException.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new LigaTeamHolder();
			holder.logo = (ImageView)row.findViewById(R.id.ivlogo);
			holder.tvname = (TextView)row.findViewById(R.id.tvteamname);
			row.setTag(holder);
		}
		else {
			holder = (LigaTeamHolder)row.getTag();
		}

		LigaTeam team = teamdata.get(position);

		if (rFont2 != null) {
			holder.tvname.setTypeface(rFont2);
		}

		holder.tvname.setText(team.getName());
		// The placeholder is set first because a recycled row still shows the previous team's
		// logo. A non-empty logo name then replaces it with the matching drawable of the app
		// package.
		holder.logo.setImageResource(R.drawable.leer);
		String logo = team.getLogo();

		if (logo != null && logo.length() !=0) {
			int imageResource = context.getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + logo, null, null);
			holder.logo.setImageResource(imageResource);
		}

		return row;
	} 

	static class LigaTeamHolder {
		ImageView logo;		
		TextView tvname;	
	}
}
