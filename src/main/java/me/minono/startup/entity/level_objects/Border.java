/*
 * Makes the level's side walls as one body built from the shared wall body definition, carrying a
 * left and a right wall fixture. Its user data names the type but does not mark it dynamic. draw
 * places the same vertical bar texture twice, once centred on the body and once further right, so
 * both walls are drawn from a single body position.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.graphics.g2d.Batch;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Border extends LevelObject {

    public Border(EntityGraphics graphics) {
        super(graphics);
        defaultWidth = 15f;
        defaultHeight = 645f;
        width = defaultWidth;
        height = defaultHeight;

        rotatedBounds = false;
    }

    @Override
    protected void onInit() {
        // The shared graphics.wallBody definition is changed before every createBody. Its x is always
        // this fixed value, and getX() is not used.
        graphics.wallBody.position.set(
                (15f + graphics.verticalBarTexture.getWidth() / 2f) * GameState.scale,
                getY() * GameState.scale
        );

        pieces.add(new Piece(GameState.world.createBody(graphics.wallBody)));
        pieces.get(pieces.size() - 1).spanX = width;
        pieces.get(pieces.size() - 1).spanY = height;
        // Both fixtures sit on the same body, so the two walls move together and are removed
        // together when the body is destroyed.
        pieces.get(pieces.size() - 1).body.createFixture(graphics.leftWallFixture);
        pieces.get(pieces.size() - 1).body.createFixture(graphics.rightWallFixture);

        LevelObjectData data = new LevelObjectData();
        data.typeName = getClass().getSimpleName();

        pieces.get(pieces.size() - 1).body.setUserData(data);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Left bar
        graphics.verticalBarTexture.setPosition(pieces.get(pieces.size() - 1).body.getPosition().x * 120f - graphics.verticalBarTexture.getWidth() / 2f,
                pieces.get(pieces.size() - 1).body.getPosition().y * 120f - graphics.verticalBarTexture.getHeight() / 2f);
        graphics.verticalBarTexture.draw(batch);

        // Right bar, offset by the level width
        graphics.verticalBarTexture.setPosition(pieces.get(pieces.size() - 1).body.getPosition().x * 120f + 1080f - 50f,
                pieces.get(pieces.size() - 1).body.getPosition().y * 120f - graphics.verticalBarTexture.getHeight() / 2f);
        graphics.verticalBarTexture.draw(batch);
    }
}
