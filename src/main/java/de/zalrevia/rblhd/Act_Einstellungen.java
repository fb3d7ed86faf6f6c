/*
 * Settings screen built from the einstellungen preference resource, locked to portrait. Clicking
 * one of four keyed entries asks the application object to delete a matching database and shows a
 * toast reporting success or failure. A static helper opens the shared-preferences file these
 * settings are stored in.
 */
package de.zalrevia.rblhd;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

public class Act_Einstellungen extends PreferenceActivity implements
		OnPreferenceClickListener {
	private RBLApplication mApplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
			// Sensor portrait allows both upright and upside-down portrait but exists only from
			// Gingerbread on, so older devices get fixed portrait instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
			    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		super.onCreate(savedInstanceState);
	
		addPreferencesFromResource(R.xml.einstellungen);
		// The cast throws ClassCastException unless the application object is an RBLApplication,
		// and the delete handlers below rely on it.
		mApplication = (RBLApplication) this.getApplicationContext();
	}

	/**
	 * The file name is the package name plus "_preferences", the name PreferenceActivity uses for
	 * its default store, so values edited on this screen are read back here.
	 */
	public static final SharedPreferences getAnwendungsEinstellungen(
			ContextWrapper wrapper) {
		return wrapper.getSharedPreferences(
				wrapper.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		getAnwendungsEinstellungen(this);

		// Returning true reports the click as consumed.
		return true;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		super.onPreferenceTreeClick(preferenceScreen, preference);
		// The four key checks are independent, but a preference has one key, so at most one delete
		// runs per click; the toast text follows the boolean the delete method returns.
		if (preference.getKey().equals("killdatabase")) {
			if(mApplication.loescheNewsDatenbank()){
				Toast.makeText(getApplicationContext(),
						"Neuigkeitendatenbank wurde gelöscht",
						Toast.LENGTH_SHORT).show(); 
			}
			else{
				Toast.makeText(getApplicationContext(),
						"Fehler: Datenbank konnte nicht gelöscht werden",
						Toast.LENGTH_SHORT).show();
			}
		}
		if (preference.getKey().equals("killartikeldatabase")) {
			if(mApplication.loescheArtikelDatenbank()){
				Toast.makeText(getApplicationContext(),
						"Artikeldatenbank wurde gelöscht",
						Toast.LENGTH_SHORT).show(); 
			}
			else{
				Toast.makeText(getApplicationContext(),
						"Fehler: Datenbank konnte nicht gelöscht werden",
						Toast.LENGTH_SHORT).show();
			}
		}
		if (preference.getKey().equals("killpushdatabase")) {
			if(mApplication.loeschePushDatenbank()){
				Toast.makeText(getApplicationContext(),
						"Pushnachrichten-Datenbank wurde gelöscht",
						Toast.LENGTH_SHORT).show(); 
			}
			else{
				Toast.makeText(getApplicationContext(),
						"Fehler: Datenbank konnte nicht gelöscht werden",
						Toast.LENGTH_SHORT).show();
			}
		}
		if (preference.getKey().equals("killpressedatabase")) {
			if(mApplication.loeschePresseTickerDatenbank()){
				Toast.makeText(getApplicationContext(),
						"Presseticker-Datenbank wurde gelöscht",
						Toast.LENGTH_SHORT).show(); 
			}
			else{
				Toast.makeText(getApplicationContext(),
						"Fehler: Datenbank konnte nicht gelöscht werden",
						Toast.LENGTH_SHORT).show();
			}
		}
		
		// A nested PreferenceScreen opens in its own dialog; giving it a new drawable from this
		// window's background constant state makes it match without sharing one drawable instance
		// between two windows.
		if (preference != null && preference instanceof PreferenceScreen) {
			if (((PreferenceScreen) preference).getDialog() != null) {
				((PreferenceScreen) preference).getDialog().getWindow().getDecorView().setBackgroundDrawable(this.getWindow().getDecorView().getBackground().getConstantState().newDrawable());
			}
		}

		// False tells the framework the click was not fully handled here.
		return false;
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

}
