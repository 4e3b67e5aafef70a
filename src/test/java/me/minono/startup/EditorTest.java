/*
 * Drives the running game's level editor through synthetic touches and key presses: every test
 * starts at the level list via openList and ends at the main menu via toMenu, and these two share
 * levelBefore, so they must run in pairs. Queries such as objects, actorOf and find read the scene
 * graph on the game thread through GameFixture.run. press and touch turn stage points into
 * screen-space touchDown, touchDragged and touchUp calls. waitFor and frames let the game advance
 * between steps. LevelSaveTest imports these static helpers, so any change to their behaviour
 * affects both classes.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.frames;
import static me.minono.startup.GameFixture.game;
import static me.minono.startup.GameFixture.run;
import static me.minono.startup.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core.LevelSelectScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.Level;
import me.minono.startup.entity.LevelStorage;
import me.minono.startup.entity.level_objects.Bullet;
import me.minono.startup.entity.level_objects.Glass;
import me.minono.startup.entity.level_objects.glass.LevelObject;
import me.minono.startup.screens.GameOverScreen;
import me.minono.startup.screens.PauseScreen;
import me.minono.startup.screens.actors.ObjectResizeActor;
import me.minono.startup.screens.actors.RotationSliderActor;
import me.minono.startup.screens2.LevelObjectActor;
import me.minono.startup.screens2.LevelObjectMenu;
import me.minono.startup.screens2.LevelObjectPanel;
import me.minono.startup.screens2.LevelScroller;
import me.minono.startup.screens2.LevelSelectPanel;
import me.minono.startup.widgets.LevelIcon;

/** The level editor's jobs, through its screens in the running game (level 1's Bullet at 320,1250, Glass at 540,1650). */
public class EditorTest {
    /**
     * Progress value read by openList before the editor starts and written back by toMenu; it is
     * static because both helpers are static and are also called from LevelSaveTest.
     */
    private static int levelBefore;

    @Before
    public void setUp() throws Exception {
        // Every test begins on the level list, so tests need not depend on each other's order.
        openList();
    }

    @After
    public void tearDown() throws Exception {
        // Leaves the game at the main menu, which other test classes sharing the same running game
        // expect to find.
        toMenu();
    }

    /** Opens the level list by the path of the "edit" start (MainGame.openEditor builds new editor screens, whose list switches to the edit folder). */
    static void openList() throws Exception {
        // Reading levelProgress and calling openEditor in one posted task guarantees that the
        // saved value is the one from before the editor changed anything.
        run(() -> {
            levelBefore = GameState.levelProgress;
            game().openEditor();
            return null;
        });
        // Each frame is one posted no-op task; two of them give the newly set screen time to act
        // before tests query it.
        frames(2);
    }

    /**
     * Back to the main menu, by way of another screen: from an editor screen GameScreen would return there after its next run.
     * The editor's objects (their bodies are in the game's one physics world) and the level folder of the normal start are put back.
     */
    static void toMenu() throws Exception {
        run(() -> {
            // The level is emptied first, because its objects live in the game's single physics
            // world and would otherwise outlast the editor.
            world().restart();
            LevelStorage.basePath = "levels/";
            // Passing through LevelSelectScreen first means GameScreen is entered from a screen
            // other than an editor screen. The ShopScreen overlay then forms the main menu, which
            // is ShopScreen over GameScreen, as GameFixture expects at start.
            game().setScreen(LevelSelectScreen.class);
            game().setScreen(GameScreen.class);
            game().showOverlay(ShopScreen.class);
            GameState.levelProgress = levelBefore;
            return null;
        });
        frames(2);
    }

    /**
     * The level being edited, as held by the PauseScreen that serves as the edit screen in these
     * tests.
     */
    static Level world() {
        return game().getScreen(PauseScreen.class).getLevel();
    }

    /**
     * Keeps only LevelObject children, in child order, and skips other actors in the same group,
     * such as the LevelObjectActor entries that actorOf looks for. The new list holds references,
     * so later frames don't change its length or order.
     */
    static List<LevelObject> objects() throws Exception {
        return run(() -> {
            List<LevelObject> list = new ArrayList<>();
            for (Actor a : world().getChildren()) if (a instanceof LevelObject) list.add((LevelObject) a);
            return list;
        });
    }

    /** The first object of the class whose editor actor is at x. */
    static LevelObjectActor actorOf(Class<?> type, float x) throws Exception {
        // Compares x with ==, so callers pass the stored x exactly: 540 finds level 1's Glass, but
        // after a drag the object is no longer found at 540. The editor actor is the level child
        // whose user object is that object. If the first match has no actor, the search goes on to
        // the next match, and it returns null when nothing matches.
        for (LevelObject o : objects()) {
            if (type.isInstance(o) && o.getX() == x) {
                for (Actor a : world().getChildren()) if (a.getUserObject() == o) return (LevelObjectActor) a;
            }
        }
        return null;
    }

