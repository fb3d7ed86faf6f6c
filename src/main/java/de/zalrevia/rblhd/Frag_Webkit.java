/*
 * Loads the address passed to newInstance into a WebView with JavaScript enabled. A
 * WebChromeClient mirrors the loading progress on a progress bar and hides it at 100.
 */
package de.zalrevia.rblhd;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Zeigt eine Webseite in einem WebView, mit Fortschrittsbalken solange sie laedt.
 */
public class Frag_Webkit extends Fragment {
	private WebView mwebView;
	private ProgressBar pbar;

	static Fragment newInstance(String url) {
		Frag_Webkit f = new Frag_Webkit();
		Bundle b = new Bundle();
		// Kept in the arguments, so the address survives recreation of the fragment.
		b.putString("weburl", url);
		f.setArguments(b);
		return f;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webkit, container, false);
		pbar = (ProgressBar) view.findViewById(R.id.webkit_progress);
		mwebView = (WebView) view.findViewById(R.id.webkit_webview);
		mwebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		mwebView.setWebViewClient(new WebViewClient());
		mwebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				pbar.setProgress(progress);
				// progress runs from 0 to 100, and the bar stays visible for every value below
				// 100.
				pbar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		mwebView.loadUrl(getArguments().getString("weburl"));
		return view;
	}
}
