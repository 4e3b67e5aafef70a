/*
 * Drives the running game through GameFixture's run, tap and frames helpers to check the music
 * track list (LevelSelectScreen). It checks that the list opens from the main menu and from the
 * pause menu and closes back to each. It checks that rows play, pause, seek and select tracks
 * while respecting level locks, and that the author panel opens its link. setUp and tearDown
 * bracket every test: FakeAudio is swapped in, GameState.maxProgress is saved and restored, and
 * the MusicPlayer is stopped, so no progress or playing track leaks from one test to the next.
 * Each screen change gets two frames to settle before anything is asserted.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.frames;
import static me.minono.startup.GameFixture.game;
import static me.minono.startup.GameFixture.run;
import static me.minono.startup.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.lang.reflect.Field;

import me.minono.startup.MusicPlayerTest.FakeAudio;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.LevelSelectScreen;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.MusicPlayer;
import me.minono.startup.entity.LevelButton;
import me.minono.startup.menu.MusicTrackButton;
import me.minono.startup.menu.ShowTracksButton;
import me.minono.startup.menu.SoundCloudPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The music track list, opened from the main menu and from the pause screen. */
public class TrackListTest {
    /**
     * Progress as it was before the test; tearDown puts it back because a test raises it to unlock
     * rows.
     */
    private int savedTime;
    /**
     * The game's MusicPlayer component, which track() and selected() read; -1 from either means no
     * track.
     */
    private MusicPlayer player;

    @Before
    public void setUp() throws Exception {
        // Installed before any track can start, so FakeAudio.last() describes what this test
        // played; tearDown restores it last.
        FakeAudio.install();
        savedTime = run(() -> GameState.maxProgress);
        player = run(() -> game().getComponent(MusicPlayer.class));
        // Starting with nothing playing lets tests expect -1 until a row is tapped.
        run(() -> { player.stopMusic(); return null; });
    }

    @After
    public void tearDown() throws Exception {
        run(() -> GameState.maxProgress = savedTime);
        // Stopped before the real audio comes back, so no track keeps playing into the next test.
        run(() -> { player.stopMusic(); return null; });
        FakeAudio.restore();
    }

    private int track() throws Exception {
        return run(player::getCurrentTrack);
    }

    private int selected() throws Exception {
        return run(player::getSelectedTrack);
    }

