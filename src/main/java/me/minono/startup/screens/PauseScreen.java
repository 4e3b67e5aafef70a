package me.minono.startup.screens;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

import me.minono.engine.screen.GameContext;
import me.minono.engine.screen.Screen;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.Level;
import me.minono.startup.screens2.LevelObjectPanel;
import me.minono.startup.screens2.LevelScroller;

public class PauseScreen extends Screen {

    private LevelScroller scroller;
    private Level level;
    private Stage hudTop, levelStage;
    private LevelObjectPanel objectPanel;

    public LevelScroller getScroller() {
        return scroller;
    }

    /**
     * A non-null context pauses and rebuilds the level for GameState.levelProgress. A null context
     * only unpauses.
     */
    @Override
    public void show(GameContext context) {
        super.show(context);
        if (context != null) {
            GameState.paused = true;
            level.setScrolling(false);
            level.restart();
            level.restart();
            // The selection held actors of the objects just cleared.
            scroller.getSelection().clear();
            // Objects are cleared before the progress is set, so none from the previous show stay.
            level.setProgress(GameState.levelProgress);
            // Taken off first: added again to the same stage, it would not load the level.
            level.remove();
            levelStage.addActor(level);
            levelStage.getCamera().position.y = 960f;

            // Built once and reused. The context of the first show is the one it keeps.
            if (objectPanel == null) {
                objectPanel = new LevelObjectPanel(level, context);
                hudTop.addActor(objectPanel);
            }

        }
        else {
            GameState.paused = false;
        }
    }

    public Level getLevel() {
        return level;
    }

    public Stage getLevelStage() {
        return levelStage;
    }

    /**
     * GameOverScreen prepares this screen's level edit folder when it is shown.
     */
    @Override
    public void onBackPressed() {
        getContext().setScreen(GameOverScreen.class);
    }

    /**
     * The scroller sits on this screen's own stage, under levelStage (the level, whose camera
     * scrolls) and hudTop (the palette and the side menu), all on the 1080x1920 layout.
     */
    public PauseScreen(GameContext context) {
        super(new FitViewport(1080.0F, 1920.0F), context);
        level = new Level(null, context);
        levelStage = new Stage(new FitViewport(1080.0F, 1920.0F));
        hudTop = new Stage(new FitViewport(1080.0F, 1920.0F));
        addLayer(levelStage, 1);
        addLayer(hudTop, 2);
        scroller = new LevelScroller(this);
        addActor(scroller);
    }
}
