/*
 * Shows a rate button in the main-menu group that plays the click sound and asks the platform to
 * open the app's store listing when touched.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class RateButton extends Actor {
    private final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion rateTexture = GameState.getInstance().skinMain.findRegion("rate_btn");

    public RateButton() {

        // This uses the same extraHeight / 2 vertical offset as the other main-menu buttons, so the
        // group keeps its spacing.
        setBounds(483.0F, 1392.0F + GameState.extraHeight / 2.0F, rateTexture.getRegionWidth(), rateTexture.getRegionHeight());

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                // openURI hands the address to the platform's handler, and the game itself does
                // not change screen.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=me.minono.startup");
            }
        });
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        // The region is drawn at natural size; actor color and the alpha argument are not applied.
        batch.draw(rateTexture, getX(), getY());
    }
}
