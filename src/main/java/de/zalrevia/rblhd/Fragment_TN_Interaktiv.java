/*
 * Builds a three-tab screen. onCreateView inflates the shared tab layout and keeps its pager and
 * tab strip. onActivityCreated fills the pager with three Fragment_Dummy pages titled from
 * topnavigation and binds the strip to it. wechsleTab later switches tabs after a short delay.
 */
package de.zalrevia.rblhd;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import java.util.List;
import java.util.Vector;

public class Fragment_TN_Interaktiv extends Fragment {

	private PagerAdapter mPagerAdapter;
	ViewPager viewpager;
	PagerSlidingTabStrip tabs;
	/**
	 * Titles are matched to pages by index, so this array and the fragment list built below need
	 * the same length and order.
	 */
	private final String[] topnavigation = {"Umfrage", "Tor des Monats", "Spielernoten"};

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
		// Fragment.instantiate creates each page by reflection from the class name, so
		// Fragment_Dummy needs a public no-argument constructor.
		fragments.add(Fragment.instantiate(getActivity(), Fragment_Dummy.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(), Fragment_Dummy.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(), Fragment_Dummy.class.getName()));
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(),	fragments, topnavigation);

		// The adapter has to be set before tabs.setViewPager, because the strip reads it from the
		// pager to build one tab per page and fails if there is none.
		viewpager.setAdapter(mPagerAdapter);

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

}
