/*
 * Palette icon inside a LevelObjectPanel for one object kind, drawn from that kind's "icon_"
 * region or the "empty" region when none exists. Releasing a tap spawns the named object into the
 * panel's level unless the panel is dragging, and each attach widens the panel to fit the icon.
 */
package me.minono.startup.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import me.minono.startup.core2.GameState;
import me.minono.startup.entity.Level;
import me.minono.startup.screens.PauseScreen;
import me.minono.startup.screens2.LevelObjectPanel;

public class LevelIcon extends Actor {

    private Level level;
    private TextureAtlas.AtlasRegion region;

    public LevelIcon(final String name, float x) {
        region = GameState.getInstance().skinLevel.findRegion("icon_" + name);
        if (region == null) {
            region = GameState.getInstance().skinLevel.findRegion("empty");
        }
        // The icon sits at y 30 inside the panel, at the caller's x, sized to its region.
        setBounds(x, 30, region.getRegionWidth(), region.getRegionHeight());
        addListener(new ActorGestureListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                LevelObjectPanel panel = (LevelObjectPanel) LevelIcon.this.getParent();
                // This is how far the level camera has moved past its resting 960. Adding it to 500
                // keeps the spawn point at the same screen height however far the view has
                // scrolled.
                float offset = panel.getContext().getScreen(PauseScreen.class).getLevelStage().getCamera().position.y - 960;
                // While the panel reports a drag, a release spawns nothing. Example: a camera at
                // 1400 gives offset 440, so the object spawns at x 100, y 940, with no extra
                // arguments.
                if (!panel.isDragging()) {
                    panel.getLevel().getStorage().spawnObject(name, 100, offset + 500, new String[0]);
                }
            }
        });
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent != null) {
            // Each attach adds 129 px (90 + 30 + 9) to the parent's width, so attaching twice
            // widens it twice; a parent of any other type fails the cast below.
            parent.setWidth(parent.getWidth() + 90 + 30 + 9);
            level = ((LevelObjectPanel) parent).getLevel();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(region, getX(), getY());
    }
}
