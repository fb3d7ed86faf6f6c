/*
 * Builds the main five-tab screen of start page, match day, table, schedule and squad fragments;
 * the match-day page is created with a mode read from the host Act_Startseite. After binding the
 * adapter and tab strip it shows page 0. wechsleTab switches pages 300 ms after it is called.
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

public class Fragment_TN_Main extends Fragment {

	private PagerAdapter mPagerAdapter;
	ViewPager viewpager;
	PagerSlidingTabStrip tabs;
	private final String[] topnavigation = {"Startseite", "Spieltag", "Tabelle", "Spielplan", "Kader"};
	int currentPosition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rl = inflater.inflate(R.layout.fragment_tn_main, container, false);

		viewpager = (ViewPager)rl.findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip)rl.findViewById(R.id.tabs);

		return rl;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Frag_Startseite.newInstance());
		// The host must be an Act_Startseite, otherwise this cast throws ClassCastException.
		fragments.add(Frag_Spieltag.newInstance(((Act_Startseite)getActivity()).getWappenModus()));
		fragments.add(Frag_Tabelle.newInstance());
		fragments.add(Frag_Spielplan.newInstance());
		fragments.add(Frag_Kader.newInstance());
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments, topnavigation);
		viewpager.setAdapter(mPagerAdapter);

		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics());
		viewpager.setPageMargin(pageMargin);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
		}

		// tabs.setViewPager reads the pager's adapter, so it has to follow setAdapter.
		tabs.setViewPager(viewpager);
		tabs.setIndicatorColorResource(R.color.tab_indikator);

		viewpager.setCurrentItem(0);

	}


	/**
	 * Posts the switch to a Handler on the calling thread's Looper and runs it 300 ms later.
	 * viewpager is null only if onCreateView has not run, and then nothing happens. setCurrentItem
	 * clamps an out-of-range position to the nearest page, so 7 selects page 4 here.
	 */
	public void wechsleTab(final int position) {
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(viewpager != null){
					viewpager.setCurrentItem(position);
					tabs.notifyDataSetChanged();
				}
			}
		}, 300);
	}

	@Override
	public void onResume() {
		super.onResume();
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
		((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.app_untertitel);
	}

}
