/*
 * Builds the pause panel as a libGDX Group laid out in a 1080-wide stage. It holds a white panel,
 * three invisible button areas that draw paints itself, the music buttons, and a save panel
 * attached only on some showings. draw turns the batch off to fill shapes with a ShapeRenderer,
 * turns it back on for the children, then writes the title and labels with the shared bold font,
 * rescaling it. Clicks go through the GameContext: resume and shop switch screens, and exit either
 * restarts the level or swaps this menu for a reused exit dialog.
 */
package me.minono.startup.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.MenuScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.core2.Unlocks;
import me.minono.startup.menu.MusicButton;
import me.minono.startup.menu.MusicTrackButton;
import me.minono.startup.menu.SaveGamePanel;

/**
 * Pause overlay. The three button actors are bare hit areas; this group paints their shapes and
 * labels itself. Labels follow the bounds, so resumeButton's area carries "ПРОДОЛЖИТЬ" and
 * exitButton's carries "ВЫЙТИ В МЕНЮ".
 */
public class PauseMenu extends Group {
    private final GameContext game;

    private final Actor exitButton;
    private final Actor resumeButton;
    private final Actor shopButton;

    /**
     * Attached and detached in setParent; whether it has a parent decides the panel size and the
     * exit area's y in draw.
     */
    private final SaveGamePanel savePanel;

    /**
     * Owned by this menu and used only inside draw.
     */
    private final ShapeRenderer shapes;
    private final BitmapFont font;
    private final GlyphLayout layout;
    /**
     * Colour of the exit label.
     */
    private final Color tint;

    /**
     * Fetched only in the constructor, so an unlock made later does not clear them.
     */
    private TextureAtlas.AtlasRegion noAdsIcon;
    private TextureAtlas.AtlasRegion errorIcon;

    private final ExitDialog dialog;
    
    public PauseMenu(final GameContext context) {
        this.game = context;

        // Added first, so they draw under the later children and lose hits to any later child that
        // overlaps them.
        addActor(new MusicButton());
        addActor(new MusicTrackButton(context));

        // A single dialog is created once and reused for every closeMenu.
        dialog = new ExitDialog(context.getScreen(ShopScreen.class), true);
        // The dialog keeps a reference back to this menu.
        dialog.setPauseMenu(this);

        // The font comes from the shared asset manager, so scale changes here affect every other
        // user of it.
        font = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);
        layout = new GlyphLayout();

        // The group's colour is used only as the title's text colour in draw.
        this.setColor(new Color(0x484759FF));

        this.shapes = new ShapeRenderer();

        tint = new Color(0xA9BFF3FF);

        resumeButton = new Actor();
        exitButton = new Actor();
        // Areas stack bottom-up in y: exit 552–792 or 273–513 depending on the save panel, shop
        // 846–1086, resume 1134–1374.
        resumeButton.setBounds(180, 1134, 738, 240);
        // Also the fill colour of the resume shape.
        resumeButton.setColor(new Color(0xA9DDF3FF));
        // The starting y only; draw moves this hit area to match the current panel size.
        exitButton.setBounds(180, 546 - 273, 738, 240);

