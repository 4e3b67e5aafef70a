/*
 * Builds a thin dynamic box from definitions shared through graphics. The body comes from
 * graphics.barBody and the fixture from graphics.barFixture, whose shape is resized to this
 * plank's width and height before use. The user data holds sound key "solid" and a reference back
 * to this object.
 */
package me.minono.startup.entity.level_objects;

import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.LevelObject;

public class Plank extends LevelObject {

	public Plank(EntityGraphics graphics) {
		super(graphics);
		angle = 0;
		defaultWidth = 645;
		defaultHeight = 15;
		width = defaultWidth;
		height = defaultHeight;
	}

	@Override protected void onInit() {
		// Does not call super.onInit(); the body comes from graphics.barBody and the box from
		// graphics.barFixture.
		pieces.add(new LevelObject.Piece(GameState.world.createBody(graphics.barBody)));
		
		// spanX and spanY record the full size on the piece just added, which is the last one in
		// pieces.
		pieces.get(pieces.size()-1).spanX = width;
		pieces.get(pieces.size()-1).spanY = height;
		
		// angle is in degrees and set to 0 by the constructor, so it is converted with
		// Math.toRadians.
		pieces.get(pieces.size()-1).body.setTransform(getX()*GameState.scale, getY()*GameState.scale, (float)Math.toRadians(angle));
		
		// размеры в которые надо изменить fixture
		float fixtureWidth = width/2;
		// setAsBox takes half extents, so halving gives the full size. The default 645 by 15
		// becomes 322.5 by 7.5 before GameState.scale.
		float fixtureHeight = height/2;
		
		((PolygonShape)graphics.barFixture.shape).setAsBox(fixtureWidth*GameState.scale, fixtureHeight*GameState.scale);
		
		// The shape in barFixture is shared, so it must be resized before this call. Box2D copies
		// it into the fixture, so a later plank that resizes it leaves this one unchanged.
		pieces.get(pieces.size()-1).body.createFixture(graphics.barFixture);
		
		LevelObjectData data = new LevelObjectData();
		data.dynamic = true;
		data.soundKey = "solid";
		data.levelObject = this;
		pieces.get(pieces.size()-1).body.setUserData(data);
		
		sprite = graphics.horizontalBarTexture;
	}
}
