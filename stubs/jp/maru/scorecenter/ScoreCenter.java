// Stand-in for the maker's ranking client and its server, which no registry serves: it keeps the
// posted values per board in memory and shows them in the log.
package jp.maru.scorecenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ScoreCenter {
	private static final ScoreCenter instance = new ScoreCenter();
	private final Map<String, List<String>> boards = new TreeMap<String, List<String>>();

	public static ScoreCenter getInstance() {
		return instance;
	}

	public void postScore(String boardId, String value) {
		if (!boards.containsKey(boardId)) {
			boards.put(boardId, new ArrayList<String>());
		}
		boards.get(boardId).add(value);
	}

	public void show() {
		Log.i("ScoreCenter", "rankings " + boards);
	}
}
