/*
 * Countdown actor for a menu. It draws a white ring, a dark arc growing counter-clockwise from the
 * top, and the seconds left, then starts the game once the count reaches zero. Attaching it to a
 * parent clears its actions, schedules the decrements and starts a thread that grows the arc
 * angle; detaching it interrupts that thread. draw reads arcAngle as that thread writes it.
 */
package me.minono.startup.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import me.minono.startup.core.MenuScreen;
import me.minono.startup.core2.ShapeDrawer;

public class ShotCounter extends Actor {

	private final MenuScreen menuScreen;
	private final BitmapFont font;
	private final ShapeRenderer shapeRenderer;
	private final Color ringColor, backColor;
	private float arcAngle, arcSpeed, elapsed;
	private boolean animating;
	private int secondsLeft;
	private Thread animThread;

	public ShotCounter(BitmapFont font, MenuScreen menuScreen) {
		this.menuScreen = menuScreen;
		this.font = font;
		shapeRenderer = new ShapeRenderer();
		ringColor = new Color(0x484759ff);
		backColor = Color.WHITE;
		reset();
		// This point is the centre of the ring; the circles and arcs are drawn around getX(),
		// getY().
		setPosition(540, 1401);
	}

	// counts secondsLeft down once per second, six times
	private void scheduleDecrement() {
		// The repeat count of 6 matches the starting secondsLeft set in reset, so the count ends at
		// 0.
		addAction(Actions.repeat(6, Actions.sequence(Actions.run(
				new Runnable() {
					@Override
					public void run() {
						secondsLeft--;
					}
				}), Actions.delay(1))));
	}

	// runs on its own thread: grows the ring angle every 10 ms until the ring is full
	private void animateArc() {
		long lastUpdated = System.currentTimeMillis();
		animating = true;
		// Polls the clock without sleeping and stops once it is interrupted or the ring is full.
		while (!Thread.currentThread().isInterrupted()) {
			if (arcAngle < 360.0f) {
				if (System.currentTimeMillis() - lastUpdated >= 10) {
					lastUpdated = System.currentTimeMillis();
					// arcSpeed / 360 · 360 equals arcSpeed, so the angle rises by 0.72° per 10 ms
					// tick and needs 500 ticks, about five seconds, to reach 360, in step with the
					// countdown.
					arcAngle = arcSpeed / 360.0f * 360.0f;
					arcSpeed += 0.71999997f;
				}
			}
			if (arcAngle >= 360.0f) {
				break;
			}
		}
	}

	/**
	 * Does not clear actions or restart the thread; the next attachment in setParent does that.
	 */
	public void reset() {
		animating = false;
		arcAngle = 0.0f;
		arcSpeed = 0.71999997f;
		secondsLeft = 6;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
		// Checked every frame while secondsLeft is 0.
		if (secondsLeft == 0) {
			menuScreen.startGame(true);
		}
	}

	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		if (parent != null) {
			// Clearing first stops a countdown left over from an earlier attachment from running
			// alongside the new one.
			getActions().clear();
			scheduleDecrement();
			animThread = new Thread(new Runnable() {
				@Override
				public void run() {
					animateArc();
				}
			});
			animThread.start();
		} else {
			// The interrupt ends the loop at its next isInterrupted check if the ring has not
			// already filled.
			animThread.interrupt();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch must be ended before the ShapeRenderer begins, because only one of them can
		// draw at a time; the batch is restarted before the text is drawn.
		batch.end();
		//Draw empty circle
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(backColor);
		// Three concentric circles of radius 178 to 180 form a 3-pixel ring, and the arcs below
		// cover the same radii.
		shapeRenderer.circle(getX(), getY(), 180f);
		shapeRenderer.circle(getX(), getY(), 179f);
		shapeRenderer.circle(getX(), getY(), 178f);
		shapeRenderer.setColor(ringColor);
		ShapeDrawer.drawArc(shapeRenderer, getX(), getY(), 180f, 90, arcAngle);
		ShapeDrawer.drawArc(shapeRenderer, getX(), getY(), 179f, 90, arcAngle);
		ShapeDrawer.drawArc(shapeRenderer, getX(), getY(), 178f, 90, arcAngle);
		shapeRenderer.end();
		//Draw text
		batch.begin();
		// Scale 1.8 enlarges the digit; it is reset to 1 afterwards because the font is shared.
		font.getData().setScale(1.8f);
		font.setColor(ringColor);
		font.draw(batch, secondsLeft + "", 510, 1450);
		font.getData().setScale(1.0f);
	}
}
