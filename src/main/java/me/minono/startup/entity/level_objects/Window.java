/*
 * Builds a square window frame as one dynamic, gravity-free Box2D body, drawn with
 * graphics.borderTexture. Its four rectangular fixtures surround an opening between ±scaleX(30)
 * and ±scaleY(30). Position and angle come from the object's fields, converted to world units and
 * radians. The PolygonShape is reset for each side and disposed in destroyBodies after the bodies
 * are destroyed.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Window extends LevelObject {

    /**
     * Reused for all four sides; kept so destroyBodies can dispose it.
     */
    private PolygonShape polygonShape;

    public Window(EntityGraphics graphics) {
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

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(getX() * GameState.scale, getY() * GameState.scale);
        // A gravity scale of 0 keeps the frame where it is placed until something pushes it; it
        // still moves and collides as a dynamic body.
        bodyDef.gravityScale = 0f;
        // The angle is in degrees; for example, 90 becomes about 1.571 radians.
        bodyDef.angle = angle * MathUtils.degreesToRadians;

        Body body = GameState.world.createBody(bodyDef);
        // the frame is built from four rectangular sides
        polygonShape = new PolygonShape();
        // Top bar across the full width, from scaleY(30) up to halfHeight.
        polygonShape.set(new float[]{
                -halfWidth * GameState.scale, halfHeight * GameState.scale,
                -halfWidth * GameState.scale, scaleY(30) * GameState.scale,
                halfWidth * GameState.scale, halfHeight * GameState.scale,
                halfWidth * GameState.scale, scaleY(30) * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        // Right side, from scaleX(30) to halfWidth, running from scaleY(30) down to the bottom
        // edge.
        polygonShape.set(new float[]{
                halfWidth * GameState.scale, scaleY(30) * GameState.scale,
                scaleX(30) * GameState.scale, scaleY(30) * GameState.scale,
                halfWidth * GameState.scale, -halfHeight * GameState.scale,
                scaleX(30) * GameState.scale, -halfHeight * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        // Bottom bar, from the left edge to scaleX(30) and between -scaleY(30) and -halfHeight.
        // Together with the right side, it closes the lower right corner without overlap.
        polygonShape.set(new float[]{
                scaleX(30) * GameState.scale, -scaleY(30) * GameState.scale,
                scaleX(30) * GameState.scale, -halfHeight * GameState.scale,
                -halfWidth * GameState.scale, -scaleY(30) * GameState.scale,
                -halfWidth * GameState.scale, -halfHeight * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        // Left side, between -halfWidth and -scaleX(30). It fills only the gap from -scaleY(30) to
        // scaleY(30) between the top and bottom bars.
        polygonShape.set(new float[]{
                -halfWidth * GameState.scale, -scaleY(30) * GameState.scale,
                -scaleX(30) * GameState.scale, -scaleY(30) * GameState.scale,
                -halfWidth * GameState.scale, scaleY(30) * GameState.scale,
                -scaleX(30) * GameState.scale, scaleY(30) * GameState.scale
        });
        body.createFixture(polygonShape, 1);

        LevelObjectData objectData = new LevelObjectData();
        objectData.dynamic = true;
        body.setUserData(objectData);

        pieces.add(new Piece(body));

        sprite = graphics.borderTexture;
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        polygonShape.dispose();
    }
}
