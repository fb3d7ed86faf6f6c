/*
 * Stand-in for the device that hosts the app: starts the launcher activity in Robolectric with the
 * stand-in server running, prints the texts the screen shows and writes a picture of the window to
 * target/start.png, then the same with the navigation drawer open (target/start-drawer.png).
 * Run it with the README's start command.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalrevia.rblhd.Act_Startseite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		Act_Startseite activity = Robolectric.buildActivity(Act_Startseite.class).setup().get();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("Titel: " + activity.getActionBar().getTitle() + " / " + activity.getActionBar().getSubtitle());
		zeige(activity, "target/start.png");
		((DrawerLayout) activity.findViewById(de.zalrevia.rblhd.R.id.drawer_layout)).openDrawer(Gravity.START);
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("-- Navigationsleiste --");
		zeige(activity, "target/start-drawer.png");
	}

	private static void zeige(Act_Startseite activity, String datei) throws Exception {
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(datei)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Bild: " + datei);
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("Text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
