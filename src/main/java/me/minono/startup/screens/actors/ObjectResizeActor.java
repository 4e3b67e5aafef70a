package me.minono.startup.screens.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.Pixmap;

import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * Dragging widthBar changes target.getWidth() by deltaX, and dragging heightBar changes
 * target.getHeight() by deltaY. Both values are clamped at zero.
 */
public class ObjectResizeActor extends Group implements ActorMarker {

    private final Actor target;
    private final Sprite sprite;
    private final LevelObject levelObject;
    private final Actor widthBar;
    private final Actor heightBar;

    public ObjectResizeActor(Actor target) {
        this.target = target;

        Pixmap pixmap = new Pixmap(200, 10, Pixmap.Format.RGB888);
        pixmap.setColor(com.badlogic.gdx.graphics.Color.RED);
        pixmap.fill();
        sprite = new Sprite(new com.badlogic.gdx.graphics.Texture(pixmap));
        pixmap.dispose();
        // target.getUserObject() must be a LevelObject when this is built. It is kept for the
        // commit in setParent(null).
        levelObject = (LevelObject) target.getUserObject();

        widthBar = new Actor();
        heightBar = new Actor();
        widthBar.setBounds(0f, target.getY() - 100,
                1080f, 100f);
        // heightBar is 100x1920. Its x is reset on every draw so it follows the width.
        heightBar.setBounds(target.getX() + target.getWidth() + 50,
                target.getStage().getCamera().position.y - 960,
                100f, 1920);

        widthBar.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                target.setWidth(target.getWidth() + deltaX);
                // The clamp runs after the delta, so a drag past zero stops at 0.
                if (target.getWidth() < 0)
                    target.setWidth(0);
            }
        });
        heightBar.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                target.setHeight(target.getHeight() + deltaY);
                if (target.getHeight() < 0)
                    target.setHeight(0);
            }
        });

        addActor(widthBar);
        addActor(heightBar);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // A tool taken away is not shown again, so its bar's texture is released.
        if (parent == null) sprite.getTexture().dispose();
        // Only setParent(null) commits the edit, and only while the object is still in the level (a
        // level cleared with the tool open has destroyed its bodies already). A copy() takes target's
        // width, height and rotation and levelObject's x and y, and is added to levelObject's parent.
        if (parent == null && levelObject.getParent() != null) {
            LevelObject copy = levelObject.copy();
            levelObject.destroyBodies();
            copy.width = target.getWidth();
            copy.height = target.getHeight();
            copy.angle = target.getRotation();
            copy.setPosition(levelObject.getX(), levelObject.getY());
            levelObject.getParent().addActor(copy);
            levelObject.remove();
            target.remove();
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        heightBar.setX(target.getX() + target.getWidth() + 50);
        // One sprite draws both bars. setRotation(0) and setRotation(90) must each be set before
        // their own draw(batch) call.
        sprite.setRotation(0);
        sprite.setPosition(target.getX() + target.getWidth() / 2 - sprite.getWidth() / 2,
                widthBar.getY() + widthBar.getHeight() / 2 - sprite.getHeight() / 2);
        sprite.draw(batch);

        sprite.setRotation(90);
        sprite.setPosition(heightBar.getX() + heightBar.getWidth() / 2 - sprite.getWidth() / 2,
                target.getY() + target.getHeight() / 2 - sprite.getHeight() / 2);
        sprite.draw(batch);
    }
}
