/*
 * Checks GameContext's screen switching and back-key routing by recording each show, hide and back
 * press of three registered screens in a shared list. Further tests check the service and
 * component lookups and that Preferences keeps values and unlocks across instances of the same
 * name.
 */
package me.minono.engine.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.List;

import me.minono.engine.storage.Preferences;
import me.minono.startup.GameFixture;
import org.junit.Test;

public class GameContextTest {
    /**
     * Static so every screen instance appends to the same list; cleared at the start of the test
     * that reads it.
     */
    static final List<String> events = new ArrayList<>();

    /**
     * Distinct subclasses give distinct keys in the context's class map, so Second and Menu can be
     * registered beside First.
     */
    static class First extends Screen {
        First(GameContext context) {
            // Every screen here uses a 1080 by 1920 FitViewport.
            super(new FitViewport(1080, 1920), context);
        }

        @Override
        public void show(GameContext context) {
            super.show(context);
            // The label comes from the runtime class, so Second and Menu record their own names.
            events.add(getClass().getSimpleName() + (context == null ? " hidden" : " shown"));
        }

        @Override
        public void onBackPressed() {
            events.add(getClass().getSimpleName() + " back");
        }
    }

    static class Second extends First {
        Second(GameContext context) {
            super(context);
        }
    }

    static class Menu extends First {
        Menu(GameContext context) {
            super(context);
        }
    }

    @Test
    public void screensSwitchWithTheirOverlayAndTheBackKeyReachesTheTop() throws Exception {
        GameFixture.run(() -> {
            events.clear();
            GameContext context = new GameContext();
            context.addScreen(new First(context));
            context.addScreen(new Second(context));
            context.addScreen(new Menu(context));
            context.setScreen(First.class);
            context.showOverlay(Menu.class);
            assertSame(context.getScreen(Menu.class), context.getOverlay());
            // render must run before each key press, since it rebuilds the multiplexer to match
            // the overlay as it stands now.
            context.render();
            // The overlay is on top here, so Menu records the back press, not First.
            context.input.keyDown(Input.Keys.BACK);
            context.hideOverlay();
            assertNull(context.getOverlay());
            context.render();
            // With the overlay gone, the back key reaches First.
            context.input.keyDown(Input.Keys.BACK);
            // Gives "First hidden" then "Second shown"; hideOverlay does nothing since no overlay
            // is left.
            context.setScreen(Second.class);
            assertSame(context.getScreen(Second.class), context.getCurrentScreen());
            assertEquals(First.class, context.getPreviousScreen());
            assertEquals(List.of("First shown", "Menu shown", "Menu back", "Menu hidden", "First back",
                    "First hidden", "Second shown"), events);
            return null;
        });
    }

    @Test
    public void servicesAndComponentsAreFound() {
        // Runs outside GameFixture.run, since nothing here calls into Gdx.
        GameContext context = new GameContext();
        context.putService("ad_util", "services");
        context.addComponent(new StringBuilder("music"));
        assertEquals("services", context.getObject("ad_util"));
        // A StringBuilder is a CharSequence, so the first-match lookup by type finds it; Integer
        // matches nothing and gives null.
        assertEquals("music", context.getComponent(CharSequence.class).toString());
        assertNull(context.getComponent(Integer.class));
    }

    @Test
    public void preferencesAreKeptAndNothingIsUnlockedUntilSet() throws Exception {
        GameFixture.run(() -> {
            Preferences preferences = new Preferences("framework-test");
            assertFalse(preferences.isUnlocked("no_ads"));
            preferences.putInteger("prog_level", 46);
            preferences.unlock("no_ads");
            preferences.flush();
            // A second object over the same name reads what the first one flushed.
            Preferences again = new Preferences("framework-test");
            assertEquals(46, again.getInteger("prog_level"));
            assertTrue(again.isUnlocked("no_ads"));
            return null;
        });
    }
}
