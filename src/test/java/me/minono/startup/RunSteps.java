/*
 * Shared steps that drive a running game from tests. They read screens from the game fixture,
 * start a run from the shop's Play button, make the rocket fall out, press pause or Back, and
 * reset state after each test. Most steps pass their work to the fixture's run and poll frame by
 * frame with waitFor instead of sleeping. cleanUp is meant to follow every test. It restores the
 * billing flags, removes the owned unlock from the preferences and brings the game back to the
 * menu state that play starts from.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import me.minono.engine.screen.Screen;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.MenuScreen;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Unlocks;

/** Steps of a run shared by the tests of losing, continuing, pausing and leaving. */
final class RunSteps {
    /**
     * Static helpers only, so nothing creates an instance.
     */
    private RunSteps() {
    }

    static GameScreen world() {
        return game().getScreen(GameScreen.class);
    }

    /**
     * The world screen is current during a run too, so the menu is only recognised when the shop
     * is also its overlay.
     */
    static boolean atMainMenu() {
        return game().getCurrentScreen() instanceof GameScreen && game().getOverlay() instanceof ShopScreen;
    }

    /** Waits up to the given number of frames for the condition. */
    static boolean waitFor(Callable<Boolean> condition, int maxFrames) throws Exception {
        // The condition is checked before each frame, so one that already holds costs no frames;
        // with maxFrames 0 the loop is skipped and the final check still runs once.
        for (int i = 0; i < maxFrames; i++) {
            if (run(condition)) return true;
            frames(1);
        }
        return run(condition);
    }

    /** Taps Play in the main menu, at the given level as the desktop start's level does (0: the saved one). */
    static void play(int level) throws Exception {
        // Level n is stored as n times 23, so play(3) sets levelProgress to 69; a level of 0 or
        // less keeps the saved progress.
        if (level > 0) run(() -> GameState.levelProgress = level * 23);
        tap(run(() -> game().getScreen(ShopScreen.class).getPlayButton()));
        // A started run shows an active rocket whose gravity scale is 0; loseRocket later raises
        // it to 1.
        if (!waitFor(() -> world().getPlayer().getActive() && world().getPlayer().getBody().getGravityScale() == 0, 600))
            throw new AssertionError("the run did not start");
    }

    /** A hit raises the rocket's gravity and wakes it (as CollisionListener's contact does); it falls out. */
    static void loseRocket() throws Exception {
        run(() -> {
            Body body = world().getPlayer().getBody();
            // A sleeping Box2D body does not react to new gravity, so the body is woken as well.
            body.setGravityScale(1);
            body.setAwake(true);
            return null;
        });
        // The rocket counts as lost once it has been removed from its parent.
        if (!waitFor(() -> world().getPlayer().getParent() == null, 3000))
            throw new AssertionError("the rocket was not lost");
    }

    /** Touches the actor's centre and lifts the finger, on the game's thread (inside run). */
    static void touch(Actor actor) {
        com.badlogic.gdx.scenes.scene2d.Stage stage = actor.getStage();
        // The local centre goes to stage coordinates and then to screen coordinates, because
        // Stage.touchDown takes screen pixels with y counted downward.
        com.badlogic.gdx.math.Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Pointer 0 and button 0, with the coordinates truncated to whole pixels.
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }

    static void pause() throws Exception {
        tap(run(() -> world().getPauseButton()));
    }

    static void backKey() throws Exception {
        // BACK goes straight to whatever input processor is installed.
        run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
    }

    /**
     * A ClassCastException follows if the field holds something other than an Actor.
     */
    static Actor field(Object owner, String name) throws Exception {
        return (Actor) value(owner, name);
    }

    static Object value(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The first actor of the type on the screen's stage, or null. */
    static <T> T find(Screen screen, Class<T> type) throws Exception {
        return run(() -> find(screen.getStage().getRoot(), type));
    }

    private static <T> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            // A matching group is returned before its children are searched, so the shallower
            // match wins in each branch.
            if (type.isInstance(actor)) return type.cast(actor);
            if (actor instanceof Group) {
                T found = find((Group) actor, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void ownErrorChance() throws Exception {
        // Billing is marked paid so the purchase goes through, and unpaid again afterwards.
        services().setPaid(true);
        run(() -> {
            services().purchase(Unlocks.errorChance, () -> { });
            return null;
        });
        services().setPaid(false);
    }

    /** After each test: the stand-in as it was, error_chance not owned, the run ended at the main menu. */
    static void cleanUp() throws Exception {
        services().setVideoLoaded(true);
        services().setPaid(false);
        run(() -> {
            com.badlogic.gdx.Preferences store = Gdx.app.getPreferences("stup");
            // Removing the key and flushing makes errorChance unowned for the next test.
            store.remove("unlocked_" + Unlocks.errorChance);
            store.flush();
            GameState.soundEnabled = true;
            // From the menu screen a game is started; then, if the revive screen is current or the
            // pause button is still attached, the pause menu restarts the level.
            if (game().getCurrentScreen() instanceof MenuScreen) ((MenuScreen) game().getCurrentScreen()).startGame(true);
            if (game().getCurrentScreen() instanceof ReviveScreen || world().getPauseButton().getParent() != null)
                game().getScreen(ReviveScreen.class).getPauseMenu().restartLevel();
            // Progress returns to 23 in both GameState and the l_level preference.
            GameState.levelProgress = 23;
            GameState.getInstance().preferences.putInteger("l_level", 23);
            return null;
        });
        // Two frames let the screen changes take effect.
        frames(2);
    }
}
