/*
 * Shows one step of an in-game tutorial as its own stage on a 1080×1920 extended viewport. It
 * draws a dimmed full-screen layer, a brightened circle over the rocket (step 1) or over the pause
 * button (step 2), and a scaled text hint. The constructor picks the positions and text from
 * helpStep and sets GameState.helpVisible. Each frame, the inner layer checks the step's
 * preference; once it is stored as false, the layer removes this stage from the GameScreen, frees
 * its textures and clears the flag.
 */
package me.minono.startup.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;

public class HelpOverlay extends Stage {

  private final Rocket rocket;
  private final GameScreen game;
  private final int helpStep;
  private Vector2 textPosition;
  private Vector2 bubblePosition;
  private String text;

  public HelpOverlay(final GameScreen game, int helpStep) {
    super(new com.badlogic.gdx.utils.viewport.ExtendViewport(1080, 1920));
    this.helpStep = helpStep;
    rocket = game.getPlayer();
    this.game = game;
    addActor(new HelpLayer());
    GameState.helpVisible = true;
    // Only steps 1 and 2 set bubblePosition, textPosition and text, and draw reads all three.
    switch (helpStep) {
      case 1:
        bubblePosition = new Vector2(rocket.getRocketSprite().getX() - 160.0f, rocket.getRocketSprite().getY() - 120.0f);
        // The text baseline sits 504 units above the bubble's lower-left corner, which clears the
        // 360-unit bubble drawn from that corner.
        textPosition = new Vector2(bubblePosition.x, bubblePosition.y + 504.0f);
        text = "ДЛЯ УСКОРЕНИЯ\nНАЖМИ И ДЕРЖИ!";
        break;
      case 2:
        bubblePosition = new Vector2(game.getPauseButton().getX() - 140.0f, game.getPauseButton().getY() - 120.0f);
        textPosition = new Vector2(66, 1430);
        text = "ВКЛЮЧИ ИНТЕРНЕТ, НАЖМИ НА ПАУЗУ\nИ ТЫ СМОЖЕШЬ ВЫЙТИ ИЗ ИГРЫ\nСОХРАНИВ ЕЕ НА ЛЮБОМ УРОВНЕ!";
        break;
    }
  }

  class HelpLayer extends Actor {

    private final Texture backgroundTexture;
    private final Sprite bubbleSprite;
    private final BitmapFont font;
    private final SpriteBatch spriteBatch;

    HelpLayer() {
      Pixmap pixmap = new Pixmap(1080, 1920, Pixmap.Format.RGBA8888);
      // As an RGBA8888 int, 128 is 0x00000080: black at alpha 128/255, which dims whatever lies
      // underneath by about half.
      pixmap.setColor(new Color(128));
      pixmap.fill();
      backgroundTexture = new Texture(pixmap);
      pixmap.dispose();
      // RGB888 has no alpha channel, so the area outside the circle is opaque black; under the
      // DST_COLOR, ONE blend used in draw, black adds nothing and leaves the screen unchanged
      // there.
      Pixmap bubble = new Pixmap(360, 360, Pixmap.Format.RGB888);
      bubble.setColor(new Color(-1));
      // A radius of 178 on a 360-pixel texture centred at 180 leaves a 2-pixel margin around the
      // circle.
      bubble.fillCircle(180, 180, 178);
      bubbleSprite = new Sprite(new Texture(bubble));
      bubble.dispose();
      font = GameState.getInstance().assets.get("font_bold.fnt", BitmapFont.class);
      spriteBatch = new SpriteBatch();
    }

    @Override
    public void act(float delta) {
      // Each preference defaults to true, so the overlay stays until some other code stores help_1
      // or help_2 as false; this check runs on every frame.
      if ((!GameState.getInstance().preferences.getBoolean("help_1", true) && helpStep == 1) || (!GameState.getInstance().preferences.getBoolean("help_2", true) && helpStep == 2)) {
        game.removeStage(HelpOverlay.this);
        backgroundTexture.dispose();
        bubbleSprite.getTexture().dispose();
        GameState.helpVisible = false;
      }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
      batch.draw(backgroundTexture, 0.0f, 0.0f);
      // brightens the dark overlay where the bubble is drawn
      batch.setBlendFunction(GL20.GL_DST_COLOR, 1);
      bubbleSprite.setPosition(bubblePosition.x, bubblePosition.y);
      bubbleSprite.draw(batch);
      // Restores standard alpha blending so that later draws in the same batch are not affected.
      batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
      // The font comes from the shared asset manager, so its scale is set back to 1 afterwards for
      // other users.
      font.getData().setScale(0.55f);
      font.draw(batch, text, textPosition.x, textPosition.y);
      font.getData().setScale(1.0f);
    }
  }
}
