package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.a;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.l;
import com.badlogic.gdx.graphics.n;

import me.minono.engine.core.GameContext;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.core2.Unlocks;

public class NoAdsButton extends b_2 {
    private String label;
    private final n frameBuffer;
    private p.a icon;
    private final p.a iconMenu;
    private final p.a iconSmall;

    private final c boldFont;
    private final e glyphLayout;
    private final ShopScreen screen;
    private GameContext adsUtil;

    public NoAdsButton(ShopScreen screen) {
        this.screen = screen;
        // The pixmap is 630x717, but only a 630x198 block is filled.
        l pixmap = new l(630, 717, l.c.RGBA8888);

        pixmap.a(com.badlogic.gdx.graphics.b.a);

        pixmap.b(0, 0, 630, 198);
        frameBuffer = new n(pixmap);

        // pixmap.c() is called after the texture is built from it. Keep that order.
        pixmap.c();

        a(225, 762.0f, frameBuffer.a(), 198);

        iconMenu = GameState.getInstance().skinMain.a("no_ads_icon_menu");
        iconSmall = GameState.getInstance().skinMain.a("icon_x2_small");

        boldFont = GameState.getInstance().assets.a("font_bold.fnt", c.class);
        glyphLayout = new e();

        a(new com.badlogic.gdx.graphics.b(0x484759FF));
        a(new a() {
            @Override
            public void a(f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                if (screen == null) {
                    adsUtil.showScreen(ShopScreen.class);

                    adsUtil.getScreen(ShopScreen.class).openMarketTab();
                    adsUtil.getScreen(ShopScreen.class).setBackgroundColor(new com.badlogic.gdx.graphics.b(0xA9DDF3FF));
                } else {
                    screen.openMarketTab();
                }
            }
        });

        refresh();
    }

    public void refresh() {
        if (!GameState.getInstance().preferences.a(Unlocks.noAds)) {
            label = "ОТКЛЮЧИ РЕКЛАМУ НАВСЕГДА!";
            if (screen != null) {
                AdManager adManager = (AdManager) screen.getContext().getObject("ad_util");
                // Purchases are rechecked only when the button has a screen.
                adManager.checkPurchases();
            }
            icon = iconMenu;
        } else {
            label = "ПРОДОЛЖИТЬ ИГРУ ПРИ НЕУДАЧЕ И СОХРАНЕНИЕ ИГРЫ!";
            icon = iconSmall;
        }

        // This runs after the label and icon are chosen, and only when errorChance is unlocked.
        if (GameState.getInstance().preferences.a(Unlocks.errorChance)) {
            a();
        }
    }

    @Override
    protected void a(com.badlogic.gdx.f.a.e parent) {
        super.a(parent);
        // A null parent skips the animation.
        if (parent !=  null) {
            // slide in from the left after a short delay
            float x = m();
            b(-700);

            a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.d(1.5f), com.badlogic.gdx.f.a.a.a.a(x, n(), 0.5f)));
        }
    }

    @Override
    public void a(b batch, float parentAlpha) {
        // only the top 198 rows of the texture are filled
        batch.a(frameBuffer, m(), n() - 519);
        batch.a(icon, m() + 33, n() + 16.8f);

        boldFont.j().a(0.4f);

        // The label wraps within 360, starting 222 in from m(), to the right of the icon at +33.
        glyphLayout.a(boldFont, label, A(), 360, 8, true);
        boldFont.a(batch, glyphLayout, m() + 222, n() + p() / 2 + glyphLayout.c_3 / 2);

        // The shared font scale goes back to 1.
        boldFont.j().a(1);
    }
}
