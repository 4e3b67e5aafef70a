/*
 * A shop row that offers magnets for watching rewarded videos. It places itself below the last
 * child of the ShopPanel, sinks 18 units while pressed and, on release, asks the "ad_util"
 * AdManager for a video. A failed video removes the row, builds magnet packs in the shop and moves
 * the shop by 100. Each reward lowers the shared GameState.freeBalls counter and stores it under
 * "free_ball". The batch pass shows the icon and a video count taken from that counter; the
 * ShapeRenderer pass draws a fixed back strip and a front face that follows the press.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import me.minono.engine.screen.GameContext;
import me.minono.startup.panels.MagnetButton;
import me.minono.startup.panels.ShopPanel;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.Drawable;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Pausable;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;

public class FreeBallsPanel extends Actor implements Drawable {
    private final TextureAtlas.AtlasRegion videoIcon;
    /**
     * Stays at the unpressed height, so the back strip drawn in the shape pass does not sink with
     * the press.
     */
    private final float startY;
    private final Color shadowColor;
    private final BitmapFont regularFont;
    private final BitmapFont boldFont;
    /**
     * Extra vertical shift applied only to the drawn rounded rectangles, not to the bounds or the
     * batch text.
     */
    private int offsetY;

    public FreeBallsPanel(final ShopPanel shopPanel, final GameContext context, final MagnetButton magnetButton) {
        videoIcon = GameState.getInstance().skinMain.findRegion("video_icon");
        // The panel goes 303 below the getY() of the last entry in shopPanel.getChildren(). For example, an
        // entry at 1221 gives 918. If there are no entries, the panel goes at 1524.
        if (shopPanel.getChildren().size > 0) {
            startY = shopPanel.getChildren().get(shopPanel.getChildren().size - 1).getY() - 303;
        } else {
            startY = 1524;
        }
        setBounds(103, startY, 864, 258);
        shadowColor = new Color(0x99ADDCFF);
        setColor(new Color(0xA9BFF3FF));

        regularFont = GameState.getInstance().assets.get("font.fnt", BitmapFont.class);
        boldFont = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);

        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // press effect
                FreeBallsPanel.this.moveBy(0, -18);

                SoundManager.playSound("click");
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The 18-unit press shift is undone before the video is requested, so the panel is
                // back at startY whether the ad fails or succeeds.
                FreeBallsPanel.this.moveBy(0, 18);

                ((AdManager) context.getObject("ad_util")).showRewardedVideo(new Pausable() {
                    @Override
                    public void onFailed() {
                        FreeBallsPanel.this.remove();
                        shopPanel.buildMagnetPacks();
                        shopPanel.moveBy(0, 100);
                    }

                    @Override
                    public void onRewarded() {
                        // every 20 watched videos grant 10 magnets
                        GameState.freeBalls -= 7;
                        // Trace: 140 − 7 × 20 = 0, so the twentieth reward refills the counter to
                        // 140 and adds the magnets in the same call.
                        if (GameState.freeBalls == 0) {
                            GameState.freeBalls = 140;
                            magnetButton.addMagnets(10);
                        }
                        // Stored after every reward, including right after a refill, so the saved
                        // value matches the in-memory counter.
                        GameState.getInstance().preferences.putInteger("free_ball", GameState.freeBalls);
                    }
                });
            }
        });
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        batch.draw(videoIcon, getX() + 84, getY() + 81);

        // The fonts are shared assets, so each scale change is set back to 1 straight after the
        // text it was meant for.
        boldFont.getData().setScale(0.55f);

        boldFont.draw(batch, "10 БЕСПЛАТНО", getX() + 291, getY() + 200);

        boldFont.getData().setScale(1);
        regularFont.getData().setScale(0.37f);

        // freeBalls / 7 gives the number of videos left. For example, 140 / 7 = 20.
        regularFont.draw(batch, "Получи 10 шаров за просмотр\n" + GameState.freeBalls / 7 + " роликов!", getX() + 291, getY() + 120);

        regularFont.getData().setScale(1);
    }

    @Override
    public void draw(ShapeRenderer shapeRenderer) {
        shapeRenderer.setColor(shadowColor);
        // The back strip uses the fixed startY, not getY(). The press offset does not move it, while
        // the front face follows getY().
        ShapeDrawer.drawRoundedRect(shapeRenderer, getX(), startY + offsetY, getWidth(), 150, 21);

        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.setColor(getColor());
        ShapeDrawer.drawRoundedRect(shapeRenderer, getX(), getY() + 18 + offsetY, getWidth(), 240, 21);

        // The shared renderer's color goes back to Color.WHITE for the next Drawable.
        shapeRenderer.setColor(Color.WHITE);
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
