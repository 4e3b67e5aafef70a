package me.minono.startup;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.e;
import com.badlogic.gdx.physics.box2d.j;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.entity.Rocket;

/**
 * Handles the start of contacts. Only a side whose i() yields a LevelObjectData is acted on; the
 * other side is skipped.
 */
public class CollisionListener implements e {

    @Override
    public void a(Contact contact) {
        Body bodyA = contact.a().c();
        Body bodyB = contact.b().c();
        LevelObjectData dataA = null, dataB = null;
        if (bodyA.i() instanceof LevelObjectData)
            dataA = (LevelObjectData) bodyA.i();
        if (bodyB.i() instanceof LevelObjectData)
            dataB = (LevelObjectData) bodyB.i();

        if (dataA != null) {
            // Each handled side adds twelve times (e() + d()) to GameState.startTime. For example,
            // 1.5 + 0.5 adds 24.
            GameState.startTime += (bodyA.e() + bodyA.d()) * 3 * 4;
            if (dataA.dynamic) {
                float density = dataA.density;
                // The Rocket-into-Border rule is checked only with the Rocket on side A. That pair
                // skips b(); the reverse order does not.
                if (dataB != null && dataA.texturePath.equals(Rocket.class.getSimpleName()) && dataB.texturePath.equals("Border"))
                    density = 0;
                if (density > 0)
                    bodyA.b(density);
            }
            if (dataA.body != null)
                contact.a().a(dataA.body);
            // An empty soundKey means no sound.
            if (!dataA.soundKey.equals(""))
                SoundManager.playSound(dataA.soundKey);
        }
        if (dataB != null) {
            GameState.startTime += (bodyB.e() + bodyB.d()) * 3 * 4;
            if (dataB.dynamic)
                bodyB.b(dataB.density);
            if (dataB.body != null)
                contact.b().a(dataB.body);
            if (!dataB.soundKey.equals(""))
                SoundManager.playSound(dataB.soundKey);
        }
    }

    @Override
    public void b(Contact contact) {}

    @Override
    public void a(Contact contact, com.badlogic.gdx.physics.box2d.d oldManifold) {}

    @Override
    public void a(Contact contact, j impulse) {}

}
