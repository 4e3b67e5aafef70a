package me.minono.startup.entity;

/**
 * Only passes the viewport to the superclass.
 */
public class StyledWidget extends com.badlogic.gdx.scenes.scene2d.Stage {
    public StyledWidget(com.badlogic.gdx.utils.viewport.Viewport viewport) {
        super(viewport);
    }
}
