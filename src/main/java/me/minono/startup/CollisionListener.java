/*
 * Reacts to each new Box2D contact by reading the LevelObjectData attached to both bodies and
 * applying each side's effects in turn: a score gain, a gravity-scale change for dynamic bodies, a
 * swap of the fixture's collision filter, and a sound. Both sides are resolved before either is
 * handled, so each side's gravity decision can check the other side's type name. Score builds up
 * in the shared static GameState.score, and the other three callbacks do nothing.
 */
package me.minono.startup;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.entity.Rocket;

/**
 * Handles the start of contacts. Only a side whose getUserData() yields a LevelObjectData is acted on; the
 * other side is skipped.
 */
public class CollisionListener implements ContactListener {

    @Override
    public void beginContact(Contact contact) {
        Body bodyA = contact.getFixtureA().getBody();
        Body bodyB = contact.getFixtureB().getBody();
        // Both sides are resolved first because the Rocket-on-Border check for one side needs the
        // other side's data.
        LevelObjectData dataA = null, dataB = null;
        if (bodyA.getUserData() instanceof LevelObjectData)
            dataA = (LevelObjectData) bodyA.getUserData();
        if (bodyB.getUserData() instanceof LevelObjectData)
            dataB = (LevelObjectData) bodyB.getUserData();

        if (dataA != null) {
            // Each handled side adds twelve times (getInertia() + getMass()) to GameState.score. For example,
            // 1.5 + 0.5 adds 24.
            GameState.score += (bodyA.getInertia() + bodyA.getMass()) * 3 * 4;
            if (dataA.dynamic) {
                float gravityScale = dataA.gravityScale;
                // A Rocket touching a Border skips setGravityScale(), on either side.
                if (dataB != null && dataA.typeName.equals(Rocket.class.getSimpleName()) && dataB.typeName.equals("Border"))
                    gravityScale = 0;
                // Side A applies only a positive scale, so a stored 0 or a negative value leaves
                // the body's current gravity scale as it is.
                if (gravityScale > 0)
                    bodyA.setGravityScale(gravityScale);
            }
            // Swapping the fixture's filter data changes what it collides with from then on.
            if (dataA.filter != null)
                contact.getFixtureA().setFilterData(dataA.filter);
            // soundKey is compared directly, so it must not be null; an empty key means no sound.
            if (!dataA.soundKey.equals(""))
                SoundManager.playSound(dataA.soundKey);
        }
        if (dataB != null) {
            GameState.score += (bodyB.getInertia() + bodyB.getMass()) * 3 * 4;
            // Side B applies its stored gravityScale whatever its value, including zero; only the
            // Rocket-on-Border case skips it.
            if (dataB.dynamic && !(dataA != null && dataB.typeName.equals(Rocket.class.getSimpleName()) && dataA.typeName.equals("Border")))
                bodyB.setGravityScale(dataB.gravityScale);
            if (dataB.filter != null)
                contact.getFixtureB().setFilterData(dataB.filter);
            if (!dataB.soundKey.equals(""))
                SoundManager.playSound(dataB.soundKey);
        }
    }

    /**
     * Ending a contact undoes nothing: gravity, filter and score changes stay.
     */
    @Override
    public void endContact(Contact contact) {}

    @Override
    public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {}

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {}

}
