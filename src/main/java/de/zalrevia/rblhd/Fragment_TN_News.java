/*
 * Shows four news pages in tabs and registers itself as page-change listener through the tab
 * strip, which passes the pager's events on to it. wechsleTab selects a tab after 300 ms and calls
 * onPageSelected(0) itself when page 0 ends up showing. Views come from onCreateView, pages and
 * adapter from onActivityCreated, and onResume resets the action bar text.
 */
package de.zalrevia.rblhd;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import de.zalrevia.rblhd.objekte.ZoomOutPageTransformer;

import java.util.List;
import java.util.Vector;

public class Fragment_TN_News extends Fragment implements OnPageChangeListener {

	private PagerAdapter mPagerAdapter;
	ViewPager viewpager;
	PagerSlidingTabStrip tabs;
	private final String[] topnavigation = {"Neuigkeiten", "Artikelarchiv", "Pressearchiv", "Twitter"};
	int currentPosition = 0;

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
		fragments.add(Frag_Neuigkeiten.newInstance());
		fragments.add(Frag_ArtikelArchiv.newInstance());
		fragments.add(Frag_PresseArchiv.newInstance());
		fragments.add(Frag_Twitter.newInstance());
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments, topnavigation);

		viewpager.setAdapter(mPagerAdapter);

		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics()); 
		viewpager.setPageMargin(pageMargin);

		// The strip makes itself the pager's listener in setViewPager and forwards each event to
		// the listener set here, so this fragment hears page changes through the strip.
		tabs.setOnPageChangeListener(this);
		tabs.setViewPager(viewpager);
		tabs.setIndicatorColorResource(R.color.tab_indikator);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
		}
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
				// ViewPager reports onPageSelected only when the page actually changes, so
				// requesting page 0 while already on it sends no callback; this call supplies it.
				// currentPosition is only ever 0 in this class, so the test comes down to the
				// pager showing page 0.
				if (viewpager != null && viewpager.getCurrentItem()==0 && currentPosition==0){
					onPageSelected(0);
				};
			}
		}, 300);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onResume() {
		super.onResume();
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
		((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.app_untertitel);
	}
}