    /** Taps the level's row in the list and waits until the edit screen has laid out the file's objects. */
    static void openLevel(int level) throws Exception {
        // The first child of the list screen's root is taken as the group of rows, so level n is
        // the row at index n - 1.
        Group rows = run(() -> (Group) game().getScreen(GameOverScreen.class).getStage().getRoot().getChildren().first());
        tap(rows.getChildren().get(level - 1));
        // The file's line count is the expected number of objects. split drops trailing empty
        // strings, so "a\nb\n" counts as 2.
        int lines = Gdx.files.local(LevelStorage.basePath + level + ".l").readString().split("\n").length;
        // Loading can span several frames, so the test waits for the full count rather than a
        // fixed number of frames.
        waitFor(() -> objects().size() == lines);
    }

    /** Lets frames pass until the condition holds (at most 10 s), and asserts it. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not frames. The condition is evaluated again at the
        // end, so one that becomes true just at the deadline still passes, while a timeout fails
        // through assertTrue.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call() && System.currentTimeMillis() < end) frames(1);
        assertTrue(condition.call());
    }

    /** The first actor of the type in the stages that take the current screen's input, top layer first. */
    static <T> T find(Class<T> type) throws Exception {
        // Breadth-first search. It starts from the root of each Stage in the multiplexer's
        // processor order, takes actors from the front and appends their children, so a shallower
        // match wins over a deeper one. It assumes the current input processor is an
        // InputMultiplexer; any other processor fails with ClassCastException.
        return run(() -> {
            List<Actor> open = new ArrayList<>();
            for (InputProcessor p : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) {
                if (p instanceof Stage) open.add(((Stage) p).getRoot());
            }
            while (!open.isEmpty()) {
                Actor a = open.remove(0);
                if (type.isInstance(a)) return type.cast(a);
                if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) open.add(c);
            }
            return null;
        });
    }

    /** Presses the actor's centre, holds it for the time given, drags the finger by (dx, dy) in steps and lifts it. */
    static void press(Actor actor, long holdMillis, float dx, float dy) throws Exception {
        Stage stage = actor.getStage();
        // The actor's centre is converted to stage coordinates on the game thread, where the
        // actor's transform is current.
        Vector2 at = run(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        touch(stage, at.x, at.y, 0);
        // The real sleep lets time-based long presses fire: menuItem holds for 1500 ms so that the
        // object menu opens. The frames then let the game react before any drag.
        if (holdMillis > 0) {
            Thread.sleep(holdMillis);
            frames(3);
        }
        // Five intermediate drags, step i at i/5 of the offset: with dx = 100 they land at +20,
        // +40, +60, +80 and +100. With no offset the loop is skipped, and the press is a tap with
        // an optional hold.
        for (int i = 1; i <= 5 && (dx != 0 || dy != 0); i++) touch(stage, at.x + dx * i / 5, at.y + dy * i / 5, 1);
        // The finger is lifted at the full offset, so the total movement equals (dx, dy) whatever
        // the step rounding.
        touch(stage, at.x + dx, at.y + dy, 2);
        frames(2);
    }

    /**
     * Stage's touch methods take screen coordinates, with y pointing down, so the stage point is
     * converted first. Pointer and button are both 0. Phase 0 is down, 1 is drag and 2 is up; any
     * other value sends nothing.
     */
    private static void touch(Stage stage, float x, float y, int phase) throws Exception {
        run(() -> {
            Vector2 p = stage.stageToScreenCoordinates(new Vector2(x, y));
            if (phase == 0) stage.touchDown((int) p.x, (int) p.y, 0, 0);
            if (phase == 1) stage.touchDragged((int) p.x, (int) p.y, 0);
            if (phase == 2) stage.touchUp((int) p.x, (int) p.y, 0, 0);
            return null;
        });
    }

    /** Holds the object for over a second and taps the item of the menu that opens (0 rotate ... 8 shuttle). */
    static void menuItem(LevelObjectActor actor, int item) throws Exception {
        // A hold of 1500 ms with no drag opens the object's menu instead of moving the object.
        press(actor, 1500, 0, 0);
        LevelObjectMenu menu = find(LevelObjectMenu.class);
        assertNotNull(menu);
        // The item number is the index of the menu's child, so the menu's child order defines the
        // numbering.
        tap(menu.getChildren().get(item));
        frames(2);
        // Choosing an item must close the menu; otherwise the next menuItem call would find a menu
        // that is already open.
        assertNull(find(LevelObjectMenu.class));
    }

    @Test
    public void theEditStartRegistersTheEditorAndShowsTheListOverALocalCopyOfTheLevels() throws Exception {
        run(() -> {
            // After openList, the list is the current screen, the edit screen is already
            // registered, the game is paused, and the edit folder holds one local file per
            // built-in level.
            assertTrue(game().getCurrentScreen() instanceof GameOverScreen);
            assertNotNull(game().getScreen(PauseScreen.class));
            assertTrue(GameState.paused);
            assertEquals("STARTUP/edit/levels/", LevelStorage.basePath);
            assertEquals(Gdx.files.internal("levels").list().length, Gdx.files.local(LevelStorage.basePath).list().length);
            return null;
        });
    }

    @Test
    public void theListHasARowPerFileATapOpensThatLevelAndBackReturns() throws Exception {
        LevelSelectPanel rows = find(LevelSelectPanel.class);
        // One row per file in the edit folder.
        assertEquals(Gdx.files.local(LevelStorage.basePath).list().length, (int) run(() -> rows.getChildren().size));
        // The row at the scroll position grows to 0.9; the others stay at 0.6. A drag scrolls the list within its bounds.
        waitFor(() -> run(() -> rows.getChildren().get(0).getScaleX() == 0.9f));
        assertEquals(0.6f, rows.getChildren().get(1).getScaleX(), 0f);
        // Dragging up by 240 in stage units moves the row group by the same 240, within 1 unit of
        // rounding.
        press(rows.getChildren().get(0), 0, 0, 240);
        assertEquals(240f, run(rows::getY), 1f);
        waitFor(() -> run(() -> rows.getChildren().get(2).getScaleX() == 0.9f && rows.getChildren().get(0).getScaleX() == 0.6f));
        // A drag of -1000 would pass the top of the list, so y clamps at 0, the list's bound.
        press(rows.getChildren().get(2), 0, 0, -1000);
        assertEquals(0f, run(rows::getY), 0f);
        waitFor(() -> run(() -> rows.getChildren().get(0).getScaleX() == 0.9f));
        // The highlighted row opens as the others do.
        openLevel(1);
        assertTrue(run(() -> game().getCurrentScreen() instanceof PauseScreen));
        // Opening level 1 sets levelProgress to 23. The same 23-per-level step appears in
        // LevelProgressTest (23, 46, 69) and in LevelSaveTest (level 2 gives 46).
        assertEquals(23, GameState.levelProgress);
        // The back key is sent straight to the current input processor and leads from the edit
        // screen back to the list.
        run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
        assertTrue(run(() -> game().getCurrentScreen() instanceof GameOverScreen));
    }

    @Test
    public void theEditScreenLaysOutTheFilesObjectsAtRest() throws Exception {
        openLevel(2);
        // Each line has the form Class:x,y, optionally followed by properties after a second
        // colon; only the class and the position are checked here.
        String[] lines = Gdx.files.local(LevelStorage.basePath + "2.l").readString().split("\n");
        // Thirty frames let physics run, so the comparison proves the objects stay where the file
        // placed them.
        frames(30);
        List<LevelObject> objects = objects();
        // Assumes objects are added in file order, so object i belongs to line i.
        for (int i = 0; i < lines.length; i++) {
            String[] place = lines[i].split(":")[1].split(",");
            LevelObject o = objects.get(i);
            assertEquals(lines[i].split(":")[0], o.getClass().getSimpleName());
            assertEquals(Float.parseFloat(place[0]), o.getX(), 0f);
            assertEquals(Float.parseFloat(place[1]), o.getY(), 0f);
            // Every loaded object must also have an editor actor, found through its stored x.
            assertNotNull(actorOf(o.getClass(), o.getX()));
        }
    }

    @Test
    public void aTapOnAPaletteIconAddsThatObject() throws Exception {
        openLevel(1);
        LevelObjectPanel palette = find(LevelObjectPanel.class);
        // The palette has one icon per space-separated name in AssetsTest.OBJECTS.
        assertEquals(AssetsTest.OBJECTS.split(" ").length, palette.getChildren().size);
        assertTrue(palette.getChildren().first() instanceof LevelIcon);
        int before = objects().size();
        tap(palette.getChildren().first());
        frames(3);
        List<LevelObject> objects = objects();
        // The new object is appended after the loaded ones, at index before, and placed at 100,500
        // whatever the level.
        assertEquals(before + 1, objects.size());
        assertEquals(100f, objects.get(before).getX(), 0f);
        assertEquals(500f, objects.get(before).getY(), 0f);
    }

    @Test
    public void tapsSelectSeveralObjectsAndADragMovesThemAll() throws Exception {
        openLevel(1);
        LevelObjectActor glass = actorOf(Glass.class, 540);
        LevelObjectActor bullet = actorOf(Bullet.class, 320);
        // Each tap toggles selection, so two taps select both objects and the scroller's selection
        // holds exactly 2.
        press(glass, 0, 0, 0);
        press(bullet, 0, 0, 0);
        assertTrue(glass.isSelected() && bullet.isSelected());
        assertEquals(2, game().getScreen(PauseScreen.class).getScroller().getSelection().size());
        // Dragging the Glass by (100, -200) moves it from 540,1650 to 640,1450; the 5-unit
        // tolerance absorbs the integer screen conversion. The Bullet moves with it and keeps its
        // offset of 220,400 (540-320, 1650-1250).
        press(glass, 0, 100, -200);
        LevelObject g = (LevelObject) glass.getUserObject(), b = (LevelObject) bullet.getUserObject();
        assertEquals(640f, g.getX(), 5f);
        assertEquals(1450f, g.getY(), 5f);
        assertEquals(g.getX() - 220, b.getX(), 0.01f);
        assertEquals(g.getY() - 400, b.getY(), 0.01f);
        // A third tap on the Glass deselects it.
        press(glass, 0, 0, 0);
        assertFalse(glass.isSelected());
    }

    @Test
    public void theObjectMenuCopiesDeletesAndSetsTheMotions() throws Exception {
        openLevel(1);
        // A drag on empty space scrolls the level's view up, so that the menu's upper items are on screen.
        press(find(LevelScroller.class), 0, 0, -400);
        assertEquals(1360f, game().getScreen(PauseScreen.class).getLevelStage().getCamera().position.y, 5f);
        LevelObjectActor glass = actorOf(Glass.class, 540);
        LevelObject g = (LevelObject) glass.getUserObject();
        // Item 2 adds a copy offset by +60,+60: x 600 and y 1710 from 540,1650.
        menuItem(glass, 2);
        LevelObjectActor copy = actorOf(Glass.class, 600);
        assertEquals(1710f, ((LevelObject) copy.getUserObject()).getY(), 0f);
        // Item 3 deletes the copy: no object is left at 600, and its editor actor has been removed
        // from its parent.
        menuItem(copy, 3);
        assertNull(actorOf(Glass.class, 600));
        assertNull(copy.getParent());
        menuItem(glass, 4);
        // Items 4 and 5 leave getFrom at 0. Loading from a file sets these fields to -1 when the
        // line lacks them, as LevelStorageTest shows.
        menuItem(glass, 5);
        assertEquals(0f, g.getFrom, 0f);
        // After items 6 to 8, all four motion fields read 1. The assertions fix the values after
        // each group of items, not which item sets which field.
        for (int item = 6; item <= 8; item++) menuItem(glass, item);
        assertEquals(1f, g.infRotate, 0f);
        assertEquals(1f, g.getFrom, 0f);
        assertEquals(1f, g.aroundPoint, 0f);
        assertEquals(1f, g.randomMove, 0f);
    }

    @Test
    public void theRotateAndSizeToolsTurnAndResizeTheObject() throws Exception {
        openLevel(1);
        LevelObjectActor glass = actorOf(Glass.class, 540);
        LevelObject g = (LevelObject) glass.getUserObject();
        // The Glass is selected first, so the final check can show that the replaced object leaves
        // the selection.
        press(glass, 0, 0, 0);
        menuItem(glass, 0);
        RotationSliderActor rotate = find(RotationSliderActor.class);
        // Dragging the slider's first child 150 to the right gives a positive angle, and the
        // actor's rotation follows the object's angle exactly.
        press(rotate.getChildren().first(), 0, 150, 0);
        assertTrue(g.angle > 0);
        assertEquals(g.angle, glass.getRotation(), 0f);
        // Item 1 swaps tools: the rotation slider closes and the size tool opens.
        menuItem(glass, 1);
        assertNull(find(RotationSliderActor.class));
        ObjectResizeActor size = find(ObjectResizeActor.class);
        press(size.getChildren().first(), 0, 150, 0);
        float width = glass.getWidth();
        // 648 is the width with which level 1's Glass loads, so the drag must have widened it.
        assertTrue(width > 648);
        // Touching an object takes the tool away, which puts a copy of the new size in the object's place.
        press(actorOf(Bullet.class, 320), 0, 0, 0);
        // The original object is detached, and a new Glass at the same x 540 carries the width and
        // angle set by the tools.
        assertNull(g.getParent());
        LevelObject resized = (LevelObject) actorOf(Glass.class, 540).getUserObject();
        assertEquals(width, resized.width, 0f);
        assertEquals(g.angle, resized.angle, 0f);
        // The replaced outline, selected before, leaves the selection.
        assertTrue(run(() -> game().getScreen(PauseScreen.class).getScroller().getSelection().isEmpty()));
    }
}
