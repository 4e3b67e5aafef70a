// Stand-in for Google Play Games' entry point (Games).
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {

    private Games() {
    }

    /** The leaderboards client of the signed-in account. */
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        // The account argument is ignored here, unlike Google's.
        return new LeaderboardsClient(activity);
    }
}
