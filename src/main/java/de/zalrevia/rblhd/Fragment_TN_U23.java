/*
 * Shows the U23 section as four swipeable tabs (overview, fixtures, table, squad). onCreateView
 * keeps the pager and tab strip from the shared top-navigation layout, onActivityCreated builds
 * the pages in title order and wires adapter, strip and page animation, and onResume sets the
 * action bar title and subtitle.
 */
package de.zalrevia.rblhd;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import de.zalrevia.rblhd.objekte.ZoomOutPageTransformer;
import de.zalrevia.rblhd.u23.Frag_U23Kader;
import de.zalrevia.rblhd.u23.Frag_U23Spielplan;
import de.zalrevia.rblhd.u23.Frag_U23Start;
import de.zalrevia.rblhd.u23.Frag_U23Tabelle;

import java.util.List;
import java.util.Vector;

public class Fragment_TN_U23 extends Fragment {

	private final String[] topnavigation = new String[] { "Übersicht U23", "Spielplan U23", "Tabelle U23",
			"Kader U23" };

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
		// Pages are added in the same order as topnavigation, so indices 0 to 3 line up with the
		// four titles.
		fragments.add(Frag_U23Start.newInstance());
		fragments.add(Frag_U23Spielplan.newInstance());
		fragments.add(Frag_U23Tabelle.newInstance());
		fragments.add(Frag_U23Kader.newInstance());
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments, topnavigation);

		viewpager.setAdapter(mPagerAdapter);

		// Converts 4 dp to pixels for the current screen, for example 8 px at a density of 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
				.getDisplayMetrics());
		viewpager.setPageMargin(pageMargin);

		// The strip reads the pager's adapter, so this call must come after setAdapter.
		tabs.setViewPager(viewpager);
		tabs.setIndicatorColorResource(R.color.veilchenblau);
		// The zoom-out page animation is only set on API level 14 and above; older devices swipe
		// without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_erg_table);
		((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.u23table);

	}

}
