/*
 * Draws a tinted pause button that leaves the run for ReviveScreen when touched, clearing a help
 * preference and stopping the flying sound along the way.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import me.minono.engine.screen.GameContext;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class PauseButton extends Actor {

    private final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion pauseTexture = GameState.getInstance().skinMain.findRegion("pause_btn");

    public PauseButton(final GameContext game) {

        // The y position is fixed here, unlike the main-menu buttons that add half of extraHeight.
        setBounds(66.0F, 1743.0F, pauseTexture.getRegionWidth(), pauseTexture.getRegionHeight());

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                // help_2 is cleared only while help is visible and the stored flag is still true
                // or absent. It is written here but not flushed.
                if (GameState.helpVisible && GameState.getInstance().preferences.getBoolean("help_2", true))
                    GameState.getInstance().preferences.putBoolean("help_2", false);
                game.setScreen(ReviveScreen.class);
                SoundManager.stopSound("fly");
            }
        });

        setColor(new com.badlogic.gdx.graphics.Color(0x484759FF));
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        // The batch color goes back to white afterwards so later draws in the same batch are not
        // tinted with the button color.
        batch.setColor(getColor());
        batch.draw(pauseTexture, getX(), getY());
        batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    }
}
