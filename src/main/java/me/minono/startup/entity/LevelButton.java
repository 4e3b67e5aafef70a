/*
 * Builds one row of the track list: a frame strip that draws a label, and a play or pause button
 * beside it. Both areas feed the shared MusicPlayer. Touching the strip while playing seeks;
 * otherwise it toggles selection. The button starts or pauses the track and clears the playing
 * flag on sibling rows. setParent must run first, since it sets the track number, the required
 * level and the layout that updateLabel and draw rely on. draw layers the strip's tints by lock
 * state, playback progress and selection, then draws the icon and the label.
 */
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
    /**
     * playing only controls the button icon and how strip touches act; selected only tracks the
     * selection toggle.
     */
    private boolean unlocked, playing, selected;

    private int trackNumber, requiredLevel;

    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    private com.badlogic.gdx.graphics.g2d.GlyphLayout layout;
    private String label;

    private final Actor buttonArea, frameArea;

    private final TextureRegion background;

    private final Sprite pauseIcon, playIcon;

    private final MusicPlayer musicPlayer;

    private final com.badlogic.gdx.graphics.Color highlightColor, dimColor;

    /**
     * Конструктор, генерирует группу с текстом,
     * рисунком и кнопкой
     *
     * @param y Позиция по вертикали
     * @param musicPlayer Музыкальный плеер
     */
    public LevelButton(final float y,
                       final MusicPlayer musicPlayer,
                       final TextureRegion background) {
        this.background = background;
        this.musicPlayer = musicPlayer;
        frameArea = new Actor();

        frameArea.setBounds(108.0f,
                y, 864, 126);
        addActor(frameArea);
        frameArea.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Playing turns the touch into a seek fraction: x = 432 on the 864-wide strip
                // gives 0.5. Otherwise the touch toggles selection, and only if the row is
                // unlocked.
                if (playing) {
                    musicPlayer.setProgress(x / frameArea.getWidth());
                } else if (unlocked) {
                    selected = !selected;

                    if (selected) {
                        musicPlayer.selectTrack(trackNumber);
                    } else {
                        musicPlayer.unselectTrack(trackNumber);
                    }
                }
            }
        });

        playIcon = new Sprite(GameState.getInstance()
                .skinMain.findRegion("just_play"));
        pauseIcon = new Sprite(GameState.getInstance()
                .skinMain.findRegion("just_pause"));

        font = GameState.getInstance().assets.get("font_bold.fnt", com.badlogic.gdx.graphics.g2d.BitmapFont.class);

        buttonArea = new Actor();
        // The button square sits 24.6 right of the strip and 14 below it, so its 150 height
        // reaches past the 126-high strip. Both icons share its corner.
        buttonArea.setBounds(frameArea.getX() + 24.6f,
                frameArea.getY() - 14,
                150, 150);

        playIcon.setPosition(buttonArea.getX(),
                buttonArea.getY());

        pauseIcon.setPosition(buttonArea.getX(),
                buttonArea.getY());

        buttonArea.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                if (unlocked) {
                    if (playing) {
                        musicPlayer.pauseMusic();
                    } else {
                        // Starting playback first drops the selection, so the row ends up either
                        // selected or playing.
                        musicPlayer.unselectTrack(trackNumber);
                        selected = false;
                        musicPlayer.playTrack(trackNumber);

                        // This loop also sets this row's playing to false, so the toggle below
                        // turns it into true. Every other row is left not playing.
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

        addActor(buttonArea);

        setColor(new com.badlogic.gdx.graphics.Color(970230783));

        highlightColor = new com.badlogic.gdx.graphics.Color(-1447037953);

        dimColor = new com.badlogic.gdx.graphics.Color(-1194469633);
    }

    private void showUnlockedLabel() {
        unlocked = true;

        label = "ТРЕК " + trackNumber;
    }

    private void showLockedLabel() {
        unlocked = false;

        label = "ДОЙДИ ДО " + requiredLevel + " УРОВНЯ";
    }

    public void updateLabel() {
        // Unlock needs time of at least requiredLevel × 23. Track 3 needs 200 × 23 = 4600, and
        // track 1 is always open.
        if (GameState.maxProgress < requiredLevel * 23) {
            showLockedLabel();
        } else showUnlockedLabel();
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);
        // The parent must be a LevelList or the cast fails. Number and score are fixed at attach
        // time, with requiredLevel = (trackNumber - 1) × 100.
        if (parent != null) {
            LevelList group = (LevelList) parent;

            layout = group.getLayout();
            // Numbering comes from the child count when the row is attached: with four children
            // this is track 3, which needs level 200.
            trackNumber = group.getChildren().size - 1;
            requiredLevel = (trackNumber - 1) * 100;
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        super.draw(batch, alpha);
        batch.setColor(getColor());

        // The region width goes back to the full strip width before each base draw, because the
        // progress overlay below narrows it.
        background.setRegionWidth((int) frameArea.getWidth());
        batch.draw(background, frameArea.getX(), frameArea.getY());

        batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);

        // Locked rows get a dim overlay. An unlocked row whose track is current gets a highlight
        // only as wide as the progress: 864 × 0.25 gives 216.
        if (!unlocked) {
            batch.setColor(dimColor);
            batch.draw(background, frameArea.getX(), frameArea.getY());
            batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        } else {
            if (musicPlayer.getCurrentTrack()
                    == trackNumber) {
                batch.setColor(highlightColor);

                background.setRegionWidth((int) (frameArea.getWidth() *
                        musicPlayer.getProgress()));
                batch.draw(background, frameArea.getX(), frameArea.getY());
                batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            }
        }

        if (selected) {
            batch.setColor(highlightColor);
            batch.draw(background, frameArea.getX(), frameArea.getY());
            batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        }

        // The icon follows the row's own playing flag, not the player's state.
        if (!playing) {
            playIcon.draw(batch);
        } else pauseIcon.draw(batch);

        // Уменьшаем шрифт для надписи
        font.getData().setScale(0.55f);

        // The layout is built after scaling so its height matches the drawn text. The text wraps
        // at 540 wide and is placed 237 right of the strip. Adding half the layout height to the
        // strip's middle centres the text, since the font draws down from its y.
        layout.setText(font, label,
                com.badlogic.gdx.graphics.Color.WHITE, 540, 8, false);
        font.draw(batch, layout,
                frameArea.getX() + 237,
                frameArea.getY() + (frameArea.getHeight() / 2) + (layout.height / 2));

        // Возвращаем исходный масштаб шрифта
        font.getData().setScale(1);
    }

    /**
     * The button listener calls this on every sibling row before flipping its own flag.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
