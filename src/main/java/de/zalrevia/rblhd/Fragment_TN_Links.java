/*
 * Shows four link lists in swipeable tabs. onActivityCreated reads the tab titles from string
 * resources, builds one Frag_Linkliste per XML list, hands both to PagerAdapter and binds the tab
 * strip to the pager. onResume resets the action bar title and subtitle each time the fragment
 * returns. wechsleTab lets callers jump to a tab.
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

public class Fragment_TN_Links extends Fragment {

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

		// Titles are read here and not in a field initializer because getResources needs the
		// fragment attached to its activity; title i labels page i below.
		String[] topnavigation = {getResources().getString(R.string.links_verein),
				getResources().getString(R.string.links_fanclubs),
				getResources().getString(R.string.links_foto),
				getResources().getString(R.string.links_fussball)};

		List<Fragment> fragments = new Vector<Fragment>();
		// getIdentifier with a full "package:type/name" string and null type and package looks the
		// XML resource up by name and returns 0 if no such resource exists.
		fragments.add(Frag_Linkliste.newInstance(getActivity().getResources().getIdentifier("de.zalrevia.rblhd:xml/rbl_linkliste", null, null), getActivity(), false));
		fragments.add(Frag_Linkliste.newInstance(getActivity().getResources().getIdentifier("de.zalrevia.rblhd:xml/rbl_linkliste_fanclubs", null, null), getActivity(), false));
		fragments.add(Frag_Linkliste.newInstance(getActivity().getResources().getIdentifier("de.zalrevia.rblhd:xml/rbl_linkliste_foto", null, null), getActivity(), false));
		fragments.add(Frag_Linkliste.newInstance(getActivity().getResources().getIdentifier("de.zalrevia.rblhd:xml/rbl_linkliste_fussball", null, null), getActivity(), true));
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(),	fragments, topnavigation);

		viewpager.setAdapter(mPagerAdapter);

		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics()); 
		viewpager.setPageMargin(pageMargin);

		tabs.setViewPager(viewpager);
		tabs.setIndicatorColorResource(R.color.tab_indikator);

		// The zoom-out transformer is set only on Android 4.0 (API 14) and later; the true
		// argument makes the pager draw its pages in reverse order.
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
