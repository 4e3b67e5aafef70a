/*
 * Runs the play session: a world layer holds terrain, background, level manager and rocket, while
 * the score board, magnet and pause buttons are added to the screen itself. startRun or
 * continueRun attach the rocket and HUD, and beginLevel starts everything scrolling. act steps
 * physics only while the pause button is attached, and endRun tears the run down and saves records
 * before gameOver leaves the screen. The static speed is shared with MenuScreen.
 */
package me.minono.startup.core;

import com.badlogic.gdx.graphics.Color;

import me.minono.engine.screen.GameContext;
import me.minono.engine.screen.Screen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.MusicPlayer;
import me.minono.startup.entity.Background;
import me.minono.startup.entity.HelpOverlay;
import me.minono.startup.entity.Level;
import me.minono.startup.entity.Rocket;
import me.minono.startup.entity.StyledWidget;
import me.minono.startup.entity.Terrain;
import me.minono.startup.menu.PauseButton;
import me.minono.startup.panels.LevelCounter;
import me.minono.startup.panels.MagnetButton;
import me.minono.startup.screens.GameOverScreen;
import me.minono.startup.screens.PauseScreen;

public class GameScreen extends Screen {
    /**
     * startRun doubles it for rocket choice 5, MenuScreen.startGame halves it back, and each
     * beginLevel call adds to it.
     */
    public static float speed = 150f;
    private final LevelCounter scoreBoard;
    private final Rocket rocket;
    private final Level levelManager;
    private final MagnetButton magnetButton;
    private final Terrain terrain;
    private final PauseButton pauseButton;
    private StyledWidget worldStage;
    private Background background;
    /**
     * Set in show and cleared by endTestPlay; while it is null, gameOver goes to MenuScreen.
     */
    private Class returnScreen;

