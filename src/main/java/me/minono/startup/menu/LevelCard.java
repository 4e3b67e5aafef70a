package me.minono.startup.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.glutils.r;

import me.minono.startup.panels.ShopPanel;
import me.minono.startup.core2.Drawable;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.ShapeDrawer;

public class LevelCard extends b_2 implements Drawable {
    private final b background;
    private final String title;
    private String text;
    private b textColor;
    private final c regularFont;
    private final c boldFont;

    private n ballSprite;
    private p.a frameRegion;
    private p.a icon;
    private boolean highlighted;
    private int level;
    private boolean selected;
    private e glyphLayout;
    private b shadowColor;
    private boolean hasIcon;
    private int offsetY;

    public LevelCard(ShopPanel shopPanel, b background, p.a ballRegion, String title, String text) {
        this.background = background;
        this.title = title;
        this.text = text;
        textColor = b.a;

        regularFont = GameState.getInstance().assets.a("font.fnt", c.class);
        boldFont = GameState.getInstance().assets.a("font_bold.fnt", c.class);

        level = 0;

        // This local holds the placement only. The field of the same name stays 0 until setOffsetY
        // is called.
        float offsetY;
        if (shopPanel.H().b > 0) {
            // This uses the same rule as FreeBallsPanel: 303 below the last entry of
            // shopPanel.H(), or 1524 when it is empty.
            offsetY = shopPanel.H().a(shopPanel.H().b - 1).n() - 303;
        } else {
            offsetY = 1524;
        }
        a(background);

        ballSprite = new n(ballRegion);

        frameRegion = GameState.getInstance().skinHud.a("around");

        a(103, offsetY, 864, 258);

        glyphLayout = new e();

        shadowColor = new b(0xA9DDF3FF);
    }

    public void reset() {
        selected = false;
        a(background);
    }

    public void select() {
        // Every LevelCard under the same parent is reset first, so at most one card stays
        // selected.
        for (b_2 child : h().H()) {
            if (child instanceof LevelCard) {
                LevelCard card = (LevelCard) child;

                card.reset();
            }
        }

        // The selected fill uses the same color as shadowColor.
        a(new b(0xA9DDF3FF));
        selected = true;
    }

    public int getLevel() {
        return level;
    }

    public n getBallSprite() {
        return ballSprite;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        //Шар
        if (highlighted) {
            batch.a(frameRegion, m() + 54, n() + 30);
            // When highlighted, the ball is centred inside the frame drawn at (+54, +30).
            ballSprite.b(m() + 54 + frameRegion.v() / 2 - ballSprite.f() / 2f, n() + 30 + frameRegion.w() / 2 - ballSprite.g() / 2f);
        } else {
            ballSprite.b(m() + 54, n() + 30);
        }

        ballSprite.a(batch);

        //Текст
        if (icon != null) {
            if (hasIcon) {
                batch.a(frameRegion, m() + 354, n() + 30);
                batch.a(icon, m() + 357 + frameRegion.v() / 2 - icon.v() / 2, n() + 30 + frameRegion.w() / 2 - icon.b() / 2f);
            } else {
                batch.a(icon, m() + 357, n() + 30);
            }
            boldFont.j().a(0.67f);

            boldFont.a(batch, "+", m() + 285, n() + 140);

            boldFont.j().a(1);
            regularFont.j().a(0.37f);

            glyphLayout.a(regularFont, text, textColor, 156, 1, true);

            regularFont.a(batch, glyphLayout, m() + 630, n() + 140);

            regularFont.j().a(1);
        } else {
            boldFont.j().a(0.55f);

            glyphLayout.a(boldFont, title, textColor, 540, 8, true);

            // With no body text, the title moves from 200 down to 170 so it is not left above an
            // empty gap.
            if (text.equals("")) {
                boldFont.a(batch, glyphLayout, m() + 291, n() + 170);
            } else {
                boldFont.a(batch, glyphLayout, m() + 291, n() + 200);
            }

            boldFont.j().a(1);
            regularFont.j().a(0.37f);

            glyphLayout.a(regularFont, text, textColor, 540, 8, true);
            regularFont.a(batch, glyphLayout, m() + 291, n() + 100);

            regularFont.j().a(1);
        }
    }

    public void setIcon(p.a icon) {
        this.icon = icon;
        hasIcon = true;
    }

    public void setTextColor(b textColor) {
        this.textColor = textColor;
    }

    @Override
    public void draw(r shapeRenderer) {
        if (selected) {
            // The selected branch calls e() before switching to Line and ends with Filled set
            // again. The caller therefore finds the renderer in the Filled type afterwards.
            shapeRenderer.e();

            //Бордер
            shapeRenderer.a(r.a.Line);

            shapeRenderer.a(shadowColor);
            ShapeDrawer.drawRoundedBorder(shapeRenderer, m() - 15, n() - 15, o() + 30, p() + 30, 21, 3);

            shapeRenderer.e();

            //Заливка
            shapeRenderer.a(r.a.Filled);
        } else {
            shapeRenderer.a(A());
        }

        // offsetY is added on top of n(), so it shifts only the drawn shape and not the bounds.
        ShapeDrawer.drawRoundedRect(shapeRenderer, m(), n() + offsetY, o(), p(), 21);

        shapeRenderer.a(b.a);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setLevel(int level) {
        this.level = level;
        // The text is cleared once time reaches level * 23. For example, level 3 needs 69. No
        // setter restores the text afterwards.
        if (GameState.time >= level * 23) {
            text = "";
        }
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
