package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import me.minono.engine.game.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.MusicPlayer;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;

public class PlayButton extends b_2 {

    private final com.badlogic.gdx.graphics.g2d.n playSprite = new com.badlogic.gdx.graphics.g2d.n(GameState.getInstance().skinMain.a("play_btn"));

    private boolean paused;

    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;
    private final com.badlogic.gdx.graphics.b shadowColor;
    private final com.badlogic.gdx.graphics.g2d.c levelFont;

    public PlayButton(final GameContext game) {

        // The y position adds half of GameState.timeScale. RateButton, ScoreButton,
        // ShowTracksButton and BallShowcase add the same amount, so the group shifts together.
        a(360.0F, 1062.0F + GameState.timeScale / 2.0F, playSprite.f(), playSprite.g());
        a(playSprite.l());
        playSprite.b(m(), n());

        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                playSprite.d(0.5f);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                // While paused, a release starts nothing and leaves the sprite at 0.5, the same
                // value pause() sets. Only resume() brings it back to 1.
                if (!paused) {
                    SoundManager.playSound("click");
                    playSprite.d(1f);
                    game.getComponent(MusicPlayer.class).play();
                    game.hideCurrentScreen();
                    game.getScreen(GameScreen.class).resetLevel();
                    game.getScreen(GameScreen.class).start();
                }
            }
        });

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
        shapeRenderer.a(com.badlogic.gdx.graphics.b.a);
        shadowColor = new com.badlogic.gdx.graphics.b(0xA9DDF3FF);
        levelFont = GameState.getInstance().assets.a("font_bold.fnt", com.badlogic.gdx.graphics.g2d.c.class);
    }

    public void pause() {
        paused = true;
        playSprite.d(0.5f);
    }

    public void resume() {
        paused = false;
        playSprite.d(1f);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        playSprite.a(batch);

        // The badge appears from level 24 on and shows levelNumber / 23 with integer division. For
        // example, level 24 gives 1 and level 47 gives 2.
        if (GameState.levelNumber > 23) {
            // Подложка под номер
            batch.b();
            shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a.Filled);
            shapeRenderer.a(batch.f());
            // The badge spans 144 wide from x+108, and the text below is centred across the same
            // 144-wide span from x+108.
            ShapeDrawer.drawRoundedRect(shapeRenderer, m() + 108, n() + 58, 144, 60, 21);
            shapeRenderer.e();
            batch.a();

            // Текст
            levelFont.j().a(0.38f);
            levelFont.a(shadowColor);
            levelFont.a(batch, (GameState.levelNumber / 23) + "", m()+108, n()+58+30+levelFont.j().a().e*0.38f/2, 144, 1, false);
            levelFont.a(com.badlogic.gdx.graphics.b.a);
            levelFont.j().a(1f);
        }
    }
}
