/*
 * Runs a drag-and-release launcher. Dragging moves the waiting balls with the pointer, and
 * releasing pushes them with a force opposite the drag and then creates a new set at the launch
 * point. draw renders the balls, turns on their collisions once they leave the launch point, and
 * removes balls that go off screen. simulate shifts the balls and the launch point each step. The
 * global magnet mode makes balls heavy and non-bouncy, and it lets fired balls pull on sensor
 * bodies.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * A launcher that keeps a stack of ball bodies in pieces. The last GameState.ballCount entries are the
 * balls waiting at the launch point, and earlier entries have already been fired.
 */
public class Bullet extends LevelObject{
    /**
     * Acceleration term of the aim preview in yAt; with the value 0 the preview path is a straight
     * line.
     */
    public static float gravity = 0;

    /**
     * True between a pan and the next release; while set, simulate does nothing, the preview is
     * drawn, and draw neither opens ball collisions nor removes off-screen balls.
     */
    private boolean dragging;

    /**
     * Latches true the first time the launch point, in physics units, is below viewHeight; only
     * after that may draw remove off-screen balls.
     */
    private boolean passedLine;

    public float radius;

    /**
     * Launch point in stage units, set in onInit and shifted by simulate; it is null until onInit
     * runs, and pan, createBalls and draw all read it.
     */
    private Vector2 position;
    /**
     * Drag point in stage units, clamped to 150 from position; it is reset to (0,0) after each
     * shot, so a release with no pan before it fires nothing.
     */
    private Vector2 pointer = new Vector2();
    /**
     * Launch direction, position minus pointer; only the aim preview reads it.
     */
    private Vector2 velocity = new Vector2();
    /**
     * Filter of the most recently created ball; draw reuses it to open the mask of each ball.
     */
    private Filter filter;

