/*
 * Shop and start overlay shown above GameScreen: the rocket selector and result toolbar form its
 * home view. openMarket, openHelp and showExitDialog each swap that view for one panel, and the
 * close methods restore it. Back presses go to whichever panel is attached. The gift button
 * appears only while the noAds or errorChance unlock is missing.
 */
package me.minono.startup.core;

import me.minono.engine.screen.GameContext;
import me.minono.engine.screen.Screen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Unlocks;
import me.minono.startup.menu.HelpButton;
import me.minono.startup.menu.NoAdsButton;
import me.minono.startup.menu.PlayButton;
import me.minono.startup.panels.ExitDialog;
import me.minono.startup.panels.HelpScreen;
import me.minono.startup.panels.ResultPanel;
import me.minono.startup.panels.RocketSelector;
import me.minono.startup.panels.ShopPanel;

public class ShopScreen extends Screen {
    private final HelpScreen helpPanel;
    private final ExitDialog exitDialog;
    private final RocketSelector mainPanel;
    private final ResultPanel toolbar;
    private final ShopPanel marketPanel;
    private final AdManager adUtil;
    private NoAdsButton giftPanel;
    private boolean shopOpen;

    public ShopScreen(GameContext context) {
        // The height includes GameState.extraHeight as it stands when this constructor runs.
        super(new com.badlogic.gdx.utils.viewport.FitViewport(1080.0F, 1920.0F + GameState.extraHeight), context);
        mainPanel = new RocketSelector(context);
        marketPanel = new ShopPanel(this);
        adUtil = (AdManager) context.getObject("ad_util");
        exitDialog = new ExitDialog(this, false);
        helpPanel = new HelpScreen(this);
        // The gift button exists only if an unlock was missing at construction; closeExitDialog
        // and showExitDialog check for null.
        if (!GameState.getInstance().preferences.isUnlocked(Unlocks.noAds) || !GameState.getInstance().preferences.isUnlocked(Unlocks.errorChance)) {
            giftPanel = new NoAdsButton(this);
        }
        toolbar = new ResultPanel(this);
        addActor(toolbar);
    }

    @Override
    public void show(GameContext context) {
        super.show(context);
        if (context != null) {
            if (GameState.getInstance().preferences.isUnlocked(Unlocks.noAds) && GameState.getInstance().preferences.isUnlocked(Unlocks.errorChance)) {
                if (giftPanel != null) {
                    giftPanel.remove();
                }
            } else {
                mainPanel.addActor(giftPanel);
                // Index 0 draws the gift button behind the selector's other children.
                giftPanel.setZIndex(0);
            }
            addActor(mainPanel);
            if (!GameState.getInstance().preferences.isUnlocked(Unlocks.noAds)) {
                adUtil.showBanner();
            }
        } else {
            adUtil.hideBanner();
            mainPanel.remove();
        }
    }

    public void openMarket() {
        toolbar.remove();
        mainPanel.remove();
        addActor(marketPanel);
        toolbar.reset();
    }

    public void openMarketTab() {
        // Sets the market tab before openMarket shows the panel.
        marketPanel.setShopType(ShopPanel.ShopType.SHOP_MARKET);
        openMarket();
        toolbar.reset();
    }

    public void openHelp(HelpButton.HelpMode helpMode) {
        mainPanel.remove();
        helpPanel.setMode(helpMode);
        addActor(helpPanel);
        // Help replaces both the selector and the toolbar; closeHelp restores them.
        toolbar.remove();
        toolbar.reset();
    }

    public void setShopOpen(boolean shopOpen) {
        this.shopOpen = shopOpen;
    }

    public void closeMarket() {
        marketPanel.remove();
        // With shopOpen set, closing goes to ReviveScreen, clears the background and the flag, and
        // re-adds only the toolbar; otherwise the selector and toolbar come back.
        if (shopOpen) {
            getContext().setScreen(ReviveScreen.class);
            setBackground(null);
            shopOpen = false;
            addActor(toolbar);
            return;
        }
        addActor(mainPanel);
        addActor(toolbar);
    }

    public ResultPanel getToolbar() {
        return toolbar;
    }

    public NoAdsButton getGiftPanel() {
        return giftPanel;
    }

    @Override
    public void onBackPressed() {
        // getStage() tells which panels are attached; help takes the back press before the market,
        // and with neither attached the exit dialog opens.
        if (marketPanel.getStage() != null && helpPanel.getStage() != null) {
            helpPanel.update();
        } else if (marketPanel.getStage() != null) {
            marketPanel.update();
        } else if (helpPanel.getStage() != null) {
            helpPanel.update();
        } else {
            showExitDialog();
        }
    }

    public void closeExitDialog() {
        exitDialog.remove();
        addActor(toolbar);
        if (giftPanel != null) {
            // Re-attached without setZIndex, so it lands above the selector's other children,
            // unlike in show.
            mainPanel.addActor(giftPanel);
        }
    }

    public void closeHelp() {
        helpPanel.remove();
        addActor(mainPanel);
        addActor(toolbar);
    }

    public boolean isShopOpen() {
        return shopOpen;
    }

    public ShopPanel getMarketPanel() {
        return marketPanel;
    }

    public RocketSelector getMainPanel() {
        return mainPanel;
    }

    public PlayButton getPlayButton() {
        return getMainPanel().getPlayButton();
    }

    private void showExitDialog() {
        addActor(exitDialog);
        // The toolbar and gift button are hidden while the dialog is up; closeExitDialog brings
        // them back.
        toolbar.remove();
        toolbar.reset();
        if (giftPanel != null) {
            giftPanel.remove();
        }
    }
}
