/*
 * Reads link entries from an XML resource picked through the fragment arguments, shows them in a
 * ListView, and opens a tapped entry either straight as a web URL or through a QuickAction popup.
 * newInstance puts the resource id and mode into the arguments and onCreate reads them back.
 * onCreateView finds the ListView, and onActivityCreated then parses the XML, binds the adapter
 * and builds the action items and one shared click listener. A tap stores the entry in
 * aktueller_Linkeintrag, and the listener reads it later to pick a starte* method, each of which
 * builds an ACTION_VIEW or ACTION_SEND intent.
 */
package de.zalrevia.rblhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import de.zalrevia.rblhd.adapter.LinksAdapter;
import de.zalrevia.rblhd.objekte.LinkEintrag;

import java.io.IOException;
import java.util.ArrayList;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;
import net.londatiga.android.QuickAction.OnActionItemClickListener;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Frag_Linkliste extends Fragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Set on every tap in onItemClick before the popup is shown, and read by qaListener, so a
	 * chosen action always applies to the entry tapped last.
	 */
	LinkEintrag aktueller_Linkeintrag;
	
	/**
	 * Id of the XML resource holding the link entries; it is filled from the "resource" argument
	 * in onCreate and passed to getXml in parseXML_LinkListe.
	 */
	private Integer resource_linkliste;
	private Context context;
	
	/**
	 * When true, a tap opens the entry's URL at once and no popup is built.
	 */
	private Boolean direct_url_open= false;
	
	private LinksAdapter mLinksAdapter;
	private ListView lv_links;
	private ArrayList<LinkEintrag> mLinksListe;
	
	/**
	 * Action ids given to the ActionItems; the switch in qaListener dispatches on them, so each
	 * must stay distinct.
	 */
	private static final int ID_WEB = 1;
	private static final int ID_FACEBOOK = 2;
	private static final int ID_GOOGLE = 3;
	private static final int ID_TWITTER = 4;
	private static final int ID_YOUTUBE = 5;
	private static final int ID_RSS = 6;
	private static final int ID_EMAIL = 7;
	
	private OnActionItemClickListener qaListener;
	private QuickAction mQuickAction;
	
	/**
	 * Created once in onActivityCreated and reused by every QuickAction that onItemClick builds.
	 */
	private ActionItem webItem, facebookItem, googleItem, twitterItem, youtubeItem, rssItem, emailItem;
	
	
	/**
	 * Only stores resource and urlmodus in the arguments, so the values are still there when the
	 * system recreates the fragment and onCreate reads them again.
	 */
	static Fragment newInstance(int resource, Activity a, Boolean urlmodus) {
		Frag_Linkliste f = new Frag_Linkliste();
		
		Bundle args= new Bundle();
		args.putInt("resource", resource);
		args.putBoolean("urlmodus", urlmodus);
		f.setArguments(args);
		return(f);
	}
	
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null){
			resource_linkliste = getArguments().getInt("resource");
			direct_url_open = getArguments().getBoolean("urlmodus");
		}
		mLinksListe = new ArrayList<LinkEintrag>();
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Emptied before parsing so that a repeated call does not append the resource's entries a
		// second time.
		mLinksListe.clear();
		
		// Befülle Linkliste
		befuelle_Linkliste();
		
		// Quick Action Menü
		mQuickAction = new QuickAction(getActivity());
		
		mLinksAdapter = new LinksAdapter(getActivity(), R.layout.listeneintrag, mLinksListe);
		// lv_links was set in onCreateView, which runs before onActivityCreated, so it is already
		// assigned here.
		lv_links.setAdapter(mLinksAdapter);
		lv_links.setOnItemClickListener(this);
		
		// Kept for the Toast in starteWeb and for the QuickAction built on each tap.
		context = getActivity();
		
		webItem = new ActionItem(ID_WEB, "Web", getResources().getDrawable(R.drawable.ic_web));
		facebookItem	= new ActionItem(ID_FACEBOOK, "Facebook", getResources().getDrawable(R.drawable.ic_facebook));
		googleItem		= new ActionItem(ID_GOOGLE, "Google+", getResources().getDrawable(R.drawable.ic_google));
		twitterItem 	= new ActionItem(ID_TWITTER, "Twitter", getResources().getDrawable(R.drawable.ic_twitter));
		youtubeItem		= new ActionItem(ID_YOUTUBE, "YouTube", getResources().getDrawable(R.drawable.ic_youtube));
		rssItem			= new ActionItem(ID_RSS, "RSS", getResources().getDrawable(R.drawable.ic_rss));
		emailItem		= new ActionItem(ID_EMAIL, "Email", getResources().getDrawable(R.drawable.ic_email));

		
		// This menu holds all seven items, but onItemClick replaces it with a new one per tap
		// before anything is shown.
		mQuickAction.addActionItem(webItem);
		mQuickAction.addActionItem(facebookItem);
		mQuickAction.addActionItem(googleItem);
		mQuickAction.addActionItem(twitterItem);
		mQuickAction.addActionItem(youtubeItem);
		mQuickAction.addActionItem(rssItem);
		mQuickAction.addActionItem(emailItem);
		
		
		//setup the action item click listener
		qaListener = new OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction quickAction, int pos, int actionId) {
				
				// The popup is closed first, so it does not stay on screen while the other app or
				// browser starts.
				quickAction.dismiss();
				
				switch (actionId) {
				
					case ID_WEB:		starteWeb(aktueller_Linkeintrag.getUrl());
					break;
					
					case ID_FACEBOOK:	starteFacebook(aktueller_Linkeintrag.getFacebook(), aktueller_Linkeintrag.getFacebookid());
					break;
					
					case ID_GOOGLE:		starteGoogle(aktueller_Linkeintrag.getGoogle());
					break;
					
					case ID_TWITTER:	starteTwitter(aktueller_Linkeintrag.getTwitter(), aktueller_Linkeintrag.getTwitterid());
					break;
					
					case ID_YOUTUBE:	starteYoutube(aktueller_Linkeintrag.getYoutube());
					break;
					
					case ID_RSS:		starteRss(aktueller_Linkeintrag.getRss());
					break;
					
					case ID_EMAIL:		starteEmail(aktueller_Linkeintrag.getEmail());
					break;
				}
			}
		};

		
		mQuickAction.setOnActionItemClickListener(qaListener);
		
		
		// Without this flag onCreateOptionsMenu below would never be called for this fragment.
		setHasOptionsMenu(true);
	}
	

	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_linkliste, container, false);
		
		lv_links = (ListView)view.findViewById(R.id.LV_links);
		
		
		return view;
	}
	
	
	/**
	 * Parse errors are only printed; entries added before the failure stay in the list, and the
	 * adapter shows them.
	 */
	private void befuelle_Linkliste() {
	   try { 
		   parseXML_LinkListe(); 

	   } catch (XmlPullParserException e) { 
		   e.printStackTrace(); 
		   
	   } catch (IOException e) { 
		   e.printStackTrace(); 
		   
	   } 
	}
	   
	
	/**
	 * currentTag remembers the name of the last start tag, and each TEXT event goes into the
	 * variable of that name. At </link> one LinkEintrag is built and all variables are reset. For
	 * example, <link><name>A</name><url>u</url></link> yields name "A", url "u", and "" for every
	 * other field.
	 */
	private void parseXML_LinkListe() throws XmlPullParserException, IOException { 
		
		   String name 		= "";
		   String url 		= "";
		   String logo 		= "";
		   String desc 		= "";
		   String twitter 	= "";
		   String twitterid = "";
		   String facebook	= "";
		   String facebookid= "";
		   String google	= "";
		   String email	= "";
		   String rss		= "";
		   String youtube	= "";
		   
		   // Loads the compiled XML resource through the application context; resource_linkliste
		   // must hold a valid XML resource id here.
		   XmlResourceParser xpp = getActivity().getApplicationContext().getResources().getXml(resource_linkliste);         
		   int eventType = xpp.getEventType(); 

		   String currentTag = null;
		   
		   while (eventType != XmlPullParser.END_DOCUMENT) { 
			   if(eventType == XmlPullParser.START_TAG) {  
				   currentTag = xpp.getName();
			   
			   } else if(eventType == XmlPullParser.END_TAG) { 
				   if (xpp.getName().equals("link")) {  
					   
					   // The constructor receives rss before email, unlike the order in which the
					   // variables are declared.
					   mLinksListe.add(new LinkEintrag(name, url, logo, desc, twitter, twitterid, facebook, facebookid, google, rss, email, youtube));
					   
					   // Variable leeren
					   name 		= "";
					   // The reset keeps a field that a later <link> leaves out from taking the
					   // value of the previous entry.
					   url 			= "";
					   logo 		= "";
					   desc 		= "";
					   twitter		= "";
					   twitterid 	= "";
					   facebook	 	= "";
					   facebookid	= "";
					   google		= "";
					   email		= "";
					   rss			= "";
					   youtube		= "";
					   
				   }  
			   } else if(eventType == XmlPullParser.TEXT) { 
				   if ("name".equals(currentTag)) name  			= xpp.getText(); 
				   if ("url".equals(currentTag)) url 				= xpp.getText(); 
				   if ("logo".equals(currentTag)) logo 				= xpp.getText();
				   if ("desc".equals(currentTag)) desc 				= xpp.getText();
				   if ("twitter".equals(currentTag)) twitter 		= xpp.getText();
				   if ("twitterid".equals(currentTag)) twitterid 	= xpp.getText();
				   if ("facebook".equals(currentTag)) facebook 		= xpp.getText();
				   if ("facebookid".equals(currentTag)) facebookid 	= xpp.getText();
				   if ("google".equals(currentTag)) google 			= xpp.getText();
				   if ("email".equals(currentTag)) email 			= xpp.getText();
				   if ("rss".equals(currentTag)) rss 				= xpp.getText();
				   if ("youtube".equals(currentTag)) youtube	 	= xpp.getText();
			   }    
			   // Moves to the next event; the loop ends at END_DOCUMENT.
			   eventType = xpp.next(); 
		   }
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// The entry comes from the adapter's list, which is mLinksListe.
		aktueller_Linkeintrag = (LinkEintrag)lv_links.getItemAtPosition(pos);
		
		if (direct_url_open == false) {
			// initialisiere Popup-Menue
			mQuickAction = new QuickAction(context);
			// A new QuickAction is built on every tap, so it only offers the channels whose status
			// getter on this entry returns true and carries no items from the last entry.
			if (aktueller_Linkeintrag.getWebstatus()) 			mQuickAction.addActionItem(webItem);
			if (aktueller_Linkeintrag.getFacebookstatus())		mQuickAction.addActionItem(facebookItem);
			if (aktueller_Linkeintrag.getGooglestatus())		mQuickAction.addActionItem(googleItem);
			if (aktueller_Linkeintrag.getTwitterstatus())		mQuickAction.addActionItem(twitterItem);
			if (aktueller_Linkeintrag.getYoutubestatus())		mQuickAction.addActionItem(youtubeItem);
			if (aktueller_Linkeintrag.getRssstatus())			mQuickAction.addActionItem(rssItem);
			if (aktueller_Linkeintrag.getEmailstatus())			mQuickAction.addActionItem(emailItem);

			mQuickAction.setOnActionItemClickListener(qaListener);
			// Anchors the popup to the tapped row.
			mQuickAction.show(view);
		} else {
			starteWeb(aktueller_Linkeintrag.getUrl());
		}
	}
	
	
	final void starteWeb(String url) {
		// Percent escapes are decoded before parsing; a null or empty result shows a Toast instead
		// of starting an intent.
		String web = Uri.decode(url);
		
		if (web != null && web.length() != 0)  {
			final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(web));
			getActivity().startActivity(intent);
		} else {
			Toast.makeText(context, "Keine Internetverknüpfung gefunden", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	final void starteFacebook(String facebook, String facebookid) {
		String scheme = "fb://profile/" + facebookid;
		String browser = "https://www.facebook.com/" + facebook;
		Intent intent;
		try {
			getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
			intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(scheme));
		} catch (Exception e) {
			intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(browser));
		}
		getActivity().startActivity(intent);
	}
	
	final void starteGoogle(String google) {
		String url = "https://plus.google.com/"+ google +"/posts";
		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
		getActivity().startActivity(intent);
	}
	
	
	final void starteTwitter(String twitter, String twitterid) {
		Intent intent;
		try {
			getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id="+ twitterid));
		} catch (Exception e) {
			intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+ twitter));
		}
		getActivity().startActivity(intent);
	}
	
	
	final void starteYoutube(String youtube) {
		String url = "http://www.youtube.com/user/"+ youtube;
		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
		getActivity().startActivity(intent);
	}
	
	
	final void starteEmail(String email) {
		//Email versenden
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// This MIME type limits the chooser to apps that handle message/rfc822, and the single
		// address goes into EXTRA_EMAIL as a one-element array.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {email});
		getActivity().startActivity(Intent.createChooser(emailIntent, "Email versenden"));
	}
	
	
	final void starteRss(String rss) {
		//Rss oeffnen
		String decodedRss = Uri.decode(rss);
		
		// Unlike starteWeb there is no empty check, so an empty rss value still starts an intent.
		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(decodedRss));
		getActivity().startActivity(intent);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inf) {
		// Removes every item already in the menu when this runs, so this fragment shows no options
		// items.
		menu.clear();
		super.onCreateOptionsMenu(menu, inf);
	}
}
