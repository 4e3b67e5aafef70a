/*
 * Draws the title band at the top of the shop screen, reading START-UP until showEnd switches it
 * to the end-of-game title with best and current rows beneath. showEnd captures the level, raises
 * the band by 75 and lowers the main panel's button group by 60; reset reverses both only when
 * finished is set, and clears the pulse. blink starts an endless colour pulse on a helper actor
 * whose colour tints the best row. draw pauses the sprite batch to stroke short edge lines with a
 * shape renderer in screen pixels, then resumes it for the text.
 */
package me.minono.startup.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.GameState;

public class ResultPanel extends Actor {
    private final ShopScreen shopScreen;
    private final GameContext context;

    private final Texture titleBackground;
    private final Texture bestBackground;
    private final BitmapFont titleFont;
    private final BitmapFont scoreFont;
    private final GlyphLayout layout;
    private final Color tint;
    private final ScreenViewport lineViewport;
    private final ShapeRenderer lines;
    private final Vector2 linePointA;
    private final Vector2 linePointB;
    private final Actor pulseActor;

    private boolean finished;

    private String title;
    private int level;

    public ResultPanel(ShopScreen shopScreen) {
        this.shopScreen = shopScreen;
        this.context = shopScreen.getContext();

        Pixmap resbg = new Pixmap(1080, 201, Pixmap.Format.RGBA8888);
        resbg.setColor(Color.WHITE);

        linePointA = new Vector2();
        linePointB = new Vector2();

        // The white band spans x 87 to 993, leaving 87-pixel transparent margins on both sides of
        // the 1080 width.
        resbg.fillRectangle(87, 0, 906, 201);

        pulseActor = new Actor();

        titleBackground = new Texture(resbg, true);
        titleBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        resbg.dispose();

        Pixmap bestbg = new Pixmap(906, 174, Pixmap.Format.RGB888);
        bestbg.setColor(new Color(0xCBEBF8FF));
        // Pixmap rows count down from the top, so the upper 87-pixel band is light blue behind the
        // best row and the lower band is white behind the current row.
        bestbg.fillRectangle(0, 0, 906, 87);
        bestbg.setColor(Color.WHITE);
        bestbg.fillRectangle(0, 87, 906, 87);
        bestBackground = new Texture(bestbg);
        bestbg.dispose();

        titleFont = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);
        scoreFont = GameState.getInstance().assets.get("font.fnt", BitmapFont.class);

        layout = new GlyphLayout();

        setColor(new Color(0xA9DDF3FF));

        pulseActor.setColor(getColor());

        tint = new Color(0x484759FF);
        // This runs before lineViewport and lines exist. That works because finished is false here, so
        // reset touches neither the HUD nor the lines.
        reset();

        lineViewport = new ScreenViewport();
        lineViewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        // Placed at y 1615 plus the extra screen height, so the 201-high band tops out at 1816
        // when there is none.
        setPosition(0, 1615 + GameState.extraHeight);

