package me.minono.startup.screens2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

import me.minono.startup.screens.PauseScreen;

public class LevelScroller extends Group {

    private ArrayList<LevelObjectActor> items;
    private PauseScreen screen;
    private Actor content;

    public ArrayList<LevelObjectActor> getItems() {
        return items;
    }


    // while the content is animated the HUD camera follows it, otherwise the content follows the camera
    @Override
    public void act(float delta) {
        super.act(delta);
        if (content.getActions().size > 0) {
            screen.getHud().getCamera().position.y = content.getY();
            // The followed value never drops below 960, half of the 1920 layout height.
            if (screen.getHud().getCamera().position.y < 960) {
                screen.getHud().getCamera().position.y = 960;
            }
        } else {
            content.setY(screen.getHud().getCamera().position.y);
        }
    }
}
