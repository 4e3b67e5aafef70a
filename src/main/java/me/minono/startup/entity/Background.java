/*
 * Draws an earth layer and then a sky layer as a scrolling backdrop, showing only the sprite
 * picked by phase. While scrolling is on and help is hidden, act moves the earth down at speed
 * minus 100 per second until it is over 20 past its own height below zero. It then switches to
 * phase 1 and, in that same frame, starts moving the sky down at speed minus 50. Once the sky is
 * wholly below zero the actor removes itself. resetLayers and setParent put the layers back.
 */
package me.minono.startup.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Sprite;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;

/**
 * Фон (земля и небо)
 */
public class Background extends Actor {
    private int phase;
    /**
     * Keeps the last frame time; act always passes its own delta to the movement maths.
     */
    private float delta;
    private boolean scrolling;

    private final Sprite[] layers;

    public Background() {
        layers = new Sprite[] {
            new Sprite(GameState.getInstance().getTexture("back_earth.png")),
            new Sprite(GameState.getInstance().getTexture("sky.png"))
        };
        resetLayers();
    }

    public void resetLayers() {
        // Sky starts high above the screen and earth slightly off-centre; phase 0 makes draw show
        // the earth again.
        layers[1].setPosition(0, 2220);
        layers[0].setPosition(-306, -100);
        phase = 0;
    }

    @Override
    public void act(float delta) {
        if (!GameState.helpVisible) {
            this.delta = delta;

            if (scrolling) {
                if (phase == 0) {
                    layers[0].translateY((GameScreen.speed - 100) * delta * -1);
                    if (layers[0].getY() < (layers[0].getHeight() + 20) * -1) {
                        phase = 1;
                    }
                }

                if (phase == 1) {
                    if (layers[1].getY() < -layers[1].getHeight())
                        remove();
                    else layers[1].translateY((GameScreen.speed - 50) * -delta);
                }
            }
        }
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);

        // Each attach puts the sky back at its start height.
        if (parent != null)
            layers[1].setPosition(0, 2220);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        layers[phase].draw(batch);
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
