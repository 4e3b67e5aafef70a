package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f_2;
import me.minono.engine.game.GameContext;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Pausable;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;

public class SaveGamePanel extends b_2 {

    private final GameContext game;

    private final com.badlogic.gdx.graphics.g2d.p.a videoIcon;

    private final com.badlogic.gdx.graphics.g2d.c font;
    private final com.badlogic.gdx.graphics.g2d.e glyphLayout;

    private final float labelY;
    private final com.badlogic.gdx.graphics.b textColor;
    private MenuAction mode;

    public SaveGamePanel(GameContext game) {
        // Without a position, the panel sits at y 561.
        this(game, 561.0F);
    }

    public SaveGamePanel(final GameContext game, float position) {

        this.game = game;

        a(180.0F, position, 738.0F, 240.0F);

        a(new com.badlogic.gdx.graphics.b(0x39D48BFF));

        videoIcon = GameState.getInstance().skinMain.a("video_icon");

        // labelY is taken once, 24 below the y set just above, and is not updated later. The 24
        // matches the offsets passed in the touch handlers.
        labelY = n() - 24;
        textColor = new com.badlogic.gdx.graphics.b(0x2ABE78FF);

        font = GameState.getInstance().assets.a("font_bold.fnt", com.badlogic.gdx.graphics.g2d.c.class);
        glyphLayout = new com.badlogic.gdx.graphics.g2d.e();

        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                // Down passes -24 and up passes +24, so a completed press ends at the starting y.
                SaveGamePanel.this.b(0.0F, -24.0F);
                SoundManager.playSound("click");
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                SaveGamePanel.this.b(0.0F, 24.0F);

                ((AdManager) game.getObject("ad_util")).showVideo(new Pausable() {
                    @Override
                    public void pause() {
                        SaveGamePanel.this.a();
                    }

                    @Override
                    public void resume() {
                        // GameState and the l_level preference both take the world's current level
                        // number, so the in-memory and stored values agree.
                        GameState.levelNumber = game.getScreen(GameScreen.class).getWorld().getLevelNumber();

                        GameState.getInstance().preferences.a("l_level", game.getScreen(GameScreen.class).getWorld().getLevelNumber());
                        GameState.getInstance().preferences.a();

                        SaveGamePanel.this.a();

                        // If mode is still null, neither branch runs: the level is saved and
                        // nothing else follows.
                        if (mode == MenuAction.EXIT) {
                            f_2.a.d();
                        }

                        if (mode == MenuAction.PAUSE) {
                            game.getScreen(ReviveScreen.class).getPauseMenu().exitToMenu();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void a(com.badlogic.gdx.f.a.e listener) {
        super.a(listener);

        // Без доступного видео панель убирается со сцены
        if (listener != null) {
            if (!((AdManager) game.getObject("ad_util")).isVideoLoaded()) {
                a();
            }
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {

        batch.a(videoIcon, m()+54, n()+60);

        // The scale is reset to 1 below because the font asset is shared with other panels.
        font.j().a(0.5f);


        // If mode is null, glyphLayout is not refilled and keeps its previous contents.
        if (mode == MenuAction.EXIT) {
            glyphLayout.a(font, "СОХРАНИТЬ ИГРУ НА ЭТОМ УРОВНЕ И ВЫЙТИ ИЗ ИГРЫ",
                    com.badlogic.gdx.graphics.b.a, 420.0F, 8, true);
        }

        if (mode == MenuAction.PAUSE) {
            glyphLayout.a(font, "СОХРАНИТЬ ИГРУ НА ЭТОМ УРОВНЕ И ВЫЙТИ В МЕНЮ",
                    com.badlogic.gdx.graphics.b.a, 420.0F, 8, true);
        }

        // Text starts 231 from the left edge, to the right of the icon drawn at +54.
        font.a(batch, glyphLayout, m()+231, n()+p()/2+glyphLayout.c_3/2);

        font.j().a(1f);
    }

    public void setMode(MenuAction mode) {
        this.mode = mode;
    }

    public void drawHint(com.badlogic.gdx.graphics.glutils.r shapeRenderer) {

        // The 150-tall strip is drawn first and the panel face second. The face covers the strip
        // wherever they overlap, so only the lower part of the strip shows.
        shapeRenderer.a(textColor);
        ShapeDrawer.drawRoundedRect(shapeRenderer, m(), labelY, o(), 150, 21);

        shapeRenderer.a(A());
        ShapeDrawer.drawRoundedRect(shapeRenderer, m(), n(), o(), p(), 21);
    }

    public static enum MenuAction {PAUSE, EXIT}
}
