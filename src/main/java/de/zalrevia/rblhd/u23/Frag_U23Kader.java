/*
 * Lists the U23 squad from the bundled XML resource rbl_u23_kader in a ListView. onActivityCreated
 * creates an empty list, binds a U23KaderAdapter to that same list, and then parses the resource,
 * adding one SpielerU23 per spieler element and notifying the adapter. Tapping a row shows the
 * player's name in a toast. When the page becomes visible, it sets the action bar title and
 * subtitle.
 */
package de.zalrevia.rblhd.u23;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.objekte.SpielerU23;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*Klasse fuer das FragmentContainer der "Kaderwahl"*/
public class Frag_U23Kader extends Fragment implements AdapterView.OnItemClickListener {
    /*Der Adapter für die Kaderliste wird hier bestimmt*/
    private U23KaderAdapter kaderadapter;
    /*Kaderdatenliste*/
    private ArrayList<SpielerU23> kader_data=null;
    /*Parent Activity*/
    private Context context;
    private ListView lv_kader;

    public static Fragment newInstance(){
        Frag_U23Kader mf = new Frag_U23Kader();
        return mf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*Fragmentlayout zum adden der Elemente*/
        View rootView = inflater.inflate(R.layout.main_u23_kader, container, false);
        /*Rückgabe*/
        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        kader_data = new ArrayList<SpielerU23>();
        // The adapter keeps the same list instance that parseXML_Kader fills, so
        // notifyDataSetChanged is enough to show the added players.
        kaderadapter=new U23KaderAdapter(getActivity(),R.layout.listview_kader,kader_data);

        // The list is looked up through the activity, which works because onActivityCreated runs
        // after onCreateView and the fragment's view is part of the activity hierarchy by then.
        lv_kader=(ListView)getActivity().findViewById(R.id.lv_u23_kaderwahl);
        lv_kader.setAdapter(kaderadapter);
        lv_kader.setOnItemClickListener(this);

        /*Context für klick handler*/
        context=getActivity();
        /*Befülle die Liste*/
        befuelle_Kaderliste();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        try {
            /*Hier muss die Liste passen*/
            SpielerU23 Ausgewaehlt = (SpielerU23) lv_kader.getItemAtPosition(position);
            // Any exception here, such as a failed cast or a null item, is only logged under the
            // tag "KAN".
            Toast.makeText(context, "You have chosen :  " + Ausgewaehlt.name , Toast.LENGTH_LONG).show();
        } catch (Exception e) { Log.d("KAN", "Something is wrong..."); }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Signals that this fragment takes part in options menu callbacks.
        setHasOptionsMenu(true);
    }

    private void befuelle_Kaderliste(){
        // On an IO or XML error the trace is printed, and the list keeps the players parsed up to
        // that point.
        try {
            /*Öffne XML (RBL Kader)*/
			parseXML_Kader();
            if(kader_data!=null)
                if(kader_data.size()>0)
                    kaderadapter.notifyDataSetChanged();

            kaderadapter.notifyDataSetChanged();

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /*Parse die XML Datei**/
    private void parseXML_Kader() throws IOException, XmlPullParserException {
        Resources res = getActivity().getResources();
        // The resource is found by name at runtime in the form "package:type/name". getIdentifier
        // returns 0 if no such resource exists.
        int id = res.getIdentifier("de.zalrevia.rblhd:xml/" + "rbl_u23_kader", null, null);

        XmlResourceParser parser = getActivity().getResources().getXml(id);

        int eventType = parser.getEventType();
        String en = null;
        SpielerU23 spieler = new SpielerU23();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                en = parser.getName();
            } else if (eventType == XmlPullParser.TEXT) {
                if ("tnr".equals(en))
                    spieler.index = Integer.valueOf(parser.getText());
                if ("name".equals(en))
                    spieler.name = parser.getText();
                if ("geburtstag".equals(en))
                    spieler.geburtstag = parser.getText();
                if ("bild".equals(en))
                    spieler.bild = parser.getText();
                if ("url".equals(en))
                    spieler.url = parser.getText();
                if ("groesse".equals(en))
                    spieler.groesse = parser.getText();
            }
            else if(eventType == XmlPullParser.END_TAG)
                if("spieler".equals(parser.getName())){
                    /*Spieler wird erfasst*/
                    kader_data.add(spieler);
                    spieler = new SpielerU23();
                }
            eventType = parser.next();
        }
        // Releases the compiled XML resource parser.
        parser.close();
    }

    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
            // A pager can call this before the fragment is attached, so the null check skips the
            // action bar update then. The cast requires the host to be an ActionBarActivity.
            if(visible && getActivity() != null){
                ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.u23_hauptpunkt1);
                ((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.u23_hauptpunkt1_nav);
            }
    }
}
