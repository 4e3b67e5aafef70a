// Stand-in for Google Play Games' leaderboards client. The leaderboards keep the player's submitted
// scores in the app's shared preferences, in the order submitted.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    private final SharedPreferences leaderboards;

    LeaderboardsClient(Activity activity) {
        leaderboards = activity.getSharedPreferences("play_games_leaderboards", Context.MODE_PRIVATE);
    }

    /** Submits the player's score to the leaderboard. */
    public void submitScore(String leaderboardId, long score) {
        String scores = leaderboards.getString(leaderboardId, "");
        // Scores stay in local preferences as a comma-separated list and are never sent to the
        // Play Games service as Google's are; for example, 5 then 9 gives "5,9".
        leaderboards.edit().putString(leaderboardId, scores.isEmpty() ? "" + score : scores + "," + score).apply();
    }

    /** The player's best score on the leaderboard (one list serves every span and collection), or no entry. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        LeaderboardScore best = null;
        for (String score : leaderboards.getString(leaderboardId, "").split(","))
            if (!score.isEmpty() && (best == null || Long.parseLong(score) > best.getRawScore()))
                best = new LeaderboardScore(Long.parseLong(score));
        return Tasks.forResult(new AnnotatedData<>(best));
    }

    /** The intent that shows all the leaderboards. */
    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS"));
    }
}
