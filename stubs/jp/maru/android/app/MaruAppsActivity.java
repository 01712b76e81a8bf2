// Stand-in for the maker's app list screen, which no registry serves: it shows one line of text.
package jp.maru.android.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MaruAppsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Stand-in for the maker's app list");
		setContentView(text);
	}
}
