package de.zalrevia.rblhd;

import de.zalrevia.rblhd.providers.Artikel_DatabaseManager;
import de.zalrevia.rblhd.providers.PTicker_DatabaseManager;
import de.zalrevia.rblhd.providers.Push_DatabaseManager;

/**
 * Robolectric's test application: each test gets a new data folder, so the shared database
 * connections of an earlier test are dropped before the app starts.
 */
public class TestRBLApplication extends RBLApplication {
	@Override
	public void onCreate() {
		try {
			for (Class<?> c : new Class<?>[] { Artikel_DatabaseManager.class, PTicker_DatabaseManager.class,
					Push_DatabaseManager.class }) {
				// Renaming the static field "instance" in any of these classes makes every test
				// fail here.
				java.lang.reflect.Field f = c.getDeclaredField("instance");
				f.setAccessible(true);
				// The receiver is null because the field is static.
				f.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		super.onCreate();
	}
}
