/*
 * Shows a credit panel for the music author with an icon and two text lines. It sinks by 14 on
 * touch and opens an external page on release. The owner paints its background through drawShadow
 * with its own ShapeRenderer, and draw() adds the icon and text with the shared bold font.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;

public class SoundCloudPanel extends Actor {

    private final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion soundCloudTexture = GameState.getInstance().skinMain.findRegion("sound_cloud");
    private final com.badlogic.gdx.graphics.g2d.BitmapFont font;

    private final com.badlogic.gdx.graphics.Color shadowColor;
    private final float shadowY;

    public SoundCloudPanel() {
        // Unlike the main-menu buttons, the y position is fixed and not shifted by extraHeight.
        setBounds(108.0F, 1731.0F, 666.0F, 135.0F);

        setColor(new com.badlogic.gdx.graphics.Color(0xA9BFF3FF));

        font = GameState.getInstance().assets.get("font_bold.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);

        shadowColor = new com.badlogic.gdx.graphics.Color(0x99ADDCFF);

        // shadowY is fixed 14 below the initial y. The 14 matches the offsets in the touch
        // handlers.
        shadowY = getY() - 14;

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                SoundCloudPanel.this.moveBy(0.0F, -14.0F);

                SoundManager.playSound("click");
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // The page opens on release, after the panel has moved back up; touchDown alone
                // only plays the sound.
                SoundCloudPanel.this.moveBy(0.0F, 14.0F);

                Gdx.net.openURI("https://music.example/kelvaro");
            }
        });

    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        batch.draw(soundCloudTexture, getX()+42, getY()+15);

        font.getData().setScale(0.55f);
        font.draw(batch, "Kelvaro", getX() + 273, getY() + 110);
        // Scale is reset to 1 after each line because the font is a shared asset used elsewhere.
        font.getData().setScale(1f);

        font.getData().setScale(0.4f);
        font.draw(batch, "Автор музыки", getX() + 273, getY() + 50);
        font.getData().setScale(1f);
    }

    public void drawShadow(com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer) {

        shapeRenderer.setColor(shadowColor);
        // The shadow is half the panel's height. With y at 1731, shadowY is 1717, so the shadow
        // spans 1717 to 1784.5 behind the 1731 to 1866 face. That leaves a 14-high strip, which
        // the pressed face covers.
        ShapeDrawer.drawRoundedRect(shapeRenderer, getX(), shadowY, getWidth(), getHeight()/2, 21);

        shapeRenderer.setColor(getColor());
        ShapeDrawer.drawRoundedRect(shapeRenderer, getX(), getY(), getWidth(), getHeight(), 21);
    }
}