    private static <T> T find(Group group, Class<T> type) {
        // Looks only at direct children and returns the first match; a missing child fails the
        // test with the type's name.
        for (Actor actor : group.getChildren()) if (type.isInstance(actor)) return type.cast(actor);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Object current() throws Exception {
        return run(() -> game().getCurrentScreen());
    }

    private static void back() throws Exception {
        // BACK goes to whatever input processor is current, so it closes whichever screen is on
        // top.
        run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
        frames(2);
    }

    private static LevelSelectScreen openFromMenu() throws Exception {
        ShopScreen menu = run(() -> game().getScreen(ShopScreen.class));
        // The track list button lives in the main panel's button group of the menu screen.
        tap(find(menu.getMainPanel().getButtonGroup(), ShowTracksButton.class));
        frames(2);
        return run(() -> game().getScreen(LevelSelectScreen.class));
    }

    /** Row n's play/pause icon, or its bar. */
    private static Actor row(LevelSelectScreen list, int n, boolean icon) throws Exception {
        // The list's stage root holds the row group as child 0; each row is a LevelButton with its
        // bar as child 0 and its play/pause icon as child 1, so a layout change breaks these
        // lookups.
        Group rows = (Group) list.getStage().getRoot().getChild(0);
        return run(() -> ((LevelButton) rows.getChild(n)).getChild(icon ? 1 : 0));
    }

    /** Ends the run the way "exit to menu" does on the pause screen. */
    private static void backToMenu() throws Exception {
        run(() -> { game().getScreen(ReviveScreen.class).getPauseMenu().restartLevel(); return null; });
        frames(2);
    }

    private static void startRun() throws Exception {
        tap(run(() -> game().getScreen(ShopScreen.class).getPlayButton()));
        frames(2);
        // A run has started only when the game screen is current and the menu overlay is gone.
        assertSame(GameScreen.class, current().getClass());
        assertNull(run(() -> game().getOverlay()));
    }

    @Test
    public void theListOpensFromMenuAndPauseAndClosesBackThere() throws Exception {
        LevelSelectScreen list = openFromMenu();
        assertSame(list, current());
        // The root's second child closes the list, leaving the game screen with the menu laid over
        // it.
        tap(run(() -> list.getStage().getRoot().getChild(1)));
        assertSame(GameScreen.class, current().getClass());
        assertTrue(run(() -> game().getOverlay()) instanceof ShopScreen);
        // Play works again after the list is closed
        startRun();
        // Pausing shows the pause screen, whose track button opens the very same list instance.
        tap(run(() -> game().getScreen(GameScreen.class).getPauseButton()));
        ReviveScreen pause = run(() -> game().getScreen(ReviveScreen.class));
        tap(find(pause.getPauseMenu(), MusicTrackButton.class));
        assertSame(list, current());
        // Going back from a list opened while paused returns to the pause screen, not the menu.
        back();
        assertSame(pause, current());
        backToMenu();
        assertTrue(run(() -> game().getOverlay()) instanceof ShopScreen);
    }

    @Test
    public void rowsPlayPauseSeekAndSelectAndTheSelectedTrackPlaysAtCruise() throws Exception {
        // High enough that rows 1 and 2 are open while row 3 stays locked, as the asserts below
        // show.
        run(() -> GameState.maxProgress = 2300);
        LevelSelectScreen list = openFromMenu();
        // row 3 needs level 200 and ignores taps
        Field label = LevelButton.class.getDeclaredField("label");
        label.setAccessible(true);
        assertEquals("ДОЙДИ ДО 200 УРОВНЯ", label.get(row(list, 3, false).getParent()));
        tap(row(list, 3, true));
        tap(row(list, 3, false));
        // Taps on a locked row, on its icon or its bar, neither play nor select anything.
        assertEquals(-1, track());
        assertEquals(-1, selected());
        // row 2 plays; a tap on its bar seeks to half of its 199 s
        tap(row(list, 2, true));
        assertEquals(2, track());
        assertTrue(FakeAudio.last().playing);
        tap(row(list, 2, false));
        assertEquals(99.5f, FakeAudio.last().position, 0.01f);
        // row 1 plays instead, so row 2 shows stopped: a tap on its bar selects it
        tap(row(list, 1, true));
        assertEquals(1, track());
        // Row 2 is not playing now, so a tap on its bar selects it instead of seeking.
        tap(row(list, 2, false));
        assertEquals(2, selected());
        tap(row(list, 1, true));
        // A second tap on the playing row's icon pauses it.
        assertFalse(FakeAudio.last().playing);
        back();
        startRun();
        // the rocket rises to cruise height
        for (int i = 0; i < 600 && track() != 2; i++) frames(1);
        assertEquals(2, track());
        backToMenu();
        // a second tap takes the selection off
        openFromMenu();
        tap(row(list, 2, false));
        assertEquals(-1, selected());
        // a track played from its row drops its selection: paused, a tap on its bar selects it again
        tap(row(list, 2, false));
        tap(row(list, 2, true));
        assertEquals(-1, selected());
        tap(row(list, 2, true));
        tap(row(list, 2, false));
        assertEquals(2, selected());
        // Takes the selection off again, so the test leaves no selected track behind.
        tap(row(list, 2, false));
        back();
    }

    @Test
    public void theAuthorPanelOpensItsLink() throws Exception {
        // A one-element array lets the anonymous class record the URI it was given.
        String[] opened = new String[1];
        Net saved = run(() -> Gdx.net);
        // openURI only records the link instead of opening it; the original Gdx.net is put back in
        // finally.
        run(() -> Gdx.net = new Lwjgl3Net(new Lwjgl3ApplicationConfiguration()) {
            @Override
            public boolean openURI(String uri) {
                opened[0] = uri;
                return true;
            }
        });
        try {
            LevelSelectScreen list = openFromMenu();
            // The author panel is one of the children of the row group.
            tap(run(() -> find((Group) list.getStage().getRoot().getChild(0), SoundCloudPanel.class)));
            assertEquals("https://music.example/kelvaro", opened[0]);
        } finally {
            // Runs even if the assert fails, so later tests get the real network back and the list
            // closed.
            run(() -> Gdx.net = saved);
            back();
        }
    }
}
