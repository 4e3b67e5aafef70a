package me.minono.startup.screens2;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.am;

import me.minono.engine.core.GameContext;
import me.minono.startup.entity.Level;
import me.minono.startup.entity.level_objects.glass.LevelObject;
import me.minono.startup.screens.PauseScreen;
import me.minono.startup.screens.actors.ActorMarker;

/**
 * Touch handler for object actors: a tap toggles selection, a one-second hold opens the menu, a
 * drag moves the actor or every selected actor.
 */
public class DragObjectListener extends com.badlogic.gdx.f.a.g {

    private final GameContext context;

    private float startY;
    private float offsetX;
    private float localY;
    private float localX;
    private LevelObjectActor dragged;
    private LevelObject dragObject;
    private boolean reordered;
    private boolean menuOpened;
    private boolean moved;
    private boolean buttonTouched;

    public DragObjectListener(Level level) {
        this.context = level.getGame();
    }

    // Removes open tools and menus beside the object
    private void applyToButtons() {

        // Any ActorMarker sibling (menu or tool) is removed on touch down; buttonTouched then
        // stops that release from also toggling selection.
        for (b_2 actor : dragObject.h().H()) {
            if (actor instanceof ActorMarker) {
                buttonTouched = true;
                actor.a();
            }
        }
    }

    private void showMenu() {

        com.badlogic.gdx.f.a.e parent = dragObject.h();
        LevelObjectMenu menu = new LevelObjectMenu(dragged, context);
        menu.a(dragged.m() + dragged.o() + 30, dragged.n());
        parent.c(menu);

        menuOpened = true;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer) {
        moved = true;

        // Cancel the pending menu popup
        am.a().c();

        // Target position of the dragged actor
        float velocityX = event.j() - offsetX;
        float velocityY = event.k() - startY;

        LevelScroller scroller = context.getScreen(PauseScreen.class).getGameStage();

        // Multi move
        if (scroller.getItems().size() > 0) {

            // If new dragged object does not selected, deselect old objects
            if (!dragged.isSelected()) {

                for (LevelObjectActor item : scroller.getItems()) {
                    item.setSelected(false);
                }

                scroller.getItems().clear();
            } else {

                // The dragged actor goes last so the others move relative to its old position
                if (!reordered) {
                    // A swap rather than remove and insert, so the other selected actors keep
                    // their indices.
                    int indexPrevious = scroller.getItems().indexOf(dragged);
                    int indexLast = scroller.getItems().size() - 1;

                    if (indexPrevious < indexLast) {
                        LevelObjectActor lastObject = scroller.getItems().get(indexLast);
                        scroller.getItems().set(indexLast, dragged);
                        scroller.getItems().set(indexPrevious, lastObject);
                    }
                    reordered = true;
                }

                // Only selected
                for (int i = 0; i < scroller.getItems().size(); i++) {
                    LevelObjectActor actor = (LevelObjectActor) scroller.getItems().get(i);
                    // Each actor keeps its offset from dragged. This reads dragged's old position,
                    // so dragged must be moved last or later actors would use its new one.
                    actor.a(actor.m() - dragged.m() + velocityX, actor.n() - dragged.n() + velocityY);

                    ((LevelObject) actor.l()).shift(actor.m(), actor.n());
                }
            }

        } else {
            dragged.a(velocityX, velocityY);
            dragObject.shift(velocityX, velocityY);
        }
    }

    @Override
    public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {

        dragged = (LevelObjectActor) event.c();
        dragObject = (LevelObject) dragged.l();

        applyToButtons();

        // Relative to the centre, then rotated by z() degrees and scaled by x() and y(). At 90°
        // and scale 1, localX 10 and localY 0 give offsetX 0 and startY 10 before the half sizes
        // are added back.
        localX = x - (dragged.o() / 2);
        localY = y - (dragged.p() / 2);

        // Touch point scaled and rotated like the actor
        offsetX = (float) (
                localX * dragged.x() * Math.cos(Math.toRadians(dragged.z())) -
                localY * dragged.y() * Math.sin(Math.toRadians(dragged.z()))
        );
        startY = (float) (
                localX * dragged.x() * Math.sin(Math.toRadians(dragged.z())) +
                localY * dragged.y() * Math.cos(Math.toRadians(dragged.z()))
        );

        offsetX += dragged.o() / 2;
        startY += dragged.p() / 2;

        // Show the menu if the touch is held for a second
        am.b(new am.a() {

            @Override
            public void run() {
                showMenu();
            }
        }, 1.0f);

        return true;
    }

    @Override
    public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        // Counts as a tap only if no menu opened, nothing moved and no marker was removed.
        if (!menuOpened && !moved && !buttonTouched) {

            LevelScroller scroller = context.getScreen(PauseScreen.class).getGameStage();
            if (dragged.isSelected()) {
                dragged.setSelected(false);
                scroller.getItems().remove(dragged);
            } else {
                dragged.setSelected(true);
                scroller.getItems().add(dragged);
            }

        }

        // Cancel the popup if it has not been shown yet
        am.a().c();

        // Reset all values
        reordered = false;
        menuOpened = false;
        moved = false;
        buttonTouched = false;
    }
}
