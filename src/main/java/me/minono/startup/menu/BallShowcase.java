/*
 * Shows a menu tile that cycles four ball icons over a frame backdrop and opens the shop's market
 * when touched. A private pulseActor is never added to the stage and carries an endless timed
 * action. act() advances that action by hand and copies its color onto the ball sprite chosen by
 * frameIndex. draw() paints the backdrop and that one sprite, and the icons are centered in the
 * backdrop's bounds once, at construction.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import me.minono.engine.screen.GameContext;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class BallShowcase extends Actor {

    private final com.badlogic.gdx.graphics.g2d.Sprite aroundSprite;
    private final com.badlogic.gdx.graphics.g2d.Sprite[] ballSprites;

    private int frameIndex = 0;

    private final Actor pulseActor = new Actor();

    public BallShowcase(final GameContext game) {

        // Каждые 0.6 с переключаемся на следующий шар со вспышкой цвета
        pulseActor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(-1, com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.6f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // A full cycle is the 0.6 s delay plus the 0.3 s color tween,
                                    // so each icon shows for about 0.9 s. frameIndex wraps after
                                    // the last of the four icons, e.g. 3 → 4 → 0.
                                    frameIndex++;
                                    if (frameIndex >= BallShowcase.this.ballSprites.length) frameIndex = 0;
                                    // Resetting the pulse color here gives the following 0.3 s
                                    // Actions.color tween a fixed start value to blend toward
                                    // white.
                                    pulseActor.setColor(new com.badlogic.gdx.graphics.Color(0xFFFFFF00));
                                }
                            }),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.color(com.badlogic.gdx.graphics.Color.WHITE, 0.3f)
                )
        ));

        aroundSprite = new com.badlogic.gdx.graphics.g2d.Sprite(GameState.getInstance().skinHud.findRegion("around"));
        aroundSprite.setPosition(795.0F, 1143.0F + GameState.extraHeight / 2.0F);

        ballSprites = new com.badlogic.gdx.graphics.g2d.Sprite[]{
            new com.badlogic.gdx.graphics.g2d.Sprite(GameState.getInstance().skinMain.findRegion("double_ball_icon")),
            new com.badlogic.gdx.graphics.g2d.Sprite(GameState.getInstance().skinMain.findRegion("triple_ball_icon")),
            new com.badlogic.gdx.graphics.g2d.Sprite(GameState.getInstance().skinMain.findRegion("quad_ball_icon")),
            new com.badlogic.gdx.graphics.g2d.Sprite(GameState.getInstance().skinMain.findRegion("five_ball_icon")),
        };

        setBounds(aroundSprite.getX(), aroundSprite.getY(), aroundSprite.getWidth(), aroundSprite.getHeight());

        // Each icon is centered: x = frame x + half frame width − half icon width. For example, a
        // 300-wide frame at x 795 and a 100-wide icon give 795 + 150 − 50 = 895.
        ballSprites[0].setPosition(getX()+getWidth()/2-ballSprites[0].getWidth()/2, getY()+getHeight()/2-ballSprites[0].getHeight()/2);
        ballSprites[1].setPosition(getX()+getWidth()/2-ballSprites[1].getWidth()/2, getY()+getHeight()/2-ballSprites[1].getHeight()/2);
        ballSprites[2].setPosition(getX()+getWidth()/2-ballSprites[2].getWidth()/2, getY()+getHeight()/2-ballSprites[2].getHeight()/2);
        ballSprites[3].setPosition(getX()+getWidth()/2-ballSprites[3].getWidth()/2, getY()+getHeight()/2-ballSprites[3].getHeight()/2);

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");

                // The touch reaches the ShopScreen instance held by the game context and does not
                // create a new screen.
                game.getScreen(ShopScreen.class).openMarket();
            }
        });

        setScale(aroundSprite.getScaleX());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // pulseActor has no stage, so its actions only advance through this call.
        pulseActor.act(delta);

        if (pulseActor.getActions().size > 0) {
            // Only the sprite shown now receives the pulse tint. The others keep their last color
            // until their turn comes.
            ballSprites[frameIndex].setColor(pulseActor.getColor());
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        aroundSprite.draw(batch);
        ballSprites[frameIndex].draw(batch);
    }
}
