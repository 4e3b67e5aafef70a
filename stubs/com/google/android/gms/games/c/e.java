// Stand-in for Google Play Games' leaderboard entry (LeaderboardScore).
package com.google.android.gms.games.c;

public class e {
    private final long rawScore;

    public e(long rawScore) {
        this.rawScore = rawScore;
    }

    /** The score as submitted. */
    public long e() {
        return rawScore;
    }
}
