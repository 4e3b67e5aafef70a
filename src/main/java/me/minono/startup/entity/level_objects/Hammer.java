/*
 * Builds a dynamic body with world gravity switched off, made of a five-sided head on top and a
 * narrow handle below, both at density 2 and drawn with graphics.iconTexture. Each corner goes
 * through scaleX or scaleY and then GameState.scale. The one shape field is reused for both
 * fixtures and kept until destroyBodies frees it.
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

public class Hammer extends LevelObject {

	/**
	 * Kept past onInit so destroyBodies can dispose it. Box2D copies the shape into each fixture,
	 * so reshaping it later leaves earlier fixtures unchanged.
	 */
	private PolygonShape shape;

	public Hammer(EntityGraphics graphics) {
		super(graphics);
		defaultWidth = 80;
		defaultHeight = 190;
		width = defaultWidth;
		height = defaultHeight;
		textureWidth = 40;
		textureHeight = 95;
	}

	@Override protected void onInit() {
		super.onInit();
		
		BodyDef bodyDef = new BodyDef();
		// A gravity scale of zero stops world gravity from pulling this body, so only contacts and
		// forces move it.
		bodyDef.gravityScale = 0.0f;
		bodyDef.type = BodyType.DynamicBody;
		bodyDef.position.set(getX()*GameState.scale, getY()*GameState.scale);
		// angle is held in degrees, but Box2D expects radians.
		bodyDef.angle = angle*MathUtils.degreesToRadians;
		
		Body body = GameState.world.createBody(bodyDef);
		
		LevelObjectData data = new LevelObjectData();
		data.dynamic = true;		
		body.setUserData(data);
		
		shape = new PolygonShape();

		// The head spans -halfWidth to halfWidth, from scaleY(37) up to halfHeight. Its top-right
		// corner is bevelled from (scaleX(10), halfHeight) down to (halfWidth, scaleY(75)).
		shape.set(new float[]{-halfWidth*GameState.scale,scaleY(37)*GameState.scale,
							  -halfWidth*GameState.scale,halfHeight*GameState.scale,
							  scaleX(10)*GameState.scale,halfHeight*GameState.scale,
							  halfWidth*GameState.scale,scaleY(75)*GameState.scale,
							  halfWidth*GameState.scale,scaleY(37)*GameState.scale});
		body.createFixture(shape, 2);
		
		// The handle runs ±scaleX(10) from the bottom edge up to scaleY(37), where the head
		// begins, so the two fixtures meet edge to edge.
		shape.set(new float[]{-scaleX(10)*GameState.scale,-halfHeight*GameState.scale,
							  scaleX(10)*GameState.scale,-halfHeight*GameState.scale,
							  scaleX(10)*GameState.scale,scaleY(37)*GameState.scale,
							  -scaleX(10)*GameState.scale,scaleY(37)*GameState.scale});
		body.createFixture(shape, 2);
		
		pieces.add(new LevelObject.Piece(body));
		sprite = graphics.iconTexture;
	}
	
	/**
	 * Needs onInit to have run first, since shape is only created there.
	 */
	@Override public void destroyBodies() {
		super.destroyBodies();
		shape.dispose();
	}
}
