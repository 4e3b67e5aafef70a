package me.minono.startup.entity.level_objects.glass;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.util.ArrayList;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;

/**
 * Glass object made of several dynamic polygon pieces. Each piece is paired by index with an entry
 * in sprites, so pieces and sprites must be added in the same order.
 */
public class GlassObject extends me.minono.startup.entity.level_objects.glass.LevelObject {

    protected float quarterHeight;

    /**
     * One shape is reused for every piece. It is refilled before each fixture is created and
     * released in destroyBodies.
     */
    private final PolygonShape shape;
    private final ArrayList<PolygonSprite> sprites;

    public GlassObject(EntityGraphics graphics) {
        super(graphics);
        textureWidth = 50;
        textureHeight = 50;
        defaultWidth = 100;
        defaultHeight = 100;
        width = defaultWidth;
        height = defaultHeight;

        shape = new PolygonShape();
        // category 2, colliding with every category except 2
        collisionFilter.categoryBits = 2;
        collisionFilter.maskBits = 32765;
        sprites = new ArrayList<PolygonSprite>();
    }

    /**
     * Rotates the piece's stored center together with getX() and getY() (scaled by GameState.scale) by
     * the current angle. It then sets the body angle to match, in radians.
     */
    private void alignPiece(me.minono.startup.entity.level_objects.glass.LevelObject.Piece piece) {
        final com.badlogic.gdx.math.Vector2 newCenter = new com.badlogic.gdx.math.Vector2();
        newCenter.set(piece.center).rotateAround(new com.badlogic.gdx.math.Vector2(getX() * GameState.scale, getY() * GameState.scale), angle);
        piece.body.setTransform(newCenter.x, newCenter.y, (float) Math.toRadians(angle));
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Runs at the end of setParent, so it sees the final size. A height of 100 gives
        // halfHeight 50 and quarterHeight 25.
        quarterHeight = height / 4;
    }

    @Override
    public void destroyBodies() {
        super.destroyBodies();
        shape.dispose();
    }

    @Override
    protected void applyRotation() {
        // Offsets are taken again after alignment, so shift() restores each piece at its rotated
        // place rather than its old one.
        for (me.minono.startup.entity.level_objects.glass.LevelObject.Piece piece : pieces) {
            alignPiece(piece);
            piece.offsetX = piece.body.getPosition().x * 120.0F - getX();
            piece.offsetY = piece.body.getPosition().y * 120.0F - getY();
        }
    }

    @Override
    public void syncSprites() {
        // Assumes pieces has at least as many entries as sprites. A piece whose body was destroyed
        // is no longer drawn.
        for (int i = 0; i < sprites.size(); i++) {
            final PolygonSprite sprite = sprites.get(i);
            final Body body = pieces.get(i).body;
            if (body == null) continue;
            sprite.setPosition(
                    body.getPosition().x * 120.0F,
                    body.getPosition().y * 120.0F
            );
            sprite.setRotation((float) Math.toDegrees(body.getAngle()));
            sprite.draw(graphics.polygonBatch);
        }
    }

    protected void addPolygon(float[] vertices, float y, float width, float height) {
        // Every polygon gets the object's getX() as x; only y differs per call.
        addPolygonBody(vertices, getX() * GameState.scale, y, width, height);
    }

    protected void addPolygonBody(float[] vertices, float x, float y, float width, float height) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(x, y);
        bodyDef.gravityScale = 0.0f;

        // Box2D copies the shape into the fixture, so set must come before createFixture, and the
        // shape can be refilled for the next piece.
        shape.set(vertices);

        final me.minono.startup.entity.level_objects.glass.LevelObject.Piece piece = new me.minono.startup.entity.level_objects.glass.LevelObject.Piece(GameState.world.createBody(bodyDef));
        piece.body.createFixture(shape, 1.0f);
        piece.center.set(x, y);
        LevelObjectData data = new LevelObjectData();
        data.dynamic = true;
        data.soundKey = "glass";
        data.typeName = getClass().getSimpleName();
        piece.body.setUserData(data);
        // collides with nothing until the piece has entered the screen
        Filter filter = new Filter();
        filter.maskBits = 0;
        filter.categoryBits = 2;
        piece.body.getFixtureList().get(0).setFilterData(filter);
        piece.originX = x;
        piece.originY = y;
        piece.spanX = width;
        piece.spanY = height;

        // localX/localY are taken before alignPiece and offsetX/offsetY after it. shift() rebuilds
        // center from the first pair and the body position from the second.
        piece.localX = piece.body.getPosition().x * 120.0F - getX();
        piece.localY = piece.body.getPosition().y * 120.0F - getY();

        alignPiece(piece);

        piece.offsetX = piece.body.getPosition().x * 120.0F - getX();
        piece.offsetY = piece.body.getPosition().y * 120.0F - getY();

        pieces.add(piece);
    }

    protected void addPolygonSprite(float[] vertices, short[] triangles) {
        final PolygonSprite sprite = new PolygonSprite(new PolygonRegion(graphics.transparentRegion, vertices, triangles));
        sprites.add(sprite);
    }
}
