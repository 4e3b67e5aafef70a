/*
 * Panel shown from the menu screen that lets the player continue either through an interstitial-ad
 * button or through a video-reward panel built with a reference back to this panel. Its three
 * children are added each time the panel gets a parent; on detach only the countdown is removed
 * and reset, while the offer button and reward panel stay inside the group.
 */
package me.minono.startup.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import me.minono.startup.core.MenuScreen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.ShotCounter;
import me.minono.startup.menu.VideoRewardButton;

/**
 * Panel asking whether to continue the game
 */
public class FullGameOffer extends Group {

    private final BitmapFont boldFont;
    private final MenuScreen menuScreen;
    private final BitmapFont font;
    private final ShotCounter countdown;
    private final OfferButton offerButton;
    private final VideoRewardButton panel;

    public FullGameOffer(final MenuScreen menuScreen, final AdManager adManager) {
        this.menuScreen = menuScreen;
        font = GameState.getInstance().assets.get("font.fnt", BitmapFont.class);
        boldFont = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);
        countdown = new ShotCounter(font, menuScreen);
        offerButton = new OfferButton();
        panel = new VideoRewardButton(menuScreen, adManager, this);

    }

    /**
     * Called whenever the panel is detached, so the countdown starts fresh on the next showing.
     */
    public void reset() {
        countdown.remove();
        countdown.reset();
    }

    public VideoRewardButton getPanel() {
        return panel;
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // setParent is called with null when the panel is removed, so the else branch serves as
        // the detach hook.
        if (parent != null) {
            addActor(countdown);
            addActor(offerButton);
            addActor(panel);
        } else {
            reset();
        }
    }

    class OfferButton extends Actor {

        private final GlyphLayout layout;

        OfferButton() {
            layout = new GlyphLayout();
            // A full-width 120 px strip from y 480 to 600; its hit area covers the label drawn at
            // this y + 54, while the title drawn at 1764 lies outside it.
            setBounds(0, 480, 1080, 120);
            // The ad manager is looked up from the screen context by key rather than taken from
            // the constructor, and the game starts only from the interstitial's completion
            // callback.
            addListener(new ActorGestureListener(){
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    ((AdManager)menuScreen.getContext().getObject("ad_util")).showInterstitial(new Runnable() {
                        @Override
                        public void run() {
                            // Posting runs startGame on the rendering thread at the next frame,
                            // whatever thread invokes the ad callback.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    menuScreen.startGame(true);
                                }
                            });
                        }
                    });
                }
            });
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Both fonts are shared assets, so each scale is set just for its own text and put
            // back to 1 right after.
            font.getData().setScale(0.63f);
            layout.setText(font, "ПРОДОЛЖИТЬ ИГРУ?", Color.WHITE, 1080, 1, false);
            font.draw(batch, layout, 0.0f, 1764);
            font.getData().setScale(1.0f);

            boldFont.getData().setScale(0.55f);
            layout.setText(boldFont, "НЕТ, СПАСИБО!", Color.WHITE, 1080, 1, false);
            boldFont.draw(batch, layout, 0.0f, this.getY() + 54);
            boldFont.getData().setScale(1.0f);
        }
    }
}
