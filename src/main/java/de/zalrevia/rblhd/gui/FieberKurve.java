/*
 * Draws a season chart with three horizontal strips for win, draw and loss, a red line with one
 * point per match, and a crest bitmap per match placed in the strip of its result. Every size is
 * defined for a 600-pixel-wide layout and multiplied by a scale factor of view width divided by
 * 600, which onDraw recomputes on each pass. Entries live in listeeintraege and are filled by
 * fuelle_liste. onDraw stores crest positions into the entries, and touch handling later hit-tests
 * those positions to show the touched entry's name as info text and mark the touch.
 */
package de.zalrevia.rblhd.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import de.zalrevia.rblhd.R;

import java.util.ArrayList;

public class FieberKurve extends View {
    /* Eine Fieberkurve dokumentiert den Saisonverlauf eines Vereins */
    Path path = new Path();

    /**
     * Entries in drawing order; the list index is both the horizontal slot of a match and the
     * value held in wappenTouched.
     */
    private ArrayList<kurveneintrag> listeeintraege;

    /**
     * Reference width for all coordinates below; scalefactor is the actual width divided by this,
     * so at 1200 px every coordinate doubles.
     */
    private int originbreite = 600;
    /**
     * Equals zeile3 + zeilenhoehe (200 + 80), so the three strips reach exactly to the bottom of
     * the view.
     */
    private int gesamthoehe = 280;
    private int zeilenhoehe = 80;
    /**
     * Strip tops for win, draw and loss; each lies 80 below the previous one, the same as
     * zeilenhoehe, so the strips touch without gaps.
     */
    private int zeile1 = 40;
    private int zeile2 = 120;
    private int zeile3 = 200;
    private int abstandh = 10;  // vertikaler Abstand der Wappen zum oberen Rand des Streifens
    private int abstand = 10;  // horizontaler Abstand der Wappen nebeneinander
    private int abstandscaled=10;

    /**
     * Set in init from the display width and in onMeasure and onDraw from the view width;
     * skaliere_Wappen uses whichever value is current when it runs.
     */
    private float scalefactor=1.0f;
    private int breite;

    /**
     * Number of entries fuelle_liste creates; it must not exceed the lengths of its name and
     * status arrays (8 and 9).
     */
    private int max_wappen=8;
    /**
     * Crest edge length at reference scale; crests are scaled to squares of this size.
     */
    private int logobreite=60;
    private int logobreitescaled=60;
    private Paint gradient1;    // die Farbwerte fuer das Verlaufsogramm
    private Paint pWeiss;
    private Paint pGrau;
    private Paint pLinie;
    private String infotext;
    private static String NO_DATA_FOUND = "Es wurden keine Spieldaten gefunden";
    private Paint pText;
    private LinearGradient gWeissGrau;
    private Bitmap bWappenunbekannt;
    private Paint pBitmap;

    /**
     * Position of the last ACTION_DOWN, used by onDraw for the touch circle while touching is set.
     */
    private float x;
    private float y;

    boolean touching=false;
    /**
     * Index into listeeintraege of the crest hit by the current touch, or -1 for none.
     */
    private int wappenTouched=-1;

    public FieberKurve(Context ctx){
        super(ctx);
        // In the layout editor init is skipped, so the paints stay null and onDraw skips its
        // drawing branch.
        if (!isInEditMode()) {
            init();
        }
    }
    public FieberKurve (Context ctx, AttributeSet attr) {
        super (ctx,attr);
        if (!isInEditMode()) {
            init();
        }
    }

    @Override
    protected void onMeasure(int wMS, int hMS){  // wird zum Drawen des Elements benoetigt
        int width = measure (wMS);
        int height = measure (hMS);
        // The height spec is ignored and height is derived from width to keep the 600:280 ratio:
        // width 1200 gives scale 2.0 and height floor(560)+1 = 561.
        scalefactor = (float)width / (float)originbreite;
        height = (int)Math.floor(gesamthoehe * scalefactor) +1;
        setMeasuredDimension(width, height);
    }

    private int measure (int measureSpec) {     // liefert die Groesse aus der MeasureSpec, 900 falls unbestimmt
        int ergebnis = 0;
        int specMode = MeasureSpec.getMode (measureSpec);
        int specBreite = MeasureSpec.getSize(measureSpec);
        // AT_MOST is treated like EXACTLY, so the view always takes the full size it is offered.
        if (specMode == MeasureSpec.UNSPECIFIED) {
            ergebnis = 900;
        } else {
            ergebnis = specBreite;
        }
        return ergebnis;
    };

