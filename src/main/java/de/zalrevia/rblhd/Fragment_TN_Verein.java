/*
 * Shows the club section as five tabs of local HTML pages, each a Frag_Web loading one asset file.
 * onCreateView keeps the pager and tab strip, onActivityCreated builds the pages and wires
 * adapter, strip and zoom-out animation, and onResume sets the action bar title. wechsleTab lets
 * other code jump to a tab by index; it only acts once the view exists.
 */
package de.zalrevia.rblhd;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import de.zalrevia.rblhd.objekte.ZoomOutPageTransformer;

import java.util.List;
import java.util.Vector;

public class Fragment_TN_Verein extends Fragment {
	/**
	 * Titles for the five tabs; index 0 is history and index 4 tickets, the indices wechsleTab
	 * expects.
	 */
	private final String[] topnavigation = new String[] { "Geschichte", "Erfolge", "Stadion", "Fanshop", "Tickets" };

	PagerSlidingTabStrip tabs;
	ViewPager viewpager;

	private PagerAdapter mPagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragm_top_navigation, container, false);

		viewpager = (ViewPager) view.findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		List<Fragment> fragments = new Vector<>();
		// Resource 0 makes each Frag_Web load its asset URL instead of a raw resource.
		// The asset order must match topnavigation: history, honours, stadium, shop, tickets.
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/geschichte.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/erfolge.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/stadion.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fanshop.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/tickets.html"));

		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments, topnavigation);

		viewpager.setAdapter(mPagerAdapter);

		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
				.getDisplayMetrics());
		viewpager.setPageMargin(pageMargin);

		tabs.setViewPager(viewpager);
		tabs.setIndicatorColorResource(R.color.veilchenblau);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
		}

	}

	/**
	 * Methode wechselt nach kurzer Verzögerung auf das angegebene Tab
	 * 
	 * @param auswahl
	 *            das Tab auf das geschaltet werden soll
	 */
	public void wechsleTab(final int auswahl){
		// The Handler posts to the looper of the calling thread, so wechsleTab must be called from
		// a thread that has one, normally the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// viewpager stays null until onCreateView has run, so a switch that fires before
				// the view exists does nothing.
				if (viewpager != null) {
					viewpager.setCurrentItem(auswahl);
					// Rebuilds the tab strip from the adapter after the page change.
					tabs.notifyDataSetChanged();
				}
			}

		}, 300);
	}


	@Override
	public void onResume() {
		super.onResume();

		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_erg_table);
		((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.verein);

	}

}
