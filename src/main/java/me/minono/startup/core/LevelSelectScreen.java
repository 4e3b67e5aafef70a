/*
 * Shows one button per music track, stacked down the screen, all sharing a rounded-rectangle
 * texture drawn once into a frame buffer. The inner LevelList group also sets the musicPlayer
 * field and paints the white panel, the shadow and the close button itself. The close button is a
 * bare hit area whose tap behaves like the back key. On each show, refreshLevels brings the
 * buttons' labels and playing marks in line with the music player.
 */
package me.minono.startup.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import me.minono.engine.screen.GameContext;
import me.minono.engine.screen.Screen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.MusicPlayer;
import me.minono.startup.core2.ShapeDrawer;
import me.minono.startup.entity.LevelButton;
import me.minono.startup.menu.SoundCloudPanel;

public class LevelSelectScreen extends Screen {
    private final LevelList levelList;
    private final Actor closeButton;
    /**
     * Used both to fill the frame buffer and to draw the close circle and shadow each frame.
     */
    private final ShapeRenderer shapeRenderer;
    private final TextureAtlas.AtlasRegion closeIcon;
    private TextureRegion levelTexture;
    /**
     * Assigned in the LevelList constructor, so it stays null until the list exists.
     */
    private MusicPlayer musicPlayer;
    private boolean fromGame;

    public LevelSelectScreen(GameContext context) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(1080.0F, 1920.0F), context);
        setBackground(new Color(-1445071873));
        shapeRenderer = new ShapeRenderer();
        closeIcon = GameState.getInstance().skinMain.findRegion("close_btn");
        // Must come before the list is built, since every LevelButton takes levelTexture.
        buildLevelTexture();
        levelList = new LevelList();
        addActor(levelList);
        closeButton = new Actor();
        // An invisible 141x141 hit area; LevelList.draw paints a circle in this colour over it, so
        // moving the bounds moves the drawn button too.
        closeButton.setBounds(831.0F, 1722.0F, 141.0F, 141.0F);
        closeButton.setColor(new Color(-1447037953));
        addActor(closeButton);
        closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LevelSelectScreen.this.onBackPressed();
            }
        });
    }

    private void buildLevelTexture() {
        // The rounded rectangle is drawn at the origin and only the 864x126 corner of the buffer
        // becomes the region; linear filtering smooths it when scaled.
        FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, 1080, 1920, true);
        frameBuffer.begin();
        shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        ShapeDrawer.drawRoundedRect(shapeRenderer, 0.0F, 0.0F, 864.0F, 126.0F, 21.0F);
        shapeRenderer.circle(77.0F, 203.0F, 75.0F);
        shapeRenderer.end();
        frameBuffer.end();
        frameBuffer.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        levelTexture = new TextureRegion(frameBuffer.getColorBufferTexture(), 0, 0, 864, 126);
    }

    @Override
    public void show(GameContext context) {
        super.show(context);
        if (context != null) {
            refreshLevels();
        }
    }

    public void refreshLevels() {
        for (Actor button : levelList.getChildren()) {
            if (button instanceof LevelButton) {
                ((LevelButton) button).setPlaying(false);
                ((LevelButton) button).updateLabel();
            }
        }
        // After every button has been cleared, only the current track's entry is marked, and only
        // while music plays.
        if (musicPlayer.isPlaying()) {
            ((LevelButton) levelList.getChildren().get(musicPlayer.getCurrentTrack())).setPlaying(true);
        }
    }

    public void setFromGame(boolean fromGame) {
        this.fromGame = fromGame;
    }

    @Override
    public void onBackPressed() {
        // Opened from the game: go back to GameScreen with the shop overlay and its refreshed
        // panel, and clear the flag so the next back press goes to ReviveScreen.
        if (fromGame) {
            GameContext context = getContext();
            context.setScreen(GameScreen.class);
            context.showOverlay(ShopScreen.class);
            context.getScreen(ShopScreen.class).getMainPanel().refresh();
            fromGame = false;
        } else {
            getContext().setScreen(ReviveScreen.class);
        }
    }

    public class LevelList extends Group {
        private final SoundCloudPanel composerPanel;
        private final Color tint;
        private final com.badlogic.gdx.graphics.g2d.GlyphLayout layout;
        private final Texture bgTexture;

        public LevelList() {
            layout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();
            composerPanel = new SoundCloudPanel();
            addActor(composerPanel);
            musicPlayer = getContext().getComponent(MusicPlayer.class);
            for (int i = 0; i < musicPlayer.getTrackCount(); i++) {
                // Buttons step down 150 units from y 1566: track 0 at 1566, track 1 at 1416, track
                // 2 at 1266.
                addActor(new LevelButton(1566 - (i * 150), musicPlayer, levelTexture));
            }
            tint = new Color(970230783);
            Pixmap pixmap = new Pixmap(930, 942, Pixmap.Format.RGB888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            bgTexture = new Texture(pixmap);
            // The texture keeps its own copy of the pixels, so the pixmap can be freed here.
            pixmap.dispose();
        }

        public com.badlogic.gdx.graphics.g2d.GlyphLayout getLayout() {
            return layout;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(bgTexture, 75.0F, 942.0F);
            // The batch must end before the shape renderer begins and must restart afterwards;
            // this order paints the panel, then the shadow and close circle, then the icon, with
            // the child buttons last on top.
            batch.end();
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            composerPanel.drawShadow(shapeRenderer);
            shapeRenderer.setColor(closeButton.getColor());
            shapeRenderer.circle(closeButton.getX() + (closeButton.getWidth() / 2.0f), closeButton.getY() + (closeButton.getHeight() / 2.0f), closeButton.getHeight() / 2.0f);
            shapeRenderer.end();
            batch.begin();
            batch.draw(closeIcon, closeButton.getX() + 45.0f, closeButton.getY() + 46.0f);
            super.draw(batch, parentAlpha);
        }
    }
}