    private void init() {
        listeeintraege = new ArrayList<kurveneintrag>();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        // Uses the whole display width, not the view width, so the scaled values set here are
        // provisional until onDraw runs.
        breite = metrics.widthPixels;
        Log.d("KAN","Weite neu: "+String.valueOf(breite));
        scalefactor = (float)breite / (float)originbreite;
        // Logo size and spacing are scaled from the display width here; onDraw recomputes both
        // from the view width.
        logobreitescaled = (int)(logobreite*scalefactor);
        abstandscaled = (int)(abstand*scalefactor);
        Log.d("KAN","Skalefaktor: "+String.valueOf(scalefactor));

        gradient1 = new Paint();

        pWeiss = new Paint();           // fuer den weissen Hintergrund
        pWeiss.setStyle(Paint.Style.FILL);
        pWeiss.setColor(0xFFFFFFFF);    // weiss mit voller Farbintensitaet
        pGrau = new Paint();            // fuer den senkrehcten Rahmen der Tabelle
        pGrau.setStyle(Paint.Style.STROKE);
        pGrau.setColor(0xffd0d0d0);    // grau mit voller Farbintensitaet
        pGrau.setStrokeWidth(1);
        pLinie = new Paint();                           // fuer die Spielverlaufskurve
        pLinie.setStyle(Paint.Style.STROKE);
        pLinie.setAntiAlias(true);
        pLinie.setShadowLayer(4.0f, 2.0f, 2.0f, 0x80000000);  // Parameter: Radius, x-Offset, y-Offset, color
        pLinie.setColor(0xffdf0841);    // rot mit voller Farbintensitaet
        // Stroke width is cut to whole pixels, so scale 1.8 gives 7.
        pLinie.setStrokeWidth((int)(4*scalefactor));
        pText = new Paint();            // fuer die Beschriftung und den Infotext
        pText.setColor(0xff777777);
        // Text size is not scaled, so labels stay 16 px at every view width.
        pText.setTextSize(16);
        pText.setAntiAlias(true);
        pText.setTextAlign(Paint.Align.LEFT);
        pBitmap = new Paint();            // fuer die Wappenbilder
        pBitmap.setAntiAlias(true);
        pBitmap.setFilterBitmap(true);
        pBitmap.setDither(true);
        // Crests are drawn at alpha 200 of 255, so the strip shading shows slightly through them.
        pBitmap.setAlpha(200);

        // drawRect(float left,float top,float right,float bottom, Paint paint)
        // Constructor LinearGradient(float x0, float y0, float x1, float y1, int color0, int color1, TileMode tile)
        final float centerX=1.0f;
        final float centerY=(int)(zeile1*scalefactor);
        final float radius = (int)(zeile1*scalefactor)+zeilenhoehe*scalefactor;
        // The gradient runs down from gray at the first strip's top to white one strip height
        // lower. Because of REPEAT it restarts every 80 scaled pixels, so all three strips, spaced
        // exactly that far apart, get the same shading.
        gWeissGrau = new LinearGradient(centerX,centerY,centerX,radius,Color.rgb(234,234,234),Color.WHITE, Shader.TileMode.REPEAT);
        // Fallback crest for entries without a bitmap; it must come after scalefactor is set,
        // because skaliere_Wappen reads it.
        bWappenunbekannt = skaliere_Wappen(R.drawable.wappen_unbekannt);
        infotext = "";  // der Infotext oben in der Grafik
    }

