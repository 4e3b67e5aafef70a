/*
 * Draws a two-state music toggle at a fixed spot and flips the global GameState.soundEnabled flag
 * on each touch, switching its icon at the same time.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class MusicButton extends Actor {

    private final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion[] textures = {
            GameState.getInstance().skinMain.findRegion("music_btn"),
            GameState.getInstance().skinMain.findRegion("music_btn_off")
    };

    private int frameIndex = 0;

    public MusicButton() {

        // The bounds use the size of the first region, and the second state is drawn at the same
        // position.
        setBounds(846.0F, 1491.0F, textures[frameIndex].getRegionWidth(), textures[frameIndex].getRegionHeight());

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                frameIndex++;
                GameState.soundEnabled = !GameState.soundEnabled;

                // frameIndex alternates 0, 1, 0, … so the icon flips together with the flag on
                // every touch.
                if (frameIndex > 1) frameIndex = 0;
            }
        });
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        batch.draw(textures[frameIndex], getX(), getY());
    }
}
