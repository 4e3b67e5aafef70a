/*
 * Static helpers that draw rounded rectangles on a ShapeRenderer. The filled shape is built from
 * five rectangles and four quarter arcs. The outline repeats its lines and arcs one unit farther
 * out on each stroke step. drawArc writes raw vertex pairs straight to the underlying renderer, so
 * the caller must already have begun the ShapeRenderer in Line mode for each pair to form a
 * segment.
 */
package me.minono.startup.core2;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;

public class ShapeDrawer {

	public static void drawRoundedRect(ShapeRenderer shapeRenderer, float x, float y, float width, float height, float radius) {
		// The centre rectangle is inset by radius on every side; the next four fill the edge
		// strips. For example, width 100, height 60 and radius 10 give an 80×40 centre with
		// 10-unit strips around it.
		shapeRenderer.rect(x + radius, y + radius, width - 2 * radius, height - 2 * radius);
		shapeRenderer.rect(x + radius, y, width - 2 * radius, radius);
		shapeRenderer.rect(x + width - radius, y + radius, radius, height - 2 * radius);
		shapeRenderer.rect(x + radius, y + height - radius, width - 2 * radius, radius);
		shapeRenderer.rect(x, y + radius, radius, height - 2 * radius);
		// Each arc sweeps 90° and fills one corner: 180° is bottom-left, 270° bottom-right, 0°
		// top-right and 90° top-left.
		shapeRenderer.arc(x + radius, y + radius, radius, 180f, 90f);
		shapeRenderer.arc(x + width - radius, y + radius, radius, 270f, 90f);
		shapeRenderer.arc(x + width - radius, y + height - radius, radius, 0f, 90f);
		shapeRenderer.arc(x + radius, y + height - radius, radius, 90f, 90f);
	}

	public static void drawRoundedBorder(ShapeRenderer renderer, float x, float y, float width, float height, float radius, int strokeWidth) {
		// Step i pushes each line i units outward and grows each arc radius by i, so a strokeWidth
		// of 3 draws rings at offsets 0, 1 and 2.
		for (int i = 0; i < strokeWidth; i++) {
			renderer.line(x + radius, y - i, x + width - radius, y - i);
			renderer.line(x + radius, y + height + i, 1 + x + width - radius, y + height + i);
			renderer.line(x - i, y + radius, x - i, y + height - radius);
			renderer.line(x + width + i, y + radius, x + width + i, y + height - radius);
			drawArc(renderer, x + radius, y + radius, radius + i, 180f, 90f);
			drawArc(renderer, x + width - radius, y + radius, radius + i, 270f, 90f);
			drawArc(renderer, x + width - radius, y + height - radius, radius + i, 0f, 90f);
			drawArc(renderer, x + radius, y + height - radius, radius + i, 90f, 90f);
		}
	}

	// arc outline only, built from line segments on the renderer's current color
	public static void drawArc(ShapeRenderer shapeRenderer, float centerX, float centerY, float radius, float startDegree, float arcDegrees) {
		// The segment count grows with the cube root of the radius and with the swept fraction. At
		// radius 180, 6·cbrt(180) ≈ 33.9; a full 360° sweep therefore gives 33 segments, and a 90°
		// sweep gives 8.
		float segments = (6 * (float) Math.cbrt(radius) * (arcDegrees / 360.0f));
		// At least one segment is drawn, so a zero sweep still gives a finite theta and a single
		// zero-length segment instead of nothing.
		segments = Math.max(1, (int) segments);
		float colorBits = shapeRenderer.getColor().toFloatBits();
		// Angle in radians that each segment turns through; the segments together cover exactly
		// arcDegrees.
		float theta = 2 * MathUtils.PI * (arcDegrees / 360.0f) / segments;
		float cos = MathUtils.cos(theta);
		float sin = MathUtils.sin(theta);
		// Start point relative to the centre, later rotated in place step by step instead of
		// recomputing sin and cos for every vertex.
		float x = radius * MathUtils.cos(MathUtils.degreesToRadians * startDegree);
		float y = radius * MathUtils.sin(MathUtils.degreesToRadians * startDegree);
		for (int i = 0; i < segments; i++) {
			shapeRenderer.getRenderer().color(colorBits);
			shapeRenderer.getRenderer().vertex(centerX + x, centerY + y, 0);
			// The old x is saved because x is overwritten before y's rotation needs it; together
			// the two lines apply a 2D rotation by theta.
			float x2 = x;
			x = cos * x - sin * y;
			y = sin * x2 + cos * y;
			shapeRenderer.getRenderer().color(colorBits);
			shapeRenderer.getRenderer().vertex(centerX + x, centerY + y, 0);
		}
	}
}
