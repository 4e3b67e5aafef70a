/*
 * Implements the main-menu play button. touchDown dims the sprite; touchUp, unless pause() was
 * called, restores it, starts the music, hides the overlay and resets then starts a run on
 * GameScreen. Other screens call pause() and resume() to disable and re-enable it. When
 * GameState.levelProgress exceeds 23, draw() adds a rounded number badge, suspending the batch
 * while a private ShapeRenderer fills it.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import me.minono.engine.screen.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.MusicPlayer;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;

public class PlayButton extends Actor {

    private final com.badlogic.gdx.graphics.g2d.Sprite playSprite = new com.badlogic.gdx.graphics.g2d.Sprite(GameState.getInstance().skinMain.findRegion("play_btn"));

    private boolean paused;

    private com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer;
    private final com.badlogic.gdx.graphics.Color badgeTextColor;
    private final com.badlogic.gdx.graphics.g2d.BitmapFont levelFont;

    public PlayButton(final GameContext game) {

        // The y position adds half of GameState.extraHeight. RateButton, ScoreButton,
        // ShowTracksButton and BallShowcase add the same amount, so the group shifts together.
        setBounds(360.0F, 1062.0F + GameState.extraHeight / 2.0F, playSprite.getWidth(), playSprite.getHeight());
        setColor(playSprite.getColor());
        playSprite.setPosition(getX(), getY());

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Dimming happens even when paused. In that state touchUp leaves alpha at 0.5, the
                // same value pause() sets.
                playSprite.setAlpha(0.5f);
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                if (!paused) {
                    SoundManager.playSound("click");
                    playSprite.setAlpha(1f);
                    game.getComponent(MusicPlayer.class).play();
                    game.hideOverlay();
                    game.getScreen(GameScreen.class).reset();
                    game.getScreen(GameScreen.class).startRun();
                }
            }
        });

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
        shapeRenderer.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        badgeTextColor = new com.badlogic.gdx.graphics.Color(0xA9DDF3FF);
        levelFont = GameState.getInstance().assets.get("font_bold.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    }

    public void pause() {
        paused = true;
        // pause() dims the sprite so the disabled state is visible, and resume() returns it to
        // full alpha.
        playSprite.setAlpha(0.5f);
    }

    public void resume() {
        paused = false;
        playSprite.setAlpha(1f);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        playSprite.draw(batch);

        // The badge appears from level 24 on and shows levelProgress / 23 with integer division. For
        // example, level 24 gives 1 and level 47 gives 2.
        if (GameState.levelProgress > 23) {
            // Подложка под номер
            batch.end();
            // The batch is ended first because it and the ShapeRenderer cannot draw at once, and
            // it is begun again after the badge.
            shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.Filled);
            // Copying the batch projection puts the badge in the same stage coordinates as the
            // sprite.
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            ShapeDrawer.drawRoundedRect(shapeRenderer, getX() + 108, getY() + 58, 144, 60, 21);
            shapeRenderer.end();
            batch.begin();

            // Текст
            levelFont.getData().setScale(0.38f);
            levelFont.setColor(badgeTextColor);
            // The number is centered across the 144-wide badge (align 1). Its baseline adds half
            // the scaled first-glyph height to the badge's middle line, 58 + 30, so the text sits
            // roughly centered vertically.
            levelFont.draw(batch, (GameState.levelProgress / 23) + "", getX()+108, getY()+58+30+levelFont.getData().getFirstGlyph().height*0.38f/2, 144, 1, false);
            levelFont.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            // The font is a shared asset, so its color and scale are set back to white and 1 for
            // other users.
            levelFont.getData().setScale(1f);
        }
    }
}
