/*
 * Creates a dynamic triangle from the shared graphics.platformBody and graphics.platformFixture
 * definitions. It places the triangle at the object's position and angle and gives it the shared
 * triangleTexture sprite.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Triangle extends LevelObject {


    public Triangle(EntityGraphics graphics){
        super(graphics);

        // The angle is in degrees; onInit converts it to radians for setTransform.
        angle = 0;

        defaultWidth = 100;
        defaultHeight = 100;
        width = defaultWidth;
        height = defaultHeight;
    }

    @Override
    protected void onInit() {

        pieces.add(new Piece(GameState.world.createBody(graphics.platformBody)));
        pieces.get(pieces.size() - 1).spanX = width;
        pieces.get(pieces.size() - 1).spanY = height;

        // The sprite is shared, so this scale applies to every triangle drawn with it.
        graphics.triangleTexture.setScale(1);

        pieces.get(pieces.size() - 1).body.setTransform(getX() * GameState.scale, getY() * GameState.scale, (float) Math.toRadians(angle));
        // reuse the shared fixture definition with a triangle outline
        ((PolygonShape)graphics.platformFixture.shape).set(new float[]{
                -width / 2 * GameState.scale, -height / 2 * GameState.scale,
                0, height / 2 * GameState.scale,
                width / 2 * GameState.scale, -height / 2 * GameState.scale
        });

        // With width and height of 100, the outline is (-50, -50), (0, 50), (50, -50) before
        // GameState.scale. The fixture copies this shape, so later edits to platformFixture do not
        // change it.
        pieces.get(pieces.size() - 1).body.createFixture(graphics.platformFixture);

        LevelObjectData objectData = new LevelObjectData();
        objectData.dynamic = true;
        // This links the body back to this object.
        objectData.levelObject = this;
        pieces.get(pieces.size() - 1).body.setUserData(objectData);

        // Every triangle shares the one graphics.triangleTexture sprite.
        sprite = graphics.triangleTexture;
    }

}
