package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import me.minono.engine.game.GameContext;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class PauseButton extends b_2 {

    private final com.badlogic.gdx.graphics.g2d.p.a pauseTexture = GameState.getInstance().skinMain.a("pause_btn");

    public PauseButton(final GameContext game) {

        // The y position is fixed here, unlike the main-menu buttons that add half of timeScale.
        a(66.0F, 1743.0F, pauseTexture.v(), pauseTexture.w());

        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                // help_2 defaults to true when it is absent. It is written false only while help
                // is visible, and after that the check fails, so the write happens at most once.
                if (GameState.helpVisible && GameState.getInstance().preferences.b("help_2", true))
                    GameState.getInstance().preferences.a("help_2", false);
                game.showScreen(ReviveScreen.class);
                SoundManager.stopSound("fly");
            }
        });

        a(new com.badlogic.gdx.graphics.b(0x484759FF));
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        batch.a(A());
        batch.a(pauseTexture, m(), n());
        batch.a(com.badlogic.gdx.graphics.b.a);
    }
}
