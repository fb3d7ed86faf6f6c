/*
 * A clickable tile that inflates presseview_l into itself and shows a source logo, a "source -
 * date" line and a headline. setData stores the fields of one press entry and then calls fillViews
 * to write them into the child views. getPresseEintrag builds an entry from the same fields again,
 * so a tap can pass on the shown item. Clicks do not go through the normal View click path:
 * setOnClickListener only stores the listener, and the touch and key dispatch overrides call it.
 */
package de.zalrevia.rblhd.subfragmente;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.PresseEintrag;

/*PresseView Custom View*/
/*Klasse PresseView*/

/*Die Klasse wird dazu verwendet um eine Kachel auf dem PresseTicker Layout zu erzeugen.
In dieser Kachel wird eine Schlagzeile mit Logo Bild und Quellenangabe gezeigt*/

public class PresseView extends LinearLayout {
	/*Attribute*/
	private ImageView ivPresseQuelle;
	private TextView tvPresseName;
	private TextView tvPresseInhalt;

	private String schlagzeile       ="";
	private String url               ="";
	/**
	 * Index into Presselogos. Values at or above the array length fall back to the first logo.
	 */
	private int quelle               =0; /*Null reserviert, keine verantwortliche Presse*/
	private long ptid				 =0;
	private String tm                ="";
    private String datum             ="";
	private String namequelle        ="";
	/**
	 * Set only by the PresseEintrag overload of setData; the six-argument overload leaves the
	 * previous value, or null.
	 */
	private String msg;

    /*Presseticker - Pressequellen - Bilderarray - IMAGEID*/
	private int[] Presselogos={	R.drawable.presse_rblg,
	                            R.drawable.presse_rblg1,/*rblg*/
	                            R.drawable.press_rbln,
	                            R.drawable.presse_rblg2,/*rbls*/
	                            R.drawable.press_rblp,
	                            R.drawable.press_spox,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg3,/*rblg*/
	                            R.drawable.press_web24,
	                            R.drawable.press_rtl,
	                            R.drawable.presse_rblg,
	                            R.drawable.press_spor,
	                            R.drawable.press_aktspor,
	                            R.drawable.presse_rblg,
	                            R.drawable.press_bild,
	                            R.drawable.press_wir,
	                            R.drawable.press_sl,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg,
	                            R.drawable.presse_rblg,
	                            R.drawable.ic_launcher};/*Standard*/

	/*Context und Listener*/
	  Context context;
	  /**
	   * Called only from dispatchTouchEvent and dispatchKeyEvent.
	   */
	  private View.OnClickListener listener;

	  /*Konstruktoren fuer das PresseView*/
	  public PresseView(Context context) {
	    super(context);
	    // Kept for loadViews, which needs a context to load the fonts.
	    this.context=context;
	    /*Prüft auf PreViewModus*/
	    if (!isInEditMode()) {
			// In the layout editor's preview (edit mode) nothing is inflated, so the tile stays an
			// empty LinearLayout there.
			initAttributes(context,null);
			loadViews();
	    }
	  }

	  public PresseView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    // LayoutInflater uses this two-argument constructor for tiles declared in XML, so those
	    // tiles do not get the clickable and focusable settings of the three-argument constructor;
	    // PresseFragment sets clickable on them itself.
	    this.context=context;

