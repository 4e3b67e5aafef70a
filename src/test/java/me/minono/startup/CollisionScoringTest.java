package me.minono.startup;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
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
    /** What was done with the "glass" sound. */
    private final List<String> played = new ArrayList<>();
    private World world;
    private Field soundsField;
    private Object savedSounds;
    private long savedScore;

    @Before
    public void setUp() throws Exception {
        Box2D.init();
        world = new World(new Vector2(0, 0), true);
        world.setContactListener(new CollisionListener());
        Map<String, Sound> sounds = new HashMap<>();
        sounds.put("glass", (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> played.add(method.getName()) ? 0L : 0L));
        soundsField = SoundManager.class.getDeclaredField("sounds");
        soundsField.setAccessible(true);
        savedSounds = soundsField.get(null);
        soundsField.set(null, sounds);
        savedScore = GameState.startTime;
        GameState.startTime = 0;
    }

    @After
    public void tearDown() throws Exception {
        soundsField.set(null, savedSounds);
        GameState.startTime = savedScore;
        world.dispose();
    }

    /** A 0.5 m square body at x with the given data (none when null). */
    private Body body(float x, boolean dynamic, LevelObjectData data) {
        BodyDef def = new BodyDef();
        def.type = dynamic ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
        def.position.set(x, 0);
        def.gravityScale = 0;
        Body body = world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.25f, 0.25f);
        body.createFixture(shape, 1f);
        shape.dispose();
        body.setUserData(data);
        return body;
    }

    private static LevelObjectData data(String name, boolean dynamic, float density, String sound) {
        LevelObjectData data = new LevelObjectData();
        data.texturePath = name;
        data.dynamic = dynamic;
        data.density = density;
        data.soundKey = sound;
        return data;
    }

    @Test
    public void eachSideWithDataScoresTwelveTimesInertiaPlusMassFallsByItsDensityAndSounds() {
        Body glass = body(0, true, data("Glass", true, 0.05f, "glass"));
        Body ball = body(0.3f, true, data("Bullet", false, 0, ""));
        body(-0.3f, false, null);
        world.step(1 / 60f, 4, 2);
        long expected = (long) ((glass.getInertia() + glass.getMass()) * 12);
        expected = (long) (expected + (ball.getInertia() + ball.getMass()) * 12);
        expected = (long) (expected + (glass.getInertia() + glass.getMass()) * 12);
        assertEquals(expected, GameState.startTime);
        assertEquals(0.05f, glass.getGravityScale(), 0);
        assertEquals(0, ball.getGravityScale(), 0);
        assertEquals(List.of("play", "play"), played);
    }

    @Test
    public void theRocketFallsWhenHitButNotOnTouchingTheSideWallsWhicheverBodyComesFirst() {
        Body rocketFirst = body(0, true, data("Rocket", true, 1, ""));
        body(0.3f, false, data("Border", false, 0.05f, ""));
        body(5.3f, false, data("Border", false, 0.05f, ""));
        Body rocketSecond = body(5, true, data("Rocket", true, 1, ""));
        body(10.3f, false, data("Border2", false, 0.05f, ""));
        Body hitRocket = body(10, true, data("Rocket", true, 1, ""));
        world.step(1 / 60f, 4, 2);
        assertEquals(0, rocketFirst.getGravityScale(), 0);
        assertEquals(0, rocketSecond.getGravityScale(), 0);
        assertEquals(1, hitRocket.getGravityScale(), 0);
    }
}
