/*
 * Draws the "arrow" atlas region at one of two fixed screen spots and, on a touch, plays a click
 * and moves the given RocketSelector forward (Right) or back (Left). The constructor sets both the
 * actor bounds and the sprite position. setAlpha both fades the sprite and decides whether touches
 * are acted on.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import me.minono.startup.panels.RocketSelector;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class ArrowButton extends Actor {
    private final Sprite arrowSprite;
    private final Side side;
    private float alpha;

    public enum Side {
        Left,
        Right
    }

    public ArrowButton(Side side, RocketSelector selector) {
        arrowSprite = new Sprite(GameState.getInstance().skinMain.findRegion("arrow"));
        this.side = side;
        alpha = 1;
        switch (side) {
            case Left:
                arrowSprite.setOriginCenter();
                // The left arrow is the same region turned half a turn about its centre. The
                // origin is centred first so the rotated image stays inside the bounds instead of
                // swinging around the corner.
                arrowSprite.setRotation(-180);
                setBounds(171, 480, arrowSprite.getWidth(), arrowSprite.getHeight());
                break;
            case Right:
                setBounds(795, 480, arrowSprite.getWidth(), arrowSprite.getHeight());
                break;
        }
        // getX() and getY() are read only once, here. draw() never moves the sprite, so it will not
        // follow later changes to them.
        arrowSprite.setPosition(getX(), getY());
        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // only react while the arrow is fully visible
                if (alpha == 1) {
                    SoundManager.playSound("click");
                    if (side == Side.Right) {
                        selector.advance();
                    }
                    if (side == Side.Left) {
                        selector.retreat();
                    }
                }
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        arrowSprite.draw(batch);
    }

    /**
     * Any value other than exactly 1 makes touchDown ignore presses, so an arrow being faded stays
     * disabled until 1 is set again.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        arrowSprite.setAlpha(alpha);
    }
}
