package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.a;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.glutils.r;

import me.minono.engine.core.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.core2.Unlocks;

public class RocketBuyButton extends b_2 {
    private final r shapeRenderer;
    private final c boldFont;
    private final e glyphLayout;

    public RocketBuyButton(final GameContext context, final PlayButton playButton) {
        shapeRenderer = new r();

        a(234, 220, 615, 168);

        boldFont = GameState.getInstance().assets.a("font_bold.fnt", c.class);

        a(new com.badlogic.gdx.graphics.b(0x39D48BFF));

        a(new a() {
            @Override
            public void a(f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                AdManager adUtil = (AdManager) context.getObject("ad_util");
                // The Runnable runs only when the purchase completes. It applies the reward and
                // stores rocket 5 in preferences, which also records the choice.
                adUtil.purchase(Unlocks.rocket, new Runnable() {
                    @Override
                    public void run() {
                        RocketBuyButton.this.a();
                        context.getScreen(GameScreen.class).getPlayer().setSprite(new n(GameState.getInstance().skinHud.a("rocket", 5)));
                        GameState.getInstance().preferences.a("rocket", 5);
                        playButton.resume();
                    }
                });
            }
        });

        glyphLayout = new e();
    }

    @Override
    public void a(b batch, float parentAlpha) {
        // The shape passes run between batch.b() and batch.a(). Text is drawn only after
        // batch.a().
        batch.b();
        shapeRenderer.a(batch.f());

        //Заливка
        shapeRenderer.a(r.a.Filled);
        shapeRenderer.a(com.badlogic.gdx.graphics.b.a);

        // The fill sits inside the 615x168 area set above. 15 + 582 + 18 = 615 across and 18 + 132
        // + 18 = 168 up.
        ShapeDrawer.drawRoundedRect(shapeRenderer, m() + 15, n() + 18, 582, 132, 21);

        shapeRenderer.e();

        //Бордер
        shapeRenderer.a(r.a.Line);

        // The border keeps the same corner radius of 21 as the fill.
        ShapeDrawer.drawRoundedBorder(shapeRenderer, m(), n(), o(), p(), 21, 3);

        shapeRenderer.e();

        batch.a();

        // The font comes from the shared asset store, so each scale set here goes back to 1 before
        // draw returns. Other widgets use the same font.
        boldFont.j().a(0.6f);

        glyphLayout.a(boldFont, "КУПИТЬ ЗА 69 РУБ", A(), o(), 1, false);
        boldFont.a(batch, glyphLayout, m(), n() + p() / 2 + glyphLayout.c_3 / 2);

        boldFont.j().a(1);
        boldFont.j().a(0.35f);

        glyphLayout.a(boldFont, "Летит в 2 раза быстрее!", com.badlogic.gdx.graphics.b.a, o(), 1, false);
        // The subtitle is placed 40 above n() + p(), which is outside the area set in the
        // constructor.
        boldFont.a(batch, glyphLayout, m(), n() + p() + 40);

        boldFont.j().a(1);
    }
}
