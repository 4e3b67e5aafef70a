package me.minono.startup.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import me.minono.startup.core.LevelSelectScreen.LevelList;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.MusicPlayer;

/**
 * Класс, объединяющий плашку с текстом и рисунком,
 * кнопку воспроизведения и размещающий все это в виджете
 */
public class LevelButton extends com.badlogic.gdx.scenes.scene2d.Group {
    private boolean unlocked, playing, selected;

    private int levelNumber, requiredScore;

    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    private com.badlogic.gdx.graphics.g2d.GlyphLayout layout;
    private String label;

    private final Actor buttonGroup, frameGroup;

    private final TextureRegion background;

    private final Sprite pauseIcon, playIcon;

    private final MusicPlayer callback;

    private final com.badlogic.gdx.graphics.Color highlightColor, dimColor;

    /**
     * Конструктор, генерирует группу с текстом,
     * рисунком и кнопкой
     *
     * @param y Позиция по вертикали
     * @param callback Музыкальный плеер
     */
    public LevelButton(final float y,
                       final MusicPlayer callback,
                       final TextureRegion background) {
        this.background = background;
        this.callback = callback;
        frameGroup = new Actor();

        frameGroup.setBounds(108.0f,
                y, 864, 126);
        addActor(frameGroup);
        frameGroup.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                if (playing) {
                    // Taps seek while playing and toggle selection otherwise. A locked, idle
                    // button ignores them.
                    callback.setProgress(x / frameGroup.getWidth());
                } else if (unlocked) {
                    selected = !selected;

                    if (selected) {
                        callback.selectTrack(levelNumber);
                    } else {
                        callback.unselectTrack(Integer.valueOf(levelNumber));
                    }
                }
            }
        });

        playIcon = new Sprite(GameState.getInstance()
                .skinMain.findRegion("just_play"));
        pauseIcon = new Sprite(GameState.getInstance()
                .skinMain.findRegion("just_pause"));

        font = GameState.getInstance().assets.get("font_bold.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);

        buttonGroup = new Actor();
        buttonGroup.setBounds(frameGroup.getX() + 24.6f,
                frameGroup.getY() - 14,
                150, 150);

        playIcon.setPosition(buttonGroup.getX(),
                buttonGroup.getY());

        pauseIcon.setPosition(buttonGroup.getX(),
                buttonGroup.getY());

        buttonGroup.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                if (unlocked) {
                    if (playing) {
                        callback.pauseMusic();
                    } else {
                        // The track is unselected first, so starting it clears its selection.
                        callback.unselectTrack(Integer.valueOf(levelNumber));
                        selected = false;
                        callback.playTrack(levelNumber);

                        // This button is set to false as well. It was not playing, so the toggle
                        // below still turns it on.
                        for (Actor actor : LevelButton.this.getParent().getChildren()) {
                            if (actor instanceof LevelButton) {
                                ((LevelButton) actor).setPlaying(false);
                            }
                        }
                    }

                    playing = !playing;
                }
            }
        });

        addActor(buttonGroup);

        setColor(new com.badlogic.gdx.graphics.Color(970230783));

        highlightColor = new com.badlogic.gdx.graphics.Color(-1447037953);

        dimColor = new com.badlogic.gdx.graphics.Color(-1194469633);
    }

    private void showUnlockedLabel() {
        unlocked = true;

        label = "ТРЕК " + levelNumber;
    }

    private void showLockedLabel() {
        unlocked = false;

        label = "ДОЙДИ ДО " + requiredScore + " УРОВНЯ";
    }

    public void updateLabel() {
        // Unlock needs time of at least requiredScore × 23. Level 3 needs 200 × 23 = 4600, and
        // level 1 is always open.
        if (GameState.maxProgress < requiredScore * 23) {
            showLockedLabel();
        } else showUnlockedLabel();
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);
        // The parent must be a LevelList or the cast fails. Number and score are fixed at attach
        // time, with requiredScore = (levelNumber - 1) × 100.
        if (parent != null) {
            LevelList group = (LevelList) parent;

            layout = group.getLayout();
            levelNumber = group.getChildren().size - 1;
            requiredScore = (levelNumber - 1) * 100;
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        super.draw(batch, alpha);
        batch.setColor(getColor());

        // Set again every frame because the progress overlay below passes a smaller value to the
        // same shared region.
        background.setRegionWidth((int) frameGroup.getWidth());
        batch.draw(background, frameGroup.getX(), frameGroup.getY());

        batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);

        if (!unlocked) {
            batch.setColor(dimColor);
            batch.draw(background, frameGroup.getX(), frameGroup.getY());
            batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        } else {
            // Only the current track gets the progress overlay.
            if (callback.getCurrentTrack()
                    == levelNumber) {
                batch.setColor(highlightColor);

                background.setRegionWidth((int) (frameGroup.getWidth() *
                        callback.getProgress()));
                batch.draw(background, frameGroup.getX(), frameGroup.getY());
                batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            }
        }

        // The selection overlay is drawn whether or not the button is unlocked.
        if (selected) {
            batch.setColor(highlightColor);
            batch.draw(background, frameGroup.getX(), frameGroup.getY());
            batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        }

        if (!playing) {
            playIcon.draw(batch);
        } else pauseIcon.draw(batch);

        // Уменьшаем шрифт для надписи
        font.getData().setScale(0.55f);

        layout.setText(font, label,
                com.badlogic.gdx.graphics.Color.WHITE, 540, 8, false);
        font.draw(batch, layout,
                frameGroup.getX() + 237,
                frameGroup.getY() + (frameGroup.getHeight() / 2) + (layout.height / 2));

        // Возвращаем исходный масштаб шрифта
        font.getData().setScale(1);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
