package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import me.minono.engine.game.GameContext;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class ScoreButton extends b_2 {
    private final com.badlogic.gdx.graphics.g2d.p.a scoreTexture = GameState.getInstance().skinMain.a("score_btn");

    public ScoreButton(final GameContext game) {

        // This uses the same timeScale / 2 vertical offset as the other main-menu buttons.
        a(303.0F, 1308.0F + GameState.timeScale / 2.0F, scoreTexture.v(), scoreTexture.w());

        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");

                ((AdManager)game.getObject("ad_util")).showLeaderboard();
            }
        });
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        batch.a(scoreTexture, m(), n());
    }
}
