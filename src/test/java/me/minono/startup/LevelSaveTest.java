/*
 * Tests the edit screen's side menu in the running game and reuses EditorTest's helpers. Each test
 * starts with level 1 of the edit folder open and ends at the main menu. sideMenu slides the menu
 * in before returning an icon. described turns the level into strings, so a save and reload can be
 * compared as lists. The save test writes the original file back in finally, because the edit
 * folder's files stay on disk for later tests.
 */
package me.minono.startup;

import static me.minono.startup.EditorTest.actorOf;
import static me.minono.startup.EditorTest.find;
import static me.minono.startup.EditorTest.menuItem;
import static me.minono.startup.EditorTest.objects;
import static me.minono.startup.EditorTest.openLevel;
import static me.minono.startup.EditorTest.press;
import static me.minono.startup.EditorTest.waitFor;
import static me.minono.startup.GameFixture.frames;
import static me.minono.startup.GameFixture.game;
import static me.minono.startup.GameFixture.run;
import static me.minono.startup.GameFixture.tap;
import static me.minono.startup.RunSteps.field;
import static me.minono.startup.RunSteps.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.LevelStorage;
import me.minono.startup.entity.level_objects.Glass;
import me.minono.startup.entity.level_objects.glass.LevelObject;
import me.minono.startup.screens.PauseScreen;
import me.minono.startup.screens.actors.ObjectResizeActor;
import me.minono.startup.screens.actors.RotationSliderActor;
import me.minono.startup.screens2.LevelMenu;
import me.minono.startup.screens2.LevelObjectActor;
import me.minono.startup.screens2.LevelObjectPanel;
import me.minono.startup.screens2.LevelScroller;
import me.minono.startup.widgets.RegionIcon;

/** The edit screen's side menu: save (and load back), clear, play. */
public class LevelSaveTest {
    @Before
    public void setUp() throws Exception {
        EditorTest.openList();
        openLevel(1);
    }

    @After
    public void tearDown() throws Exception {
        EditorTest.toMenu();
    }

    /** Slides the side menu in (the "show more" icon beside the palette) and returns its icon: 0 save, 1 clear, 2 play. */
    static Actor sideMenu(int icon) throws Exception {
        LevelMenu menu = find(LevelMenu.class);
        // A y of 180 means the menu is fully shown. Otherwise every RegionIcon among its siblings
        // is tapped, and the test waits until the slide has finished, so the returned icon is not
        // tapped in mid-move.
        if (run(() -> menu.getY() != 180)) {
            for (Actor a : run(() -> menu.getParent().getChildren().toArray(Actor.class))) if (a instanceof RegionIcon) tap(a);
            waitFor(() -> run(() -> menu.getY() == 180));
        }
        return menu.getChildren().get(icon);
    }

    /**
     * One string per object, in child order, with class, position, angle, size and the four motion
     * fields; list equality therefore checks both the order and every field.
     */
    static List<String> described() throws Exception {
        List<String> list = new ArrayList<>();
        for (LevelObject o : objects()) {
            list.add(o.getClass().getSimpleName() + " " + o.getX() + "," + o.getY() + " " + o.angle + " " + o.width + "x"
                    + o.height + " " + o.getFrom + " " + o.infRotate + " " + o.aroundPoint + " " + o.randomMove);
        }
        return list;
    }

    @Test
    public void aSavedLevelLoadsBackWithTheSameObjectsAndProperties() throws Exception {
        FileHandle file = Gdx.files.local(LevelStorage.basePath + "1.l");
        String original = file.readString();
        try {
            // The view scrolled up, so that the whole object menu is on screen.
            press(find(LevelScroller.class), 0, 0, -400);
            LevelObjectActor glass = actorOf(Glass.class, 540);
            // Two motions, a rotation and a palette object added at the end give the save a change
            // in each kind of value that described compares.
            menuItem(glass, 6);
            menuItem(glass, 7);
            menuItem(glass, 0);
            press(find(RotationSliderActor.class).getChildren().first(), 0, 150, 0);
            tap(find(LevelObjectPanel.class).getChildren().first());
            frames(3);
            List<String> before = described();
            tap(sideMenu(0));
            // The save must rewrite the file before the reload, or the equality below would prove
            // nothing.
            assertNotEquals(original, file.readString());
            run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
            // Reopening the level reads the file again, so the same list shows that every change
            // round-trips.
            openLevel(1);
            assertEquals(before, described());
        } finally {
            // Puts the file back even when an assertion failed, so other tests load the original
            // level 1.
            file.writeString(original, false);
        }
    }

