/*
 * Shows the archived push messages in a list fed by a cursor loader, and lets the user filter
 * them, delete one message with a long click, or delete all of them. The filter index (0, 1 or 2)
 * is kept in shared preferences and turned into a SQL selection in mCurSelect. onCreateLoader
 * reads that selection, so every filter change restarts the loader instead of reusing the old one.
 * The static datasource is shared by the activity and the static loader class, which builds its
 * own if the field is still null. The adapter binds each row, picks an icon from the sender and
 * action code, and reformats the date.
 */
package de.zalrevia.rblhd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBarActivity;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.zalrevia.rblhd.objekte.LoaderIndex;
import de.zalrevia.rblhd.providers.Push_DataSource;

/**
 * Lists stored push messages through the push archive's cursor loader, filtered by a choice that
 * survives restarts in shared preferences.
 */
public class Act_Push extends ActionBarActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    String message = "TextMsg: ";
    TextView tv_textmessage;

    ListView lv_push;
    private PushCursorAdapter dataAdapter;
    /**
     * Static so the static PushCursorLoader can reach it; it is opened in onCreate and closed in
     * onDestroy.
     */
    static Push_DataSource datasource = null;
    /**
     * Row count of the last loaded cursor, shown in brackets in the action bar subtitle.
     */
    private int anzahlPushMsg = 0;
    /**
     * Stored filter index: 0 shows everything, while 1 and 2 select the conditions built in
     * getStringPushFilter.
     */
    private int filterPush = 0;
    /**
     * SQL selection for the current filter, or null for all rows; it is read each time a loader is
     * created.
     */
    private String mCurSelect = null;

    private SharedPreferences rblEinstellungen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_push);

        tv_textmessage = (TextView) findViewById(R.id.tv_message);

        this.getSupportActionBar().setSubtitle(R.string.label_pushnachrichten);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        datasource = new Push_DataSource(this);

        lv_push = (ListView) findViewById(R.id.lv_push);

        // Preferences file named after the package plus _preferences. The filter is read here,
        // before onStart creates the loader, so the first load already uses it.
        rblEinstellungen = getSharedPreferences(getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        filterPush = rblEinstellungen.getInt("filterPush", 0);
        mCurSelect = getStringPushFilter(filterPush);

        lv_push.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View v, int arg2,
                                    long id) {
                Toast.makeText(Act_Push.this, R.string.tst_pushmitklick,
                        Toast.LENGTH_SHORT).show();
            }
        });
        lv_push.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long id) {
                // The id passed in is the row id the CursorAdapter takes from the cursor.
                // Restarting the loader after the delete queries again, so the row disappears and
                // the count updates. Returning true consumes the long press, so the short-click
                // toast does not fire as well.
                if (datasource != null) {
                    datasource.delete(id);
                    getSupportLoaderManager().restartLoader(LoaderIndex.LOADER_PUSH_ARCHIV, null, Act_Push.this);
                }
                return true;
            }
        });

    }

    /**
     * Maps a filter index to a selection: 0 gives null (no filter), 1 gives action=0 and 2 gives
     * action>0. Any other value also gives null, so all rows are shown.
     */
    private String getStringPushFilter(int selection) {
        String selfilter = null;
        switch (selection) {
            case 0:
                // Alle
                selfilter = null;
                break;
            case 1:
                selfilter = "action=0";
                break;
            case 2:
                selfilter = "action>0";
                break;
        }
        return selfilter;
    }

    /**
     * Updates both fields and the preferences, then restarts the loader, because initLoader would
     * keep the loader that was built with the old mCurSelect. commit writes synchronously before
     * the reload starts.
     */
    private void setNewFilter(int selection) {
        filterPush = selection;
        mCurSelect = getStringPushFilter(filterPush);

        SharedPreferences.Editor editor = rblEinstellungen.edit();
        editor.putInt("filterPush", selection);
        editor.commit();
        getSupportLoaderManager().restartLoader(LoaderIndex.LOADER_PUSH_ARCHIV, null, Act_Push.this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start: it builds a fresh adapter and attaches it. initLoader reuses an
        // existing loader and delivers its data again, so the new adapter gets filled.
        displayListView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Closes the shared datasource opened in onCreate.
        if (datasource != null)
            datasource.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts on every resume so messages stored while the screen was hidden appear; this
        // runs after the initLoader call from onStart.
        getSupportLoaderManager().restartLoader(LoaderIndex.LOADER_PUSH_ARCHIV, null, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_push, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Ticks the menu entry that matches the stored filter each time the menu is prepared, so
        // the right entry is checked after a restart too.
        switch (filterPush) {
            case 0:
                menu.findItem(R.id.push_sub_alle).setChecked(true);
                break;
            case 1:
                menu.findItem(R.id.push_sub_nurfussball).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.push_sub_nurnews).setChecked(true);
                break;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean erg = true;

        switch (item.getItemId()) {
            case R.id.push_sub_alle:
                item.setChecked(true);
                setNewFilter(0);
                break;
            case R.id.push_sub_nurfussball:
                item.setChecked(true);
                setNewFilter(1);
                break;
            case R.id.push_sub_nurnews:
                item.setChecked(true);
                setNewFilter(2);
                break;
            // Deleting everything asks for confirmation first, in askDeletePushDB.
            case R.id.push_sub_loeschen:
                askDeletePushDB();
                break;
            default:
                // Any other item, such as the Up button, goes to the default handling.
                erg = super.onOptionsItemSelected(item);
                break;
        }
        return erg;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // call the overridden default code
        super.onNewIntent(intent);
        // then do the custom code
        setIntent(intent);
    }

    private void displayListView() {
        // Starts without a cursor; onLoadFinished swaps one in.
        dataAdapter = new PushCursorAdapter(this, null, 0);

        lv_push.setAdapter(dataAdapter);
        getSupportLoaderManager().initLoader(LoaderIndex.LOADER_PUSH_ARCHIV, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        // Uses the application context so the loader does not hold this activity, and takes the
        // filter as it is at this moment.
        return new PushCursorLoader(getApplicationContext(), mCurSelect);

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the old cursor; the loader that owns it takes care of that.
        dataAdapter.swapCursor(data);

        try {
            // Counts the rows after the swap; for example, 12 rows give the label followed by
            // (12).
            anzahlPushMsg = dataAdapter.getCount();
            updateAnzeigeAnzahlArtikel();
        } catch (Exception e) {
            anzahlPushMsg = 0;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        dataAdapter.swapCursor(null);
    }



    /**
     * Rewrites the subtitle as the label plus the count in brackets, and is skipped when there is
     * no action bar.
     */
    private void updateAnzeigeAnzahlArtikel() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(
                    getString(R.string.label_pushnachrichten) + " (" + String.valueOf(anzahlPushMsg) + ")");
        }
    }

    /**
     * Shows a yes/no dialog. Only yes calls deleteAll and reloads the list; either button just
     * closes the dialog afterwards.
     */
    public void askDeletePushDB() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Löschen");
        builder.setMessage("Wirklich alle Push-Nachrichten löschen?");
        builder.setCancelable(true);
        builder.setPositiveButton("Ja",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (datasource != null) {
                            datasource.deleteAll();
                            getSupportLoaderManager().restartLoader(LoaderIndex.LOADER_PUSH_ARCHIV, null, Act_Push.this);
                        }
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("Nein",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();

        alert.show();
    }


    /**
     * Runs the query off the main thread. The selection is fixed when the loader is built, so a
     * changed filter needs a new loader.
     */
    static class PushCursorLoader extends CursorLoader {
        String sqlFilter = null;
        Context clcontext;

        public PushCursorLoader(Context context, String bes) {
            super(context);
            sqlFilter = bes;
            clcontext = context;
        }

        @Override
        protected Cursor onLoadInBackground() {
            if (datasource == null)
                datasource = new Push_DataSource(clcontext);

            // A null filter loads every message; otherwise the selection string is passed on to
            // the datasource.
            if (sqlFilter == null || datasource == null)
                return datasource.getAllPushMsgCursor();
            else
                return datasource.getFilterPushMsgCursor(sqlFilter);
        }

    }


    /**
     * Binds one archived message per row into the dt_pushinfospalte layout.
     */
    public class PushCursorAdapter extends CursorAdapter {
        private LayoutInflater mInflater;
        private int mActionIndex;
        private int mHeadlineIndex;
        private int mContentIndex;
        private int mDatumIndex;
        private int mUserIndex;
        private int action;
        private String user;

        private int mSelectedPosition = 0;

        public PushCursorAdapter(Context context, Cursor c,
                                 int flags) {
            super(context, c, flags);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            // Column indices are looked up again for each row; the cursor must contain all five of
            // these columns.
            mActionIndex = cursor.getColumnIndex("action");
            mHeadlineIndex = cursor.getColumnIndex("headline");
            mContentIndex = cursor.getColumnIndex("content");
            mDatumIndex = cursor.getColumnIndex("datum");
            mUserIndex = cursor.getColumnIndex("user");

            ImageView typIcon = (ImageView) view.findViewById(R.id.im_icon);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_message);
            TextView tv_headline = (TextView) view
                    .findViewById(R.id.tv_headline);
            TextView tv_info = (TextView) view.findViewById(R.id.tv_datum);

            tv_headline.setText(cursor.getString(mHeadlineIndex));
            tv_content.setText(cursor.getString(mContentIndex));
            // Turns web addresses in the text into links. Clearing the movement method afterwards
            // keeps taps on the row going to the list rather than being taken by the text view.
            Linkify.addLinks(tv_content, Linkify.WEB_URLS);
            tv_content.setMovementMethod(null);

            action = cursor.getInt(mActionIndex);
            user = cursor.getString(mUserIndex);

            // The second line shows the sender under the formatted date.
            tv_info.setText(convertDatum(cursor.getString(mDatumIndex))
                    + "\n" + user);

            // Default icon, replaced below for one fixed developer account and for the live-ticker
            // sender.
            typIcon.setImageResource(R.drawable.pushic_fvf);

            // Sender names are compared without regard to case.
            if (user.equalsIgnoreCase("philtersoftware")) {
                // hier Icon für Entwicklermeldungen einstellen
                typIcon.setImageResource(R.drawable.iconrbsmall);
            } else if (user.equalsIgnoreCase("Liveticker")) {
                // hier Icon vom Typ abhängig machen
                switch (action) {
                    // For live-ticker messages each listed action code has its own icon; codes
                    // that are not listed keep the default icon.
                    case 1:
                        typIcon.setImageResource(R.drawable.pushic_goal);
                        break;
                    case 2:
                        typIcon.setImageResource(R.drawable.pushic_changekapitaen);
                        break;
                    case 3:
                        typIcon.setImageResource(R.drawable.pushic_torwart_raus);
                        break;
                    case 4:
                        typIcon.setImageResource(R.drawable.pushic_changetrainer);
                        break;
                    case 5:
                        typIcon.setImageResource(R.drawable.pushic_spielkarte);
                        break;
                    case 11:
                        typIcon.setImageResource(R.drawable.pushic_corner);
                        break;
                    case 12:
                        typIcon.setImageResource(R.drawable.pushic_halbzeit);
                        break;
                    case 13:
                        typIcon.setImageResource(R.drawable.pushic_freekick);
                        break;
                    case 14:
                        typIcon.setImageResource(R.drawable.pushic_torwart_rein);
                        break;
                }
            }

        }

        /**
         * Rebuilds the date from fixed character positions, so the input needs at least 16
         * characters. For example, yyyy-MM-dd HH:mm becomes dd.MM.yyyy - HH:mm Uhr.
         */
        public String convertDatum(String datum) {
            String erg = datum.substring(8, 10) + ".";
            erg += datum.substring(5, 7) + ".";
            erg += datum.substring(0, 4) + " - ";
            erg += datum.substring(11, 16);
            erg += " Uhr";
            return erg;
        }

        /**
         * Stores the position and redraws all rows.
         */
        public void setSelectedPosition(int position) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated against the parent to get its layout params but not attached, as
            // AdapterView requires.
            return mInflater.inflate(R.layout.dt_pushinfospalte, parent, false);
        }

    }
}
