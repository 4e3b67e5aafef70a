package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.a;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.glutils.r;

import me.minono.startup.panels.FullGameOffer;
import me.minono.startup.core.MenuScreen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Pausable;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.core2.Unlocks;

public class VideoRewardButton extends b_2 {
    private final n videoIconSprite;

    private final n ballSprite;
    private final r shapeRenderer;
    private final c boldFont;
    private final e glyphLayout;
    private int count;

    public VideoRewardButton(final MenuScreen menuScreen, final AdManager adManager, final FullGameOffer offer) {
        videoIconSprite = new n(GameState.getInstance().skinMain.a("video_icon"));
        videoIconSprite.a(new com.badlogic.gdx.graphics.b(0x484759FF));
        a(171, 690, 741, 210);

        ballSprite = new n(GameState.getInstance().skinHud.a("ball"));
        ballSprite.d(0, 0);
        // This is the same method as in CloseButton, with a target of 114 instead of 141.
        ballSprite.f(114 / ballSprite.f());
        ballSprite.a(videoIconSprite.l());
        // The ball sits at +81, a little to the right of the video icon at +75.
        ballSprite.b(m() + 81f, n() + 48f);

        shapeRenderer = new r();

        videoIconSprite.b(m() + 75f, n() + 48f);

        boldFont = GameState.getInstance().assets.a("font_bold.fnt", c.class);

        a(new com.badlogic.gdx.graphics.b(0x484759FF));

        a(new a() {
            @Override
            public void a(f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");

                // The offer is reset on every click, before either branch below runs.
                offer.reset();
                offer.a();

                // With errorChance unlocked, the game retries at once and no video is shown.
                if (GameState.getInstance().preferences.a(Unlocks.errorChance)) {
                    menuScreen.setRetry(true);
                    menuScreen.startGame(false);
                } else {
                    // A failed video still starts the game, with true. A rewarded video only sets
                    // retry and does not start a game here.
                    adManager.showRewardedVideo(new Pausable() {
                        @Override
                        public void onFailed() {
                            // Both callbacks hand their work to f_2.a.a as a Runnable rather than
                            // calling menuScreen directly.
                            f_2.a.a(new Runnable() {
                                @Override
                                public void run() {
                                    menuScreen.startGame(true);
                                }
                            });
                        }

                        @Override
                        public void onRewarded() {
                            f_2.a.a(new Runnable() {
                                @Override
                                public void run() {
                                    menuScreen.setRetry(true);
                                }
                            });
                        }
                    });
                }
            }
        });

        glyphLayout = new e();
    }

    @Override
    public void a(b batch, float parentAlpha) {
        batch.b();
        shapeRenderer.a(batch.f());

        //Заливка
        shapeRenderer.a(r.a.Filled);

        ShapeDrawer.drawRoundedRect(shapeRenderer, m(), n(), o(), p(), 21);

        shapeRenderer.e();

        //Бордер
        shapeRenderer.a(r.a.Line);

        // The border extends 27 beyond the fill on the left and right (54 / 2) and 21 on the top
        // and bottom (42 / 2).
        ShapeDrawer.drawRoundedBorder(shapeRenderer, m() - 27, n() - 21, o() + 54, p() + 42, 21, 3);

        shapeRenderer.e();

        batch.a();

        boldFont.j().a(0.58f);

        // The count badge and the video icon are alternatives. The count is shown only when
        // errorChance is unlocked.
        if (GameState.getInstance().preferences.a(Unlocks.errorChance)) {
            ballSprite.a(batch);
            // count is drawn as set by setCount, and a change shows on the next draw.
            glyphLayout.a(boldFont, count + "", com.badlogic.gdx.graphics.b.a, ballSprite.f() * ballSprite.j(), 1, false);
            boldFont.a(batch, glyphLayout, ballSprite.d(), ballSprite.e() + ballSprite.g() * ballSprite.k() / 2f + glyphLayout.c_3 / 2f);
        } else {
            videoIconSprite.a(batch);
        }

        boldFont.a(A());

        glyphLayout.a(boldFont, "ПРОДОЛЖИТЬ");
        boldFont.a(batch, glyphLayout, m() + 246, n() + p() / 2 + glyphLayout.c_3 / 2);

        // The shared font's color and scale go back to b.a and 1 for other users.
        boldFont.a(com.badlogic.gdx.graphics.b.a);
        boldFont.j().a(1);
    }

    public void setCount(int count) {
        this.count = count;
    }
}
