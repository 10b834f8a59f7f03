/*
 * Stand-in for Google Play Games (a game's server, not served here): it keeps the achievements
 * unlocked and each leaderboard's best score in memory, and its screens are plain Intents that
 * carry them.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Games {
	private static void checkConnected(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}

	public static final class Achievements {
		private static final ArrayList<String> unlocked = new ArrayList<String>();

		public static synchronized void unlock(GoogleApiClient client, String id) {
			checkConnected(client);
			if (!unlocked.contains(id)) {
				unlocked.add(id);
			}
		}

		public static synchronized Intent getAchievementsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
					.putStringArrayListExtra("unlocked", new ArrayList<String>(unlocked));
		}
	}

	public static final class Leaderboards {
		private static final Map<String, Long> best = new HashMap<String, Long>();

		public static synchronized void submitScore(GoogleApiClient client, String id, long score) {
			checkConnected(client);
			Long old = best.get(id);
			// The higher score always wins here, while a Play Games leaderboard can rank lower
			// scores first.
			if (old == null || score > old) {
				best.put(id, score);
			}
		}

		public static synchronized Intent getLeaderboardIntent(GoogleApiClient client, String id) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
					.putExtra("leaderboardId", id)
					.putExtra("score", best.get(id));
		}
	}
}
