/*
 * Places a fixed-position button that plays the click sound and switches the game to
 * LevelSelectScreen when touched.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import me.minono.engine.screen.GameContext;
import me.minono.startup.core.LevelSelectScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class MusicTrackButton extends Actor {

    private final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion trackTexture = GameState.getInstance().skinMain.findRegion("music_track_btn");

    public MusicTrackButton(final GameContext game) {
        // The y position is fixed here and not shifted by extraHeight like the lower menu buttons.
        setBounds(27.0F, 1494.0F, trackTexture.getRegionWidth(), trackTexture.getRegionHeight());
        // The handler fires on touchDown, so the screen changes as soon as the finger lands rather
        // than on release.
        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                game.setScreen(LevelSelectScreen.class);
            }
        });
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        // Draws the region at the actor's position at its natural size; actor color, scale and the
        // alpha argument are not applied.
        batch.draw(trackTexture, getX(), getY());
    }
}