	    if (!isInEditMode()) {
			initAttributes(context,attrs);
			loadViews();
	    }
	  }

	  @SuppressLint("NewApi")
	public PresseView(Context context, AttributeSet attrs, int defStyleAttr) {
	    super(context, attrs, defStyleAttr);
	    this.context=context;
		this.setClickable(true);
		this.setEnabled(true);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	    if (!isInEditMode()) {
			initAttributes(context,attrs);
			loadViews();
	    }
	  }

	  /*Attribute die (im Moment nur ein default Layout laden*/
	  private void initAttributes(Context context, AttributeSet attrs) {
	    // Inflating with this as root attaches the layout's children directly to the tile, so
	    // findViewById in loadViews can find them.
	    inflate(context, R.layout.presseview_l, this);
	  }

	/**
	 * Must run after initAttributes, because the child views exist only after the inflate.
	 */
	private void loadViews() {
		ivPresseQuelle=(ImageView)findViewById(R.id.iv_presse_quelle);
		tvPresseName  =(TextView) findViewById(R.id.tv_presse_name);
		tvPresseInhalt=(TextView) findViewById(R.id.tv_presse_inhalt);

		Typeface rFont= Fontshelper.get(context, "RobotoCondensed-Bold.ttf");
		Typeface rFont1= Fontshelper.get(context,"RobotoCondensed-Italic.ttf");
		tvPresseInhalt.setTypeface(rFont);
		tvPresseName.setTypeface(rFont1);
	}

	/*Daten werden Gesetzt*/
	public void setData(String schlagzeile,String url,int quelle,String datum,String namequelle, long ptid){
	this.schlagzeile=schlagzeile;
	this.url        =url;
	this.quelle     =quelle;
	this.datum		=datum;
	this.namequelle =namequelle;
	this.ptid		=ptid;
	/*View's fuellen*/
	fillViews();
	}

	public void setData(PresseEintrag pe){
		this.schlagzeile=pe.getSchlagzeile();
		this.url        =pe.getUrl();
		this.quelle     =pe.getQuelle();
		this.datum		=pe.getDatum();
		this.namequelle =pe.getNamequelle();
		this.msg 		=pe.getMsg();
		this.ptid		=pe.getId();
		/*View's fuellen*/
		fillViews();
	}

	/**
	 * A source name that is empty or the text "null" is replaced, and the replacement is written
	 * back to the field, so getPresseEintrag returns it as well. Name N and date D become the line
	 * "N - D".
	 */
	private void fillViews() {
		/*Pruefe ob die Quelle fehlt, fuellen dann einfach mit "Unbekannte Quelle"*/
		if(namequelle.equalsIgnoreCase("null")||namequelle.isEmpty())
			namequelle="Unbekannte Quelle";
		tvPresseName.setText(namequelle.concat(" - ").concat(datum));
		tvPresseInhalt.setText(schlagzeile);
		// Example: quelle 5 shows the sixth drawable, while any quelle equal to or above the array
		// length shows entry 0.
		if(quelle<Presselogos.length)
			ivPresseQuelle.setImageResource(Presselogos[quelle]);
		else ivPresseQuelle.setImageResource(Presselogos[0]); /*werde im Fehlerfall verwendet*/
	}

	  /*OnTouch land hier rein*/
	  @Override
	  public boolean dispatchTouchEvent(MotionEvent event) {
	    // Fires on every ACTION_UP that reaches this tile, before its children see the event. If a
	    // parent takes over the gesture, the tile gets ACTION_CANCEL instead and no click fires.
	    if (event.getAction() == MotionEvent.ACTION_UP) {
	      if (listener != null)
	        listener.onClick(PresseView.this);
	    }
	    return super.dispatchTouchEvent(event);
	  }


	  /*Tastensteuerung (Geraete mit Steuerkreuz etc...))*/
	  @Override
	  public boolean dispatchKeyEvent(KeyEvent event) {
	    // Triggers the listener when DPAD_CENTER or ENTER is released, which lets focus-based
	    // navigation open a tile.
	    if (event.getAction() == KeyEvent.ACTION_UP)
	      if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
	        if (listener != null)
	          listener.onClick(PresseView.this);
	    return super.dispatchKeyEvent(event);
	  }

	  /*Click Listener*/
	  @Override
	  public void setOnClickListener(View.OnClickListener l) {
	    // The listener is not passed to super, so the View's own click handling never calls it.
	    listener = l;
	  }


	/*Zugriffsmethode*/
	public String getPresseURL() {
		return url;
	}

	public int getPresseQuelle() {
		return quelle;
	}

	public PresseEintrag getPresseEintrag(){
		// Builds a new entry from the current fields on each call, including msg only if the
		// PresseEintrag overload set it.
		return new PresseEintrag(schlagzeile,url,namequelle,msg,datum,ptid,quelle);
	}
}
