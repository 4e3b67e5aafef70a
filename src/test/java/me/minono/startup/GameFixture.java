/*
 * Starts the desktop game once on a daemon thread and lets tests run code on the libGDX render
 * thread and wait for the result. run starts the game lazily, so whichever test class runs first
 * triggers the launch. frames, until and tap are built on run.
 */
package me.minono.startup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.desktop.DesktopLauncher;
import me.minono.startup.desktop.PlatformServices;

/**
 * Starts the game once for the whole test run the way the README does (under Xvfb on a machine
 * without a display), with its preferences in a new home folder, and runs test code on its thread.
 */
public final class GameFixture {
    /**
     * Read and set only inside the synchronized start, so concurrent callers launch the game once.
     */
    private static boolean started;
    /** Whether the main menu (ShopScreen over GameScreen) was what the start showed. */
    public static boolean menuShownAtStart;

    private GameFixture() {
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        System.setProperty("user.home", Files.createTempDirectory("startup-home").toString());
        Thread thread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
        // A daemon thread lets the JVM exit when the tests finish, even though the game loop never
        // returns.
        thread.setDaemon(true);
        thread.start();
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            // Gdx.app stays null until the launcher has created the application. The loop polls
            // every 200 ms for up to 120 s until GameScreen is the current screen.
            if (Gdx.app != null && call(() -> game().getCurrentScreen() instanceof GameScreen)) {
                menuShownAtStart = call(() -> game().getOverlay() instanceof ShopScreen);
                started = true;
                return;
            }
            Thread.sleep(200);
        }
        throw new IllegalStateException("the game did not reach the main menu");
    }

    public static MainGame game() {
        return (MainGame) Gdx.app.getApplicationListener();
    }

    public static PlatformServices services() {
        return (PlatformServices) game().getObject("ad_util");
    }

    /** Runs the code on the game's thread and returns its result. */
    public static <T> T run(Callable<T> code) throws Exception {
        start();
        return call(code);
    }

    /**
     * Any Throwable from the code, assertion failures included, completes the future
     * exceptionally. get then rethrows it wrapped in an ExecutionException, or throws a
     * TimeoutException after 60 s.
     */
    private static <T> T call(Callable<T> code) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(60, TimeUnit.SECONDS);
    }

    /** Lets the game run the given number of frames. */
    public static void frames(int count) throws Exception {
        // libGDX runs posted runnables from its frame loop, so waiting for each posted no-op lets
        // roughly one frame pass.
        for (int i = 0; i < count; i++) run(() -> null);
    }

    /** Lets frames pass until the condition, run on the game's thread, holds (at most 3000 frames). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // At most 3000 frames. The final evaluation turns a timeout into an AssertionError.
        for (int i = 0; i < 3000 && !run(condition); i++) frames(1);
        if (!run(condition)) throw new AssertionError("timed out");
    }

    /** Touches the actor's centre on its stage and lifts the finger, as a player's tap. */
    public static void tap(Actor actor) throws Exception {
        run(() -> {
            Stage stage = actor.getStage();
            Vector2 point = stage.stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            // Down and up are sent in the same task, with no frame between them, and no frames
            // follow; callers add frames where the reaction matters.
            stage.touchDown((int) point.x, (int) point.y, 0, 0);
            stage.touchUp((int) point.x, (int) point.y, 0, 0);
            return null;
        });
    }
}
