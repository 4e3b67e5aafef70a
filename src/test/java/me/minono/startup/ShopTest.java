/*
 * Tests of the shop overlay reached from the main menu: opening and closing the market, the
 * shots-per-throw card, magnet packs and their help, rewarded videos, and the offer from the menu
 * and from the pause screen. Helpers find screens and children through the fixture's run and tap
 * actors the way a player would. Stock setters write GameState and the preferences together so the
 * live and saved values agree. Each test begins and ends with menu() to prove the game is back at
 * the main menu, and tests that change counts restore them in finally blocks.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;


import org.junit.Test;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.menu.BallShowcase;
import me.minono.startup.menu.CloseButton;
import me.minono.startup.menu.FreeBallsPanel;
import me.minono.startup.menu.HelpButton;
import me.minono.startup.menu.NoAdsButton;
import me.minono.startup.panels.HelpScreen;
import me.minono.startup.panels.PauseMenu;

/** The shop's jobs from the main menu, with billing unpaid. */
public class ShopTest {

    static ShopScreen shop() {
        return game().getScreen(ShopScreen.class);
    }

    /** Starts at the main menu: the menu overlay over the game world, with the carousel shown. */
    static void menu() throws Exception {
        // The main menu means the world screen is current, the shop is its overlay and the main
        // panel is on stage.
        assertTrue(run(() -> game().getCurrentScreen() instanceof GameScreen && game().getOverlay() == shop()
                && shop().getMainPanel().getStage() != null));
    }

    /** The n-th child of the group that is of the type. */
    static <T extends Actor> T child(Group group, Class<T> type, int n) throws Exception {
        return run(() -> {
            int i = 0;
            // i counts only matching children, so n = 1 returns the second child of the type; null
            // when there are fewer.
            for (Actor actor : group.getChildren()) if (type.isInstance(actor) && i++ == n) return type.cast(actor);
            return null;
        });
    }

    static Actor card(int index) throws Exception {
        // Cards are the market panel's children in order; an index past the end throws.
        return run(() -> shop().getMarketPanel().getChildren().get(index));
    }

    static int cards() throws Exception {
        return run(() -> shop().getMarketPanel().getChildren().size);
    }

    /** Sets the magnets in stock (16 a magnet), or the shots per throw, as the shop saves them. */
    static void magnets(int magnetBalls) throws Exception {
        run(() -> {
            // The assignment's value is returned so that run has a result.
            GameState.getInstance().preferences.putInteger("mag_ball", magnetBalls);
            return GameState.magnetBalls = magnetBalls;
        });
    }

    static void ballCount(int ballCount) throws Exception {
        run(() -> {
            GameState.getInstance().preferences.putInteger("count_ball", ballCount);
            return GameState.ballCount = ballCount;
        });
    }

    static void back() throws Exception {
        run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
    }

    static void openShop() throws Exception {
        tap(child(shop().getMainPanel().getButtonGroup(), BallShowcase.class, 0));
    }

    /** Closes the shop with its own close button. */
    static void closeShop() throws Exception {
        tap(child(shop().getMarketPanel(), CloseButton.class, 0));
        // Tapping starts the close; the market panel leaves the stage only later.
        until(() -> shop().getMarketPanel().getStage() == null);
    }

    /** Opens the market from the main menu's offer, once it has slid in. */
    static void openMarket() throws Exception {
        Actor offer = run(() -> shop().getGiftPanel());
        // The tap waits until the offer's slide-in actions have finished.
        until(() -> !offer.hasActions());
        tap(offer);
    }

    static void openPacks() throws Exception {
        openShop();
        tap(card(0));
        // The pack view is ready once the market panel's last child is a FreeBallsPanel.
        until(() -> shop().getMarketPanel().getChildren().peek() instanceof FreeBallsPanel);
    }

    @Test
    public void theBallShowcaseOpensTheShopAndItsButtonOrTheBackKeyClosesIt() throws Exception {
        menu();
        openShop();
        assertTrue(run(() -> shop().getMarketPanel().getStage() != null && shop().getMainPanel().getStage() == null));
        assertEquals(6, cards()); // magnets, 2, 3, 4 and 5 shots, close
        closeShop();
        menu();
        openShop();
        // The Back key closes the shop just as the close button does.
        back();
        until(() -> shop().getMarketPanel().getStage() == null);
        menu();
    }

    @Test
    public void twoShotsUnlockAtLevel300AndTheCardTogglesTheShotsPerThrow() throws Exception {
        menu();
        // Saved here and restored in finally, even if an assertion fails.
        int maxProgress = run(() -> GameState.maxProgress), ballCount = run(() -> GameState.ballCount);
        try {
            ballCount(1);
            // 299 * 23 is one level short, so tapping the card leaves the count at 1.
            run(() -> GameState.maxProgress = 299 * 23);
            openShop();
            tap(card(1));
            assertEquals(1, (int) run(() -> GameState.ballCount));
            run(() -> GameState.maxProgress = 300 * 23);
            // At 300 * 23 the card works, toggling between 1 and 2 and saving the choice under
            // count_ball.
            tap(card(1));
            assertEquals(2, (int) run(() -> GameState.getInstance().preferences.getInteger("count_ball")));
            assertEquals(2, (int) run(() -> GameState.ballCount));
            tap(card(1));
            assertEquals(1, (int) run(() -> GameState.getInstance().preferences.getInteger("count_ball")));
            closeShop();
        } finally {
            run(() -> GameState.maxProgress = maxProgress);
            ballCount(ballCount);
        }
        menu();
    }

