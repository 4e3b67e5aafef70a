/*
 * Runs a level object built from Box2D bodies, one per piece. setParent reads the settings marked
 * with @FieldMarker (slide-in side, spin, orbit, random sway), sizes the object and then calls
 * onInit for subclasses. simulate moves the actor and each live body by a vertical step and runs
 * the slide-in, orbit, sway and spin. It gives a piece its collisionFilter once the piece is in
 * range, and it destroys bodies that leave the screen. When no body is left, the actor is removed
 * and graphics.level.nextLevel() is called. act keeps each piece's screen-space bounding box
 * current for those screen checks. Body positions times 120 give screen coordinates, and screen
 * values times GameState.scale give body coordinates.
 */
package me.minono.startup.entity.level_objects.glass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import me.minono.startup.core2.FieldMarker;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.Level;
import me.minono.startup.screens2.DragObjectListener;
import me.minono.startup.screens2.LevelObjectActor;

public abstract class LevelObject extends Actor {

    /**
     * originX/originY and spanX/spanY are the piece's screen-space bounding box. adjusted marks
     * that collisionFilter has been applied.
     */
    public class Piece {
        public float originX, originY, offsetX, offsetY, spanX, spanY;
        public boolean adjusted;
        public float localX, localY;
        public Body body;
        public com.badlogic.gdx.math.Vector2 center;

        public Piece(Body body) {
            this.body = body;
            this.center = new com.badlogic.gdx.math.Vector2();
        }
    }

    /**
     * The value -1 (set in the constructor) turns both off. In setParent, getFrom 1 starts the
     * object off the right edge at 1080 + width and getFrom 0 starts it at -width. infRotate 1
     * makes simulate spin it forever in a random direction.
     */
    @FieldMarker
    public float getFrom, infRotate;

    protected float startX;
    @FieldMarker
    public float angle, aroundPoint, randomMove;
    /**
     * orbitSpeed is the number of degrees a piece turns around orbitCenterX on each simulate call.
     * moveMin and moveSpeed set the left edge and the pixels-per-second rate of the random sway.
     */
    private float orbitSpeed, orbitCenterX;
    protected float halfWidth, halfHeight;
    protected float bodyWidth, bodyHeight;
    private float moveMin, moveSpeed;

    protected com.badlogic.gdx.physics.box2d.Filter collisionFilter;

    /**
     * cornersX and cornersY hold the rotated corners, relative to the body's centre, from the last
     * angle change. lastBodyAngle is shared by all pieces, so a piece with the same angle as the
     * one before it reuses those corners.
     */
    private final float[] cornersX, cornersY;
    private float lastBodyAngle;
    private boolean clockwise;
    protected boolean rotatedBounds;

    protected LevelObjectActor actor;

    @FieldMarker
    public float width;
    public float defaultWidth;
    @FieldMarker
    public float height;
    public float defaultHeight;

    protected ArrayList<Piece> pieces;

    protected final EntityGraphics graphics;

    protected Sprite sprite;
    protected PolygonSprite rope;

    protected float textureWidth, textureHeight;

    public LevelObject(EntityGraphics graphics) {
        this.graphics = graphics;
        this.getFrom = -1;
        infRotate = -1;
        rotatedBounds = true;
        lastBodyAngle = -1;
        cornersX = new float[4];
        cornersY = new float[4];
        collisionFilter = new com.badlogic.gdx.physics.box2d.Filter();
        pieces = new ArrayList<Piece>();
        orbitSpeed = 1;
    }

    /**
     * With an empty pieces list the loop never returns, so the object finishes on its first check.
     */
    private void finishIfEmpty() {
        for (Piece piece : pieces) {
            if (piece.body != null) return;
        }
        remove();
        graphics.level.nextLevel();
    }

    private float minOf(float[] values) {
        float min = values[0];
        for (int i = 1; i < values.length; i++)
            if (values[i] < min) min = values[i];
        return min;
    }

