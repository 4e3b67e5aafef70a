// Stand-in for Google Play Games' leaderboard entry (LeaderboardScore).
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long rawScore;

    public LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    /** The score as submitted. */
    public long getRawScore() {
        return rawScore;
    }
}