    @Test
    public void theMagnetCardShowsThePacksAndTheirHelp() throws Exception {
        menu();
        openPacks();
        assertEquals(6, cards()); // 3, 7, 14 and 100 magnets, close, free magnets
        HelpButton help = run(() -> shop().getMarketPanel().getMagnetHelpButton());
        // The help screen hides the market panel and its button; tapping its first child closes it
        // and shows both again.
        tap(help);
        HelpScreen helpScreen = child(shop().getStage().getRoot(), HelpScreen.class, 0);
        assertNotNull(helpScreen);
        assertFalse(run(() -> shop().getMarketPanel().isVisible() || help.isVisible()));
        tap(child(helpScreen, Actor.class, 0));
        assertTrue(run(() -> helpScreen.getStage() == null && shop().getMarketPanel().isVisible() && help.isVisible()));
        closeShop();
        // Closing the shop also takes the help button off stage.
        assertNull(run(() -> help.getStage()));
        menu();
    }

    @Test
    public void twentyRewardedVideosGiveTenMagnetsOnTheGameScreen() throws Exception {
        menu();
        int magnets = run(() -> GameState.magnetBalls);
        try {
            run(() -> GameState.freeBalls = 7); // one video left of the twenty
            openPacks();
            tap(card(5));
            // Ten magnets at 16 each add 160 to the stock.
            until(() -> GameState.magnetBalls == magnets + 10 * 16);
            assertEquals(140, (int) run(() -> GameState.getInstance().preferences.getInteger("free_ball")));
            assertEquals(magnets + 160, (int) run(() -> GameState.getInstance().preferences.getInteger("mag_ball")));
            assertNotNull(run(() -> game().getScreen(GameScreen.class).getMagnetButton().getStage()));
            // The market goes back to six cards before it is closed.
            until(() -> shop().getMarketPanel().getChildren().size == 6);
            closeShop();
            // Back at the menu, the magnet button is off the world screen again.
            assertNull(run(() -> game().getScreen(GameScreen.class).getMagnetButton().getStage()));
        } finally {
            magnets(magnets);
            run(() -> GameState.freeBalls = 140);
        }
        menu();
    }

    @Test
    public void theMarketOpensFromTheMenuOfferAndFromThePauseScreen() throws Exception {
        menu();
        openMarket();
        assertEquals(5, cards()); // no ads, no ads + error chance, with 4 shots, with 5 shots, close
        closeShop();
        menu();

        // Second path: start a run and pause it to reach the revive screen's pause menu.
        tap(run(() -> shop().getPlayButton()));
        until(() -> game().getOverlay() == null);
        tap(run(() -> game().getScreen(GameScreen.class).getPauseButton()));
        PauseMenu pause = run(() -> game().getScreen(ReviveScreen.class).getPauseMenu());
        assertTrue(run(() -> game().getCurrentScreen() instanceof ReviveScreen));
        tap(child(pause, Actor.class, 4)); // the offer area
        // Here the shop becomes the current screen, not an overlay.
        assertTrue(run(() -> game().getCurrentScreen() == shop() && shop().getMarketPanel().getStage() != null));
        assertEquals(5, cards());
        closeShop();
        // Closing returns to the revive screen it was opened from.
        assertTrue(run(() -> game().getCurrentScreen() instanceof ReviveScreen));
        tap(child(pause, Actor.class, 3)); // exit to the menu
        // If a dialog appears, its first child is tapped to go on.
        if (run(() -> pause.getDialog().getStage() != null)) tap(child(pause.getDialog(), Actor.class, 0));
        until(() -> game().getOverlay() == shop());
        menu();
    }

    @Test
    public void theOfferBuiltWithoutAScreenOpensTheMarketOnClick() throws Exception {
        menu();
        // The offer is built with a null screen and still opens the market.
        NoAdsButton offer = run(() -> new NoAdsButton(null));
        run(() -> {
            ((ActorGestureListener) offer.getListeners().first()).touchDown(null, 0, 0, 0, 0);
            return null;
        });
        assertTrue(run(() -> game().getCurrentScreen() == shop() && shop().getMarketPanel().getStage() != null));
        closeShop();
        run(() -> {
            // Clears the background and restores the world screen with the shop overlay, the state
            // that menu() checks.
            shop().setBackground(null);
            game().setScreen(GameScreen.class);
            game().showOverlay(ShopScreen.class);
            return null;
        });
        menu();
    }
}
