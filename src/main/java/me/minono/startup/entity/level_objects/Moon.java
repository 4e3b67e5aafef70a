/*
 * Builds a curved outline from five convex pieces of density 1 on one body from createBody, drawn
 * with createSprite. Each piece after the first shares two vertices with the one before it. The
 * fixtures form a chain from the upper tip at (-scaleX(26), halfHeight) down the left side, out to
 * -halfWidth, and on to (halfWidth, -scaleY(68)). The shape field is reused for all five and
 * disposed in destroyBodies.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Moon extends LevelObject {

	private PolygonShape shape;

	public Moon(EntityGraphics graphics) {
		super(graphics);
		defaultWidth = 200;
		defaultHeight = 220;
		width = defaultWidth;
		height = defaultHeight;
		textureWidth = 100;
		textureHeight = 110;
	}

	@Override protected void onInit() {
		super.onInit();
		
		Body body = createBody();
		
		shape = new PolygonShape();
		// The top piece is a triangle; the remaining four are quads.
		shape.set(new float[]{-scaleX(47)*GameState.scale,scaleY(51)*GameState.scale,
							  -scaleX(26)*GameState.scale,halfHeight*GameState.scale,
							  -scaleX(76)*GameState.scale,scaleY(73)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		shape.set(new float[]{-scaleX(47)*GameState.scale,scaleY(51)*GameState.scale,
							  -scaleX(76)*GameState.scale,scaleY(73)*GameState.scale,
							  -halfWidth*GameState.scale,0,
							  -scaleX(40)*GameState.scale,0});
		
		// Box2D fixtures must be convex, so the hollow inner side, running through (-scaleX(40),
		// 0) and (-scaleX(11), -scaleY(46)), has to be built from several small pieces rather than
		// one polygon.
		body.createFixture(shape, 1);
		
		shape.set(new float[]{-halfWidth*GameState.scale,0,
							  -scaleX(40)*GameState.scale,0,
							  -scaleX(11)*GameState.scale,-scaleY(46)*GameState.scale,
							  -scaleX(77f)*GameState.scale,-scaleY(65)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		shape.set(new float[]{-scaleX(11)*GameState.scale,-scaleY(46)*GameState.scale,
							  -scaleX(77f)*GameState.scale,-scaleY(65)*GameState.scale,
							  -scaleX(5)*GameState.scale,-halfHeight*GameState.scale,
							  scaleX(42)*GameState.scale,-scaleY(73)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		// The last piece reaches the right edge at halfWidth and dips to -scaleY(99) at
		// scaleX(66).
		shape.set(new float[]{-scaleX(5)*GameState.scale,-halfHeight*GameState.scale,
							  scaleX(42)*GameState.scale,-scaleY(73)*GameState.scale,
							  halfWidth*GameState.scale,-scaleY(68)*GameState.scale,
							  scaleX(66)*GameState.scale,-scaleY(99)*GameState.scale});
		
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
