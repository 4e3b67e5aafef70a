package me.minono.startup;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a;
import com.google.android.gms.auth.api.signin.d;
import com.google.android.gms.common.api.b;
import com.google.android.gms.games.c.e;
import com.google.android.gms.games.h_2;

import me.minono.startup.core2.GameState;

/**
 * Every games call is skipped while gamesClient is null, and only a successful sign-in sets it.
 */
public class PlayGamesHelper {

    private final Activity activity;
    private final d signInClient;
    private h_2 gamesClient;

    public PlayGamesHelper(Activity activity) {
        this.activity = activity;
        this.signInClient = a.a(activity,
                new GoogleSignInOptions.a(GoogleSignInOptions.g).c());
    }

    private void onSignedIn(GoogleSignInAccount account) {
        gamesClient = com.google.android.gms.games.d_2.a(activity, account);
    }

    private void onSignInFailed() {

    }

    private boolean isSignedIn() {
        return a.a(activity) != null;
    }

    public void signIn() {
        // Request code 9009 must match the one checked in onActivityResult.
        if (!isSignedIn())
            activity.startActivityForResult(signInClient.a(),  9009);
    }

    /**
     * Every other request code, including 5005 from showAchievements, is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9009)
            try {
                com.google.android.gms.d.d<GoogleSignInAccount> task = a.a(data);
                // A failed sign-in throws b. It is caught below and leaves gamesClient unchanged.
                GoogleSignInAccount account = task.a(b.class);
                onSignedIn(account);
            } catch (b e) {
                e.printStackTrace();
                onSignInFailed();
            }
    }

    public void submitScore(final long score) {
        if (gamesClient != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gamesClient.a(activity.getString(R.string.leaderboard_top_players), score);
                }
            });
    }

    public void checkSilentSignIn() {
        signInClient.b().a(activity, new com.google.android.gms.d.a<GoogleSignInAccount>() {
            @Override
            public void a(com.google.android.gms.d.d<GoogleSignInAccount> task) {
                // Silent sign-in starts no activity. On failure gamesClient keeps its previous
                // value.
                if (task.a())
                    onSignedIn(task.b());
                else
                    onSignInFailed();
            }
        });
    }

    public void showLeaderboard() {
        if (gamesClient != null)
            gamesClient.a(activity.getString(R.string.leaderboard_top_players), 2, 0)
                .a(new com.google.android.gms.d.a<com.google.android.gms.games.a_2<e>>() {
                    @Override
                    public void a(com.google.android.gms.d.d<com.google.android.gms.games.a_2<e>> task) {
                        // A null entry submits nothing. Otherwise the local score is submitted
                        // only when it is higher.
                        e score = task.b().a();
                        if (score != null) {
                            long highScore = score.e();
                            // The stored "score" is divided by four with integer division, so 1001
                            // becomes 250.
                            long currentScore = GameState.getInstance().preferences.getLong("score") / 4;
                            if (currentScore > highScore)
                                submitScore(currentScore);
                        }
                    }
                });
    }

    /**
     * Without gamesClient this starts interactive sign-in instead. The caller has to ask again
     * afterwards.
     */
    public void showAchievements() {
        if (gamesClient != null)
            gamesClient.a()
                    .a(new com.google.android.gms.d.b<Intent>() {
                        @Override
                        public void a(Intent intent) {
                            activity.startActivityForResult(intent, 5005);
                        }
                    });
        else
            signIn();
    }
}
