/*
 * Serves Volley's image loader from PNG files in one directory. datei turns an address into a file
 * name, getBitmap decodes that file if it exists, and putBitmap writes the bitmap there.
 */
package de.zalrevia.rblhd.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bildercache fuer Volley im angegebenen Verzeichnis: ein PNG je Adresse.
 */
public class DiskBitmapCache implements ImageLoader.ImageCache {
	private final File cacheDir;

	public DiskBitmapCache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	private File datei(String url) {
		// Addresses with equal hashCode share one file. A negative hash prints as eight hex
		// digits, e.g. -1 gives "img_ffffffff.png".
		return new File(cacheDir, "img_" + Integer.toHexString(url.hashCode()) + ".png");
	}

	@Override
	public Bitmap getBitmap(String url) {
		File f = datei(url);
		// null reports a miss, so Volley fetches the image.
		return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		try (FileOutputStream out = new FileOutputStream(datei(url))) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// A failed write is only logged, and the image is fetched again next time.
			Log.d("RBLAPP", "Bild konnte nicht gespeichert werden: " + url);
		}
	}
}
