/*
 * Builds a dynamic star-shaped level object. In onInit, one Box2D body gets four convex triangle
 * fixtures, and a ten-vertex outline is triangulated into a PolygonSprite that is stored in rope.
 * The constructor sets the sizes, and every physics coordinate is the drawing coordinate
 * multiplied by GameState.scale. The single PolygonShape is reset for each fixture and disposed
 * only in destroyBodies, so onInit must have run before destroyBodies is called.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * A five-pointed star drawn from a polygon outline over graphics.blankRegion.
 */
public class Star2 extends LevelObject {

    /**
     * Set in onInit and reused for all four fixtures; held so destroyBodies can dispose it.
     */
    private PolygonShape polygonShape;

    public Star2(EntityGraphics graphics) {
        super(graphics);

        defaultHeight = 150;
        defaultWidth = 150;
        width = defaultWidth;
        height = defaultHeight;

        // The texture size is half the default size, 75 against 150.
        textureWidth = 75;
        textureHeight = 75;
    }

    @Override
    protected void onInit() {
        super.onInit();

        Body body = createBody();

        // the star is split into four convex triangles for the physics body
        polygonShape = new PolygonShape();
        // Left half of the vertical spike, running from the bottom-left foot up to the top point
        // and down to the inner notch at scaleY(43). The next fixture is its mirror on the right.
        polygonShape.set(new float[]{
                -scaleX(50) * GameState.scale, -halfHeight * GameState.scale,
                0f, halfHeight * GameState.scale,
                0f, -scaleY(43) * GameState.scale
        });

        // The fixture keeps its own copy of the shape, so resetting polygonShape for the next
        // triangle leaves this one unchanged.
        body.createFixture(polygonShape, 1);

        polygonShape.set(new float[]{
                scaleX(50) * GameState.scale, -halfHeight * GameState.scale,
                0f, halfHeight * GameState.scale,
                0f, -scaleY(43) * GameState.scale
        });

        body.createFixture(polygonShape, 1);

        // Left arm, a triangle through the inner corner at (-32, -20), the left tip at -halfWidth
        // and the inner corner at (-17, 25). The next fixture mirrors it on the right.
        polygonShape.set(new float[]{
                -scaleX(32) * GameState.scale, -scaleY(20) * GameState.scale,
                -halfWidth * GameState.scale, scaleY(17) * GameState.scale,
                -scaleX(17) * GameState.scale, scaleY(25) * GameState.scale
        });

        body.createFixture(polygonShape, 1);

        polygonShape.set(new float[]{
                scaleX(32) * GameState.scale, -scaleY(20) * GameState.scale,
                halfWidth * GameState.scale, scaleY(17) * GameState.scale,
                scaleX(17) * GameState.scale, scaleY(25) * GameState.scale
        });

        body.createFixture(polygonShape, 1);

        LevelObjectData objectData = new LevelObjectData();
        objectData.dynamic = true;
        body.setUserData(objectData);

        pieces.add(new Piece(body));

        // outline in pixels and its triangulation for drawing
        PolygonSprite polygonSprite = new PolygonSprite(new PolygonRegion(graphics.blankRegion,
                new float[]{
                        -scaleX(17), scaleY(25),
                        0f, halfHeight,
                        scaleX(17), scaleY(25),
                        halfWidth, scaleY(17),
                        scaleX(32), -scaleY(20),
                        scaleX(50), -halfHeight,
                        0f, -scaleY(43),
                        -scaleX(50), -halfHeight,
                        -scaleX(32), -scaleY(20),
                        -halfWidth, scaleY(17)
                },
                new short[]{
                        0, 1, 2,
                        0, 2, 8,
                        0, 8, 9,
                        8, 7, 6,
                        8, 2, 6,
                        6, 2, 4,
                        2, 3, 4,
                        6, 4, 5
                }));

        // Each index triple picks vertices from the outline, where index i means the pair at
        // positions 2i and 2i+1. For example, 0, 1, 2 is the top point (-17, 25), (0, halfHeight),
        // (17, 25). The eight triples fill the whole star in unscaled drawing coordinates.
        rope = polygonSprite;

    }


    @Override
    public void destroyBodies() {
        super.destroyBodies();
        polygonShape.dispose();
    }
}
