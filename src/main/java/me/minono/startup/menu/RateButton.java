package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f_2;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class RateButton extends b_2 {
    private final com.badlogic.gdx.graphics.g2d.p.a rateTexture = GameState.getInstance().skinMain.a("rate_btn");

    public RateButton() {

        // This uses the same timeScale / 2 vertical offset as the other main-menu buttons, so the
        // group keeps its spacing.
        a(483.0F, 1392.0F + GameState.timeScale / 2.0F, rateTexture.v(), rateTexture.w());

        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                // The click sound is requested before the store page is opened.
                f_2.f.a("https://play.google.com/store/apps/details?id=me.minono.startup");
            }
        });
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        batch.a(rateTexture, m(), n());
    }
}
