package me.minono.startup.screens2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

import me.minono.startup.screens.PauseScreen;

public class LevelScroller extends Group {

    private ArrayList<LevelObjectActor> selection;
    private PauseScreen screen;
    private Actor content;

    /**
     * Covers the screen below the level's stage: a drag on empty space moves the level camera, and
     * a fling animates the content, which the camera then follows.
     */
    public LevelScroller(final PauseScreen screen) {
        this.screen = screen;
        selection = new ArrayList<>();
        content = new Actor();
        addActor(content);
        setSize(1080, 1920);
        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void pan(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, float deltaX, float deltaY) {
                screen.getLevelStage().getCamera().position.y = Math.max(960, screen.getLevelStage().getCamera().position.y - deltaY);
            }

            @Override
            public void fling(com.badlogic.gdx.scenes.scene2d.InputEvent event, float velocityX, float velocityY, int button) {
                content.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, -velocityY * 0.7f, 0.3f));
            }
        });
    }

    public ArrayList<LevelObjectActor> getSelection() {
        return selection;
    }


    // while the content is animated the level camera follows it, otherwise the content follows the camera
    @Override
    public void act(float delta) {
        super.act(delta);
        // Outlines taken out of the level (size tool, clear) leave the selection.
        selection.removeIf(item -> item.getParent() == null);
        if (content.getActions().size > 0) {
            screen.getLevelStage().getCamera().position.y = content.getY();
            // The followed value never drops below 960, half of the 1920 layout height.
            if (screen.getLevelStage().getCamera().position.y < 960) {
                screen.getLevelStage().getCamera().position.y = 960;
            }
        } else {
            content.setY(screen.getLevelStage().getCamera().position.y);
        }
    }
}
