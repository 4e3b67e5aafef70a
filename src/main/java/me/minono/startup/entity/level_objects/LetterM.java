/*
 * Builds a zigzag band from four convex quads of density 1 on one body from createBody, drawn with
 * createSprite. Each quad reuses two vertices of the one before it, so the fixtures join edge to
 * edge. The first and fourth quads mirror each other about x = 0, as do the second and third. The
 * shape field is reused for all four and disposed in destroyBodies.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class LetterM extends LevelObject {

	private PolygonShape shape;

	public LetterM(EntityGraphics graphics) {
		super(graphics);
		defaultWidth = 200;
		defaultHeight = 66;
		width = defaultWidth;
		height = defaultHeight;
		textureWidth = 100;
		textureHeight = 33;
	}

	@Override protected void onInit() {
		super.onInit();
		
		Body body = createBody();
		
		shape = new PolygonShape();
		// The left leg runs from the outer bottom corner at -halfWidth up to the first peak, the
		// vertical edge at x = -scaleX(46).
		shape.set(new float[]{-halfWidth*GameState.scale,-scaleY(21)*GameState.scale,
							  -scaleX(91)*GameState.scale,-scaleY(30)*GameState.scale,
							  -scaleX(46)*GameState.scale,halfHeight*GameState.scale,
							  -scaleX(46)*GameState.scale,scaleY(13)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		// Falls from the left peak to the middle valley, the short edge on x = 0 between
		// -scaleY(13) and -halfHeight.
		shape.set(new float[]{-scaleX(46)*GameState.scale,halfHeight*GameState.scale,
							  -scaleX(46)*GameState.scale,scaleY(13)*GameState.scale,
							  0, -scaleY(13)*GameState.scale,
							  0,-halfHeight*GameState.scale});
		
		body.createFixture(shape, 1);
		
		// Rises from the valley to the right peak at x = scaleX(46).
		shape.set(new float[]{0,-scaleY(13)*GameState.scale,
							  0, -halfHeight*GameState.scale,
							  scaleX(46)*GameState.scale, halfHeight*GameState.scale,
							  scaleX(46)*GameState.scale,scaleY(13)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		// The right leg runs from the right peak down to the outer corner at halfWidth, mirroring
		// the first quad.
		shape.set(new float[]{scaleX(46)*GameState.scale,halfHeight*GameState.scale,
							  scaleX(46)*GameState.scale,scaleY(13)*GameState.scale,
							  halfWidth*GameState.scale,-scaleY(21)*GameState.scale,
							  scaleX(91)*GameState.scale,-scaleY(30)*GameState.scale});
		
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
