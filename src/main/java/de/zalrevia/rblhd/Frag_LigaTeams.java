/*
 * A fragment that lists league teams read from a bundled XML resource and opens the tapped team's
 * URL with an ACTION_VIEW intent. onCreate makes the list, onCreateView finds the ListView, and
 * onActivityCreated clears the list, parses the XML synchronously, binds a LigaTeamAdapter and
 * registers the fragment as the click listener. Each LigaTeam carries a name, logo and url taken
 * from one team element.
 */
package de.zalrevia.rblhd;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.zalrevia.rblhd.adapter.LigaTeamAdapter;
import de.zalrevia.rblhd.objekte.LigaTeam;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Frag_LigaTeams extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * The list is filled only in onActivityCreated and is cleared first there, so a recreated view
	 * does not duplicate the entries.
	 */
	private ArrayList<LigaTeam> teamliste; 
	private ListView lv_ligateams;
	private LigaTeamAdapter mLigaTeamAdapter;

/*
 * Fragment erstellt
 */
	@Override public void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );
		setHasOptionsMenu( true );

		teamliste = new ArrayList<LigaTeam>();
	}

/*
 * Fragmentansicht erstellen
 */
	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		View rootView = inflater.inflate( R.layout.fragment_ligateams, container, false );
		lv_ligateams = (ListView) rootView.findViewById( R.id.lv_ligateams );

		return rootView;
	}

/*
 * Fragmentansicht erstellt
 */
	@Override public void onActivityCreated( Bundle savedInstanceState ) {

		super.onActivityCreated( savedInstanceState );

		// Team-Liste erstellen
		teamliste.clear();
		// Parsing happens before the adapter is created, so the adapter starts with the full list
		// and needs no notifyDataSetChanged.
		befuelleTeamListe();
		
		mLigaTeamAdapter = new LigaTeamAdapter( getActivity(),
									  			R.layout.list_entry_ligateams,
									  			teamliste );

		lv_ligateams.setAdapter( mLigaTeamAdapter );
		lv_ligateams.setOnItemClickListener( this );
	}

/*
 * Wird Fragment gerade angezeigt?
 */
	@Override public void setUserVisibleHint( boolean isVisibleToUser ) {

		super.setUserVisibleHint( isVisibleToUser );
	}

/*
 * Fragment gestartet
 */
	@Override public void onStart() {

		super.onStart();
	}

/*
 * Baue Team-Listen auf
 */
    private void befuelleTeamListe() {
    	// Parse errors are printed and swallowed, which leaves the list empty or holding only the
    	// teams read before the error.
    	try {
    		parseXMLTeamListe();
    	} catch ( XmlPullParserException e ) {
    		e.printStackTrace();
    	} catch ( IOException e ) {
    		e.printStackTrace();
    	}
    }

/*
 * XML der Teams parsen
 */
	private void parseXMLTeamListe() throws IOException, XmlPullParserException {

		XmlResourceParser pulp;
		int event;
		String text = null;
		String tname = "", turl = "", tlogo = "";

    	// The resource is looked up by name; an id of 0 from a missing resource makes getXml throw
    	// Resources.NotFoundException, which neither catch block handles.
    	pulp = getActivity().getApplicationContext().getResources().getXml( getActivity().getResources().getIdentifier( "de.zalrevia.rblhd:xml/rbl_ligateams", null, null ) );
		event = pulp.getEventType();
		// text holds the name of the last start tag, each TEXT event fills the matching field, and
		// a closing team tag commits the entry.
		while ( event != XmlPullParser.END_DOCUMENT ) {

			if ( event == XmlPullParser.START_TAG ) {

				text = pulp.getName();

			} else if ( event == XmlPullParser.TEXT ) {

				tname = ( "name" ).equals( text ) ? pulp.getText() : tname;
				turl  = ( "url" ).equals( text ) ? pulp.getText() : turl;
				tlogo = ( "logo" ).equals( text ) ? pulp.getText() : tlogo;

			} else if ( event == XmlPullParser.END_TAG ) {

				if ( ( "team" ).equals( pulp.getName() ) ) {

		            // The constructor order is name, logo, url, which is not the order in which
		            // the fields are parsed.
		            teamliste.add( new LigaTeam( tname, tlogo, turl ) );

		            // The reset makes a team that lacks a tag get "" instead of the previous
		            // team's value.
		            tname = "";
		            turl = "";
		            tlogo = "";
				}
			}

			event = pulp.next();
		}
    }

/*
 * Aktion auf Team-Auswahl
 */
	@Override public void onItemClick( AdapterView<?> arg0, View arg1, int arg2, long arg3 ) {

		Intent intent;
		LigaTeam selItem = (LigaTeam) lv_ligateams.getItemAtPosition( arg2 );
		// Uri.decode turns percent escapes in the stored URL back into characters before the URL
		// is parsed into the intent's data.
		String url = Uri.decode( selItem.getUrl() );

		intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
		// If no app can handle the URL, startActivity throws ActivityNotFoundException, which is
		// not caught here.
		getActivity().startActivity( intent );
	}
}
