package me.minono.startup;

import static me.minono.startup.GameFixture.*;
import static me.minono.startup.MenuButtonsTest.arrow;
import static me.minono.startup.MenuButtonsTest.rocket;
import static me.minono.startup.ShopTest.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Unlocks;
import me.minono.startup.menu.LevelCard;
import me.minono.startup.menu.RocketBuyButton;

/** Purchases through the services stand-in: unpaid unless the test itself switches it to paid. */
public class PurchaseTest {

    static boolean unlocked(String key) throws Exception {
        return run(() -> GameState.getInstance().preferences.isUnlocked(key));
    }

    static int pref(String key) throws Exception {
        return run(() -> GameState.getInstance().preferences.getInteger(key));
    }

    /** Billing back to unpaid, the purchases taken back, and the main menu shown anew. */
    static void undo(String... keys) throws Exception {
        services().setPaid(false);
        ballCount(1);
        run(() -> {
            // Unlocks are stored under their key with the unlocked_ prefix, and removing them
            // takes the purchase back.
            for (String key : keys) Gdx.app.getPreferences("stup").remove("unlocked_" + key);
            Gdx.app.getPreferences("stup").flush();
            // Showing the shop overlay again brings the main menu back after the purchases are
            // undone.
            game().showOverlay(shop().getClass());
            return null;
        });
    }

    @Test
    public void withBillingUnpaidNothingUnlocks() throws Exception {
        menu();
        int ballCount = run(() -> GameState.ballCount), magnets = run(() -> GameState.magnetBalls);
        openShop();
        Actor card = card(2);
        tap(card); // 3 shots
        frames(3);
        // Unpaid, the card stays the same actor, so nothing replaced it.
        assertSame(card, card(2));
        tap(card(0)); // the magnet card, then its pack of 3
        tap(card(0));
        frames(3);
        assertEquals(magnets, (int) run(() -> GameState.magnetBalls));
        closeShop();
        openMarket();
        tap(card(0)); // no ads
        tap(card(1)); // no ads and error chance
        frames(3);
        // Five market cards remain, so neither no-ads purchase changed the list.
        assertEquals(5, cards());
        closeShop();
        for (String key : Unlocks.listAll()) assertFalse(key, unlocked(key));
        assertEquals(ballCount, (int) run(() -> GameState.ballCount));
        menu();
    }

    @Test
    public void rocketFiveIsBoughtAndChosen() throws Exception {
        menu();
        try {
            // Four forward arrows reach rocket 5, the one for sale.
            for (int i = 0; i < 4; i++) arrow(1);
            RocketBuyButton buy = child(shop().getMainPanel(), RocketBuyButton.class, 0);
            tap(buy);
            frames(3);
            // Unpaid, the rocket stays locked and its buy button stays on stage.
            assertFalse(unlocked(Unlocks.rocket) || buy.getStage() == null);
            services().setPaid(true);
            tap(buy);
            // Paid, the buy button leaves the stage once the purchase completes.
            until(() -> buy.getStage() == null);
            assertTrue(unlocked(Unlocks.rocket));
            assertEquals(5, rocket());
        } finally {
            undo(Unlocks.rocket);
            // Four backward arrows return the carousel to rocket 1.
            for (int i = 0; i < 4; i++) arrow(0);
        }
        assertEquals(1, rocket());
        menu();
    }

    @Test
    public void boughtShotsAreChosenAndTheirCardTogglesLikeAnOwnedOne() throws Exception {
        menu();
        try {
            openShop();
            services().setPaid(true);
            tap(card(3)); // 4 shots
            // The paid 4-shots card sets ballCount to 4 and stores it under count_ball.
            until(() -> GameState.ballCount == 4);
            assertTrue(unlocked(Unlocks.shoots4));
            assertEquals(4, pref("count_ball"));
            assertTrue(run(() -> ((LevelCard) shop().getMarketPanel().getChildren().get(3)).isSelected()));
            // A second tap on the owned, selected card deselects it and drops count_ball back to
            // 1.
            tap(card(3));
            assertEquals(1, pref("count_ball"));
            closeShop();
        } finally {
            undo(Unlocks.shoots4);
        }
        menu();
    }

    @Test
    public void aMagnetPackAddsMagnetsAndUnlocksNothing() throws Exception {
        menu();
        int magnets = run(() -> GameState.magnetBalls);
        try {
            openPacks();
            services().setPaid(true);
            tap(card(1)); // 7 magnets
            // A pack of 7 adds 7 * 16 magnet balls to GameState and to mag_ball.
            until(() -> GameState.magnetBalls == magnets + 7 * 16);
            assertEquals(magnets + 7 * 16, pref("mag_ball"));
            assertNotNull(run(() -> game().getScreen(GameScreen.class).getMagnetButton().getStage()));
            // Magnet packs only add to the counter and leave their unlock key unset.
            assertFalse(unlocked(Unlocks.magneto7));
            closeShop();
        } finally {
            // The magnet count is put back first, since undo does not touch it.
            magnets(magnets);
            undo();
        }
        menu();
    }

    @Test
    public void theMarketSellsNoAdsThenTheErrorChanceWithFourShots() throws Exception {
        menu();
        try {
            openMarket();
            services().setPaid(true);
            tap(card(0)); // no ads: the list turns to the error chance offers
            // After no ads, the market list changes to four children, the error chance offers.
            until(() -> shop().getMarketPanel().getChildren().size == 4);
            assertTrue(unlocked(Unlocks.noAds));
            tap(card(1)); // error chance and 4 shots
            until(() -> shop().getMarketPanel().getStage() == null);
            assertTrue(unlocked(Unlocks.errorChance) && unlocked(Unlocks.shoots4));
            // After the error chance purchase, the gift panel is no longer shown.
            assertNull(run(() -> shop().getGiftPanel().getStage()));
            run(() -> {
                game().showOverlay(shop().getClass());
                return null;
            });
            // With no ads owned, the reopened menu shows no banner.
            assertFalse(services().isBannerShown());
            openShop();
            tap(card(3)); // the 4 shots card is owned: it toggles
            assertEquals(4, pref("count_ball"));
            closeShop();
        } finally {
            // chanceQuad is removed too, in case this purchase set it as well.
            undo(Unlocks.noAds, Unlocks.chanceQuad, Unlocks.errorChance, Unlocks.shoots4);
        }
        // With the purchases undone, the gift panel is back on stage.
        assertTrue(run(() -> shop().getGiftPanel().getStage() != null));
        menu();
    }
}
