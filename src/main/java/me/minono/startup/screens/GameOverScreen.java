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
     * A non-null from pauses, prepares the edit folder and recounts levelCount from
     * LevelStorage.basePath. A null from resets the panel and unpauses.
     */
    @Override
    public void show(GameContext from) {
        super.show(from);
        if (from != null) {
            GameState.paused = true;
            // PauseScreen's world must already exist here.
            from.getScreen(PauseScreen.class).getWorld().getStorage().initEditFolder();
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