    @Test
    public void clearAsksFirstThenEmptiesTheLevelEvenWithTheSizeToolOpen() throws Exception {
        int count = objects().size();
        press(actorOf(Glass.class, 540), 0, 0, 0);
        // The Glass is selected and the size tool is open when clear is used.
        menuItem(actorOf(Glass.class, 540), 1);
        LevelMenu menu = find(LevelMenu.class);
        tap(sideMenu(1));
        // The confirmation dialog is the last child added beside the menu.
        Group confirm = run(() -> (Group) menu.getParent().getChildren().peek());
        assertEquals(count, objects().size());
        // Child 1 cancels: the dialog is removed and the objects stay.
        tap(confirm.getChildren().get(1));
        assertNull(confirm.getParent());
        assertEquals(count, objects().size());
        tap(sideMenu(1));
        Group again = run(() -> (Group) menu.getParent().getChildren().peek());
        // Child 0 confirms: all objects go, the size tool closes and the selection is emptied.
        tap(again.getChildren().get(0));
        assertEquals(0, objects().size());
        assertNull(find(ObjectResizeActor.class));
        assertTrue(run(() -> game().getScreen(PauseScreen.class).getScroller().getSelection().isEmpty()));
    }

    @Test
    public void leavingATestPlayThroughThePauseScreenReturnsToTheEditorOnItsLevel() throws Exception {
        // Level 1: the pause button, then ВЫЙТИ В МЕНЮ, which leaves level 1 without asking.
        tap(sideMenu(2));
        // Play, then the pause button, then the pause menu's exit button lead back to the edit
        // screen.
        tap(run(() -> game().getScreen(GameScreen.class).getPauseButton()));
        tap(field(game().getScreen(ReviveScreen.class).getPauseMenu(), "exitButton"));
        assertTrue(run(() -> game().getCurrentScreen() instanceof PauseScreen));
        // Level 2: the back key, then ВЫЙТИ in the dialog.
        run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
        openLevel(2);
        int count = objects().size();
        tap(sideMenu(2));
        run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
        tap(field(game().getScreen(ReviveScreen.class).getPauseMenu().getDialog(), "yesButton"));
        assertTrue(run(() -> game().getCurrentScreen() instanceof PauseScreen));
        // Back on level 2, whose progress is 46 (2 * 23); the editor reloads the file to its
        // former object count.
        assertEquals(46, GameState.levelProgress);
        waitFor(() -> objects().size() == count);
        // Nothing stays pending: a lost ordinary run ends at the "continue?" offer.
        assertNull(value(game().getScreen(GameScreen.class), "returnScreen"));
    }

    @Test
    public void playRunsTheLevelAndALostRunReturnsToTheEditor() throws Exception {
        int count = objects().size();
        tap(sideMenu(2));
        assertTrue(run(() -> game().getCurrentScreen() instanceof GameScreen));
        // Play starts the game at the opened level's progress: 23 for level 1.
        assertEquals(23, (int) run(() -> game().getScreen(GameScreen.class).getLevelManager().getProgress()));
        frames(10);
        // The rocket falls off the screen: the run is lost.
        run(() -> {
            Body body = game().getScreen(GameScreen.class).getPlayer().getBody();
            // With gravity restored and the body moved to (4, -5) in world units, the rocket is
            // below the screen, so the run is lost.
            body.setGravityScale(1);
            body.setTransform(4, -5, 0);
            return null;
        });
        waitFor(() -> run(() -> game().getCurrentScreen() instanceof PauseScreen));
        // The editor reloads the file after the run, so the object count returns to what it was
        // before play.
        waitFor(() -> objects().size() == count);
    }
}
