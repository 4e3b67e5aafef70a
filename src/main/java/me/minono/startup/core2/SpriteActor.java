package me.minono.startup.core2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Actor drawn through one Sprite. With the no-argument constructor, sprite stays null and drawing
 * is skipped. o() and p() read the sprite, so they need the texture constructor.
 */
public class SpriteActor extends Actor {

  private Sprite sprite;

  public SpriteActor() {
    sprite = null;
  }

  public SpriteActor(Texture texture) {
    this.sprite = new Sprite(texture);
  }

  /**
   * Copies actor state onto the sprite. It is only called when the sprite exists.
   */
  private void updateSprite() {
    sprite.e(z());
    sprite.b(m(), n());
    sprite.e(x(), y());
    sprite.a(A());
  }

  @Override
  public void a(float delta) {
    super.a(delta);
    if (sprite != null) {
      updateSprite();
    }
  }

  @Override
  public void a(float x, float y) {
    super.a(x, y);
    if (sprite != null) {
      sprite.b(x, y);
    }
  }

  @Override
  protected void setParent(Group parent) {
    super.setParent(parent);
    if (parent == null && sprite != null) {
      sprite.o().c();
    }
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    if (sprite != null) {
      sprite.draw(batch);
    }
  }

  @Override
  public float o() {
    return sprite.f();
  }

  @Override
  public float p() {
    return sprite.g();
  }
}