    private Bitmap skaliere_Wappen(int wappenid) {
        Bitmap orig_wappen = BitmapFactory.decodeResource(getResources(),wappenid);
        int width = orig_wappen.getWidth();
        int height = orig_wappen.getHeight();
        // Faktor fuer Hoch- und Runterskalieren
        float scaleWidth = ((float) logobreite*scalefactor) / width;
        float scaleHeight = ((float) logobreite*scalefactor) / height;
        // Matrix fuer die Manipulation
        Matrix matrix = new Matrix();
        // resize the wappen
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(
                orig_wappen, 0, 0, width, height, matrix, true);
        return resizedBitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw (Canvas pinsel) {
        super.onDraw(pinsel);
        if (isInEditMode()) {

        } else {
            // Scale, crest size, spacing and gradient are rebuilt from the current view width, so
            // a resize takes effect on the next draw.
            scalefactor = (float)getWidth() / (float)originbreite;
            abstandscaled = (int)(abstand *scalefactor);
            logobreitescaled = (int)(logobreite*scalefactor);
            final float centerX=1.0f;
            final float centerY=(int)(zeile1*scalefactor);
            final float radius = (int)(zeile1*scalefactor)+zeilenhoehe*scalefactor;
            gWeissGrau = new LinearGradient(centerX,centerY,centerX,radius,Color.rgb(234,234,234),Color.WHITE, Shader.TileMode.REPEAT);
            gradient1.setShader(gWeissGrau);
            // Hintergrund weiss fuellen
            pinsel.drawRect(0, 0, getWidth(), gesamthoehe*scalefactor, pWeiss );
            // die waagerechten Streifen malen
            pinsel.drawRect(0,(int)(zeile1*scalefactor),getWidth(),(int)(zeile1*scalefactor+zeilenhoehe*scalefactor), gradient1);
            pinsel.drawRect(0,(int)(zeile2*scalefactor),getWidth(),(int)(zeile2*scalefactor+zeilenhoehe*scalefactor), gradient1);
            pinsel.drawRect(0,(int)(zeile3*scalefactor),getWidth(),(int)(zeile3*scalefactor+zeilenhoehe*scalefactor), gradient1);
            // senkrechter Rahmen
            pinsel.drawRect(0,1+zeile1*scalefactor,getWidth()-1,gesamthoehe*scalefactor, pGrau);
            // Beschriftung S,U,N
            pinsel.drawText("S",8,(int)(zeile1*scalefactor+20),pText);
            pinsel.drawText("U",8,(int)(zeile2*scalefactor+20),pText);
            pinsel.drawText("N",8,(int)(zeile3*scalefactor+20),pText);

            if (listeeintraege.size()==0) {
                // An empty list always shows the no-data message, replacing any text set by touch
                // handling.
                infotext=NO_DATA_FOUND;
                pinsel.drawText(infotext,8,25*scalefactor,pText);
            } else {
                pinsel.drawText(infotext,8,25*scalefactor,pText);
                // Eckpunkte berechnen fuer die Verlaufskurve
                int y1=(int)(zeile1*scalefactor+logobreitescaled/2+abstandh*scalefactor);
                int y2=(int)(y1+zeilenhoehe*scalefactor);
                int y3=(int)(y1+zeilenhoehe*2*scalefactor);
                path.reset();
                int index=0;
                // The first curve point is 25 scaled px plus half a crest from the left edge; each
                // further match moves one crest plus spacing to the right, 70 px at scale 1.
                int xstart=(int)(25*scalefactor)+logobreitescaled/2;
                for (kurveneintrag k : listeeintraege) {
                    // Status values other than 0, 1 and 2 fall back to the win strip.
                    int y=y1;
                    if (k.status==0) {
                        y=y1;
                    } else if (k.status==1) {
                        y=y2;
                    } else if (k.status==2) {
                        y=y3;
                    }
                    // moveTo on the first entry keeps the path from starting with a line from the
                    // origin; the lineTo for index 0 then adds a zero-length segment.
                    if (index==0) {
                        path.moveTo(xstart,y);
                    };
                    path.lineTo(xstart+((logobreitescaled+abstandscaled)*index),y);
                    index++;
                }

                // path is a field reset on every pass, so points never pile up across draws.
                pinsel.drawPath(path, pLinie);
            // Crest top-left corners use the same horizontal step as the curve but without the
            // half-crest offset, so each curve point lands on its crest's centre.
            int xstart2=(int)(25*scalefactor);
            int y2_1=(int)(zeile1*scalefactor+abstandh*scalefactor);
            int y2_2=(int)(zeile2*scalefactor+abstandh*scalefactor);
            int y2_3=(int)(zeile3*scalefactor+abstandh*scalefactor);
            // Wappenbilder zeichnen
            index=0;
            for (kurveneintrag k : listeeintraege) {
                int y=y2_1;
                if (k.status==0) {
                    y=y2_1;
                } else if (k.status==1) {
                    y=y2_2;
                } else if (k.status==2) {
                    y=y2_3;
                }
                // Only entries with their own bitmap record wx and wy; entries drawn with the
                // fallback keep 0,0, and finde_angeklicktes_Wappen tests them there.
                if (k.wappen==null) {
                    pinsel.drawBitmap(bWappenunbekannt,xstart2+((logobreitescaled+abstandscaled)*index),y,pBitmap);
                } else {
                    pinsel.drawBitmap(k.wappen,xstart2+((logobreitescaled+abstandscaled)*index),y,pBitmap);
                    k.wx = xstart2+((logobreitescaled+abstandscaled)*index);
                    k.wy = y;
                }
                index++;
            }
            }
        }
        // Runs outside the edit-mode check; y here is the touch field, not the loop locals above.
        if (touching) {
            pinsel.drawCircle(x,y,50,pLinie);
            if (wappenTouched>=0) {     // beruehrt das Touch-Event einen aktiven Bereich?
                // wappenTouched is an index from the hit test at ACTION_DOWN, so the list must not
                // have shrunk since then.
                kurveneintrag k = listeeintraege.get(wappenTouched);
                zeichne_Wappennamen(pinsel,k.name,k.wx,k.wy);
            }
        }
    }

    /**
     * Covers the crest square at wx, wy with a white fill, then a gray outline over it, both sized
     * by logobreitescaled.
     */
    private void zeichne_Wappennamen(final Canvas pinsel, final String wname,int wx, int wy) {
        pinsel.drawRect(wx,wy,wx+logobreitescaled,wy+logobreitescaled,pWeiss);  // weisses Rechteck
        pinsel.drawRect(wx,wy,wx+logobreitescaled,wy+logobreitescaled,pGrau);   // dann graue Umrandung
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        String action = "";

        // Only DOWN starts a touch and runs the hit test. MOVE keeps the state from DOWN, UP
        // clears it, and any other action, such as cancel, clears touching but keeps
        // wappenTouched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                action = "ACTION_DOWN\n";
                x = event.getX();
                y = event.getY();
                touching=true;
                wappenTouched = finde_angeklicktes_Wappen(x,y);
            } break;

            case MotionEvent.ACTION_MOVE: {
                action = "ACTION_MOVE\n";
            } break;

            case MotionEvent.ACTION_UP: {
                action = "ACTION_UP\n";
                touching=false;
                wappenTouched=-1;
                // Lets the parent intercept later gestures again, such as scrolling.
                getParent().requestDisallowInterceptTouchEvent(false);
            } break;

            default: {
                action = "XXX\n";
                getParent().requestDisallowInterceptTouchEvent(false);
                touching=false;
            } break;

        }

