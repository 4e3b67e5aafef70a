/*
 * Pop-up list of nine text items shown next to a level object's outline, whose taps open an
 * editing tool beside the object, copy or delete objects, or toggle one of the LevelObject's
 * motion flags. Each tap runs handleAction with the item's title as its id and then removes the
 * menu, and removal releases the items' textures. Copy and delete act on the scroller's current
 * selection when it is not empty, and on this menu's own object otherwise. Being an ActorMarker
 * lets the drag listener remove an open menu on the next touch of an object.
 */
package me.minono.startup.screens2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.level_objects.glass.LevelObject;
import me.minono.startup.screens.PauseScreen;
import me.minono.startup.screens.actors.ActorMarker;
import me.minono.startup.screens.actors.RotationSliderActor;
import me.minono.startup.screens.actors.ObjectResizeActor;

public class LevelObjectMenu extends com.badlogic.gdx.scenes.scene2d.Group implements ActorMarker {

    private final GameContext context;
    private final Actor target;
    /**
     * The user object of target, cast once; the toggles and the single-object branches act on it.
     */
    private final LevelObject levelObject;
    private final com.badlogic.gdx.graphics.g2d.BitmapFont font;

    public LevelObjectMenu(Actor target, GameContext context) {
        super();

        this.context = context;
        this.target = target;
        levelObject = (LevelObject)target.getUserObject();
        font = GameState.getInstance().assets.get("font.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);

        // The titles double as the action ids in handleAction, so renaming an item needs the
        // matching case changed too.
        addActor(new MenuItem("Вращение"));
        addActor(new MenuItem("Размер"));
        addActor(new MenuItem("Копировать"));
        addActor(new MenuItem("Удалить"));
        addActor(new MenuItem("Бес.Вращение"));
        addActor(new MenuItem("Лево"));
        addActor(new MenuItem("Право"));
        addActor(new MenuItem("Вок.Центра"));
        addActor(new MenuItem("Движение"));
    }

    private void handleAction(String id) {

        // The selection list of the pause screen's scroller; multi-object copy and delete read it
        // instead of target.
        ArrayList<LevelObjectActor> selectedArray = context.
                getScreen(PauseScreen.class).
                getScroller().
                getSelection();

        switch (id) {
            case "Вращение":
                target.getParent().addActor(new RotationSliderActor(target));
                break;

            case "Размер":
                target.getParent().addActor(new ObjectResizeActor(target));
                break;

            case "Копировать":

                // Each copy is placed 60 units right and up from its source, so an object at
                // 100,200 yields a copy at 160,260, and the copy joins the parent of the source's
                // outline.
                if (selectedArray.size() > 0) {
                    for (int i = 0; i < selectedArray.size(); i++) {
                        LevelObjectActor act = selectedArray.get(i);
                        LevelObject copyObject = ((LevelObject) act.getUserObject()).copy();
                        copyObject.setPosition(((LevelObject) act.getUserObject()).getX() + 60, ((LevelObject) act.getUserObject()).getY() + 60);
                        act.getParent().addActor(copyObject);
                    }
                } else {
                    LevelObject copyObject = levelObject.copy();
                    copyObject.setPosition(levelObject.getX() + 60, levelObject.getY() + 60);
                    target.getParent().addActor(copyObject);
                }
                break;

            case "Удалить":

                // Each entry loses its level object, that object's bodies and its outline. The
                // list is cleared only after the loop, since clearing it inside a for-each over it
                // would throw ConcurrentModificationException.
                if(selectedArray.size() > 0) {
                    for (LevelObjectActor act : selectedArray) {
                        ((Actor) act.getUserObject()).remove();
                        ((LevelObject) act.getUserObject()).destroyBodies();
                        act.remove();
                    }
                    selectedArray.clear();
                } else {
                    levelObject.remove();
                    levelObject.destroyBodies();
                    target.remove();
                }
                break;

            case "Бес.Вращение":
                // Flags are floats toggled between 1 and 0; the outline labels test only for
                // exactly 1.
                levelObject.infRotate = levelObject.infRotate == 1.0f ? 0.0f : 1.0f;
                break;

            case "Лево":
                // Both side cases share getFrom: the case named Лево writes 0 and the one named
                // Право writes 1. Choosing the side that is already set turns it off to -1, so
                // with getFrom at 1 a tap on Лево gives 0 and a second tap gives -1.
                levelObject.getFrom = levelObject.getFrom == 0.0f ? -1.0f : 0.0f;
                break;

            case "Право":
                levelObject.getFrom = levelObject.getFrom == 1.0f ? -1.0f : 1.0f;
                break;

            case "Вок.Центра":
                levelObject.aroundPoint = levelObject.aroundPoint == 1.0f ? 0.0f : 1.0f;
                break;

            case "Движение":
                levelObject.randomMove = levelObject.randomMove == 1.0f ? 0.0f : 1.0f;
                break;
        }

        // Close the menu after any action
        remove();
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);
        // A closed menu is not shown again, so the items' highlight textures are released.
        if (parent == null) for (Actor item : getChildren()) ((MenuItem) item).highlight.dispose();
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Children draw while the shared font is at 0.4, so every item's text uses that scale; the
        // scale is set back to 1 afterwards.
        font.getData().setScale(0.4f);
        super.draw(batch, parentAlpha);
        font.getData().setScale(1.0f);
    }

    class MenuItem extends Actor {

        private final String title;
        /**
         * Measured once when the item joins the menu and reused on every draw.
         */
        private final com.badlogic.gdx.graphics.g2d.GlyphLayout layout;

        private Texture highlight;
        private boolean pressed;

        public MenuItem(final String title) {

            this.title = title;
            layout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();


            // The action runs on release; pressed only marks the item for the highlight while a
            // finger is down.
            addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {

                @Override
                public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                }

                @Override
                public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                    pressed = false;
                    handleAction(title);
                }
            });
        }

        @Override
        protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
            super.setParent(parent);
            // This runs when the constructor adds the item. The child count read below already
            // includes this item, since a Group adds a child before calling its setParent, so the
            // first item sits 40 up and the ninth 360 up.
            if(parent != null) {

                // GlyphLayout keeps the font colour current at setText, so the title stays gold
                // after the font is set back to white.
                font.getData().setScale(0.5f);
                font.setColor(com.badlogic.gdx.graphics.Color.GOLD);
                layout.setText(font, title);
                font.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                font.getData().setScale(1.0f);

                // Items are stacked by their index in the menu
                setBounds(LevelObjectMenu.this.getX(), LevelObjectMenu.this.getY() + (parent.getChildren().size * 40), layout.width, 40);

                // Background texture shown while the item is pressed
                Pixmap p = new Pixmap((int)getWidth(), (int)getHeight(), Pixmap.Format.RGB888);
                p.setColor(com.badlogic.gdx.graphics.Color.PURPLE);
                p.fill();
                highlight = new Texture(p);
                // The pixels are on the GPU once the Texture is built, so the Pixmap is freed at
                // once; the texture itself is freed when the menu leaves its parent.
                p.dispose();
            }
        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            if(pressed) {
                // Drawn at its own size from the item's corner, beneath the title.
                batch.draw(highlight, getX(), getY());
            }

            // Text hangs down from the y given, so adding the layout height and 20 puts its bottom
            // about 20 above the item's base.
            font.draw(batch, layout, getX(), getY() + layout.height + 20);
        }
    }
}
