package me.minono.startup.screens.actors;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.l;

import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * Adds a 1080x100 strip whose top edge sits at stage.n(). Dragging it passes deltaX to rotate().
 */
public class RotationSliderActor extends e implements ActorMarker {

    private final b_2 stage;
    private final n textureRegion;
    private final b_2 bottomBar;

    public RotationSliderActor(b_2 stage) {
        this.stage = stage;
        l pixmap = new l(200, 10, l.c.RGB888);
        pixmap.a(com.badlogic.gdx.graphics.b.A);
        pixmap.a();
        textureRegion = new n(new com.badlogic.gdx.graphics.n(pixmap));
        pixmap.c();
        bottomBar = new b_2();
        bottomBar.a(0f, stage.n() - 100,
                1080f, 100f);

        bottomBar.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(f event, float x, float y, float deltaX, float deltaY) {
                ((LevelObject) stage.l()).rotate(deltaX);
            }
        });

        c(bottomBar);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        // The 200x10 bar is centred on the stage horizontally and on the strip vertically.
        textureRegion.b(stage.m() + stage.o() / 2 - textureRegion.f() / 2,
                bottomBar.n() + bottomBar.p() / 2 - textureRegion.g() / 2);
        textureRegion.a(batch);
    }
}
