// Stand-in for the maker's ad notifier, which no registry serves: it only logs each call.
package jp.maru.android.appnotifier;

import android.app.Activity;
import android.util.Log;

public class AppNotifier {
	public static void preload(Activity activity) {
		Log.i("AppNotifier", "preload " + activity.getPackageName());
	}

	public static void show(Activity activity) {
		Log.i("AppNotifier", "show " + activity.getPackageName());
	}
}
