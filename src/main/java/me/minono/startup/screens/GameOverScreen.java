package me.minono.startup.screens;

import com.badlogic.gdx.f_2;

import me.minono.engine.app.GameContext;
import me.minono.engine.app.Screen;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.LevelStorage;
import me.minono.startup.screens2.LevelSelectPanel;

public class GameOverScreen extends Screen {

    private LevelSelectPanel levelPanel;

    /**
     * A non-null from pauses, prepares the edit folder and recounts highScore from
     * LevelStorage.basePath. A null from resets the panel and unpauses.
     */
    @Override
    public void onShow(GameContext from) {
        super.onShow(from);
        if (from != null) {
            GameState.paused = true;
            // PauseScreen's world must already exist here.
            from.getScreen(PauseScreen.class).getWorld().getStorage().initEditFolder();
            GameState.highScore = f_2.e.c(LevelStorage.basePath).c().length;
            addActor(levelPanel);
        }
        else {
            levelPanel.reset();
            GameState.paused = false;
        }
    }

    protected GameOverScreen() {
        super(null, null);
    }
}
