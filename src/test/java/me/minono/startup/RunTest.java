/*
 * End-to-end tests of a run. Each test starts at the shop overlay on the game screen, taps Play,
 * and checks launching, boosting, throwing balls, magnet mode, breaking glass, draw order, loading
 * the next level or the tutorials. Setup saves the static GameState values, GameScreen.speed and
 * the rocket's collision filter that the tests change. Teardown loses the rocket, declines the
 * continue offer and writes those values back, so the tests can run in any order. Helpers turn
 * actor centres into screen touches, collect Box2D bodies by the type name in their
 * LevelObjectData, and push the level past a rocket that collides with nothing.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.*;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import me.minono.engine.storage.Preferences;
import me.minono.startup.core.*;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.Level;
import me.minono.startup.entity.Rocket;
import me.minono.startup.entity.level_objects.glass.LevelObject;

/** The jobs of a run through the running game: each test starts with Play on the main menu and ends back there. */
public class RunTest {
    /**
     * Snapshots taken in setup and written back in teardown.
     */
    private int ballCount, magnetBalls, maxProgress;
    private float speed;
    /**
     * Copy of the rocket's first fixture filter, kept because clearLevel replaces it with one that
     * collides with nothing.
     */
    private final Filter rocketFilter = new Filter();

    private static Preferences prefs() { return GameState.getInstance().preferences; }
    private static GameScreen screen() { return game().getScreen(GameScreen.class); }
    private static Rocket rocket() { return screen().getPlayer(); }
    private static Level level() { return screen().getLevelManager(); }

    /** Turns both tutorial steps on (a new player) or off (seen). */
    private static Object help(boolean on) {
        // Both keys take the same value; teardown passes false so later tests see no tutorial.
        prefs().putBoolean("help_1", on);
        prefs().putBoolean("help_2", on);
        return null;
    }

    @Before
    public void atTheMenu() throws Exception {
        start();
        // After start the shop must be the overlay, or the test fails before it begins.
        assertTrue(run(() -> {
            ballCount = GameState.ballCount;
            magnetBalls = GameState.magnetBalls;
            maxProgress = GameState.maxProgress;
            speed = GameScreen.speed;
            // Filter.set copies the bit fields, so later changes to the fixture's filter leave
            // this snapshot as it was.
            rocketFilter.set(rocket().getBody().getFixtureList().get(0).getFilterData());
            return game().getOverlay() instanceof ShopScreen;
        }));
    }

    /** Tutorials seen, the rocket lost (it falls off screen), the "continue?" offer declined: the menu. */
    @After
    public void backToTheMenu() throws Exception {
        run(() -> {
            // A paused or lost run shows the revive screen, and Back declines its offer.
            if (game().getCurrentScreen() instanceof ReviveScreen) game().getCurrentScreen().onBackPressed();
            return help(false);
        });
        frames(3);
        run(() -> {
            // With no overlay the run is still going, so the rocket gets gravity and is moved low
            // to fall out of view.
            if (game().getOverlay() == null) rocket().getBody().setGravityScale(1);
            if (game().getOverlay() == null) rocket().getBody().setTransform(4, -5, 0);
            return null;
        });
        // Either the menu overlay is back or the menu screen has appeared.
        until(() -> game().getOverlay() != null || game().getCurrentScreen() instanceof MenuScreen);
        assertTrue(run(() -> {
            // On the menu screen, startGame(true) brings the shop overlay back, which the
            // assertion checks.
            if (game().getOverlay() == null) game().getScreen(MenuScreen.class).startGame(true);
            rocket().getBody().getFixtureList().get(0).setFilterData(rocketFilter);
            GameState.ballCount = ballCount;
            GameState.magnetMode = false;
            GameScreen.speed = speed;
            // Stock and progress also go back into the preferences, so the stored copies match the
            // restored fields.
            prefs().putInteger("mag_ball", GameState.magnetBalls = magnetBalls);
            prefs().putInteger("prog_level", GameState.maxProgress = maxProgress);
            return game().getOverlay() instanceof ShopScreen;
        }));
    }

    /** Play, then wait until the rocket cruises. */
    private static void cruise() throws Exception {
        // Unlike play, this waits only for an active rocket and does not check its gravity.
        tap(game().getScreen(ShopScreen.class).getPlayButton());
        until(() -> rocket().getActive());
    }

