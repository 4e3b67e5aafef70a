/*
 * Builds a six-pointed outline from two overlapping triangles on a body from graphics.arrowBody,
 * drawn with graphics.arrowTexture, without calling super.onInit. Both fixtures have density 1.5
 * and a collision mask of zero. The body is moved to the object's position and angle only after
 * they are added. The user data marks it dynamic with sound key "solid" and points back to this
 * object.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Star extends LevelObject {

	public Star(EntityGraphics graphics) {
		super(graphics);
		defaultWidth = 200;
		defaultHeight = 200;
		width = defaultWidth;
		height = defaultHeight;
		angle = 0;
	}

	@Override protected void onInit() {
		pieces.add(new LevelObject.Piece(GameState.world.createBody(graphics.arrowBody)));
		
		// spanX and spanY record the full size on the piece just added, the last one in pieces.
		pieces.get(pieces.size()-1).spanX = width;
		pieces.get(pieces.size()-1).spanY = height;
		
		// The shape is a local here because it is disposed at the end of onInit.
		PolygonShape shape = new PolygonShape();
		
		// At the default width of 200, halfSize is 100 and quarterSize is 50, so the first triangle is
		// (-100,-50), (0,100), (100,-50) before scaling.
		float halfSize = width/2;
		float quarterSize = halfSize/2;
		
		shape.set(new float[]{-halfSize*GameState.scale, -quarterSize*GameState.scale,
							  0,  GameState.scale*halfSize,
							  GameState.scale*halfSize, -quarterSize*GameState.scale});
		
		// установим фикстурам маску коллизий 0
		Filter mask = new Filter();
		// Box2D lets two fixtures collide only when each one's category bits match the other's
		// mask, so a zero mask keeps these fixtures from touching anything.
		mask.maskBits = 0;
		pieces.get(pieces.size()-1).body.createFixture(shape, 1.5f).setFilterData(mask);

		// The second triangle points down. At width 200 it is (-100,50), (0,-100), (100,50) before
		// scaling, and laid over the first it gives six tips.
		shape.set(new float[]{-halfSize*GameState.scale,  GameState.scale*quarterSize,
							  0,  -halfSize*GameState.scale, 
							  halfSize*GameState.scale,  quarterSize*GameState.scale});
		
		pieces.get(pieces.size()-1).body.createFixture(shape, 1.5f).setFilterData(mask);
		
		// Disposing here leaves both fixtures intact, since each holds its own copy of the shape.
		shape.dispose();
		
		// Moves the body, with its fixtures already attached, to the object's position times
		// GameState.scale and to its angle in radians; the constructor sets that angle to 0.
		pieces.get(pieces.size()-1).body.setTransform(getX()*GameState.scale, getY()*GameState.scale, angle*MathUtils.degreesToRadians);
		
		LevelObjectData data = new LevelObjectData();
		data.dynamic = true;	
		data.soundKey = "solid";
		data.levelObject = this;
		pieces.get(pieces.size()-1).body.setUserData(data);
		
		sprite = graphics.arrowTexture;
	}
}
