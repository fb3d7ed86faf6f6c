/*
 * A fragment that shows a list of Spieler entries parsed from one of two bundled XML resources,
 * the squad or the staff, chosen through the options menu. onCreate creates the shared
 * mKaderListe, and onCreateView finds the ListView, which onActivityCreated needs when it resolves
 * both resource ids by name and binds a KaderAdapter to that list. onStart loads the squad
 * whenever the list is empty. The menu items refill the list and set both auswahlAnzeige and the
 * adapter's team_modus. auswahlAnzeige then drives the action bar subtitle and decides whether a
 * row tap opens Act_Spielerinfo.
 */
package de.zalrevia.rblhd;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import de.zalrevia.rblhd.adapter.KaderAdapter;
import de.zalrevia.rblhd.objekte.Spieler;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Frag_Kader extends Fragment implements AdapterView.OnItemClickListener {

	private KaderAdapter mKaderAdapter;
	private ListView lv_kader;
	/**
	 * 0 means squad and 1 means staff; onItemClick and updateAnzeigeKader both read it, so it has
	 * to change together with the list contents.
	 */
	private int auswahlAnzeige = 0;
	/**
	 * Both ids stay 0 until onActivityCreated resolves them, so loading the list before that point
	 * would pass 0 to getXml.
	 */
	private int res_xml_kader = 0;
	private int res_xml_stab = 0;

	private ArrayList<Spieler> mKaderListe;
	
/*
 * statische new-Methode
 */
	static Fragment newInstance() {
		return new Frag_Kader();
	}

/*
 * Fragment wird erstellt
 */
   @Override public void onCreate( Bundle savedInstanceState ) {
    
    	super.onCreate( savedInstanceState );

    	mKaderListe = new ArrayList<Spieler>();
    	
    	setHasOptionsMenu( true );
    }

/*
 * ActionBar
 */
	@Override public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
    	inflater.inflate( R.menu.menu_kader, menu );
	}

	@Override public boolean onOptionsItemSelected( MenuItem item ) {

    	int id = item.getItemId();

        switch ( id ) {

        	case R.id.itemKader:
        		auswahlAnzeige = 0;
        		// team_modus is switched in the same step as the data source, so the adapter's
        		// mode always matches the rows it receives.
        		mKaderAdapter.team_modus = false;
        		befuelle_Kaderliste( res_xml_kader );
        		updateAnzeigeKader();
        		return true;
        	case R.id.itemTeamstab:
        		auswahlAnzeige = 1;
        		mKaderAdapter.team_modus = true;
        		befuelle_Kaderliste( res_xml_stab );
        		updateAnzeigeKader();
        		return true;
        }

        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected( item );
    }

/*
 * Fragment erscheint auf Oberflaeche
 */
	@Override public void onActivityCreated( Bundle savedInstanceState ) {

    	super.onActivityCreated( savedInstanceState );

    	// getIdentifier resolves the full "package:type/name" form and returns 0 when no such
    	// resource exists; getXml would then throw Resources.NotFoundException, which is not among
    	// the exceptions caught in befuelle_Kaderliste.
    	res_xml_kader = getResources().getIdentifier( "de.zalrevia.rblhd:xml/rbl_kader", null, null);
    	res_xml_stab = getResources().getIdentifier( "de.zalrevia.rblhd:xml/rbl_stab", null, null );

    	// The list is emptied here so that onStart, which loads only when the size is 0, reloads
    	// the squad after the view is recreated.
    	mKaderListe.clear();
    	
    	mKaderAdapter = new KaderAdapter( getActivity(),
    									  R.layout.list_entry_kader,
    									  mKaderListe );

    	// lv_kader is assigned in onCreateView, which runs before onActivityCreated, so it is not
    	// null here.
    	lv_kader.setAdapter( mKaderAdapter );
    	lv_kader.setOnItemClickListener( this );
    }

/*
 * Erzeugt Fragment-View
 */
	@Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		View rootView = inflater.inflate( R.layout.fragment_kader, container, false );

		lv_kader = (ListView) rootView.findViewById( R.id.lv_kader );
		
		return rootView;
	}

/*
 * Baue Team- oder Stab-Listen auf
 */
    private void befuelle_Kaderliste( int xml_src ) {

    	try {
    		// Clearing first stops the new entries from being added to the previous set.
    		// notifyDataSetChanged runs only after a parse completes; if parsing throws, the list
    		// keeps the rows read up to the error and the adapter is not notified.
    		mKaderListe.clear();
        	parseXML_Kader( xml_src );
        	mKaderAdapter.notifyDataSetChanged();
    	} catch ( XmlPullParserException e ) {
    		e.printStackTrace();
    	} catch ( IOException e ) {
    		e.printStackTrace();
    	}
    }

