/*
 * Renders a list of LinkEintrag as rows with a logo, name, address and description. Each row is
 * inflated from the layout id passed in, and its views are cached in a LinkHolder on the row's
 * tag. getCount and getItem read linkdata directly, which is the same list handed to the
 * superclass.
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
import de.zalrevia.rblhd.objekte.LinkEintrag;

import java.util.ArrayList;

public class LinksAdapter extends ArrayAdapter<LinkEintrag> {
	
	private Context context; 	
	private int layoutResourceId; 	
	private ArrayList<LinkEintrag> linkdata;
	private Typeface rFont2;
				
	public LinksAdapter(Context context, int layoutResourceId, ArrayList<LinkEintrag> linkdata) {
		super(context, layoutResourceId, linkdata);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.linkdata = linkdata;
		rFont2 = Fontshelper.get(context, "RobotoCondensed-Regular.ttf");
	}
	
	@Override
	public int getCount(){
		return linkdata.size();
	}
	
	@Override
    public LinkEintrag getItem(int position){
      return linkdata.get(position);
    }
	  
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 View row = convertView;
         LinkHolder holder;
         
         if (row == null) {
        	 // Requires the constructor's Context to be an Activity; any other Context makes this
        	 // cast throw.
        	 LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        	 row = inflater.inflate(layoutResourceId, parent, false);
        	 
        	 holder = new LinkHolder();
        	 holder.logo = (ImageView)row.findViewById(R.id.ivHLogo);
        	 holder.tvname = (TextView)row.findViewById(R.id.tvname);
        	 holder.tvurl = (TextView)row.findViewById(R.id.tvurl);
        	 holder.tvdesc = (TextView)row.findViewById(R.id.tvdesc);
        	 row.setTag(holder);
         }
         else {
        	 holder = (LinkHolder)row.getTag();
         }
         
         LinkEintrag e = linkdata.get(position);
         
         // true type fonts setzen
        	if (rFont2 != null){
	      		holder.tvname.setTypeface(rFont2);
	      		holder.tvurl.setTypeface(rFont2);
	      		holder.tvdesc.setTypeface(rFont2);
	      	}
         
         // Text is set on every call, so a recycled row never keeps the previous entry's name,
         // address or description.
         holder.tvname.setText(e.name);   
  		 holder.tvurl.setText(e.url);
  		 holder.tvdesc.setText(e.beschreibung);   
  		 
         //default logo
         holder.logo.setImageResource(R.drawable.pboleipzig);
         // Only a non-empty logo name is looked up, as a drawable of the app package, e.g. "abc"
         // becomes drawable/abc. Otherwise the default logo set above stays.
         String logo = e.logo; 
         
         if (logo != null && logo.length()!=0){
        	 // An unknown drawable name resolves to 0; the default logo then stays.
        	 int imageResource = context.getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + logo,null,null);
         	 if (imageResource != 0) holder.logo.setImageResource(imageResource);  
         }
         
        
         return row;
	}

	static class LinkHolder
   {
   	ImageView logo;
   	TextView tvname;
   	TextView tvurl;
   	TextView tvdesc;
   	
   }
}
