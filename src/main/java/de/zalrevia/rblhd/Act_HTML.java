/*
 * Shows an article in a WebView, choosing between two modes from the launching intent's extras. In
 * mode "lvz" it builds a URL with an id parameter and loads it directly into the WebView.
 * Otherwise it decodes the URL, downloads the page on an AsyncTask, cuts out the text between two
 * class markers, wraps it in a minimal UTF-8 document and loads that string. The background task
 * passes its result to the UI thread through the bildSeite field, and a progress bar follows the
 * WebView's loading progress.
 */
package de.zalrevia.rblhd;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Act_HTML extends ActionBarActivity {

	/**
	 * Header and footer wrap the extracted fragment; the meta tag declares UTF-8 so umlauts render
	 * correctly.
	 */
	public static String HTML_HEADER = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /></head><body>";
	public static String HTML_FOOTER = "</body></html>";
	/**
	 * Written by doInBackground and read in onPostExecute; stays empty if the download or
	 * extraction fails.
	 */
	String bildSeite = "";

	WebView mwebview = null;

	ProgressBar pbar = null;
	ProgressDialog pdialog = null;
	String pmeldungid = "";
	String url = "";

	String datum = "";
	String quellenname = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_ansicht);
		getSupportActionBar().setTitle("Artikelansicht");

		final Bundle b = getIntent().getExtras();
		final String modus = b.getString("modus");

		Log.i("KAN", "Bundle: " + b.toString());

		pbar = (ProgressBar) findViewById(R.id.presseticker_progress);

		mwebview = (WebView) findViewById(R.id.ticker_webview);

		mwebview.getSettings().setJavaScriptEnabled(false);
		mwebview.getSettings().setSupportZoom(true);
		mwebview.getSettings().setBuiltInZoomControls(true);

		mwebview.setBackgroundColor(Color.WHITE);

		mwebview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// The bar reappears when a new load reports under 100 and hides again at 100.
				if (progress < 100 && pbar.getVisibility() == ProgressBar.GONE) {
					pbar.setVisibility(ProgressBar.VISIBLE);
				}
				pbar.setProgress(progress);
				if (progress == 100) {
					pbar.setVisibility(ProgressBar.GONE);
				}
			}
		});

		if (modus.equalsIgnoreCase("lvz")) {
			pmeldungid = b.getString("pmid");
			// For url "base" and pmid "42" this gives "base?id=42".
			url = b.getString("url") + "?id=" + pmeldungid;
			quellenname = b.getString("namequelle");
			datum = b.getString("datum");
		} else {
			// Other modes pass a percent-encoded URL, so for example %2F becomes / again.
			url = Uri.decode(b.getString("url"));
		}

		if (modus.equalsIgnoreCase("lvz")) {
			getSupportActionBar().setTitle("Artikelansicht " + quellenname);
			getSupportActionBar().setSubtitle(datum);
			ladePresseArtikel(url);
		} else {
			new ladeSeiteArtikelAsync().execute(url);
		}

	}

	final String parseBildzeitung(String myUrl) throws Exception {
		String saveHTML = "";
		BufferedReader reader = null;
		StringBuffer sb;
		try {

			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet();
			request.setURI(new URI(myUrl));

			HttpResponse response = client.execute(request);
			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));

			sb = new StringBuffer("");
			String sd = "";
			String l = System.getProperty("line.separator");

			while ((sd = reader.readLine()) != null) {
				sb.append(sd + l);
			}

			reader.close();

			String seiteSource = sb.toString();

			int artikel_anfang = 0;
			int artikel_ende = 0;
			try {
				// indexOf returns -1 when a marker is missing rather than throwing, which the
				// check below handles.
				artikel_anfang = seiteSource.indexOf("class=\"content s10\">");
				artikel_ende = seiteSource.indexOf("class=\"tr blank\">");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (artikel_anfang == -1 || artikel_ende == -1) {
				Log.d("KAN", "Bild konnte nicht erkannt werden - fehler");
				// Without recognisable article markers the whole page is returned
				saveHTML = seiteSource;
			} else {
				// The slice starts 13 characters before the start marker and ends 6 characters
				// past the start of the end marker; with markers at 500 and 2000 it is
				// substring(487, 2006).
				String bildAnfang = seiteSource.substring(artikel_anfang - 13,
						artikel_ende + 6);

				// If "<h2 id=" is absent, indexOf gives -1 and substring throws, which
				// doInBackground catches, leaving bildSeite empty.
				String bildEnde = bildAnfang.substring(bildAnfang.indexOf("<h2 id="));

				saveHTML = (HTML_HEADER + bildEnde + HTML_FOOTER);
			}

		}
		finally {

			// Closes the reader when an exception skipped the close above; closing an already
			// closed BufferedReader has no effect.
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return saveHTML;
	}

	@SuppressLint("SetJavaScriptEnabled")
	final void initialsiereWebkit(WebView wbView, Context mContext, String str) {
		wbView.setPadding(10, 5, 10, 5);

		wbView.getSettings().setJavaScriptEnabled(false);
		wbView.setInitialScale(getScale());
		wbView.getSettings().setBuiltInZoomControls(true);
		wbView.getSettings().setLoadsImagesAutomatically(true);
		wbView.getSettings().setSupportZoom(true);
		wbView.getSettings().setDefaultTextEncodingName("utf-8");
		wbView.getSettings().setAllowFileAccess(false);
		// With a null base URL, relative links and image paths in the fragment are not resolved
		// against the article's site.
		wbView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
	}

	/**
	 * Scales a 550-pixel-wide page to the screen width as a percentage, e.g. width 1080 gives 1080
	 * / 550 * 100 = 196.
	 */
	private int getScale() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Double val = new Double(display.getWidth());
		val = val / new Double(550);
		val = val * 100d;
		return val.intValue();
	}

	class ladeSeiteArtikelAsync extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			pdialog = ProgressDialog.show(Act_HTML.this, "Bitte warten",
					"Lade Artikel...", true, false);
		}

		@Override
		protected Void doInBackground(String... arg0) {

			String artikelURl = arg0[0];

			// Reset before each run so a failed download loads an empty page instead of the
			// previous article.
			bildSeite = "";
			try {
				bildSeite = parseBildzeitung(artikelURl);


			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mwebview != null) {
				initialsiereWebkit(mwebview, getApplicationContext(), bildSeite);
			}

			pdialog.dismiss();
		}

	}

	/**
	 * Loads the URL itself rather than extracted HTML; the chrome client from onCreate drives the
	 * progress bar, and JavaScript stays disabled.
	 */
	private void ladePresseArtikel(String meldungsurl) {
		if (mwebview != null) {
			mwebview.setPadding(10, 5, 10, 5);
			mwebview.setInitialScale(getScale());
			mwebview.getSettings().setBuiltInZoomControls(true);
			mwebview.getSettings().setLoadsImagesAutomatically(true);
			mwebview.getSettings().setSupportZoom(true);
			mwebview.getSettings().setDefaultTextEncodingName("UTF-8");
			mwebview.loadUrl(meldungsurl);
			mwebview.bringToFront();

		}
	}
}
