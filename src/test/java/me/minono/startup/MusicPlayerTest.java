/*
 * Checks which track MusicPlayer plays when one ends. Gdx.audio is swapped for FakeAudio, which
 * records every Music it creates, and the end of a track is triggered by hand. setUp installs the
 * fake and saves maxProgress, and tearDown restores both. nextAfter builds a fresh player at a
 * given progress, plays one track, ends it and returns the track that followed.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.game;
import static me.minono.startup.GameFixture.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.lwjgl3.audio.mock.MockAudio;
import com.badlogic.gdx.backends.lwjgl3.audio.mock.MockMusic;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.MusicPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** MusicPlayer's rules: which tracks unlock at which prog_level, and what plays when a track ends. */
public class MusicPlayerTest {
    /**
     * Test-only music handed out by FakeAudio: the machines have no sound device and libGDX's mock
     * music keeps nothing, so this one keeps its file, whether it plays, its position and the
     * completion listener the code registers.
     */
    static class FakeMusic extends MockMusic {
        /**
         * The path the music was loaded from, which tests compare with the expected track file
         * name.
         */
        final String file;
        boolean playing;
        float position;
        Music.OnCompletionListener done;

        FakeMusic(String file) {
            this.file = file;
        }

        @Override public void play() { playing = true; }
        @Override public void pause() { playing = false; }
        @Override public void stop() { playing = false; }
        @Override public boolean isPlaying() { return playing; }
        @Override public void setPosition(float position) { this.position = position; }
        @Override public float getPosition() { return position; }
        /**
         * The player's completion listener is kept so that end() can call it.
         */
        @Override public void setOnCompletionListener(Music.OnCompletionListener listener) { done = listener; }

        /** The track reaches its end, as a sound device reports it: it stops and the listener is told. */
        void end() {
            playing = false;
            // end() relies on the player having registered a listener; on a music without one,
            // done is null and the call fails.
            done.onCompletion(this);
        }
    }

    /** Set on Gdx.audio while a test runs, and the backend's audio put back after it. */
    static class FakeAudio extends MockAudio {
        /**
         * Static, so the lambdas run through run(...) can read it; install clears it so each test
         * sees only its own music.
         */
        static final List<FakeMusic> loaded = new ArrayList<>();
        private static Audio saved;

        @Override
        public Music newMusic(FileHandle file) {
            FakeMusic music = new FakeMusic(file.path());
            loaded.add(music);
            return music;
        }

        static void install() throws Exception {
            run(() -> {
                saved = Gdx.audio;
                loaded.clear();
                Gdx.audio = new FakeAudio();
                return null;
            });
        }

        static void restore() throws Exception {
            run(() -> Gdx.audio = saved);
        }

        static FakeMusic last() {
            // The newest music; after end(), nextAfter checks that it belongs to the track now
            // playing.
            return loaded.get(loaded.size() - 1);
        }
    }

    private int savedTime;

    @Before
    public void setUp() throws Exception {
        FakeAudio.install();
        savedTime = run(() -> GameState.maxProgress);
    }

    @After
    public void tearDown() throws Exception {
        run(() -> GameState.maxProgress = savedTime);
        FakeAudio.restore();
    }

    /** The track that plays after the given one ends, for a player built at that prog_level. */
    private static int nextAfter(int progLevel, int track, int... selected) throws Exception {
        return run(() -> {
            // Progress is set before the player is built, and it decides which tracks are
            // unlocked.
            GameState.maxProgress = progLevel;
            MusicPlayer player = new MusicPlayer(game());
            for (int s : selected) player.selectTrack(s);
            player.playTrack(track);
            FakeAudio.last().end();
            // The newest loaded file must be the current track's ogg, so the reported track really
            // was loaded.
            assertEquals("music/track_" + player.getCurrentTrack() + ".ogg", FakeAudio.last().file);
            return player.getCurrentTrack();
        });
    }

    @Test
    public void trackNUnlocksAtLevelNMinusOneTimesHundred() throws Exception {
        // prog_level counts 23 per level: level 100 is 2300
        assertEquals(1, nextAfter(2299, 1));
        // Track n unlocks at progress (n-1) * 2300: at 2299 only track 1 is open, so track 1
        // repeats, and at 2300 track 2 follows it. Track 5 needs 4 * 2300 = 9200.
        assertEquals(2, nextAfter(2300, 1));
        assertEquals(1, nextAfter(9199, 4));
        assertEquals(5, nextAfter(9200, 4));
    }

    @Test
    public void theEndOfATrackWrapsToTheNextUnlockedOneAndSelectionLocksNothing() throws Exception {
        // At 2300 only tracks 1 and 2 are open, so the end of track 2 wraps to 1.
        assertEquals(1, nextAfter(2300, 2));
        assertEquals(1, nextAfter(9200, 5));
        // 4600 opens track 3, which follows track 2.
        assertEquals(3, nextAfter(2 * 2300, 2));
        // selected tracks stay unlocked and take their turn
        assertEquals(2, nextAfter(2300, 1, 1, 2));
        // track 1 locked and no other due: its end plays nothing
        assertFalse(run(() -> {
            GameState.maxProgress = 0;
            MusicPlayer player = new MusicPlayer(game());
            player.lockTrack(1);
            player.playTrack(1);
            FakeAudio.last().end();
            // Playing still false after the end shows that no new track was started.
            return FakeAudio.last().playing;
        }));
    }
}
