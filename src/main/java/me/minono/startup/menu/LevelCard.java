/*
 * A selectable shop card that shows a ball sprite and either a "+" with an icon and short text, or
 * a title with a description. It places itself under the last child of the ShopPanel. select()
 * resets every LevelCard in the same parent before marking itself, so at most one of them is
 * selected. The batch pass lays out ball, icon and text. The ShapeRenderer pass fills the card
 * and, when it is selected, outlines it first, so it expects the renderer to be already begun in
 * Filled mode. setLevel may clear the description depending on GameState.maxProgress.
 */
package me.minono.startup.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import me.minono.startup.panels.ShopPanel;
import me.minono.startup.core2.Drawable;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.ShapeDrawer;

public class LevelCard extends Actor implements Drawable {
    private final Color background;
    private final String title;
    /**
     * Not final: setLevel can replace it with an empty string, which moves the title in draw to
     * the lower y + 170 position.
     */
    private String text;
    private Color textColor;
    private final BitmapFont regularFont;
    private final BitmapFont boldFont;

    private Sprite ballSprite;
    private TextureAtlas.AtlasRegion frameRegion;
    private TextureAtlas.AtlasRegion icon;
    /**
     * Set by setHighlighted. When true, the ball is centred inside the frame region instead of
     * drawn at the corner offset.
     */
    private boolean highlighted;
    private int level;
    private boolean selected;
    private GlyphLayout glyphLayout;
    private Color borderColor;
    /**
     * Set true by setIcon. With a non-null icon, draw then puts the frame behind the icon and
     * centres the icon in it.
     */
    private boolean hasIcon;
    private int offsetY;

    public LevelCard(ShopPanel shopPanel, Color background, TextureAtlas.AtlasRegion ballRegion, String title, String text) {
        this.background = background;
        this.title = title;
        this.text = text;
        textColor = Color.WHITE;

        regularFont = GameState.getInstance().assets.get("font.fnt", BitmapFont.class);
        boldFont = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);

        level = 0;

        float offsetY;
        if (shopPanel.getChildren().size > 0) {
            // This uses the same rule as FreeBallsPanel: 303 below the last entry of
            // shopPanel.getChildren(), or 1524 when it is empty.
            offsetY = shopPanel.getChildren().get(shopPanel.getChildren().size - 1).getY() - 303;
        } else {
            offsetY = 1524;
        }
        setColor(background);

        ballSprite = new Sprite(ballRegion);

        frameRegion = GameState.getInstance().skinHud.findRegion("around");

        setBounds(103, offsetY, 864, 258);

        glyphLayout = new GlyphLayout();

        borderColor = new Color(0xA9DDF3FF);
    }

    /**
     * Returns the card to its constructor colour. select() calls this on all sibling cards,
     * including this one.
     */
    public void reset() {
        selected = false;
        setColor(background);
    }

    public void select() {
        // getParent() must be non-null here, so select() only works once the card is in a group.
        for (Actor child : getParent().getChildren()) {
            if (child instanceof LevelCard) {
                ((LevelCard) child).reset();
            }
        }

        // The selected fill uses the same color as borderColor.
        setColor(new Color(0xA9DDF3FF));
        selected = true;
    }

    public int getLevel() {
        return level;
    }

    public Sprite getBallSprite() {
        return ballSprite;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        //Шар
        if (highlighted) {
            batch.draw(frameRegion, getX() + 54, getY() + 30);
            // Centres the ball in the frame: the frame starts at x + 54, then half the frame width
            // is added and half the sprite width subtracted. For a 200-wide frame and a 120-wide
            // ball, the ball starts at x + 54 + 100 − 60 = x + 94.
            ballSprite.setPosition(getX() + 54 + frameRegion.getRegionWidth() / 2 - ballSprite.getWidth() / 2f, getY() + 30 + frameRegion.getRegionHeight() / 2 - ballSprite.getHeight() / 2f);
        } else {
            ballSprite.setPosition(getX() + 54, getY() + 30);
        }

        ballSprite.draw(batch);

        //Текст
        if (icon != null) {
            if (hasIcon) {
                batch.draw(frameRegion, getX() + 354, getY() + 30);
                batch.draw(icon, getX() + 357 + frameRegion.getRegionWidth() / 2 - icon.getRegionWidth() / 2, getY() + 30 + frameRegion.getRegionHeight() / 2 - icon.getRegionHeight() / 2f);
            } else {
                batch.draw(icon, getX() + 357, getY() + 30);
            }
            boldFont.getData().setScale(0.67f);

            boldFont.draw(batch, "+", getX() + 285, getY() + 140);

            boldFont.getData().setScale(1);
            regularFont.getData().setScale(0.37f);

            // Align 1 centres the text within a 156-wide box starting at x + 630, with wrapping
            // on.
            glyphLayout.setText(regularFont, text, textColor, 156, 1, true);

            regularFont.draw(batch, glyphLayout, getX() + 630, getY() + 140);

            regularFont.getData().setScale(1);
        } else {
            boldFont.getData().setScale(0.55f);

            glyphLayout.setText(boldFont, title, textColor, 540, 8, true);

            // With no description the title drops from y + 200 to y + 170, so the single line sits
            // nearer the middle of the card.
            if (text.equals("")) {
                boldFont.draw(batch, glyphLayout, getX() + 291, getY() + 170);
            } else {
                boldFont.draw(batch, glyphLayout, getX() + 291, getY() + 200);
            }

            boldFont.getData().setScale(1);
            regularFont.getData().setScale(0.37f);

            // The same glyphLayout is reused for the title and then the text, so the title has to
            // be drawn before this call overwrites it.
            glyphLayout.setText(regularFont, text, textColor, 540, 8, true);
            regularFont.draw(batch, glyphLayout, getX() + 291, getY() + 100);

            regularFont.getData().setScale(1);
        }
    }

    public void setIcon(TextureAtlas.AtlasRegion icon) {
        this.icon = icon;
        hasIcon = true;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    @Override
    public void draw(ShapeRenderer shapeRenderer) {
        if (selected) {
            // The selected branch calls end() before switching to Line and ends with Filled set
            // again. The caller therefore finds the renderer in the Filled type afterwards.
            shapeRenderer.end();

            //Бордер
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

            shapeRenderer.setColor(borderColor);
            ShapeDrawer.drawRoundedBorder(shapeRenderer, getX() - 15, getY() - 15, getWidth() + 30, getHeight() + 30, 21, 3);

            shapeRenderer.end();

            //Заливка
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        } else {
            // Only the unselected branch sets the card colour. The selected branch fills with the
            // border colour still set from the Line pass.
            shapeRenderer.setColor(getColor());
        }

        // offsetY is added on top of getY(), so it shifts only the drawn shape and not the bounds.
        ShapeDrawer.drawRoundedRect(shapeRenderer, getX(), getY() + offsetY, getWidth(), getHeight(), 21);

        // The shared renderer's colour goes back to white for the next Drawable.
        shapeRenderer.setColor(Color.WHITE);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setLevel(int level) {
        this.level = level;
        // The text is cleared once maxProgress reaches level * 23. For example, level 3 needs 69. No
        // setter restores the text afterwards.
        if (GameState.maxProgress >= level * 23) {
            text = "";
        }
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
