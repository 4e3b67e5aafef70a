/*
 * Creates a static circular body at the actor's position and angle, with a radius of half the
 * width. It takes the shared overlay texture as its sprite instead of building one. destroyBodies
 * disposes the circle shape made in onInit.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class BorderCircle extends LevelObject {

    private CircleShape shape;

    public BorderCircle(EntityGraphics graphics) {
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
        // angle is stored in degrees and Box2D takes radians, so 90 becomes about 1.571.
        def.angle = angle * MathUtils.degreesToRadians;
        Body body = GameState.world.createBody(def);

        shape = new CircleShape();
        // Only width sets the radius; a height different from width does not change the circle.
        shape.setRadius(halfWidth * GameState.scale);
        body.createFixture(shape, 1f);

        // The user data names the type but leaves dynamic unset, unlike Bagel and Ball.
        LevelObjectData data = new LevelObjectData();
        data.typeName = getClass().getSimpleName();
        body.setUserData(data);

        pieces.add(new Piece(body));
        // The sprite is the shared graphics.overlayTexture, not a new one, so every BorderCircle
        // uses the same object.
        sprite = graphics.overlayTexture;
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        shape.dispose();
    }


    /**
     * Adds no drawing beyond the parent's.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
