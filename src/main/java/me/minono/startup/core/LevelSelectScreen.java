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
    private final ShapeRenderer shapeRenderer;
    private final TextureAtlas.AtlasRegion closeIcon;
    private TextureRegion levelTexture;
    private MusicPlayer levelData;
    private boolean fromGame;

    public LevelSelectScreen(GameContext context) {
        super(new com.badlogic.gdx.utils.c.b(1080.0F, 1920.0F), context);
        setBackground(new Color(-1445071873));
        shapeRenderer = new ShapeRenderer();
        closeIcon = GameState.getInstance().skinMain.a("close_btn");
        buildLevelTexture();
        levelList = new LevelList();
        addActor(levelList);
        closeButton = new Actor();
        closeButton.setBounds(831.0F, 1722.0F, 141.0F, 141.0F);
        closeButton.setColor(new Color(-1447037953));
        addActor(closeButton);
        closeButton.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                LevelSelectScreen.this.onBackPressed();
            }
        });
    }

    private void buildLevelTexture() {
        FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, 1080, 1920, true);
        frameBuffer.f();
        shapeRenderer.a(getViewport().l().f);
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        ShapeDrawer.drawRoundedRect(shapeRenderer, 0.0F, 0.0F, 864.0F, 126.0F, 21.0F);
        shapeRenderer.a(77.0F, 203.0F, 75.0F);
        shapeRenderer.e();
        frameBuffer.h();
        frameBuffer.a().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        levelTexture = new TextureRegion(frameBuffer.a(), 0, 0, 864, 126);
    }

    @Override
    public void show(GameContext context) {
        super.show(context);
        if (context != null) {
            refreshLevels();
        }
    }

    public void refreshLevels() {
        for (Actor button : levelList.H()) {
            if (button instanceof LevelButton) {
                ((LevelButton) button).setPlaying(false);
                ((LevelButton) button).updateLabel();
            }
        }
        if (levelData.isPlaying()) {
            ((LevelButton) levelList.H().a(levelData.getCurrentTrack())).setPlaying(true);
        }
    }

    public void setFromGame(boolean fromGame) {
        this.fromGame = fromGame;
    }

    @Override
    public void onBackPressed() {
        if (fromGame) {
            GameContext context = getContext();
            context.setScreen(GameScreen.class);
            context.addOverlay(ShopScreen.class);
            fromGame = false;
        } else {
            getContext().setScreen(ReviveScreen.class);
        }
    }

    public class LevelList extends Group {
        private final SoundCloudPanel levelContainer;
        private final Color tint;
        private final com.badlogic.gdx.graphics.g2d.e particles;
        private final Texture bgTexture;

        public LevelList() {
            particles = new com.badlogic.gdx.graphics.g2d.e();
            levelContainer = new SoundCloudPanel();
            c(levelContainer);
            levelData = getContext().getComponent(MusicPlayer.class);
            for (int i = 0; i < levelData.getTrackCount(); i++) {
                c(new LevelButton(1566 - (i * 150), levelData, levelTexture));
            }
            tint = new Color(970230783);
            Pixmap pixmap = new Pixmap(930, 942, Pixmap.Format.RGB888);
            pixmap.setColor(Color.a);
            pixmap.a();
            bgTexture = new Texture(pixmap);
            pixmap.c();
        }

        public com.badlogic.gdx.graphics.g2d.e getParticles() {
            return particles;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(bgTexture, 75.0F, 942.0F);
            batch.b();
            shapeRenderer.a(batch.f());
            shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
            levelContainer.drawShadow(shapeRenderer);
            shapeRenderer.setColor(closeButton.A());
            shapeRenderer.a(closeButton.m() + (closeButton.o() / 2.0f), closeButton.n() + (closeButton.p() / 2.0f), closeButton.p() / 2.0f);
            shapeRenderer.e();
            batch.a();
            batch.draw(closeIcon, closeButton.m() + 45.0f, closeButton.n() + 46.0f);
            super.draw(batch, parentAlpha);
        }
    }
}
