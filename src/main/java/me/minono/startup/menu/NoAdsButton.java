/*
 * A menu banner that offers ad removal or, once that unlock is owned, a continue-and-save offer; a
 * press opens the shop's market tab. The constructor builds a white texture from a Pixmap, sets
 * fixed bounds and calls refresh(). refresh() picks the label and icon from the unlocks in the
 * preferences and removes the actor when the errorChance unlock is present. Each time the banner
 * is attached to a parent, setParent restarts a delayed slide in from x = -700. With a null
 * ShopScreen, a press first switches the application to the ShopScreen.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.core2.Unlocks;

public class NoAdsButton extends Actor {
    private String label;
    private final Texture background;
    private TextureAtlas.AtlasRegion icon;
    private final TextureAtlas.AtlasRegion iconMenu;
    private final TextureAtlas.AtlasRegion iconSmall;

    private final BitmapFont boldFont;
    private final GlyphLayout glyphLayout;
    private final ShopScreen screen;
    /**
     * Taken from the running application listener, so the cast only succeeds when that listener is
     * a GameContext.
     */
    private GameContext context;

    public NoAdsButton(ShopScreen screen) {
        this.screen = screen;
        // Without a screen the click reaches the game through the application itself.
        context = (GameContext) Gdx.app.getApplicationListener();
        // 717 − 198 = 519, which is why draw moves the texture down by 519: the top 198 filled
        // rows then cover getY() to getY() + 198, the bounds height.
        Pixmap pixmap = new Pixmap(630, 717, Pixmap.Format.RGBA8888);

        pixmap.setColor(com.badlogic.gdx.graphics.Color.WHITE);

        pixmap.fillRectangle(0, 0, 630, 198);
        background = new Texture(pixmap);

        // pixmap.dispose() is called after the texture is built from it. Keep that order.
        pixmap.dispose();

        setBounds(225, 762.0f, background.getWidth(), 198);

        iconMenu = GameState.getInstance().skinMain.findRegion("no_ads_icon_menu");
        iconSmall = GameState.getInstance().skinMain.findRegion("icon_x2_small");

        boldFont = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);
        glyphLayout = new GlyphLayout();

        setColor(new com.badlogic.gdx.graphics.Color(0x484759FF));
        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound("click");
                if (screen == null) {
                    // With no ShopScreen passed in, the application switches to the ShopScreen
                    // before its market tab is opened and its background set.
                    context.setScreen(ShopScreen.class);

                    context.getScreen(ShopScreen.class).openMarketTab();
                    context.getScreen(ShopScreen.class).setBackground(new com.badlogic.gdx.graphics.Color(0xA9DDF3FF));
                } else {
                    screen.openMarketTab();
                }
            }
        });

        refresh();
    }

    public void refresh() {
        if (!GameState.getInstance().preferences.isUnlocked(Unlocks.noAds)) {
            label = "ОТКЛЮЧИ РЕКЛАМУ НАВСЕГДА!";
            if (screen != null) {
                // The AdManager is asked to check purchases only when a ShopScreen was given,
                // because the context is reached through it.
                AdManager adManager = (AdManager) screen.getContext().getObject("ad_util");
                adManager.checkPurchases();
            }
            icon = iconMenu;
        } else {
            label = "ПРОДОЛЖИТЬ ИГРУ ПРИ НЕУДАЧЕ И СОХРАНЕНИЕ ИГРЫ!";
            icon = iconSmall;
        }

        if (GameState.getInstance().preferences.isUnlocked(Unlocks.errorChance)) {
            remove();
        }
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);
        // Also called with null when the actor is removed. Only attaching restarts the slide, so
        // removal leaves the actor wherever it was.
        if (parent !=  null) {
            // slide in from the left after a short delay, to its place from the constructor (also when
            // it was taken off in the middle of a slide and is put back)
            clearActions();
            float x = 225;
            setX(-700);

            // getY() is read now, so the slide is horizontal only: from -700 to 225 over 0.5 s,
            // after a 1.5 s delay.
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.5f), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x, getY(), 0.5f)));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // only the top 198 rows of the texture are filled
        batch.draw(background, getX(), getY() - 519);
        batch.draw(icon, getX() + 33, getY() + 16.8f);

        boldFont.getData().setScale(0.4f);

        // The label wraps within 360, starting 222 in from getX(), to the right of the icon at +33.
        glyphLayout.setText(boldFont, label, getColor(), 360, 8, true);
        // Centres the text vertically: half the bounds height plus half the text height, because
        // BitmapFont draws from the top of the text.
        boldFont.draw(batch, glyphLayout, getX() + 222, getY() + getHeight() / 2 + glyphLayout.height / 2);

        boldFont.getData().setScale(1);
    }
}
