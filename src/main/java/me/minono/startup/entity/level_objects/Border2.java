/*
 * Builds a static frame as a single body with two edge pieces, one on each side of a 1080-wide
 * area, and draws them with a polygon sprite that uses the same outline. The physics points are in
 * world units (times GameState.scale) while the drawing points stay in drawing units, so the two
 * lists must be changed together. destroyBodies disposes the shape made in onInit.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Border2 extends LevelObject {

    private PolygonShape shape;

    public Border2(EntityGraphics graphics) {
        super(graphics);

        defaultWidth = 1080f;
        width = 1080f;
        defaultHeight = 648f;
        height = defaultHeight;

        textureWidth = 1080f / 2f;
        textureHeight = defaultHeight / 2f;
    }

    @Override
    protected void onInit() {
        super.onInit();

        BodyDef bodyDefinition = new BodyDef();
        bodyDefinition.type = BodyDef.BodyType.StaticBody;
        bodyDefinition.gravityScale = 0f;
        // The body's x is fixed at 540, half of 1080, so the frame is centred horizontally
        // whatever getX() returns. Only y comes from the actor.
        bodyDefinition.position.set(540f * GameState.scale, getY() * GameState.scale);
        Body body = GameState.world.createBody(bodyDefinition);

        shape = new PolygonShape();
        // Left piece: from the top-left corner in to two inner points, then back out to the
        // bottom-left corner.
        shape.set(new float[]{
                -halfWidth * GameState.scale, halfHeight * GameState.scale,
                -scaleX(423) * GameState.scale, scaleY(111) * GameState.scale,
                -scaleX(377) * GameState.scale, -scaleY(154) * GameState.scale,
                -halfWidth * GameState.scale, -halfHeight * GameState.scale
        });
        body.createFixture(shape, 1f);

        // Right piece, following the same pattern on the right edge. The shape can be reused
        // because each createFixture copies the points.
        shape.set(new float[]{
                halfWidth * GameState.scale, halfHeight * GameState.scale,
                scaleX(381) * GameState.scale, scaleY(151) * GameState.scale,
                scaleX(420) * GameState.scale, -scaleY(110) * GameState.scale,
                halfWidth * GameState.scale, -halfHeight * GameState.scale
        });
        body.createFixture(shape, 1f);

        LevelObjectData data = new LevelObjectData();
        data.typeName = getClass().getSimpleName();
        body.setUserData(data);

        pieces.add(new Piece(body));

        // Indices 0-3 are the left piece, split into triangles 0-1-3 and 1-2-3. Indices 4-7 are
        // the right piece, split into 4-5-6 and 4-6-7.
        PolygonRegion polygon = new PolygonRegion(graphics.solidRegion,
                new float[]{
                        -halfWidth, halfHeight,
                        -scaleX(423), scaleY(111),
                        -scaleX(377), -scaleY(154),
                        -halfWidth, -halfHeight,

                        halfWidth, halfHeight,
                        scaleX(381), scaleY(151),
                        scaleX(420), -scaleY(110),
                        halfWidth, -halfHeight
                },
                new short[]{
                        0, 1, 3, 1, 2, 3,
                        4, 5, 6, 4, 6, 7
                });
        rope = new PolygonSprite(polygon);
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        shape.dispose();
    }

}
