package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.a;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.n;

import me.minono.startup.panels.RocketSelector;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

/**
 * Clicks act only while the arrow's alpha is exactly 1. The Left arrow calls selector.retreat()
 * and the Right arrow calls selector.advance().
 */
public class ArrowButton extends b_2 {
    private final n arrowSprite;
    private final Side side;
    private float alpha;

    public enum Side {
        Left,
        Right
    }

    public ArrowButton(Side side, RocketSelector selector) {
        arrowSprite = new n(GameState.getInstance().skinMain.a("arrow"));
        this.side = side;
        alpha = 1;
        switch (side) {
            case Left:
                arrowSprite.a();
                arrowSprite.e(-180);
                a(171, 480, arrowSprite.f(), arrowSprite.g());
                break;
            case Right:
                a(795, 480, arrowSprite.f(), arrowSprite.g());
                break;
        }
        // m() and n() are read only once, here. draw() never moves the sprite, so it will not
        // follow later changes to them.
        arrowSprite.b(m(), n());
        a(new a() {
            @Override
            public void a(f event, float x, float y, int pointer, int button) {
                // only react while the arrow is fully visible
                if (alpha == 1) {
                    SoundManager.playSound("click");
                    if (side == Side.Right) {
                        selector.advance();
                    }
                    if (side == Side.Left) {
                        selector.retreat();
                    }
                }
            }
        });
    }

    @Override
    public void a(b batch, float parentAlpha) {
        // parentAlpha is never applied. The arrow's visibility comes only from setAlpha.
        arrowSprite.a(batch);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        arrowSprite.d(alpha);
    }
}
