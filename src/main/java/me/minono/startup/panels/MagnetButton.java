package me.minono.startup.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;

/**
 * Magnet icon with a count. It removes itself once GameState.magnetBalls reaches 0 or below, after
 * clamping negatives to 0.
 */
public class MagnetButton extends Actor {
    private final Sprite icon;
    private final BitmapFont font;

    private int magnetCount;

    public MagnetButton(final GameScreen gameScreen) {
        icon = new Sprite(GameState.getInstance().skinMain.findRegion("magneto_icon_menu"));
        icon.setColor(new Color(0x484759FF));
        icon.setPosition(270, 1743);
        setBounds(icon.getX(), icon.getY(), icon.getWidth(), icon.getHeight());

        font = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);

        setColor(new Color(0x484759FF));

        addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Each click flips GameState.magnetMode and refreshes the level manager. act shows
                // the icon white while the flag is on.
                GameState.magnetMode = !GameState.magnetMode;
                gameScreen.getLevelManager().updateBullets();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if(GameState.magnetMode) {
            icon.setColor(Color.WHITE);
        } else {
            icon.setColor(getColor());
        }

        if(GameState.magnetBalls <= 0) {
            GameState.magnetBalls = 0;
            remove();
        }

        if(getActions().size > 0) {
            // The icon is a separate Sprite, so it follows the actor scale only while an action is
            // running.
            icon.setScale(getScaleX(), getScaleY());
        }
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);

        if(parent == null) {
            // On detach x goes back to 270, the starting position, ready for the next attach.
            setX(270f);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        icon.setPosition(getX(), getY());
        icon.draw(batch);

        font.getData().setScale(0.55f);
        font.setColor(getColor());
        // counts are stored multiplied by 16
        if(getActions().size > 0) {
            // While animating, the display shows magnetCount, which counts up from the old value.
            // Otherwise it shows the live total.
            font.draw(batch, magnetCount / 16 + "", icon.getX() + 161, icon.getY() + icon.getHeight() / 2f + font.getData().getFirstGlyph().height/2f);
        } else {
            font.draw(batch, GameState.magnetBalls / 16 + "", icon.getX() + 161, icon.getY() + icon.getHeight() / 2f + font.getData().getFirstGlyph().height/2f);
        }
        font.setColor(Color.WHITE);
        font.getData().setScale(1f);
    }

    /**
     * The total and the saved "mag_ball" value change at once, and only the display catches up.
     * The repeat advances one step per frame. For example, magnetBalls 32 and count 3 show 2, then 3,
     * 4, 5, with 80 stored.
     */
    public void addMagnets(int count) {
        magnetCount = GameState.magnetBalls;
        GameState.magnetBalls += count * 16;
        GameState.getInstance().preferences.putInteger("mag_ball", GameState.magnetBalls);

        addAction(Actions.parallel(Actions.sequence(Actions.repeat(count, Actions.run(new Runnable() {
            @Override
            public void run() {
                magnetCount += 16;
            }
        })), Actions.delay(0.3f)),
                Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.scaleTo(1f, 1f, 0.3f))));
    }
}
