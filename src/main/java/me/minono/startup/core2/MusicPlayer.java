package me.minono.startup.core2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import me.minono.engine.screen.GameContext;
import me.minono.engine.screen.Screen;
import me.minono.startup.core.LevelSelectScreen;

import java.util.ArrayList;

/**
 * Plays one track at a time from "music/track_N.ogg". Track numbers are 1-based, so trackLengths
 * and unlocked are both indexed with track - 1.
 */
public class MusicPlayer {

    private final GameContext screenManager;
    private Music music;
    private int currentTrack = -1;
    private final int[] trackLengths;
    private final ArrayList<Boolean> unlocked;
    private final ArrayList<Integer> selected = new ArrayList<>();

    public MusicPlayer(GameContext context) {
        this.screenManager = context;

        // One entry per track. The array length is the track count, and the constructor builds one
        // unlocked flag per entry.
        trackLengths = new int[]{177, 199, 217, 205, 216};

        unlocked = new ArrayList<>();

        // track i + 1 starts unlocked once GameState.maxProgress has reached i * 2300
        for (int i = 0; i < trackLengths.length; i++) {
            // Integer division: time 2299 gives 99, so only track 1 unlocks; time 4600 gives 200,
            // so tracks 1 to 3 unlock.
            if ((GameState.maxProgress / 23) >= i * 100) {
                unlocked.add(true);
            } else {
                unlocked.add(false);
            }
        }
    }

    // skips locked tracks, wrapping back to track 1
    private void tryPlayTrack(int trackNumber) {
        if (trackNumber > getTrackCount()) {
            trackNumber = 1;
        }
        // A track plays only if it passes both the time threshold and its unlock flag. Otherwise
        // the next number is tried, until the round comes back to the track that finished.
        if (GameState.maxProgress >= (trackNumber - 1) * 100 * 23 && unlocked.get(trackNumber - 1)) {
            playTrack(trackNumber);
            // After a track change, an open level select screen is refreshed.
            Screen screen = screenManager.getCurrentScreen();
            if (screen instanceof LevelSelectScreen) {
                ((LevelSelectScreen) screen).refreshLevels();
            }
        } else if (trackNumber != currentTrack) {
            tryPlayTrack(trackNumber + 1);
        }
    }

    /** Resumes the loaded track, if any; a run's track starts when the rocket reaches cruise. */
    public void play() {
        if (music != null) music.play();
    }

    public void pauseMusic() {
        music.pause();
    }

    public void setProgress(float v) {
        // Needs a loaded track. After stopMusic, currentTrack is -1 and this index is out of
        // range.
        music.setPosition(trackLengths[currentTrack - 1] * v);
    }

    public void playTrack(int trackNumber) {
        // Asking for the current track resumes it instead of reloading the file.
        if (currentTrack != trackNumber) {
            // The previous Music is released before the new one replaces it.
            stopMusic();
            currentTrack = trackNumber;
            music = Gdx.audio.newMusic(Gdx.files.internal("music/track_" + trackNumber + ".ogg"));
            music.play();
            // When a track finishes, playback moves on through tryPlayTrack, so locked tracks are
            // skipped.
            music.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    tryPlayTrack(currentTrack + 1);
                }
            });
        } else {
            music.play();
        }
    }

    public void unlockTrack(Integer track) {
        unlocked.set(track - 1, true);
    }

    public void lockTrack(int track) {
        unlocked.set(track - 1, false);
    }

    public void selectTrack(int track) {
        selected.add(track);
    }

    public void unselectTrack(Integer track) {
        selected.remove(track);
    }

    /**
     * Returns the 1-based number of the track selected last of those still selected, or -1 if none is.
     */
    public int getSelectedTrack() {
        return selected.isEmpty() ? -1 : selected.get(selected.size() - 1);
    }

    public boolean isPlaying() {
        return music != null && music.isPlaying();
    }

    public int getCurrentTrack() {
        return currentTrack;
    }

    /**
     * Returns 0 when no track is loaded.
     */
    public float getProgress() {
        if (music != null) {
            return music.getPosition() / trackLengths[currentTrack - 1];
        } else {
            return 0.0f;
        }
    }

    public int getTrackCount() {
        return trackLengths.length;
    }

    /**
     * Returns the 1-based number of the first unlocked track, or -1 if every track is locked.
     */
    public int getFirstUnlocked() {
        int firstUnlocked = -1;
        for (int i = 0; i < getTrackCount(); i++) {
            if (unlocked.get(i)) {
                firstUnlocked = i + 1;
                break;
            }
        }
        return firstUnlocked;
    }

    public void stopMusic() {
        if (music != null) {
            music.stop();
            music.dispose();
            music = null;
            // Reset to -1 so that the next playTrack call loads a track even if it has the same
            // number.
            currentTrack = -1;
        }
    }
}
