package me.minono.startup.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.FitViewport;

import me.minono.engine.screen.GameContext;
import me.minono.engine.screen.Screen;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.LevelStorage;
import me.minono.startup.screens2.LevelSelectPanel;

public class GameOverScreen extends Screen {

    private LevelSelectPanel levelPanel;

    /**
     * A non-null context pauses, prepares the edit folder and recounts levelCount from
     * LevelStorage.basePath. A null context resets the panel and unpauses.
     */
    @Override
    public void show(GameContext context) {
        super.show(context);
        if (context != null) {
            GameState.paused = true;
            // PauseScreen's level must already exist here.
            context.getScreen(PauseScreen.class).getLevel().getStorage().initEditFolder();
            GameState.levelCount = Gdx.files.local(LevelStorage.basePath).list().length;
            addActor(levelPanel);
        }
        else {
            levelPanel.remove();
            GameState.paused = false;
        }
    }

    public GameOverScreen(GameContext context) {
        super(new FitViewport(1080.0F, 1920.0F), context);
        levelPanel = new LevelSelectPanel(context);
    }
}
