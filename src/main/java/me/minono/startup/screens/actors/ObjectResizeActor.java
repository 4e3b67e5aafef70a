package me.minono.startup.screens.actors;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.l;

import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * Dragging leftWall changes world.o() by deltaX, and dragging rightWall changes world.p() by
 * deltaY. Both values are clamped at zero.
 */
public class ObjectResizeActor extends e implements ActorMarker {

    private final b_2 world;
    private final n sprite;
    private final LevelObject levelObject;
    private final b_2 leftWall;
    private final b_2 rightWall;

    public ObjectResizeActor(b_2 world) {
        this.world = world;

        l pixmap = new l(200, 10, l.c.RGB888);
        pixmap.a(com.badlogic.gdx.graphics.b.A);
        pixmap.a();
        sprite = new n(new com.badlogic.gdx.graphics.n(pixmap));
        pixmap.c();
        // world.l() must be a LevelObject when this is built. It is kept for the commit in a(e).
        levelObject = (LevelObject) world.l();

        leftWall = new b_2();
        rightWall = new b_2();
        leftWall.a(0f, world.n() - 100,
                1080f, 100f);
        // rightWall is 100x1920. Its x is reset on every draw so it follows the width.
        rightWall.a(world.m() + world.o() + 50,
                world.f().l().a.b - 960,
                100f, 1920);

        leftWall.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(f event, float x, float y, float deltaX, float deltaY) {
                world.d(world.o() + deltaX);
                // The clamp runs after the delta, so a drag past zero stops at 0.
                if (world.o() < 0)
                    world.d(0);
            }
        });
        rightWall.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(f event, float x, float y, float deltaX, float deltaY) {
                world.e(world.p() + deltaY);
                if (world.p() < 0)
                    world.e(0);
            }
        });

        c(leftWall);
        c(rightWall);
    }

    @Override
    protected void a(e parent) {
        super.a(parent);
        // Only a(null) commits the edit. A K() copy takes world's o(), p() and z() and
        // levelObject's m() and n(), and is added through levelObject.h().
        if (parent == null) {
            LevelObject copy = levelObject.K();
            levelObject.F();
            copy.width = world.o();
            copy.height = world.p();
            copy.angle = world.z();
            copy.a(levelObject.m(), levelObject.n());
            levelObject.h().c(copy);
            levelObject.a();
            world.a();
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        rightWall.b(world.m() + world.o() + 50);
        // One sprite draws both bars. e(0) and e(90) must each be set before their own b() call.
        sprite.e(0);
        sprite.b(world.m() + world.o() / 2 - sprite.f() / 2,
                leftWall.n() + leftWall.p() / 2 - sprite.g() / 2);
        sprite.a(batch);

        sprite.e(90);
        sprite.b(rightWall.m() + rightWall.o() / 2 - sprite.f() / 2,
                world.n() + world.p() / 2 - sprite.g() / 2);
        sprite.a(batch);
    }
}
