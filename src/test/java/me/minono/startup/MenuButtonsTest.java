/*
 * Taps the main menu's rocket carousel and its score, rate and help buttons, then checks the
 * chosen rocket, the leaderboard count, the store URI that gets opened and the help screen's
 * lifetime. Actors are reached through child(...) and shop() from ShopTest, and waits go through
 * until(...). arrow and rocket are reused by PurchaseTest. Global state changed here, maxProgress
 * and Gdx.net, is put back in finally blocks.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.*;
import static me.minono.startup.ShopTest.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import me.minono.startup.core2.GameState;
import me.minono.startup.menu.ArrowButton;
import me.minono.startup.menu.HelpButton;
import me.minono.startup.menu.RateButton;
import me.minono.startup.menu.ScoreButton;
import me.minono.startup.panels.HelpScreen;
import me.minono.startup.panels.RocketSelector;

/** The main menu's carousel and buttons. */
public class MenuButtonsTest {

    /** Taps an arrow of the carousel and waits for the slide to end. */
    static void arrow(int side) throws Exception {
        // side is the index among the carousel's ArrowButton children; the tests use 1 to move
        // forward and 0 to move back.
        RocketSelector selector = shop().getMainPanel();
        tap(child(selector, ArrowButton.class, side));
        // The slide is over once no child of the selector has actions left, so the next step sees
        // the settled rocket.
        until(() -> {
            for (Actor actor : selector.getChildren()) if (actor.hasActions()) return false;
            return true;
        });
    }

    static int rocket() throws Exception {
        // The chosen rocket as stored under the preferences key rocket.
        return run(() -> GameState.getInstance().preferences.getInteger("rocket"));
    }

    @Test
    public void theCarouselKeepsAnUnlockedRocketAndPausesPlayOnALockedOne() throws Exception {
        menu();
        int time = run(() -> GameState.maxProgress);
        try {
            // 199 * 23 is the progress of level 199, one level short of unlocking rocket 2, so the
            // stored choice stays at 1 while the carousel shows the locked rocket.
            run(() -> GameState.maxProgress = 199 * 23);
            arrow(1);
            assertEquals(1, rocket());
            tap(run(() -> shop().getPlayButton()));
            menu(); // Play is paused: no run starts
            arrow(0);
            // 200 * 23 reaches the unlock, so the same arrow now stores rocket 2.
            run(() -> GameState.maxProgress = 200 * 23);
            arrow(1);
            assertEquals(2, rocket());
            arrow(0);
            assertEquals(1, rocket());
        } finally {
            run(() -> GameState.maxProgress = time);
        }
    }

    @Test
    public void theScoreButtonShowsTheLeaderboard() throws Exception {
        menu();
        int shown = services().getLeaderboardShown();
        tap(child(shop().getMainPanel().getButtonGroup(), ScoreButton.class, 0));
        assertEquals(shown + 1, services().getLeaderboardShown());
    }

    @Test
    public void theRateButtonOpensTheStorePage() throws Exception {
        menu();
        List<Object> opened = new ArrayList<>();
        Net net = run(() -> Gdx.net);
        // The proxy records the argument of each openURI call, so no real browser is asked to open
        // the page.
        run(() -> Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
                (proxy, method, args) -> method.getName().equals("openURI") && opened.add(args[0])));
        try {
            tap(child(shop().getMainPanel().getButtonGroup(), RateButton.class, 0));
        } finally {
            // Restored in finally, so a failing tap cannot leave the proxy installed for other
            // tests.
            run(() -> Gdx.net = net);
        }
        // Exactly one URI must have been opened, and it must be the store page.
        assertEquals(List.of("https://play.google.com/store/apps/details?id=me.minono.startup"), opened);
    }

    @Test
    public void theHelpButtonShowsHowToPlayUntilItsCloseButtonOrTheBackKey() throws Exception {
        menu();
        Actor help = child(shop().getMainPanel().getButtonGroup(), HelpButton.class, 0);
        tap(help);
        HelpScreen helpScreen = child(shop().getStage().getRoot(), HelpScreen.class, 0);
        assertNotNull(helpScreen);
        assertNull(run(() -> shop().getMainPanel().getStage()));
        // The background texture is read by reflection so its GL handle can be checked after the
        // screen closes.
        Field background = HelpScreen.class.getDeclaredField("background");
        background.setAccessible(true);
        Texture white = run(() -> (Texture) background.get(helpScreen));
        tap(child(helpScreen, Actor.class, 0));
        assertNull(run(() -> helpScreen.getStage()));
        assertEquals(0, (int) run(white::getTextureObjectHandle)); // released on close
        menu();
        tap(help);
        // The second opening is closed with the back key instead of the close button.
        back();
        assertNull(run(() -> helpScreen.getStage()));
        menu();
    }
}
