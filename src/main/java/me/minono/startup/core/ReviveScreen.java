/*
 * Pause screen over a run: show adds the pause menu, the banner unless noAds is unlocked, and the
 * current level number. A null context removes the menu and hides the banner.
 */
package me.minono.startup.core;

import com.badlogic.gdx.graphics.Color;

import me.minono.engine.screen.GameContext;
import me.minono.engine.screen.Screen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Unlocks;
import me.minono.startup.panels.LevelCounter;
import me.minono.startup.panels.PauseMenu;

public class ReviveScreen extends Screen {
    private final LevelCounter scorePanel;
    private final PauseMenu pauseMenu;
    private AdManager adUtil;

    public ReviveScreen(GameContext context) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(1080.0F, 1920.0F), context);
        setBackground(new Color(-1445071873));
        scorePanel = new LevelCounter();
        addActor(scorePanel);
        adUtil = (AdManager) context.getObject("ad_util");
        // Created once and attached only while this screen is showing.
        pauseMenu = new PauseMenu(context);
    }

    @Override
    public void show(GameContext context) {
        super.show(context);
        if (context != null) {
            addActor(pauseMenu);
            if (!GameState.getInstance().preferences.isUnlocked(Unlocks.noAds)) {
                adUtil.showBanner();
            }
            // Progress divided by 23 with integer division gives the level shown, e.g. 69 gives 3.
            scorePanel.setLevel(context.getScreen(GameScreen.class).getLevelManager().getProgress() / 23);
            return;
        }
        pauseMenu.remove();
        adUtil.hideBanner();
    }

    public PauseMenu getPauseMenu() {
        return pauseMenu;
    }

    @Override
    public void onBackPressed() {
        // Back closes the pause dialog and resumes on GameScreen.
        pauseMenu.getDialog().remove();
        getContext().setScreen(GameScreen.class);
    }
}
