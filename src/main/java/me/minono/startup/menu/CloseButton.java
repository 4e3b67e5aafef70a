package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.core2.Updatable;

public class CloseButton extends Actor {
    private final Sprite ballSprite;
    private final Sprite closeSprite;

    public CloseButton(final Updatable updatable) {
        ballSprite = new Sprite(GameState.getInstance().skinHud.findRegion("ball"));
        ballSprite.setOrigin(0, 0);
        // 141 is divided by the sprite's getWidth() value. The bounds below use the resulting getRegionWidth()*getScaleX() and
        // getRegionHeight()*getScaleY() products.
        ballSprite.setScale(141 / ballSprite.getWidth());

        closeSprite = new Sprite(GameState.getInstance().skinMain.findRegion("close_btn"));
        closeSprite.setColor(new com.badlogic.gdx.graphics.Color(0xA9DDF3FF));

        setBounds(909, 1704, ballSprite.getRegionWidth() * ballSprite.getScaleX(), ballSprite.getRegionHeight() * ballSprite.getScaleY());

        // The sprites get their positions once, from getX() and getY() at this point. The close sprite
        // is offset by (46, 48) on the ball.
        closeSprite.setPosition(getX() + 46f, getY() + 48f);
        ballSprite.setPosition(getX(), getY());

        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                updatable.update();
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ballSprite.draw(batch);
        closeSprite.draw(batch);
    }
}