    /** Touches (d)own, drags (m) or lifts (u) at the actor's centre moved by dx, dy stage units. */
    private static void touch(Actor actor, float dx, float dy, char kind) throws Exception {
        run(() -> {
            Stage stage = actor.getStage();
            // dx and dy move the point away from the centre before the conversion to screen
            // pixels.
            Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                    new Vector2(actor.getWidth() / 2 + dx, actor.getHeight() / 2 + dy)));
            // Any kind other than d or m lifts the finger.
            if (kind == 'd') stage.touchDown((int) p.x, (int) p.y, 0, 0);
            else if (kind == 'm') stage.touchDragged((int) p.x, (int) p.y, 0);
            else stage.touchUp((int) p.x, (int) p.y, 0, 0);
            return null;
        });
    }

    /** Drags from the launcher, each file's first object (its balls follow, at most 150 away) and lets go. */
    private static void throwBalls(float dx, float dy) throws Exception {
        // The level's first child is the launcher, listed as Bullet in the expected child lists.
        Actor bullet = run(() -> level().getChildren().first());
        touch(bullet, 0, 0, 'd');
        touch(bullet, dx, dy, 'm');
        run(() -> {
            Vector2 launch = bullet.localToStageCoordinates(new Vector2(bullet.getWidth() / 2, bullet.getHeight() / 2));
            // Only resting balls, the ones still held, are checked: each position scaled by 120
            // must lie within 5 of 150 from the launcher's centre.
            for (Body ball : bodies("Bullet")) if (ball.getLinearVelocity().isZero()) assertEquals(150, ball.getPosition().cpy().scl(120).dst(launch), 5);
            return null;
        });
        touch(bullet, dx, dy, 'u');
        // One frame lets the release launch the balls before callers count them.
        frames(1);
    }

    /** On the game's thread: the bodies whose data carries the name (balls are "Bullet"). */
    private static List<Body> bodies(String name) {
        Array<Body> all = new Array<>();
        GameState.world.getBodies(all);
        List<Body> named = new ArrayList<>();
        // Bodies whose user data is not LevelObjectData are skipped.
        for (Body body : all) {
            if (body.getUserData() instanceof LevelObjectData && ((LevelObjectData) body.getUserData()).typeName.equals(name))
                named.add(body);
        }
        return named;
    }

    /** The level runs fast past a rocket that nothing hits, until its objects are gone and the next level is in. */
    private static void clearLevel() throws Exception {
        int progress = run(() -> {
            Filter none = new Filter();
            // With maskBits 0 the rocket's fixture collides with nothing, so it survives the fast
            // scroll; teardown restores the saved filter.
            none.maskBits = 0;
            rocket().getBody().getFixtureList().get(0).setFilterData(none);
            return level().getProgress();
        });
        until(() -> {
            // Speed is forced to 3000 only while the old level is still loaded; teardown restores
            // the saved speed.
            if (level().getProgress() == progress) GameScreen.speed = 3000;
            // Children are required too, so the new level's objects are in place before the caller
            // reads them.
            return level().getProgress() > progress && level().getChildren().size > 0;
        });
    }

    private static List<String> children() throws Exception {
        return run(() -> {
            List<String> names = new ArrayList<>();
            // Simple class names give the level's object order for exact list comparisons.
            for (Actor actor : level().getChildren()) names.add(actor.getClass().getSimpleName());
            return names;
        });
    }

    @Test
    public void playLaunchesTheRocketThatClimbsAndCruisesWhileTheLevelScrollsTowardIt() throws Exception {
        tap(game().getScreen(ShopScreen.class).getPlayButton());
        // Right after the tap the overlay is gone, the pause button is on stage and the rocket is
        // launched, before any cruise.
        assertTrue(run(() -> game().getOverlay() == null && game().getCurrentScreen() instanceof GameScreen
                && screen().getPauseButton().getStage() != null && rocket().getLaunched()));
        // Cruise begins when the rocket has climbed to the top limit.
        until(() -> rocket().getActive());
        // The first level's object types in order, with the launcher first.
        assertEquals(List.of("Bullet", "Glass", "GlassQuad", "Plank", "Border", "GlassTriangle"), children());
        // the pieces of an object at one angle are boxed alike (GlassTriangle turns)
        Field pieces = LevelObject.class.getDeclaredField("pieces");
        pieces.setAccessible(true);
        assertTrue(run(() -> {
            for (Actor object : level().getChildren()) {
                List<LevelObject.Piece> list = (List<LevelObject.Piece>) pieces.get(object);
                // Every piece of an object must share the first piece's spanX within 0.01.
                for (LevelObject.Piece piece : list) if (Math.abs(piece.spanX - list.get(0).spanX) > 0.01f) return false;
            }
            return true;
        }));
        // The launcher's y and the rocket body's y are recorded, and after 30 frames both must be
        // lower.
        float[] before = run(() -> new float[] {level().getChildren().first().getY(), rocket().getBody().getPosition().y});
        frames(30);
        assertTrue(run(() -> level().getChildren().first().getY()) < before[0]);
        assertTrue(run(() -> rocket().getBody().getPosition().y) < before[1]);
    }

    @Test
    public void holdingTheRocketBoostsUntilReleased() throws Exception {
        cruise();
        // The rocket's first child is the area that takes touches.
        Actor touchArea = run(() -> rocket().getChildren().first());
        float cruise = GameScreen.speed;
        touch(touchArea, 0, 0, 'd');
        frames(10);
        // While held, speed is exactly the cruise speed plus GameState.speedBoost, and the camera
        // zooms in below 1.
        assertEquals(cruise + GameState.speedBoost, GameScreen.speed, 0);
        assertTrue(GameState.boosting);
        assertTrue(run(() -> ((OrthographicCamera) rocket().getStage().getCamera()).zoom) < 1);
        touch(touchArea, 0, 0, 'u');
        // Release brings back exactly the earlier speed.
        assertEquals(cruise, GameScreen.speed, 0);
        assertFalse(GameState.boosting);
    }

    @Test
    public void theLauncherThrowsAsManyBallsAsShotsThatAreRemovedOffScreenAndReloads() throws Exception {
        // Two shots per throw, so two balls wait in the launcher.
        run(() -> GameState.ballCount = 2);
        cruise();
        assertEquals(2, (int) run(() -> bodies("Bullet").size()));
        throwBalls(400, 0);
        // Dragging 400 to the right throws the pair to the left, and two reloaded balls join them:
        // four in all, two moving with negative x.
        assertEquals(4, (int) run(() -> bodies("Bullet").size()));
        assertEquals(2, (long) run(() -> bodies("Bullet").stream().filter(ball -> ball.getLinearVelocity().x < 0).count()));
        // Thrown balls are removed off screen until only the reloaded two remain.
        until(() -> bodies("Bullet").size() == 2);
    }

    @Test
    public void magnetModeSpendsAMagnetPerThrowPullsObjectsAndEndsWithTheStock() throws Exception {
        // A stock of 32 is two magnets at 16 each.
        run(() -> GameState.magnetBalls = 32);
        cruise();
        Actor magnet = screen().getMagnetButton();
        assertNotNull(run(magnet::getStage));
        // Each tap toggles magnet mode, so three taps leave it on.
        tap(magnet);
        assertTrue(GameState.magnetMode);
        tap(magnet);
        assertFalse(GameState.magnetMode);
        tap(magnet);
        assertTrue(GameState.magnetMode);
        throwBalls(150, 0);
        // One throw spends one magnet: 32 - 16 = 16, saved under mag_ball too.
        assertEquals(16, GameState.magnetBalls);
        // the reloaded balls are magnet balls too
        assertTrue(run(() -> bodies("Bullet").stream().filter(ball -> ball.getLinearVelocity().isZero())
                .allMatch(ball -> ball.getFixtureList().first().getDensity() == 150)));
        assertEquals(16, (int) run(() -> prefs().getInteger("mag_ball")));
        frames(5);
        assertTrue(run(() -> bodies("Glass").stream().anyMatch(body -> ((LevelObjectData) body.getUserData()).destructible)));
        throwBalls(150, 0);
        frames(2);
        // The second throw uses the last 16, which ends magnet mode and takes the button off
        // stage.
        assertEquals(0, GameState.magnetBalls);
        assertFalse(GameState.magnetMode);
        assertNull(run(magnet::getStage));
    }

    @Test
    public void aBallThrownAtTheGlassBreaksItAndTheHitScores() throws Exception {
        cruise();
        int[] glassDrawn = {0};
        // A batch that counts polygon draws shows that the glass is drawn.
        run(() -> level().getGraphics().polygonBatch = new PolygonSpriteBatch() {
            @Override
            public void draw(Texture texture, float[] vertices, int offset, int count, short[] triangles, int from, int number) {
                glassDrawn[0]++;
                super.draw(texture, vertices, offset, count, triangles, from, number);
            }
        });
        long score = GameState.score;
        throwBalls(0, -150);
        // A broken glass body is recognised by a gravity scale of 0.05.
        until(() -> bodies("Glass").stream().anyMatch(body -> body.getGravityScale() == 0.05f));
        assertTrue(GameState.score > score);
        assertTrue(glassDrawn[0] > 0);
    }

    @Test
    public void theLevelsShapesAreDrawnUnderTheHud() throws Exception {
        cruise();
        List<String> drawn = new ArrayList<>();
        // The marker draws nothing and only records "hud" each time it is drawn.
        Actor marker = new Actor() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                drawn.add("hud");
            }
        };
        run(() -> {
            level().getGraphics().polygonBatch = new PolygonSpriteBatch() {
                @Override
                public void draw(Texture texture, float[] vertices, int offset, int count, short[] triangles, int from, int number) {
                    drawn.add("shape");
                    super.draw(texture, vertices, offset, count, triangles, from, number);
                }
            };
            screen().addActor(marker);
            return null;
        });
        frames(3);
        run(marker::remove);
        assertTrue(drawn.contains("shape"));
        // The last occurrences are compared, so the order of the final frame decides.
        assertTrue(drawn.lastIndexOf("shape") < drawn.lastIndexOf("hud"));
    }

    @Test
    public void aRunStartingPastTheLastFilePlaysAnEarlierOne() throws Exception {
        // 12 * 23 = 276 lies past the last file, so an earlier one loads; its second child must be
        // one of these types.
        run(() -> GameState.levelProgress = 12 * 23);
        cruise();
        until(() -> level().getChildren().size > 0);
        assertTrue(List.of("Glass", "GlassStar", "GlassQuad").contains(children().get(1)));
    }

    @Test
    public void aLevelWhoseObjectsAreGoneLoadsTheNextAndKeepsTheProgress() throws Exception {
        // maxProgress 0 lets the new progress be saved as the best.
        run(() -> GameState.maxProgress = 0);
        cruise();
        clearLevel();
        // The next level gives 46, or 2 * 23, both in the level and under prog_level.
        assertEquals(46, (int) run(() -> level().getProgress()));
        assertEquals(46, (int) run(() -> prefs().getInteger("prog_level")));
        assertEquals(List.of("Bullet", "GlassStar", "Border2", "Bagel", "Star", "Glass"), children());
    }

    @Test
    public void theTwoTutorialsShowOnceEachFromTheSecondLevelOn() throws Exception {
        run(() -> help(true));
        cruise();
        // With both tutorials unseen, the first level still shows none.
        assertFalse(GameState.helpVisible);
        clearLevel();
        // The second level shows the first tutorial, and touching the rocket dismisses it.
        assertTrue(GameState.helpVisible);
        Actor touchArea = run(() -> rocket().getChildren().first());
        touch(touchArea, 0, 0, 'd');
        touch(touchArea, 0, 0, 'u');
        frames(2);
        assertFalse(GameState.helpVisible);
        clearLevel();
        // The third level shows the second one; pausing and pressing Back on the revive screen
        // hides it, and the level after shows none.
        assertTrue(GameState.helpVisible);
        tap(screen().getPauseButton());
        assertTrue(run(() -> game().getCurrentScreen() instanceof ReviveScreen));
        run(() -> {
            game().getCurrentScreen().onBackPressed();
            return null;
        });
        frames(2);
        assertFalse(GameState.helpVisible);
        clearLevel();
        assertFalse(GameState.helpVisible);
    }
}
