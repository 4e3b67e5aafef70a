package me.minono.startup.core;

import com.badlogic.gdx.graphics.Color;

import me.minono.engine.screen.GameContext;
import me.minono.engine.screen.Screen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Unlocks;
import me.minono.startup.menu.HelpButton;
import me.minono.startup.menu.NoAdsButton;
import me.minono.startup.panels.ExitDialog;
import me.minono.startup.panels.HelpScreen;
import me.minono.startup.panels.ResultPanel;
import me.minono.startup.panels.RocketSelector;
import me.minono.startup.panels.ShopPanel;

public class ShopScreen extends Screen {
    private final HelpScreen purchasePanel;
    private final ExitDialog dialogPanel;
    private final RocketSelector mainPanel;
    private final ResultPanel toolbar;
    private final ShopPanel marketPanel;
    private final AdManager adUtil;
    private NoAdsButton giftPanel;
    private boolean shopOpen;

    public ShopScreen(GameContext context) {
        super(new com.badlogic.gdx.utils.c.b(1080.0F, 1920.0F + GameState.timeScale), context);
        mainPanel = new RocketSelector(context);
        marketPanel = new ShopPanel(this);
        adUtil = (AdManager) context.getObject("ad_util");
        dialogPanel = new ExitDialog(this, false);
        purchasePanel = new HelpScreen(this);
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
                    giftPanel.a();
                }
            } else {
                mainPanel.c(giftPanel);
                giftPanel.d(0);
            }
            addActor(mainPanel);
            if (!GameState.getInstance().preferences.isUnlocked(Unlocks.noAds)) {
                adUtil.showBanner();
            }
        } else {
            adUtil.hideBanner();
            mainPanel.a();
        }
    }

    public void openMarket() {
        toolbar.a();
        mainPanel.a();
        addActor(marketPanel);
        toolbar.reset();
    }

    public void openMarketTab() {
        marketPanel.setShopType(ShopPanel.ShopType.SHOP_MARKET);
        openMarket();
        toolbar.reset();
    }

    public void openPurchase(HelpButton.HelpMode helpMode) {
        mainPanel.a();
        purchasePanel.setMode(helpMode);
        addActor(purchasePanel);
        toolbar.a();
        toolbar.reset();
    }

    public void setShopOpen(boolean shopOpen) {
        this.shopOpen = shopOpen;
    }

    public void closeMarket() {
        marketPanel.a();
        if (shopOpen) {
            getContext().setScreen(ReviveScreen.class);
            setBackground((Color) null);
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
        if (marketPanel.f() != null && purchasePanel.f() != null) {
            purchasePanel.update();
        } else if (marketPanel.f() != null) {
            marketPanel.update();
        } else if (purchasePanel.f() != null) {
            purchasePanel.update();
        } else {
            resetView();
        }
    }

    public void openDialog() {
        dialogPanel.a();
        addActor(toolbar);
        if (giftPanel != null) {
            mainPanel.c(giftPanel);
        }
    }

    public void closePurchase() {
        purchasePanel.a();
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

    private void resetView() {
        addActor(dialogPanel);
        toolbar.a();
        toolbar.reset();
        if (giftPanel != null) {
            giftPanel.a();
        }
    }
}
