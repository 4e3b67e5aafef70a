package me.minono.startup.screens2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;

import me.minono.engine.screen.GameContext;
import me.minono.startup.entity.Level;
import me.minono.startup.entity.level_objects.glass.LevelObject;
import me.minono.startup.screens.PauseScreen;
import me.minono.startup.screens.actors.ActorMarker;

/**
 * Touch handler for object actors: a tap toggles selection, a one-second hold opens the menu, a
 * drag moves the actor or every selected actor.
 */
public class DragObjectListener extends com.badlogic.gdx.scenes.scene2d.InputListener {

    private final GameContext context;

    private float offsetY;
    private float offsetX;
    private float localY;
    private float localX;
    private LevelObjectActor dragged;
    private LevelObject dragObject;
    private boolean reordered;
    private boolean menuOpened;
    private boolean moved;
    private boolean markerRemoved;

    public DragObjectListener(Level level) {
        this.context = level.getGame();
    }

    // Removes open tools and menus beside the object
    private void removeToolsAndMenus() {

        // Any ActorMarker sibling (menu or tool) is removed on touch down; markerRemoved then
        // stops that release from also toggling selection.
        for (Actor actor : dragObject.getParent().getChildren()) {
            if (actor instanceof ActorMarker) {
                markerRemoved = true;
                actor.remove();
            }
        }
    }

    private void showMenu() {

        com.badlogic.gdx.scenes.scene2d.Group parent = dragObject.getParent();
        LevelObjectMenu menu = new LevelObjectMenu(dragged, context);
        menu.setPosition(dragged.getX() + dragged.getWidth() + 30, dragged.getY());
        parent.addActor(menu);

        menuOpened = true;
    }

    @Override
    public void touchDragged(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer) {
        moved = true;

        // Cancel the pending menu popup
        Timer.instance().clear();

        // Target position of the dragged actor
        float targetX = event.getStageX() - offsetX;
        float targetY = event.getStageY() - offsetY;

        LevelScroller scroller = context.getScreen(PauseScreen.class).getScroller();

        // Multi move
        if (scroller.getSelection().size() > 0) {

            // If new dragged object does not selected, deselect old objects
            if (!dragged.isSelected()) {

                for (LevelObjectActor item : scroller.getSelection()) {
                    item.setSelected(false);
                }

                scroller.getSelection().clear();
            } else {

                // The dragged actor goes last so the others move relative to its old position
                if (!reordered) {
                    // A swap rather than remove and insert, so the other selected actors keep
                    // their indices.
                    int indexPrevious = scroller.getSelection().indexOf(dragged);
                    int indexLast = scroller.getSelection().size() - 1;

                    if (indexPrevious < indexLast) {
                        LevelObjectActor lastObject = scroller.getSelection().get(indexLast);
                        scroller.getSelection().set(indexLast, dragged);
                        scroller.getSelection().set(indexPrevious, lastObject);
                    }
                    reordered = true;
                }

                // Only selected
                for (int i = 0; i < scroller.getSelection().size(); i++) {
                    LevelObjectActor actor = scroller.getSelection().get(i);
                    // Each actor keeps its offset from dragged. This reads dragged's old position,
                    // so dragged must be moved last or later actors would use its new one.
                    actor.setPosition(actor.getX() - dragged.getX() + targetX, actor.getY() - dragged.getY() + targetY);

                    ((LevelObject) actor.getUserObject()).shift(actor.getX(), actor.getY());
                }
            }

        } else {
            dragged.setPosition(targetX, targetY);
            dragObject.shift(targetX, targetY);
        }
    }

    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {

        dragged = (LevelObjectActor) event.getTarget();
        dragObject = (LevelObject) dragged.getUserObject();

        removeToolsAndMenus();

        // Relative to the centre, then rotated by getRotation() degrees and scaled by getScaleX() and
        // getScaleY(). At 90° and scale 1, localX 10 and localY 0 give offsetX 0 and offsetY 10
        // before the half sizes are added back.
        localX = x - (dragged.getWidth() / 2);
        localY = y - (dragged.getHeight() / 2);

        // Touch point scaled and rotated like the actor
        offsetX = (float) (
                localX * dragged.getScaleX() * Math.cos(Math.toRadians(dragged.getRotation())) -
                localY * dragged.getScaleY() * Math.sin(Math.toRadians(dragged.getRotation()))
        );
        offsetY = (float) (
                localX * dragged.getScaleX() * Math.sin(Math.toRadians(dragged.getRotation())) +
                localY * dragged.getScaleY() * Math.cos(Math.toRadians(dragged.getRotation()))
        );

        offsetX += dragged.getWidth() / 2;
        offsetY += dragged.getHeight() / 2;

        // Show the menu if the touch is held for a second
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                showMenu();
            }
        }, 1.0f);

        return true;
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        // Counts as a tap only if no menu opened, nothing moved and no marker was removed.
        if (!menuOpened && !moved && !markerRemoved) {

            LevelScroller scroller = context.getScreen(PauseScreen.class).getScroller();
            if (dragged.isSelected()) {
                dragged.setSelected(false);
                scroller.getSelection().remove(dragged);
            } else {
                dragged.setSelected(true);
                scroller.getSelection().add(dragged);
            }

        }

        // Cancel the popup if it has not been shown yet
        Timer.instance().clear();

        // Reset all values
        reordered = false;
        menuOpened = false;
        moved = false;
        markerRemoved = false;
    }
}
