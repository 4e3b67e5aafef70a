/*
 * Shows the tracks button of the main-menu group. On touch it switches to LevelSelectScreen and
 * marks that screen as entered from the game. It also pauses the ShopScreen's play button, which
 * cannot start a run until resume() is called.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import me.minono.engine.screen.GameContext;
import me.minono.startup.core.LevelSelectScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class ShowTracksButton extends Actor {
    private final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion tracksTexture = GameState.getInstance().skinMain.findRegion("show_tracks_in_menu");

    public ShowTracksButton(final GameContext game) {
        // The bounds take the region's natural size, matching what draw() paints.
        setBounds(87.0F, 1143.0F + GameState.extraHeight / 2.0F, tracksTexture.getRegionWidth(), tracksTexture.getRegionHeight());

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                game.setScreen(LevelSelectScreen.class);
                // setFromGame is called after setScreen.
                game.getScreen(LevelSelectScreen.class).setFromGame(true);
                // pause() dims the play button to half alpha and makes its touchUp do nothing.
                game.getScreen(ShopScreen.class).getPlayButton().pause();
            }
        });
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        batch.draw(tracksTexture, getX(), getY());
    }
}
