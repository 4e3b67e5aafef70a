/*
 * Main-menu group holding the menu buttons, two arrows and a rocket carousel. The chosen index
 * starts from the "rocket" preference; refresh applies it by giving the game screen's player that
 * rocket sprite and saving the index when the rocket is unlocked, or else by pausing the play
 * button and showing a hint or the buy button. advance and retreat slide two sprites along with an
 * invisible slider actor and call refresh when the slide ends. The slider's running actions act as
 * the lock that stops a second tap from starting another slide.
 */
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

import me.minono.engine.screen.GameContext;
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
 * Carousel over rockets 1 to 5. Rockets 2–4 unlock by GameState.maxProgress, and rocket 5 unlocks through
 * Unlocks.rocket.
 */
public class RocketSelector extends Group{

    private final ArrowButton leftArrow;
    private final ArrowButton rightArrow;
    private final PlayButton playButton;
    private final Group buttonGroup;
    private final Actor slider;
    private final BitmapFont boldFont;
    private final GlyphLayout layout;
    /**
     * The game screen's player; refresh swaps its rocket sprite, so the choice made here is the
     * one the game uses.
     */
    private final Rocket rocketHolder;
    /**
     * Non-null only while a slide runs; draw and the slider skip it when null.
     */
    private Sprite incomingRocket;
    private Sprite currentRocket;
    private final com.badlogic.gdx.utils.viewport.ExtendViewport viewport;
    private RocketBuyButton buyButton;

    /**
     * advance and retreat clamp it to 1..5; it may point to a locked rocket, and then refresh
     * leaves the saved preference and the player's sprite unchanged.
     */
    private int rocketIndex;

    /**
     * Hint for a locked rocket 2–4, drawn under the carousel; null hides it.
     */
    private String message;
    /**
     * Horizontal gap from the current sprite to the incoming one during a slide: 600 when
     * advancing, -600 when retreating.
     */
    private int offset;
    private final GameContext game;

