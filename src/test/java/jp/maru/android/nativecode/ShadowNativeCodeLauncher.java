package jp.maru.android.nativecode;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the game's native code, which implements nativeReviewYes(). */
@Implements(NativeCodeLauncher.class)
public class ShadowNativeCodeLauncher {
	public static int calls;
	/** The activity started last when the review reward was given. */
	public static Intent startedBefore;

	@Implementation
	protected static void nativeReviewYes() {
		calls++;
		startedBefore = shadowOf(NativeCodeLauncher._activity).peekNextStartedActivity();
		System.out.println("nativeReviewYes() after starting " + startedBefore.getDataString());
	}
}
