/*
 * Slide-in editor panel of three icons stacked at x 951: save at y 0, clear at 150 and play at
 * 300, relative to the panel. Save writes the pause screen's level and flashes the panel colour,
 * which also fades a confirmation text in and out; clear opens a confirmation box; play restarts
 * the level and starts a run on the game screen. togglePanel moves the panel between y -450 and y
 * 180.
 */
package me.minono.startup.screens2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.screens.PauseScreen;
import me.minono.startup.widgets.RegionIcon;

public class LevelMenu extends Group {
    private final BitmapFont font;
    private final GameContext context;

    public LevelMenu(final GameContext context) {
        font = GameState.getInstance().assets.get("font.fnt", BitmapFont.class);
        this.context = context;
        setPosition(951, -450);
        // Color(int) reads RGBA8888, so the last 00 byte makes this colour fully transparent; the
        // confirmation text uses it and is invisible at rest.
        setColor(new Color(0x00ff0000));
        RegionIcon saveIcon = new RegionIcon(
                GameState.getInstance().skinLevel.findRegion("icon_save_level"),
                0, 0
        );
        addActor(saveIcon);
        saveIcon.addListener(new ActorGestureListener(){
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                context.getScreen(me.minono.startup.screens.PauseScreen.class).getLevel().saveLevel();
                // flash the panel to confirm the save
                LevelMenu.this.addAction(Actions.sequence(
                        Actions.color(Color.GREEN, 0.4f),
                        Actions.color(new Color(0x00ff0000),0.8f)
                ));
            }
        });

        RegionIcon clearIcon = new RegionIcon(
                GameState.getInstance().skinLevel.findRegion("icon_clear_level"),
                0, 150
        );
        addActor(clearIcon);
        clearIcon.addListener(new ActorGestureListener(){
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The box is added to the panel's parent, not the panel, so its centred position
                // is in the parent's coordinates and does not slide with the panel.
                LevelMenu.this.getParent().addActor(new ClearConfirm());
            }
        });

        RegionIcon playIcon = new RegionIcon(
                GameState.getInstance().skinLevel.findRegion("icon_play"),
                0, 300
        );
        addActor(playIcon);
        playIcon.addListener(new ActorGestureListener(){
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The level is restarted and the screen reset before switching, and startRun is
                // called only once the game screen is current.
                context.getScreen(GameScreen.class).getLevelManager().restart();
                context.getScreen(GameScreen.class).reset();
                context.setScreen(GameScreen.class);
                context.getScreen(GameScreen.class).startRun();
            }
        });
    }

    // slides the panel in or out
    public void togglePanel() {
        // Exact comparison with 180: mid-slide the y matches neither end, so a toggle then heads
        // to 180.
        if (getY() == 180) {
            addAction(Actions.moveTo(getX(), -450f, 0.4f));
        } else {
            addAction(Actions.moveTo(getX(), 180f, 0.4f));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (getActions().size > 0) {
            font.setColor(getColor());
            // Drawn after the children, in the parent's coordinates, centred across 1080 with its
            // top at y 960; any running action draws it, but outside the flash the colour is
            // transparent.
            font.draw(batch, "Уровень успешно сохранен", 0.0f, 960, 1080, 1, true);
            font.setColor(Color.WHITE);
        }
    }

    class ClearConfirm extends Group {

        private final Texture texture;
        private final Actor yesButton;
        private final Actor noButton;

        public ClearConfirm() {
            // A 600 by 300 maroon texture with a one-pixel green outline inset one pixel from each
            // edge; the pixmap is disposed once the texture holds its data.
            Pixmap buffer = new Pixmap(600, 300, Pixmap.Format.RGBA8888);
            buffer.setColor(Color.MAROON);
            buffer.fill();
            buffer.setColor(Color.GREEN);
            buffer.drawRectangle(1,1, buffer.getWidth() - 2, buffer.getHeight() - 2);
            texture = new Texture(buffer);
            buffer.dispose();

            // Centred on a 1080 by 1920 stage: 540 − 300 = 240 and 960 − 150 = 810.
            setPosition(1080 / 2 - texture.getWidth() / 2,1920 / 2 - texture.getHeight() / 2);
            yesButton = new Actor();
            noButton = new Actor();
            addActor(yesButton);
            addActor(noButton);
            // Invisible tap areas of 150 by 50 side by side near the bottom; draw puts their
            // labels 30 px right and 40 px up from each corner.
            yesButton.setBounds(100, 70, 150, 50);
            noButton.setBounds(350, 70, 150, 50);
            noButton.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Removing the box first means it is no longer drawn once its texture is
                    // disposed.
                    ClearConfirm.this.remove();
                    texture.dispose();
                }
            });
            yesButton.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The dialog is closed first, and then the level is restarted.
                    ClearConfirm.this.remove();
                    texture.dispose();
                    context.getScreen(PauseScreen.class).getLevel().restart();
                }
            });
            yesButton.setDebug(true);
            noButton.setDebug(true);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The box's position is added by hand because this draw is not shifted by the group's
            // own position.
            batch.draw(texture, getX(), getY());
            font.getData().setScale(0.5f);
            font.draw(batch, "Очистить этот уровень???",
                    getX(), 270 + getY(), 600, 1, true);

            font.draw(batch, "ДА",
                    getX() + yesButton.getX() + 30,
                    getY() + yesButton.getY() + 40);

            font.draw(batch, "НЕТ",
                    getX() + noButton.getX() + 30,
                    getY() + noButton.getY() + 40);
            font.getData().setScale(1f);


        }
    }

}
