package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import me.minono.engine.game.GameContext;
import me.minono.startup.core.LevelSelectScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class ShowTracksButton extends b_2 {
    private final com.badlogic.gdx.graphics.g2d.p.a tracksTexture = GameState.getInstance().skinMain.a("show_tracks_in_menu");

    public ShowTracksButton(final GameContext game) {
        a(87.0F, 1143.0F + GameState.timeScale / 2.0F, tracksTexture.v(), tracksTexture.w());

        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                game.showScreen(LevelSelectScreen.class);
                // setFromGame is called after showScreen.
                game.getScreen(LevelSelectScreen.class).setFromGame(true);
                // Pausing the shop's play button makes its release handler start nothing until
                // resume() is called.
                game.getScreen(ShopScreen.class).getPlayButton().pause();
            }
        });
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        batch.a(tracksTexture, m(), n());
    }
}
