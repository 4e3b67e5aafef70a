/*
 * Starts the shared game fixture and asserts it recorded the main menu as shown at start.
 */
package me.minono.startup;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void afterTheSplashTheMainMenuIsShownOverTheGameWorld() throws Exception {
        GameFixture.start();
        assertTrue(GameFixture.menuShownAtStart);
    }
}
