/*
 * Builds a V outline from two quads of density 1 on one body from createBody and renders it as a
 * PolygonSprite over graphics.blankRegion stored in rope. Both quads share the edge from the notch
 * at the origin to the bottom tip (0, -scaleY(100)). Physics vertices are multiplied by
 * GameState.scale; the drawing vertices are not.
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

public class LetterV extends LevelObject {

	private PolygonShape shape;

	public LetterV(EntityGraphics graphics) {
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
		
		Body body = createBody();
		
		shape = new PolygonShape();
		// The left arm has its top edge from -scaleX(100) to -scaleX(50), narrows to the notch at
		// the origin and ends at the tip.
		shape.set(new float[]{-scaleX(100)*GameState.scale,scaleY(100)*GameState.scale,
							  -scaleX(50)*GameState.scale,scaleY(100)*GameState.scale,
							  0,0,
							  0,-scaleY(100)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		// The right arm mirrors the left arm about x = 0.
		shape.set(new float[]{0,0,
							  scaleX(50)*GameState.scale,scaleY(100)*GameState.scale,
							  scaleX(100)*GameState.scale,scaleY(100)*GameState.scale,
							  0,-scaleY(100)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		LevelObjectData data = new LevelObjectData();
		data.dynamic = true;		
		body.setUserData(data);
		
		pieces.add(new LevelObject.Piece(body));	
		
		// There are six vertices: 0 and 1 at the left top, 2 the notch, 3 and 4 at the right top,
		// and 5 the tip. Triangles 0-1-2 and 0-2-5 fill the left arm, and 2-3-4 and 5-2-4 fill the
		// right. The gap between 1, 2 and 3 is left empty.
		PolygonRegion region = new PolygonRegion(graphics.blankRegion, new float[]{-halfWidth,halfHeight,
																				-scaleX(50),halfHeight,
																				0,0,
																				scaleX(50),halfHeight,
																				halfWidth,halfHeight,
																				0,-halfHeight}, new short[]{0,2,5,
																											0,1,2,
																											2,3,4,
																											5,2,4});
		rope = new PolygonSprite(region);
	}
	
	@Override public void destroyBodies() {
		super.destroyBodies();
		shape.dispose();
	}
}
