/*
 * Builds a square whose upper-right quarter is bounded by a bent edge, from five convex fixtures
 * of density 1 on one body from createBody, drawn with createSprite. The left half and the
 * lower-right quarter are boxes. Three triangles fanning out from the origin fill the upper-right
 * quarter up to the edge through (scaleX(35), scaleY(11)) and (scaleX(8), scaleY(41)).
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class SquareC extends LevelObject {
	
	private PolygonShape shape;

	public SquareC(EntityGraphics graphics) {
		super(graphics);
		defaultHeight = 150;
		defaultWidth = 150;
		width = defaultWidth;
		height = defaultHeight;
		textureWidth = 75;
		textureHeight = 75;
	}

	@Override protected void onInit() {
		super.onInit();
		
		Body body = createBody();

		shape = new PolygonShape();		
		// The left half is a full-height box from -halfWidth to x = 0.
		shape.set(new float[]{-halfWidth*GameState.scale,-halfHeight*GameState.scale,
							  -halfWidth*GameState.scale,halfHeight*GameState.scale,
							  0,halfHeight*GameState.scale,
							  0,-halfHeight*GameState.scale});
		
		body.createFixture(shape, 1);
		
		// The lower-right quarter reaches up to the origin, where the fan of triangles starts.
		shape.set(new float[]{0,-halfHeight*GameState.scale,
							  halfWidth*GameState.scale,-halfHeight*GameState.scale,
							  halfWidth*GameState.scale,0,
							  0,0});
		
		body.createFixture(shape, 1);
		
		// Each triangle shares the origin and one edge with its neighbour, fanning from
		// (halfWidth, 0) round to (0, halfHeight).
		shape.set(new float[]{0,0,
							  scaleX(35)*GameState.scale,scaleY(11)*GameState.scale,
							  halfWidth*GameState.scale,0});
		
		body.createFixture(shape, 1);
		
		shape.set(new float[]{0,0,
							  scaleX(8)*GameState.scale,scaleY(41)*GameState.scale,
							  scaleX(35)*GameState.scale,scaleY(11)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		shape.set(new float[]{0,0,
							  scaleX(8)*GameState.scale,scaleY(41)*GameState.scale,
							  0, halfHeight*GameState.scale});
		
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
