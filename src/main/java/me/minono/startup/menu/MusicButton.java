package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;

public class MusicButton extends b_2 {

    private final com.badlogic.gdx.graphics.g2d.p.a[] textures = {
            GameState.getInstance().skinMain.a("music_btn"),
            GameState.getInstance().skinMain.a("music_btn_off")
    };

    private int frameIndex = 0;

    public MusicButton() {

        a(846.0F, 1491.0F, textures[frameIndex].v(), textures[frameIndex].w());

        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                // Each click flips soundEnabled and steps frameIndex 0, 1, 0. The wrap check comes
                // after the increment, so the draw method always reads index 0 or 1 of the
                // two-entry array.
                frameIndex++;
                GameState.soundEnabled = !GameState.soundEnabled;

                if (frameIndex > 1) frameIndex = 0;
            }
        });
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        batch.a(textures[frameIndex], m(), n());
    }
}
