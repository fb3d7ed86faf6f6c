/*
 * Shows stored news articles from a content provider in a list, filtered by the feeds the user
 * enabled in shared preferences and by whether read articles are hidden. onResume reads those
 * preferences, turns them into an SQL where clause in mCurSelect and restarts the loader;
 * onCreateLoader queries with mCurSelect, and onLoadFinished hands the cursor to NewsCursorAdapter
 * and shows the row count in the action bar. The options menu either starts a background download
 * service with a comma-separated list of enabled feed indexes or toggles hiding of read articles
 * and saves that choice. Tapping an article opens its link and marks its row as read through the
 * provider.
 */
package de.zalrevia.rblhd;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.zalrevia.rblhd.objekte.LoaderIndex;
import de.zalrevia.rblhd.providers.MyNewsContentProvider;
import de.zalrevia.rblhd.service.NewsDownloaderService;

import java.util.Arrays;

public class Frag_Neuigkeiten extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>{
    private ListView lv_news;
    private CursorAdapter dataAdapter;
    /**
     * Indexed by an article's feedid in bindView to colour the source label.
     */
    static public Integer[] feedColorlist = new Integer[]{
            Color.rgb(0,0,153),
            Color.rgb(0,153,0), // BULLSCLUB
            Color.rgb(255,51,0),
            Color.rgb(255,165,0), // KICKER
            Color.rgb(50,185,224),
            Color.rgb(255,165,0),
            Color.rgb(0,153,0),
    };


    //Statische Informationen zu den Feeds
    public static final String FEED_NAMEN[] = { "rotebrauseblogger","BULLS CLUB e.v.","RBLObserver","Kicker.de", "Bullster"};
    /**
     * FEED_NAMEN, FEED_URLS and FEED_ICONS line up by position, and FEED_URLS.length sets the size
     * of feedFilter.
     */
    public static final String FEED_URLS[] = {"http://rotebrauseblogger.de/feed/","http://feeds.feedburner.com/BullsClub-Fanclub","http://rblobserver.blogspot.de/feeds/posts/default?alt=rss", "http://rss.kicker.de/team/rbleipzig", "http://bullster.myblog.de/bullster/rss"};

    /**
     * Indexed by the feedid column in bindView to choose the icon for each row.
     */
    public static final int FEED_ICONS[] = {R.drawable.icon_rotebrausebloggernavigation,
        R.drawable.icon_bullscluberfurtav2,
        R.drawable.icon_rblobserver,
        R.drawable.icon_kickernav,
        R.drawable.icon_bullster
    };


    /**
     * One flag per feed. It is created all true in onCreateView and overwritten from preferences
     * in onResume; other methods read indexes 0 to 4 directly, so they assume five feeds.
     */
    private Boolean[] feedFilter;
    /**
     * When true, getStringFeedFilter adds readdone=0 so only unread rows are queried.
     */
    private Boolean geleseneArtikelausblenden = false;
    /**
     * Where clause read by onCreateLoader; null means no filter, so every article is loaded.
     */
    private String mCurSelect;

    private SharedPreferences einstellungen;

    /**
     * Reads cb_pref_feed0 to cb_pref_feed4 (default true) and cb_pref_readed (default false) from
     * the preferences file named after the package plus "_preferences". onOptionsItemSelected
     * writes cb_pref_readed to the same file, so a menu toggle survives the next onResume.
     * feedFilter must already exist, which onCreateView ensures.
     */
    private void leseFeedEinstellungen() {
        einstellungen = getActivity().getSharedPreferences(getActivity().getPackageName()+"_preferences", Context.MODE_PRIVATE);
        feedFilter[0] = einstellungen.getBoolean("cb_pref_feed0", true);
        feedFilter[1] = einstellungen.getBoolean("cb_pref_feed1", true);
        feedFilter[2] = einstellungen.getBoolean("cb_pref_feed2", true);
        feedFilter[3] = einstellungen.getBoolean("cb_pref_feed3", true);
        feedFilter[4] = einstellungen.getBoolean("cb_pref_feed4", true);

        geleseneArtikelausblenden = einstellungen.getBoolean("cb_pref_readed", false);
    }

