/*
 * Shows the leaderboard button of the main-menu group. Touching it plays the click sound and asks
 * the AdManager stored in the game context under ad_util to show the leaderboard.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import me.minono.engine.screen.GameContext;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class ScoreButton extends Actor {
    private final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion scoreTexture = GameState.getInstance().skinMain.findRegion("score_btn");

    public ScoreButton(final GameContext game) {

        // This uses the same extraHeight / 2 vertical offset as the other main-menu buttons.
        setBounds(303.0F, 1308.0F + GameState.extraHeight / 2.0F, scoreTexture.getRegionWidth(), scoreTexture.getRegionHeight());

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // The AdManager is looked up from the game context on every touch rather than kept
                // in a field.
                SoundManager.playSound("click");

                ((AdManager)game.getObject("ad_util")).showLeaderboard();
            }
        });
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        // The region is drawn at natural size; actor color and the alpha argument are not applied.
        batch.draw(scoreTexture, getX(), getY());
    }
}
