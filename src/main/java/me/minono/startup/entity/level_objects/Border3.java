/*
 * Builds a static horizontal bar as one body with two full-height rectangular fixtures, one at
 * each end, leaving the middle between the two scaleX(141) edges open. An end sprite is drawn at
 * each end. The position comes from getX() and getY() and the body angle is left at zero.
 * destroyBodies disposes the shape made in onInit, and draw reads the last piece's body, so onInit
 * must run before either.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Border3 extends LevelObject {

    private PolygonShape shape;
    private Sprite endSprite;

    public Border3(EntityGraphics graphics) {
        super(graphics);

        defaultWidth = 963f;
        width = defaultWidth;
        defaultHeight = 57f;
        height = defaultHeight;

        textureWidth = defaultWidth / 2f;
        textureHeight = defaultHeight / 2f;
    }

    @Override
    protected void onInit() {
        super.onInit();

        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        def.gravityScale = 0f;
        def.position.set(getX() * GameState.scale, getY() * GameState.scale);
        Body body = GameState.world.createBody(def);

        shape = new PolygonShape();
        // The left rectangle runs from -halfWidth to -scaleX(141) across the full height.
        shape.set(new float[]{
                -halfWidth * GameState.scale, halfHeight * GameState.scale,
                -scaleX(141) * GameState.scale, halfHeight * GameState.scale,
                -scaleX(141) * GameState.scale, -halfHeight * GameState.scale,
                -halfWidth * GameState.scale, -halfHeight * GameState.scale
        });
        body.createFixture(shape, 1f);

        // The right rectangle mirrors it. Reusing the shape works because createFixture copies the
        // points.
        shape.set(new float[]{
                halfWidth * GameState.scale, halfHeight * GameState.scale,
                scaleX(141) * GameState.scale, halfHeight * GameState.scale,
                scaleX(141) * GameState.scale, -halfHeight * GameState.scale,
                halfWidth * GameState.scale, -halfHeight * GameState.scale
        });
        body.createFixture(shape, 1f);

        LevelObjectData data = new LevelObjectData();
        data.typeName = getClass().getSimpleName();
        body.setUserData(data);

        pieces.add(new Piece(body));

        // Kept in its own field so draw can position and draw it twice each frame.
        endSprite = createSprite();
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        shape.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        Body body = pieces.get(pieces.size() - 1).body;
        // Scale follows how far width and height have moved from their defaults, so a bar at its
        // default 963 by 57 draws at scale 1.
        endSprite.setScale(this.width / defaultWidth, this.height / defaultHeight);
        // After the body position is converted back with the factor 120, the first copy's left
        // edge sits halfWidth to the left of the body's x.
        endSprite.setPosition(body.getPosition().x * 120f - halfWidth, body.getPosition().y * 120f - halfHeight);
        endSprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        endSprite.draw(batch);

        endSprite.setScale(this.width / defaultWidth, this.height / defaultHeight);
        // The second copy starts halfWidth to the right of the body's x, less endSprite.getWidth(). This
        // mirrors the first copy, which starts halfWidth to the left.
        endSprite.setPosition(body.getPosition().x * 120f + halfWidth - endSprite.getWidth(), body.getPosition().y * 120f - halfHeight);
        endSprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        endSprite.draw(batch);
    }

}
