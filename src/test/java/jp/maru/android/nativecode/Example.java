/*
 * Drives each NativeCodeLauncher and NativeCodeShop entry point once under Robolectric and prints
 * to standard out what each call produced: the dialog it showed and the activity it started. run()
 * must assign both static _activity fields before the first job, because the jobs are expected to
 * read them. job() then makes one call, lets the main looper run, presses the positive button of
 * any dialog still showing, and reports the next started intent. Both methods share the one
 * activity field.
 */
package jp.maru.android.nativecode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Does the game's part: sets _activity, then calls each job as its native code would. */
@RunWith(RobolectricTestRunner.class)
public class Example {
	private Activity activity;

	@Test
	public void run() {
		// Sends android.util.Log output to standard out, so the lines that calls log appear
		// between the printed job headers.
		ShadowLog.stream = System.out;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		NativeCodeLauncher._activity = activity;
		NativeCodeShop._activity = activity;
		job("showReviewAlert", NativeCodeLauncher::showReviewAlert);
		job("showMarket", NativeCodeLauncher::showMarket);
		job("showMargeAppsAlert", NativeCodeLauncher::showMargeAppsAlert);
		job("showApps", NativeCodeLauncher::showApps);
		job("reportScore(3000)", () -> NativeCodeLauncher.reportScore(3000));
		job("reportLevel(5)", () -> NativeCodeLauncher.reportLevel(5));
		job("showRankings", NativeCodeLauncher::showRankings);
		job("preloadAppNotifier", NativeCodeLauncher::preloadAppNotifier);
		job("showAppNotifier", NativeCodeLauncher::showAppNotifier);
		job("showAlertLevelUpProperty1", NativeCodeShop::showAlertLevelUpProperty1);
		job("showAlertLevelUpProperty2", NativeCodeShop::showAlertLevelUpProperty2);
		job("showAlertLevelUpProperty3", NativeCodeShop::showAlertLevelUpProperty3);
		job("showAlertErrorLevel", NativeCodeShop::showAlertErrorLevel);
		job("showAlertErrorCoin", NativeCodeShop::showAlertErrorCoin);
	}

	/** Runs one job and prints what it produced, pressing a dialog's first button. */
	private void job(String name, Runnable call) {
		System.out.println("== " + name);
		call.run();
		// Idling the main looper runs any work the call posted there; without it, a posted dialog
		// would not exist yet when it is checked below.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog keeps returning the last dialog ever created, so the isShowing
		// check stops a dialog that an earlier job pressed, and so dismissed, from being reported
		// again.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
					+ " / press " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// getNextStartedActivity removes the oldest started intent from the queue. If a job starts
		// several, only the first is printed here, and the next one shows up under the following
		// job.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent != null) {
			System.out.println("started: " + intent.getAction() + " " + intent.getDataString() + " " + intent.getComponent());
		}
	}
}
