/*
 * Draws an edit-view outline for one level object: a rectangle over the actor's bounds, red with a
 * diagonal cross when selected and gold otherwise, then green text under it naming which motion
 * flags of the LevelObject held as user object are set. setSelected only changes the colour and
 * whether the cross is drawn. For objects whose class is named BorderCircle or Ball, width and
 * height changes mirror each other so the outline stays square.
 */
package me.minono.startup.screens2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import me.minono.startup.core2.GameState;
import me.minono.startup.entity.level_objects.Ball;
import me.minono.startup.entity.level_objects.BorderCircle;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class LevelObjectActor extends Actor {

    /**
     * One renderer per outline, owned by this actor and disposed in setParent when the actor
     * leaves its parent.
     */
    private final ShapeRenderer shapes = new ShapeRenderer();
    private boolean selected = false;
    /**
     * These three vectors are reused every frame for the cross end points and the rotation centre,
     * so drawing allocates nothing.
     */
    private final Vector2 crossA = new Vector2();
    private final Vector2 crossB = new Vector2();
    private final Vector2 center = new Vector2();
    private final com.badlogic.gdx.graphics.g2d.BitmapFont font;

    public LevelObjectActor() {
        font = GameState.getInstance().assets.get("font.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    }

    public boolean isSelected() {
        return selected;
    }


    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The shape renderer cannot draw while the batch is active
        batch.end();


        shapes.begin(ShapeRenderer.ShapeType.Line);
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        shapes.setColor(selected ? com.badlogic.gdx.graphics.Color.RED : com.badlogic.gdx.graphics.Color.GOLD);
        shapes.rect(getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        // Cross over a selected object, rotated with it
        if(selected){
            // Each end point is a corner rotated about the box centre. For a 100 by 50 box at 0,0
            // rotated 90 degrees, the centre is 50,25 and the corner 0,0 moves to 75,-25.
            crossA.set(getX(), getY()).rotateAroundDeg(center.set(getX() + getWidth() / 2, getY() + getHeight() / 2), getRotation());
            crossB.set(getX() + getWidth(), getY() + getHeight()).rotateAroundDeg(center.set(getX() + getWidth() / 2, getY() + getHeight() / 2), getRotation());
            shapes.line(crossA, crossB);
            // The second line joins the other two corners, which makes the X.
            crossA.set(getX(), getY() + getHeight()).rotateAroundDeg(center.set(getX() + getWidth() / 2, getY() + getHeight() / 2), getRotation());
            crossB.set(getX() + getWidth(), getY()).rotateAroundDeg(center.set(getX() + getWidth() / 2, getY() + getHeight() / 2), getRotation());
            shapes.line(crossA, crossB);
        }
        shapes.end();

        batch.begin();

        // Assumes getUserObject() always returns a LevelObject; anything else throws
        // ClassCastException here.
        LevelObject levelObject = (LevelObject) getUserObject();

        // The font is a shared asset, so its scale and colour are set here and put back to 1 and
        // white at the end for other users.
        font.getData().setScale(0.5f);
        font.setColor(com.badlogic.gdx.graphics.Color.GREEN);

        // All labels share one spot below the box, so several set flags overlap. getFrom 1 and 0
        // choose the two side labels; any other value, such as the -1 the menu writes, shows
        // neither.
        if(levelObject.getFrom == 1.0f){
            font.draw(batch, "Право", getX(), getY() - 30);
        }

        if(levelObject.getFrom == 0.0f){
            font.draw(batch, "Лево", getX(), getY() - 30);
        }

        // Each of these flags counts as set only at exactly 1.0, matching the 1 and 0 the menu
        // toggles between.
        if(levelObject.infRotate == 1.0f){
            font.draw(batch, "Вращение", getX(), getY() - 30);
        }

        if(levelObject.aroundPoint == 1.0f){
            font.draw(batch, "Вращение со смещением", getX(), getY() - 30);
        }

        if(levelObject.randomMove == 1.0f){
            font.draw(batch, "Движения", getX(), getY() - 30);
        }

        font.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        font.getData().setScale(1.0f);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);
        // An outline taken out of the level is not drawn again, so its renderer is released.
        if (parent == null) shapes.dispose();
    }

    @Override
    public void setWidth(float width) {
        // A user object must be set before the first size change, since the class check below
        // dereferences it.
        super.setWidth(width);

        // Round objects keep equal sides
        if ((getUserObject().getClass().getSimpleName().equals(BorderCircle.class.getSimpleName()) ||
            getUserObject().getClass().getSimpleName().equals(Ball.class.getSimpleName()))) {
            // setWidth and setHeight call each other for round objects; this check ends the
            // recursion once both sides are equal. Matching is by simple class name, so differently
            // named subclasses are not kept square.
            if (getHeight() != width) {
                setHeight(width);
            }
        }
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);

        // Same rule from the height side: setting 80 here runs setWidth(80), whose own check then
        // finds both sides equal and stops.
        if ((getUserObject().getClass().getSimpleName().equals(BorderCircle.class.getSimpleName()) ||
            getUserObject().getClass().getSimpleName().equals(Ball.class.getSimpleName()))) {
            if (getWidth() != height) {
                setWidth(height);
            }
        }
    }
}
