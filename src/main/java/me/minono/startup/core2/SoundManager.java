/*
 * Static registry of five sound effects, fetched by key from the shared asset manager. loadSounds
 * must run after those files are loaded and before any play, loop or stop call. disposeSounds
 * drops the map, so later calls need loadSounds to run again. Play and loop do nothing while sound
 * is disabled, but stop always runs.
 */
package me.minono.startup.core2;

import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

	private static Map<String, Sound> sounds;

	public static void loadSounds() {
		sounds = new HashMap<>();
		sounds.put("click", GameState.getInstance().assets.get("sfx/click.ogg", Sound.class));
		sounds.put("fly", GameState.getInstance().assets.get("sfx/fly.ogg", Sound.class));
		sounds.put("glass", GameState.getInstance().assets.get("sfx/glass.ogg", Sound.class));
		sounds.put("launch", GameState.getInstance().assets.get("sfx/launch.ogg", Sound.class));
		sounds.put("solid", GameState.getInstance().assets.get("sfx/solid.ogg", Sound.class));
	}

	public static void playSound(String key) {
		if (GameState.soundEnabled) {
			sounds.get(key).play();
		}
	}

	public static void disposeSounds() {
		for (Map.Entry<String, Sound> sound : sounds.entrySet()) {
			sound.getValue().dispose();
		}
		sounds = null;
	}

	public static void loopSound(String key) {
		if (GameState.soundEnabled) {
			sounds.get(key).loop();
		}
	}

	public static void stopSound(String key) {
		sounds.get(key).stop();
	}

}
