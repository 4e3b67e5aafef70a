package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.a;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.glutils.r;

import me.minono.engine.core.GameContext;
import me.minono.startup.panels.MagnetButton;
import me.minono.startup.panels.ShopPanel;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.Drawable;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Pausable;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;

public class FreeBallsPanel extends b_2 implements Drawable {
    private final p.a videoIcon;
    private final float offsetY;
    private final b color;
    private final c regularFont;
    private final c boldFont;
    private int count;

    public FreeBallsPanel(final ShopPanel shopPanel, final GameContext context, final MagnetButton magnetButton) {
        videoIcon = GameState.getInstance().skinMain.a("video_icon");
        // The panel goes 303 below the n() of the last entry in shopPanel.H(). For example, an
        // entry at 1221 gives 918. If there are no entries, the panel goes at 1524.
        if (shopPanel.H().b > 0) {
            offsetY = shopPanel.H().a(shopPanel.H().b - 1).n() - 303;
        } else {
            offsetY = 1524;
        }
        a(103, offsetY, 864, 258);
        color = new b(0x99ADDCFF);
        a(new b(0xA9BFF3FF));

        regularFont = GameState.getInstance().assets.a("font.fnt", c.class);
        boldFont = GameState.getInstance().assets.a("font_bold.fnt", c.class);

        a(new a() {
            @Override
            public void a(f event, float x, float y, int pointer, int button) {
                // press effect
                FreeBallsPanel.this.b(0, -18);

                SoundManager.playSound("click");
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                FreeBallsPanel.this.b(0, 18);

                AdManager adUtil = (AdManager) context.getObject("ad_util");
                // The video is requested on release, not on press.
                adUtil.showRewardedVideo(new Pausable() {
                    @Override
                    public void onFailed() {
                        FreeBallsPanel.this.a();
                        shopPanel.buildCountPacks();
                        shopPanel.b(0, 100);
                    }

                    @Override
                    public void onRewarded() {
                        // every 20 watched videos grant 10 magnets
                        GameState.score -= 7;
                        if (GameState.score == 0) {
                            GameState.score = 140;
                            magnetButton.addMagnets(10);
                        }
                        // The remaining value is saved after every reward, including right after a
                        // refill.
                        GameState.getInstance().preferences.a("free_ball", GameState.score);
                    }
                });
            }
        });
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        batch.a(videoIcon, m() + 84, n() + 81);

        boldFont.j().a(0.55f);

        boldFont.a(batch, "10 БЕСПЛАТНО", m() + 291, n() + 200);

        boldFont.j().a(1);
        regularFont.j().a(0.37f);

        // score / 7 gives the number of videos left. For example, 140 / 7 = 20.
        regularFont.a(batch, "Получи 10 шаров за просмотр\n" + GameState.score / 7 + " роликов!", m() + 291, n() + 120);

        regularFont.j().a(1);
    }

    @Override
    public void draw(r shapeRenderer) {
        shapeRenderer.a(color);
        // The back strip uses the fixed offsetY, not n(). The press offset does not move it, while
        // the front face follows n().
        ShapeDrawer.drawRoundedRect(shapeRenderer, m(), offsetY + count, o(), 150, 21);

        shapeRenderer.a(b.a);
        shapeRenderer.a(A());
        ShapeDrawer.drawRoundedRect(shapeRenderer, m(), n() + 18 + count, o(), 240, 21);

        // The shared renderer's color goes back to b.a for the next Drawable.
        shapeRenderer.a(b.a);
    }

    public void setCount(int count) {
        this.count = count;
    }
}