    public RocketSelector(final GameContext game) {
        this.game = game;
        buttonGroup = new Group();
        addActor(buttonGroup);
        playButton = new PlayButton(game);
        buttonGroup.addActor(playButton);
        buttonGroup.addActor(new ScoreButton(game));
        buttonGroup.addActor(new BallShowcase(game));
        buttonGroup.addActor(new RateButton());
        buttonGroup.addActor(new HelpButton(game, 140 + 523, 1290 + 18 + GameState.scale / 2.0f, HelpButton.HelpMode.STANDART));
        buttonGroup.addActor(new ShowTracksButton(game));
        leftArrow = new ArrowButton(ArrowButton.Side.Left, this);
        rightArrow = new ArrowButton(ArrowButton.Side.Right, this);

        addActor(leftArrow);
        addActor(rightArrow);
        rocketHolder = game.getScreen(GameScreen.class).getPlayer();
        rocketIndex = GameState.getInstance().preferences.getInteger("rocket", 1);
        // A copy of the player's present sprite, so the carousel opens on the rocket already in
        // use.
        currentRocket = new Sprite(rocketHolder.getRocketSprite());
        // The buy button is built only while rocket 5 is still locked, so every later use checks it for
        // null.
        if (!GameState.getInstance().preferences.isUnlocked(Unlocks.rocket)) {
            buyButton = new RocketBuyButton(game, playButton);
        }
        // refresh does not use the slider, so it can run before the slider is created below.
        refresh();
        // carries the rocket sprites while they slide
        slider = new Actor(){
            @Override
            public void act(float delta) {
                super.act(delta);
                // Sprites follow the slider only while a move runs; at rest the slider stays where
                // it stopped and currentRocket keeps the spot set by the completion step.
                if (getActions().size > 0) {
                    currentRocket.setPosition(getX(), getY());
                    if (incomingRocket != null)
                        incomingRocket.setX(getX() + offset);
                }
            }
        };
        addActor(slider);

        viewport = new com.badlogic.gdx.utils.viewport.ExtendViewport(1080, 1920);
        // The true flag centres the camera on the 1080 by 1920 world; this viewport is used only
        // in draw when GameState.scale is 0.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

        boldFont = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);
        layout = new GlyphLayout();


    }

    public void refresh() {
        message = null;
        // Each refresh starts from full arrow alpha and no buy button, then the matching case dims
        // an end arrow or adds back what the current rocket needs.
        leftArrow.setAlpha(1f);
        rightArrow.setAlpha(1f);
        if (buyButton != null) {
            buyButton.remove();
        }

        switch (rocketIndex) {

            case 1:
                GameState.getInstance().preferences.putInteger("rocket", rocketIndex);
                rocketHolder.setRocketSprite(new Sprite(
                        GameState.getInstance().skinHud.findRegion("rocket", rocketIndex)
                ));
                // Rocket 1 has no lock, so it always becomes the player's sprite and the saved
                // choice; the left arrow is dimmed because it is the first.
                leftArrow.setAlpha(0.5f);
                playButton.resume();
                break;
            case 2:
                // In float maths 800 * 5.75f is 4600; rockets 3 and 4 need 9200 and 13800 in the
                // same way.
                if (GameState.maxProgress >= 800 * 5.75f) {
                    rocketHolder.setRocketSprite(new Sprite(
                            GameState.getInstance().skinHud.findRegion("rocket", rocketIndex)
                    ));
                    GameState.getInstance().preferences.putInteger("rocket", rocketIndex);
                    playButton.resume();
                } else {
                    message = "Дойди до 200 уровня";
                    playButton.pause();
                }
                break;

            case 3:
                if (GameState.maxProgress >= 800 * 11.5f) {
                    rocketHolder.setRocketSprite(new Sprite(
                            GameState.getInstance().skinHud.findRegion("rocket", rocketIndex)
                    ));
                    GameState.getInstance().preferences.putInteger("rocket", rocketIndex);
                    playButton.resume();
                } else {
                    message = "Дойди до 400 уровня";
                    playButton.pause();
                }
                break;

            case 4:
                if (GameState.maxProgress >= 800 * 17.25f) {
                    rocketHolder.setRocketSprite(new Sprite(
                            GameState.getInstance().skinHud.findRegion("rocket", rocketIndex)
                    ));
                    GameState.getInstance().preferences.putInteger("rocket", rocketIndex);
                    playButton.resume();
                } else {
                    message = "Дойди до 600 уровня";
                    playButton.pause();
                }
                break;
            case 5:
                // Rocket 5 is gated by the unlock flag, not by progress; while locked it shows the
                // buy button when one was built, with no hint, and the right arrow is dimmed in
                // both branches.
                if (GameState.getInstance().preferences.isUnlocked(Unlocks.rocket)) {
                    rocketHolder.setRocketSprite(new Sprite(
                            GameState.getInstance().skinHud.findRegion("rocket", rocketIndex)
                    ));
                    GameState.getInstance().preferences.putInteger("rocket", rocketIndex);
                    playButton.resume();
                } else {
                    if (buyButton != null) {
                        addActor(buyButton);
                    }
                    playButton.pause();
                }
                rightArrow.setAlpha(0.5f);
                break;

        }

    }


    public void advance() {
        // A tap during an unfinished slide changes nothing; work starts only once the slider has
        // no actions left.
        if (slider.getActions().size <= 0) {
            slider.setPosition(560, 471);
            rocketIndex++;
            if (rocketIndex > 5) {
                rocketIndex = 5;
            }
            // Example from rocket 2: the index becomes 3, the outgoing region 2 sits at x 560 and
            // the incoming region 3 starts at 1160; the slider moves to -100 in 0.3 s, bringing
            // the incoming sprite to 500.
            currentRocket = new Sprite(GameState.getInstance().skinHud.findRegion("rocket", rocketIndex - 1));
            incomingRocket = new Sprite(GameState.getInstance().skinHud.findRegion("rocket", rocketIndex));
            offset = 600;
            incomingRocket.setPosition(slider.getX() + offset, slider.getY());
            currentRocket.setPosition(slider.getX(), slider.getY());
            slider.addAction(Actions.sequence(
                    Actions.moveTo(-100f, slider.getY(), 0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the move: the incoming sprite is copied and parked at x
                            // 530 as the new current one, and refresh then applies the new index.
                            currentRocket = new Sprite(incomingRocket);
                            currentRocket.setPosition(530, 471);
                            incomingRocket = null;
                            refresh();
                        }
                    })

            ));
        }
    }

    public void retreat() {
        if (slider.getActions().size <= 0) {
            slider.setPosition(560, 471);
            rocketIndex--;
            if (rocketIndex < 1) {
                // Floored at 1.
                rocketIndex = 1;
            }
            // Mirror of advance: the outgoing region is the one above the new index, the incoming
            // one starts 600 px to the left, and the slider moves to 1180, bringing the incoming
            // sprite to 580.
            currentRocket = new Sprite(GameState.getInstance().skinHud.findRegion("rocket", rocketIndex + 1));
            incomingRocket = new Sprite(GameState.getInstance().skinHud.findRegion("rocket", rocketIndex));
            offset = -600;
            incomingRocket.setPosition(slider.getX() + offset, slider.getY());
            currentRocket.setPosition(slider.getX(), slider.getY());
            slider.addAction(Actions.sequence(
                    Actions.moveTo(530f + 650, slider.getY(), 0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            currentRocket = new Sprite(incomingRocket);
                            currentRocket.setPosition(530, 471);
                            incomingRocket = null;
                            refresh();
                        }
                    })

            ));
        }
    }

    public Group getButtonGroup() {
        return buttonGroup;
    }

    public PlayButton getPlayButton() {
        return playButton;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Buttons and arrows draw first, so the rockets and the hint land on top of them.
        super.draw(batch, parentAlpha);
        // With scale 0 the sprites and hint go through the fixed 1080 by 1920 viewport, and the
        // stage's camera and viewport are restored afterwards so later actors draw as before.
        if (GameState.scale == 0) {
            batch.setProjectionMatrix(viewport.getCamera().combined);
            viewport.apply();
        }
        currentRocket.draw(batch);
        if (incomingRocket != null) {
            incomingRocket.draw(batch);
        }
        if (message != null) {
            boldFont.getData().setScale(0.35f);
            layout.setText(boldFont, message, Color.WHITE, 1080, 1, false);
            // Centred across 1080 at y 350 at 0.35 scale, then the shared font's scale is set back
            // to 1.
            boldFont.draw(batch, layout, 0.0f, 350);
            boldFont.getData().setScale(1.0f);
        }
        if (GameState.scale == 0) {
            batch.setProjectionMatrix(getStage().getCamera().combined);
            getStage().getViewport().apply();
        }
    }

}
