package me.minono.startup.screens.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.Pixmap;

import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * Adds a 1080x100 strip whose top edge sits at target.getY(). Dragging it passes deltaX to rotate().
 */
public class RotationSliderActor extends Group implements ActorMarker {

    private final Actor target;
    private final Sprite sprite;
    private final Actor bottomBar;

    public RotationSliderActor(Actor target) {
        this.target = target;
        Pixmap pixmap = new Pixmap(200, 10, Pixmap.Format.RGB888);
        pixmap.setColor(com.badlogic.gdx.graphics.Color.RED);
        pixmap.fill();
        sprite = new Sprite(new com.badlogic.gdx.graphics.Texture(pixmap));
        pixmap.dispose();
        bottomBar = new Actor();
        bottomBar.setBounds(0f, target.getY() - 100,
                1080f, 100f);

        bottomBar.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                ((LevelObject) target.getUserObject()).rotate(deltaX);
            }
        });

        addActor(bottomBar);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // A slider taken away is not shown again, so its bar's texture is released.
        if (parent == null) sprite.getTexture().dispose();
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The 200x10 bar is centred on the target horizontally and on the strip vertically.
        sprite.setPosition(target.getX() + target.getWidth() / 2 - sprite.getWidth() / 2,
                bottomBar.getY() + bottomBar.getHeight() / 2 - sprite.getHeight() / 2);
        sprite.draw(batch);
    }
}
