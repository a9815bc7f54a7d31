// Stand-in for the Android Support Library's ActivityCompat (not on Maven Central): hands on to the framework.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	/**
	 * Calls the API 23 method on every level, unlike the library, which below API 23 reports the
	 * results itself.
	 */
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
