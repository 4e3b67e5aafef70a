/*
 * Builds a dynamic, zero-gravity cross-shaped body and a matching polygon sprite. onInit runs the
 * inherited setup and then creates one body at the actor position, scaled into physics units and
 * rotated by angle. The body gets two convex quad fixtures, each one a diagonal bar. A single
 * PolygonShape serves both fixtures and is kept so destroyBodies can dispose it after the
 * inherited body cleanup.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Cross extends LevelObject {
    /**
     * Owned here and disposed in destroyBodies.
     */
    private PolygonShape polygon;
    public Cross(EntityGraphics graphics) {
        super(graphics);
        defaultWidth = 100;
        defaultHeight = 100;
        width = defaultWidth;
        height = defaultHeight;
        textureWidth = 50;
        textureHeight = 50;
    }

    @Override
    protected void onInit() {
        super.onInit();
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.gravityScale = 0f;
        def.position.set(getX() * GameState.scale , getY() * GameState.scale);
        def.angle = angle*MathUtils.degreesToRadians;
        Body body = GameState.world.createBody(def);

        LevelObjectData objectData = new LevelObjectData();
        objectData.dynamic = true;
        body.setUserData(objectData);

        polygon = new PolygonShape();
        // First bar, from the upper-left end to the lower-right end; the 35 offsets, passed
        // through scaleX and scaleY, set how wide each end is.
        polygon.set(new float[] {
                -halfWidth * GameState.scale ,   scaleY(35f) * GameState.scale,
                -scaleX(35f) * GameState.scale ,   halfHeight * GameState.scale,
                halfWidth * GameState.scale ,   -scaleY(35f) * GameState.scale,
                scaleX(35f) * GameState.scale ,   -halfHeight * GameState.scale});
        // Box2D copies the shape into the fixture, so set can refill polygon for the second bar,
        // which runs from upper-right to lower-left.
        body.createFixture(polygon,1.0f);
        polygon.set(new float[]{
                halfWidth * GameState.scale , scaleY(35f) * GameState.scale,
                scaleX(35f) * GameState.scale , halfHeight * GameState.scale,
                -halfWidth * GameState.scale , -scaleY(35f) * GameState.scale,
                -scaleX(35f) * GameState.scale , -halfHeight * GameState.scale });
        body.createFixture(polygon,1.0f);


        pieces.add(new Piece(body));

        // Vertices 0-3 are the first bar's ends, 4-7 the second bar's, and 8-11 a small diamond at
        // the centre. The ten triangles give two per arm, each joining the arm to the diamond,
        // plus two that fill the diamond.
        PolygonRegion  region = new PolygonRegion(graphics.blankRegion,
                 new float[]{
                        -halfWidth,  scaleY(35f),
                        -scaleX(35f),  halfHeight,
                        halfWidth,  -scaleY(35f),
                        scaleX(35f),  -halfHeight,
                        halfWidth,  scaleY(35f),
                        scaleX(35f),  halfHeight,
                        -halfWidth,  -scaleY(35f),
                        -scaleX(35f),  -halfHeight,
                          0,  -scaleY(15f),
                        scaleX(15f),  0,
                          0,  scaleY(15f),
                        -scaleX(15f),  0},
                new short[] {
                        0, 1, 10,
                        0, 10, 11,
                        11, 8, 10,
                        10, 9, 8,
                        10, 9, 5,
                        9, 5, 4,
                        9, 2, 3,
                        9, 3, 8,
                        6, 11, 8,
                        6, 7, 8}
        );
        // The sprite is stored in the inherited rope field.
        this.rope = new PolygonSprite(region);
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        polygon.dispose();
    }
}
