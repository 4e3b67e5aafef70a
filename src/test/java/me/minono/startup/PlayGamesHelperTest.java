package me.minono.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.lang.reflect.Proxy;

import me.minono.engine.storage.Preferences;
import me.minono.startup.core2.GameState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * PlayGamesHelper's jobs on a plain activity, against the Play services stand-ins: their
 * leaderboards keep the submitted scores in the app's shared preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesHelperTest {
    private Activity activity;
    private PlayGamesHelper helper;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The game's preferences, kept by libGDX's Android backend in the activity's shared preferences.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> new AndroidPreferences(
                        activity.getSharedPreferences((String) args[0], Context.MODE_PRIVATE)));
        GameState.getInstance().preferences = new Preferences("stup");
        helper = new PlayGamesHelper(activity);
    }

    private String submitted() {
        SharedPreferences leaderboards = activity.getSharedPreferences("play_games_leaderboards", Context.MODE_PRIVATE);
        // An empty string means nothing has been submitted.
        return leaderboards.getString(activity.getString(R.string.leaderboard_top_players), "");
    }

    /** Runs what the tasks handed to the main thread: their listeners. */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setBest(long score) {
        GameState.getInstance().preferences.putLong("score", score);
        GameState.getInstance().preferences.flush();
    }

    @Test
    public void afterSignInASubmittedScoreReachesTheLeaderboard() {
        helper.signIn();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9009, signIn.requestCode);
        // Feeding the sign-in result back completes the sign-in.
        helper.onActivityResult(9009, Activity.RESULT_OK, signIn.intent);
        helper.submitScore(120);
        assertEquals("120", submitted());
    }

    @Test
    public void showLeaderboardSubmitsTheLocalBestOnlyWhenItIsHigher() {
        // The silent sign-in's listener runs during the idle() that follows.
        helper.checkSilentSignIn();
        idle();
        setBest(1000);
        helper.showLeaderboard();
        idle();
        assertEquals("no entry on the leaderboard: nothing is submitted", "", submitted());
        helper.submitScore(100);
        setBest(1001);
        helper.showLeaderboard();
        idle();
        // With an entry of 100 present, a best of 1001 is submitted as a quarter of it, 1001 / 4 =
        // 250 in integer division.
        assertEquals("100,250", submitted());
        setBest(1000);
        helper.showLeaderboard();
        idle();
        // A best of 1000 gives 250 again, which is not higher than the entry, so nothing is added.
        assertEquals("250 is not higher than 250", "100,250", submitted());
    }

    @Test
    public void withoutSignInNothingIsSubmittedAndAchievementsStartTheSignIn() {
        setBest(1000);
        helper.submitScore(500);
        helper.showLeaderboard();
        // Before sign-in, neither the direct submission nor the leaderboard adds anything.
        assertEquals("", submitted());
        helper.showAchievements();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9009, signIn.requestCode);
        helper.onActivityResult(9009, Activity.RESULT_OK, signIn.intent);
        helper.showAchievements();
        idle();
        // Once signed in, achievements start their own activity, and exactly one activity is
        // started.
        assertEquals(5005, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
