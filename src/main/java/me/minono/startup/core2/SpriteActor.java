/*
 * Keeps a Sprite in step with its Actor so scene2d can draw it. act copies rotation, position,
 * scale and colour every frame, and setPosition also moves the sprite immediately so it is correct
 * before the next act.
 */
package me.minono.startup.core2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Actor drawn through one Sprite. With the no-argument constructor, sprite stays null and drawing
 * is skipped. getWidth() and getHeight() read the sprite, so they need the texture constructor.
 */
public class SpriteActor extends Actor {

  private Sprite sprite;

  public SpriteActor() {
    sprite = null;
  }

  public SpriteActor(Texture texture) {
    this.sprite = new Sprite(texture);
  }

  private void updateSprite() {
    sprite.setRotation(getRotation());
    sprite.setPosition(getX(), getY());
    sprite.setScale(getScaleX(), getScaleY());
    // The colour carries the actor's alpha; the parentAlpha passed to draw is not combined in.
    sprite.setColor(getColor());
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    if (sprite != null) {
      updateSprite();
    }
  }

  @Override
  public void setPosition(float x, float y) {
    super.setPosition(x, y);
    if (sprite != null) {
      sprite.setPosition(x, y);
    }
  }

  @Override
  protected void setParent(Group parent) {
    super.setParent(parent);
    // Removal from a parent disposes the texture, so the actor owns it, and the texture must not
    // be shared with other sprites still in use.
    if (parent == null && sprite != null) {
      sprite.getTexture().dispose();
    }
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    if (sprite != null) {
      sprite.draw(batch);
    }
  }

  @Override
  public float getWidth() {
    return sprite.getWidth();
  }

  @Override
  public float getHeight() {
    return sprite.getHeight();
  }
}
