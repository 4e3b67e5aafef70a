/*
 * Builds a T outline as a dynamic body with gravity scale zero, set up from its own BodyDef. It
 * has a crossbar and a stem, each a fixture of density 1, and is drawn with
 * graphics.bracketTexture. Position and angle are converted with GameState.scale and
 * degreesToRadians. The shape field reused for both fixtures is disposed in destroyBodies.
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

public class LetterT extends LevelObject {

	private PolygonShape shape;

	public LetterT(EntityGraphics graphics) {
		super(graphics);
		defaultWidth = 86;
		defaultHeight = 86;
		width = defaultWidth;
		height = defaultHeight;
		textureWidth = 43;
		textureHeight = 43;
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
		// The crossbar spans ±scaleX(43) across and runs from y = scaleY(13) up to the top at
		// scaleY(43).
		shape.set(new float[]{-scaleX(43)*GameState.scale,scaleY(43)*GameState.scale,
							  -scaleX(43)*GameState.scale,scaleY(13)*GameState.scale,
							  scaleX(43)*GameState.scale,scaleY(13)*GameState.scale,
							  scaleX(43)*GameState.scale,scaleY(43)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		// The stem is ±scaleX(15) wide and starts at scaleY(13), the crossbar's lower edge, so the
		// two fixtures touch without overlapping. It runs down to -scaleY(43).
		shape.set(new float[]{-scaleX(15)*GameState.scale,scaleY(13)*GameState.scale,
							  scaleX(15)*GameState.scale,scaleY(13)*GameState.scale,
							  scaleX(15)*GameState.scale, -scaleY(43)*GameState.scale,
							  -scaleX(15)*GameState.scale,-scaleY(43)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		LevelObjectData data = new LevelObjectData();
		data.dynamic = true;		
		body.setUserData(data);
		
		pieces.add(new LevelObject.Piece(body));	
		
		sprite = graphics.bracketTexture;	
	}
	
	@Override public void destroyBodies() {
		super.destroyBodies();
		shape.dispose();
	}
}