    /**
     * Row count of the current cursor, shown as the action bar subtitle.
     */
    private int anzahlNews = 0;

    static Fragment newInstance() {
        Fragment fragment = new Frag_Neuigkeiten();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu callbacks below would not be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }
    

    /**
     * Only allocates feedFilter here; the stored preferences are applied later in onResume.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        lv_news = (ListView)v.findViewById(R.id.liste);
        feedFilter = new Boolean[FEED_URLS.length];
        Arrays.fill(feedFilter, true);

        return v;
    }


    //Menü Erzeugen
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.menu_fragment_news,menu);
    }


    //Reaktion auf Menüauswahl
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        // Stays true for the items handled here; anything else is passed to the superclass.
        boolean ergebnis = true;
        final SharedPreferences.Editor editor;
        SharedPreferences pref;

        pref = getActivity().getSharedPreferences(getActivity().getApplicationContext().getPackageName()+"_preferences",Context.MODE_PRIVATE);

        switch (menuItem.getItemId()){
            //Feeds aktualisieren
            case R.id.action_update:
                // Checks run in order: network reachable, service not already running, at least
                // one feed enabled. Only when all pass is the service started.
                if(!RBLTools.isNetworkReachable(getActivity(),true)) {
                    Toast.makeText(getActivity(),R.string.no_network_aviable,Toast.LENGTH_LONG).show();
                }else{
                    if(NewsDownloaderService.isRunning()){
                        Toast.makeText(getActivity(), "Aktualisierung der Feeds läuft bereits", Toast.LENGTH_LONG).show();
                    }else{
                        if(!(feedFilter[0] || feedFilter[1] || feedFilter[2] || feedFilter[3] || feedFilter[4])) {
                            Toast.makeText(getActivity(), R.string.no_feed_selektet, Toast.LENGTH_LONG).show();
                        }else {
                            // Builds the index list in the order 0, 3, 2, 1, 4. For example, feeds
                            // 0 and 3 enabled give "0,3," and then "0,3" once the trailing comma
                            // is cut. The earlier check guarantees at least one entry, so the
                            // string is never empty before the last character is removed.
                            String feedIndizes = "";
                            if (feedFilter[0]) {
                                feedIndizes += "" + "0" + ",";
                            }
                            if (feedFilter[3]) {
                                feedIndizes += "3" + ",";
                            }
                            if (feedFilter[2]) {
                                feedIndizes += "2" + ",";
                            }
                            if (feedFilter[1]) {
                                feedIndizes += "1" + ",";
                            }
                            if (feedFilter[4]) {
                                feedIndizes += "4" + ",";
                            }
                            feedIndizes = feedIndizes.substring(0, feedIndizes.length() - 1);

                            Toast.makeText(getActivity(), "Feeds werden im Hintergrund aktualisiert", Toast.LENGTH_LONG).show();
                            Intent i = new Intent(getActivity(), NewsDownloaderService.class);
                            // The index list travels to the service as the intent's data URI.
                            i.setData(Uri.parse(feedIndizes));
                            getActivity().startService(i);
                        }
                    }
                }
                break;
            // Sets the hide flag, rebuilds the selection, restarts the loader and stores
            // cb_pref_readed as true.
            case R.id.action_readeditems_show:
                geleseneArtikelausblenden = true;
                mCurSelect = getStringFeedFilter(feedFilter, geleseneArtikelausblenden);
                // The selection is read from mCurSelect when the loader is created, so mCurSelect
                // must be set before the restart.
                getActivity().getSupportLoaderManager().restartLoader(LoaderIndex.LOADER_NEUIGKEITEN, null, this);

                // commit writes synchronously, so the next leseFeedEinstellungen already sees this
                // value.
                editor = pref.edit();
                editor.putBoolean("cb_pref_readed", true);
                editor.commit();

                break;
            // Clears the hide flag, requeries and stores cb_pref_readed as false.
            case R.id.action_readeditems_hide:
                geleseneArtikelausblenden = false;
                mCurSelect = getStringFeedFilter(feedFilter, geleseneArtikelausblenden);
                getActivity().getSupportLoaderManager().restartLoader(LoaderIndex.LOADER_NEUIGKEITEN, null, this);

                editor = pref.edit();
                editor.putBoolean("cb_pref_readed", false);
                editor.commit();

                break;
            default:
                ergebnis = super.onOptionsItemSelected(menuItem);
                break;
        }
        return ergebnis;
    }

    /**
     * Returns null when every feed is enabled and read articles are shown, meaning no where
     * clause. It returns "readdone=0 " when only the read filter applies, and otherwise a feed
     * clause, combined with the read filter if set. Example: feeds 1 and 4 enabled and read hidden
     * give sum 2+16=18 and "readdone=0  AND (feedid=1 OR feedid=4)".
     */
    private String getStringFeedFilter(Boolean feedFilter[], Boolean geleseneArtikelausblenden){
        String feedSelektor = null;
        String sqlSelectionFilter = null;
        int feedSum = 0;


        //Überprüfe ob alle Feeds ausgewählt sind
        Boolean feedFilterAllBoolArray[] = new Boolean[feedFilter.length];
        Arrays.fill(feedFilterAllBoolArray,true);

        //Wenn gelesene ausgeblendet werden sollen
        if(geleseneArtikelausblenden){
            sqlSelectionFilter = "readdone=0 ";
        }

        // The feed clause is built only when at least one feed is disabled; with all feeds enabled
        // only the read filter, if any, remains.
        if(!Arrays.equals(feedFilter,feedFilterAllBoolArray)){

            if (feedFilter[0])
                feedSum = feedSum + 1;
            if (feedFilter[1])
                feedSum = feedSum + 2;
            if (feedFilter[2])
                feedSum = feedSum + 4;
            if (feedFilter[3])
                feedSum = feedSum + 8;
            if (feedFilter[4])
                feedSum = feedSum + 16;

            Log.d("KAN", "FeedSelektorSumme : " + feedSum);
            // feedSum is a bitmask with bit n set when feed n is enabled, e.g. feeds 0 and 2 give
            // 1+4=5 and "feedid=0 OR feedid=2". Sum 31 (all feeds) cannot reach this switch
            // because the all-true case is caught above.
            switch (feedSum) {
                // With no feed enabled the sum is 0, which shares its case with 1, so the query
                // still returns feed 0's articles; onResume shows a separate toast for this state.
                case 0:
                case 1:
                    feedSelektor = "feedid=0";
                    break;
                case 2:
                    feedSelektor = "feedid=1";
                    break;
                case 3:
                    feedSelektor = "feedid=0" + " OR " + "feedid=1";
                    break;
                case 4:
                    feedSelektor = "feedid=2";
                    break;
                case 5:
                    feedSelektor = "feedid=0" + " OR " + "feedid=2";
                    break;
                case 6:
                    feedSelektor = "feedid=1" + " OR " + "feedid=2";
                    break;
                case 7:
                    feedSelektor = "feedid=0" + " OR " + "feedid=1" + " OR " + "feedid=2";
                    break;
                case 8:
                    feedSelektor = "feedid=3";
                    break;
                case 9:
                    feedSelektor = "feedid=0" + " OR " + "feedid=3";
                    break;
                case 10:
                    feedSelektor = "feedid=1" + " OR " + "feedid=3";
                    break;
                case 11:
                    feedSelektor = "feedid=0" + " OR " + "feedid=1" + " OR " + "feedid=3";
                    break;
                case 12:
                    feedSelektor = "feedid=2" + " OR " + "feedid=3";
                    break;
                case 13:
                    feedSelektor = "feedid=0" + " OR " + "feedid=2" + " OR " + "feedid=3";
                    break;
                case 14:
                    feedSelektor = "feedid=1" + " OR " + "feedid=2" + " OR " + "feedid=3";
                    break;
                case 15:
                    feedSelektor = "feedid=0" + " OR " + "feedid=1" + " OR " + "feedid=2" + " OR " + "feedid=3";
                    break;
                case 16:
                    feedSelektor = "feedid=4";
                    break;
                case 17:
                    feedSelektor = "feedid=0" + " OR " + "feedid=4";
                    break;
                case 18:
                    feedSelektor = "feedid=1" + " OR " + "feedid=4";
                    break;
                case 19:
                    feedSelektor = "feedid=0" + " OR " + "feedid=1" + " OR " + "feedid=4";
                    break;
                case 20:
                    feedSelektor = "feedid=2" + " OR " + "feedid=4";
                    break;
                case 21:
                    feedSelektor = "feedid=0" + " OR " + "feedid=2" + " OR " + "feedid=4";
                    break;
                case 22:
                    feedSelektor = "feedid=1" + " OR " + "feedid=2" + " OR " + "feedid=4";
                    break;
                case 23:
                    feedSelektor = "feedid=0" + " OR " + "feedid=1" + " OR " + "feedid=2" + " OR " + "feedid=4";
                    break;
                case 24:
                    feedSelektor = "feedid=3" + " OR " + "feedid=4";
                    break;
                case 25:
                    feedSelektor = "feedid=0" + " OR " + "feedid=3" + " OR " + "feedid=4";
                    break;
                case 26:
                    feedSelektor = "feedid=1" + " OR " + "feedid=3" + " OR " + "feedid=4";
                    break;
                case 27:
                    feedSelektor = "feedid=0" + " OR " + "feedid=1" + " OR " + "feedid=3" + " OR " + "feedid=4";
                    break;
                case 28:
                    feedSelektor = "feedid=2" + " OR " + "feedid=3" + " OR " + "feedid=4";
                    break;
                case 29:
                    feedSelektor = "feedid=0" + " OR " + "feedid=2" + " OR " + "feedid=3" + " OR " + "feedid=4";
                    break;
                case 30:
                    feedSelektor = "feedid=1" + " OR " + "feedid=2" + " OR " + "feedid=3" + " OR " + "feedid=4";
                    break;
                case 31:
                    feedSelektor = "feedid=0" + " OR " + "feedid=1" + " OR " + "feedid=2" + " OR " + "feedid=3" + " OR " + "feedid=4";
                    break;
            }//Ende Switch

            // The feed clause is wrapped in parentheses so its ORs are not mixed with the AND of
            // the read filter.
            if (sqlSelectionFilter != null) {
                sqlSelectionFilter = sqlSelectionFilter + " AND " + "(" + feedSelektor + ")";
            } else {
                sqlSelectionFilter = feedSelektor;
            }
        }

        return sqlSelectionFilter;
    }


