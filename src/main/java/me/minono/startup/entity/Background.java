package me.minono.startup.entity;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.n;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;

/**
 * Фон (земля и небо)
 */
public class Background extends b_2 {
    /**
     * 0 scrolls and draws the earth, 1 the sky. Only layers[phase] is drawn.
     */
    private int phase;
    private float delta;
    private boolean scrolling;

    private final n[] layers;

    public Background() {
        layers = new n[] {
            new n(GameState.getInstance().loadSprite("back_earth.png")),
            new n(GameState.getInstance().loadSprite("sky.png"))
        };
        resetLayers();
    }

    public void resetLayers() {
        layers[1].b(0, 2220);
        layers[0].b(-306, -100);
        phase = 0;
    }

    @Override
    public void a(float delta) {
        if (!GameState.helpVisible) {
            this.delta = delta;

            if (scrolling) {
                if (phase == 0) {
                    // Earth moves at speed - 100 and sky at speed - 50. At speed 300 that is 200
                    // and 250 per second.
                    layers[0].c((GameScreen.speed - 100) * delta * -1);
                    // Switches once earth is lower than minus its height plus 20.
                    if (layers[0].e() < (layers[0].g() + 20) * -1) {
                        phase = 1;
                    }
                }

                if (phase == 1) {
                    if (layers[1].e() < -layers[1].g())
                        a();
                    else layers[1].c((GameScreen.speed - 50) * -delta);
                }
            }
        }
    }

    @Override
    protected void a(com.badlogic.gdx.f.a.e parent) {
        super.a(parent);

        if (parent != null)
            layers[1].b(0, 2220);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        layers[phase].a(batch);
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
