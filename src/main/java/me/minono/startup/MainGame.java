package me.minono.startup;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.f;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.b;

import me.minono.engine.app.GameContext;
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

/**
 * loadAssets fills the preferences, skins and world that update and dispose use.
 */
public class MainGame extends GameContext {

    private b stage;
    private Matrix4 projection;
    private o renderer;
    private f debugRenderer;
    private boolean initialized;
    private final int startLevel;
    private final AdManager adManager;

    public MainGame(AdManager adManager, int level) {
        this.startLevel = level;
        this.adManager = adManager;
        // Registered in the constructor, so it is in place before create() runs.
        putService("ad_util", adManager);
    }

    private void initPhysics() {
        com.badlogic.gdx.utils.c.a viewport = new com.badlogic.gdx.utils.c.a(9.0f, GameState.pixelsPerMeter);
        viewport.a(f_2.b.b(), f_2.b.c(), true);
        projection = viewport.b().f;
        // Gravity is 9.8 along negative y.
        GameState.world = new World(new l(0f, -9.8f), true);
        // The listener is attached before the stage and renderers are built.
        GameState.world.a(new CollisionListener());
        stage = new b();
        stage.h.a(com.badlogic.gdx.graphics.b.A);
        renderer = new o();
        renderer.b(projection);
        renderer.a(projection);
        debugRenderer = new f();
        // Set only here, after every physics and render field is assigned.
        initialized = true;
    }

    @Override
    public void create() {
        super.create();
        f_2.d.a(true);
        setScreen(new SplashScreen(this));
    }

    @Override
    public void resize(int width, int height) {
        getCurrentScreen().p().i().a(width, height);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void update() {
        // preferences stays null until loadAssets runs. After that it is flushed on every update.
        if (GameState.getInstance().preferences != null)
            GameState.getInstance().preferences.flush();

        // Whenever GameScreen is current with no overlay, the next update switches to
        // ReviveScreen.
        if (getCurrentScreen() instanceof GameScreen && getOverlay() == null) {
            setScreen(ReviveScreen.class);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Assumes loadAssets has run: the world and skins are used without null checks.
        GameState.world.c();
        SoundManager.disposeSounds();
        GameState.getInstance().assets.c();
        GameState.getInstance().skinMain.c();
        GameState.getInstance().skinHud.c();
        GameState.getInstance().skinLevel.c();
        GameState.getInstance().skinMenu.c();
    }

    public void loadAssets() {
        GameState.getInstance().preferences = new Preferences("stup");
        adManager.initialize();
        GameState.getInstance().skinMain = GameState.getInstance().assets.a(
                "menu_a.a", p.class);
        GameState.getInstance().skinHud = GameState.getInstance().assets.a(
                "orig.a", p.class);
        GameState.getInstance().skinLevel = GameState.getInstance().assets.a(
                "edit.a", p.class);
        GameState.getInstance().skinMenu = GameState.getInstance().assets.a(
                "shapes.a", p.class);

        // Stored values win. Defaults are stars 1, level 23 and score 140; the other keys use the
        // getter's own default.
        GameState.stars = GameState.getInstance().preferences.getInteger("count_ball", 1);
        GameState.highScore = getLevelCount();
        GameState.levelNumber = GameState.getInstance().preferences.getInteger("l_level", 23);
        GameState.time = GameState.getInstance().preferences.getInteger("prog_level");
        GameState.rockets = GameState.getInstance().preferences.getInteger("mag_ball");
        GameState.score = GameState.getInstance().preferences.getInteger("free_ball", 140);

        // startLevel is scaled by 23, so 2 gives levelNumber 46. Zero or below keeps the stored
        // level.
        if (startLevel > 0)
            GameState.levelNumber = startLevel * 23;

        // The intro shows while first_start is true or missing; this method never writes that key.
        if (GameState.getInstance().preferences.getBoolean("first_start", true))
            adManager.showIntro();

        adManager.loadAds();

        SoundManager.loadSounds();

        // Runs before the screens are added, so screens built below find GameState.world set.
        initPhysics();

        addScreen(new GameScreen(this));
        addScreen(new ShopScreen(this));
        addScreen(new MenuScreen(this));
        addScreen(new ReviveScreen(this));
        addScreen(new LevelSelectScreen(this));

        setScreen(GameScreen.class);
        // ShopScreen starts as the overlay. Removing it later makes update switch to ReviveScreen.
        showOverlay(ShopScreen.class);
    }

    /**
     * Counts the entries under "levels". The same value becomes GameState.highScore.
     */
    public int getLevelCount() {
        return f_2.e.b("levels").c().length;
    }
}
