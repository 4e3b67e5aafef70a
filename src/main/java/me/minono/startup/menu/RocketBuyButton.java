/*
 * A purchase button for the rocket unlock that draws its own rounded fill and border with a
 * private ShapeRenderer, with a price label over them. A press plays a click and asks the
 * "ad_util" AdManager to buy Unlocks.rocket. The Runnable passed to purchase removes the button,
 * gives the player the "rocket" region with index 5, stores 5 under "rocket" in the preferences
 * and resumes the PlayButton.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.core2.Unlocks;

public class RocketBuyButton extends Actor {
    /**
     * Owned by this actor and separate from any renderer the screen uses, so it can be begun and
     * ended inside draw.
     */
    private final ShapeRenderer shapeRenderer;
    private final BitmapFont boldFont;
    private final GlyphLayout glyphLayout;

    public RocketBuyButton(final GameContext context, final PlayButton playButton) {
        shapeRenderer = new ShapeRenderer();

        setBounds(234, 220, 615, 168);

        boldFont = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);

        setColor(new com.badlogic.gdx.graphics.Color(0x39D48BFF));

        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                AdManager adUtil = (AdManager) context.getObject("ad_util");
                adUtil.purchase(Unlocks.rocket, new Runnable() {
                    @Override
                    public void run() {
                        RocketBuyButton.this.remove();
                        context.getScreen(GameScreen.class).getPlayer().setRocketSprite(new Sprite(GameState.getInstance().skinHud.findRegion("rocket", 5)));
                        GameState.getInstance().preferences.putInteger("rocket", 5);
                        playButton.resume();
                    }
                });
            }
        });

        glyphLayout = new GlyphLayout();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The shape passes run between batch.end() and batch.begin(). Text is drawn only after
        // batch.begin().
        batch.end();
        // Matching the batch's projection puts shapes and text in one coordinate space.
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());

        //Заливка
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(com.badlogic.gdx.graphics.Color.WHITE);

        // The white fill is inset inside the 615 × 168 border: it spans x + 15 to x + 597 and y +
        // 18 to y + 150.
        ShapeDrawer.drawRoundedRect(shapeRenderer, getX() + 15, getY() + 18, 582, 132, 21);

        shapeRenderer.end();

        //Бордер
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        // The Line pass keeps the colour set for the fill, so the border is also white.
        ShapeDrawer.drawRoundedBorder(shapeRenderer, getX(), getY(), getWidth(), getHeight(), 21, 3);

        shapeRenderer.end();

        batch.begin();

        boldFont.getData().setScale(0.6f);

        // A width of getWidth() with align 1 centres the price across the whole button. The y adds
        // half the text height to half the button height to centre it vertically.
        glyphLayout.setText(boldFont, "КУПИТЬ ЗА 69 РУБ", getColor(), getWidth(), 1, false);
        boldFont.draw(batch, glyphLayout, getX(), getY() + getHeight() / 2 + glyphLayout.height / 2);

        boldFont.getData().setScale(1);
        boldFont.getData().setScale(0.35f);

        glyphLayout.setText(boldFont, "Летит в 2 раза быстрее!", com.badlogic.gdx.graphics.Color.WHITE, getWidth(), 1, false);
        // The subtitle is placed 40 above getY() + getHeight(), which is outside the area set in the
        // constructor.
        boldFont.draw(batch, glyphLayout, getX(), getY() + getHeight() + 40);

        boldFont.getData().setScale(1);
    }
}
