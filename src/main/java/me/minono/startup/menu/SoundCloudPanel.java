package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f_2;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;

public class SoundCloudPanel extends b_2 {

    private final com.badlogic.gdx.graphics.g2d.p.a soundCloudTexture = GameState.getInstance().skinMain.a("sound_cloud");
    private final com.badlogic.gdx.graphics.g2d.c font;

    private final com.badlogic.gdx.graphics.b bgColor;
    private final float labelY;

    public SoundCloudPanel() {
        a(108.0F, 1731.0F, 666.0F, 135.0F);

        a(new com.badlogic.gdx.graphics.b(0xA9BFF3FF));

        font = GameState.getInstance().assets.a("font_bold.fnt", com.badlogic.gdx.graphics.g2d.c.class);

        bgColor = new com.badlogic.gdx.graphics.b(0x99ADDCFF);

        // labelY is fixed 14 below the initial y. The 14 matches the offsets in the touch
        // handlers.
        labelY = n() - 14;

        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                // Down passes -14 and up passes +14, so a finished press returns to the start.
                SoundCloudPanel.this.b(0.0F, -14.0F);

                SoundManager.playSound("click");
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                SoundCloudPanel.this.b(0.0F, 14.0F);

                // The page opens on release, not on press.
                f_2.f.a("https://music.example/kelvaro");
            }
        });

    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        batch.a(soundCloudTexture, m()+42, n()+15);

        // Both labels share one font asset, and each size is reset to 1 right away so later draws
        // start from the default.
        font.j().a(0.55f);
        font.a(batch, "Kelvaro", m() + 273, n() + 110);
        font.j().a(1f);

        font.j().a(0.4f);
        font.a(batch, "Автор музыки", m() + 273, n() + 50);
        font.j().a(1f);
    }

    public void drawShadow(com.badlogic.gdx.graphics.glutils.r shapeRenderer) {

        // The shadow is 67.5 tall when the height is 135 and starts 14 below the panel. The face
        // is drawn over it next, so only those 14 show.
        shapeRenderer.a(bgColor);
        ShapeDrawer.drawRoundedRect(shapeRenderer, m(), labelY, o(), p()/2, 21);

        shapeRenderer.a(A());
        ShapeDrawer.drawRoundedRect(shapeRenderer, m(), n(), o(), p(), 21);
    }
}
