/*
 * A fragment that lists nine fixed data files in the app's private files directory, giving each
 * one's size and last-modified time, and then shows how many times the app has started.
 * onCreateView inflates the layout and keeps the text view. onStart appends one line per file,
 * built by holeDateiinformationen, and then reads startCounter from the application object. The
 * text is appended and never replaced, so a second onStart on the same view adds the whole block
 * again.
 */
package de.zalrevia.rblhd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Frag_Dateninfo extends Fragment {
	private TextView tv_dinfo;

/*
 * Statische Methode
 */
	static Fragment newInstance() {
		return new Frag_Dateninfo();
	}

/*
 * Fragmentansicht erstellen
 */
    @Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

    	View rootView = inflater.inflate( R.layout.fragment_dateninfo, container, false );
    	tv_dinfo = (TextView) rootView.findViewById( R.id.tv_dinfo );

    	return rootView;
    }

    @Override public void onActivityCreated( Bundle savedInstanceState ) {

    	super.onActivityCreated( savedInstanceState );
    	setHasOptionsMenu( false );
    }

/*
 * Fragment gestartet -> Dateidaten anzeigen
 */
    @Override public void onStart() {

    	super.onStart();

    	String dateiinfo;
    	
    	// The two line breaks set the file list apart from any text the layout already placed in
    	// tv_dinfo.
    	tv_dinfo.append( "\n\n" );

    	dateiinfo = holeDateiinformationen( "rbl_tabelle_l2.xml" );
    	tv_dinfo.append( dateiinfo );
    	dateiinfo = holeDateiinformationen( "rbl_tabelle_heim_l2.xml" );
    	tv_dinfo.append( dateiinfo );
    	dateiinfo = holeDateiinformationen( "rbl_tabelle_ausw_l2.xml" );
    	tv_dinfo.append( dateiinfo );
    	dateiinfo = holeDateiinformationen( "rbl_tabelle_hinr_l2.xml" );
    	tv_dinfo.append( dateiinfo );
    	dateiinfo = holeDateiinformationen( "rbl_tabelle_ruer_l2.xml" );
    	tv_dinfo.append( dateiinfo );
    	dateiinfo = holeDateiinformationen( "rbl_spieltage.xml" );
    	tv_dinfo.append( dateiinfo );
    	dateiinfo = holeDateiinformationen( "rbl_radioarchiv.xml" );
    	tv_dinfo.append( dateiinfo );
    	dateiinfo = holeDateiinformationen( "rbl_u23_spieltage.xml" );
    	tv_dinfo.append( dateiinfo );
    	dateiinfo = holeDateiinformationen( "rbl_u23_tabelle.xml" );
    	tv_dinfo.append( dateiinfo );

    	// The cast requires the application context to be an RBLApplication, or a
    	// ClassCastException is thrown; startCounter is shown exactly as stored.
    	dateiinfo = "\n" + "Anzahl der App-Starts: " + String.valueOf( ( (RBLApplication) getActivity().getApplicationContext() ).startCounter ) + "\n";
    	tv_dinfo.append( dateiinfo );
    }

    private String holeDateiinformationen( String dateiname ) {

    	// The path is built from getFilesDir, so only files in the app's internal storage are
    	// checked.
    	File f = new File( getActivity().getFilesDir().getAbsolutePath() + "/" + dateiname );
    	String ausgabe = "";
    	
    	// For a missing file, File.length and lastModified return 0 rather than throwing, so the
    	// formatted date is the epoch but is never shown in that case.
    	long len = f.length();
    	long last = f.lastModified();
    	Date d = new Date( last );
    	SimpleDateFormat sdf = new SimpleDateFormat( "dd.MM.yyyy - HH:mm" );
    	String letzteaenderung = sdf.format( d );

    	// A length of 0 counts as not found, so an existing but empty file is also reported as
    	// "wurde nicht gefunden"; a 2048-byte file gives "name - 2048 bytes - dd.MM.yyyy - HH:mm".
    	if ( len != 0 )
    		ausgabe = dateiname + " - " + String.valueOf( len ) + " bytes - " + letzteaenderung + "\n";
    	else
    		ausgabe = dateiname + " wurde nicht gefunden.\n";

    	return ausgabe;
    }
}
