/*
 * Creates a round dynamic body from the shared ball body and fixture definitions, with a radius of
 * half the width. Each frame it draws the shared ball texture centred on that body. Height is set
 * equal to width in both the constructor and onInit, so the ball stays round whatever height was
 * set before.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.graphics.g2d.Batch;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Ball extends LevelObject {

    private float radius;

    public Ball(EntityGraphics graphics) {
        super(graphics);

        rotatedBounds = false;

        defaultWidth = 50f;
        defaultHeight = 50f;
        width = defaultWidth;
        height = defaultWidth;
    }

    @Override
    protected void onInit() {
        // For a width of 50, radius is 25 and the fixture radius becomes 25 * GameState.scale.
        radius = width / 2f;
        height = width;

        // super.onInit() is not called here. The body comes from the shared graphics.ballBody
        // definition.
        pieces.add(new Piece(GameState.world.createBody(graphics.ballBody)));
        pieces.get(pieces.size() - 1).spanX = width;
        pieces.get(pieces.size() - 1).spanY = height;

        LevelObjectData data = new LevelObjectData();
        data.dynamic = true;
        data.typeName = getClass().getSimpleName();
        data.levelObject = this;
        pieces.get(pieces.size() - 1).body.setUserData(data);
        // The body is placed at the actor position converted to world units, with its angle reset
        // to zero.
        pieces.get(pieces.size() - 1).body.setTransform(getX() * GameState.scale, getY() * GameState.scale, 0f);

        // graphics.ballFixture is shared, so this value also stays in place for any later use of it.
        graphics.ballFixture.density = 1.5f;

        // The radius is applied through the shape returned by the newly created fixture and is
        // scaled to world units.
        pieces.get(pieces.size() - 1).body.createFixture(graphics.ballFixture)
                .getShape()
                .setRadius(radius * GameState.scale);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Scale is width / 200, so a 50-wide ball draws the texture at a quarter of its size. The
        // position multiplies the body's world position by 120 and subtracts half the texture
        // size, which centres the texture on the body.
        graphics.ballTexture.setScale(this.width / 200f);
        graphics.ballTexture.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        graphics.ballTexture.setPosition(pieces.get(pieces.size() - 1).body.getPosition().x * 120f - graphics.ballTexture.getWidth() / 2f,
                pieces.get(pieces.size() - 1).body.getPosition().y * 120f - graphics.ballTexture.getHeight() / 2f);
        graphics.ballTexture.draw(batch);
    }
}
