package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class HelpButton extends Actor {
    private final TextureAtlas.AtlasRegion helpSprite = GameState.getInstance().skinMain.findRegion("help_btn");

    public enum HelpMode {
        STANDART,
        MAGNETO
    }

    public HelpButton(final GameContext context, float x, float y, final HelpMode mode) {
        setBounds(x, y, helpSprite.getRegionWidth(), helpSprite.getRegionHeight());
        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");

                // Both modes open the help view.
                context.getScreen(ShopScreen.class).openHelp(mode);

                // Only MAGNETO also calls setVisible(false) on the market panel, on this button and on the
                // game screen's magnet button.
                if (mode == HelpMode.MAGNETO) {
                    context.getScreen(ShopScreen.class).getMarketPanel().setVisible(false);
                    HelpButton.this.setVisible(false);
                    context.getScreen(GameScreen.class).getMagnetButton().setVisible(false);
                }
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite is drawn at the region's own size, which matches the bounds from getRegionWidth() and getRegionHeight().
        batch.draw(helpSprite, getX(), getY());
    }
}
