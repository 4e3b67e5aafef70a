/*
 * Builds a level object with a single physics body. The constructor fixes a 150 by 75 default size
 * and a texture half that size. onInit creates the body with one six-point polygon fixture, marks
 * its user data dynamic, wraps it in a Piece and creates the sprite, and destroyBodies disposes
 * the shape kept from onInit.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class HalfCircle extends LevelObject {
    /**
     * Assigned only in onInit, so destroyBodies relies on onInit having run first.
     */
    private PolygonShape shape;

    public HalfCircle(EntityGraphics entityGraphics) {
        super(entityGraphics);

        defaultWidth = 150;
        defaultHeight = 75;
        width = defaultWidth;
        height = defaultHeight;
        textureWidth = 75;
        textureHeight = 37.5f;
    }

    @Override
    protected void onInit() {
        super.onInit();

        Body body = createBody();
        {

            shape = new PolygonShape();
            // Six points: top centre, top left, lower left at (-58, -11), bottom centre, lower
            // right and top right, with the right side mirroring the left.
            shape.set(
                    new float[] {
                            0, halfHeight * GameState.scale,
                            -halfWidth * GameState.scale, halfHeight * GameState.scale,
                            -scaleX(58) * GameState.scale, -scaleY(11) * GameState.scale,
                            0, -halfHeight * GameState.scale,
                            scaleX(58) * GameState.scale, -scaleY(11) * GameState.scale,
                            halfWidth * GameState.scale, halfHeight * GameState.scale,
                    }
            );

            body.createFixture(shape, 1);

            LevelObjectData data = new LevelObjectData();
            data.dynamic = true;
            body.setUserData(data);

            pieces.add(new Piece(body));
        }

        sprite = createSprite();
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();

        shape.dispose();
    }
}
