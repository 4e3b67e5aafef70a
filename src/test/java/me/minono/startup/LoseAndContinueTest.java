package me.minono.startup;

import static me.minono.startup.GameFixture.*;
import static me.minono.startup.RunSteps.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import me.minono.engine.storage.Preferences;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.MenuScreen;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.MusicPlayer;
import me.minono.startup.panels.FullGameOffer;
import me.minono.startup.panels.ResultPanel;

/** J30–J32 and the result banner (J15): the rocket lost, the offer to continue, declining it. */
public class LoseAndContinueTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameFixture.start();
    }

    @After
    public void backToMenu() throws Exception {
        cleanUp();
    }

    /**
     * This is the same preferences object the game reads and writes, so values put here are the
     * ones the run compares against.
     */
    private static Preferences prefs() {
        return GameState.getInstance().preferences;
    }

    /**
     * The continue offer found among the menu screen's actors; tests assert it is non-null
     * wherever an offer is expected.
     */
    private static FullGameOffer offer() throws Exception {
        return find(game().getScreen(MenuScreen.class), FullGameOffer.class);
    }

    /**
     * The shop screen's toolbar is the result banner whose title, level and pulse actor the tests
     * inspect.
     */
    private static ResultPanel banner() {
        return game().getScreen(ShopScreen.class).getToolbar();
    }

    @Test
    public void aLostRocketEndsTheRunKeepsANewBestAndOffersToContinue() throws Exception {
        // Zeroing both records makes any scoring run a new best, so the saves and the leaderboard
        // submission checked below must happen.
        run(() -> {
            prefs().putLong("score", 0);
            prefs().putInteger("max_level", 0);
            return null;
        });
        // Read before playing, so the expected leaderboard value can allow for an entry that is
        // already there.
        long board = services().getLeaderboardScore();
        play(1);
        loseRocket();
        assertTrue(run(() -> game().getCurrentScreen() instanceof MenuScreen));
        assertNotNull(offer());
        assertNull(run(() -> world().getPauseButton().getParent()));
        // A current track of -1 shows the music player stopped when the run ended.
        assertEquals(-1, (int) run(() -> game().getComponent(MusicPlayer.class).getCurrentTrack()));
        long score = run(() -> GameState.score);
        assertTrue(score > 0);
        assertEquals(score, (long) run(() -> prefs().getLong("score")));
        // One level played raises max_level to 23, since progress counts 23 per level.
        assertEquals(23, (int) run(() -> prefs().getInteger("max_level")));
        // The leaderboard keeps the higher of its old entry and a quarter of the score: with board
        // 0 and score 400 it must read 100.
        assertEquals(Math.max(board, score / 4), services().getLeaderboardScore());
        // The pulse animation runs only on a new best; the next test checks that it stays idle
        // otherwise.
        assertTrue(field(banner(), "pulseActor").hasActions());
    }

    @Test
    public void aRunBelowTheBestKeepsTheRecordsAsTheyWere() throws Exception {
        // The current records are saved here and written back at the end, because later tests
        // share these preferences.
        long[] kept = run(() -> new long[] {prefs().getLong("score"), prefs().getInteger("max_level")});
        run(() -> {
            // Records far above any single run: 23 * 500 is the progress of level 500.
            prefs().putLong("score", 1_000_000_000L);
            prefs().putInteger("max_level", 23 * 500);
            return null;
        });
        long board = services().getLeaderboardScore();
        play(1);
        loseRocket();
        assertEquals(1_000_000_000L, (long) run(() -> prefs().getLong("score")));
        assertEquals(23 * 500, (int) run(() -> prefs().getInteger("max_level")));
        assertEquals(board, services().getLeaderboardScore());
        assertFalse(field(banner(), "pulseActor").hasActions());
        run(() -> {
            prefs().putLong("score", kept[0]);
            prefs().putInteger("max_level", (int) kept[1]);
            return null;
        });
    }

    @Test
    public void withErrorChanceTheOfferStandsWithoutAVideoAndRevivesAtOnce() throws Exception {
        // With the error chance owned and no video loaded, the offer must still appear and revive
        // without a video.
        ownErrorChance();
        services().setVideoLoaded(false);
        play(2);
        loseRocket();
        FullGameOffer offer = offer();
        assertNotNull(offer);
        // The offer's counter starts at 15.
        assertEquals(15, (int) value(offer.getPanel(), "count"));
        assertTrue(run(() -> {
            touch(offer.getPanel());
            return game().getCurrentScreen() instanceof GameScreen;
        }));
        assertNotNull(run(() -> world().getPlayer().getStage()));
        assertNotNull(run(() -> world().getPauseButton().getStage()));
        // The revive resumes the level where the rocket was lost: level 2 is progress 46 at 23 per
        // level.
        assertEquals(46, (int) run(() -> world().getLevelManager().getProgress()));
        // The revive uses one: the player has 14 lives, and after the next loss the offer's
        // counter reads 14 too.
        assertEquals(14, (int) run(() -> world().getPlayer().getLives()));
        // The revived run plays on for a while, so the second loss comes from live play.
        frames(200);
        loseRocket();
        assertEquals(14, (int) value(offer().getPanel(), "count"));
    }

    @Test
    public void withoutErrorChanceAWatchedVideoRevivesAndAFailedOneLeadsToTheMenu() throws Exception {
        play(1);
        loseRocket();
        FullGameOffer offer = offer();
        assertTrue(run(() -> {
            touch(offer.getPanel());
            // With a video loaded, the touch first leaves the menu showing, because the revive
            // waits for the video.
            return game().getCurrentScreen() instanceof MenuScreen;
        }));
        assertTrue(waitFor(() -> world().getPlayer().getStage() != null, 10));
        assertTrue(run(() -> game().getCurrentScreen() instanceof GameScreen && world().getPauseButton().getStage() != null));
        pause();
        // Leaving through the pause menu's exit puts the second half back at the main menu.
        tap(field(game().getScreen(ReviveScreen.class).getPauseMenu(), "exitButton"));
        assertTrue(run(RunSteps::atMainMenu));
        play(1);
        loseRocket();
        // The video is unloaded after the offer is shown, so the tap meets a failed video and the
        // run ends at the menu instead.
        services().setVideoLoaded(false);
        tap(offer().getPanel());
        assertTrue(waitFor(RunSteps::atMainMenu, 10));
        assertEquals("КОНЕЦ ИГРЫ!", value(banner(), "title"));
    }

    @Test
    public void withoutVideoOrErrorChanceTheRunEndsAtTheMenuWithTheResult() throws Exception {
        // Without a video and without the error chance, no offer stands and the loss goes straight
        // to the menu.
        services().setVideoLoaded(false);
        play(1);
        loseRocket();
        assertTrue(run(RunSteps::atMainMenu));
        assertEquals("КОНЕЦ ИГРЫ!", value(banner(), "title"));
        // The banner shows progress 23, the first level reached.
        assertEquals(23, (int) value(banner(), "level"));
    }

    @Test
    public void declineAndTheCountdownGoBackToTheMenuAndDropTheSavedLevel() throws Exception {
        play(2);
        loseRocket();
        // offerButton declines the continue offer.
        tap(field(offer(), "offerButton"));
        assertTrue(waitFor(RunSteps::atMainMenu, 10));
        assertEquals("КОНЕЦ ИГРЫ!", value(banner(), "title"));
        // The banner keeps the reached progress of 46, while the saved level drops back to 23 in
        // both GameState and l_level.
        assertEquals(46, (int) value(banner(), "level"));
        assertEquals(23, GameState.levelProgress);
        assertEquals(23, (int) run(() -> prefs().getInteger("l_level")));
        play(1);
        // Starting a new run puts the START-UP title back on the banner.
        assertEquals("START-UP", value(banner(), "title"));
        loseRocket();
        assertNotNull(offer());
        // Leaving the offer untouched lets its countdown run out, which also ends at the menu; the
        // large limit gives the countdown time.
        assertTrue(waitFor(RunSteps::atMainMenu, 3000));
        assertEquals("КОНЕЦ ИГРЫ!", value(banner(), "title"));
    }
}
