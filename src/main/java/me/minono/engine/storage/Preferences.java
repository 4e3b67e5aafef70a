/*
 * Wraps one named libGDX preferences store, remembers whether anything was put since the last
 * flush, and stores unlocks as booleans under prefixed keys.
 */
package me.minono.engine.storage;

import com.badlogic.gdx.Gdx;

/**
 * The game's stored values under one name, kept by libGDX's preferences, with the unlocked
 * purchases beside them.
 */
public class Preferences {
    private final com.badlogic.gdx.Preferences store;
    private static final String UNLOCKED = "unlocked_";
    /**
     * Set by every put and cleared only by flush.
     */
    private boolean changed;

    public Preferences(String name) {
        store = Gdx.app.getPreferences(name);
    }

    public int getInteger(String key) {
        // A missing key reads as 0 through libGDX's default.
        return store.getInteger(key);
    }

    public int getInteger(String key, int defaultValue) {
        return store.getInteger(key, defaultValue);
    }

    public void putInteger(String key, int value) {
        store.putInteger(key, value);
        changed = true;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
        changed = true;
    }

    public long getLong(String key) {
        return store.getLong(key);
    }

    public void putLong(String key, long value) {
        store.putLong(key, value);
        changed = true;
    }

    public boolean isUnlocked(String key) {
        // A key never unlocked reads false; e.g. isUnlocked("no_ads") reads the boolean stored
        // under "unlocked_no_ads".
        return store.getBoolean(UNLOCKED + key, false);
    }

    /** Marks a purchase or unlock as owned; kept apart from the other values of the same name. */
    public void unlock(String key) {
        store.putBoolean(UNLOCKED + key, true);
        changed = true;
    }

    /** Writes the values changed since the last flush. */
    public void flush() {
        // With nothing put since the last flush, no write happens.
        if (!changed) return;
        store.flush();
        changed = false;
    }
}