    //Liefert einen String mit dem Feedname zurück anhand des Integers
    final String getFeedName(Integer feed_id) {
        return FEED_NAMEN[feed_id];
    }


    //Aktualisiert die Aktionsleiste und setzt dort Titel und Artikelanzahl
    private void updateAnzeigeAnzahlNews(){
        if(this.getActivity()!=null) {
            ((ActionBarActivity) this.getActivity()).getSupportActionBar().setTitle(R.string.label_news);
            ((ActionBarActivity) this.getActivity()).getSupportActionBar().setSubtitle("Artikelanzahl: " + String.valueOf(anzahlNews));
        }
    }
    /**
     * Expects at least ten characters in YYYY-MM-DD form (year at 0–3, month at 5–6, day at 8–9)
     * and reorders them as DD.MM.YYYY; shorter input throws StringIndexOutOfBoundsException.
     */
    public static String convertDatum(String aDatum) {

        String resultDatum = "";
        resultDatum += aDatum.substring(8,10) + ".";
        resultDatum += aDatum.substring(5,7) + ".";
        resultDatum += aDatum.substring(0,4);

        return resultDatum;
    }

    /**
     * Creates an adapter with no cursor; the loader supplies one later. initLoader reuses an
     * existing loader with this ID, and onResume restarts it afterwards so the new selection
     * applies.
     */
    private void displayListView() {

        dataAdapter = new NewsCursorAdapter(getActivity(),null,0);
        lv_news.setAdapter(dataAdapter);
        getActivity().getSupportLoaderManager().initLoader(LoaderIndex.LOADER_NEUIGKEITEN,null,this);

        //Reaktion auf einen klick auf einen Artikel "Browser starten und News als gelesen markieren"
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                Log.d("KAN", "OnClick Neuigkeiten");
                Cursor newsCursor = (Cursor) listView.getItemAtPosition(position);
                long cursel_id = newsCursor.getLong(newsCursor.getColumnIndex("_id"));
                String cursel_link =  newsCursor.getString(newsCursor.getColumnIndex("link"));
                Integer cursel_feed_id =  newsCursor.getInt(newsCursor.getColumnIndex("feedid"));

                //Überprüfe ob der Link korrekt ist
                if(cursel_link == null || cursel_link.length() == 0) {
                    Toast.makeText(getActivity(), "Fehler - Keinen Link gefunden", Toast.LENGTH_SHORT).show();
                }else{
                    // The stored link is URI-decoded before it is parsed into the view intent.
                    cursel_link = Uri.decode(cursel_link);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(cursel_link));
                    startActivity(i);
                }

