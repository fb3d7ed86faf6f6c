/*
 * Hosts the navigation drawer and the content frame of the start screen. Each menu entry carries
 * an id that waehleEintrag splits into a section (id / 100) and a tab (id % 100). Three sections
 * start their own activity. The others are built by erzeugeAbschnitt, swapped into the content
 * frame only when the section changes, and then given the tab through wechsleTab.
 * aktuellerAbschnitt remembers the section shown, so switching tabs inside it reuses the fragment.
 * The activity also gives its fragments a shared progress bar, the stored notice text and the time
 * of the last full update.
 */
package de.zalrevia.rblhd;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import de.zalrevia.rblhd.objekte.NavDrawerAdapter;
import de.zalrevia.rblhd.objekte.NavDrawerItem;
import de.zalrevia.rblhd.objekte.NavMenuItem;
import de.zalrevia.rblhd.objekte.NavMenuSection;
import de.zalrevia.rblhd.service.UpdateService;

import java.io.File;

/**
 * Startaktivitaet: Navigationsleiste, deren Eintraege die Abschnitte in den Inhaltsbereich laden
 * oder eine Aktivitaet starten.
 */
public class Act_Startseite extends ActionBarActivity {
	// Abschnitte; die id eines Menuepunkts ist Abschnitt * 100 + Tab
	static final int MAIN = 0;
	/**
	 * Each constant is the hundreds part of a menu id, so the values must stay distinct for the
	 * switches in waehleEintrag and erzeugeAbschnitt to tell them apart.
	 */
	static final int VEREIN = 1;
	static final int FANCLUBS = 2;
	static final int SONSTIGES = 3;
	static final int DATENINFO = 4;
	static final int EINSTELLUNGEN = 5;
	static final int LIGATEAMS = 6;
	static final int NEWS = 7;
	static final int LIVE = 8;
	static final int LINKS = 9;
	static final int MEDIA = 10;
	static final int INTERAKTIV = 11;
	static final int STATISTIK = 12;
	static final int U23 = 13;
	static final int PUSH = 14;
	static final int SPIELINFO = 15;

