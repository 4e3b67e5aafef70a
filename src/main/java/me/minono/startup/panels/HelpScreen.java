/*
 * Shows a help overlay in one of two modes, a general aiming guide or a magnet-ball page, as a
 * white panel with pictures and text in the group's tint. The mode given to setMode decides what
 * setParent builds when the group is attached: it creates the white panel texture and loads the
 * pictures, and detaching disposes them. So the mode must be set before the group is added. update
 * closes the overlay by the same mode, and draw places everything at fixed stage coordinates,
 * centring text across a 1080-unit width.
 */
package me.minono.startup.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Updatable;
import me.minono.startup.menu.CloseButton;
import me.minono.startup.menu.HelpButton;

public class HelpScreen extends Group implements Updatable {
    private final ShopScreen shopScreen;

    private final BitmapFont boldFont;
    private final BitmapFont regularFont;
    private final GlyphLayout layout;

    /**
     * help1 and help2 belong to STANDART and help3 to MAGNETO; each stays null until its mode is
     * first attached.
     */
    private Texture help1;
    private Texture help2;
    private Texture help3;
    /**
     * Bottom y of the white panel, chosen with the mode in setParent: 276 for STANDART and 711 for
     * MAGNETO.
     */
    private int backgroundY;

    private HelpButton.HelpMode mode;
    private Texture background;

    public HelpScreen(ShopScreen shopScreen) {
        this.shopScreen = shopScreen;

        addActor(new CloseButton(this));

        boldFont = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);
        regularFont = GameState.getInstance().assets.get("font.fnt", BitmapFont.class);

        // The group colour is the text tint that draw reads through getColor.
        setColor(new Color(0x484759FF));

        layout = new GlyphLayout();
    }

    @Override
    public void update() {
        // STANDART only resumes the game. MAGNETO detaches this overlay and turns the control
        // panel, magnet help button and magnet button back on.
        if(mode == HelpButton.HelpMode.STANDART) {
            shopScreen.closeHelp();
        }

        if(mode == HelpButton.HelpMode.MAGNETO) {
            // Removing calls setParent(null), which disposes this overlay's textures.
            remove();
            shopScreen.getMarketPanel().setVisible(true);
            shopScreen.getMarketPanel().getMagnetHelpButton().setVisible(true);
            shopScreen.getContext().getScreen(GameScreen.class).getMagnetButton().setVisible(true);
        }
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);

        if(parent != null) {
            if(mode == HelpButton.HelpMode.STANDART) {
                backgroundY = 276;

                // 930 wide at x 60 leaves 60-unit margins on a 1080 width; from y 276 the
                // 1542-high panel reaches 1818.
                Pixmap helpbg = new Pixmap(930, 1542, Pixmap.Format.RGB888);
                helpbg.setColor(Color.WHITE);
                helpbg.fill();
                background = new Texture(helpbg, true);
                background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                // The pixmap is only needed to build the texture, so it is freed at once.
                helpbg.dispose();

                help1 = new Texture(Gdx.files.internal("help_1.png"), true);
                help2 = new Texture(Gdx.files.internal("help_2.png"), true);
                help1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                help2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            if(mode == HelpButton.HelpMode.MAGNETO) {
                backgroundY = 711;

                // From y 711 the 1110-high panel reaches 1821, about the same top as STANDART but
                // shorter.
                Pixmap helpbg = new Pixmap(930, 1110, Pixmap.Format.RGB888);
                helpbg.setColor(Color.WHITE);
                helpbg.fill();
                background = new Texture(helpbg, true);
                background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                helpbg.dispose();

                help3 = new Texture(Gdx.files.internal("help_3.png"), true);
                help3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        } else {
            // On detach the background and help images are disposed. They are recreated on the
            // next attach.
            if(background != null) {
                background.dispose();
            }
            if(help1 != null) {
                help1.dispose();
            }
            if(help2 != null) {
                help2.dispose();
            }
            if(help3 != null) {
                help3.dispose();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // backgroundY is the bottom y of the white panel. MAGNETO also places its description
        // from it: 711 + 870 = 1581.
        batch.draw(background, 60, backgroundY);

        if(mode == HelpButton.HelpMode.STANDART) {
            batch.draw(help1, 95, 1006);
            batch.draw(help2, 95, 298);

            // The bold font is scaled and tinted only for these lines and put back to scale 1 and
            // white afterwards, since the other panels fetch the same font asset.
            boldFont.getData().setScale(0.55f);
            boldFont.setColor(getColor());
            // Width 1080 with alignment 1 centres each line across the full width; the newline
            // splits the caption into two centred lines.
            layout.setText(boldFont, "ПОТЯНИ ЗА ШАР И БРОСЬ\nЕГО В ПРЕПЯТСТВИЕ", getColor(), 1080, 1, false);
            boldFont.draw(batch, layout, 0, 1690);
            layout.setText(boldFont, "РАСЧИСТИ ПУТЬ РАКЕТЕ", getColor(), 1080, 1, false);
            boldFont.draw(batch, layout, 0, 960);
            boldFont.setColor(Color.WHITE);
            boldFont.getData().setScale(1f);
        }
        if(mode == HelpButton.HelpMode.MAGNETO) {
            batch.draw(help3, 84, 741);

            boldFont.getData().setScale(0.55f);
            layout.setText(boldFont, "ШАР-МАГНИТ", getColor(), 1080, 1, false);
            boldFont.draw(batch, layout, 0, 1690);
            boldFont.getData().setScale(1f);

            regularFont.getData().setScale(0.45f);
            // Alignment 8 is left with wrapping on, so the text breaks within 850 units and runs
            // from x 99 to at most 949, inside the panel's 60 to 990.
            layout.setText(regularFont, "Хорошо помогает в прохождении игры притягивая к себе все вокруг! Его запасы можно пополнить в магазине.", getColor(), 850, 8, true);
            regularFont.draw(batch, layout, 99, backgroundY + 870);
            regularFont.getData().setScale(1f);
        }

        // Children such as the close button draw last, on top of the panel.
        super.draw(batch, parentAlpha);
    }

    public void setMode(HelpButton.HelpMode mode) {
        this.mode = mode;
    }
}
