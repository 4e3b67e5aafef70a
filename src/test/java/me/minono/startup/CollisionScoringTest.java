/*
 * Drives CollisionListener with a zero-gravity Box2D world of its own: bodies are placed
 * overlapping, one step fires their contacts, and the test reads back GameState.score, each body's
 * gravity scale and the calls on a recording glass sound. Before each test, SoundManager's static
 * sounds map is swapped by reflection and GameState.score is zeroed. Both are restored afterwards,
 * so other tests see them unchanged.
 */
package me.minono.startup;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.core2.SoundManager;

/** The contact rules in CollisionListener, on a world of its own: score, falling, sounds. */
public class CollisionScoringTest {
    /** The calls made on the "glass" sound. */
    private final List<String> glassSound = new ArrayList<>();
    /**
     * Zero gravity, and every body starts with gravity scale 0, so any other scale read after the
     * step was set by the listener.
     */
    private final World world = new World(new Vector2(0, 0), true);
    private Field sounds;
    private Object savedSounds;
    private long savedScore;

    static {
        // Runs at class initialisation, before the instance field creates the World, which needs
        // the native Box2D library loaded.
        Box2D.init();
    }

    @Before
    public void setUp() throws Exception {
        world.setContactListener(new CollisionListener());
        sounds = SoundManager.class.getDeclaredField("sounds");
        sounds.setAccessible(true);
        savedSounds = sounds.get(null);
        // The map holds only glass; the proxy Sound records each method name and returns 0L, which
        // suits play's long result and is ignored for void methods.
        sounds.set(null, Map.of("glass", Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> glassSound.add(method.getName()) ? 0L : 0L)));
        savedScore = GameState.score;
        GameState.score = 0;
    }

    @After
    public void tearDown() throws Exception {
        sounds.set(null, savedSounds);
        GameState.score = savedScore;
        world.dispose();
    }

    /** A 0.5 m square body at x, with data of the name (none when null). */
    private Body body(float x, String name, boolean dynamic, float density, String sound) {
        BodyDef def = new BodyDef();
        def.type = dynamic ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
        def.position.set(x, 0);
        def.gravityScale = 0;
        Body body = world.createBody(def);
        PolygonShape shape = new PolygonShape();
        // Half extents of 0.25 give the 0.5 m square; density 1 makes its mass 0.25 kg.
        shape.setAsBox(0.25f, 0.25f);
        body.createFixture(shape, 1f);
        shape.dispose();
        if (name == null) return body;
        LevelObjectData data = new LevelObjectData();
        data.typeName = name;
        data.dynamic = dynamic;
        // The density argument is stored as the data's gravityScale, which the tests then expect
        // on the body.
        data.gravityScale = density;
        data.soundKey = sound;
        body.setUserData(data);
        return body;
    }

    @Test
    public void eachSideWithDataScoresTwelveTimesInertiaPlusMassFallsByItsDensityAndSounds() {
        Body glass = body(0, "Glass", true, 0.05f, "glass");
        // The ball overlaps the glass, 0.3 m apart with 0.25 m half widths, and the unnamed static
        // body at -0.3 overlaps the glass too; ball and unnamed body are 0.6 m apart and do not
        // touch.
        Body ball = body(0.3f, "Bullet", true, 0, "");
        ((LevelObjectData) ball.getUserData()).dynamic = false;
        body(-0.3f, null, false, 0, "");
        world.step(1 / 60f, 4, 2);
        // Each square has mass 0.25 and inertia 0.25 · 0.5 / 12 ≈ 0.0104, so one side scores
        // (long) 3.125 = 3. The running casts give 3, then 6 for the glass–ball contact, then 9
        // for the glass's side of its contact with the unnamed body.
        long expected = (long) ((glass.getInertia() + glass.getMass()) * 12);
        expected = (long) (expected + (ball.getInertia() + ball.getMass()) * 12);
        expected = (long) (expected + (glass.getInertia() + glass.getMass()) * 12);
        assertEquals(expected, GameState.score);
        assertEquals(0.05f, glass.getGravityScale(), 0);
        assertEquals(0, ball.getGravityScale(), 0);
        // Glass is in two contacts and plays once in each; the ball's empty sound key finds
        // nothing in the map.
        assertEquals(List.of("play", "play"), glassSound);
    }

    @Test
    public void theRocketFallsWhenHitButNotOnTouchingTheSideWallsWhicheverBodyComesFirst() {
        // Three rockets 5 m apart each overlap one wall 0.3 m away: the first is created before
        // its Border, the second after it, and the third touches Border2.
        Body rocketFirst = body(0, "Rocket", true, 1, "");
        body(0.3f, "Border", false, 0.05f, "");
        body(5.3f, "Border", false, 0.05f, "");
        Body rocketSecond = body(5, "Rocket", true, 1, "");
        body(10.3f, "Border2", false, 0.05f, "");
        Body hitRocket = body(10, "Rocket", true, 1, "");
        world.step(1 / 60f, 4, 2);
        // Border leaves a rocket's scale at 0 whichever body is created first; Border2 sets the
        // hit rocket to its data's value of 1.
        assertEquals(0, rocketFirst.getGravityScale(), 0);
        assertEquals(0, rocketSecond.getGravityScale(), 0);
        assertEquals(1, hitRocket.getGravityScale(), 0);
    }
}
