/*
 * Shows a detail page for one player. The name and photo come from the launching intent, and the
 * other facts come from a web service queried by player id. loadSpielerInfo hides the content,
 * shows a progress bar and fetches JSON with Ion. On success Gson maps the data block to
 * SpielerInfo, and erstelleInfoblock fills label and value rows built by neueZeile, then reveals
 * the content. The request runs again on every onStart.
 */
package de.zalrevia.rblhd;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import de.zalrevia.rblhd.gui.Fontshelper;
import de.zalrevia.rblhd.objekte.SpielerInfo;

public class Act_Spielerinfo extends ActionBarActivity {

    static final String URL_SPIELERINFO = "http://www.fanseite.example/mobile/fanapp2014/get_spielerinfo.php";
    private LinearLayout ll_info;
    private LinearLayout ll_zinfo;
    private ImageView iv_foto;
    private TextView tv_zinfo;
    private TextView tv_ueber1;
    private TextView tv_spname;
    private ProgressBar pbar;

    private Typeface rFont1;
    private Typeface rFont2;

    /**
     * 0 is getInt's default when no id was passed, and in that case no request is made.
     */
    int spielerId = 0;

    /**
     * Resolved once in onCreate and used as the label color in every row.
     */
    private int blaueFarbe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_spielerinfo);

        this.getSupportActionBar().setSubtitle(R.string.label_spielerinfo);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Expected extras are spid (an int), foto (a drawable name) and name.
        Bundle extras = getIntent().getExtras();
        spielerId = extras.getInt("spid");
        String fname = extras.getString("foto");
        String spname = extras.getString("name");

        rFont1 = Fontshelper.get(this, "RobotoCondensed-LightItalic.ttf");
        rFont2 = Fontshelper.get(this, "RobotoCondensed-Regular.ttf");

        pbar = (ProgressBar) findViewById(R.id.pb_ladeinfos);
        iv_foto = (ImageView) findViewById(R.id.iv_spielerfoto);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        ll_zinfo = (LinearLayout) findViewById(R.id.ll_zinfo);
        tv_zinfo = (TextView) findViewById(R.id.tv_zinfo);
        tv_zinfo.setTypeface(rFont2);
        tv_ueber1 = (TextView) findViewById(R.id.tv_ueber1);
        tv_ueber1.setTypeface(rFont1);
        tv_spname = (TextView) findViewById(R.id.tv_spname);
        tv_spname.setTypeface(rFont1);
        tv_spname.setText(spname);

        if(fname != null && fname.length() != 0){
            // Looks up a drawable by name at runtime; getIdentifier returns 0 when no drawable has
            // that name.
            int imageResource = getResources().getIdentifier("de.zalrevia.rblhd:drawable/"+fname, null, null);
            iv_foto.setImageResource(imageResource);
        }
        blaueFarbe = getResources().getColor(R.color.rbblau);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so returning to the screen fetches the data again.
        if (spielerId != 0)
            loadSpielerInfo(spielerId);
    }

    // ---------------------------------------------------------------------------------------------
    // Webservice - anfragen
    private void loadSpielerInfo(int spid) {
        // All content stays hidden until a response has been parsed; only erstelleInfoblock makes
        // it visible again.
        pbar.setVisibility(View.VISIBLE);
        ll_info.setVisibility(View.GONE);
        ll_zinfo.setVisibility(View.GONE);
        iv_foto.setVisibility(View.GONE);
        tv_ueber1.setVisibility(View.GONE);
        tv_spname.setVisibility(View.GONE);

        // The id goes in as a query parameter; for example, spid 17 appends ?spid=17 to
        // URL_SPIELERINFO.
        String requesturl = URL_SPIELERINFO.concat("?spid=").concat(String.valueOf(spid));

        Ion.with(getApplicationContext())
                .load(requesturl)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // On a transport or parsing error the exception text is shown in a toast
                        // and the content stays hidden.
                        if (e != null) {
                            Toast.makeText(Act_Spielerinfo.this,
                                    "Fehler beim Laden der Spielerinformationen (" + e.toString() + ")",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // The response carries integer success and error flags. success 1
                            // shows the data, error 1 alone shows a generic message, and any other
                            // combination leaves the screen unchanged.
                            int returnCode = result.get("success").getAsInt();
                            int returnError = result.get("error").getAsInt();

                            if (returnCode == 1) {
                                // Datenblock aus der Antwort holen
                                JsonObject jobj = result.get("data").getAsJsonObject();
                                // convert
                                SpielerInfo spi = new Gson().fromJson(jobj, SpielerInfo.class);
                                erstelleInfoblock(spi);

                            } else if (returnError == 1) {
                                Toast.makeText(Act_Spielerinfo.this,
                                        "Fehler beim Laden der Spielerinformationen",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    // ---------------------------------------------------------------------------------------------
    // Anzeige Funktionen
    // --------------------------------------------------------

    final void erstelleInfoblock(SpielerInfo info) {
        // Cleared first so a reload from onStart does not add a second set of rows.
        ll_info.removeAllViews();
        ll_info.addView(neueZeile("Geburtstag:", info.getGebDatumAlter()));
        ll_info.addView(neueZeile("Geburtsort:", info.getGebort()));
        ll_info.addView(neueZeile("Nationalität:", info.getNationalitaet()));
        // The height is numeric and gets a unit suffix; for example, 185 becomes 185 cm.
        ll_info.addView(neueZeile("Größe:", String.valueOf(info.getKoerpergroesse()).concat(" cm")));
        ll_info.addView(neueZeile("Position:", info.getPosition()));
        ll_info.addView(neueZeile("bei RB seit:", info.getStartbeirb()));
        ll_info.addView(neueZeile("Vertrag bis:", info.getVertrag()));
        ll_info.addView(neueZeile("vorheriger Verein:", info.getLetzterverein()));
        ll_info.addView(neueZeile("Spielerberater:", info.getBerater()));
        ll_info.addView(neueZeile("Marktwert:", info.getMarktwert()));
        tv_zinfo.setText(info.getZusatzinfo());

        pbar.setVisibility(View.GONE);
        ll_info.setVisibility(View.VISIBLE);
        ll_zinfo.setVisibility(View.VISIBLE);
        iv_foto.setVisibility(View.VISIBLE);
        tv_ueber1.setVisibility(View.VISIBLE);
        tv_spname.setVisibility(View.VISIBLE);
    }

    /**
     * Inflated without a parent, so the root layout params from the XML are not applied; the
     * caller adds the row to ll_info.
     */
    @SuppressLint("InflateParams")
    private RelativeLayout neueZeile(String titel, String inhalt) {
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout rel = (RelativeLayout) inflater.inflate(
                R.layout.dt_textblockspieler, null);
        TextView tv_text = (TextView) rel.findViewById(R.id.textView2);
        TextView tv_text2 = (TextView) rel.findViewById(R.id.textView1);
        // textView1 holds the label in light italic and blue, and textView2 holds the value in the
        // regular font.
        tv_text2.setText(titel);
        tv_text.setText(inhalt);
        tv_text.setTypeface(rFont2);
        tv_text2.setTypeface(rFont1);
        tv_text2.setTextColor(blaueFarbe);

        return rel;
    }

}