                //Als Gelesen markieren
                Uri markedNewsAsRead = Uri.parse(MyNewsContentProvider.CONTENT_URI+"/"+cursel_id);
                ContentValues contentValues = new ContentValues();
                contentValues.put("readdone", 1);
                contentValues.put("_id", cursel_id);
                getActivity().getContentResolver().update(markedNewsAsRead,contentValues,null,null);
            }
        });
    }
    //Erzeugt den Loader für die News-Liste
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // bindView and the click handler look up these columns by name, so renaming one requires
        // changing them too.
        String[] projection = new String[] {
                "_id",
                "title",
                "datum",
                "description",
                "feedid",
                "link",
                "readdone",
                "pubdate"
        };
        //Es wurde eine selection übergeben
        if(mCurSelect != null){
            CursorLoader cursorLoader = new CursorLoader(getActivity(),
                    MyNewsContentProvider.CONTENT_URI,projection,mCurSelect,null,null);

            return cursorLoader;
    //Es wurde KEINE selection übergeben
        }else{
            CursorLoader cursorLoader = new CursorLoader(getActivity(),
                        MyNewsContentProvider.CONTENT_URI,projection,null,null,null);

            return  cursorLoader;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor datacursor) {
        dataAdapter.swapCursor(datacursor);
        anzahlNews = dataAdapter.getCount();
        // The title is set only while the fragment is marked visible; setUserVisibleHint sets it
        // when the fragment becomes visible, so a hidden instance does not overwrite the current
        // title.
        if(this.getUserVisibleHint()) {
            updateAnzeigeAnzahlNews();
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader releases its cursor.
        dataAdapter.swapCursor(null);
    }

    /**
     * Order matters: read the preferences, rebuild mCurSelect, warn when no feed is enabled,
     * attach a fresh adapter, then restart the loader so onCreateLoader runs again with the new
     * selection.
     */
    @Override
    public void onResume(){
        super.onResume();
        leseFeedEinstellungen();
        mCurSelect = getStringFeedFilter(feedFilter,geleseneArtikelausblenden);

        //Wenn kein Feed gesetzt ist informiere den Nutzer
        if(!(feedFilter[0] || feedFilter[1] || feedFilter[2] || feedFilter[3] || feedFilter[4])) {
            Toast.makeText(getActivity(), R.string.no_feed_selektet, Toast.LENGTH_LONG).show();
        }

        displayListView();
        getActivity().getSupportLoaderManager().restartLoader(LoaderIndex.LOADER_NEUIGKEITEN,null,this);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            updateAnzeigeAnzahlNews();
        }
    }

    /**
     * Non-static inner class so that bindView can call the fragment's getFeedName.
     */
    public class NewsCursorAdapter extends CursorAdapter {

        private LayoutInflater mInflater;
        private int mTitleIndex;
        private int mDateIndex;
        private int mDescIndex;
        private int mFeedIndex;
        private int mReadIndex;
        private int mSelectedPosition = 0;

        public NewsCursorAdapter (Context context,Cursor c, int flags){
            super(context,c,flags);
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public void bindView(View v, Context context, Cursor cursor) {
            mTitleIndex = cursor.getColumnIndex("title");
            mDateIndex = cursor.getColumnIndex("datum");
            mDescIndex = cursor.getColumnIndex("description");
            mFeedIndex = cursor.getColumnIndex("feedid");
            mReadIndex = cursor.getColumnIndex("readdone");

            //Gelesene Artikel ausgrauen
            Integer readedMarker = cursor.getInt(mReadIndex);
            RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.rootNews);
            // A row with readdone equal to 1 puts its root layout into the disabled state; how
            // that state looks is defined in the layout resources.
            if(readedMarker == 1){
                rl.setEnabled(false);
            }else{
                rl.setEnabled(true);
            }

            //XML Indizes suchen
            TextView newsTitleTV = (TextView) v.findViewById(R.id.news_title);
            TextView newsDescriptionTV = (TextView) v.findViewById(R.id.news_text);
            TextView newsDatumTV = (TextView) v.findViewById(R.id.news_datum);
            TextView newsQuellTV = (TextView) v.findViewById(R.id.news_quelle);
            ImageView newsIcon = (ImageView) v.findViewById(R.id.news_icon);

            //Icon Ermitteln
            int feedIdIndex = cursor.getInt(mFeedIndex);
            newsIcon.setImageResource(Frag_Neuigkeiten.FEED_ICONS[feedIdIndex]);

            //Einträge Befüllen
            newsTitleTV.setText(cursor.getString(mTitleIndex));

            // Starts with an empty Spanned. Any exception while converting the description
            // replaces it with an error text, so one bad row does not break the list.
            Spanned newsDescription = Html.fromHtml("");
            try {
                newsDescription=Html.fromHtml(cursor.getString(mDescIndex));
            }catch(Exception e){
                Log.e("KAN","Fehler beim HTML konvert");
                newsDescription=Html.fromHtml("Fehler beim Lesen der Daten");
            }
            newsDescriptionTV.setText((newsDescription));

            // Relies on the datum column matching the format convertDatum expects.
            newsDatumTV.setText(Frag_Neuigkeiten.convertDatum(cursor.getString(mDateIndex)));

            newsQuellTV.setText(getFeedName(cursor.getInt(mFeedIndex)));
            // Same feedid index as the icon and the source name.
            newsQuellTV.setTextColor(Frag_Neuigkeiten.feedColorlist[cursor.getInt(mFeedIndex)]);
        }


        /**
         * Stores the position and calls notifyDataSetChanged so the list rebinds its visible rows.
         */
        public void setSelectedPosition(int pos) {
            mSelectedPosition = pos;
            // inform the view of this change
            notifyDataSetChanged();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            return mInflater.inflate(R.layout.news_item,viewGroup,false);
        }


    }

}
