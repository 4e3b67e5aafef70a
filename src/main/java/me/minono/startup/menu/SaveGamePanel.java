/*
 * Offers to save the current level in exchange for a rewarded video, in a pause or exit mode set
 * by setMode. Pressing sinks the panel by 24, and releasing raises it and requests a video from
 * the context's AdManager. A reward saves progress, removes the panel, then exits the app or
 * restarts through ReviveScreen's pause menu; a failure only removes it. The owner paints the
 * background through drawShadow, and the panel drops itself when attached with no video loaded.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import me.minono.engine.screen.GameContext;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Pausable;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;

public class SaveGamePanel extends Actor {

    private final GameContext game;

    private final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion videoIcon;

    private final com.badlogic.gdx.graphics.g2d.BitmapFont font;
    private final com.badlogic.gdx.graphics.g2d.GlyphLayout glyphLayout;

    private final float shadowY;
    private final com.badlogic.gdx.graphics.Color shadowColor;
    private MenuAction mode;

    public SaveGamePanel(GameContext game) {
        this(game, 561.0F);
    }

    public SaveGamePanel(final GameContext game, float position) {

        this.game = game;

        // Size is fixed at 738 × 240, and only the y position comes from the caller, 561 by
        // default.
        setBounds(180.0F, position, 738.0F, 240.0F);

        setColor(new com.badlogic.gdx.graphics.Color(0x39D48BFF));

        videoIcon = GameState.getInstance().skinMain.findRegion("video_icon");

        // shadowY is taken once, 24 below the y set just above, and is not updated later. The 24
        // matches the offsets passed in the touch handlers.
        shadowY = getY() - 24;
        shadowColor = new com.badlogic.gdx.graphics.Color(0x2ABE78FF);

        font = GameState.getInstance().assets.get("font_bold.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        glyphLayout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                SaveGamePanel.this.moveBy(0.0F, -24.0F);
                SoundManager.playSound("click");
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                SaveGamePanel.this.moveBy(0.0F, 24.0F);

                ((AdManager) game.getObject("ad_util")).showRewardedVideo(new Pausable() {
                    @Override
                    public void onFailed() {
                        SaveGamePanel.this.remove();
                    }

                    @Override
                    public void onRewarded() {
                        // Progress goes into GameState and the l_level preference and is flushed
                        // before the panel is removed or the app exits, so the save is on disk if
                        // the app closes next.
                        GameState.levelProgress = game.getScreen(GameScreen.class).getLevelManager().getProgress();

                        GameState.getInstance().preferences.putInteger("l_level", game.getScreen(GameScreen.class).getLevelManager().getProgress());
                        GameState.getInstance().preferences.flush();

                        SaveGamePanel.this.remove();

                        // The two mode checks are separate ifs. With mode null, neither action
                        // runs and only the save and removal happen.
                        if (mode == MenuAction.EXIT) {
                            Gdx.app.exit();
                        }

                        if (mode == MenuAction.PAUSE) {
                            game.getScreen(ReviveScreen.class).getPauseMenu().restartLevel();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        // super.setParent runs first so the panel already has a parent when remove() is called
        // below.
        super.setParent(parent);

        // Без доступного видео панель убирается со сцены
        if (parent != null) {
            // Detaching calls setParent(null), including from remove() itself, so the ad query
            // only runs when the panel is attached.
            if (!((AdManager) game.getObject("ad_util")).isVideoLoaded()) {
                remove();
            }
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {

        batch.draw(videoIcon, getX()+54, getY()+60);

        font.getData().setScale(0.5f);


        // If mode was never set, neither branch runs and the layout keeps whatever text it last
        // held.
        if (mode == MenuAction.EXIT) {
            glyphLayout.setText(font, "СОХРАНИТЬ ИГРУ НА ЭТОМ УРОВНЕ И ВЫЙТИ ИЗ ИГРЫ",
                    com.badlogic.gdx.graphics.Color.WHITE, 420.0F, 8, true);
        }

        if (mode == MenuAction.PAUSE) {
            glyphLayout.setText(font, "СОХРАНИТЬ ИГРУ НА ЭТОМ УРОВНЕ И ВЫЙТИ В МЕНЮ",
                    com.badlogic.gdx.graphics.Color.WHITE, 420.0F, 8, true);
        }

        // The text starts at x + 231, right of the icon at x + 54. Its top sits at the vertical
        // middle plus half the wrapped block's height, which centers the block of at most 420
        // width.
        font.draw(batch, glyphLayout, getX()+231, getY()+getHeight()/2+glyphLayout.height/2);

        font.getData().setScale(1f);
    }

    public void setMode(MenuAction mode) {
        this.mode = mode;
    }

    public void drawShadow(com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer) {

        shapeRenderer.setColor(shadowColor);
        // shadowY stays fixed while the face moves. At the default y of 561, the shadow spans 537
        // to 687 and the face 561 to 801, leaving a 24-high strip below; pressed, the face drops
        // to 537 and covers it.
        ShapeDrawer.drawRoundedRect(shapeRenderer, getX(), shadowY, getWidth(), 150, 21);

        shapeRenderer.setColor(getColor());
        ShapeDrawer.drawRoundedRect(shapeRenderer, getX(), getY(), getWidth(), getHeight(), 21);
    }

    public static enum MenuAction {PAUSE, EXIT}
}