/*
 * Kader/Stab XML parsen
 */
	public void parseXML_Kader( int xml_src ) throws XmlPullParserException, IOException {
    
    	XmlResourceParser 	xpp;
		String 				text = null;
		int					event;

		Integer				id = null;
		int					tnr = 0;
		String				name = "";
		String				position = "";
		String				geburtstag = "";
		String				bild = "";
		String				url = "";
		int					groesse = 0;
		int					leih = 0;
		String				national = "";

		xpp = getActivity().getResources().getXml( xml_src );
		event = xpp.getEventType();
		// text holds the name of the most recent start tag. Each TEXT event updates only the field
		// whose tag matches it, e.g. <tnr>7</tnr> sets text to "tnr" and then tnr to 7, and all
		// other fields keep their values.
		while ( event != XmlPullParser.END_DOCUMENT ) {

			if ( event == XmlPullParser.START_TAG ) {
		
				text = xpp.getName();

			} else if ( event == XmlPullParser.TEXT ) {

				// The numeric fields use Integer.valueOf, so non-numeric text throws an unchecked
				// NumberFormatException that the caller's catch blocks do not handle.
				id			= ( "id" ).equals( text ) ? Integer.valueOf( xpp.getText() ) : id;
				tnr			= ( "tnr" ).equals( text ) ? Integer.valueOf( xpp.getText() ) : tnr;
				name		= ( "name" ).equals( text ) ? xpp.getText() : name;
				geburtstag 	= ( "geburtstag" ).equals( text ) ? xpp.getText() : geburtstag;
				position 	= ( "position" ).equals( text ) ? xpp.getText() : position;
				bild		= ( "bild" ).equals( text ) ? xpp.getText() : bild;
				url			= ( "url" ).equals( text ) ? xpp.getText() : url;
				groesse		= ( "groesse" ).equals( text ) ? Integer.valueOf( xpp.getText() ) : groesse;
				leih		= ( "leih" ).equals( text ) ? Integer.valueOf( xpp.getText() ) : leih;
				national 	= ( "national" ).equals( text ) ? xpp.getText() : national;

			} else if ( event == XmlPullParser.END_TAG ) {

				// The closing spieler tag commits one player from the accumulated values and then
				// resets them, so the next player does not inherit a tag it lacks; an entry
				// without an id tag passes null.
				if ( ( "spieler" ).equals( xpp.getName() ) ) {

					// The constructor takes national before groesse and leih, an order that
					// differs from the order of the parsing lines.
					mKaderListe.add( new Spieler( id, tnr, name, position, geburtstag, bild, url, national, groesse, leih ) );
					id 				= null;
					tnr				= 0;
		            name       		= "";
		            position   		= "";
		            geburtstag 		= "";
		            bild       		= "";
		            url        		= "";
		            groesse 		= 0;
		            leih 			= 0;
		            national    	= "";
				}
			}

			event = xpp.next();
		}
    }

/*
 * Listener
 */
    @Override public void onItemClick( AdapterView<?> arg0, View arg1, int arg2, long arg3 ) {

    	// Keine Daten fuer Stab vorhanden
    	if ( auswahlAnzeige == 1 ) {
    		// Staff rows carry no details, so in staff mode a tap only shows a toast.
    		Toast.makeText( getActivity(), "Keine Informationen hinterlegt", Toast.LENGTH_SHORT ).show();
    		return;
    	}

    	if ( RBLTools.isNetworkReachable( getActivity(), true ) ) {
    		
    		// The tapped position arg2 is mapped to its Spieler through the adapter bound to
    		// lv_kader.
    		Spieler selItem = (Spieler) lv_kader.getItemAtPosition( arg2 );
    		int id = selItem.getId();
    		String foto = selItem.getBild();
    		
    		Bundle bundle = new Bundle();
    		// Act_Spielerinfo receives the player id, photo and name under these three keys.
    		bundle.putInt( "spid", id );
    		bundle.putString( "foto", foto );
    		bundle.putString( "name",  selItem.getName() );
    		
        	Intent i = new Intent( getActivity(), Act_Spielerinfo.class );
            i.putExtras( bundle );
        	startActivity( i );
    	} else {
    		Toast.makeText( getActivity(), "Fehler: Keine Netzwerkverbindung", Toast.LENGTH_SHORT ).show();
    		return;
    	}
    }

/*
 * Fragment gestartet
 */
    @Override public void onStart() {

    	super.onStart();

    	// Teamliste noch nicht erstellt
    	if ( mKaderListe != null ) {
    		
    		// The list is empty only before the first load or after onActivityCreated has cleared
    		// it, so a restart without a new view keeps the current squad or staff selection.
    		if ( mKaderListe.size() <= 0 ) {

        		mKaderAdapter.team_modus = false;
        		befuelle_Kaderliste( res_xml_kader );
        		auswahlAnzeige = 0;
        		updateAnzeigeKader();
    		}
    	}
    }

/*
 * wurde Fragment angezeigt?
 */
    @Override public void setUserVisibleHint( boolean isVisibleToUser ) {

    	super.setUserVisibleHint( isVisibleToUser );

    	// The action bar is rewritten only when this page becomes visible, so each page sets its
    	// own title and subtitle.
    	if ( isVisibleToUser )
    		updateAnzeigeKader();
    }

/*
 * ActionBar
 */
    private void updateAnzeigeKader() {

    	// Only a fragment that reports itself as visible writes to the shared action bar, so
    	// hidden instances cannot overwrite another page's title.
    	if ( getUserVisibleHint() ) {

    		int auswahl = R.string.tab_pl_kader;

    		// auswahlAnzeige is mapped to a subtitle string: 0 gives squad, 1 gives staff and 2
    		// gives tab_pl_nhl, while any other value keeps the squad default. The assignments
    		// inside the cases leave the value unchanged.
    		switch ( auswahlAnzeige ) {
    	
    			case 0:
    				auswahlAnzeige = 0;
    				auswahl = R.string.tab_pl_kader;
    				break;

    			case 1:
    				auswahlAnzeige = 1;
    				auswahl = R.string.tab_kader_stab;
    				break;

    			case 2:
    				auswahlAnzeige = 2;
    				auswahl = R.string.tab_pl_nhl;
    				break;

    			default:
    				break;
    		}

    		( (ActionBarActivity) getActivity() ).getSupportActionBar().setTitle( R.string.tab_kader );
    		( (ActionBarActivity) getActivity() ).getSupportActionBar().setSubtitle( auswahl );
    	}
    }
}
