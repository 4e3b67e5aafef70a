/*
 * Builds an upward chevron from two triangles of density 1 on one body from createBody. The
 * triangles meet along the line from the top centre to the origin, and the same four-point outline
 * is drawn as a PolygonSprite in rope. The area between the two bottom corners and the origin
 * stays open in both physics and drawing.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class LetterV2 extends LevelObject {

	private PolygonShape shape;

	public LetterV2(EntityGraphics graphics) {
		super(graphics);
		defaultWidth = 200;
		defaultHeight = 100;
		width = defaultWidth;
		height = defaultHeight;
		textureWidth = 100;
		textureHeight = 50;
	}

	@Override protected void onInit() {
		super.onInit();
		
		Body body = createBody();
		
		shape = new PolygonShape();
		// Three vertices make the smallest Box2D polygon. This is the left half: bottom-left
		// corner, apex and the notch at the origin.
		shape.set(new float[]{-halfWidth*GameState.scale,-halfHeight*GameState.scale,
							  0,halfHeight*GameState.scale,
							  0,0});
		
		body.createFixture(shape, 1);
		
		shape.set(new float[]{0,halfHeight*GameState.scale,
							  halfWidth*GameState.scale,-halfHeight*GameState.scale,
							  0,0});
		
		body.createFixture(shape, 1);
		
		LevelObjectData data = new LevelObjectData();
		data.dynamic = true;		
		body.setUserData(data);
		
		pieces.add(new LevelObject.Piece(body));	
		
		// Indices 0,1,3 and 1,3,2 are the same two halves as the fixtures, with vertex 3 the notch
		// at (0,0). The values are those of the physics shapes before GameState.scale.
		PolygonRegion region = new PolygonRegion(graphics.blankRegion, new float[]{-halfWidth,-halfHeight,
																				0,halfHeight,
																				halfWidth,-halfHeight,
																				0,0}, new short[]{0,1,3,
																								  1,3,2});
		rope = new PolygonSprite(region);
	}
	
	@Override public void destroyBodies() {
		super.destroyBodies();
		shape.dispose();
	}
}
