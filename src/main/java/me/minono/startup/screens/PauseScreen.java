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
    private Level world;
    private Stage hudTop, hudBottom;
    private LevelObjectPanel input;

    public LevelScroller getGameStage() {
        return scroller;
    }

    /**
     * A non-null from pauses and rebuilds the level for GameState.levelProgress. A null from only
     * unpauses.
     */
    @Override
    public void show(GameContext from) {
        super.show(from);
        if (from != null) {
            GameState.paused = true;
            world.setScrolling(false);
            world.restart();
            world.restart();
            // The selection held actors of the objects just cleared.
            scroller.getItems().clear();
            // Objects are cleared before the progress is set, so none from the previous show stay.
            world.setProgress(GameState.levelProgress);
            // Taken off first: added again to the same stage, the world would not load the level.
            world.remove();
            hudBottom.addActor(world);
            hudBottom.getCamera().position.y = 960f;

            // Built once and reused. The from of the first show is the one it keeps.
            if (input == null) {
                input = new LevelObjectPanel(world, from);
                hudTop.addActor(input);
            }

        }
        else {
            GameState.paused = false;
        }
    }

    public Level getWorld() {
        return world;
    }

    public Stage getHud() {
        return hudBottom;
    }

    /**
     * GameOverScreen prepares this screen's world edit folder when it is shown.
     */
    @Override
    public void onBackPressed() {
        getContext().setScreen(GameOverScreen.class);
    }

    /**
     * The scroller sits on this screen's own stage, under hudBottom (the level, whose camera
     * scrolls) and hudTop (the palette and the side menu), all on the 1080x1920 layout.
     */
    public PauseScreen(GameContext context) {
        super(new FitViewport(1080.0F, 1920.0F), context);
        world = new Level(null, context);
        hudBottom = new Stage(new FitViewport(1080.0F, 1920.0F));
        hudTop = new Stage(new FitViewport(1080.0F, 1920.0F));
        addLayer(hudBottom, 1);
        addLayer(hudTop, 2);
        scroller = new LevelScroller(this);
        addActor(scroller);
    }
}
