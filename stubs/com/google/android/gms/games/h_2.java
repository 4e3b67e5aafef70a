// Stand-in for Google Play Games' leaderboards and achievements client. The leaderboards keep the
// player's submitted scores in the app's shared preferences, in the order submitted.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.d.d;
import com.google.android.gms.games.c.e;

public class h_2 {
    private final SharedPreferences leaderboards;

    h_2(Activity activity) {
        leaderboards = activity.getSharedPreferences("play_games_leaderboards", Context.MODE_PRIVATE);
    }

    /** Submits the player's score to the leaderboard. */
    public void a(String leaderboardId, long score) {
        String scores = leaderboards.getString(leaderboardId, "");
        leaderboards.edit().putString(leaderboardId, scores.isEmpty() ? "" + score : scores + "," + score).apply();
    }

    /** The player's best score on the leaderboard (one list serves every span and collection), or no entry. */
    public d<a_2<e>> a(String leaderboardId, int timeSpan, int collection) {
        e best = null;
        for (String score : leaderboards.getString(leaderboardId, "").split(","))
            if (!score.isEmpty() && (best == null || Long.parseLong(score) > best.e()))
                best = new e(Long.parseLong(score));
        return new d<>(new a_2<>(best), null);
    }

    /** The intent that shows the achievements. */
    public d<Intent> a() {
        return new d<>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), null);
    }
}
