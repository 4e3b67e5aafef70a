package me.minono.startup.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.framework.core.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Unlocks;
import me.minono.startup.entity.Rocket;
import me.minono.startup.menu.ArrowButton;
import me.minono.startup.menu.BallShowcase;
import me.minono.startup.menu.HelpButton;
import me.minono.startup.menu.PlayButton;
import me.minono.startup.menu.RateButton;
import me.minono.startup.menu.RocketBuyButton;
import me.minono.startup.menu.ScoreButton;
import me.minono.startup.menu.ShowTracksButton;

/**
 * Carousel over rockets 1 to 5. Rockets 2–4 unlock by GameState.time, and rocket 5 unlocks through
 * Unlocks.rocket.
 */
public class RocketSelector extends Group{

    private final ArrowButton leftArrow;
    private final ArrowButton rightArrow;
    private final PlayButton rocketCard;
    private final Group rocketGroup;
    private final Actor slider;
    private final BitmapFont boldFont;
    private final GlyphLayout layout;
    private final Rocket rocketHolder;
    private Sprite incomingRocket;
    private Sprite currentRocket;
    private final com.badlogic.gdx.utils.c.a viewport;
    private RocketBuyButton unlockHint;

    private int rocketIndex;

    private String message;
    private int offset;
    private final GameContext game;

    public RocketSelector(final GameContext game) {
        this.game = game;
        rocketGroup = new Group();
        c(rocketGroup);
        rocketCard = new PlayButton(game);
        rocketGroup.c(rocketCard);
        rocketGroup.c(new ScoreButton(game));
        rocketGroup.c(new BallShowcase(game));
        rocketGroup.c(new RateButton());
        rocketGroup.c(new HelpButton(game, 140 + 523, 1290 + 18 + GameState.scale / 2.0f, HelpButton.HelpMode.STANDART));
        rocketGroup.c(new ShowTracksButton(game));
        leftArrow = new ArrowButton(ArrowButton.Side.Left, this);
        rightArrow = new ArrowButton(ArrowButton.Side.Right, this);

        c(leftArrow);
        c(rightArrow);
        rocketHolder = game.a(GameScreen.class).getPlayer();
        // The saved choice, defaulting to rocket 1.
        rocketIndex = GameState.getInstance().preferences.b("rocket", 1);
        currentRocket = new Sprite(rocketHolder.getRocketSprite());
        // The hint is built only while rocket 5 is still locked, so every later use checks it for
        // null.
        if (!GameState.getInstance().preferences.a(Unlocks.rocket)) {
            unlockHint = new RocketBuyButton(game, rocketCard);
        }
        refresh();
        // carries the rocket sprites while they slide
        slider = new Actor(){
            @Override
            public void a(float delta) {
                super.a(delta);
                // The sprites follow the slider only while it has running actions. The closing
                // runnable then snaps the new sprite to 530.
                if (b().b > 0) {
                    currentRocket.b(m(), n());
                    if (incomingRocket != null)
                        incomingRocket.a(m() + offset);
                }
            }
        };
        c(slider);

        // Fixed 1080 by 1920 viewport, sized to the screen once here. It is used only when
        // GameState.scale is 0.
        viewport = new com.badlogic.gdx.utils.c.a(1080, 1920);
        viewport.a(Gdx.b.b(), Gdx.b.c(), true);

        boldFont = GameState.getInstance().assets.a("font_bold.fnt", BitmapFont.class);
        layout = new GlyphLayout();


    }

