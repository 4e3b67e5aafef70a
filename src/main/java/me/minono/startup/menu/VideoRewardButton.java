/*
 * A continue button. A press plays a click and resets and removes the FullGameOffer. With the
 * errorChance unlock it then sets retry and starts the game with false at once. Without it, it
 * plays a rewarded video: success sets retry and failure starts the game with true. draw ends the
 * batch to draw a rounded fill and a wider border with its own ShapeRenderer, then resumes the
 * batch. It draws either the ball with the count from setCount or the video icon, followed by the
 * label.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import me.minono.startup.panels.FullGameOffer;
import me.minono.startup.core.MenuScreen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Pausable;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.core2.Unlocks;

public class VideoRewardButton extends Actor {
    private final Sprite videoIconSprite;

    private final Sprite ballSprite;
    private final ShapeRenderer shapeRenderer;
    private final BitmapFont boldFont;
    private final GlyphLayout glyphLayout;
    /**
     * Drawn inside the ball only when the errorChance unlock is owned. It stays 0 until setCount
     * is called.
     */
    private int count;

    public VideoRewardButton(final MenuScreen menuScreen, final AdManager adManager, final FullGameOffer offer) {
        videoIconSprite = new Sprite(GameState.getInstance().skinMain.findRegion("video_icon"));
        videoIconSprite.setColor(new com.badlogic.gdx.graphics.Color(0x484759FF));
        setBounds(171, 690, 741, 210);

        ballSprite = new Sprite(GameState.getInstance().skinHud.findRegion("ball"));
        ballSprite.setOrigin(0, 0);
        // The scale makes the ball 114 units wide; a 228-wide region, for example, gets 0.5. With
        // the origin at 0,0, the scaled ball grows from its bottom-left corner, which is where
        // setPosition puts it.
        ballSprite.setScale(114 / ballSprite.getWidth());
        ballSprite.setColor(videoIconSprite.getColor());
        // Both sprite positions are fixed here from the bounds, so moving the actor later does not
        // move either sprite.
        ballSprite.setPosition(getX() + 81f, getY() + 48f);

        shapeRenderer = new ShapeRenderer();

        videoIconSprite.setPosition(getX() + 75f, getY() + 48f);

        boldFont = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);

        setColor(new com.badlogic.gdx.graphics.Color(0x484759FF));

        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");

                offer.reset();
                offer.remove();

                if (GameState.getInstance().preferences.isUnlocked(Unlocks.errorChance)) {
                    menuScreen.setRetry(true);
                    menuScreen.startGame(false);
                } else {
                    // postRunnable in both callbacks queues the work for the render thread's next
                    // loop, so menuScreen is changed only from there, whichever thread reports the
                    // result.
                    adManager.showRewardedVideo(new Pausable() {
                        @Override
                        public void onFailed() {
                            // Both callbacks hand their work to Gdx.app.postRunnable as a Runnable rather than
                            // calling menuScreen directly.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    menuScreen.startGame(true);
                                }
                            });
                        }

                        @Override
                        public void onRewarded() {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike the unlocked branch, a reward only sets retry and
                                    // does not call startGame.
                                    menuScreen.setRetry(true);
                                }
                            });
                        }
                    });
                }
            }
        });

        glyphLayout = new GlyphLayout();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());

        //Заливка
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        ShapeDrawer.drawRoundedRect(shapeRenderer, getX(), getY(), getWidth(), getHeight(), 21);

        shapeRenderer.end();

        //Бордер
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        // The border extends 27 beyond each side and 21 beyond the top and bottom, so it is drawn
        // outside the 741 × 210 bounds at 795 × 252.
        ShapeDrawer.drawRoundedBorder(shapeRenderer, getX() - 27, getY() - 21, getWidth() + 54, getHeight() + 42, 21, 3);

        shapeRenderer.end();

        batch.begin();

        boldFont.getData().setScale(0.58f);

        if (GameState.getInstance().preferences.isUnlocked(Unlocks.errorChance)) {
            ballSprite.draw(batch);
            // Align 1 over the scaled ball width centres the count across the ball. The y puts the
            // middle of the text at the ball's scaled middle.
            glyphLayout.setText(boldFont, count + "", com.badlogic.gdx.graphics.Color.WHITE, ballSprite.getWidth() * ballSprite.getScaleX(), 1, false);
            boldFont.draw(batch, glyphLayout, ballSprite.getX(), ballSprite.getY() + ballSprite.getHeight() * ballSprite.getScaleY() / 2f + glyphLayout.height / 2f);
        } else {
            videoIconSprite.draw(batch);
        }

        // The label uses the setText overload without a colour, which takes its colour from the
        // font, so the font colour is set first.
        boldFont.setColor(getColor());

        glyphLayout.setText(boldFont, "ПРОДОЛЖИТЬ");
        boldFont.draw(batch, glyphLayout, getX() + 246, getY() + getHeight() / 2 + glyphLayout.height / 2);

        // The shared font's color and scale go back to Color.WHITE and 1 for other users.
        boldFont.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        boldFont.getData().setScale(1);
    }

    public void setCount(int count) {
        this.count = count;
    }
}
