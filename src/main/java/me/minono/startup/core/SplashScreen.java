/*
 * Shows a splash logo while the shared AssetManager loads fonts, atlases, textures and sounds. The
 * constructor queues the assets right after adding SplashActor, and the actor's act drives
 * loading: each frame update() loads some more. Once update() reports completion and the 1 s
 * fade-in has ended, a 2 s fade-out starts. When that fade-out finishes, the actor calls
 * MainGame.loadAssets and removes the logo.
 */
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
    public SplashScreen(MainGame game) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(1080.0F, 1920.0F), game);
        setBackground(new Color(-1445071873));
        addActor(new SplashActor((MainGame) getContext()));
        // Runs before the first frame, so act polls the manager created here.
        loadAssets();
    }

    class SplashActor extends Group {
        private final SpriteActor logo;
        private final Color background;
        private final MainGame game;
        private boolean fadeStarted;

        SplashActor(MainGame game) {
            this.game = game;
            Texture texture = new Texture(Gdx.files.internal("splash/splash.png"), Pixmap.Format.RGBA8888, true);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            logo = new SpriteActor(texture);
            SequenceAction sequence = new SequenceAction();
            // Alpha is set to 0 first so the logo starts hidden before fading in over 1 s.
            sequence.addAction(Actions.alpha(0.0F));
            sequence.addAction(Actions.fadeIn(1.0F));
            // Centres the logo in the 1080x1920 viewport.
            logo.setPosition(540.0F - logo.getWidth() / 2.0F, 960.0F - logo.getHeight() / 2.0F);
            addActor(logo);
            logo.addAction(sequence);
            background = Color.WHITE;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // Fade the logo out once loading is done and the fade-in has finished
            try {
                // An empty action list means the fade-in is over; fadeStarted keeps the fade-out
                // from being added twice.
                if (GameState.getInstance().assets.update() && logo.getActions().size == 0 && !fadeStarted) {
                    logo.addAction(Actions.fadeOut(2.0F));
                    fadeStarted = true;
                }
            } catch (GdxRuntimeException e) {
                e.printStackTrace();
            }
            // The end of the fade-out is detected the same way, by the action list emptying.
            if (fadeStarted && logo.getActions().size == 0) {
                game.loadAssets();
                logo.remove();
            }
        }
    }

    private void loadAssets() {
        GameState.getInstance().assets = new AssetManager();
        TextureLoader.TextureParameter textureParams = new TextureLoader.TextureParameter();
        // Mipmaps and linear filters keep textures and font glyphs smooth when scaled down;
        // atlases and sounds use the default loading parameters.
        textureParams.genMipMaps = true;
        BitmapFontLoader.BitmapFontParameter fontParams = new BitmapFontLoader.BitmapFontParameter();
        fontParams.genMipMaps = true;
        fontParams.magFilter = Texture.TextureFilter.Linear;
        fontParams.minFilter = Texture.TextureFilter.Linear;
        // load only queues the file; nothing is read until update() is called from
        // SplashActor.act.
        GameState.getInstance().assets.load("font.fnt", BitmapFont.class, fontParams);
        GameState.getInstance().assets.load("font_bold.fnt", BitmapFont.class, fontParams);
        GameState.getInstance().assets.load("menu_a.a", TextureAtlas.class);
        GameState.getInstance().assets.load("orig.a", TextureAtlas.class);
        GameState.getInstance().assets.load("edit.a", TextureAtlas.class);
        GameState.getInstance().assets.load("shapes.a", TextureAtlas.class);
        GameState.getInstance().assets.load("start_anim.png", Texture.class, textureParams);
        GameState.getInstance().assets.load("back_earth.png", Texture.class, textureParams);
        GameState.getInstance().assets.load("sky.png", Texture.class, textureParams);
        GameState.getInstance().assets.load("sfx/click.ogg", com.badlogic.gdx.audio.Sound.class);
        GameState.getInstance().assets.load("sfx/fly.ogg", com.badlogic.gdx.audio.Sound.class);
        GameState.getInstance().assets.load("sfx/glass.ogg", com.badlogic.gdx.audio.Sound.class);
        GameState.getInstance().assets.load("sfx/launch.ogg", com.badlogic.gdx.audio.Sound.class);
        GameState.getInstance().assets.load("sfx/solid.ogg", com.badlogic.gdx.audio.Sound.class);
    }
}
