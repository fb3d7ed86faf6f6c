/*
 * Shows tweets from one of three fixed Twitter accounts, or all three merged, in a list backed by
 * a tweet list held on the application object. A menu choice, or the page becoming visible while
 * that list is empty, calls updateTweets, which checks the network, re-reads preferences and
 * starts updateTweetsAsync. That task connects through verbindeTwitter on a worker thread and
 * fetches timelines into its own list. Back on the main thread it replaces the adapter contents
 * and sorts them newest first. The chosen feed number, 1 to 4, lives in gewaehlterTweet; it is
 * saved to preferences on pause, read back on resume, and drives the menu check mark and the
 * action bar subtitle.
 */
package de.zalrevia.rblhd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.zalrevia.rblhd.service.UpdateService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import twitter4j.Paging;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.URLEntity;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class Frag_Twitter extends Fragment {
	private ListView lv_twitter;
	/**
	 * Opened in onActivityCreated; holds the saved feed choice, the page size and the link-opening
	 * switch.
	 */
	private SharedPreferences rblEinstellungen;
	private RBLApplication mApplication;
	TextView tv_leer;
	ProgressDialog pdialog = null; // Fortschrittsanzeige
	/**
	 * Selected feed: 1 rb_fans, 2 rotebrauseblog, 3 DieRotenBullen, 4 all three merged; it also
	 * indexes namenTweets.
	 */
	public int gewaehlterTweet = 1;
	/**
	 * Tweets requested per timeline; with feed 4 the list can hold up to three times this many,
	 * e.g. 15 for the default 5.
	 */
	public int maxanzahlTweets = 5;
	/**
	 * When true, a tapped tweet's first link opens in another app; otherwise the link is only
	 * shown as a toast.
	 */
	public boolean openTweetUrl = true;
	/**
	 * Subtitle names indexed by gewaehlterTweet, so positions 1 to 4 must stay in step with the
	 * feed numbers.
	 */
	private static String[] namenTweets = { "",
											"RB-Fans.de",
											"rotebrauseblogger", 
											"RB Leipzig",
											"Alle Tweets" };
	/**
	 * Rebuilt by each verbindeTwitter call and then used by the running updateTweetsAsync.
	 */
	Twitter twitter;
	/**
	 * Shared with TweetAdapter, which formats each row's creation time with it.
	 */
	SimpleDateFormat sdf_TweetDatum;
	TweetAdapter m_adapter;

	static Fragment newInstance() {
		return new Frag_Twitter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The pattern gives day, abbreviated month name, year, 24-hour time and zone name, all in
		// the device's default time zone.
		sdf_TweetDatum = new SimpleDateFormat();
		sdf_TweetDatum.setTimeZone(TimeZone.getDefault());
		sdf_TweetDatum.applyPattern("dd MMM yyyy HH:mm:ss z");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_twitter, container, false);
		this.lv_twitter = (ListView) view.findViewById(R.id.lv_twitter);
		tv_leer = (TextView) view.findViewById(R.id.liste_leer);
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_rblwebview, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Restores the check mark from the stored selection each time the menu is prepared, since
		// onResume may have changed gewaehlterTweet since the menu was built.
		switch (gewaehlterTweet) {
		case 1:
			menu.findItem(R.id.action_rbfans).setChecked(true);
			break;
		case 2:
			menu.findItem(R.id.action_rblblog).setChecked(true);
			break;
		case 3:
			menu.findItem(R.id.action_rblclub).setChecked(true);
			break;
		case 4:
			menu.findItem(R.id.action_alletweets).setChecked(true);
			break;
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rblEinstellungen = getActivity().getSharedPreferences(getActivity().getPackageName() + "_preferences", Context.MODE_PRIVATE);
		mApplication = (RBLApplication) getActivity().getApplicationContext();
		// The tweet list lives on the application, so tweets loaded earlier survive the fragment
		// being recreated; the empty hint is hidden when some remain.
		if(mApplication.liste_tweets.size() > 0) {
			tv_leer.setVisibility(View.INVISIBLE);
		}
		// The adapter wraps the application's list, so the later clear, add and sort calls in
		// updateTweetsAsync change that shared list.
		m_adapter = new TweetAdapter(this, getActivity(), R.layout.listenzeile_tweets, mApplication.liste_tweets);
		lv_twitter.setAdapter(m_adapter);
		lv_twitter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Status tweet = (Status) parent.getItemAtPosition(position);
				URLEntity[] url = tweet.getURLEntities();
				// Only the first URL entity of a tweet is used; a tweet without any gets a toast
				// instead.
				if (url.length == 0) {
					Toast.makeText(getActivity(), "keine externe Verlinkung gefunden", Toast.LENGTH_SHORT).show();
				} else {
					if(openTweetUrl){
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url[0].getExpandedURL()));
						startActivity(intent);
					} else {
						Toast.makeText(getActivity(), url[0].getExpandedURL(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the items handled here; unknown items go to the superclass.
		boolean rckgabe = true;
		switch (item.getItemId()) {
		// Refresh reloads the current feed without changing the selection.
		case R.id.action_aktualisieren:
			updateTweets(gewaehlterTweet);
			break;
		case R.id.action_rbfans:
			gewaehlterTweet = 1;
			item.setChecked(true);
			updateTweets(1);
			break;
		case R.id.action_rblblog:
			gewaehlterTweet = 2;
			item.setChecked(true);
			updateTweets(2);
			break;
		case R.id.action_rblclub:
			gewaehlterTweet = 3;
			item.setChecked(true);
			updateTweets(3);
			break;
		case R.id.action_alletweets: 
			gewaehlterTweet = 4;
			item.setChecked(true);
			updateTweets(4);
			break;
		default:
			rckgabe = super.onOptionsItemSelected(item);
		}
		return rckgabe;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The dialog is dismissed on pause so it does not outlive the visible screen; the field is
		// cleared only when the dialog was showing.
		if (pdialog != null) {
			if (pdialog.isShowing()) {
				pdialog.dismiss();
				pdialog = null;
			}
		}
		// Saving here lets onResume restore the same feed after the fragment is recreated.
		speicherTweetAuswahl(gewaehlterTweet);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Defaults to feed 1 when nothing has been saved yet.
		gewaehlterTweet = rblEinstellungen.getInt("rblTweet", 1);
		leseTwitterEinstellung();
		zeigeTweetNamen();
	}
	
	/**
	 * The subtitle shows the feed name and page size, e.g. feed 3 with 5 tweets gives "RB Leipzig
	 * (5)".
	 */
	private void zeigeTweetNamen(){
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.rbl_twitter);
		((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(namenTweets[gewaehlterTweet] + " (" + String.valueOf(maxanzahlTweets) + ")");
	}
	
	public void leseTwitterEinstellung() {
		// The page size is stored as a string preference and parsed here; text that is not a
		// decimal integer throws NumberFormatException.
		maxanzahlTweets = Integer.valueOf(rblEinstellungen.getString("maxanzahl_tweets", "5"));
		openTweetUrl = rblEinstellungen.getBoolean("cb_pref_opentweeturl", true);
	}
	
	public void speicherTweetAuswahl(int tweetauswahl){
		SharedPreferences.Editor editor = rblEinstellungen.edit();
		editor.putInt("rblTweet", tweetauswahl);
		editor.commit();
	}

	/**
	 * Called from doInBackground, so the network call runs off the main thread; returns false when
	 * requesting the access token throws, and the task then reports failure.
	 */
	final Boolean verbindeTwitter() {
		ConfigurationBuilder cb = new ConfigurationBuilder();
		cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY");
		cb.setOAuthConsumerSecret("YOUR_CONSUMER_SECRET");
		cb.setOAuthAccessToken("YOUR_ACCESS_TOKEN");
		cb.setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET");
		Configuration twitterConfig = cb.build();
		twitter = new TwitterFactory(twitterConfig).getInstance();
		try {
			twitter.getOAuthAccessToken();
		} catch (TwitterException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Does nothing without a network connection; otherwise it re-reads preferences so the task
	 * uses the current page size, then fetches the given feed number.
	 */
	private void updateTweets(int twauswahl) {
		if (UpdateService.pruefeNetzwerk(getActivity())) {
			leseTwitterEinstellung();
			new updateTweetsAsync(this).execute(Integer.valueOf(twauswahl));
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads automatically only when the page becomes visible and the shared list is still
		// empty; mApplication is null before onActivityCreated. The hint can arrive before the
		// fragment is attached, and onActivityCreated then sets the title.
		if (isVisibleToUser && getActivity() != null) {
			zeigeTweetNamen();
			if (mApplication != null) {
				if (mApplication.liste_tweets.size() == 0) {
					updateTweets(gewaehlterTweet);
				}
			}
		}
	}

	// sortiert Tweets absteigend nach Erstellungsdatum
	public static class CustomComparator  implements Comparator<Status> {
		final Frag_Twitter frag;
		public CustomComparator(Frag_Twitter frag){
			this.frag = frag;
		}
		@Override
		public int compare(Status arg0, Status arg1) {
			// Compares the second tweet to the first to get descending order: a tweet created at
			// 12:00 sorts before one created at 10:00.
			return arg1.getCreatedAt().compareTo(arg0.getCreatedAt());
		}

	}

	/**
	 * Row adapter for Status objects; items is the same list passed to the superclass, and it is
	 * the list that updateTweetsAsync sorts.
	 */
	static class TweetAdapter extends ArrayAdapter<Status> {

		private LayoutInflater mInflater;
		ArrayList<Status> items;
		final Frag_Twitter frag;
		private Activity adaptercontext;

		public TweetAdapter(Frag_Twitter frag, Activity contextcustom, int mresourceId, ArrayList items) {
			super(contextcustom, mresourceId, items);
			this.frag = frag;
			this.items = items;
			this.adaptercontext = contextcustom;
			mInflater = (LayoutInflater) adaptercontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Status tweet;
			View view;
			String profilname = "";
			String nachricht = "";
			// Reuses a recycled row when the list offers one and inflates only for new rows.
			if (convertView == null) {
				view = mInflater.inflate(R.layout.listenzeile_tweets, null);
			} else {
				view = convertView;
			}
			ImageView twprofil_bild = (ImageView) view.findViewById(R.id.twprofilbild);
			// The default picture is set on every call because a recycled row may still carry
			// another account's logo.
			twprofil_bild.setImageResource(R.drawable.rbflinkbaum);
			tweet = items.get(position);
			if (tweet != null) {
				profilname = tweet.getUser().getName();
				nachricht = tweet.getText();
				// An exact name match picks the club logo, while the blog check ignores case.
				if(profilname.equals("RB Leipzig")) {
					twprofil_bild.setImageResource(R.drawable.rbl_logo);
				}
				if(profilname.equalsIgnoreCase("Rotebrauseblogger")) {
					twprofil_bild.setImageResource(R.drawable.rotebrause_logo);
				}
				TextView datum = (TextView) view.findViewById(R.id.twdatum);
				TextView name = (TextView) view.findViewById(R.id.twname);
				TextView message = (TextView) view.findViewById(R.id.twtext);
				datum.setText(frag.sdf_TweetDatum.format(tweet.getCreatedAt()));
				name.setText(profilname);
				message.setText(nachricht);
			}
			return view;
		}
	}

	// durch das Laden der Tweets wird der Main Thread belastet (Notwendigkeit:
	// AsyncTask)
	// verlängert sich das Warten zu lange wird ein Popup angezeigt "Die Anwendung
	// reagiert nicht"

	static class updateTweetsAsync extends AsyncTask<Integer, Void, Boolean> {

		final Frag_Twitter frag;
		/**
		 * Filled on the worker thread and read in onPostExecute; stays null when the connection
		 * fails.
		 */
		private List<twitter4j.Status> statuses_new = null;
		private boolean isTwitterconnected = false;
		/**
		 * Copied from the fragment in onPreExecute on the main thread, so the background fetch
		 * uses a fixed page size.
		 */
		private int anzahlTweeteintraege = 5;

		updateTweetsAsync(Frag_Twitter frag) {
			this.frag = frag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			anzahlTweeteintraege = frag.maxanzahlTweets;
			// An indeterminate, non-cancelable dialog; the fragment holds it so onPause can
			// dismiss it too.
			frag.pdialog = ProgressDialog.show(frag.getActivity(), "Bitte warten", "Aktualisiere Tweets...", true, false);
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			/*
			 * Laden von RB-Fans / RB-Leipzig / rotebrauseblogger Twitterfeed
			 */
			int liste = params[0].intValue();
			String tweetname = "";
			// Creates the client stored on the fragment; on failure nothing is fetched and the
			// result is false.
			isTwitterconnected = frag.verbindeTwitter();
			if (isTwitterconnected) {
				if (liste == 1)
					tweetname = "rb_fans";
				else if (liste == 2)
					tweetname = "rotebrauseblog";
				else if (liste == 3)
					tweetname = "DieRotenBullen";
				// Feed 4 loads all three accounts; the other numbers load the single account
				// chosen above.
				if (liste == 4)
					return ladeAlleTweets();
				else
					return ladeTweet(tweetname);
			} else {
				return false;
			}

		}

		
		private Boolean ladeTweet(String name_einesTwitteraccounts) {
			// Requests the first page with anzahlTweeteintraege tweets, e.g. the 5 newest for the
			// default setting.
			Paging paging = new Paging(1, anzahlTweeteintraege);
			try {
				statuses_new = frag.twitter.getUserTimeline(name_einesTwitteraccounts, paging);
			} catch (TwitterException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		
		private Boolean ladeAlleTweets(){
			// The same paging applies to each account, so each contributes at most
			// anzahlTweeteintraege tweets; any one failing request fails the whole merge.
			Paging paging = new Paging(1, anzahlTweeteintraege);
			statuses_new = new ArrayList<twitter4j.Status>();
			try {
				List<twitter4j.Status> statuses_rbfans = null;
				List<twitter4j.Status> statuses_rotebrause = null;
				List<twitter4j.Status> statuses_rbleipzig = null;
				statuses_rbfans = frag.twitter.getUserTimeline("rb_fans", paging);
				statuses_rotebrause = frag.twitter.getUserTimeline("rotebrauseblog", paging);
				statuses_rbleipzig = frag.twitter.getUserTimeline("DieRotenBullen", paging);
				// Merged in account order; the date sort in onPostExecute interleaves them.
				for(twitter4j.Status status: statuses_rbfans){
					statuses_new.add(status);
				}
				for(twitter4j.Status status: statuses_rotebrause){
					statuses_new.add(status);
				}
				for(twitter4j.Status status: statuses_rbleipzig){
					statuses_new.add(status);
				}
				
			} catch (TwitterException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean abgefragt) {
			super.onPostExecute(abgefragt);
			// Only a successful fetch with a live adapter replaces the list; otherwise the old
			// tweets stay, and a toast reports the failure if the fragment is still attached.
			if (abgefragt && statuses_new != null && frag.m_adapter != null) {
				frag.m_adapter.clear();
				for (twitter4j.Status status : statuses_new) {
					frag.m_adapter.add(status);
				}
				// Sorts the adapter's backing list and then notifies, so the merged feed shows
				// newest first.
				Collections.sort(frag.m_adapter.items, new CustomComparator(frag));
				frag.m_adapter.notifyDataSetChanged();
			} else {
				if (frag.getActivity() != null) {
					Toast.makeText(frag.getActivity(), "Fehler: Tweetaktualisierung fehlgeschlagen", Toast.LENGTH_LONG).show();
				}
			}
			// Goes through the fragment field, which onPause may already have set to null.
			if(frag.pdialog != null) {
				if (frag.pdialog.isShowing()) {
					frag.pdialog.dismiss();
				}
			}
			if (frag.tv_leer != null) {
				frag.tv_leer.setVisibility(View.INVISIBLE);
			}
		}

	}

}
