/*
 * Drives the game on top of GameContext: create shows the splash screen, and loadAssets then fills
 * the shared GameState singleton from preferences and the asset manager. loadAssets also builds
 * the Box2D world with its CollisionListener and registers the screens. It then shows GameScreen
 * with ShopScreen as an overlay, or the level editor when setEditor(true) was called first. update
 * flushes preferences on every call, and dispose releases the world, the sounds, the asset manager
 * and the four atlases loaded by loadAssets.
 */
package me.minono.startup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

import me.minono.engine.screen.GameContext;
import me.minono.engine.storage.Preferences;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.LevelSelectScreen;
import me.minono.startup.core.MenuScreen;
import me.minono.startup.core.ReviveScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core.SplashScreen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.screens.GameOverScreen;
import me.minono.startup.screens.PauseScreen;

public class MainGame extends GameContext {

    /**
     * Built in initPhysics with AABB_COLOR set to red.
     */
    private Box2DDebugRenderer debugRenderer;
    /**
     * The camera's combined matrix, taken once in initPhysics and used as both batch matrices.
     */
    private Matrix4 projection;
    private SpriteBatch batch;
    private FPSLogger fpsLogger;
    private boolean initialized;
    /**
     * Stored level number; above zero it replaces the saved progress in loadAssets.
     */
    private final int startLevel;
    private final AdManager adManager;
    /**
     * Read only by loadAssets to choose the editor over the shop overlay.
     */
    private boolean editor;

    public MainGame(AdManager adManager, int level) {
        this.startLevel = level;
        this.adManager = adManager;
        // The ad manager is registered under the key "ad_util" as well as kept in the field.
        putService("ad_util", adManager);
    }

    private void initPhysics() {
        // The view is 9 world units wide and GameState.viewHeight tall; ExtendViewport stretches
        // one dimension to fit the screen's aspect ratio.
        com.badlogic.gdx.utils.viewport.ExtendViewport viewport = new com.badlogic.gdx.utils.viewport.ExtendViewport(9.0f, GameState.viewHeight);
        // The true argument centres the camera on the world view.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        projection = viewport.getCamera().combined;
        // Gravity points down the y axis at 9.8 units per second squared; the true flag lets
        // resting bodies sleep.
        GameState.world = new World(new Vector2(0f, -9.8f), true);
        // The listener is attached before the debug renderer, the batch and the FPS logger are built.
        GameState.world.setContactListener(new CollisionListener());
        debugRenderer = new Box2DDebugRenderer();
        debugRenderer.AABB_COLOR.set(com.badlogic.gdx.graphics.Color.RED);
        batch = new SpriteBatch();
        // The same matrix serves as both transform and projection.
        batch.setTransformMatrix(projection);
        batch.setProjectionMatrix(projection);
        fpsLogger = new FPSLogger();
        initialized = true;
    }

    @Override
    public void create() {
        super.create();
        // Catching the back key keeps Android from closing the app so screens can handle it
        // themselves.
        Gdx.input.setCatchBackKey(true);
        setScreen(new SplashScreen(this));
    }

    @Override
    public void resize(int width, int height) {
        getCurrentScreen().getStage().getViewport().update(width, height);
    }

    @Override
    public void pause() {
        // The base class pause runs before the revive check.
        super.pause();
        // An app pause during a run (GameScreen current with no overlay) switches to ReviveScreen.
        if (getCurrentScreen() instanceof GameScreen && getOverlay() == null) {
            setScreen(ReviveScreen.class);
        }
    }

    @Override
    public void update() {
        // Runs on every update; preferences stays null until loadAssets creates it, hence the
        // check.
        if (GameState.getInstance().preferences != null)
            GameState.getInstance().preferences.flush();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Expects loadAssets to have run, since the world and the atlases come from it.
        GameState.world.dispose();
        SoundManager.disposeSounds();
        GameState.getInstance().assets.dispose();
        GameState.getInstance().skinMain.dispose();
        GameState.getInstance().skinHud.dispose();
        GameState.getInstance().skinLevel.dispose();
        GameState.getInstance().skinMenu.dispose();
    }

    public void loadAssets() {
        // Preferences are created first because every read below and the flushing in update depend
        // on them.
        GameState.getInstance().preferences = new Preferences("stup");
        adManager.initialize();
        // AssetManager.get throws if the atlas is not already loaded, so the asset manager must
        // have finished loading these files before this call.
        GameState.getInstance().skinMain = GameState.getInstance().assets.get(
                "menu_a.a", TextureAtlas.class);
        GameState.getInstance().skinHud = GameState.getInstance().assets.get(
                "orig.a", TextureAtlas.class);
        GameState.getInstance().skinLevel = GameState.getInstance().assets.get(
                "edit.a", TextureAtlas.class);
        GameState.getInstance().skinMenu = GameState.getInstance().assets.get(
                "shapes.a", TextureAtlas.class);

        // Stored values win. Defaults are ballCount 1, level 23 and freeBalls 140; the other keys use the
        // getter's own default.
        GameState.ballCount = GameState.getInstance().preferences.getInteger("count_ball", 1);
        // Counted from the internal levels folder; GameOverScreen later recounts it from local
        // storage.
        GameState.levelCount = getLevelCount();
        GameState.levelProgress = GameState.getInstance().preferences.getInteger("l_level", 23);
        GameState.maxProgress = GameState.getInstance().preferences.getInteger("prog_level");
        GameState.magnetBalls = GameState.getInstance().preferences.getInteger("mag_ball");
        GameState.freeBalls = GameState.getInstance().preferences.getInteger("free_ball", 140);

        // startLevel is scaled by 23, so 2 gives levelProgress 46. Zero or below keeps the stored
        // level.
        if (startLevel > 0)
            GameState.levelProgress = startLevel * 23;

        // With no stored first_start, the default true shows the intro; this method never writes
        // the key.
        if (GameState.getInstance().preferences.getBoolean("first_start", true))
            adManager.showIntro();

        adManager.loadAds();

        SoundManager.loadSounds();

        // Runs before any screen is built, so GameState.world and its contact listener exist when
        // the screens are constructed.
        initPhysics();

        // Screens are registered as instances here and later picked by class through setScreen or
        // showOverlay.
        addScreen(new GameScreen(this));
        addScreen(new ShopScreen(this));
        addScreen(new MenuScreen(this));
        addScreen(new ReviveScreen(this));
        addScreen(new LevelSelectScreen(this));

        setScreen(GameScreen.class);
        // ShopScreen starts as the overlay.
        if (editor) openEditor();
        else showOverlay(ShopScreen.class);
    }

    /** Set before the start: loadAssets then opens the level editor instead of the menu. */
    public void setEditor(boolean editor) {
        this.editor = editor;
    }

    /** Registers the level editor's screens and shows its level list. */
    public void openEditor() {
        // PauseScreen has to be registered before GameOverScreen is shown, because
        // GameOverScreen.show looks up PauseScreen's level.
        addScreen(new PauseScreen(this));
        addScreen(new GameOverScreen(this));
        setScreen(GameOverScreen.class);
    }

    /**
     * Counts the entries under "levels". The same value becomes GameState.levelCount.
     */
    public int getLevelCount() {
        // Every entry in the folder counts, files and subfolders alike.
        return Gdx.files.internal("levels").list().length;
    }
}
