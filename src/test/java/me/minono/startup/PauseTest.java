/*
 * Exercises the pause menu in a run. Pausing freezes the player's body, and resume or the back key
 * continues. Exit goes straight to the menu from level 1, and through a confirm dialog from later
 * levels. The save panel keeps a level after a video, and the sound toggle flips
 * GameState.soundEnabled. Being paused means the ReviveScreen is current; panel() and dialog()
 * reach its pause menu and exit dialog. Tests share one game, and cleanUp returns it to the menu
 * after each.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.*;
import static me.minono.startup.RunSteps.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.MusicPlayer;
import me.minono.startup.menu.MusicButton;
import me.minono.startup.panels.ExitDialog;
import me.minono.startup.panels.PauseMenu;

/** J33–J37: pause, resume, exit to the menu, save the game at this level, the sound toggle. */
public class PauseTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameFixture.start();
    }

    @After
    public void backToMenu() throws Exception {
        cleanUp();
    }

    private static PauseMenu panel() {
        return game().getScreen(ReviveScreen.class).getPauseMenu();
    }

    private static ExitDialog dialog() {
        return panel().getDialog();
    }

    private static boolean paused() {
        return game().getCurrentScreen() instanceof ReviveScreen;
    }

    @Test
    public void thePauseButtonStopsTheRunAndContinueOrBackResumesIt() throws Exception {
        play(1);
        pause();
        assertTrue(run(() -> paused() && panel().getStage() != null && services().isBannerShown()));
        // cpy() takes a copy, because the body's position vector is updated in place.
        Vector2 at = run(() -> world().getPlayer().getBody().getPosition().cpy());
        frames(30);
        // 30 frames later the body has not moved, so physics is halted while paused.
        assertEquals(at, run(() -> world().getPlayer().getBody().getPosition()));
        tap(field(panel(), "resumeButton"));
        assertTrue(run(() -> game().getCurrentScreen() instanceof GameScreen && game().getOverlay() == null));
        assertTrue(run(() -> panel().getStage() == null && world().getPauseButton().getStage() != null));
        pause();
        // The back key on the pause menu resumes the run as well, with the player still active.
        backKey();
        assertTrue(run(() -> game().getCurrentScreen() instanceof GameScreen && world().getPlayer().getActive()));
    }

    @Test
    public void theBackKeyInARunAsksToLeaveOnlyFromASavedLevel() throws Exception {
        play(1);
        backKey();
        frames(2);
        // On level 1 the back key changes nothing: the run goes on and the pause button stays.
        assertTrue(run(() -> game().getCurrentScreen() instanceof GameScreen && world().getPauseButton().getStage() != null));
        run(() -> { panel().restartLevel(); return null; });
        play(2);
        backKey();
        assertTrue(run(() -> paused() && dialog().getStage() != null && panel().getStage() == null));
        tap(field(dialog(), "noButton"));
        assertTrue(run(() -> game().getCurrentScreen() instanceof GameScreen && dialog().getStage() == null));
    }

    @Test
    public void exitToMenuFromLevelOneGoesStraightToTheMenuWithTheBannerInPlace() throws Exception {
        services().setVideoLoaded(false);
        play(1);
        // Banner and button positions are taken before the run and must match exactly after the
        // exit, with a tolerance of 0.
        float[] before = run(() -> new float[] {game().getScreen(ShopScreen.class).getToolbar().getY(),
                game().getScreen(ShopScreen.class).getMainPanel().getButtonGroup().getY()});
        pause();
        tap(field(panel(), "exitButton"));
        assertTrue(run(RunSteps::atMainMenu));
        assertEquals("START-UP", value(game().getScreen(ShopScreen.class).getToolbar(), "title"));
        assertArrayEquals(before, run(() -> new float[] {game().getScreen(ShopScreen.class).getToolbar().getY(),
                game().getScreen(ShopScreen.class).getMainPanel().getButtonGroup().getY()}), 0);
        assertTrue(run(() -> world().getPauseButton().getStage() == null && world().getPlayer().getStage() == null));
        assertEquals(-1, (int) run(() -> game().getComponent(MusicPlayer.class).getCurrentTrack()));
    }

    @Test
    public void exitToMenuFromASavedLevelAsksFirstAndDropsTheSavedLevel() throws Exception {
        play(2);
        pause();
        tap(field(panel(), "exitButton"));
        // From level 2 the exit button swaps the pause panel for the confirm dialog.
        assertTrue(run(() -> dialog().getStage() != null && panel().getStage() == null));
        tap(field(dialog(), "noButton"));
        assertTrue(run(() -> paused() && dialog().getStage() == null && panel().getStage() != null));
        tap(field(panel(), "exitButton"));
        tap(field(dialog(), "yesButton"));
        assertTrue(run(RunSteps::atMainMenu));
        // The confirmed exit resets the saved level to 23, the first level.
        assertEquals(23, GameState.levelProgress);
        assertEquals(23, (int) run(() -> GameState.getInstance().preferences.getInteger("l_level")));
    }

    @Test
    public void savingTheGameAfterAVideoKeepsTheLevelForTheNextPlay() throws Exception {
        play(2);
        pause();
        Actor save = field(panel(), "savePanel");
        assertNotNull(run(save::getStage));
        run(() -> {
            touch(save);
            // The video is used up once watched: none is loaded when the level is saved.
            services().setVideoLoaded(false);
            return null;
        });
        // Saving ends the run at the menu and keeps the reached progress of 46.
        assertTrue(waitFor(RunSteps::atMainMenu, 10));
        assertEquals(46, (int) run(() -> GameState.getInstance().preferences.getInteger("l_level")));
        assertEquals(46, GameState.levelProgress);
        play(0);
        // play(0) starts from the saved level, at progress 46.
        assertEquals(46, (int) run(() -> world().getLevelManager().getProgress()));
        pause();
        // With the video used up, the save panel is not shown on this pause.
        assertNull(run(save::getStage));
    }

    @Test
    public void theSoundToggleSwitchesTheSoundEffects() throws Exception {
        play(1);
        pause();
        MusicButton toggle = find(game().getScreen(ReviveScreen.class), MusicButton.class);
        tap(toggle);
        assertFalse(GameState.soundEnabled);
        tap(toggle);
        assertTrue(GameState.soundEnabled);
    }
}
