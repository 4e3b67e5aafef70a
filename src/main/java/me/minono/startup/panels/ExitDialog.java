/*
 * Confirmation dialog with two tap areas on drawn panels, built in one of two modes fixed at
 * construction. In shop mode the lower exit button quits the app and the upper one asks the shop
 * screen to close the dialog. In menu mode the exit button restarts the level through the pause
 * menu and, unless the game is paused, overwrites the saved level progress; the other button
 * either switches to the game screen or puts the pause menu back. Drawing leaves the sprite batch
 * for a shape renderer to paint the panel and rounded buttons, then resumes it for the text.
 */
package me.minono.startup.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.ShapeDrawer;

public class ExitDialog extends Group{

    private final boolean menuMode;
    private final BitmapFont font;
    private final Actor yesButton;
    private final Actor noButton;
    private final ShapeRenderer shapes;
    private final GlyphLayout layout;
    private final GameContext game;
    /**
     * Must be set through setPauseMenu before any tap in menu mode. Both buttons dereference it.
     */
    private PauseMenu pauseMenu;
    /**
     * One-shot flag read by the no button in menu mode: when set, the next tap switches to the
     * game screen and clears it; otherwise the tap re-adds the pause menu.
     */
    private boolean toMenu;

    public ExitDialog(final ShopScreen shopScreen, final boolean menuMode) {
        this.menuMode = menuMode;
        font = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);
        game = shopScreen.getContext();
        shapes = new ShapeRenderer();

        // The group colour is read back in draw as the colour of the title and warning text.
        setColor(new Color(0x484759ff));
        layout = new GlyphLayout();

        yesButton = new Actor();
        // These colours only fill the rounded rectangles drawn in draw; the button actors
        // themselves draw nothing.
        yesButton.setColor(new Color(0xa9ddf3ff));
        noButton = new Actor();
        noButton.setColor(new Color(0xa9bff3ff));

        yesButton.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (menuMode) {

                    // The restart runs before the paused check, so the level restarts either way;
                    // only the progress reset and its flush are skipped while paused.
                    pauseMenu.restartLevel();
                    ExitDialog.this.remove();
                    // Back in the editor (paused) after a test play, whose level stays as it is.
                    if (GameState.paused) return;
                    // The value is written to the preference store and flushed at once, so it
                    // persists even if the app closes right after the tap.
                    GameState.levelProgress = 23;
                    GameState.getInstance().preferences.putInteger("l_level", GameState.levelProgress);
                    GameState.getInstance().preferences.flush();
                } else {
                    Gdx.app.exit();
                }
            }
        });

        noButton.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (menuMode) {
                    if (toMenu) {
                        pauseMenu.getGame().setScreen(GameScreen.class);
                        toMenu = false;
                    } else {
                        // getParent is read before remove below, because once removed the dialog
                        // has no parent and the pause menu would have nowhere to go.
                        ExitDialog.this.getParent().addActor(pauseMenu);
                    }
                    ExitDialog.this.remove();
                } else {
                    shopScreen.closeExitDialog();
                }
            }
        });

        // Both buttons share x 180 and a 735 by 210 size; with y growing upward the no button
        // (1317 to 1527) sits above the yes button (1074 to 1284), 33 px apart.
        noButton.setBounds(180, 1317, 728 + 7, 210);
        yesButton.setBounds(180, 1074, 728 + 7, 210);
        addActor(yesButton);
        addActor(noButton);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // background and button shapes are drawn outside the batch
        batch.end();
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(Color.WHITE);
        // Both panels share the top edge y 1797 (654 + 1143 and 1017 + 780); the menu panel
        // reaches lower to make room for the warning text under the yes button.
        if (menuMode) {
            shapes.rect(84, 654, 930, 1143);
        } else {
            shapes.rect(84, 1017, 930, 780);
        }
        shapes.setColor(yesButton.getColor());
        ShapeDrawer.drawRoundedRect(shapes,
                yesButton.getX(), yesButton.getY(),
                yesButton.getWidth(), yesButton.getHeight(), 21
        );
        shapes.setColor(noButton.getColor());
        ShapeDrawer.drawRoundedRect(shapes,
                noButton.getX(), noButton.getY(),
                noButton.getWidth(), noButton.getHeight(), 21
        );
        // The shape renderer must end before the batch begins again, since the two cannot draw at
        // the same time.
        shapes.end();
        batch.begin();
        font.setColor(getColor());
        // The font comes from the shared asset manager, so a scale set here would affect every
        // other user of it; each scale change in this method is set back to 1 afterwards.
        font.getData().setScale(0.8f);
        if (menuMode) {
            // Target width 1080 with alignment 1 centres the title across the full width; wrapping
            // is off, so the title stays on one line.
            layout.setText(font, "ВЫЙТИ В МЕНЮ?", getColor(), 1080, 1, false);
        } else {
            layout.setText(font, "ВЫЙТИ?", getColor(), 1080, 1, false);
        }

        font.draw(batch, layout, 0.0f, 1650);


        font.setColor(Color.WHITE);
        font.getData().setScale(1f);

        if (menuMode) {
            font.getData().setScale(0.5f);
            font.setColor(getColor());
            // Wraps within the yes button's width and is drawn from x 180 with its top 150 px
            // below the button's bottom, at y 924.
            layout.setText(font, "Если выйти в меню, то сохраненный уровень будет сброшен.", getColor(), yesButton.getWidth(), 1, true);
            font.draw(batch, layout, yesButton.getX(), yesButton.getY() - 150);
            font.setColor(Color.WHITE);
            font.getData().setScale(1f);
        }

        super.draw(batch, parentAlpha);

        font.getData().setScale(0.7f);
        layout.setText(font, "ПРОДОЛЖИТЬ", Color.WHITE, noButton.getWidth(), 1, false);
        // Vertical centring: the button bottom plus half its 210 height plus half of layout.height.
        // For the no button that is 1317 + 105 + height / 2.
        font.draw(batch, layout, yesButton.getX(), noButton.getY() + noButton.getHeight() / 2 + layout.height / 2);

        // Same centring as for the no button: 1074 + 105 + height / 2.
        layout.setText(font, "ВЫЙТИ", Color.WHITE, yesButton.getWidth(), 1, false);
        font.draw(batch, layout, yesButton.getX(), yesButton.getY() + yesButton.getHeight() / 2 + layout.height / 2);
        font.getData().setScale(1f);

    }

    public void setPauseMenu(PauseMenu pauseMenu) {
        this.pauseMenu = pauseMenu;
    }

    public void setToMenu(boolean toMenu) {
        this.toMenu = toMenu;
    }
}