        String textzeile = action + event.toString();

        // The info text follows the hit state after every event, so the touched entry's name shows
        // from DOWN until UP.
        if (wappenTouched>=0) {
            infotext = listeeintraege.get(wappenTouched).name;
        } else {
            infotext = "";
        }
        invalidate();
        // Returning true for every action, DOWN included, makes the view receive the rest of the
        // gesture.
        return true;  // das Touch-Event wurde verarbeitet

    }

    private int finde_angeklicktes_Wappen(final float xpos, final float ypos) {
        if (listeeintraege.size()==0) {
            return -1;
        }
        final int ix = (int) xpos;
        final int iy = (int) ypos;
        int pos=0;
        for (kurveneintrag k : listeeintraege) {
            // A 20x20 box reaching right and down from the touch point is tested against each
            // crest square; the first overlapping entry in list order wins.
            if ((Rect.intersects(new Rect(k.wx,k.wy,k.wx+logobreitescaled,k.wy+logobreitescaled), new Rect(ix,iy,ix+20,iy+20)))==true) {
                return pos;
            }
            pos++;
        }
        // nichts aktuelles getroffen
        return -1;
    }

    // STATUS: 0=Sieg, 1=Unentschieden, 2=Niederlage

    public void fuelle_liste() {
        listeeintraege.clear();
        // Status per match: 0 win, 1 draw, 2 loss. The ninth value is never read because the loop
        // stops at max_wappen.
        int[] status = {0,1,2,1,1,0,1,0,1};
        final String[] wappen = {"1.FC Lokomotive Leipzig","Wacker Burghausen","Chemnitzer FC","RW Erfurt","Hallescher FC","Hansa Rostock","1.FC Heidenheim","VfB Stuttgart"};

        final int[] wappenbilder = {R.drawable.rblhd};
        for (int c=0;c<max_wappen;c++) {
            // Every entry gets the same crest image, scaled with the scalefactor current at this
            // call.
            kurveneintrag k1 = new kurveneintrag(wappen[c],status[c],skaliere_Wappen(wappenbilder[0]));
            listeeintraege.add(k1);
        }
        infotext="Diese Informationen sind Stand 30.Spieltag - 21.12.2014";
        invalidate();   // erzwingt ein Neuzeichnen des Elements
    }

    /**
     * As an inner class, each entry keeps a reference to its FieberKurve and can only be created
     * through one.
     */
    public class kurveneintrag {       // ein Eintrag in der Fieberkurve
        Bitmap wappen;   // erstmal ein einfach Wappen im systemeigenen Format
        String name;   // ein Name, der optional angezeig wird
        int status;     // 0=Sieg, 1=Unentschieden, 2=Niederlage

        int wx; // Position x-Achse
        int wy; // Position y-Achse

        public kurveneintrag(final String name, int status, Bitmap wappen) {
            this.wx = 0;
            this.wy = 0;
            this.wappen=wappen;
            this.name=name;
            this.status=status;
        }

    }
}