        shopButton = new Actor();
        shopButton.setBounds(180, 846, 738, 240);
        shopButton.setColor(new Color(0xA9BFF3FF));
        shopButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The shop becomes current before its tab, background and open flag are set, so
                // these settings come after its show(context) call.
                context.setScreen(ShopScreen.class);
                context.getScreen(ShopScreen.class).openMarketTab();
                context.getScreen(ShopScreen.class).setBackground(new Color(0xA9DDF3FF));
                context.getScreen(ShopScreen.class).setShopOpen(true);
            }
        });

        savePanel = new SaveGamePanel(context);
        // The save panel is put in its PAUSE mode.
        savePanel.setMode(SaveGamePanel.MenuAction.PAUSE);

        // Added after the music buttons; savePanel, added in setParent, always ends up after
        // these.
        addActor(resumeButton);
        addActor(exitButton);
        addActor(shopButton);

        // Icons are fetched only while the matching unlock is not owned. draw still null-checks
        // them.
        if(!GameState.getInstance().preferences.isUnlocked(Unlocks.noAds)) {
            noAdsIcon = GameState.getInstance().skinMain.findRegion("no_ads_pause");
        }
        if(!GameState.getInstance().preferences.isUnlocked(Unlocks.errorChance)) {
            errorIcon = GameState.getInstance().skinMain.findRegion("error_icon_pause");
        }

        resumeButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // If the game screen is already current, setScreen still sends it show(null) then
                // show(context) and records GameScreen as previous.
                context.setScreen(GameScreen.class);
            }
        });
        exitButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // levelProgress equal to 23 restarts in place; any other value closes the menu
                // into the exit dialog.
                if(GameState.levelProgress == 23) {
                    restartLevel();
                } else {
                    closeMenu();
                }
            }
        });
    }

    /**
     * Must be called while attached; with no parent, getParent() returns null and the call throws
     * before the menu is removed.
     */
    public void closeMenu() {
        // The parent must be read before remove(), since the parent is null afterwards.
        getParent().addActor(dialog);
        remove();
    }

    public ExitDialog getDialog() {
        return dialog;
    }

    public GameContext getGame() {
        return game;
    }

    /**
     * Runs in order: the game screen is re-shown and its run ended. If endTestPlay returns true
     * the method stops there; otherwise the menu screen starts a game without retry and the shop
     * toolbar is reset.
     */
    public void restartLevel() {
        // show is called directly, not through setScreen, so the context's current screen and
        // previous class do not change.
        game.getScreen(GameScreen.class).show(game);
        game.getScreen(GameScreen.class).endRun();
        if (game.getScreen(GameScreen.class).endTestPlay()) return;
        game.getScreen(MenuScreen.class).setRetry(false);
        game.getScreen(MenuScreen.class).startGame(false);
        game.getScreen(ShopScreen.class).getToolbar().reset();
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // savePanel is attached on each attach unless GameState.maxProgress is 23. It is always detached
        // on detach, so it never carries over from an earlier showing.
        if(parent != null) {
            if(GameState.maxProgress != 23) {
                // Re-adding puts it last among the children, so it draws and takes hits above the
                // button areas.
                addActor(savePanel);
            } else {
                savePanel.remove();
            }
        } else {
            savePanel.remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch must end before the filled shapes are drawn. Sharing its projection keeps the
        // shapes in stage coordinates, and children drawn by super.draw land on top.
        batch.end();
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(Color.WHITE);

        // the panel grows when savePanel is shown
        if(savePanel.getParent() != null) {
            // Both panels share the top edge 1647, as 273 + 1374 and 546 + 1101; the save panel
            // only extends the panel 273 px downward.
            shapes.rect(75, 546 - 273, 930, 1374);
            // The exit area follows: its bottom is the panel bottom, 273, with the save panel, and
            // 6 px above the panel bottom, 552, without it.
            exitButton.setY(546 - 273);
        } else {
            shapes.rect(75, 546, 930, 1101);
            exitButton.setY(546 + 6);
        }

        // Only the resume and shop areas get a filled shape; the exit area shows its label alone.
        shapes.setColor(resumeButton.getColor());
        ShapeDrawer.drawRoundedRect(shapes,resumeButton.getX(), resumeButton.getY(), resumeButton.getWidth(), resumeButton.getHeight(), 21);

        shapes.setColor(shopButton.getColor());
        ShapeDrawer.drawRoundedRect(shapes, shopButton.getX(), shopButton.getY(), shopButton.getWidth(), shopButton.getHeight(), 21);

        if(savePanel.getParent() != null) {
            // Drawn while the renderer is still in Filled mode, before the children.
            savePanel.drawShadow(shapes);
        }

        // Ended before batch.begin so the two never draw at the same time.
        shapes.end();
        batch.begin();
        // Children, including savePanel and the music buttons, draw over the shapes and under the
        // labels written after.
        super.draw(batch, parentAlpha);

        // The shared font is set back to scale 1 after the title, and again at the end.
        font.getData().setScale(0.7f);
        // Alignment 1 centres within the 1080 width, so x 0 centres the title across the stage;
        // the group colour is its text colour.
        layout.setText(font, "ПАУЗА", getColor(), 1080, 1, false);
        font.draw(batch, layout, 0, 1540);
        font.getData().setScale(1f);

        font.getData().setScale(0.57f);
        layout.setText(font, "ПРОДОЛЖИТЬ", Color.WHITE, resumeButton.getWidth(), 1, false);
        // font.draw takes the top of the text, so adding half the area height and half the text
        // height centres the label; e.g. a 40 px line in the resume area gets its top at 1134 +
        // 120 + 20 = 1274.
        font.draw(batch, layout, resumeButton.getX(), resumeButton.getY() + resumeButton.getHeight()/2 + layout.height/2);

        // The label on this area goes by priority: the no-ads offer, then the error-chance offer,
        // then the shop label. Offer text wraps left-aligned in 500 px beside the icon at +39,
        // +36.
        if(!GameState.getInstance().preferences.isUnlocked(Unlocks.noAds)) {
            // Alignment 8 left-aligns and true wraps within 500 px; starting at x + 231, the text
            // ends by x + 731, inside the 738 px area.
            layout.setText(font, "ОТКЛЮЧИ РЕКЛАМУ НАВСЕГДА!", Color.WHITE, 500, 8, true);
            font.draw(batch, layout, shopButton.getX() + 231, shopButton.getY() + shopButton.getHeight()/2 + layout.height/2);

            if(noAdsIcon != null) {
                // The icon sits 39 px in and 36 px up from the area's corner, left of the text at
                // 231.
                batch.draw(noAdsIcon, shopButton.getX() + 39, shopButton.getY() + 36);
            }
        } else if(!GameState.getInstance().preferences.isUnlocked(Unlocks.errorChance)) {
            // The longer error-chance text uses 0.47, then returns to 0.57 for the label that
            // follows.
            font.getData().setScale(1f);
            font.getData().setScale(0.47f);
            layout.setText(font, "ПРОДОЛЖИТЬ ИГРУ ПРИ НЕУДАЧЕ И СОХРАНЕНИЕ ИГРЫ!", Color.WHITE, 500, 8, true);
            font.draw(batch, layout, shopButton.getX() + 231, shopButton.getY() + shopButton.getHeight()/2 + layout.height/2);
            font.getData().setScale(1f);
            font.getData().setScale(0.57f);

            if(errorIcon != null) {
                batch.draw(errorIcon, shopButton.getX() + 39, shopButton.getY() + 36);
            }
        } else {
            // With both unlocks owned, the shop label is centred across the area like the resume
            // label.
            layout.setText(font, "В МАГАЗИН", Color.WHITE, shopButton.getWidth(), 1, false);
            font.draw(batch, layout, shopButton.getX(), shopButton.getY() + shopButton.getHeight()/2 + layout.height/2);
        }

        // Drawn at whatever scale the branch above left, 0.57 in every case.
        layout.setText(font, "ВЫЙТИ В МЕНЮ", tint, exitButton.getWidth(), 1, false);
        // This label sits at a fixed 130 px above the bottom of the area rather than being centred
        // vertically.
        font.draw(batch, layout, exitButton.getX(), exitButton.getY() + 130);
        font.getData().setScale(1f);
    }
}
