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

import me.minono.framework.core.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.ShapeDrawer;

/**
 * Confirmation dialog with two modes. In menu mode, yes restarts the level and resets the stored
 * level. Otherwise, yes ends the application and no reopens the shop dialog.
 */
public class ExitDialog extends Group{

    private final boolean menuMode;
    private final BitmapFont font;
    private final Actor yesButton;
    private final Actor noButton;
    private final ShapeRenderer shapes;
    private final GlyphLayout layout;
    private final GameContext game;
    /**
     * Must be set through setMenuScreen before any tap in menu mode. Both buttons dereference it.
     */
    private PausePanel menuScreen;
    private boolean toMenu;

    public ExitDialog(final ShopScreen shopScreen, final boolean menuMode) {
        this.menuMode = menuMode;
        font = GameState.getInstance().assets.a("font_bold.fnt", BitmapFont.class);
        game = shopScreen.r();
        shapes = new ShapeRenderer();

        setColor(new Color(0x484759ff));
        layout = new GlyphLayout();

        yesButton = new Actor();
        yesButton.setColor(new Color(0xa9ddf3ff));
        noButton = new Actor();
        noButton.setColor(new Color(0xa9bff3ff));

        yesButton.a(new ActorGestureListener() {
            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                if (menuMode) {

                    menuScreen.restartLevel();
                    ExitDialog.this.a();
                    // The reset value is written under "l_level" as well as to the static field.
                    GameState.levelNumber = 23;
                    GameState.getInstance().preferences.a("l_level", GameState.levelNumber);
                    GameState.getInstance().preferences.a();
                } else {
                    Gdx.a.d();
                }
            }
        });

        noButton.a(new ActorGestureListener() {
            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                if (menuMode) {
                    // toMenu is one-shot: the first decline consumes it and clears it.
                    if (toMenu) {
                        menuScreen.getGame().b(GameScreen.class);
                        toMenu = false;
                    } else {
                        ExitDialog.this.h().c(menuScreen);
                    }
                    ExitDialog.this.a();
                } else {
                    shopScreen.openDialog();
                }
            }
        });

        // The button at 1317 is labelled as the continue button and the one at 1074 as the exit
        // button. Both are 735 wide so the labels can share the same x.
        noButton.a(180, 1317, 728 + 7, 210);
        yesButton.a(180, 1074, 728 + 7, 210);
        c(yesButton);
        c(noButton);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // background and button shapes are drawn outside the batch
        batch.b();
        // Shapes are filled only between the batch pause above and its restart below. Text and
        // children need the batch running again.
        shapes.a(batch.f());
        shapes.a(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(Color.a);
        if (menuMode) {
            // The menu-mode box is taller (1143 vs 780) to hold the extra warning line under the
            // buttons.
            shapes.b(84, 654, 930, 1143);
        } else {
            shapes.b(84, 1017, 930, 780);
        }
        shapes.setColor(yesButton.A());
        ShapeDrawer.roundedRect(shapes,
                yesButton.m(), yesButton.n(),
                yesButton.o(), yesButton.p(), 21
        );
        shapes.setColor(noButton.A());
        ShapeDrawer.roundedRect(shapes,
                noButton.m(), noButton.n(),
                noButton.o(), noButton.p(), 21
        );
        shapes.e();
        batch.a();
        font.setColor(A());
        font.j().a(0.8f);
        if (menuMode) {
            layout.setText(font, "ВЫЙТИ В МЕНЮ?", A(), 1080, 1, false);
        } else {
            layout.setText(font, "ВЫЙТИ?", A(), 1080, 1, false);
        }

        font.draw(batch, layout, 0.0f, 1650);


        font.setColor(Color.a);
        font.j().a(1f);

        if (menuMode) {
            font.j().a(0.5f);
            font.setColor(A());
            // The warning wraps to the button width and sits 150 below the yes button.
            layout.setText(font, "Если выйти в меню, то сохраненный уровень будет сброшен.", A(), yesButton.o(), 1, true);
            font.draw(batch, layout, yesButton.m(), yesButton.n() - 150);
            font.setColor(Color.a);
            font.j().a(1f);
        }

        // Children are drawn after the shapes but before the button labels, so the labels stay on
        // top.
        super.draw(batch, parentAlpha);

        font.j().a(0.7f);
        layout.setText(font, "ПРОДОЛЖИТЬ", Color.a, noButton.o(), 1, false);
        // Vertical centring: the button bottom plus half its 210 height plus half of layout.c_3.
        // For the no button that is 1317 + 105 + c_3 / 2.
        font.draw(batch, layout, yesButton.m(), noButton.n() + noButton.p() / 2 + layout.c_3 / 2);

        layout.setText(font, "ВЫЙТИ", Color.a, yesButton.o(), 1, false);
        font.draw(batch, layout, yesButton.m(), yesButton.n() + yesButton.p() / 2 + layout.c_3 / 2);
        font.j().a(1f);

    }

    public void setMenuScreen(PausePanel menuScreen) {
        this.menuScreen = menuScreen;
    }

    public void setToMenu(boolean toMenu) {
        this.toMenu = toMenu;
    }
}
