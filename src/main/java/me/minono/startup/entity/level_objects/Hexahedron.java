/*
 * Makes a dynamic body with one seven-vertex convex fixture of density 1 and draws the same
 * outline as a filled PolygonSprite stored in rope. The physics vertices are multiplied by
 * GameState.scale, while the drawing vertices use the unscaled values. The shape field outlives
 * onInit so destroyBodies can free it.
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

public class Hexahedron extends LevelObject {

	private PolygonShape shape;

	public Hexahedron(EntityGraphics graphics) {
		super(graphics);
		defaultWidth = 150;
		defaultHeight = 150;
		width = defaultWidth;
		height = defaultHeight;
		textureWidth = 75;
		textureHeight = 75;
	}

	@Override protected void onInit() {
		super.onInit();
		
		Body body = createBody();
		
		shape = new PolygonShape();
		// The vertices run clockwise from the top centre. Box2D allows at most eight vertices per
		// polygon by default, so all seven fit in one fixture.
		shape.set(new float[]{0,halfHeight*GameState.scale,
							  scaleX(60)*GameState.scale,scaleY(45)*GameState.scale,
							  halfWidth*GameState.scale,-scaleY(21)*GameState.scale,
							  scaleX(33)*GameState.scale,-halfHeight*GameState.scale,
							  -scaleX(33)*GameState.scale,-halfHeight*GameState.scale,
							  -halfWidth*GameState.scale,-scaleY(21)*GameState.scale,
							  -scaleX(60)*GameState.scale,scaleY(45)*GameState.scale});
		
		body.createFixture(shape, 1);
		
		LevelObjectData data = new LevelObjectData();
		data.dynamic = true;		
		body.setUserData(data);
		
		pieces.add(new LevelObject.Piece(body));	
		
		// The indices split the seven vertices into five triangles, each naming three vertex
		// pairs. Vertex 3, the lower-right corner (scaleX(33), -halfHeight), is shared by four
		// triangles, and 6,4,5 closes the lower-left side.
		PolygonRegion region = new PolygonRegion(graphics.blankRegion, new float[]{0,halfHeight,
																				scaleX(60),scaleY(45),
																				halfWidth,-scaleY(21),
																				scaleX(33),-halfHeight,
																				-scaleX(33),-halfHeight,
																				-halfWidth,-scaleY(21),
																				-scaleX(60),scaleY(45)}, new short[]{0,1,3,
																													 1,2,3,
																													 0,3,6,
																													 6,3,4,
																													 6,4,5});
		// The filled outline goes into rope, drawn over graphics.blankRegion.
		rope = new PolygonSprite(region);		
	}
	
	@Override public void destroyBodies() {
		super.destroyBodies();
		shape.dispose();
	}
}
