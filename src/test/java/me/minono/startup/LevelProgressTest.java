/*
 * Tests Level.nextLevel on a Level the test builds and hangs in a detached Group, outside any
 * screen. The test saves maxProgress, the stored prog_level and GameScreen.speed before each test
 * and restores them afterwards. Progress rises by 23 per level. A level's file loads over later
 * frames, so waitForObjects polls before the test inspects the level.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.Level;

/** Level.nextLevel: when a level ends, what comes next, the speed, the kept progress and the backdrop. */
public class LevelProgressTest {
    private Level level;
    private int time, progLevel;
    private float speed;

    @Before
    public void levelOnItsOwn() throws Exception {
        level = run(() -> {
            time = GameState.maxProgress;
            progLevel = GameState.getInstance().preferences.getInteger("prog_level");
            speed = GameScreen.speed;
            Level level = new Level(null, game());
            // The level gets a parent Group that is not on any stage.
            new Group().addActor(level);
            return level;
        });
        waitForObjects();
    }

    @After
    public void restore() throws Exception {
        run(() -> {
            level.restart();
            GameState.maxProgress = time;
            GameState.getInstance().preferences.putInteger("prog_level", progLevel);
            GameScreen.speed = speed;
            return null;
        });
    }

    /** Waits for a loaded file's six objects; returns the second one's class, which tells the four files apart. */
    private String waitForObjects() throws Exception {
        // Polls for up to 600 frames until six children exist, then allows three more frames.
        for (int i = 0; i < 600 && run(() -> level.getChildren().size) < 6; i++) frames(1);
        frames(3);
        return run(() -> level.getChildren().get(1).getClass().getSimpleName());
    }

    /** Empties the level at the given progress and ends it. */
    private void endLevelAt(int progress) throws Exception {
        run(() -> {
            level.restart();
            // Clearing actions drops any backdrop action started earlier, so a later count of
            // actions sees only what this nextLevel call started.
            level.getActions().clear();
            level.setProgress(progress);
            level.nextLevel();
            return null;
        });
    }

    @Test
    public void theNextLevelBeginsWhenTheLastObjectIsGoneAndTheBestProgressIsKept() throws Exception {
        // While the level still holds objects, nextLevel leaves progress at 23: the level has not
        // ended.
        run(() -> {
            GameState.maxProgress = 0;
            level.setProgress(23);
            level.nextLevel();
            assertEquals(23, level.getProgress());
            return null;
        });
        // After the level is emptied, progress goes from 23 to 46 and speed rises by 0.35. Because
        // 46 beats maxProgress 0, both maxProgress and the stored prog_level become 46.
        endLevelAt(23);
        run(() -> {
            assertEquals(46, level.getProgress());
            assertEquals(speed + 0.35f, GameScreen.speed, 0.0001f);
            assertEquals(46, GameState.maxProgress);
            assertEquals(46, GameState.getInstance().preferences.getInteger("prog_level"));
            // A maxProgress of 1000 makes the next end (69) too low to count as a best, so
            // maxProgress stays 1000 and the stored value stays 46.
            return GameState.maxProgress = 1000;
        });
        assertEquals("GlassStar", waitForObjects());
        endLevelAt(46);
        run(() -> {
            assertEquals(69, level.getProgress());
            assertEquals(1000, GameState.maxProgress);
            assertEquals(46, GameState.getInstance().preferences.getInteger("prog_level"));
            return null;
        });
    }

    @Test
    public void pastTheLastFileAnEarlierOneReplaysAndEveryTenthLevelTurnsTheBackdrop() throws Exception {
        // For next = 10, the level ends at 9 * 23 = 207. Only 10 and 20 start a backdrop action,
        // and every file loaded past the last one is an earlier file, recognised by its second
        // object.
        for (int next = 5; next <= 20; next++) {
            endLevelAt((next - 1) * 23);
            assertEquals(next % 10 == 0, run(() -> level.getActions().size) > 0);
            String second = waitForObjects();
            assertTrue(second, List.of("Glass", "GlassStar", "GlassQuad").contains(second));
        }
    }
}
