/*
 * Custom LinearLayout that shows one article: headline, intro, date, place, author and a header
 * image fetched with Ion. When it is built, it inflates its own child layout and sets fonts,
 * except in the layout editor. befuelleDaten copies either a JsonObject or an Artikel into its
 * fields and text views. Clicks do not use the normal View click path: the stored listener is
 * called from the touch and key dispatch methods, and getArtikelURL returns the permalink that was
 * last filled in.
 */
package de.zalrevia.rblhd.subfragmente;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.Artikel;

public class ArtikelView  extends LinearLayout{
	
	
	private TextView		tv_schlagzeile, tv_inhalt, tv_datum, tv_ort, tv_autor;
	private ImageView		iv_kopfbild;
	
	private String			schlagzeile, inhalt, kopfbild_url, permalink, datum, ort, autor;
	
	private View.OnClickListener	listener;
	
	Context context;
	
	public ArtikelView(Context context) {
		super(context);
		// All fields start as empty strings, so before any data is filled in, getArtikelURL
		// returns an empty string.
		schlagzeile		= "";
		inhalt			= "";
		kopfbild_url	= "";
		permalink		= "";
		datum			= "";
		ort				= "";
		autor			= "";
		
		this.context = context;
		
		// In the layout editor nothing is inflated and every child view field stays null, which is
		// why befuelleDaten checks each view before use.
		if(!isInEditMode()){
			initAttributes(context, null);
		}
	}
	
	public ArtikelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		schlagzeile		= "";
		inhalt			= "";
		kopfbild_url	= "";
		permalink		= "";
		datum			= "";
		ort				= "";
		autor			= "";
		
		this.context = context;

		if(!isInEditMode()){
			initAttributes(context, attrs);
		}
	}

	
	private void initAttributes(Context context, AttributeSet attrs) {
		
		// Inflating with this as the root attaches the article layout's views to this
		// LinearLayout, so the findViewById calls below search them.
		inflate(context, R.layout.artikel_view, this);
		
		tv_inhalt 		= (TextView) findViewById(R.id.tv_artikel_inhalt);
		tv_schlagzeile 	= (TextView) findViewById(R.id.tv_artikel_schlagzeile);
		tv_autor 		= (TextView) findViewById(R.id.tv_aai_autor);
		tv_datum 		= (TextView) findViewById(R.id.tv_aai_datum);
		tv_ort 			= (TextView) findViewById(R.id.tv_aai_ort);
		iv_kopfbild 	= (ImageView) findViewById(R.id.iv_artikel_gross);
		
		Typeface rFont = Fontshelper.get(context, "RobotoCondensed-Regular.ttf");
		Typeface rFont2 = Fontshelper.get(context, "RobotoCondensed-LightItalic.ttf");
		Typeface rFont3 = Fontshelper.get(context, "RobotoCondensed-Light.ttf");
		
		tv_inhalt.setTypeface(rFont);
		tv_schlagzeile.setTypeface(rFont2);
		tv_autor.setTypeface(rFont3);
		tv_datum.setTypeface(rFont3);
		tv_ort.setTypeface(rFont3);
		
	}
	
	public void befuelleDaten(JsonObject jo){
		// Reads the keys schlagzeile, intro, kopfbild, permalink, ort, dat and autor; intro goes
		// into inhalt and dat into datum.
		schlagzeile 	= jo.get("schlagzeile").getAsString();
		inhalt 		= jo.get("intro").getAsString();
		kopfbild_url	= jo.get("kopfbild").getAsString();
		permalink		= jo.get("permalink").getAsString();
		ort				= jo.get("ort").getAsString();
		datum			= jo.get("dat").getAsString();
		autor			= jo.get("autor").getAsString();
		
		if(tv_inhalt != null){
			tv_inhalt.setText(inhalt);
		}
		if(tv_schlagzeile != null){
			tv_schlagzeile.setText(schlagzeile);
		}
		if(tv_datum != null){
			tv_datum.setText(datum);
		}
		if(tv_autor != null){
			tv_autor.setText(autor);
		}
		if(tv_ort != null){
			tv_ort.setText(ort);
		}
		
		// The image is requested only for a non-empty URL; Ion scales the bitmap to 200 by 121
		// pixels and shows the placeholder drawable until the image arrives.
		if(kopfbild_url.length() > 0 && iv_kopfbild != null){
			Ion.with(context)
			.load(kopfbild_url)
			.withBitmap()
			.resize(200, 121)
			.placeholder(R.drawable.placeholder_artikel)
			.intoImageView(iv_kopfbild);
		}
	}
	
	/**
	 * Has the same effect as the JsonObject overload, with values taken from the Artikel getters.
	 */
	public void befuelleDaten(Artikel a){
		schlagzeile 	= a.getSchlagzeile();
		inhalt 			= a.getInhalt();
		kopfbild_url	= a.getKopfbild();
		permalink		= a.getPermalink();
		ort				= a.getOrt();
		datum			= a.getDatum();
		autor			= a.getAutor();
		
		if(tv_inhalt != null){
			tv_inhalt.setText(inhalt);
		}
		if(tv_schlagzeile != null){
			tv_schlagzeile.setText(schlagzeile);
		}
		if(tv_datum != null){
			tv_datum.setText(datum);
		}
		if(tv_autor != null){
			tv_autor.setText(autor);
		}
		if(tv_ort != null){
			tv_ort.setText(ort);
		}
		
		if(kopfbild_url.length() > 0 && iv_kopfbild != null){
			Ion.with(context).load(kopfbild_url).withBitmap().resize(200, 121).placeholder(R.drawable.placeholder_artikel).intoImageView(iv_kopfbild);
		}
	}
	
	
	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		// Every ACTION_UP that reaches this view calls the listener, whichever child was touched;
		// the event still goes on to super, so the children receive it too.
		case MotionEvent.ACTION_UP:
			if(listener != null)
		    	listener.onClick(this);
			break;
		case MotionEvent.ACTION_MOVE:
		    break;
		case MotionEvent.ACTION_CANCEL:
		    break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event)	{
	   // Releasing the D-pad centre key or Enter also counts as a click, so the article can be
	   // opened without touch.
	   if	(event.getAction() ==	KeyEvent.ACTION_UP)	{
	         if	((event.getKeyCode() ==	KeyEvent.KEYCODE_DPAD_CENTER)|| 
	        		 (event.getKeyCode() ==	KeyEvent.KEYCODE_ENTER))	{
	            if(listener != null)
	            	listener.onClick(this);
	         }	
	   }	
	   return super.dispatchKeyEvent(event);
	}
	
	@Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // super is not called; the listener is only stored here and is invoked from the dispatch
        // methods above, not through the standard View click handling.
        this.listener = listener;
    }
	public String getArtikelURL(){
		return permalink;
	}
}
