/*
 * Shows the statistics section as swipeable tabs: onCreateView inflates the shared top-navigation
 * layout and keeps its pager and tab strip, and onActivityCreated, which runs after it, fills the
 * pager with one page per title and links the strip to the pager. onResume sets the action bar
 * title and subtitle each time the fragment is shown.
 */
package de.zalrevia.rblhd;

import android.os.Bundle;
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

public class Fragment_TN_Statistik extends Fragment {

	/**
	 * Tab titles, matched by index to the pages added in onActivityCreated; both hold three
	 * entries.
	 */
	private final String[] topnavigation = new String[] { "Statistik", "Statistik1", "Stats2" };

	private ViewPager viewpager;
	private PagerSlidingTabStrip tabs;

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
		// Only the first page is a Frag_Statistik; the second and third tabs show Fragment_Dummy
		// pages.
		fragments.add(Frag_Statistik.newInstance());

		// TODO: Alle FRagmente implementieren
		fragments.add(Fragment.instantiate(getActivity(), Fragment_Dummy.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(), Fragment_Dummy.class.getName()));

		// The child fragment manager is used because the pages live inside this fragment.
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments, topnavigation);
		viewpager.setAdapter(mPagerAdapter);

		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
				.getDisplayMetrics());
		viewpager.setPageMargin(pageMargin);

		tabs.setViewPager(viewpager);
		tabs.setIndicatorColorResource(R.color.veilchenblau);

	}

	@Override
	public void onResume() {
		super.onResume();

		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_erg_table);
		((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.fan_statistik);

	}

}
