package me.minono.startup.screens2;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.l;
import com.badlogic.gdx.graphics.n;

import java.util.ArrayList;

import me.minono.engine.core.GameContext;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.level_objects.glass.LevelObject;
import me.minono.startup.screens.PauseScreen;
import me.minono.startup.screens.actors.ActorMarker;
import me.minono.startup.screens.actors.RotateTool;
import me.minono.startup.screens.actors.SizeTool;

/**
 * Popup beside a level object; choosing any item runs its action and then removes the menu.
 */
public class LevelObjectMenu extends com.badlogic.gdx.f.a.e implements ActorMarker {

    private final GameContext context;
    private final b_2 target;
    private final LevelObject levelObject;
    private final com.badlogic.gdx.graphics.g2d.c font;

    public LevelObjectMenu(b_2 target, GameContext context) {
        super();

        this.context = context;
        this.target = target;
        levelObject = (LevelObject)target.l();
        font = GameState.getInstance().assets.a("font.fnt", com.badlogic.gdx.graphics.g2d.c.class);

        // Titles are also the action ids in handleAction, so renaming one here without changing
        // its case leaves an item that only closes the menu. Order sets the vertical position.
        c(new MenuItem("Вращение"));
        c(new MenuItem("Размер"));
        c(new MenuItem("Копировать"));
        c(new MenuItem("Удалить"));
        c(new MenuItem("Бес.Вращение"));
        c(new MenuItem("Лево"));
        c(new MenuItem("Право"));
        c(new MenuItem("Вок.Центра"));
        c(new MenuItem("Движение"));
    }

    private void handleAction(String id) {

        // When this list is non-empty, copy and delete act on every selected actor and ignore
        // target.
        ArrayList<LevelObjectActor> selectedArray = context.
                getScreen(PauseScreen.class).
                getGameStage().
                getItems();

        switch (id) {
            case "Вращение":
                target.h().c(new RotateTool(target));
                break;

            case "Размер":
                target.h().c(new SizeTool(target));
                break;

            case "Копировать":

                if (selectedArray.size() > 0) {
                    for (int i = 0; i < selectedArray.size(); i++) {
                        LevelObjectActor act = selectedArray.get(i);
                        LevelObject copyObject = ((LevelObject) act.l()).copy();
                        // Copies are offset by 60 on both axes from their source.
                        copyObject.a(((LevelObject) act.l()).m() + 60, ((LevelObject) act.l()).n() + 60);
                        act.h().c(copyObject);
                    }
                } else {
                    LevelObject copyObject = levelObject.copy();
                    copyObject.a(levelObject.m() + 60, levelObject.n() + 60);
                    target.h().c(copyObject);
                }
                break;

            case "Удалить":

                if(selectedArray.size() > 0) {
                    for (LevelObjectActor act : selectedArray) {
                        ((b_2) act.l()).a();
                        ((LevelObject) act.l()).destroy();
                        act.a();
                    }
                    // Cleared after the loop rather than inside it, since removing during the
                    // for-each would throw ConcurrentModificationException.
                    selectedArray.clear();
                } else {
                    levelObject.a();
                    levelObject.destroy();
                    target.a();
                }
                break;

            case "Бес.Вращение":
                // Flags are stored as floats holding 0 or 1.
                levelObject.infRotate = levelObject.infRotate == 1.0f ? 0.0f : 1.0f;
                break;

            case "Лево":
                // getFrom has three states. This item sets 0, or sets -1 if it is already 0; the
                // next item does the same with 1. From 1, two presses here give 0 and then -1.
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
        a();
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        // The font comes shared from the asset manager, so its scale is set to 0.4 only while the
        // items draw and is put back to 1 afterwards.
        font.j().a(0.4f);
        super.a(batch, parentAlpha);
        font.j().a(1.0f);
    }

    class MenuItem extends b_2 {

        private final String title;
        private final com.badlogic.gdx.graphics.g2d.e layout;

        private n preview;
        private boolean pressed;

        public MenuItem(final String title) {

            this.title = title;
            layout = new com.badlogic.gdx.graphics.g2d.e();


            // The action runs on release, not on press; pressed only controls the highlight.
            a(new com.badlogic.gdx.f.a.c.a() {

                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                    pressed = true;
                }

                @Override
                public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                    pressed = false;
                    handleAction(title);
                }
            });
        }

        @Override
        protected void a(com.badlogic.gdx.f.a.e parent) {
            super.a(parent);
            if(parent != null) {

                font.j().a(0.5f);
                font.a(com.badlogic.gdx.graphics.b.u);
                layout.a(font, title);
                font.a(com.badlogic.gdx.graphics.b.a);
                font.j().a(1.0f);

                // Items are stacked by their index in the menu
                a(LevelObjectMenu.this.m(), LevelObjectMenu.this.n() + (parent.H().b * 40), layout.b_3, 40);

                // Background texture shown while the item is pressed
                l p = new l((int)o(), (int)p(), l.c.RGB888);
                p.a(com.badlogic.gdx.graphics.b.G);
                p.a();
                preview = new n(p);
                p.c();
            }
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
            if(pressed) {
                batch.a(preview, m(), n());
            }

            font.a(batch, layout, m(), n() + layout.c_3 + 20);
        }
    }
}
