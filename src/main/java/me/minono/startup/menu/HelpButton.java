package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.a;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.p;

import me.minono.engine.core.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class HelpButton extends b_2 {
    private final p.a helpSprite = GameState.getInstance().skinMain.a("help_btn");

    public enum HelpMode {
        STANDART,
        MAGNETO
    }

    public HelpButton(final GameContext context, float x, float y, final HelpMode mode) {
        a(x, y, helpSprite.v(), helpSprite.w());
        a(new a() {
            @Override
            public void a(f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");

                // Both modes open the purchase view.
                context.getScreen(ShopScreen.class).openPurchase(mode);

                // Only MAGNETO also calls a(false) on the market panel, on this button and on the
                // game screen's hazards.
                if (mode == HelpMode.MAGNETO) {
                    context.getScreen(ShopScreen.class).getMarketPanel().a(false);
                    HelpButton.this.a(false);
                    context.getScreen(GameScreen.class).getHazards().a(false);
                }
            }
        });
    }

    @Override
    public void a(b batch, float parentAlpha) {
        // The sprite is drawn at the region's own size, which matches the bounds from v() and w().
        batch.a(helpSprite, m(), n());
    }
}
