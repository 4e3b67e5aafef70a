/*
 * Wraps Google Sign-In and the Play Games leaderboards client for one Activity. Sign-in comes
 * either from checkSilentSignIn or from signIn, whose result the Activity must forward to
 * onActivityResult. Either path ends in onSignedIn, which creates the leaderboards client. Every
 * leaderboard method acts only once that client exists, and showAchievements starts the sign-in
 * flow when it does not.
 */
package me.minono.startup;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import me.minono.startup.core2.GameState;

public class PlayGamesHelper {

    private final Activity activity;
    private final GoogleSignInClient signInClient;
    /**
     * Stays null until a sign-in succeeds; the leaderboard methods check it before use.
     */
    private LeaderboardsClient gamesClient;

    public PlayGamesHelper(Activity activity) {
        this.activity = activity;
        this.signInClient = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }

    private void onSignedIn(GoogleSignInAccount account) {
        gamesClient = com.google.android.gms.games.Games.getLeaderboardsClient(activity, account);
    }

    /**
     * A failed sign-in leaves gamesClient as it was.
     */
    private void onSignInFailed() {

    }

    private boolean isSignedIn() {
        // Uses the account Google Sign-In has cached from an earlier sign-in.
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    public void signIn() {
        // Request code 9009 must match the check in onActivityResult.
        if (!isSignedIn())
            activity.startActivityForResult(signInClient.getSignInIntent(),  9009);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        if (requestCode == 9009)
            try {
                com.google.android.gms.tasks.Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // A failed sign-in throws ApiException. It is caught below and leaves gamesClient unchanged.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onSignedIn(account);
            } catch (ApiException e) {
                e.printStackTrace();
                onSignInFailed();
            }
    }

    public void submitScore(final long score) {
        if (gamesClient != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The leaderboard id comes from a string resource.
                    gamesClient.submitScore(activity.getString(R.string.leaderboard_top_players), score);
                }
            });
    }

    public void checkSilentSignIn() {
        // Tries to sign in without showing UI; the listener is tied to the activity's lifecycle.
        signInClient.silentSignIn().addOnCompleteListener(activity, new com.google.android.gms.tasks.OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<GoogleSignInAccount> task) {
                if (task.isSuccessful())
                    onSignedIn(task.getResult());
                else
                    onSignInFailed();
            }
        });
    }

    public void showLeaderboard() {
        // Despite the name, nothing is displayed: it reads the player's leaderboard score and may
        // submit a better one.
        if (gamesClient != null)
            gamesClient.loadCurrentPlayerLeaderboardScore(activity.getString(R.string.leaderboard_top_players), 2, 0)
                .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<com.google.android.gms.games.AnnotatedData<LeaderboardScore>>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<com.google.android.gms.games.AnnotatedData<LeaderboardScore>> task) {
                        LeaderboardScore score = task.getResult().get();
                        // get() yields null when the player has no score on this board, and then
                        // nothing is submitted.
                        if (score != null) {
                            long highScore = score.getRawScore();
                            // The stored score is divided by 4, so a stored 1000 gives 250, which
                            // is submitted only if it beats the leaderboard's raw score.
                            long currentScore = GameState.getInstance().preferences.getLong("score") / 4;
                            if (currentScore > highScore)
                                submitScore(currentScore);
                        }
                    }
                });
    }

    public void showAchievements() {
        if (gamesClient != null)
            gamesClient.getAllLeaderboardsIntent()
                    .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            activity.startActivityForResult(intent, 5005);
                        }
                    });
        else
            signIn();
    }
}
