/*
 * Shows the level as a count out of 1000 and the score divided by 4, right-aligned at the top
 * right in the actor's tint, and swells the numbers when the level changes.
 */
package me.minono.startup.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import me.minono.startup.core2.GameState;

public class LevelCounter extends Actor {
    private final BitmapFont font;
    private final GlyphLayout layout;

    private int level;

    public LevelCounter() {
        this.font = GameState.getInstance().assets.get("font.fnt", BitmapFont.class);

        setColor(new Color(0x484759FF));

        // the stored level value is a multiple of 23
        this.level = GameState.levelProgress/23;
        layout = new GlyphLayout();
        setScale(.55f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        this.font.setColor(getColor());
        // The actor's scale is the font scale, so scale actions resize the text; 0.55 is its
        // resting size.
        this.font.getData().setScale(getScaleX());
        // Alignment 16 right-aligns within 180 units, so the numbers end at x 1026.
        this.layout.setText(font, level + "/1000", getColor(), 180, 16, false);
        this.font.draw(batch, layout, 846, 1855);
        this.layout.setText(font, GameState.score/4 + "", getColor(), 180, 16, false);
        this.font.draw(batch, layout, 846, 1780);
        this.font.setColor(Color.WHITE);
        this.font.getData().setScale(1f);
    }

    public void animateLevel(final int level) {
        // The text grows to 1.5 over 0.3 s, the new level is set at that peak and held 0.2 s, then
        // the text shrinks back to 0.55 over 0.5 s.
        addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.3f), Actions.parallel(Actions.delay(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                LevelCounter.this.level = level;
            }
        })), Actions.scaleTo(0.55f, 0.55f, 0.5f)));
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
