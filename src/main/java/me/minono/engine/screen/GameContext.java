/*
 * Runs the screens of a libGDX application. Screens are registered by class, one is made current
 * and one may be laid over it. Each frame, render rebuilds the input chain, lets both screens act,
 * then draws the current screen before the overlay. Every switch takes the overlay away first,
 * calls show(null) on each screen left and show(this) on each screen entered. Services by string
 * key and components found by type sit beside the screens, reachable through the same object.
 */
package me.minono.engine.screen;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: owns the screens (the current one, the one left before it and an overlay drawn
 * over the current one), switches between them, hands them the frame, the input and the back key,
 * and keeps services by name and components by class.
 */
public class GameContext implements ApplicationListener {
    /**
     * Values stored by putService under a string key; a second put under the same key replaces the
     * first.
     */
    private final Map<String, Object> services = new HashMap<>();
    /**
     * Kept in the order added, which decides which match getComponent returns.
     */
    private final List<Object> components = new ArrayList<>();
    /**
     * Keyed by each screen's runtime class, so there is at most one screen per class, and a
     * subclass instance is found only under its own class.
     */
    private final Map<Class<? extends Screen>, Screen> screens = new HashMap<>();
    /**
     * Package-visible; the test in this package calls keyDown on it directly. Its processors are
     * replaced at the start of every render, so input arriving before the first render reaches
     * nothing.
     */
    final InputMultiplexer input = new InputMultiplexer();
    private Screen current;
    private Screen overlay;
    /**
     * Only the class is kept; setScreen records it just before leaving a screen, so it stays null
     * until the second switch.
     */
    private Class<? extends Screen> previous;

    @Override
    public void create() {
        // The multiplexer is installed once; render changes what is inside it rather than
        // replacing the processor.
        Gdx.input.setInputProcessor(input);
    }

    @Override
    public void render() {
        // Cleared to black first; a screen with a background clears again in its own colour during
        // its render.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        routeInput();
        // Both screens act before either draws, and the overlay goes second both times, so it is
        // drawn over the current screen.
        if (current != null) current.act();
        if (overlay != null) overlay.act();
        if (current != null) current.render();
        if (overlay != null) overlay.render();
        // Runs after all drawing; the base method is empty, so per-frame work belongs in an
        // override.
        update();
    }

    /** The back key goes to the top screen; the other input to the top screen's stages first. */
    private void routeInput() {
        // Rebuilt every frame, so a screen switch or a layer added during the last frame takes
        // effect here.
        input.clear();
        // The back handler goes first, so BACK and ESCAPE are consumed whenever a screen is shown
        // and never reach a stage; any other key returns false and falls through to the stages.
        input.addProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode != Input.Keys.BACK && keycode != Input.Keys.ESCAPE) return false;
                // The overlay counts as the top when present; with both screens null the key is
                // left unhandled.
                Screen top = overlay != null ? overlay : current;
                if (top != null) top.onBackPressed();
                return top != null;
            }
        });
        // Overlay stages come before current ones, and within a screen the last layer, drawn on
        // top, is asked first; e.g. overlay layers [A, B] give the order back handler, B, A, then
        // the current screen's layers from last to first.
        for (Screen screen : new Screen[] {overlay, current}) {
            if (screen == null) continue;
            List<Stage> layers = screen.getLayers();
            for (int i = layers.size() - 1; i >= 0; i--) input.addProcessor(layers.get(i));
        }
    }

    /** Called each frame after the screens have acted and drawn. */
    public void update() {
    }

    @Override
    public void resize(int width, int height) {
        // Only the current screen's main stage is resized here; Screen.show refits all of a
        // screen's layers when it is entered.
        if (current != null) current.getStage().getViewport().update(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Disposes every registered screen, shown or not; a screen passed straight to
        // setScreen(Screen) without addScreen is not in the map and is not disposed here.
        for (Screen screen : screens.values()) screen.dispose();
    }

    public void addScreen(Screen screen) {
        screens.put(screen.getClass(), screen);
    }

    @SuppressWarnings("unchecked")
    public <T extends Screen> T getScreen(Class<T> type) {
        // Null for a class never added; the cast is unchecked, but since keys are getClass()
        // values the stored screen's class always equals the key.
        return (T) screens.get(type);
    }

    public void setScreen(Class<? extends Screen> type) {
        // The class must have been added; otherwise null reaches setScreen(Screen), which throws
        // on show after the overlay and the old screen have already been hidden.
        setScreen(getScreen(type));
    }

    /** Shows the screen and takes the overlay away; the screen left is told with show(null). */
    public void setScreen(Screen screen) {
        // The overlay is hidden before the current screen, so show(null) reaches the overlay
        // first, then the screen being left.
        hideOverlay();
        if (current != null) {
            // If the new screen is the current one, it still gets show(null) then show(this), and
            // previous becomes its own class.
            previous = current.getClass();
            current.show(null);
        }
        current = screen;
        screen.show(this);
    }

    public Screen getCurrentScreen() {
        return current;
    }

    public Class<? extends Screen> getPreviousScreen() {
        return previous;
    }

    public void showOverlay(Class<? extends Screen> type) {
        hideOverlay();
        // The class must be registered; a null here throws on show after the old overlay is
        // already gone.
        overlay = getScreen(type);
        overlay.show(this);
    }

    public Screen getOverlay() {
        return overlay;
    }

    /** Takes the overlay away, leaving the current screen. */
    public void hideOverlay() {
        if (overlay == null) return;
        // The field is cleared before show(null), so code inside show that calls getOverlay
        // already sees no overlay.
        Screen hidden = overlay;
        overlay = null;
        hidden.show(null);
    }

    public void putService(String key, Object value) {
        services.put(key, value);
    }

    public Object getObject(String key) {
        return services.get(key);
    }

    public void addComponent(Object component) {
        components.add(component);
    }

    public <T> T getComponent(Class<T> type) {
        // Returns the first component, in adding order, that is an instance of the type, so an
        // interface or superclass works; null when nothing matches.
        for (Object component : components) {
            if (type.isInstance(component)) return type.cast(component);
        }
        return null;
    }
}