	/**
	 * The position of a clicked row indexes this array directly, so the adapter must keep this
	 * order. Tabs must stay below 100 for the split in waehleEintrag to work, e.g. "Pressearchiv"
	 * is 7 * 100 + 2 = 702.
	 */
	final NavDrawerItem[] menu = {
			new NavMenuSection("RB Leipzig"),
			new NavMenuItem(MAIN * 100, "Startseite", R.drawable.ic_menu_punkt),
			new NavMenuItem(MAIN * 100 + 1, "Spieltag", R.drawable.ic_menu_punkt),
			new NavMenuItem(SPIELINFO * 100, "Spielinfo", R.drawable.ic_menu_punkt),
			new NavMenuItem(MAIN * 100 + 2, "Tabelle", R.drawable.ic_menu_punkt),
			new NavMenuItem(MAIN * 100 + 3, "Spielplan", R.drawable.ic_menu_punkt),
			new NavMenuItem(MAIN * 100 + 4, "Kader", R.drawable.ic_menu_punkt),
			new NavMenuSection("News"),
			new NavMenuItem(NEWS * 100, "Neuigkeiten", R.drawable.ic_menu_punkt),
			new NavMenuItem(NEWS * 100 + 1, "Artikelarchiv", R.drawable.ic_menu_punkt),
			new NavMenuItem(NEWS * 100 + 2, "Pressearchiv", R.drawable.ic_menu_punkt),
			new NavMenuItem(NEWS * 100 + 3, "Twitter", R.drawable.ic_menu_punkt),
			new NavMenuItem(U23 * 100, "U23", R.drawable.ic_menu_punkt),
			new NavMenuSection("Live"),
			new NavMenuItem(LIVE * 100, "Liveticker", R.drawable.ic_menu_punkt),
			new NavMenuItem(LIVE * 100 + 1, "Fan-Radio", R.drawable.ic_menu_punkt),
			new NavMenuItem(LIVE * 100 + 2, "Livestream", R.drawable.ic_menu_punkt),
			new NavMenuItem(LIVE * 100 + 3, "Training", R.drawable.ic_menu_punkt),
			new NavMenuSection("Mehr"),
			new NavMenuItem(LINKS * 100, "Vereinslinks", R.drawable.ic_menu_punkt),
			new NavMenuItem(LINKS * 100 + 1, "Fanclub-Links", R.drawable.ic_menu_punkt),
			new NavMenuItem(LINKS * 100 + 2, "Foto-Links", R.drawable.ic_menu_punkt),
			new NavMenuItem(LINKS * 100 + 3, "Fu\u00dfball-Links", R.drawable.ic_menu_punkt),
			new NavMenuItem(MEDIA * 100, "Medien", R.drawable.ic_menu_punkt),
			new NavMenuItem(INTERAKTIV * 100, "Interaktiv", R.drawable.ic_menu_punkt),
			new NavMenuItem(STATISTIK * 100, "Statistik", R.drawable.ic_menu_punkt),
			new NavMenuSection("Verein"),
			new NavMenuItem(VEREIN * 100, "Verein", R.drawable.ic_menu_punkt),
			new NavMenuItem(FANCLUBS * 100, "Fanclubs", R.drawable.ic_menu_punkt),
			new NavMenuItem(LIGATEAMS * 100, "Liga-Teams", R.drawable.ic_menu_punkt),
			new NavMenuSection("App"),
			new NavMenuItem(PUSH * 100, "Push-Nachrichten", R.drawable.ic_menu_punkt),
			new NavMenuItem(EINSTELLUNGEN * 100, "Einstellungen", R.drawable.ic_menu_punkt),
			new NavMenuItem(DATENINFO * 100, "Dateninfo", R.drawable.ic_menu_punkt),
			new NavMenuItem(SONSTIGES * 100, "\u00dcber die App", R.drawable.ic_menu_punkt) };

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private ProgressBar smoothPBar;
	/**
	 * -1 matches no section, so the first selection always builds a fragment.
	 */
	private int aktuellerAbschnitt = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startseite);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		smoothPBar = (ProgressBar) findViewById(R.id.smooth_pbar);

		mDrawerList.setAdapter(new NavDrawerAdapter(this, R.layout.drawer_item, menu));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast assumes the clicked row is a NavMenuItem, not a section heading.
				waehleEintrag(((NavMenuItem) menu[position]).getId());
			}
		});

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// On recreation the fragment manager restores the content fragment, so only a fresh start
		// selects the start page (id 0).
		if (savedInstanceState == null) {
			waehleEintrag(MAIN * 100);
		}
	}

	/**
	 * Zeigt den Abschnitt des Menuepunkts und schaltet auf seinen Tab, oder startet seine
	 * Aktivitaet.
	 */
	void waehleEintrag(int id) {
		// Integer division: 702 / 100 = 7, which is NEWS.
		int abschnitt = id / 100;
		mDrawerLayout.closeDrawer(mDrawerList);
		// These sections leave the content frame and aktuellerAbschnitt as they are.
		if (abschnitt == EINSTELLUNGEN || abschnitt == PUSH || abschnitt == SPIELINFO) {
			startActivity(new Intent(this, abschnitt == PUSH ? Act_Push.class
					: abschnitt == SPIELINFO ? Act_Spielinfo.class : Act_Einstellungen.class));
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.content_frame);
		// After a restart aktuellerAbschnitt is -1 again, so the first choice replaces even a
		// restored fragment of the same section. The null check covers an empty frame.
		if (abschnitt != aktuellerAbschnitt || fragment == null) {
			fragment = erzeugeAbschnitt(abschnitt);
			// commit is scheduled rather than run at once, so wechsleTab below may reach the new
			// fragment before it is attached.
			fm.beginTransaction().replace(R.id.content_frame, fragment).commit();
			aktuellerAbschnitt = abschnitt;
		}
		// The remainder is the tab, e.g. 702 % 100 = 2.
		wechsleTab(fragment, id % 100);
	}

	/**
	 * MAIN and any section without its own case fall through to the start fragment. EINSTELLUNGEN,
	 * PUSH and SPIELINFO never arrive here, because waehleEintrag returns early for them.
	 */
	private Fragment erzeugeAbschnitt(int abschnitt) {
		switch (abschnitt) {
		case FANCLUBS:
			return new Fragment_TN_FanClubs();
		case SONSTIGES:
			return new Fragment_TN_Sonstiges();
		case DATENINFO:
			return Frag_Dateninfo.newInstance();
		case LIGATEAMS:
			return new Frag_LigaTeams();
		case VEREIN:
			return new Fragment_TN_Verein();
		case NEWS:
			return new Fragment_TN_News();
		case LIVE:
			return new Fragment_TN_Live();
		case LINKS:
			return new Fragment_TN_Links();
		case MEDIA:
			return new Fragment_TN_Media();
		case INTERAKTIV:
			return new Fragment_TN_Interaktiv();
		case STATISTIK:
			return new Fragment_TN_Statistik();
		case U23:
			return new Fragment_TN_U23();
		default:
			return new Fragment_TN_Main();
		}
	}

	private void wechsleTab(Fragment fragment, int tab) {
		// Fragments without a branch here, such as those for DATENINFO, LIGATEAMS, STATISTIK and
		// U23, never receive the tab.
		if (fragment instanceof Fragment_TN_Main) {
			((Fragment_TN_Main) fragment).wechsleTab(tab);
		} else if (fragment instanceof Fragment_TN_News) {
			((Fragment_TN_News) fragment).wechsleTab(tab);
		} else if (fragment instanceof Fragment_TN_Live) {
			((Fragment_TN_Live) fragment).wechsleTab(tab);
		} else if (fragment instanceof Fragment_TN_Links) {
			((Fragment_TN_Links) fragment).wechsleTab(tab);
		} else if (fragment instanceof Fragment_TN_Media) {
			((Fragment_TN_Media) fragment).wechsleTab(tab);
		} else if (fragment instanceof Fragment_TN_Interaktiv) {
			((Fragment_TN_Interaktiv) fragment).wechsleTab(tab);
		} else if (fragment instanceof Fragment_TN_Verein) {
			((Fragment_TN_Verein) fragment).wechsleTab(tab);
		} else if (fragment instanceof Fragment_TN_FanClubs) {
			((Fragment_TN_FanClubs) fragment).wechsleTab(tab);
		} else if (fragment instanceof Fragment_TN_Sonstiges) {
			((Fragment_TN_Sonstiges) fragment).wechsleTab(tab);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Brings the toggle icon in line with the drawer state restored in onCreate.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lets the toggle reload its resources for the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button to open or close the drawer. Other items go to the
		// default handling.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	public boolean getWappenModus() {
		return RBLTools.holeWappenModus(this);
	}

	public String getWichtigeNachricht() {
		// Falls back to an empty string when no notice is stored.
		return Act_Einstellungen.getAnwendungsEinstellungen(this).getString("wichtigerHinweis", "");
	}

	public void zeigeSmoothPBar() {
		smoothPBar.setVisibility(View.VISIBLE);
	}

	public void versteckeSmoothPBar() {
		// GONE rather than INVISIBLE, so the hidden bar takes no layout space.
		smoothPBar.setVisibility(View.GONE);
	}

	/**
	 * Zeitpunkt des letzten vollstaendigen Updates: das aeltere der Dateien, die es zuletzt
	 * schreibt (Tabelle und Spielplan), 0 wenn eine fehlt.
	 */
	public long getLastUpdatedAll() {
		// e.g. the table written at 5000 and the schedule at 4000 gives 4000.
		return Math.min(new File(getFilesDir(), UpdateService.RBL_TABELLE).lastModified(),
				new File(getFilesDir(), UpdateService.RBL_SPIELTAGE).lastModified());
	}
}
