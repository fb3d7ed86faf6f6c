/*
 * Shows one page in a full-size WebView with JavaScript enabled, taken either from a raw HTML
 * resource or from a URL. newInstance stores both in the arguments, onCreate reads them back and
 * onStart loads the content, so the page reloads each time the fragment starts. A resource id of 0
 * selects the URL. The options menu is cleared when it is built.
 */
package de.zalrevia.rblhd;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

/*
 * macht einen Webkitview über voller Bildschirmgröße auf
 */
public class Frag_Web extends Fragment {
	private String weburl;
	private Integer resourceid;
	private WebView mwebView;

	static Fragment newInstance(int resource, String url) {
		Frag_Web fgmt = new Frag_Web();
		Bundle b = new Bundle();
		b.putInt("resource", resource);
		b.putString("weburl", url);
		fgmt.setArguments(b);
		return fgmt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// getInt yields 0 when the key is missing, which onStart treats as a request to load
			// the URL.
			resourceid = getArguments().getInt("resource");
			weburl = getArguments().getString("weburl");
		}
	}

	@Override
	@SuppressLint({ "NewApi", "InlinedApi", "SetJavaScriptEnabled" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.standardwebview,
				container, false);
		mwebView = (WebView) view.findViewById(R.id.standardwebview);
		mwebView.getSettings().setJavaScriptEnabled(true);
		mwebView.setBackgroundColor(Color.TRANSPARENT);
		// dadurch wird der Hintergrund des Webviews auf transparent gesetzt
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			mwebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (resourceid != 0) {
			InputStream html_file = getActivity().getResources()
					.openRawResource(resourceid);
			if (html_file != null) {
				try {
					if (html_file.available() > 0) {
						// Reads the whole resource into one array sized by available(), then
						// decodes it with the platform default charset and loads it with no base
						// URL.
						byte[] b = new byte[html_file.available()];
						html_file.read(b);
						String string_html_file = new String(b);
						mwebView.loadDataWithBaseURL(null, string_html_file,
								"text/html", "UTF-8", null);
					}
				} catch (IOException e) {
				} finally {
					try {
						html_file.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			// Used for asset pages, such as those created by the fan club pager.
			mwebView.loadUrl(weburl);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing drops items that other menus already added, so no action items appear for web
		// pages.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

}
