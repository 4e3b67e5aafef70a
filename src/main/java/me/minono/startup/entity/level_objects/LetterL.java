/*
 * Builds an L outline as one dynamic body with gravity scale zero and two rectangular fixtures of
 * density 1, drawn with graphics.sideTexture. The BodyDef takes the object's position times
 * GameState.scale and its angle converted from degrees. The shape field reused for both fixtures
 * is disposed in destroyBodies.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class LetterL extends LevelObject {

	private PolygonShape shape;

	public LetterL(EntityGraphics graphics) {
		super(graphics);
		defaultWidth = 200;
		defaultHeight = 200;
		width = defaultWidth;
		height = defaultHeight;
		textureWidth = 100;
		textureHeight = 100;
	}

	@Override protected void onInit() {
		super.onInit();
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;
		bodyDef.position.set(getX()*GameState.scale, getY()*GameState.scale);
		bodyDef.gravityScale = 0;
		bodyDef.angle = angle*MathUtils.degreesToRadians;
		
		Body body = GameState.world.createBody(bodyDef);
		
		shape = new PolygonShape();
		// The upright bar runs from x = -scaleX(100) to -scaleX(70) over the full height,
		// scaleY(100) down to -scaleY(100).
		shape.set(new float[]{-scaleX(100)*GameState.scale,scaleY(100)*GameState.scale,
							  -scaleX(70)*GameState.scale,scaleY(100)*GameState.scale,
							  -scaleX(70)*GameState.scale,-scaleY(100)*GameState.scale,
							  -scaleX(100)*GameState.scale,-scaleY(100)*GameState.scale});
		
		body.createFixture(shape, 1);

		// The foot runs from x = -scaleX(70), where the bar ends, to scaleX(100), between y =
		// -scaleY(100) and -scaleY(70). Starting at -70 keeps the two boxes edge to edge instead
		// of overlapping at the corner.
		shape.set(new float[]{-scaleX(70)*GameState.scale,-scaleY(70)*GameState.scale,
							  -scaleX(70)*GameState.scale,-scaleY(100)*GameState.scale,
							  scaleX(100)*GameState.scale,-scaleY(100)*GameState.scale,
							  scaleX(100)*GameState.scale,-scaleY(70)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		LevelObjectData data = new LevelObjectData();
		data.dynamic = true;		
		body.setUserData(data);
		
		pieces.add(new LevelObject.Piece(body));	
		sprite = graphics.sideTexture;
	}
	
	/**
	 * Frees the shape kept from onInit once the bodies are gone; shape is only set in onInit.
	 */
	@Override public void destroyBodies() {
		super.destroyBodies();
		shape.dispose();
	}
}
