/*
 * Builds an open square frame, 200 by 200 by default, as one dynamic, gravity-free Box2D body of
 * four rectangular fixtures, drawn with graphics.frameTexture. The outline runs from a left stub
 * along the top and down the right side to a bottom stub, leaving the lower left open. The shared
 * PolygonShape is reset for each piece and disposed in destroyBodies.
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

public class Window2 extends LevelObject {

    private PolygonShape polygonShape;

    public Window2(EntityGraphics graphics) {
        super(graphics);

        defaultWidth = 200;
        defaultHeight = 200;
        width = defaultWidth;
        height = defaultHeight;

        textureWidth = 100;
        textureHeight = 100;
    }

    @Override
    protected void onInit() {
        super.onInit();

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(getX() * GameState.scale, getY() * GameState.scale);
        // A gravity scale of zero leaves the frame where it was placed unless it is struck.
        bodyDef.gravityScale = 0f;
        bodyDef.angle = angle * MathUtils.degreesToRadians;

        Body body = GameState.world.createBody(bodyDef);
        // the open frame is built from four rectangular pieces
        polygonShape = new PolygonShape();
        // Left stub, with x from -100 to -70 and y from 41 up to the top at 100, in the units
        // passed to scaleX and scaleY.
        polygonShape.set(new float[]{
                -scaleX(70) * GameState.scale, scaleY(41) * GameState.scale,
                -scaleX(100) * GameState.scale, scaleY(41) * GameState.scale,
                -scaleX(100) * GameState.scale, scaleY(100) * GameState.scale,
                -scaleX(70) * GameState.scale, scaleY(100) * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        // Top bar, with x from -70 to 100 and y from 70 to 100, starting where the left stub ends.
        polygonShape.set(new float[]{
                -scaleX(70) * GameState.scale, scaleY(70) * GameState.scale,
                -scaleX(70) * GameState.scale, scaleY(100) * GameState.scale,
                scaleX(100) * GameState.scale, scaleY(100) * GameState.scale,
                scaleX(100) * GameState.scale, scaleY(70) * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        // Right side, with x from 70 to 100 and y from -70 to 70, between the top bar and the
        // bottom stub.
        polygonShape.set(new float[]{
                scaleX(70) * GameState.scale, scaleY(70) * GameState.scale,
                scaleX(100) * GameState.scale, scaleY(70) * GameState.scale,
                scaleX(70) * GameState.scale, -scaleY(70) * GameState.scale,
                scaleX(100) * GameState.scale, -scaleY(70) * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        // Bottom stub, with x from 9 to 100 and y from -100 to -70. Nothing covers x below 9, so
        // the frame stays open there.
        polygonShape.set(new float[]{
                scaleX(9) * GameState.scale, -scaleY(70) * GameState.scale,
                scaleX(9) * GameState.scale, -scaleY(100) * GameState.scale,
                scaleX(100) * GameState.scale, -scaleY(100) * GameState.scale,
                scaleX(100) * GameState.scale, -scaleY(70) * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        LevelObjectData objectData = new LevelObjectData();
        objectData.dynamic = true;
        body.setUserData(objectData);

        pieces.add(new Piece(body));

        sprite = graphics.frameTexture;
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        polygonShape.dispose();
    }
}