    private float maxOf(float[] values) {
        float max = values[0];
        for (int i = 1; i < values.length; i++)
            if (values[i] > max) max = values[i];
        return max;
    }

    protected void onInit() {

    }

    /**
     * Bodies are destroyed but the Piece references are not cleared, so the pieces must not be
     * used against the world afterwards.
     */
    public void destroyBodies() {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i) != null && pieces.get(i).body != null) GameState.world.destroyBody(pieces.get(i).body);
        }
    }

    /**
     * Each body keeps its position and takes the current angle, converted from degrees to radians.
     */
    protected void applyRotation() {
        for (Piece piece : pieces) {
            piece.body.setTransform(piece.body.getPosition().x, piece.body.getPosition().y, (float) Math.toRadians(angle));
        }
    }

    /**
     * The rope follows the last piece, which must exist and have a live body.
     */
    public void syncSprites() {
        if (rope != null) {
            final Body body = pieces.get(pieces.size() - 1).body;
            rope.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
            rope.setPosition(body.getPosition().x * 120.0F, body.getPosition().y * 120.0F);
            rope.draw(graphics.polygonBatch);
        }
    }

    /**
     * The body has zero gravity and starts at the actor's position converted to body units. Its
     * angle is converted from degrees.
     */
    public Body createBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(getX() * GameState.scale, getY() * GameState.scale);
        bodyDef.gravityScale = 0.0f;
        bodyDef.angle = angle * MathUtils.degreesToRadians;
        return GameState.world.createBody(bodyDef);
    }

    /**
     * The region is looked up by the name "f_" plus the simple class name.
     */
    protected Sprite createSprite() {
        return new Sprite(GameState.getInstance().skinMenu.findRegion("f_" + getClass().getSimpleName()));
    }

    public LevelObject copy() {
        LevelObject copy;
        try {
            copy = getClass().getConstructor(EntityGraphics.class).newInstance(graphics);
            copy.angle = angle;
            copy.width = width;
            copy.height = height;
            copy.infRotate = infRotate;
            copy.getFrom = getFrom;
            copy.aroundPoint = aroundPoint;
            copy.randomMove = randomMove;
            return copy;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Worked example with a 100 by 100 body at 45 degrees: corner 1 gives x = -50·0.707 -
        // 50·0.707 ≈ -70.7 and corner 3 gives about +70.7. The span is therefore about 141.4, and
        // the origin is the body x·120 minus 70.7.
        if (rotatedBounds) {
            for (Piece piece : pieces) {
                final Body body = piece.body;
                if (body != null) {
                    if (lastBodyAngle != body.getAngle()) {
                        // corners of the rotated rectangle, relative to the body's position
                        cornersX[0] = (float) (((body.getPosition().x * 120.0F - bodyWidth / 2) - body.getPosition().x * 120.0F) * Math.cos(body.getAngle()) - ((body.getPosition().y * 120.0F - bodyHeight / 2) - body.getPosition().y * 120.0F) * Math.sin(body.getAngle()));
                        cornersX[1] = (float) (((body.getPosition().x * 120.0F - bodyWidth / 2) - body.getPosition().x * 120.0F) * Math.cos(body.getAngle()) - ((body.getPosition().y * 120.0F + bodyHeight / 2) - body.getPosition().y * 120.0F) * Math.sin(body.getAngle()));
                        cornersX[2] = (float) (((body.getPosition().x * 120.0F + bodyWidth / 2) - body.getPosition().x * 120.0F) * Math.cos(body.getAngle()) - ((body.getPosition().y * 120.0F + bodyHeight / 2) - body.getPosition().y * 120.0F) * Math.sin(body.getAngle()));
                        cornersX[3] = (float) (((body.getPosition().x * 120.0F + bodyWidth / 2) - body.getPosition().x * 120.0F) * Math.cos(body.getAngle()) - ((body.getPosition().y * 120.0F - bodyHeight / 2) - body.getPosition().y * 120.0F) * Math.sin(body.getAngle()));

                        cornersY[0] = (float) (((body.getPosition().x * 120.0F - bodyWidth / 2) - body.getPosition().x * 120.0F) * Math.sin(body.getAngle()) + ((body.getPosition().y * 120.0F - bodyHeight / 2) - body.getPosition().y * 120.0F) * Math.cos(body.getAngle()));
                        cornersY[1] = (float) (((body.getPosition().x * 120.0F - bodyWidth / 2) - body.getPosition().x * 120.0F) * Math.sin(body.getAngle()) + ((body.getPosition().y * 120.0F + bodyHeight / 2) - body.getPosition().y * 120.0F) * Math.cos(body.getAngle()));
                        cornersY[2] = (float) (((body.getPosition().x * 120.0F + bodyWidth / 2) - body.getPosition().x * 120.0F) * Math.sin(body.getAngle()) + ((body.getPosition().y * 120.0F + bodyHeight / 2) - body.getPosition().y * 120.0F) * Math.cos(body.getAngle()));
                        cornersY[3] = (float) (((body.getPosition().x * 120.0F + bodyWidth / 2) - body.getPosition().x * 120.0F) * Math.sin(body.getAngle()) + ((body.getPosition().y * 120.0F - bodyHeight / 2) - body.getPosition().y * 120.0F) * Math.cos(body.getAngle()));

                        piece.originX = body.getPosition().x * 120.0F + minOf(cornersX);
                        piece.originY = body.getPosition().y * 120.0F + minOf(cornersY);
                        piece.spanX = body.getPosition().x * 120.0F + maxOf(cornersX) - piece.originX;
                        piece.spanY = body.getPosition().y * 120.0F + maxOf(cornersY) - piece.originY;
                        lastBodyAngle = body.getAngle();
                    } else {
                        // Angle unchanged: the corners computed last hold for this piece too, so
                        // its span comes from them and only the origin follows the body.
                        piece.spanX = maxOf(cornersX) - minOf(cornersX);
                        piece.spanY = maxOf(cornersY) - minOf(cornersY);
                        piece.originX = body.getPosition().x * 120.0F - piece.spanX / 2;
                        piece.originY = body.getPosition().y * 120.0F - piece.spanY / 2;
                    }
                }
            }
        } else {
            // Without rotated bounds, only the origin is recomputed from the unrotated width and
            // height. The span keeps the value it was given when the piece was created.
            for (Piece piece : pieces) {
                piece.originX = piece.body.getPosition().x * 120.0F - width / 2;
                piece.originY = piece.body.getPosition().y * 120.0F - height / 2;
            }
        }
    }

    /**
     * The order here matters. The start offsets change getX() before randomMove reads it for
     * moveMin. onInit runs last, so subclasses see the final halfWidth and halfHeight.
     */
    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // Nothing below runs when the actor is removed from its parent or no world exists.
        if (parent == null || GameState.world == null) return;

        if (getFrom == 1 && !GameState.paused) {
            startX = getX();
            // startX keeps the placed x, and simulate later slides the object back to it.
            setX(1080.0F + width);
        } else if (getFrom == 0 && !GameState.paused) {
            startX = getX();
            setX(-width);
        }

        if (infRotate == 1) {
            clockwise = graphics.random.nextBoolean();
        }

        setWidth(width);
        setHeight(height);

        // Like the slide-in, only while not paused: the editor shows and saves the placed x.
        if (aroundPoint == 1 && !GameState.paused) {
            // nextInt(3) + 2 gives 2, 3 or 4 degrees per step, and its sign is random. The piece
            // starts one width to the right of the centre it orbits.
            orbitSpeed = graphics.random.nextInt(3) + 2;
            if (graphics.random.nextBoolean()) orbitSpeed *= -1;
            orbitCenterX = getX();
            setX(getX() + width);
        }

        if (randomMove == 1) {
            // Worked example: x 500 and width 100 give moveMin 400. simulate then reverses the
            // sway at 400 and beyond 600.
            moveMin = getX() - width;
            // The speed is 300 to 499 pixels per second.
            moveSpeed = graphics.random.nextInt(200) + 300;
        }

        if (GameState.paused) {
            // The editor proxy is centred on the object's position and rotated about its centre
            // (origin 1). A drag listener is attached, and for that the parent must be a Level.
            actor = new LevelObjectActor();
            actor.setBounds(getX() - width / 2, getY() - height / 2, width, height);
            actor.setOrigin(1);
            actor.setRotation(angle);
            actor.setUserObject(this);
            parent.addActor(actor);
            actor.addListener(new DragObjectListener((Level) parent));
        }

        bodyWidth = width;
        bodyHeight = height;

        halfWidth = width / 2;
        halfHeight = height / 2;

        onInit();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite is centred on the last piece's body and scaled against the default size. For
        // example, width 150 with defaultWidth 100 gives a scale of 1.5.
        if (sprite == null) return;
        final Body body = pieces.get(pieces.size() - 1).body;
        sprite.setScale(width / defaultWidth, height / defaultHeight);
        sprite.setPosition(
                body.getPosition().x * 120.0F - sprite.getWidth() / 2,
                body.getPosition().y * 120.0F - sprite.getHeight() / 2
        );
        sprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        sprite.draw(batch);
    }

    protected boolean isOnScreen(Piece piece) {
        boolean onScreen = false;

        final Camera camera = getStage().getCamera();
        final float viewportWidth = camera.viewportWidth;
        final float viewportHeight = camera.viewportHeight;

        // With rotated bounds, the box computed in act() is used.
        final float x = !rotatedBounds ? piece.body.getPosition().x * 120.0F - width / 2 : piece.originX;
        final float y = !rotatedBounds ? piece.body.getPosition().y * 120.0F - height / 2 : piece.originY;

        // An orbiting piece only counts as off screen once it falls below -spanY. Its x is not
        // checked, because the orbit swings it sideways.
        if (aroundPoint == 1) {
            onScreen = !(y <= -piece.spanY);
        } else {
            // A piece stays on screen while any part of its bounding box can still overlap the
            // viewport.
            onScreen = x >= -piece.spanX && x <= viewportWidth
                    && y >= -piece.spanY && y <= viewportHeight;
        }

        return onScreen;
    }

    public void shift(float x, float y) {
        // x and y name the lower-left corner, so the actor's position becomes the centre. For
        // example, x 0 with width 100 places it at 50.
        setPosition(width / 2 + x, height / 2 + y);
        // Every body is placed from the new getX()/getY() plus its offset, and every center from its
        // local pair. Both are scaled by GameState.scale, and body angles are kept.
        for (Piece piece : pieces) {
            piece.body.setTransform(
                    (getX() + piece.offsetX) * GameState.scale,
                    (getY() + piece.offsetY) * GameState.scale,
                    piece.body.getAngle()
            );
            piece.center.set(
                    (getX() + piece.localX) * GameState.scale,
                    (getY() + piece.localY) * GameState.scale
            );
        }
    }

    public void simulate(final float delta) {

        // delta is a vertical distance in screen units, not a time. The actor rises by it on each
        // call.
        moveBy(0, delta);

        // The slide back to startX starts once the object has risen to y 960 and nothing else is
        // animating. It lasts (nextInt(4) + 5) / 10, which is 0.5 to 0.8 seconds. Setting getFrom
        // to -1 at the end lets the pieces become adjusted.
        if (getFrom >= 0 && getY() <= 960.0F && getActions().size == 0) {
            float duration = (float) (graphics.random.nextInt(4) + 5) / 10;
            addAction(Actions.sequence(Actions.moveTo(startX, getY(), duration), Actions.run(new Runnable() {
                @Override
                public void run() {
                    getFrom = -1;
                }
            })));
        }

        for (int i = 0; i < pieces.size(); i++) {
            final Piece piece = pieces.get(i);
            if (piece.body == null) continue;
            // While an action runs, each body is pinned to the actor's position and angle, so the
            // slide moves the bodies as well.
            if (getActions().size > 0) {
                piece.body.setTransform(getX() * GameState.scale, getY() * GameState.scale, angle * MathUtils.degreesToRadians);
            }

            if (piece.body.getGravityScale() == 0) {
                if (aroundPoint == 1 && piece.body.getGravityScale() == 0) {
                    // The body's screen position is turned by orbitSpeed degrees around
                    // (orbitCenterX, actor y). It is then raised by delta and converted back to
                    // body units.
                    final com.badlogic.gdx.math.Vector2 from = new com.badlogic.gdx.math.Vector2(orbitCenterX, getY());
                    final com.badlogic.gdx.math.Vector2 rotated = new com.badlogic.gdx.math.Vector2(piece.body.getPosition().x * 120.0F, piece.body.getPosition().y * 120.0F)
                            .sub(from)
                            .rotate(orbitSpeed)
                            .add(from);
                    piece.body.setTransform(rotated.x * GameState.scale, (rotated.y + delta) * GameState.scale, piece.body.getAngle());
                } else {
                    // Pieces that are not orbiting rise by delta and take the current angle, which
                    // is how infRotate spin reaches them.
                    piece.body.setTransform(piece.body.getPosition().x, piece.body.getPosition().y + GameState.scale * delta, angle * MathUtils.degreesToRadians);
                }
            } else {
                // Once any piece has a non-zero getGravityScale(), orbiting stops for the whole object.
                aroundPoint = 0;
            }

            // Runs once per piece, only after any slide-in has finished. The piece is flagged as a
            // sensor and its fixtures take collisionFilter, replacing the filter given at
            // creation.
            if (piece.originY < 1920.0F && !piece.adjusted && getFrom == -1) {
                ((LevelObjectData) piece.body.getUserData()).sensor = true;
                piece.adjusted = true;
                for (Fixture fixture : piece.body.getFixtureList()) fixture.setFilterData(collisionFilter);
            }

            // This runs once for each piece that has zero gravity scale. An object with several
            // such pieces therefore moves its x several times per call. The speed is flipped when
            // x leaves [moveMin, moveMin + 2·width].
            if (randomMove == 1 && piece.body.getGravityScale() == 0) {
                setX(getX() + Gdx.graphics.getDeltaTime() * moveSpeed);
                piece.body.setTransform(getX() * GameState.scale, piece.body.getPosition().y, piece.body.getAngle());

                if (getX() <= moveMin || getX() > moveMin + width * 2) moveSpeed *= -1;
            }

            // Only adjusted pieces are culled, so a piece still waiting off screen during the
            // slide-in is kept.
            if (piece.adjusted && !isOnScreen(piece)) {
                GameState.world.destroyBody(piece.body);
                piece.body = null;
            }
        }

        // The spin uses the frame time and graphics.rotationSpeed, not delta.
        if (infRotate == 1) {
            if (clockwise) {
                angle += Gdx.graphics.getDeltaTime() * graphics.rotationSpeed;
            } else {
                angle -= Gdx.graphics.getDeltaTime() * graphics.rotationSpeed;
            }
        }

        finishIfEmpty();
    }

    /**
     * Only angles that reach 360 or more are wrapped, so negative angles grow unbounded. actor is
     * created in setParent only while GameState.paused, so this relies on that state.
     */
    public void rotate(float degrees) {
        angle += degrees;
        if (angle >= 360) angle -= 360;
        actor.setRotation(angle);
        applyRotation();
    }

    /**
     * Maps a coordinate given in texture pixels onto the object's half-width. With textureWidth 50
     * and width 100 (halfWidth 50), dx 25 maps to 25. With width 200, it maps to 50.
     */
    protected float scaleX(float dx) {
        return dx / textureWidth * halfWidth;
    }

    protected float scaleY(float dy) {
        return dy / textureHeight * halfHeight;
    }
}
