/*
 * Builds the static launch hill: one Box2D body with four polygon fixtures, plus two atlas
 * sprites. While active, it scrolls the sprites and the body down together at GameScreen.speed.
 * Pixel coordinates become world units through GameState.scale, and GameState.world and skinHud
 * must be set before construction. resetPosition returns everything to the starting place.
 */
package me.minono.startup.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;

public class Terrain extends Actor {

    private final Body body;
    private final Sprite hillSprite, startSprite;
    private boolean active;

    public Terrain() {
        BodyDef bd = new BodyDef();
        // 4.5 world units is 540 pixels × 16/1920, the horizontal centre of a 1080-pixel-wide
        // view, so the hill shapes are given relative to that centre.
        bd.position.set(4.5f, 0.0f);
        bd.type = BodyDef.BodyType.StaticBody;
        body = GameState.world.createBody(bd);
        // hill outline, given in screen pixels and scaled to world units
        PolygonShape ps = new PolygonShape();
        // The left half of the hill, running from the body origin out to the left edge at -4.5 and
        // over the curve to the top at 453 pixels. Each half keeps within Box2D's default limit of
        // eight vertices per polygon.
        ps.set(new float[]{
                0, 0,
                -4.5f, 0,
                -518.0f * GameState.scale, 138.0f * GameState.scale,
                -467.0f * GameState.scale, 247.0f * GameState.scale,
                -371.0f * GameState.scale, 354.0f * GameState.scale,
                -250.0f * GameState.scale, 427.0f * GameState.scale,
                -133.0f * GameState.scale, 453.0f * GameState.scale,
                133.0f * GameState.scale, 453.0f * GameState.scale
        });
        body.createFixture(ps, 0.0f);
        // The right half reuses the origin and the (133, 453) vertex of the left half, so the two
        // halves meet without a gap.
        ps.set(new float[]{
                253.0f * GameState.scale, 424.0f * GameState.scale,
                348.0f * GameState.scale, 368.0f * GameState.scale,
                440.0f * GameState.scale, 286.0f * GameState.scale,
                504.0f * GameState.scale, 180.0f * GameState.scale,
                530.0f * GameState.scale, 83.0f * GameState.scale,
                540.0f * GameState.scale, 0,
                0, 0,
                133.0f * GameState.scale, 453.0f * GameState.scale
        });
        body.createFixture(ps, 0.0f);
        // setAsBox takes half-extents, so this is a 250×20 pixel box centred 2 pixels right of the
        // body and 460 pixels up.
        ps.setAsBox(125.0f * GameState.scale, 10.0f * GameState.scale, new Vector2(2.0f * GameState.scale, 460.0f * GameState.scale), 0.0f);
        body.createFixture(ps, 0.0f);
        // A 40×219 pixel box centred 72 pixels left of the body and 580 pixels up.
        ps.setAsBox(20.0f * GameState.scale, 109.5f * GameState.scale, new Vector2(-72.0f * GameState.scale, 580.0f * GameState.scale), 0.0f);
        body.createFixture(ps, 0.0f);
        // The shape can be disposed here because Box2D copies the shape data into each fixture.
        ps.dispose();
        hillSprite = new Sprite(GameState.getInstance().skinHud.findRegion("hill_start"));
        startSprite = new Sprite(GameState.getInstance().skinHud.findRegion("start_point"));
        // The sprite sits at pixel height 453, the top of the hill outline.
        startSprite.setPosition(417, 453);
    }

    public void resetPosition() {
        // Moves the body back to its constructor position with zero angle; the sprites are reset
        // to match.
        body.setTransform(4.5f, 0.0f, 0.0f);
        startSprite.setPosition(417, 453);
        hillSprite.setPosition(0, 0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (active) {
            // Speed is in pixels per second: the sprites move by speed·delta pixels, and the body
            // moves by the same amount times scale. For example, 150 × 1/60 s gives 2.5 pixels, or
            // about 0.0208 world units.
            startSprite.translateY(-GameScreen.speed * delta);
            hillSprite.translateY(-GameScreen.speed * delta);
            // setTransform moves the static body directly, keeping its x and zero angle.
            body.setTransform(body.getPosition().x, body.getPosition().y - GameScreen.speed * delta * GameState.scale, 0.0f);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Both sprites draw whether or not the terrain is active; the start sprite goes second so
        // it appears on top of the hill.
        hillSprite.draw(batch);
        startSprite.draw(batch);
    }

    /**
     * Scrolling in act runs only while this flag is true.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
