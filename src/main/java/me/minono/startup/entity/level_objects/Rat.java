/*
 * Builds an elongated outline from three convex fixtures of density 1 on one body from createBody,
 * drawn with createSprite: a left end, a middle and a right end. Neighbours share a vertical edge,
 * x = -scaleX(38) between the first two and x = scaleX(33) between the last two, so they join
 * without overlapping. The shape field is reused for all three and disposed in destroyBodies.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Rat extends LevelObject {

	private PolygonShape shape;

	public Rat(EntityGraphics graphics) {
		super(graphics);
		defaultWidth = 200;
		defaultHeight = 130;
		width = defaultWidth;
		height = 130;
		textureWidth = 100;
		textureHeight = 75;
	}

	@Override protected void onInit() {
		super.onInit();
		
		Body body = createBody();
		
		shape = new PolygonShape();
		// The left end reaches -halfWidth on the centre line and ±halfHeight at x = -scaleX(71),
		// closing on the shared edge at -scaleX(38).
		shape.set(new float[]{-halfWidth*GameState.scale,0,
							  -scaleX(88)*GameState.scale,scaleY(44)*GameState.scale,
							  -scaleX(71)*GameState.scale,halfHeight*GameState.scale,
							  -scaleX(38)*GameState.scale,scaleY(32)*GameState.scale,
							  -scaleX(38)*GameState.scale,-scaleY(32)*GameState.scale,
							  -scaleX(38)*GameState.scale,-scaleY(32)*GameState.scale,
							  -scaleX(71)*GameState.scale,-halfHeight*GameState.scale,
							  -scaleX(88)*GameState.scale,-scaleY(44)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		// The middle section has six vertices and reaches ±halfHeight at x = 0 between the two
		// shared edges.
		shape.set(new float[]{-scaleX(38)*GameState.scale,scaleY(32)*GameState.scale,
							  -scaleX(38)*GameState.scale,-scaleY(32)*GameState.scale,
							  0,-halfHeight*GameState.scale,
							  scaleX(33)*GameState.scale,-scaleY(33)*GameState.scale,
							  scaleX(33)*GameState.scale, scaleY(31)*GameState.scale,
							  0,halfHeight*GameState.scale});
		
		body.createFixture(shape, 1);
		
		// The right end has seven vertices and reaches out to halfWidth on the centre line.
		// Box2D's default limit of eight vertices per polygon bounds how finely any one piece can
		// be outlined.
		shape.set(new float[]{scaleX(33)*GameState.scale,-scaleY(33)*GameState.scale,
							  scaleX(33)*GameState.scale,scaleY(31)*GameState.scale,
							  scaleX(71)*GameState.scale,halfHeight*GameState.scale,
							  scaleX(92)*GameState.scale,scaleY(37)*GameState.scale,
							  halfWidth*GameState.scale,0,
							  scaleX(92)*GameState.scale,-scaleY(37)*GameState.scale,
							  scaleX(71)*GameState.scale,-halfHeight*GameState.scale});
		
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
