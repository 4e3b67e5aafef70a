package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import me.minono.engine.game.GameContext;
import me.minono.startup.core.LevelSelectScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class MusicTrackButton extends b_2 {

    private final com.badlogic.gdx.graphics.g2d.p.a trackTexture = GameState.getInstance().skinMain.a("music_track_btn");

    public MusicTrackButton(final GameContext game) {
        // The y position is fixed here and not shifted by timeScale like the lower menu buttons.
        a(27.0F, 1494.0F, trackTexture.v(), trackTexture.w());
        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                // Unlike ShowTracksButton, this never calls setFromGame or pauses the shop's play
                // button.
                game.showScreen(LevelSelectScreen.class);
            }
        });
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        batch.a(trackTexture, m(), n());
    }
}
