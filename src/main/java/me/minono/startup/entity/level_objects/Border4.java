/*
 * Builds a static frame taller than Border2, with a left and a right edge piece on one body,
 * centred at x 540 with y taken from getY(). Each edge outline is split across two fixtures, so
 * the physics uses four shape.set calls while the drawing uses one PolygonSprite triangulated from
 * twelve points. The drawing points are in drawing units and the physics points in world units, so
 * the two lists must change together.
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

public class Border4 extends LevelObject {

    private PolygonShape shape;

    public Border4(EntityGraphics graphics) {
        super(graphics);

        defaultWidth = 1080f;
        width = 1080f;
        defaultHeight = 1274f;
        height = defaultHeight;

        textureWidth = defaultWidth / 2f;
        textureHeight = defaultHeight / 2f;
    }

    @Override
    protected void onInit() {
        super.onInit();

        BodyDef bodyDefinition = new BodyDef();
        bodyDefinition.type = BodyDef.BodyType.StaticBody;
        bodyDefinition.gravityScale = 0f;
        // x is fixed at 540, half the 1080 width, and getX() is not used.
        bodyDefinition.position.set(540f * GameState.scale, getY() * GameState.scale);
        Body body = GameState.world.createBody(bodyDefinition);

        shape = new PolygonShape();

        // Top-left cap: a triangle from the top-left corner to the two points where the left piece
        // splits, at scaleY(345).
        shape.set(new float[]{
                -halfWidth * GameState.scale, halfHeight * GameState.scale,
                -scaleX(470) * GameState.scale, scaleY(345) * GameState.scale,

                -halfWidth * GameState.scale, scaleY(345) * GameState.scale
        });
        body.createFixture(shape, 1f);

        // Rest of the left edge. It starts from the same two split points as the triangle above so
        // the fixtures meet, then runs down to the bottom-left corner.
        shape.set(new float[]{
                -scaleX(470) * GameState.scale, scaleY(345) * GameState.scale,
                -halfWidth * GameState.scale, scaleY(345) * GameState.scale,

                -scaleX(316) * GameState.scale, scaleY(125) * GameState.scale,
                -scaleX(135) * GameState.scale, -scaleY(230) * GameState.scale,
                -scaleX(250) * GameState.scale, -scaleY(520) * GameState.scale,
                -halfWidth * GameState.scale, -halfHeight * GameState.scale
        });
        body.createFixture(shape, 1f);

        // Upper right piece, split off at scaleY(56).
        shape.set(new float[]{
                halfWidth * GameState.scale, halfHeight * GameState.scale,
                scaleX(198) * GameState.scale, scaleY(369) * GameState.scale,
                scaleX(296) * GameState.scale, scaleY(56) * GameState.scale,
                halfWidth * GameState.scale, scaleY(56) * GameState.scale,
        });
        body.createFixture(shape, 1f);

        // Lower right piece. It shares the two scaleY(56) points with the piece above, then runs
        // to the bottom-right corner.
        shape.set(new float[]{
                scaleX(296) * GameState.scale, scaleY(56) * GameState.scale,

                halfWidth * GameState.scale, scaleY(56) * GameState.scale,
                scaleX(213) * GameState.scale, -scaleY(154) * GameState.scale,
                scaleX(226) * GameState.scale, -scaleY(525) * GameState.scale,
                halfWidth * GameState.scale, -halfHeight * GameState.scale,
        });
        body.createFixture(shape, 1f);

        LevelObjectData data = new LevelObjectData();
        data.typeName = getClass().getSimpleName();
        body.setUserData(data);

        pieces.add(new Piece(body));

        // The left triangles fan out from vertex 5, the bottom-left corner: 5-0-1, 5-1-2, 5-2-3,
        // 5-3-4. The right triangles use indices 6-11, with 11 the bottom-right corner, and 8-7-6
        // closes the top. The split points at -halfWidth, scaleY(345) and halfWidth, scaleY(56)
        // that the fixtures use are not among the drawn vertices.
        PolygonRegion polygon = new PolygonRegion(graphics.solidRegion,
                new float[]{
                        -halfWidth, halfHeight,
                        -scaleX(470), scaleY(345),
                        -scaleX(316), scaleY(125),
                        -scaleX(135), -scaleY(230),
                        -scaleX(250), -scaleY(520),
                        -halfWidth, -halfHeight,

                        halfWidth, halfHeight,
                        scaleX(198), scaleY(369),
                        scaleX(296), scaleY(56),
                        scaleX(213), -scaleY(154),
                        scaleX(226), -scaleY(525),
                        halfWidth, -halfHeight
                },
                new short[]{
                        5, 0, 1, 5, 1, 2, 5, 2, 3, 5, 3, 4, // Left

                        11, 10, 9, 11, 9, 8, 11, 8, 6, 8, 7, 6, // Right
                });
        rope = new PolygonSprite(polygon);
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        shape.dispose();
    }

}
