package de.zalrevia.rblhd.objekte;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import de.zalrevia.rblhd.Act_HTML;

public class PresseHandler {
	
	 static final String URL_PRESSEMELDUNG = "http://portal.example/mobile/pressemeldung_mobile.php";
 
		 
		 public final static void zeigePresseNachricht(Context context, PresseEintrag pr_eintrag) {
			 
			 String site = null;
			 String url = Uri.decode(pr_eintrag.getUrl());
			 
			 // A null or empty link after decoding produces only a toast, and no activity is
			 // started.
			 if (url == null  ||  url.length() == 0) {
				 Toast.makeText(context, "Fehler - Keinen Link gefunden", Toast.LENGTH_SHORT).show();
			 }
			 else {
				 
				 if(!url.startsWith("www.") && !url.startsWith("http://") && !url.startsWith("https://"))
					    site = "www." + url;
					else
				        site = url;
						
					if(!url.startsWith("http://") && !url.startsWith("https://"))
						site = "http://" + site;
			 
			 //Prüfe auf WAP
			 if (pr_eintrag.getQuelle() == 2) { 
				 site = site.replace("http://www.", "http://wap.");
				 Intent wapurlintent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
			      // ActivityNotFoundException means no installed app handles the view intent. It
			      // is caught and reported with a toast.
			      try {
				 context.startActivity(wapurlintent);
			      }
			      catch (ActivityNotFoundException ex) {
				 	  // no suitable application exists on the device to load the intent filter  - toast error inform user
			    	  Toast.makeText(context, "Achtung kein WebBrowser installiert", Toast.LENGTH_SHORT).show();      	    			
			      }
			 }
			 
			     else if (pr_eintrag.getQuelle() == 15   &&  pr_eintrag.getMsg().length() > 0) {
			    	 // This branch does not use site. The activity gets the entry id as the string
			    	 // extra pmid, together with the fixed page address, the mode, the date and
			    	 // the source name.
			    	 Intent intervidosintent = new Intent(context, Act_HTML.class);
			    	 intervidosintent.putExtra("pmid", String.valueOf(pr_eintrag.getId()));			    	 
			    	 intervidosintent.putExtra("url", URL_PRESSEMELDUNG);
			    	 intervidosintent.putExtra("modus", "lvz");
			    	 intervidosintent.putExtra("datum", pr_eintrag.getDatum());
			    	 intervidosintent.putExtra("namequelle", pr_eintrag.getNamequelle());
			    	 context.startActivity(intervidosintent);
			     }
			     else {
				 
				 Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
			      try {
			    	  context.startActivity(webintent);
			      }
			      catch (ActivityNotFoundException ex) {
					 	  // no suitable application exists on the device to load the intent filter  - toast error inform user
			    	  Toast.makeText(context, "Achtung kein WebBrowser installiert", Toast.LENGTH_SHORT).show();      	    			
			    	  }
			     }
			 }
		 
	    }
}