        lines = new ShapeRenderer();
        lines.setProjectionMatrix(lineViewport.getCamera().combined);
    }

    public void reset() {
        title = "START-UP";
        level = -1;

        // finished pairs the offsets so reset undoes one showEnd shift: band down 75, buttons up
        // 60.
        if(finished) {
            finished = false;
            moveBy(0,  -75);

            shopScreen.getMainPanel().getButtonGroup().moveBy(0, 60);
        }

        pulseActor.getActions().clear();
    }

    public void showEnd() {
        title = "КОНЕЦ ИГРЫ!";
        level = context.getScreen(GameScreen.class).getLevelManager().getProgress();

        moveBy(0, 75);
        finished = true;

        shopScreen.getMainPanel().getButtonGroup().moveBy(0, -60);
    }

    public void blink() {
        // The pulse starts only when none is running, so repeated calls do not stack.
        if(pulseActor.getActions().size <= 0) {
            // Repeat count -1 repeats forever, fading to white and back to the panel colour, 1.2 s
            // per cycle.
            pulseActor.addAction(Actions.repeat(-1,
                    Actions.sequence(Actions.color(Color.WHITE, 0.6f),
                            Actions.color(getColor(), 0.6f))));
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // pulseActor is never on a stage, so its colour actions only advance through this call.
        pulseActor.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(titleBackground, getX(), getY());

        // edge lines are drawn in screen coordinates
        batch.end();
        // The batch must be ended before the shape renderer begins; the pixel viewport is applied
        // for the lines and the stage viewport restored before the batch resumes.
        lineViewport.apply();
        lines.begin(ShapeRenderer.ShapeType.Line);
        // project turns a stage y into a bottom-left pixel y, so the 100-pixel strokes at both
        // screen sides sit just under the band's bottom and at its top edge, getY plus 201.
        linePointB.set(getStage().getViewport().project(linePointA.set(0, getY() - 2)));
        lines.line(0, linePointB.y + 1, 100, linePointB.y + 1);
        linePointB.set(getStage().getViewport().project(linePointA.set(0, getY() + 201)));
        lines.line(0, linePointB.y, 100, linePointB.y);
        lines.line(Gdx.graphics.getWidth(), linePointB.y, Gdx.graphics.getWidth() - 100, linePointB.y);
        linePointB.set(getStage().getViewport().project(linePointA.set(0, getY() - 2)));
        lines.line(Gdx.graphics.getWidth(), linePointB.y + 1, Gdx.graphics.getWidth() - 100, linePointB.y + 1);
        lines.end();
        getStage().getViewport().apply();
        batch.begin();

        titleFont.getData().setScale(1.3f);
        layout.setText(titleFont, title, getColor(), 1080, 1, false);
        // font.draw takes the top of the text, so adding half the band height (201/2 = 100 in
        // integer division) and half the text height centres the title vertically; alignment 1
        // centres it across 1080.
        titleFont.draw(batch, layout, 0, getY() + titleBackground.getHeight()/2 + layout.height/2f);
        titleFont.getData().setScale(1f);

        // level is -1 after reset, so the rows appear only once showEnd has stored a level.
        if(level >= 0) {
            // The table hangs 19.5 below the band, from getY minus 193.5 up to getY minus 19.5.
            batch.draw(bestBackground, 87, getY() - 19.5f - bestBackground.getHeight());
            scoreFont.getData().setScale(0.5f);
            // The best row uses pulseActor's colour, so it pulses while blink runs. The current
            // row uses the level captured in showEnd.
            layout.setText(scoreFont, GameState.getInstance().preferences.getInteger("max_level")/23 + "/1000   " + GameState.getInstance().preferences.getLong("score")/4, pulseActor.getColor(), 890, 16, false);
            scoreFont.draw(batch, layout, 80, getY() - 55);

            // Values are right-aligned to x 970; the current score shows 2 less, so a score of 40
            // shows 8.
            layout.setText(scoreFont, level/23 + "/1000   " + (GameState.score/4 - 2), getColor(), 890, 16, false);
            scoreFont.draw(batch, layout, 80, getY() - 140);

            titleFont.getData().setScale(0.5f);
            layout.setText(titleFont, "ЛУЧШИЙ", pulseActor.getColor(), 930, 8, false);
            titleFont.draw(batch, layout, 111, getY() - 55);
            // Labels are left-aligned from x 111 on the same baselines as the values.
            layout.setText(titleFont, "ТЕКУЩИЙ", getColor(), 930, 8, false);
            titleFont.draw(batch, layout, 111, getY() - 140);
            // The fonts are shared assets, so scale and colour go back to 1 and white.
            titleFont.getData().setScale(1f);
            titleFont.setColor(Color.WHITE);
            scoreFont.setColor(Color.WHITE);
            scoreFont.getData().setScale(1f);
        }

    }
}
