package me.minono.startup.screens2;

import com.badlogic.gdx.f.a.b_2;

import me.minono.startup.core2.GameState;

/**
 * Vertical list with one button per level up to GameState.highScore; the button at the scroll
 * position is highlighted.
 */
public class LevelSelectPanel extends com.badlogic.gdx.f.a.e {

    private com.badlogic.gdx.graphics.g2d.c font;

    @Override
    public void a(float delta) {
        super.a(delta);

        // Keeps n() between 0 and p().
        if (n() < 0) {
            c(0);
        }

        if (n() > p()) {
            c(p());
        }

        // Each button takes 120 units of scroll
        int index = (int) (n() / 120);

        if(index < H().b) {
            LevelButton button = (LevelButton) H().a(index);

            if (!button.selected) {

                // Stops at the first selected button; only one is ever selected at a time.
                for (b_2 actor : H()) {
                    if (actor instanceof LevelButton) {
                        LevelButton selectedButton = (LevelButton) actor;
                        if (selectedButton.selected) {
                            selectedButton.selected = false;
                            selectedButton.setSelected(false);
                            break;
                        }
                    }
                }


                button.setSelected(true);
            }
        }
    }

    @Override
    protected void a(com.badlogic.gdx.f.a.e parent) {
        super.a(parent);
        if(parent != null) {
            // Reset before the loop because each LevelButton adds 120 to its parent's p() when
            // added.
            e(0);
            e();

            for(int i = 0; i < GameState.highScore; i++) {
                // First button at 1614, each next one 120 lower; level 3 is at 1374.
                LevelButton button = new LevelButton(i + 1, (1614 - (i * 120)));
                c(button);
            }
        }
    }

    class LevelButton extends b_2 {

        private final int level;
        private final String label;
        private boolean selected;

        public LevelButton(int level, float y) {
            super();

            this.level = level;
            label = "Level " + level;

            a(new com.badlogic.gdx.graphics.b(0x829ad4ff));

            b(90);
            c(y);

            g(0.6f);
        }

        @Override
        protected void a(com.badlogic.gdx.f.a.e parent) {
            super.a(parent);
            if(parent != null) {
                parent.e(parent.p() + 120);
            }
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.b batch, float delta) {
            if (font == null) {
                font = GameState.getInstance().assets.a("font.fnt", com.badlogic.gdx.graphics.g2d.c.class);
            }
            // Scale follows x(), which setSelected animates between 0.6 and 0.9; 0.6 matches the
            // starting g(0.6f).
            if(selected) {
                font.j().a(x());
                font.a(batch, label, m(), n());
                font.j().a(1.0f);
            } else {
                font.j().a(x());
                font.a(A());
                font.a(batch, label, m(), n());
                font.a(com.badlogic.gdx.graphics.b.a);
                font.j().a(1.0f);
            }
        }

        public void setSelected(boolean selected) {
            this.selected = selected;

            // Clears running actions so quick toggles do not stack.
            b().d();

            if(selected) {
                a(com.badlogic.gdx.f.a.a.a.b(0.9f, 0.0f, 0.3f));
            } else {
                a(com.badlogic.gdx.f.a.a.a.b(0.6f, 0.0f, 0.3f));
            }
        }
    }
}
