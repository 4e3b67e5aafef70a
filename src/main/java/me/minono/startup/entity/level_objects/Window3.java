/*
 * Builds a corner-shaped frame piece, 130 by 86 by default, on one dynamic, gravity-free Box2D
 * body with three rectangular fixtures and the graphics.cornerTexture sprite. The parts form a
 * left post, a top bar and a shorter right post, with the bottom open between the posts. One
 * PolygonShape is reused for each part and disposed in destroyBodies.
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

public class Window3 extends LevelObject {

    private PolygonShape polygonShape;

    public Window3(EntityGraphics graphics) {
        super(graphics);

        defaultWidth = 130;
        defaultHeight = 86;
        // The texture size is half the default size in each direction, 65 by 43 against 130 by 86.
        // The fixture offsets use the same 65 and 43 as their outer edges.
        textureWidth = 65;
        textureHeight = 43;
        width = defaultWidth;
        height = defaultHeight;
    }

    @Override
    protected void onInit() {
        super.onInit();

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(getX() * GameState.scale, getY() * GameState.scale);
        bodyDef.gravityScale = 0f;
        bodyDef.angle = angle * MathUtils.degreesToRadians;

        Body body = GameState.world.createBody(bodyDef);
        // the corner piece is built from three rectangular parts
        polygonShape = new PolygonShape();
        // Left post across the full height, with x from -65 to -40 and y from -43 to 43.
        polygonShape.set(new float[]{
                -scaleX(65) * GameState.scale, -scaleY(43) * GameState.scale,
                -scaleX(40) * GameState.scale, -scaleY(43) * GameState.scale,
                -scaleX(40) * GameState.scale, scaleY(43) * GameState.scale,
                -scaleX(65) * GameState.scale, scaleY(43) * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        // Top bar from the left post to the right edge, with y from 18 to 43.
        polygonShape.set(new float[]{
                -scaleX(40) * GameState.scale, scaleY(18) * GameState.scale,
                -scaleX(40) * GameState.scale, scaleY(43) * GameState.scale,
                scaleX(65) * GameState.scale, scaleY(43) * GameState.scale,
                scaleX(65) * GameState.scale, scaleY(18) * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        // Right post, with x from 40 to 65, hanging from the top bar at y 18 down to -43.
        polygonShape.set(new float[]{
                scaleX(40) * GameState.scale, scaleY(18) * GameState.scale,
                scaleX(65) * GameState.scale, scaleY(18) * GameState.scale,
                scaleX(40) * GameState.scale, -scaleY(43) * GameState.scale,
                scaleX(65) * GameState.scale, -scaleY(43) * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        LevelObjectData objectData = new LevelObjectData();
        objectData.dynamic = true;
        body.setUserData(objectData);

        pieces.add(new Piece(body));

        sprite = graphics.cornerTexture;
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        polygonShape.dispose();
    }

}