    public GameScreen(GameContext context) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(1080.0F, 1920.0F), context);
        setBackground(new Color(-1445071873));
        scoreBoard = new LevelCounter();
        levelManager = new Level(scoreBoard, context);
        magnetButton = new MagnetButton(this);
        // Must come before addBackground and the terrain line below, since it creates worldStage.
        setupWorld();
        background = new Background();
        rocket = new Rocket(this);
        terrain = new Terrain();
        addBackground();
        worldStage.addActor(terrain);
        pauseButton = new PauseButton(context);
    }

    public void continueRun() {
        worldStage.addActor(rocket);
        rocket.revive();
        addActor(pauseButton);
        beginLevel();
    }

    @Override
    public void show(GameContext context) {
        super.show(context);
        if (context != null && (context.getPreviousScreen() == PauseScreen.class ||
                context.getPreviousScreen() == GameOverScreen.class)) {
            returnScreen = context.getPreviousScreen();
        }
    }

    public void checkHelp() {
        // Help appears only after launch: the first overlay shows while help_1 is true (its
        // default), otherwise the second while help_2 is true, at layer 2 above the world layer at
        // 0.
        if (rocket.getLaunched()) {
            if (GameState.getInstance().preferences.getBoolean("help_1", true)) {
                addLayer(new HelpOverlay(this, 1), 2);
            } else if (GameState.getInstance().preferences.getBoolean("help_2", true)) {
                addLayer(new HelpOverlay(this, 2), 2);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (getContext().getOverlay() != null) {
            return;
        }
        // At progress exactly 23 the back press does nothing.
        if (GameState.levelProgress != 23) {
            GameContext context = getContext();
            context.setScreen(ReviveScreen.class);
            context.getScreen(ReviveScreen.class).getPauseMenu().closeMenu();
            context.getScreen(ReviveScreen.class).getPauseMenu().getDialog().setToMenu(true);
        }
    }

    private void setupWorld() {
        // Gutters mean the screen's aspect differs from the viewport's; their total times 3.8
        // becomes extraHeight and is added to the world height, e.g. 50 + 50 px gives 380 and a
        // 1080x2300 world. ShopScreen reads extraHeight when it is built, so it only sees this
        // value if it is built afterwards.
        if (getStage().getViewport().getBottomGutterHeight() > 0 || getStage().getViewport().getTopGutterHeight() > 0) {
            GameState.extraHeight = (getStage().getViewport().getBottomGutterHeight() + getStage().getViewport().getTopGutterHeight());
            GameState.extraHeight *= 3.8f;
            worldStage = new StyledWidget(new com.badlogic.gdx.utils.viewport.FitViewport(1080.0F, GameState.extraHeight + 1920.0F));
        } else {
            worldStage = new StyledWidget(new com.badlogic.gdx.utils.viewport.ExtendViewport(1080.0F, 1920.0F));
        }
        addLayer(worldStage, 0);
    }

    public void reset() {
        terrain.resetPosition();
        rocket.reset();
        rocket.setZIndex(0);
        background.resetLayers();
        addBackground();
    }

    public void startRun() {
        if (GameState.getInstance().preferences.getInteger("rocket", 1) == 5) {
            speed *= 2f;
        }
        levelManager.remove();
        levelManager.setProgress(GameState.levelProgress);
        worldStage.addActor(levelManager);
        GameState.score = 0;
        getContext().getScreen(ShopScreen.class).getToolbar().reset();
        addActor(pauseButton);
        worldStage.addActor(rocket);
        rocket.launch();
        levelManager.addBackdrop();
        // Called last so the background drops back behind the rocket and level actors just added.
        addBackground();
    }

    public void endRun() {
        levelManager.getActions().clear();
        rocket.setActive(false);
        terrain.setActive(false);
        background.setScrolling(false);
        pauseButton.remove();
        rocket.resetCamera();
        getContext().getComponent(MusicPlayer.class).stopMusic();
        scoreBoard.remove();
        magnetButton.remove();
        rocket.remove();
        setBackground(new Color(-1445071873));
        // A new best score is saved and submitted divided by 4 with integer division, e.g. 1003
        // becomes 250.
        if (GameState.getInstance().preferences.getLong("score") < GameState.score) {
            GameState.getInstance().preferences.putLong("score", GameState.score);
            ((AdManager) getContext().getObject("ad_util")).submitScore(GameState.score / 4L);
            getContext().getScreen(ShopScreen.class).getToolbar().blink();
        }
        if (levelManager.getProgress() > GameState.getInstance().preferences.getInteger("max_level")) {
            GameState.getInstance().preferences.putInteger("max_level", levelManager.getProgress());
            getContext().getScreen(ShopScreen.class).getToolbar().blink();
        }
    }

    public void gameOver() {
        endRun();
        // The menu is shown only when endTestPlay found no recorded screen to return to.
        if (!endTestPlay()) {
            getContext().setScreen(MenuScreen.class);
        }
    }

    /** After endRun(): a run started from the editor returns to the editor's screen; false for other runs. */
    public boolean endTestPlay() {
        if (returnScreen == null) return false;
        levelManager.restart();
        reset();
        getContext().setScreen(returnScreen);
        // Cleared so that a second call returns false.
        returnScreen = null;
        return true;
    }

    public void beginLevel() {
        // Integer division by 23 turns progress into a level count: 46 adds (2 - 1) * 0.35 = 0.35,
        // 23 adds 0, anything below 23 subtracts 0.35, and the changes accumulate.
        speed += (((levelManager.getProgress() / 23) - 1) * 0.35f);
        addActor(scoreBoard);
        if (GameState.magnetBalls > 0) {
            addActor(magnetButton);
        }
        rocket.setActive(true);
        terrain.setActive(true);
        background.setScrolling(true);
        levelManager.setScrolling(true);
    }

    public PauseButton getPauseButton() {
        return pauseButton;
    }

    public Rocket getPlayer() {
        return rocket;
    }

    public Level getLevelManager() {
        return levelManager;
    }

    public void addBackground() {
        worldStage.addActor(background);
        // addActor puts the background last in draw order, so index 0 moves it behind every other
        // world actor.
        background.setZIndex(0);
    }

    public MagnetButton getMagnetButton() {
        return magnetButton;
    }

    @Override
    public void act() {
        super.act();
        // Hold the rocket at the top limit and move on to the next level
        if (rocket.getBody().getPosition().y > 1160 * GameState.scale) {
            rocket.getBody().setTransform(rocket.getBody().getPosition().x, 1160 * GameState.scale, 0);
            // The clamp leaves y exactly at the limit, so beginLevel runs again only when the
            // rocket next climbs past it.
            beginLevel();
        }
        // Physics takes a fixed 1/60 s step only while no help overlay is visible and the pause
        // button is attached, that is from startRun or continueRun until endRun.
        if (!GameState.helpVisible && pauseButton.getParent() != null) {
            GameState.world.step(1 / 60f, 4, 2);
        }
    }
}
