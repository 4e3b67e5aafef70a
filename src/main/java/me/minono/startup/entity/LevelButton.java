package me.minono.startup.entity;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.q;

import me.minono.startup.core.LevelList;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.MusicPlayer;

/**
 * Класс, объединяющий плашку с текстом и рисунком,
 * кнопку воспроизведения и размещающий все это в виджете
 */
public class LevelButton extends com.badlogic.gdx.f.a.e {
    private boolean unlocked, playing, selected;

    private int levelNumber, requiredScore;

    private com.badlogic.gdx.graphics.g2d.c font;
    private com.badlogic.gdx.graphics.g2d.e layout;
    private String label;

    private final b_2 buttonGroup, frameGroup;

    private final q background;

    private final n pauseIcon, playIcon;

    private final MusicPlayer callback;

    private final com.badlogic.gdx.graphics.b highlightColor, dimColor;

    /**
     * Конструктор, генерирует группу с текстом,
     * рисунком и кнопкой
     *
     * @param y Позиция по вертикали
     * @param callback Музыкальный плеер
     */
    public LevelButton(final float y,
                       final MusicPlayer callback,
                       final q background) {
        this.background = background;
        this.callback = callback;
        frameGroup = new b_2();

        frameGroup.a(108.0f,
                y, 864, 126);
        c(frameGroup);
        frameGroup.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                if (playing) {
                    // Taps seek while playing and toggle selection otherwise. A locked, idle
                    // button ignores them.
                    callback.seek(x / frameGroup.o());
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

        playIcon = new n(GameState.getInstance()
                .skinMain.a("just_play"));
        pauseIcon = new n(GameState.getInstance()
                .skinMain.a("just_pause"));

        font = GameState.getInstance().assets.a("font_bold.fnt", com.badlogic.gdx.graphics.g2d.c.class);

        buttonGroup = new b_2();
        buttonGroup.a(frameGroup.m() + 24.6f,
                frameGroup.n() - 14,
                150, 150);

        playIcon.b(buttonGroup.m(),
                buttonGroup.n());

        pauseIcon.b(buttonGroup.m(),
                buttonGroup.n());

        buttonGroup.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                if (unlocked) {
                    if (playing) {
                        callback.pause();
                    } else {
                        // The track is unselected first, so starting it clears its selection.
                        callback.unselectTrack(Integer.valueOf(levelNumber));
                        callback.playTrack(levelNumber);

                        // This button is set to false as well. It was not playing, so the toggle
                        // below still turns it on.
                        for (b_2 actor : LevelButton.this.h().H()) {
                            if (actor instanceof LevelButton) {
                                ((LevelButton) actor).setPlaying(false);
                            }
                        }
                    }

                    playing = !playing;
                }
            }
        });

        c(buttonGroup);

        a(new com.badlogic.gdx.graphics.b(970230783));

        highlightColor = new com.badlogic.gdx.graphics.b(-1447037953);

        dimColor = new com.badlogic.gdx.graphics.b(-1194469633);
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
        if (GameState.time < requiredScore * 23) {
            showLockedLabel();
        } else showUnlockedLabel();
    }

    @Override
    protected void a(com.badlogic.gdx.f.a.e parent) {
        super.a(parent);
        // The parent must be a LevelList or the cast fails. Number and score are fixed at attach
        // time, with requiredScore = (levelNumber - 1) × 100.
        if (parent != null) {
            LevelList group = (LevelList) parent;

            layout = group.getParticles();
            levelNumber = group.H().b - 1;
            requiredScore = (levelNumber - 1) * 100;
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        super.a(batch, alpha);
        batch.a(A());

        // Set again every frame because the progress overlay below passes a smaller value to the
        // same shared region.
        background.a((int) frameGroup.o());
        batch.a(background, frameGroup.m(), frameGroup.n());

        batch.a(com.badlogic.gdx.graphics.b.a);

        if (!unlocked) {
            batch.a(dimColor);
            batch.a(background, frameGroup.m(), frameGroup.n());
            batch.a(com.badlogic.gdx.graphics.b.a);
        } else {
            // Only the current track gets the progress overlay.
            if (callback.getCurrentTrack()
                    == levelNumber) {
                batch.a(highlightColor);

                background.a((int) (frameGroup.o() *
                        callback.getProgress()));
                batch.a(background, frameGroup.m(), frameGroup.n());
                batch.a(com.badlogic.gdx.graphics.b.a);
            }
        }

        // The selection overlay is drawn whether or not the button is unlocked.
        if (selected) {
            batch.a(highlightColor);
            batch.a(background, frameGroup.m(), frameGroup.n());
            batch.a(com.badlogic.gdx.graphics.b.a);
        }

        if (!playing) {
            playIcon.a(batch);
        } else pauseIcon.a(batch);

        // Уменьшаем шрифт для надписи
        font.j().a(0.55f);

        layout.a(font, label,
                com.badlogic.gdx.graphics.b.a, 540, 8, false);
        font.a(batch, layout,
                frameGroup.m() + 237,
                frameGroup.n() + (frameGroup.p() / 2) + (layout.c_3 / 2));

        // Возвращаем исходный масштаб шрифта
        font.j().a(1);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
