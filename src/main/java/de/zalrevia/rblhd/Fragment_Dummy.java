/*
 * Placeholder page with a fixed layout and no options menu; when it becomes visible in a pager, it
 * sets the action bar title and subtitle to the connection-problem strings.
 */
package de.zalrevia.rblhd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment_Dummy extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_dummypage, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(false);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    // The activity check skips the title change when the hint arrives before the fragment is
	    // attached.
	    if (isVisibleToUser && getActivity() != null) {
	    	((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.rbl_verbindungsproblem);
	    	((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.rbl_verbindungsproblem_subtext);
	    } 
	}
	
}
