/*
 * Tests how LevelStorage turns file lines into objects in a Level that each test builds outside
 * any screen. load sets the y offset, starts the load and polls until the expected count exists.
 * describe renders class, y and four fields in a line format close to the file's own. clear
 * empties the level and resets basePath, because some tests switch to testlevels/.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import me.minono.startup.entity.Level;
import me.minono.startup.entity.LevelStorage;
import me.minono.startup.entity.level_objects.glass.LevelObject;

/** Level file lines ClassName:x,y[:prop>value,...] as LevelStorage reads them, into a Level of the test's own. */
public class LevelStorageTest {
    private Level level;

    @Before
    public void newLevel() throws Exception {
        level = run(() -> new Level(null, game()));
    }

    @After
    public void clear() throws Exception {
        run(() -> {
            level.restart();
            LevelStorage.basePath = "levels/";
            return null;
        });
    }

    /** Loads the file and waits until it has added the given number of objects. */
    private List<LevelObject> load(int index, int baseY, int count) throws Exception {
        run(() -> {
            // baseY is added to each line's y for this load: Glass at 1650 with 700 becomes 2350.
            level.getStorage().setBaseY(baseY);
            level.getStorage().loadLevel(index);
            return null;
        });
        // Polls for up to 600 frames and then allows three more, because loading adds objects over
        // later frames.
        for (int i = 0; i < 600 && run(() -> level.getChildren().size) < count; i++) frames(1);
        frames(3);
        return run(() -> {
            List<LevelObject> objects = new ArrayList<>();
            // The cast assumes the level holds only LevelObjects, which holds here because the
            // level was built just for this test.
            for (Actor actor : level.getChildren()) objects.add((LevelObject) actor);
            return objects;
        });
    }

    private static String describe(List<LevelObject> objects) {
        StringBuilder text = new StringBuilder();
        for (LevelObject o : objects)
            text.append(o.getClass().getSimpleName()).append(':').append(o.getY()).append(" angle>").append(o.angle)
                    .append(",width>").append(o.width).append(",getFrom>").append(o.getFrom).append(",infRotate>").append(o.infRotate).append('\n');
        return text.toString();
    }

    @Test
    public void eachLineBecomesAnObjectAtItsPlaceWithItsPropertiesAndTheOffsetLastsOneLoad() throws Exception {
        String first = describe(load(1, 700, 6));
        // The launcher's actor is the 160-wide ring around its point, 1250 + 700.
        assertEquals("Bullet:1870.0 angle>0.0,width>70.0,getFrom>-1.0,infRotate>-1.0\n"
                + "Glass:2350.0 angle>0.0,width>648.0,getFrom>-1.0,infRotate>-1.0\n"
                + "GlassQuad:2650.0 angle>0.0,width>100.0,getFrom>1.0,infRotate>-1.0\n"
                + "Plank:3000.0 angle>10.0,width>645.0,getFrom>-1.0,infRotate>-1.0\n"
                + "Border:3200.0 angle>0.0,width>15.0,getFrom>-1.0,infRotate>-1.0\n"
                + "GlassTriangle:3450.0 angle>0.0,width>100.0,getFrom>-1.0,infRotate>1.0\n", first);
        // The level is emptied before the second load, so its children are only that load's
        // objects.
        run(() -> {
            level.restart();
            return null;
        });
        // Loading with an offset of 0 puts the Glass back at 1650, so the earlier offset of 700
        // did not carry over.
        assertEquals(1650, load(1, 0, 6).get(1).getY(), 0);
    }

    @Test
    public void unknownClassesAndPropertiesDropTheirLineAPropertyWithoutValueIsSkippedAndAnUnendedLastLineIsLost() throws Exception {
        run(() -> LevelStorage.basePath = "testlevels/");
        // Of the lines in testlevels/1.l, only these two become objects.
        assertEquals("Glass:200.0 angle>5.0,width>150.0,getFrom>-1.0,infRotate>-1.0\n"
                + "Plank:400.0 angle>0.0,width>645.0,getFrom>-1.0,infRotate>-1.0\n", describe(load(1, 0, 2)));
    }

    @Test
    public void aLineThatCantBeReadIsSkippedAndAMissingEditedFileLeavesTheLoaderFree() throws Exception {
        run(() -> LevelStorage.basePath = "testlevels/");
        assertEquals("Glass:200.0 angle>0.0,width>150.0,getFrom>-1.0,infRotate>-1.0\n", describe(load(2, 0, 1)));
        run(() -> {
            level.restart();
            LevelStorage.basePath = "levels/";
            // Loading level 99 from the edit folder finds no file. The next load must still
            // complete, showing the loader is not left busy.
            level.getStorage().initEditFolder();
            level.getStorage().loadLevel(99);
            return null;
        });
        frames(5);
        assertFalse(load(1, 0, 1).isEmpty());
    }

    @Test
    public void aPublicFieldWithoutTheMarkerStopsTheSpawn() throws Exception {
        assertThrows(NullPointerException.class,
                () -> level.getStorage().spawnObject("Plank", 0, 0, "Plank:0,0:defaultWidth>5".split(":")));
        frames(2);
        // The failed spawn adds nothing to the level, even after two frames.
        assertEquals(0, (int) run(() -> level.getChildren().size));
    }
}
