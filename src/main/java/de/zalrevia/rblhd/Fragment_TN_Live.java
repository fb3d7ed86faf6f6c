/*
 * Hosts four web pages in tabs, each a Frag_Webkit given a fixed address, with titles taken from
 * topnavigation by index. Views are looked up in onCreateView, pages and adapter are built in
 * onActivityCreated, and onResume resets the action bar text.
 */
package de.zalrevia.rblhd;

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

import java.util.List;
import java.util.Vector;

public class Fragment_TN_Live extends Fragment {

	private PagerAdapter mPagerAdapter;
	ViewPager viewpager;
	PagerSlidingTabStrip tabs;

	/**
	 * Four titles for the four pages added below; a new page needs its title at the same index.
	 */
	private final String[] topnavigation = {"Liveticker", "Fan-Radio", "Livestream", "Training"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rl = inflater.inflate(R.layout.fragment_tn_main, container, false);

		viewpager = (ViewPager)rl.findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip)rl.findViewById(R.id.tabs);

		return rl;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Frag_Webkit.newInstance("http://ticker-portal.example/liveticker.html?mobile=true"));
		fragments.add(Frag_Webkit.newInstance("http://radio-portal.example/"));
		fragments.add(Frag_Webkit.newInstance("http://ticker-portal.example/mobile/fanapp2014/update_livespiele.php"));
		fragments.add(Frag_Webkit.newInstance("http://www.team-portal.example/saison/schedules.html"));
		// getChildFragmentManager makes the pages children of this fragment, so they follow its
		// lifecycle rather than the activity's.
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments, topnavigation);

		viewpager.setAdapter(mPagerAdapter);

		// 4 dp converted to pixels and truncated to int: at density 1.5 this gives 6 px, at
		// density 2.0 it gives 8 px.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics()); 
		viewpager.setPageMargin(pageMargin);

		tabs.setViewPager(viewpager);
		tabs.setIndicatorColorResource(R.color.tab_indikator);
	}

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
