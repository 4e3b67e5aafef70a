package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import me.minono.engine.game.GameContext;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class BallShowcase extends b_2 {

    private final com.badlogic.gdx.graphics.g2d.n aroundSprite;
    private final com.badlogic.gdx.graphics.g2d.n[] ballSprites;

    private int frameIndex = 0;

    private final b_2 pulseActor = new b_2();

    public BallShowcase(final GameContext game) {

        // Каждые 0.6 с переключаемся на следующий шар со вспышкой цвета
        pulseActor.a(com.badlogic.gdx.f.a.a.a.a(-1, com.badlogic.gdx.f.a.a.a.a(
                        com.badlogic.gdx.f.a.a.a.d(0.6f),
                        com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                                @Override
                                public void run() {
                                    // ballSprites is read here even though it is assigned later in
                                    // the constructor. This works because the Runnable runs only
                                    // after the 0.6 s delay.
                                    frameIndex++;
                                    // The index wraps at ballSprites.length, so adding an icon
                                    // needs no change here. It does need its own positioning line
                                    // below.
                                    if (frameIndex >= BallShowcase.this.ballSprites.length) frameIndex = 0;
                                    pulseActor.a(new com.badlogic.gdx.graphics.b(0xFFFFFF00));
                                }
                            }),
                        com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.graphics.b.a, 0.3f)
                )
        ));

        aroundSprite = new com.badlogic.gdx.graphics.g2d.n(GameState.getInstance().skinHud.a("around"));
        aroundSprite.b(795.0F, 1143.0F + GameState.timeScale / 2.0F);

        ballSprites = new com.badlogic.gdx.graphics.g2d.n[]{
            new com.badlogic.gdx.graphics.g2d.n(GameState.getInstance().skinMain.a("double_ball_icon")),
            new com.badlogic.gdx.graphics.g2d.n(GameState.getInstance().skinMain.a("triple_ball_icon")),
            new com.badlogic.gdx.graphics.g2d.n(GameState.getInstance().skinMain.a("quad_ball_icon")),
            new com.badlogic.gdx.graphics.g2d.n(GameState.getInstance().skinMain.a("five_ball_icon")),
        };

        a(aroundSprite.d(), aroundSprite.e(), aroundSprite.f(), aroundSprite.g());

        // Each icon is centred in this actor's box: left plus half the box minus half the icon.
        // For example, left 795, box 200 and icon 100 give 845.
        ballSprites[0].b(m()+o()/2-ballSprites[0].f()/2, n()+p()/2-ballSprites[0].g()/2);
        ballSprites[1].b(m()+o()/2-ballSprites[1].f()/2, n()+p()/2-ballSprites[1].g()/2);
        ballSprites[2].b(m()+o()/2-ballSprites[2].f()/2, n()+p()/2-ballSprites[2].g()/2);
        ballSprites[3].b(m()+o()/2-ballSprites[3].f()/2, n()+p()/2-ballSprites[3].g()/2);

        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");

                game.getScreen(ShopScreen.class).openShop();
            }
        });

        g(aroundSprite.j());
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        pulseActor.a(delta);

        if (pulseActor.b().b > 0) {
            // Only the icon at frameIndex receives pulseActor's value. The other icons keep
            // whatever value they received last.
            ballSprites[frameIndex].a(pulseActor.A());
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        aroundSprite.a(batch);
        ballSprites[frameIndex].a(batch);
    }
}
