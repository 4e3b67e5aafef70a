/*
 * Checks the main menu's exit dialog, which the back key opens. "No" restores the menu. "Yes"
 * calls Gdx.app.exit, which is caught here. A dialog opened while the offer is still sliding in
 * must leave the shop usable afterwards. One game, started in startGame, serves both tests.
 */
package me.minono.startup;

import static me.minono.startup.GameFixture.*;
import static me.minono.startup.RunSteps.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

import me.minono.startup.core.ShopScreen;

/** J14: the back key in the main menu asks whether to leave the game. */
public class MenuExitTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameFixture.start();
    }

    @Test
    public void theBackKeyInTheMenuAsksToLeaveNoReturnsAndYesExits() throws Exception {
        assertTrue(run(RunSteps::atMainMenu));
        ShopScreen menu = game().getScreen(ShopScreen.class);
        Actor dialog = field(menu, "exitDialog");
        backKey();
        // While the dialog shows, the toolbar is taken off the stage, and "no" puts it back.
        assertTrue(run(() -> dialog.getStage() != null && menu.getToolbar().getStage() == null));
        tap(field(dialog, "noButton"));
        assertTrue(run(() -> dialog.getStage() == null && menu.getToolbar().getStage() != null));
        backKey();
        boolean[] exited = {false};
        run(() -> {
            Application app = Gdx.app;
            // Stands in for the application only for this touch, so that "yes" does not end the shared game.
            Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                    (proxy, method, args) -> method.getName().equals("exit") ? exited[0] = true : method.invoke(app, args));
            try {
                touch(field(dialog, "yesButton"));
            } finally {
                Gdx.app = app;
            }
            return null;
        });
        assertTrue(exited[0]);
        // Since exit was only recorded, the dialog is still up, and "no" closes it to restore the
        // menu.
        tap(field(dialog, "noButton"));
        assertTrue(run(RunSteps::atMainMenu));
    }

    @Test
    public void theOfferTakenOffMidSlideByTheBackKeyComesBackInPlace() throws Exception {
        assertTrue(run(RunSteps::atMainMenu));
        ShopScreen menu = game().getScreen(ShopScreen.class);
        for (int i = 0; i < 2; i++) { // the second time the offer is still sliding in
            backKey();
            tap(field(field(menu, "exitDialog"), "noButton"));
        }
        // Opening the market and closing the shop after the two dialogs shows that the offer came
        // back in place and still works.
        ShopTest.openMarket();
        assertTrue(run(() -> menu.getMarketPanel().getStage() != null));
        ShopTest.closeShop();
        assertTrue(run(RunSteps::atMainMenu));
    }
}
