package me.minono.startup.screens2;

import com.badlogic.gdx.scenes.scene2d.Actor;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core2.GameState;
import me.minono.startup.screens.PauseScreen;

/**
 * Vertical list with one button per level up to GameState.levelCount; the button at the scroll
 * position is highlighted.
 */
public class LevelSelectPanel extends com.badlogic.gdx.scenes.scene2d.Group {

    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    private final GameContext context;

    public LevelSelectPanel(GameContext context) {
        this.context = context;
        // A vertical drag scrolls the list; act keeps it in its bounds.
        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void pan(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, float deltaX, float deltaY) {
                moveBy(0, deltaY);
            }
        });
    }

    // The rows' y scale animates to 0, so a row is found here, in the 120 band around its label,
    // which hangs below its y, across the screen.
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        for (Actor row : getChildren()) if (y - row.getY() > -90 && y - row.getY() <= 30) return row;
        return null;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Keeps getY() between 0 and getHeight().
        if (getY() < 0) {
            setY(0);
        }

        if (getY() > getHeight()) {
            setY(getHeight());
        }

        // Each button takes 120 units of scroll
        int index = (int) (getY() / 120);

        if(index < getChildren().size) {
            LevelButton button = (LevelButton) getChildren().get(index);

            if (!button.selected) {

                // Stops at the first selected button; only one is ever selected at a time.
                for (Actor actor : getChildren()) {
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
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);
        if(parent != null) {
            // Reset before the loop because each LevelButton adds 120 to its parent's getHeight()
            // when added.
            setHeight(0);
            // Only the rows go: clear() would drop the drag listener as well.
            clearChildren();

            for(int i = 0; i < GameState.levelCount; i++) {
                // First button at 1614, each next one 120 lower; level 3 is at 1374.
                addActor(new LevelButton(i + 1, (1614 - (i * 120))));
            }
        }
    }

    class LevelButton extends Actor {

        private final int level;
        private final String label;
        private boolean selected;

        public LevelButton(int level, float y) {
            super();

            this.level = level;
            label = "Level " + level;

            setColor(new com.badlogic.gdx.graphics.Color(0x829ad4ff));

            setX(90);
            setY(y);

            setScale(0.6f);

            // A tap on the row opens its level in the edit screen.
            addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
                @Override
                public void tap(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int count, int button) {
                    GameState.levelProgress = LevelButton.this.level * 23;
                    context.setScreen(PauseScreen.class);
                }
            });
        }

        @Override
        protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
            super.setParent(parent);
            if(parent != null) {
                parent.setHeight(parent.getHeight() + 120);
            }
        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            if (font == null) {
                font = GameState.getInstance().assets.get("font.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);
            }
            // Scale follows getScaleX(), which setSelected animates between 0.6 and 0.9; 0.6 matches
            // the starting setScale(0.6f).
            if(selected) {
                font.getData().setScale(getScaleX());
                font.draw(batch, label, getX(), getY());
                font.getData().setScale(1.0f);
            } else {
                font.getData().setScale(getScaleX());
                font.setColor(getColor());
                font.draw(batch, label, getX(), getY());
                font.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                font.getData().setScale(1.0f);
            }
        }

        public void setSelected(boolean selected) {
            this.selected = selected;

            // Clears running actions so quick toggles do not stack.
            getActions().clear();

            if(selected) {
                addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.9f, 0.0f, 0.3f));
            } else {
                addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.6f, 0.0f, 0.3f));
            }
        }
    }
}
