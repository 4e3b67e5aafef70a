/*
 * Contract for anything that renders itself through a ShapeRenderer supplied by the caller.
 */
package me.minono.startup.core2;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public interface Drawable {

	public void draw(ShapeRenderer shapeRenderer);

}
