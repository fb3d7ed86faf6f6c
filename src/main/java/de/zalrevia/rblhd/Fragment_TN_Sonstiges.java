/*
 * Shows three bundled HTML pages in tabs, each a Frag_Web pointed at a file in the app's assets,
 * with tab titles from string resources. Views are found in onCreateView. Titles, pages, adapter,
 * tab strip and page transformer are set up in onActivityCreated, and onResume resets the action
 * bar title and subtitle.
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

public class Fragment_TN_Sonstiges extends Fragment {

	private PagerAdapter mPagerAdapter;
	ViewPager viewpager;
	PagerSlidingTabStrip tabs;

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


		// This order is the page order, not the resource order, so keep it when editing.
		String[] topnavigation = {
				getResources().getString(R.string.sonstiges_geschichte),
				getResources().getString(R.string.sonstiges_rechtliches),
				getResources().getString(R.string.sonstiges_kontakt)};

		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fanapp-geschichte.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fanapp-rechtliches.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fanapp-kontakt.html"));
		
		// Titles and pages go in as separate collections, so the third title labels the third
		// asset page and the two lengths must match.
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments, topnavigation);
		viewpager.setAdapter(mPagerAdapter);

		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics()); 
		viewpager.setPageMargin(pageMargin);

		tabs.setViewPager(viewpager);
		tabs.setIndicatorColorResource(R.color.tab_indikator);

		// The transformer is applied only on API 14 and later; older devices slide pages without
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
		}
	}

	/**
	 * ViewPager clamps a position past the end, so passing 5 shows index 2, the third page.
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
