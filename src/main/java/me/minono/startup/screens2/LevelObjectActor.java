package me.minono.startup.screens2;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.math.l;

import me.minono.startup.core2.GameState;
import me.minono.startup.entity.level_objects.Ball;
import me.minono.startup.entity.level_objects.BorderCircle;
import me.minono.startup.entity.level_objects.glass.LevelObject;

/**
 * Editor actor for one level object: an outline, a cross when selected, and text tags for the
 * object's motion flags.
 */
public class LevelObjectActor extends b_2 {

    private final r shapes = new r();
    private boolean selected = false;
    private final l crossA = new l();
    private final l crossB = new l();
    private final l center = new l();
    private final com.badlogic.gdx.graphics.g2d.c font;

    public LevelObjectActor() {
        font = GameState.getInstance().assets.a("font.fnt", com.badlogic.gdx.graphics.g2d.c.class);
    }

    public boolean isSelected() {
        return selected;
    }


    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        // The shape renderer cannot draw while the batch is active
        batch.b();


        shapes.a(r.a.Line);
        shapes.a(batch.f());
        shapes.a(selected ? com.badlogic.gdx.graphics.b.A : com.badlogic.gdx.graphics.b.u);
        shapes.a(m(), n(), v(), w(), o(), p(), x(), y(), z());

        // Cross over a selected object, rotated with it
        if(selected){
            // crossA, crossB and center are reused fields, so no vectors are allocated per draw;
            // center is recomputed before each rotation because it is overwritten in place.
            crossA.a(m(), n()).a(center.a(m() + o() / 2, n() + p() / 2), z());
            crossB.a(m() + o(), n() + p()).a(center.a(m() + o() / 2, n() + p() / 2), z());
            shapes.a(crossA, crossB);
            crossA.a(m(), n() + p()).a(center.a(m() + o() / 2, n() + p() / 2), z());
            crossB.a(m() + o(), n()).a(center.a(m() + o() / 2, n() + p() / 2), z());
            shapes.a(crossA, crossB);
        }
        shapes.e();

        batch.a();

        // Assumes l() always returns a LevelObject; anything else throws ClassCastException here.
        LevelObject levelObject = (LevelObject) l();

        font.j().a(0.5f);
        font.a(com.badlogic.gdx.graphics.b.o);

        // Every tag is drawn at the same spot, so with several flags set the texts overlap.
        // getFrom is 1 or 0 for the two sides and -1 for neither.
        if(levelObject.getFrom == 1.0f){
            font.a(batch, "Право", m(), n() - 30);
        }

        if(levelObject.getFrom == 0.0f){
            font.a(batch, "Лево", m(), n() - 30);
        }

        if(levelObject.infRotate == 1.0f){
            font.a(batch, "Вращение", m(), n() - 30);
        }

        if(levelObject.aroundPoint == 1.0f){
            font.a(batch, "Вращение со смещением", m(), n() - 30);
        }

        if(levelObject.randomMove == 1.0f){
            font.a(batch, "Движения", m(), n() - 30);
        }

        font.a(com.badlogic.gdx.graphics.b.a);
        font.j().a(1.0f);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void d(float height) {
        super.d(height);

        // Round objects keep equal sides
        if ((l().getClass().getSimpleName().equals(BorderCircle.class.getSimpleName()) ||
            l().getClass().getSimpleName().equals(Ball.class.getSimpleName()))) {
            // d and e call each other for round objects; this check ends the recursion once both
            // sides are equal. Matching is by simple class name, so differently named subclasses
            // are not kept square.
            if (p() != height) {
                e(height);
            }
        }
    }

    @Override
    public void e(float width) {
        super.e(width);

        if ((l().getClass().getSimpleName().equals(BorderCircle.class.getSimpleName()) ||
            l().getClass().getSimpleName().equals(Ball.class.getSimpleName()))) {
            if (o() != width) {
                d(width);
            }
        }
    }
}
