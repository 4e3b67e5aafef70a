/*
 * Creates a static square body at the actor's position and angle, spanning halfWidth and
 * halfHeight in each direction, and takes the shared background texture as its sprite.
 * destroyBodies disposes the box shape made in onInit, so it must be called after onInit.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class BorderSquare extends LevelObject {

    private PolygonShape shape;

    public BorderSquare(EntityGraphics graphics) {
        super(graphics);

        defaultWidth = 200f;
        width = defaultWidth;
        defaultHeight = 200f;
        height = defaultHeight;

        textureWidth = defaultWidth / 2f;
        textureHeight = defaultHeight / 2f;
    }

    @Override
    protected void onInit() {
        super.onInit();

        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        def.gravityScale = 0f;
        def.position.set(getX() * GameState.scale, getY() * GameState.scale);
        // The stored angle is in degrees and is converted to radians for Box2D, so 45 degrees
        // becomes about 0.785.
        def.angle = angle * MathUtils.degreesToRadians;
        Body body = GameState.world.createBody(def);

        shape = new PolygonShape();
        // The corners go clockwise from the top-left, around the body centre, in world units.
        shape.set(new float[]{
                -halfWidth * GameState.scale, halfHeight * GameState.scale,
                halfWidth * GameState.scale, halfHeight * GameState.scale,
                halfWidth * GameState.scale, -halfHeight * GameState.scale,
                -halfWidth * GameState.scale, -halfHeight * GameState.scale
        });
        body.createFixture(shape, 1f);

        // The type name is the only user data set; dynamic stays unset, as for the other border
        // pieces.
        LevelObjectData data = new LevelObjectData();
        data.typeName = getClass().getSimpleName();
        body.setUserData(data);

        pieces.add(new Piece(body));
        // The sprite is the shared graphics.backgroundTexture, the same object for every
        // BorderSquare.
        sprite = graphics.backgroundTexture;
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        shape.dispose();
    }
}
