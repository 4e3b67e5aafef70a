/*
 * Groups the libGDX stages of one screen: the main stage is layer 0 from construction, and more
 * stages can be slotted below or above it. The context calls act and render each frame, walking
 * the layers bottom to top, and routes input to them top first. show refits every layer's viewport
 * to the window when the screen is entered.
 */
package me.minono.engine.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen of the game: a Stage on the given viewport, with extra Stage layers below or above
 * it, cleared to its background colour (none when null) and drawn each frame while it is shown.
 */
public class Screen {
    private final Stage stage;
    /**
     * Bottom first: index 0 acts and draws first and gets input last.
     */
    private final List<Stage> layers = new ArrayList<>();
    private final GameContext context;
    private Color background;

    public Screen(Viewport viewport, GameContext context) {
        // With no viewport, the Stage gets libGDX's default one.
        this.stage = viewport == null ? new Stage() : new Stage(viewport);
        this.context = context;
        layers.add(stage);
    }

    public GameContext getContext() {
        return context;
    }

    public Stage getStage() {
        return stage;
    }

    List<Stage> getLayers() {
        return layers;
    }

    public void setBackground(Color color) {
        background = color;
    }

    public Color getBackground() {
        return background;
    }

    public void addActor(Actor actor) {
        stage.addActor(actor);
    }

    /** Adds a stage at the index among the layers; 0 is the bottom, drawn first. */
    public void addLayer(Stage layer, int index) {
        // An index past the end appends on top; e.g. with two layers, addLayer(s, 5) puts s at
        // index 2. A negative index throws from ArrayList.add.
        layers.add(Math.min(index, layers.size()), layer);
        fit(layer);
    }

    public void removeStage(Stage layer) {
        layers.remove(layer);
    }

    /** Called with the context when the screen is shown and with null when it is left. */
    public void show(GameContext context) {
        if (context != null) {
            // Only entering refits; leaving does nothing in this base class.
            for (Stage layer : layers) fit(layer);
        }
    }

    private void fit(Stage layer) {
        // Without a graphics backend there is no window to fit to, so screens can still be built.
        if (Gdx.graphics == null) return;
        // The camera is centred only on a viewport's first update, while its screen width is still
        // 0, so later refits leave the camera where it was moved.
        layer.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                layer.getViewport().getScreenWidth() == 0);
    }

    public void onBackPressed() {
    }

    public void act() {
        // A copy is walked so an actor's act can add or remove layers without a
        // ConcurrentModificationException; every layer gets the same frame delta.
        for (Stage layer : new ArrayList<>(layers)) layer.act(Gdx.graphics.getDeltaTime());
    }

    void render() {
        if (background != null) {
            // This clears over whatever was drawn before, so an overlay with a background wipes
            // the current screen's drawing for that frame.
            Gdx.gl.glClearColor(background.r, background.g, background.b, background.a);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
        for (Stage layer : new ArrayList<>(layers)) {
            // Each layer's viewport is applied right before its draw, since layers may use
            // different viewports.
            layer.getViewport().apply();
            layer.draw();
        }
    }

    void dispose() {
        for (Stage layer : layers) layer.dispose();
    }
}
