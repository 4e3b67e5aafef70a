/*
 * Builds one dynamic body from two four-point fixtures mirrored about the body's horizontal axis,
 * marks it dynamic in its user data, and adds it as a single piece with a sprite. onInit creates
 * both the body and the shape. destroyBodies disposes that shape after the parent's cleanup, so it
 * expects onInit to have run first.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Bagel extends LevelObject {

    /**
     * Kept after onInit only so destroyBodies can dispose it.
     */
    private PolygonShape shape;

    public Bagel(EntityGraphics graphics) {
        super(graphics);
        defaultWidth = 100f;
        defaultHeight = 240f;
        width = defaultWidth;
        height = defaultHeight;

        textureWidth = 50f;
        textureHeight = 120f;
    }

    @Override
    protected void onInit() {
        super.onInit();

        Body body = createBody();

        // One PolygonShape is reused: set replaces its points and createFixture copies them into
        // the new fixture, so the second set call leaves the first fixture unchanged.
        shape = new PolygonShape();
        shape.set(new float[]{
                -halfWidth * GameState.scale, 0f,
                scaleX(22) * GameState.scale, 0f,
                halfWidth * GameState.scale, halfHeight * GameState.scale,
                -scaleX(32) * GameState.scale, scaleY(63) * GameState.scale
        });
        body.createFixture(shape, 1f);

        // Same points as above with every y negated, which gives the lower half.
        shape.set(new float[]{
                -halfWidth * GameState.scale, 0f,
                scaleX(22) * GameState.scale, 0f,
                halfWidth * GameState.scale, -halfHeight * GameState.scale,
                -scaleX(32) * GameState.scale, -scaleY(63) * GameState.scale
        });
        body.createFixture(shape, 1f);

        LevelObjectData data = new LevelObjectData();
        data.dynamic = true;
        body.setUserData(data);

        pieces.add(new Piece(body));

        sprite = createSprite();
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        shape.dispose();
    }

}
