package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.graphics.g2d.Batch;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * Static side walls. One body carries both the left and right wall fixtures and draws a bar at
 * each side.
 */
public class Border extends LevelObject {

    public Border(EntityGraphics level) {
        super(level);
        defaultWidth = 15f;
        defaultHeight = 645f;
        width = defaultWidth;
        height = defaultHeight;

        rotatedBounds = false;
    }

    @Override
    protected void onInit() {
        // The shared level.wallBody definition is changed before every createBody. Its x is always
        // this fixed value, and getX() is not used.
        level.wallBody.b.a(
                (15f + level.verticalBarTexture.f() / 2f) * GameState.scale,
                getY() * GameState.scale
        );

        pieces.add(new Piece(GameState.world.createBody(level.wallBody)));
        pieces.get(pieces.size() - 1).spanX = width;
        pieces.get(pieces.size() - 1).spanY = height;
        pieces.get(pieces.size() - 1).body.createFixture(level.leftWallFixture);
        pieces.get(pieces.size() - 1).body.createFixture(level.rightWallFixture);

        // No dynamic flag is set, unlike Ball and Bagel.
        LevelObjectData data = new LevelObjectData();
        data.texturePath = getClass().getSimpleName();

        pieces.get(pieces.size() - 1).body.setUserData(data);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Left bar
        level.verticalBarTexture.b(pieces.get(pieces.size() - 1).body.a().d * 120f - level.verticalBarTexture.f() / 2f,
                pieces.get(pieces.size() - 1).body.a().e * 120f - level.verticalBarTexture.g() / 2f);
        level.verticalBarTexture.a(batch);

        // Right bar, offset by the level width
        level.verticalBarTexture.b(pieces.get(pieces.size() - 1).body.a().d * 120f + 1080f - 50f,
                pieces.get(pieces.size() - 1).body.a().e * 120f - level.verticalBarTexture.g() / 2f);
        level.verticalBarTexture.a(batch);
    }
}
