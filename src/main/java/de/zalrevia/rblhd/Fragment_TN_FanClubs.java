/*
 * Lists fan clubs as swipeable pages under a tab strip. onCreateView only finds the pager and the
 * tabs. onActivityCreated then builds one Frag_Web per club, each loading a local asset page, and
 * hands them with the tab titles to PagerAdapter on the child fragment manager. It then links the
 * tabs to the pager. wechsleTab lets callers jump to a page after a short delay, and onResume puts
 * the club count in the action bar subtitle.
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

/**
 *  zeigt die Fanclubs als Reiter in einem ViewPager an
 */
public class Fragment_TN_FanClubs extends Fragment {
	
	private PagerAdapter mPagerAdapter;
	/**
	 * Tab titles are matched to pages by position, so their order and count must follow the
	 * fragment list built in onActivityCreated; the array length, 19, is also the entry count
	 * shown.
	 */
	private final String[] topnavigation = { "RB Freunde Bennewitz",
											"Bornaer Bullen", 
											"Bulls Club e.V.",
											"Castrum Lipsia", 
											"Gl\u00fccksbullen", 
											"Heidebullen", 
											"Holy Bulls", 
											"LeipzigeRBallerei",
											"LE Bulls e.V.", 
											"Leipzig Fanatics", 
											"Muldebullen Eilenburg",
											"New Red Generation", 
											"Rabauken Block 31", 
											"Red Aces",
											"Red Campus",
											"Red White Society",
											"South Bulls Leipzig", 
											"Sprottaer Bullenstall",
											"Zuchtbullen LE" };


	ViewPager viewpager;
	PagerSlidingTabStrip tabs;
	
	public Fragment_TN_FanClubs() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_tabspager, container, false);
		viewpager = (ViewPager) view.findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<Fragment> fragments = new Vector<Fragment>();
		// A resource id of 0 makes Frag_Web load the given asset URL instead of a raw resource.
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_bennewitz.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_bornaerbullen.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_bullsclub.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_castrumlipsia.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_gluecksbullen.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_heidebullen.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_holybulls.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_lballerei.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_lebulls.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_lfanatics.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_muldebullen.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_newredgeneration.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_rabauken.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_redaces.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_redcampus.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_redwhitesociety.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_southbulls.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_sprottaerbullenstall.html"));
		fragments.add(Frag_Web.newInstance(0, "file:///android_asset/fc_zuchtbullen.html"));
		// The child fragment manager keeps the page fragments nested in this fragment rather than
		// in the activity.
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments,topnavigation);
		viewpager.setAdapter(mPagerAdapter);
		// Converts 4 dp to pixels for the current screen, e.g. 8 px at density 2.0; the cast
		// truncates any fraction.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		viewpager.setPageMargin(pageMargin);
		tabs.setViewPager(viewpager);
		tabs.setIndicatorColorResource(R.color.rblred);
		// The page transformer is applied only from API level 14 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
		}
	}
	
	/**
	 * wechselt nach 300ms zum Tab an Position auswahl,
	 * wie z.Bsp. wechsleTab(9) zum 10. Eintrag
	 */
	public void wechsleTab(final int auswahl) {
		// The Handler binds to the calling thread's looper, so the Runnable runs on that thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Guards against a call made before onCreateView has found the pager.
				if (viewpager != null) {
					viewpager.setCurrentItem(auswahl);
					// Refreshes the tab strip so it follows the new page.
					tabs.notifyDataSetChanged();
				}
			}
		}, 300);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.links_fanclubs);
		((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(String.valueOf(topnavigation.length)+" Eintr\u00e4ge gefunden");
	}

	

}
