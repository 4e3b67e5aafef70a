package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.a;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.n;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.core2.Updatable;

public class CloseButton extends b_2 {
    private final n ballSprite;
    private final n closeSprite;

    public CloseButton(final Updatable updatable) {
        ballSprite = new n(GameState.getInstance().skinHud.a("ball"));
        ballSprite.d(0, 0);
        // 141 is divided by the sprite's f() value. The bounds below use the resulting v()*j() and
        // w()*k() products.
        ballSprite.f(141 / ballSprite.f());

        closeSprite = new n(GameState.getInstance().skinMain.a("close_btn"));
        closeSprite.a(new com.badlogic.gdx.graphics.b(0xA9DDF3FF));

        a(909, 1704, ballSprite.v() * ballSprite.j(), ballSprite.w() * ballSprite.k());

        // The sprites get their positions once, from m() and n() at this point. The close sprite
        // is offset by (46, 48) on the ball.
        closeSprite.b(m() + 46f, n() + 48f);
        ballSprite.b(m(), n());

        a(new a() {
            @Override
            public void a(f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                updatable.update();
            }
        });
    }

    @Override
    public void a(b batch, float parentAlpha) {
        ballSprite.a(batch);
        closeSprite.a(batch);
    }
}
