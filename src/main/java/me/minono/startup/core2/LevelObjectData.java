package me.minono.startup.core2;

import com.badlogic.gdx.physics.box2d.Filter;
import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * Per-object settings. The defaults are non-solid, static, non-sensor, health 4 and gravity scale 0.05.
 */
public class LevelObjectData {

  public LevelObject levelObject;
  public boolean solid = false;
  public boolean dynamic = false;
  public float gravityScale = 0.05f;
  public boolean sensor = false;
  public boolean destructible = false;
  public int health = 4;
  public Filter filter;
  public String typeName = "";
  public String soundKey = "";

}
