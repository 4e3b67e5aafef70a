package me.minono.startup.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.GdxRuntimeException;

import me.minono.engine.screen.Screen;
import me.minono.startup.MainGame;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.SpriteActor;

public class SplashScreen extends Screen {
    public SplashScreen(MainGame screen) {
        super(new com.badlogic.gdx.utils.c.b(1080.0F, 1920.0F), screen);
        setBackground(new Color(-1445071873));
        addActor(new SplashActor((MainGame) getContext()));
        loadAssets();
    }

    class SplashActor extends Group {
        private final SpriteActor logo;
        private final Color background;
        private final MainGame screen;
        private boolean fadeStarted;

        SplashActor(MainGame screen) {
            this.screen = screen;
            Texture texture = new Texture(Gdx.files.b("splash/splash.png"), Pixmap.Format.RGBA8888, true);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            logo = new SpriteActor(texture);
            SequenceAction sequence = new SequenceAction();
            sequence.addAction(Actions.a(0.0F));
            sequence.addAction(Actions.c(1.0F));
            logo.a(540.0F - logo.o() / 2.0F, 960.0F - logo.p() / 2.0F);
            c(logo);
            logo.a(sequence);
            background = Color.a;
        }

        @Override
        public void a(float delta) {
            super.a(delta);
            // Fade the logo out once loading is done and the fade-in has finished
            try {
                if (GameState.getInstance().assets.a() && logo.b().b == 0 && !fadeStarted) {
                    logo.a(Actions.b(2.0F));
                    fadeStarted = true;
                }
            } catch (GdxRuntimeException e) {
                e.printStackTrace();
            }
            if (fadeStarted && logo.b().b == 0) {
                screen.loadAssets();
                logo.a();
            }
        }
    }

    private void loadAssets() {
        GameState.getInstance().assets = new AssetManager();
        TextureLoader.TextureParameter textureParams = new TextureLoader.TextureParameter();
        textureParams.genMipMaps = true;
        BitmapFontLoader.BitmapFontParameter fontParams = new BitmapFontLoader.BitmapFontParameter();
        fontParams.c = true;
        fontParams.e = Texture.TextureFilter.Linear;
        fontParams.d = Texture.TextureFilter.Linear;
        GameState.getInstance().assets.load("font.fnt", BitmapFont.class, fontParams);
        GameState.getInstance().assets.load("font_bold.fnt", BitmapFont.class, fontParams);
        GameState.getInstance().assets.b("menu_a.a", TextureAtlas.class);
        GameState.getInstance().assets.b("orig.a", TextureAtlas.class);
        GameState.getInstance().assets.b("edit.a", TextureAtlas.class);
        GameState.getInstance().assets.b("shapes.a", TextureAtlas.class);
        GameState.getInstance().assets.load("start_anim.png", Texture.class, textureParams);
        GameState.getInstance().assets.load("back_earth.png", Texture.class, textureParams);
        GameState.getInstance().assets.load("sky.png", Texture.class, textureParams);
        GameState.getInstance().assets.b("sfx/click.ogg", com.badlogic.gdx.b.b.class);
        GameState.getInstance().assets.b("sfx/fly.ogg", com.badlogic.gdx.b.b.class);
        GameState.getInstance().assets.b("sfx/glass.ogg", com.badlogic.gdx.b.b.class);
        GameState.getInstance().assets.b("sfx/launch.ogg", com.badlogic.gdx.b.b.class);
        GameState.getInstance().assets.b("sfx/solid.ogg", com.badlogic.gdx.b.b.class);
    }
}
