/*
 * Holds game-wide state in two ways: a lazily created singleton that carries the asset manager,
 * the texture atlases and the preferences, and static fields for view sizing, the physics world,
 * score, ball counts, flags and level names, which other classes read and write directly.
 * getInstance must run before the instance fields are reached, and assets must be set before
 * getTexture is called.
 */
package me.minono.startup.core2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.World;
import me.minono.engine.storage.Preferences;

import java.util.ArrayList;

public class GameState {

  public static GameState instance;
  public AssetManager assets;
  public TextureAtlas skinMain, skinHud, skinLevel, skinMenu;
  public static int viewHeight = 16;
  /**
   * Converts screen pixels to world units, giving 16 / 1920 ≈ 0.00833 units per pixel, so a
   * 1920-pixel-high view spans 16 world units.
   */
  public static float scale = viewHeight / 1920.0f;
  public static float worldHeight = 400;
  public static int ballCount;
  public static int magnetBalls;
  public static World world;
  public static int freeBalls, levelCount;
  public static int maxProgress;
  public static boolean paused, boosting, magnetMode;
  public static long score;
  public static float extraHeight;
  /**
   * Added to GameScreen.speed while the rocket is held (Rocket restores the saved speed on
   * release); 150 doubles the base speed of 150.
   */
  public static float speedBoost = 150f;
  public Preferences preferences;
  public static boolean soundEnabled = true;
  public static int levelProgress;
  public static String assetsPath = "/Users/devuser/Documents/android_projects/rocket/android/assets/levels/";
  public static boolean helpVisible = false;
  public static ArrayList<String> levelNames = new ArrayList<>();

  public static GameState getInstance() {
    if (instance == null) {
      instance = new GameState();
    }
    return instance;
  }

  /**
   * Sets linear filtering on every call, so any texture read through here is smoothed when scaled.
   */
  public Texture getTexture(String key) {
    Texture tex = assets.get(key, Texture.class);
    tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    return tex;
  }
}
