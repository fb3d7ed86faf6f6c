/*
 * Builds a three-tab screen of Fragment_Dummy pages titled from topnavigation, using the shared
 * tab layout. Views are found in onCreateView, pages and adapter are created in onActivityCreated,
 * and onResume resets the action bar text.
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

public class Fragment_TN_Media extends Fragment {

	private PagerAdapter mPagerAdapter;
	ViewPager viewpager;
	PagerSlidingTabStrip tabs;
	private final String[] topnavigation = {"Bildergalerie", "Videos", "Audioplayer"};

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
		// Each call makes a separate instance, because one fragment object cannot sit on two pages
		// of the pager.
		fragments.add(Fragment.instantiate(getActivity(), Fragment_Dummy.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(), Fragment_Dummy.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(), Fragment_Dummy.class.getName()));
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments, topnavigation);

		// Setting the adapter first lets tabs.setViewPager below build one tab per page from it.
		viewpager.setAdapter(mPagerAdapter);

		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics()); 
		viewpager.setPageMargin(pageMargin);

		tabs.setViewPager(viewpager);
		tabs.setIndicatorColorResource(R.color.tab_indikator);
	}

	/**
	 * The Runnable reads viewpager and tabs when it runs, 300 ms after the call, not when it is
	 * posted, so it uses whatever views the fragment holds at that moment.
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
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
		((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.app_untertitel);
	}

}
