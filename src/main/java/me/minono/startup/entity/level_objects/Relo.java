/*
 * Builds a six-sided convex outline as one fixture of density 1 on a body from createBody, drawn
 * with createSprite. The shape field stays alive until destroyBodies disposes it.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Relo extends LevelObject {

	private PolygonShape shape;

	public Relo(EntityGraphics graphics) {
		super(graphics);
		defaultHeight = 132;
		defaultWidth = 150;
		width = defaultWidth;
		height = defaultHeight;
		textureWidth = 75;
		textureHeight = 66;
	}

	@Override protected void onInit() {
		super.onInit();
		
		Body body = createBody();
		
		shape = new PolygonShape();		
		// The vertices run clockwise from the top centre. The outline is widest at ±halfWidth at y
		// = -scaleY(46), and its bottom point is at -halfHeight on x = 0. Being convex, it fits in
		// one polygon.
		shape.set(new float[]{0,halfHeight*GameState.scale,
							  scaleX(61)*GameState.scale,0,
							  halfWidth*GameState.scale,-scaleY(46)*GameState.scale,
							  0,-halfHeight*GameState.scale,
							  -halfWidth*GameState.scale,-scaleY(46)*GameState.scale,
							  -scaleX(61)*GameState.scale,0});
		
		body.createFixture(shape, 1);
		
		LevelObjectData data = new LevelObjectData();
		data.dynamic = true;	
		body.setUserData(data);
		
		pieces.add(new LevelObject.Piece(body));	
		
		sprite = createSprite();	
	}
	
	@Override public void destroyBodies() {
		super.destroyBodies();
		shape.dispose();
	}
}
