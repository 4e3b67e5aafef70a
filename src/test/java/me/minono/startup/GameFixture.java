package me.minono.startup;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts one libGDX application for the whole test run (under Xvfb on a machine without a display),
 * with its preferences in a new home folder, and runs test code on its thread.
 */
public final class GameFixture {
    private static boolean started;

    private GameFixture() {
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        System.setProperty("user.home", Files.createTempDirectory("startup-home").toString());
        CompletableFuture<Void> ready = new CompletableFuture<>();
        Thread thread = new Thread(() -> new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                ready.complete(null);
            }
        }, new Lwjgl3ApplicationConfiguration()), "game");
        thread.setDaemon(true);
        thread.start();
        ready.get(60, TimeUnit.SECONDS);
        started = true;
    }

    /** Runs the code on the game's thread and returns its result. */
    public static <T> T run(Callable<T> code) throws Exception {
        start();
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
}
