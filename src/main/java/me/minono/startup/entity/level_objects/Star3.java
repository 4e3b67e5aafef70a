/*
 * Builds a dynamic eight-pointed star on one Box2D body from eight convex triangle fixtures, one
 * per point, and then takes its sprite from createSprite. The constructor sets a 200 by 200
 * default size, and onInit places every vertex in drawing coordinates multiplied by
 * GameState.scale. The single PolygonShape is reset for each fixture and disposed in
 * destroyBodies, which therefore needs onInit to have run first.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Star3 extends LevelObject {

    /**
     * Reused for each of the eight fixtures and kept for disposal in destroyBodies.
     */
    private PolygonShape polygonShape;

    public Star3(EntityGraphics graphics){
        super(graphics);

        defaultWidth = 200;
        defaultHeight = 200;
        width = height = defaultWidth;

        textureHeight = 100;
        textureWidth = 100;
    }

    @Override
    protected void onInit() {
        super.onInit();

        Body body = createBody();

        // the star is split into eight convex triangles for the physics body
        polygonShape = new PolygonShape();
        // Left point, with its tip at (-halfWidth, 0) and base corners at (-51, 21) and (-51,
        // -21). The next fixture is its mirror on the right.
        polygonShape.set(new float[]{
                -halfWidth * GameState.scale, 0f,
                -scaleX(51) * GameState.scale, scaleY(21) * GameState.scale,
                -scaleX(51) * GameState.scale, -scaleY(21) * GameState.scale
        });

        // The fixture keeps a copy of the shape, which is why the same PolygonShape can be set
        // again for the next point.
        body.createFixture(polygonShape, 1);

        polygonShape.set(new float[]{
                halfWidth * GameState.scale, 0f,
                scaleX(51) * GameState.scale, scaleY(21) * GameState.scale,
                scaleX(51) * GameState.scale, -scaleY(21) * GameState.scale
        });

        body.createFixture(polygonShape, 1);

        // Upper-left diagonal point, from the base corners (-51, 21) and (-21, 50) out to the tip
        // at (-70, 69). The following fixture is the same point turned half a turn, to the lower
        // right.
        polygonShape.set(new float[]{
                -scaleX(51) * GameState.scale, scaleY(21) * GameState.scale,
                -scaleX(21) * GameState.scale, scaleY(50) * GameState.scale,
                -scaleX(70) * GameState.scale, scaleY(69) * GameState.scale
        });

        body.createFixture(polygonShape, 1);

        polygonShape.set(new float[]{
                scaleX(51) * GameState.scale, -scaleY(21) * GameState.scale,
                scaleX(21) * GameState.scale, -scaleY(50) * GameState.scale,
                scaleX(70) * GameState.scale, -scaleY(69) * GameState.scale
        });

        body.createFixture(polygonShape, 1);

        // Top point, between base corners at (±21, 50) and the tip at halfHeight. The next fixture
        // is the bottom point.
        polygonShape.set(new float[]{
                -scaleX(21) * GameState.scale, scaleY(50) * GameState.scale,
                scaleX(21) * GameState.scale, scaleY(50) * GameState.scale,
                0f, halfHeight * GameState.scale
        });

        body.createFixture(polygonShape, 1);

        polygonShape.set(new float[]{
                -scaleX(21) * GameState.scale, -scaleY(50) * GameState.scale,
                scaleX(21) * GameState.scale, -scaleY(50) * GameState.scale,
                0f, -halfHeight * GameState.scale
        });

        body.createFixture(polygonShape, 1);

        // The last two fixtures are the remaining diagonals, upper right and lower left, with tips
        // at (71, 70) and (-71, -70).
        polygonShape.set(new float[]{
                scaleX(21) * GameState.scale, scaleY(50) * GameState.scale,
                scaleX(71) * GameState.scale, scaleY(70) * GameState.scale,
                scaleX(51) * GameState.scale, scaleY(21) * GameState.scale
        });

        body.createFixture(polygonShape, 1);

        polygonShape.set(new float[]{
                -scaleX(21) * GameState.scale, -scaleY(50) * GameState.scale,
                -scaleX(71) * GameState.scale, -scaleY(70) * GameState.scale,
                -scaleX(51) * GameState.scale, -scaleY(21) * GameState.scale
        });

        body.createFixture(polygonShape, 1);

        LevelObjectData objectData = new LevelObjectData();
        objectData.dynamic = true;
        body.setUserData(objectData);

        pieces.add(new Piece(body));

        sprite = createSprite();
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        polygonShape.dispose();
    }
}
