package me.minono.startup.screens.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.Pixmap;

import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * Adds a 1080x100 strip whose top edge sits at stage.n(). Dragging it passes deltaX to rotate().
 */
public class RotationSliderActor extends Group implements ActorMarker {

    private final Actor stage;
    private final Sprite textureRegion;
    private final Actor bottomBar;

    public RotationSliderActor(Actor stage) {
        this.stage = stage;
        Pixmap pixmap = new Pixmap(200, 10, Pixmap.Format.RGB888);
        pixmap.setColor(com.badlogic.gdx.graphics.Color.RED);
        pixmap.fill();
        textureRegion = new Sprite(new com.badlogic.gdx.graphics.Texture(pixmap));
        pixmap.dispose();
        bottomBar = new Actor();
        bottomBar.setBounds(0f, stage.getY() - 100,
                1080f, 100f);

        bottomBar.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                ((LevelObject) stage.getUserObject()).rotate(deltaX);
            }
        });

        addActor(bottomBar);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // A slider taken away is not shown again, so its bar's texture is released.
        if (parent == null) textureRegion.getTexture().dispose();
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The 200x10 bar is centred on the stage horizontally and on the strip vertically.
        textureRegion.setPosition(stage.getX() + stage.getWidth() / 2 - textureRegion.getWidth() / 2,
                bottomBar.getY() + bottomBar.getHeight() / 2 - textureRegion.getHeight() / 2);
        textureRegion.draw(batch);
    }
}
