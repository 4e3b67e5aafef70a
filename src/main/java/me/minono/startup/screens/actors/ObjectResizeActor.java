package me.minono.startup.screens.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.Pixmap;

import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * Dragging leftWall changes world.o() by deltaX, and dragging rightWall changes world.p() by
 * deltaY. Both values are clamped at zero.
 */
public class ObjectResizeActor extends Group implements ActorMarker {

    private final Actor world;
    private final Sprite sprite;
    private final LevelObject levelObject;
    private final Actor leftWall;
    private final Actor rightWall;

    public ObjectResizeActor(Actor world) {
        this.world = world;

        Pixmap pixmap = new Pixmap(200, 10, Pixmap.Format.RGB888);
        pixmap.setColor(com.badlogic.gdx.graphics.Color.RED);
        pixmap.fill();
        sprite = new Sprite(new com.badlogic.gdx.graphics.Texture(pixmap));
        pixmap.dispose();
        // world.l() must be a LevelObject when this is built. It is kept for the commit in a(e).
        levelObject = (LevelObject) world.getUserObject();

        leftWall = new Actor();
        rightWall = new Actor();
        leftWall.setBounds(0f, world.getY() - 100,
                1080f, 100f);
        // rightWall is 100x1920. Its x is reset on every draw so it follows the width.
        rightWall.setBounds(world.getX() + world.getWidth() + 50,
                world.getStage().getCamera().position.y - 960,
                100f, 1920);

        leftWall.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                world.setWidth(world.getWidth() + deltaX);
                // The clamp runs after the delta, so a drag past zero stops at 0.
                if (world.getWidth() < 0)
                    world.setWidth(0);
            }
        });
        rightWall.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                world.setHeight(world.getHeight() + deltaY);
                if (world.getHeight() < 0)
                    world.setHeight(0);
            }
        });

        addActor(leftWall);
        addActor(rightWall);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // A tool taken away is not shown again, so its bar's texture is released.
        if (parent == null) sprite.getTexture().dispose();
        // Only setParent(null) commits the edit, and only while the object is still in the level (a
        // level cleared with the tool open has destroyed its bodies already). A copy() takes world's
        // width, height and rotation and levelObject's x and y, and is added to levelObject's parent.
        if (parent == null && levelObject.getParent() != null) {
            LevelObject copy = levelObject.copy();
            levelObject.destroyBodies();
            copy.width = world.getWidth();
            copy.height = world.getHeight();
            copy.angle = world.getRotation();
            copy.setPosition(levelObject.getX(), levelObject.getY());
            levelObject.getParent().addActor(copy);
            levelObject.remove();
            world.remove();
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        rightWall.setX(world.getX() + world.getWidth() + 50);
        // One sprite draws both bars. e(0) and e(90) must each be set before their own b() call.
        sprite.setRotation(0);
        sprite.setPosition(world.getX() + world.getWidth() / 2 - sprite.getWidth() / 2,
                leftWall.getY() + leftWall.getHeight() / 2 - sprite.getHeight() / 2);
        sprite.draw(batch);

        sprite.setRotation(90);
        sprite.setPosition(rightWall.getX() + rightWall.getWidth() / 2 - sprite.getWidth() / 2,
                world.getY() + world.getHeight() / 2 - sprite.getHeight() / 2);
        sprite.draw(batch);
    }
}
