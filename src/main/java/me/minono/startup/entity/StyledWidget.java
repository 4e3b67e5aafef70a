package me.minono.startup.entity;

/**
 * Only passes the style to the superclass.
 */
public class StyledWidget extends com.badlogic.gdx.f.a.h {
    public StyledWidget(com.badlogic.gdx.utils.c.e style) {
        super(style);
    }
}
