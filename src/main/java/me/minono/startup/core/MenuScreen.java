/*
 * Decides what follows a finished run. show adds the continue offer when a rewarded video is ready
 * or errorChance is unlocked, and the rocket has lives left; otherwise it calls startGame at once.
 * startGame either continues the run (retry) or resets and reopens GameScreen with the shop
 * overlay.
 */
package me.minono.startup.core;

import com.badlogic.gdx.graphics.Color;

import me.minono.engine.screen.GameContext;
import me.minono.engine.screen.Screen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Unlocks;
import me.minono.startup.panels.FullGameOffer;

public class MenuScreen extends Screen {
    private final FullGameOffer continueOffer;
    private final AdManager adUtil;
    private boolean retry;

    private void showContinueOffer(int lives) {
        addActor(continueOffer);
        continueOffer.getPanel().setCount(lives);
    }

    public MenuScreen(GameContext context) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(1080.0F, 1920.0F), context);
        setBackground(new Color(-1445071873));
        adUtil = (AdManager) context.getObject("ad_util");
        continueOffer = new FullGameOffer(this, adUtil);
    }

    @Override
    public void show(GameContext context) {
        super.show(context);
        if (context != null) {
            if (!GameState.getInstance().preferences.isUnlocked(Unlocks.noAds)) {
                adUtil.showBanner();
            }
            // Cleared on every show, so setRetry must be called after show and before startGame
            // for the run to continue.
            retry = false;
            if (adUtil.isVideoLoaded() || GameState.getInstance().preferences.isUnlocked(Unlocks.errorChance)) {
                // Lives come from the rocket held by GameScreen, and the count is shown on the
                // offer panel.
                int lives = context.getScreen(GameScreen.class).getPlayer().getLives();
                if (lives > 0) {
                    showContinueOffer(lives);
                } else {
                    startGame(true);
                }
            } else {
                startGame(true);
            }
        } else {
            // A null context hides the banner shown earlier.
            adUtil.hideBanner();
        }
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void startGame(boolean resetLevel) {
        if (retry) {
            openGame();
        } else {
            if (GameState.getInstance().preferences.getInteger("rocket", 1) == 5) {
                // Undoes the doubling that GameScreen.startRun applied for rocket choice 5.
                GameScreen.speed /= 2f;
            }
            GameContext context = getContext();
            if (context != null) {
                context.getScreen(GameScreen.class).getLevelManager().restart();
                continueOffer.remove();
                context.getScreen(ShopScreen.class).getToolbar().showEnd();
                context.getScreen(GameScreen.class).reset();
                // Progress past 23 is pulled back to 23 and saved under l_level, e.g. 50 becomes
                // 23; at 23 or below it is kept.
                if (resetLevel && GameState.levelProgress > 23) {
                    GameState.getInstance().preferences.putInteger("l_level", 23);
                    GameState.levelProgress = 23;
                    GameState.getInstance().preferences.flush();
                }
                context.setScreen(GameScreen.class);
                context.showOverlay(ShopScreen.class);
            }
        }
    }

    public void openGame() {
        GameContext context = getContext();
        // GameScreen becomes the current screen before continueRun resumes the run there.
        context.setScreen(GameScreen.class);
        context.getScreen(GameScreen.class).continueRun();
    }
}