    public void refresh() {
        // Message and arrow fades are cleared on every call, so nothing carries over from the
        // previous rocket.
        message = null;
        leftArrow.i(1f);
        rightArrow.i(1f);
        if (unlockHint != null) {
            unlockHint.a();
        }

        switch (rocketIndex) {

            case 1:
                // Only an unlocked rocket is written to "rocket". A locked rocket can be viewed,
                // but it never becomes the saved choice.
                GameState.getInstance().preferences.a("rocket", rocketIndex);
                rocketHolder.setRocketSprite(new Sprite(
                        GameState.getInstance().skinHud.a("rocket", rocketIndex)
                ));
                // Each end of the range fades its outward arrow to half.
                leftArrow.i(0.5f);
                rocketCard.resume();
                break;
            case 2:
                // Thresholds are 800 × 5.75 = 4600, then 9200 and 13800 for rockets 3 and 4.
                if (GameState.time >= 800 * 5.75f) {
                    rocketHolder.setRocketSprite(new Sprite(
                            GameState.getInstance().skinHud.a("rocket", rocketIndex)
                    ));
                    GameState.getInstance().preferences.a("rocket", rocketIndex);
                    rocketCard.resume();
                } else {
                    message = "Дойди до 200 уровня";
                    rocketCard.pause();
                }
                break;

            case 3:
                if (GameState.time >= 800 * 11.5f) {
                    rocketHolder.setRocketSprite(new Sprite(
                            GameState.getInstance().skinHud.a("rocket", rocketIndex)
                    ));
                    GameState.getInstance().preferences.a("rocket", rocketIndex);
                    rocketCard.resume();
                } else {
                    message = "Дойди до 400 уровня";
                    rocketCard.pause();
                }
                break;

            case 4:
                if (GameState.time >= 800 * 17.25f) {
                    rocketHolder.setRocketSprite(new Sprite(
                            GameState.getInstance().skinHud.a("rocket", rocketIndex)
                    ));
                    GameState.getInstance().preferences.a("rocket", rocketIndex);
                    rocketCard.resume();
                } else {
                    message = "Дойди до 600 уровня";
                    rocketCard.pause();
                }
                break;
            case 5:
                if (GameState.getInstance().preferences.a(Unlocks.rocket)) {
                    rocketHolder.setRocketSprite(new Sprite(
                            GameState.getInstance().skinHud.a("rocket", rocketIndex)
                    ));
                    GameState.getInstance().preferences.a("rocket", rocketIndex);
                    rocketCard.resume();
                } else {
                    if (unlockHint != null) {
                        c(unlockHint);
                    }
                    rocketCard.pause();
                }
                rightArrow.i(0.5f);
                break;

        }

    }


    public void advance() {
        // Ignored while a slide is running, so one slide changes the index only once.
        if (slider.b().b <= 0) {
            slider.a(560, 471);
            rocketIndex++;
            // Capped at 5.
            if (rocketIndex > 5) {
                rocketIndex = 5;
            }
            currentRocket = new Sprite(GameState.getInstance().skinHud.a("rocket", rocketIndex - 1));
            incomingRocket = new Sprite(GameState.getInstance().skinHud.a("rocket", rocketIndex));
            // The incoming sprite starts 600 to the right. The slider moves from 560 to -100,
            // carrying it from 1160 to 500 before the snap to 530.
            offset = 600;
            incomingRocket.b(slider.m() + offset, slider.n());
            currentRocket.b(slider.m(), slider.n());
            slider.a(Actions.a(
                    Actions.a(-100f, slider.n(), 0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The incoming sprite is copied before being dropped. refresh() then
                            // applies the lock rules to the new index.
                            currentRocket = new Sprite(incomingRocket);
                            currentRocket.b(530, 471);
                            incomingRocket = null;
                            refresh();
                        }
                    })

            ));
        }
    }

    public void retreat() {
        if (slider.b().b <= 0) {
            slider.a(560, 471);
            rocketIndex--;
            if (rocketIndex < 0) {
                // Floored at 0.
                rocketIndex = 0;
            }
            currentRocket = new Sprite(GameState.getInstance().skinHud.a("rocket", rocketIndex + 1));
            incomingRocket = new Sprite(GameState.getInstance().skinHud.a("rocket", rocketIndex));
            // Mirror of advance(). The slider moves from 560 to 1180, carrying the incoming sprite
            // from -40 to 580 before the snap to 530.
            offset = -600;
            incomingRocket.b(slider.m() + offset, slider.n());
            currentRocket.b(slider.m(), slider.n());
            slider.a(Actions.a(
                    Actions.a(530f + 650, slider.n(), 0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            currentRocket = new Sprite(incomingRocket);
                            currentRocket.b(530, 471);
                            incomingRocket = null;
                            refresh();
                        }
                    })

            ));
        }
    }

    public Group getRocketGroup() {
        return rocketGroup;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // When scale is 0, the rockets and message use the fixed viewport's projection. The stage
        // camera is restored at the end of draw. Children are drawn first, so the rockets sit on
        // top.
        if (GameState.scale == 0) {
            batch.a(viewport.b().f);
            viewport.a();
        }
        currentRocket.draw(batch);
        if (incomingRocket != null) {
            incomingRocket.draw(batch);
        }
        if (message != null) {
            boldFont.j().a(0.35f);
            layout.setText(boldFont, message, Color.a, 1080, 1, false);
            boldFont.draw(batch, layout, 0.0f, 350);
            boldFont.j().a(1.0f);
        }
        if (GameState.scale == 0) {
            batch.a(f().l().f);
            f().i().a();
        }
    }

}
