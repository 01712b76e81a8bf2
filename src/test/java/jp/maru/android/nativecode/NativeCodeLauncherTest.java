/*
 * Checks the dialogs, store intents, log lines and native callback that NativeCodeLauncher and
 * NativeCodeShop produce under Robolectric, with ShadowNativeCodeLauncher counting nativeReviewYes
 * calls. setUp gives each test a fresh activity in both static _activity fields and zeroes the
 * shadow's counter, because static state otherwise outlives a test. The helpers dialog, press and
 * log let the main looper run, check the latest dialog, click a button and read tagged log lines,
 * so each test reads as one call followed by what it should show or start.
 */
package jp.maru.android.nativecode;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import jp.maru.android.app.MaruAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeCodeLauncherTest {
	/**
	 * The expected messages join their two lines with the platform line separator, so the
	 * assertions pass only if the message is built with that same separator.
	 */
	private static final String NL = System.getProperty("line.separator");
	private static final String REVIEW = "今ならアプリのレビューを書くと" + NL + "もれなく3000コインもらえるよ！";
	private static final String OTHERS = "他のサンプルアプリも" + NL + "遊んでみませんか？";
	private static final String DETAILS = "market://details?id=jp.maru.android.nativecode";

	/**
	 * Reports a package name that is not installed, giving the no-app-name case that
	 * alertsShowNothingWithoutAppName checks.
	 */
	public static class NoAppNameActivity extends Activity {
		@Override
		public String getPackageName() {
			return "no.such.app";
		}
	}

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		NativeCodeLauncher._activity = activity;
		NativeCodeShop._activity = activity;
		// The counter is static and survives from one test to the next, yet tests assert exact
		// counts of 0 or 1.
		ShadowNativeCodeLauncher.calls = 0;
	}

	/**
	 * Idles the main looper first, so that a dialog the call posted exists before it is checked.
	 * Fails if the title or message differ, and throws if no dialog was ever created.
	 */
	private AlertDialog dialog(String title, String message) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private Intent press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the oldest intent started since it was last read, or null if none was started;
		// negativeButtonsStartNothing relies on that null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Index 0 is the first entry logged under that tag.
	 */
	private static String log(String tag, int index) {
		return ShadowLog.getLogsForTag(tag).get(index).msg;
	}

	@Test
	public void reviewOpensStoreThenRewards() {
		NativeCodeLauncher.showReviewAlert();
		Intent intent = press(dialog("NativeCode", REVIEW), BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(DETAILS, intent.getDataString());
		assertEquals(1, ShadowNativeCodeLauncher.calls);
		// startedBefore is peeked when nativeReviewYes runs, so matching DETAILS shows that the
		// reward came after the store intent had already been started.
		assertEquals(DETAILS, ShadowNativeCodeLauncher.startedBefore.getDataString());
	}

	@Test
	public void showMarketOpensStorePage() {
		NativeCodeLauncher.showMarket();
		assertEquals(DETAILS, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void otherAppsAlertOpensPublisherSearch() {
		NativeCodeLauncher.showMargeAppsAlert();
		Intent intent = press(dialog("NativeCode", OTHERS), BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:\"Sample Games\"", intent.getDataString());
	}

	@Test
	public void showAppsOpensAppList() {
		NativeCodeLauncher.showApps();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MaruAppsActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(MaruAppsActivity.class, intent).setup();
	}

	@Test
	public void reportsReachTheirBoardsAndRankingsShowThem() {
		NativeCodeLauncher.reportScore(3000);
		NativeCodeLauncher.reportLevel(12);
		NativeCodeLauncher.showRankings();
		// ScoreCenter keeps its boards in a TreeMap, so they print sorted by board id: scoreboard1
		// with 3000, then scoreboard2 with 12.
		assertEquals("rankings {jp.maru.android.nativecode_scoreboard1=[3000], jp.maru.android.nativecode_scoreboard2=[12]}",
				log("ScoreCenter", 0));
	}

	@Test
	public void appNotifierIsPreloadedAndShown() {
		NativeCodeLauncher.preloadAppNotifier();
		NativeCodeLauncher.showAppNotifier();
		assertEquals("preload jp.maru.android.nativecode", log("AppNotifier", 0));
		assertEquals("show jp.maru.android.nativecode", log("AppNotifier", 1));
	}

	@Test
	public void shopShowsStatusDialog() {
		NativeCodeShop.showAlertLevelUpProperty2();
		assertEquals("閉じる", dialog("Status", "スピードが上がりました！").getButton(BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void callFromGameThreadShowsOnceMainLooperRuns() throws InterruptedException {
		Thread game = new Thread(NativeCodeShop::showAlertErrorCoin);
		game.start();
		game.join();
		// Joining guarantees the call has returned. The null shows the dialog was only posted to
		// the main looper, and dialog() below idles the looper to make it appear.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		dialog("Status", "コインが足りません");
	}

	@Test
	public void negativeButtonsStartNothing() {
		NativeCodeLauncher.showReviewAlert();
		assertNull(press(dialog("NativeCode", REVIEW), BUTTON_NEGATIVE));
		NativeCodeLauncher.showMargeAppsAlert();
		assertNull(press(dialog("NativeCode", OTHERS), BUTTON_NEGATIVE));
		assertEquals(0, ShadowNativeCodeLauncher.calls);
	}

	@Test
	public void noRewardWhenStoreCannotOpen() {
		// With checkActivities on, startActivity throws when nothing resolves the intent, so every
		// store intent fails here and the reward must never be given.
		shadowOf(activity.getApplication()).checkActivities(true);
		NativeCodeLauncher.showReviewAlert();
		press(dialog("NativeCode", REVIEW), BUTTON_POSITIVE);
		NativeCodeLauncher.showMarket();
		NativeCodeLauncher.showMargeAppsAlert();
		press(dialog("NativeCode", OTHERS), BUTTON_POSITIVE);
		assertEquals(0, ShadowNativeCodeLauncher.calls);
	}

	@Test
	public void alertsShowNothingWithoutAppName() {
		// Only NativeCodeLauncher is given this activity; NativeCodeShop keeps the one set in
		// setUp.
		NativeCodeLauncher._activity = Robolectric.buildActivity(NoAppNameActivity.class).setup().get();
		NativeCodeLauncher.showReviewAlert();
		NativeCodeLauncher.showMargeAppsAlert();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