    public Bullet(EntityGraphics graphics) {
        super(graphics);
        defaultWidth =70;
        defaultHeight = 70;
        width = defaultWidth;
        height = defaultHeight;
        radius = width/2;
        rotatedBounds = false;
        addListener(new ActorGestureListener(){
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if(!GameState.paused){
                    dragging = true;
                    pointer.set(event.getStageX(),event.getStageY());
                    // The velocity points from the pointer back through the launch point, so
                    // dragging down-left aims up-right.
                    velocity.set(position.cpy().sub(pointer));
                    float angle = (float)Math.atan2(pointer.y - position.y, pointer.x - position.x);
                    // limit the drag distance to 150 units from the start point
                    if (Math.pow(pointer.x-position.x,2)+Math.pow(pointer.y-position.y,2) > 22500)
                    {
                        // 22500 is 150 squared; a pointer 300 units right of position has angle 0
                        // and is pulled back to 150 units right, which gives a velocity of (-150,
                        // 0).
                        pointer.x=(float)(position.x+Math.cos(angle)*150);
                        pointer.y=(float)(position.y+Math.sin(angle)*150);
                        velocity.set(position.cpy().sub(pointer));
                    }
                    if(pieces.size()>0){
                        // Only the newest ballCount pieces, the unfired balls, follow the pointer.
                        // Multiplying by GameState.scale moves them into physics coordinates.
                        for(int i=pieces.size()-1;i>=pieces.size()-GameState.ballCount;i--) {
                            pieces.get(i).body.setTransform(pointer.x * GameState.scale, pointer.y * GameState.scale, 0);
                        }
                    }

                }
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer1, int button) {
                if(!GameState.paused){
                    // A zero pointer means there was no pan since the last shot or since creation.
                    if(pointer.len()>0) {
                        if(pieces.size()>0){
                            for(int i=pieces.size()-1;i>=pieces.size()-GameState.ballCount;i--) {
                                // Formation offsets are applied before the force, so each ball is
                                // pushed from its own spot.
                                if(GameState.ballCount > 1){ alignBullet(pieces.get(i).body,i); }
                                // The force is (position - pointer) * 20 in stage units, so a full
                                // 150-unit drag gives a force of length 3000; the solid flag set
                                // next tells draw to open this ball's collisions once it is 20
                                // units away.
                                pieces.get(i).body.applyForceToCenter(position.cpy().sub(pointer).scl(20f), true);
                                ((LevelObjectData)pieces.get(i).body.getUserData()).solid = true;
                            }
                            if(GameState.magnetMode){
                                // Each shot costs 16 magnet balls whatever ballCount is. At or
                                // below zero the count is clamped to 0, the mode ends, and every
                                // Bullet child of the level drops its magnet settings.
                                GameState.magnetBalls -= 16;
                                if(GameState.magnetBalls <=0)
                                {
                                    GameState.magnetBalls = 0;
                                    GameState.magnetMode = false;
                                    for(Actor actor : graphics.level.getChildren()){
                                        if(actor instanceof Bullet) ((Bullet)actor).setMagnet(false);
                                    }
                                }
                                // The remaining count is written under mag_ball after every shot
                                // made in magnet mode.
                                GameState.getInstance().preferences.putInteger("mag_ball",GameState.magnetBalls);
                            }

                        }
                        dragging = false;
                        velocity.set(0, 0);
                        pointer.set(0, 0);
                        // Reloading after the shot appends fresh balls at the end of pieces. This
                        // keeps the rule that the last ballCount entries are the unfired ones.
                        createBalls();
                        // As in onInit, the magnet mode applies to the new balls too.
                        setMagnet(GameState.magnetMode);
                    }
                }
            }
        });
        setColor(Color.WHITE);
    }

    /**
     * Adds GameState.ballCount balls at the launch point. A mask of 0 keeps them from colliding with
     * anything until draw() gives them a full mask.
     */
    private void createBalls(){
        // Each ball is placed at the launch point scaled into physics units, and it is marked as a
        // Box2D bullet for continuous collision detection.
        for (int i=0;i<GameState.ballCount;i++){
            Body ball = GameState.world.createBody(graphics.ballBody);
            ball.setTransform(position.x * GameState.scale, position.y * GameState.scale, 0);
            // filter is reassigned for each ball, so after the loop it holds the last ball's
            // filter.
            filter = new Filter();
            filter.categoryBits = 8;
            filter.maskBits = 0;
            // The shared fixture template is reset to density 20 and this launcher's radius;
            // setMagnet may change the density of the created fixtures afterwards.
            graphics.ballFixture.density = 20f;
            graphics.ballFixture.shape.setRadius(radius * GameState.scale);
            LevelObjectData objectData = new LevelObjectData();
            objectData.typeName = getClass().getSimpleName();
            objectData.gravityScale = 0;
            objectData.dynamic = false;
            objectData.sensor = false;
            ball.setUserData(objectData);
            // createFixture builds the fixture from the template, so later edits to the template
            // do not reach this ball.
            ball.createFixture(graphics.ballFixture).setFilterData(filter);
            ball.setBullet(true);
            Piece ballPiece = new Piece(ball);
            ballPiece.spanX = width;
            ballPiece.spanY = height;
            pieces.add(ballPiece);
        }
    }

    // pushes sensor bodies away from every already launched ball
    private void attractBodies(){
        // Only fired balls act, meaning the entries before the last ballCount, and each one scans
        // every body in the world.
        for(int i=0;i<pieces.size()-(GameState.ballCount);i++) {
            Body ballBody = pieces.get(i).body;
            Vector2 ballPosition = ballBody.getWorldCenter();
            Array<Body> bodies = new Array<>();
            GameState.world.getBodies(bodies);
            for (int i_body = 0; i_body < bodies.size; i_body++) {
                Body body = bodies.get(i_body);
                if (body.getUserData() != null && body.getUserData() instanceof LevelObjectData) {
                    if (((LevelObjectData) body.getUserData()).sensor) {
                        if (((LevelObjectData) body.getUserData()).health > 0) {
                            // The force is (body centre - ball centre) * -3, applied at the ball's
                            // centre, so it points from the body toward the ball and grows with
                            // distance.
                            body.applyForce(body.getWorldCenter().sub(ballPosition).scl(-3f), ballPosition, true);
                            ((LevelObjectData) body.getUserData()).health--;
                            // Each pull spends one health point. On the first pull, the sensor
                            // body is marked destructible, and both it and the ball get a new
                            // filter whose mask lacks the bit with value 4.
                            if (!((LevelObjectData) body.getUserData()).destructible) {
                                ((LevelObjectData) body.getUserData()).destructible = true;
                                Filter filter = new Filter();
                                filter.maskBits &= ~4;
                                body.getFixtureList().get(0).setFilterData(filter);
                                ballBody.getFixtureList().get(0).setFilterData(filter);
                            }
                        }
                    }
                }
            }
        }
    }

    // spreads the balls of a multi-ball shot into a formation
    private void alignBullet(Body body, int i){
        // Offsets are taken relative to the newest piece (i == pieces.size() - 1). Any ballCount value
        // outside 2 to 5 leaves the bodies unchanged.
        switch (GameState.ballCount) {
            // The newest ball stays put and the older one moves 0.5 physics units left.
            case (2):
                body.setTransform(body.getPosition().x + 0.5f * (i - (pieces.size() - 1)), body.getPosition().y, 0);
                break;

            // With radius 35, the two older balls move 40 units sideways and 55 units down, both
            // scaled, which forms a triangle under the newest ball.
            case (3):
                if (i == pieces.size() - 1)
                    body.setTransform(body.getPosition().x, body.getPosition().y, 0);
                if (i == pieces.size() - 2)
                    body.setTransform(body.getPosition().x - (radius + 5) * GameState.scale, body.getPosition().y - (radius + 20) * GameState.scale, 0);
                if (i == pieces.size() - 3)
                    body.setTransform(body.getPosition().x + (radius + 5) * GameState.scale, body.getPosition().y - (radius + 20) * GameState.scale, 0);
                break;
            // Four balls form a two-by-two grid: the two newest sit 40 units either side, and the
            // two older sit 55 units below them, both scaled, with radius 35.
            case (4):
                if (i == pieces.size() - 1)
                    body.setTransform(body.getPosition().x - (radius + 5) * GameState.scale, body.getPosition().y, 0);
                if (i == pieces.size() - 2)
                    body.setTransform(body.getPosition().x + (radius + 5) * GameState.scale, body.getPosition().y, 0);
                if (i == pieces.size() - 3)
                    body.setTransform(body.getPosition().x - (radius + 5) * GameState.scale, body.getPosition().y - (radius + 20) * GameState.scale, 0);
                if (i == pieces.size() - 4)
                    body.setTransform(body.getPosition().x + (radius + 5) * GameState.scale, body.getPosition().y - (radius + 20) * GameState.scale, 0);
                break;
            // Four balls go to the corners, offset 52.5 units sideways and 72.5 units up or down
            // with radius 35, and the oldest ball stays in the middle.
            case (5):
                if (i == pieces.size() - 1)
                    body.setTransform(body.getPosition().x - radius * 1.5f * GameState.scale, body.getPosition().y + (radius * 1.5f + 20) * GameState.scale, 0);
                if (i == pieces.size() - 2)
                    body.setTransform(body.getPosition().x + radius * 1.5f * GameState.scale, body.getPosition().y + (radius * 1.5f + 20) * GameState.scale, 0);
                if (i == pieces.size() - 3)
                    body.setTransform(body.getPosition().x - radius * 1.5f * GameState.scale, body.getPosition().y - (radius * 1.5f + 20) * GameState.scale, 0);
                if (i == pieces.size() - 4)
                    body.setTransform(body.getPosition().x + radius * 1.5f * GameState.scale, body.getPosition().y - (radius * 1.5f + 20) * GameState.scale, 0);
                if (i == pieces.size() - 5)
                    body.setTransform(body.getPosition().x, body.getPosition().y, 0);
                break;
        }
    }

    /**
     * These give the preview point at time t, starting from the launch point: x = vx t + px and y
     * = gravity t²/2 + vy t + py.
     */
    private float xAt(float time){
        return velocity.x * time + position.x;
    }
    private float yAt(float time){
        return gravity * 0.5f * time * time + velocity.y * time + position.y;
    }

    @Override
    protected void onInit() {
        // position takes the placed coordinates before setBounds moves the actor, and createBalls
        // relies on it being set.
        position = new Vector2(getX(), getY());
        // The touch area around the launch point, not in the editor (paused): there the object
        // keeps its placed centre, which saveLevel writes.
        if (!GameState.paused) setBounds(position.x - graphics.aroundBulletTexture.getWidth()/2,position.y - graphics.aroundBulletTexture.getHeight()/2,graphics.aroundBulletTexture.getWidth(),graphics.aroundBulletTexture.getHeight());
        // The value 1 is the libGDX center alignment.
        setOrigin(1);
        createBalls();
        setMagnet(GameState.magnetMode);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        graphics.ballTexture.setColor(getColor());
        // A radius of 35 gives a texture scale of 0.35.
        graphics.ballTexture.setScale(radius/100);

        if(position.y * GameState.scale < GameState.viewHeight && !passedLine){
            passedLine = true;
        }

        for(int i =0; i < pieces.size();i++) {
            Body ball = pieces.get(i).body;

            // A solid ball that is more than 20 stage units from the launch point, with no drag
            // active, gets mask -1 so it collides with every category. solid is then cleared, so
            // this runs once per ball. Body positions map back to stage units with the factor 120.
            if (((LevelObjectData)ball.getUserData()).solid && position.cpy().sub(new Vector2(ball.getPosition().x * 120f, ball.getPosition().y * 120f)).len() > 20 && !dragging) {
                filter.maskBits = -1;
                ball.getFixtureList().get(0).setFilterData(filter);
                ((LevelObjectData)ball.getUserData()).solid = false;
            }

            graphics.ballTexture.setPosition(ball.getPosition().x * 120f - graphics.ballTexture.getWidth() / 2,
                    ball.getPosition().y * 120f - graphics.ballTexture.getHeight() / 2);
            graphics.ballTexture.draw(batch);
            // An off-screen ball is destroyed and removed, and i-- keeps the loop from skipping
            // the entry that slides into its slot.
            if (passedLine && !GameState.paused && !dragging && !isOnScreen(pieces.get(i))) {
                GameState.world.destroyBody(ball);
                pieces.remove(i);
                i--;
            }
        }

        if(pieces.size()>0){
            graphics.aroundBulletTexture.setColor(getColor());
            // In the paused editor the ring follows the newest ball; otherwise it stays at the
            // launch point.
            if(GameState.paused){
                graphics.aroundBulletTexture.setPosition(pieces.get(pieces.size()-1).body.getPosition().x * 120f - graphics.aroundBulletTexture.getWidth()/2 ,
                        pieces.get(pieces.size()-1).body.getPosition().y * 120f - graphics.aroundBulletTexture.getHeight()/2);
            }else{
                graphics.aroundBulletTexture.setPosition(position.x - graphics.aroundBulletTexture.getWidth()/2, position.y - graphics.aroundBulletTexture.getHeight()/2);
            }
            graphics.aroundBulletTexture.draw(batch);
        }

        if(dragging){
            // The preview draws 20 sparks at times 0.5 to 10 in steps of 0.5; with a velocity of
            // (-150, 0), the first spark sits 75 units left of the launch point.
            float time = 0.5f;
            for(float i = 0; i < 20; i++,time += 0.5f){
                float x = xAt(time);
                float y = yAt(time);
                graphics.sparkTexture.setPosition(x,y);
                graphics.sparkTexture.setColor(getColor());
                graphics.sparkTexture.draw(batch);
            }
        }
    }

    public void setMagnet(boolean enabled){
        // Magnet balls get restitution 0 and density 150, and other balls get 0.5 and 20. The
        // shared template changes too, each existing ball fixture is changed in place, and
        // resetMassData makes each body's mass follow the new density.
        if(enabled) {
            graphics.ballFixture.restitution = 0;
            graphics.ballFixture.density = 150;

            for(Piece piece:pieces){
                piece.body.getFixtureList().get(0).setRestitution(graphics.ballFixture.restitution);
                piece.body.getFixtureList().get(0).setDensity(graphics.ballFixture.density);
                piece.body.resetMassData();
            }
            setColor(new Color(1212635647));
        }else{
            graphics.ballFixture.restitution = 0.5f;
            graphics.ballFixture.density = 20;

            for(Piece piece:pieces){
                piece.body.getFixtureList().get(0).setRestitution(graphics.ballFixture.restitution);
                piece.body.getFixtureList().get(0).setDensity(graphics.ballFixture.density);
                piece.body.resetMassData();
            }
            setColor(Color.WHITE);
        }
    }

    @Override
    public void simulate(float delta) {
        // Bodies move by delta scaled into physics units, while position and the actor move by
        // delta in stage units; the magnet pull runs only once a fired ball exists.
        if(!dragging){
            if(pieces.size()>0){
                for (Piece piece:pieces){
                    piece.body.setTransform(piece.body.getPosition().x,piece.body.getPosition().y + GameState.scale * delta,0);
                }
                if (GameState.magnetMode && pieces.size() > GameState.ballCount) attractBodies();
            }

            position.y += delta;
            setY(getY() + delta);
            // With no balls left and the launch point below minus the ring height, the launcher
            // removes itself and the level moves on.
            if(position.y < -graphics.aroundBulletTexture.getHeight() && pieces.size() == 0){
                remove();
                graphics.level.nextLevel();
            }
        }
    }
}
