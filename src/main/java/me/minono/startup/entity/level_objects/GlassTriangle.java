/*
 * Builds a glass piece whose physics outline narrows upward row by row. onInit runs the inherited
 * setup, passes each polygon's vertices, a y position and an unscaled size to addPolygon, and then
 * calls addOutline, which hands vertex and index arrays to addPolygonSprite. Body vertices and y
 * positions are multiplied by GameState.scale, while the size arguments and sprite vertices are
 * not.
 */
package me.minono.startup.entity.level_objects;

import me.minono.startup.core2.GameState;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.GlassObject;

/**
 * Triangular glass piece made of eight physics polygons in four rows of mirrored pairs, plus eight
 * sprite polygons. All sizes are fractions of halfWidth and halfHeight.
 */
public class GlassTriangle extends GlassObject {

    public GlassTriangle(EntityGraphics entityGraphics) {
        super(entityGraphics);
    }

    @Override
    protected void onInit() {
        super.onInit();

        // Body 1
        float[] body1 = new float[] {
                0, 0,
                halfWidth * 0.32f * GameState.scale, 0,
                0, halfHeight * GameState.scale * 0.62f,
        };

        // Top row: right triangles 0.32 * halfWidth wide and 0.62 * halfHeight tall, based at
        // centerY + 0.36 * halfHeight. The apex therefore sits at centerY + 0.98 * halfHeight.
        addPolygon(body1, (getY() + halfHeight * 0.36f) * GameState.scale,
                halfWidth * 0.32f, halfHeight * 0.62f);

        // Body 2
        float[] body2 = new float[] {
                0, 0,
                -halfWidth * 0.32f * GameState.scale, 0,
                0, halfHeight * GameState.scale * 0.62f,
        };

        // Body 1 with x negated. The two meet along x = 0 and share the local apex at (0, 0.62 *
        // halfHeight).
        addPolygon(body2, (getY() + halfHeight * 0.36f) * GameState.scale,
                halfWidth * 0.32f, halfHeight * 0.62f);

        // Body 3
        float[] body3 = new float[] {
                0, 0,
                halfWidth * 0.5f * GameState.scale, 0,
                halfWidth * 0.32f * GameState.scale, halfHeight * 0.36f * GameState.scale,
                0, halfHeight * 0.36f * GameState.scale,
        };

        // The top edge, 0.32 * halfWidth wide at getY() + 0.36 * halfHeight, equals body 1's base,
        // and the base, 0.5 * halfWidth wide at getY(), equals body 5's top. Each row's top width
        // matches the base of the row above: 1, 0.78, 0.5, 0.32, then the apex. With halfWidth 100
        // the right half's rows end at x = 100, 78, 50 and 32.
        addPolygon(body3, getY() * GameState.scale,
                halfWidth * 0.5f, halfHeight * 0.36f);

        // Body 4
        float[] body4 = new float[] {
                0, 0,
                -halfWidth * 0.5f * GameState.scale, 0,
                -halfWidth * 0.32f * GameState.scale, halfHeight * 0.36f * GameState.scale,
                0, halfHeight * 0.36f * GameState.scale,
        };

        // Body 3 with x negated, so rows stay mirrored about x = 0.
        addPolygon(body4, getY() * GameState.scale,
                halfWidth * 0.5f, halfHeight * 0.36f);

        // Body 5
        float[] body5 = new float[] {
                0, 0,
                halfWidth * 0.78f * GameState.scale, 0,
                halfWidth * 0.5f * GameState.scale, halfHeight * 0.55f * GameState.scale,
                0, halfHeight * 0.55f * GameState.scale,
        };

        // Spans centerY - 0.55 * halfHeight up to centerY, widening from 0.5 to 0.78 of
        // halfWidth.
        addPolygon(body5, (getY() - halfHeight * 0.55f) * GameState.scale,
                halfWidth * 0.78f, halfHeight * 0.55f);

        // Body 6
        float[] body6 = new float[] {
                0, 0,
                -halfWidth * 0.78f * GameState.scale, 0,
                -halfWidth * 0.5f * GameState.scale, halfHeight * 0.55f * GameState.scale,
                0, halfHeight * 0.55f * GameState.scale,
        };

        addPolygon(body6, (getY() - halfHeight * 0.55f) * GameState.scale,
                halfWidth * 0.78f, halfHeight * 0.55f);

        // Body 7
        float[] body7 = new float[] {
                0, 0,
                halfWidth * GameState.scale, 0,
                halfWidth * 0.78f * GameState.scale, halfHeight * 0.46f * GameState.scale,
                0, halfHeight * 0.46f * GameState.scale,
        };

        // Bottom row spans centerY - halfHeight up to centerY - 0.54 * halfHeight, with a base
        // of the full halfWidth. Because 0.46 + 0.55 = 1.01, it overlaps the row above by 0.01 *
        // halfHeight.
        addPolygon(body7, (getY() - halfHeight) * GameState.scale,
                halfWidth, halfHeight * 0.46f);

        // Body 8
        float[] body8 = new float[] {
                0, 0,
                -halfWidth * GameState.scale, 0,
                -halfWidth * 0.78f * GameState.scale, halfHeight * 0.46f * GameState.scale,
                0, halfHeight * 0.46f * GameState.scale,
        };

        addPolygon(body8, (getY() - halfHeight) * GameState.scale,
                halfWidth, halfHeight * 0.46f);

        addOutline();
    }

    /**
     * Same layout as the other sprite blocks: x,y pairs plus index triples below vertices.length /
     * 2. The fractions are not multiplied by GameState.scale.
     */
    private void addOutline() {

        // Border line 1
        {
            float[] vertices = new float[] {
                    0, 0,
                    halfWidth * 0.32f, 0,

                    halfWidth * 0.06f, halfHeight * 0.08f,
                    halfWidth * 0.04f, halfHeight * 0.226f,
                    halfWidth * 0.12f, halfHeight * 0.28f,
                    0, halfHeight * 0.3f,
                    halfWidth * 0.04f, halfHeight * 0.44f,
                    halfWidth * 0.06f, halfHeight * 0.5f,
            };

            short triangles[] = new short[] {
                    0, 1, 2,
                    1, 2, 3,
                    3, 1, 4,
                    4, 1, 7,
                    5, 4, 6,
                    6, 4, 7,
            };

            addPolygonSprite(vertices, triangles);
        }

        // Border line 2
        {
            // Nine vertices. Vertex 8 at (0, 0.62 * halfHeight) is at the same local height as
            // body 1's apex.
            float[] vertices = new float[] {
                    -halfWidth * 0.32f, 0,
                    0, 0,
                    halfWidth * 0.06f, halfHeight * 0.08f,
                    halfWidth * 0.04f, halfHeight * 0.226f,
                    halfWidth * 0.12f, halfHeight * 0.28f,
                    0, halfHeight * 0.3f,
                    -halfWidth * 0.16f, halfHeight * 0.3f,

                    halfWidth * 0.06f, halfHeight * 0.5f,
                    0, halfHeight * 0.62f,
            };

            // The first three triangles fan from vertex 0, the next two share vertex 3, and the
            // last two share vertices 5 and 8.
            short triangles[] = new short[] {
                    0, 1, 2,
                    0, 2, 3,
                    0, 3, 6,
                    6, 3, 5,

                    5, 3, 4,
                    5, 7, 8,
                    6, 5, 8,
            };

            addPolygonSprite(vertices, triangles);
        }

        // Water up
        {
            // Vertices 0, 5, 6 and 7 are body 3's corners: (0, 0), (0.5, 0), (0.32, 0.36) and (0,
            // 0.36) in fractions of halfWidth and halfHeight. Vertices 1 to 4 replace its straight
            // lower edge with a raised one, and vertex 8 at (-0.04, 0.22) pushes the left edge
            // past x = 0.
            float[] vertices = new float[] {
                    0, 0,
                    halfWidth * 0.14f, halfHeight * 0.1f,
                    halfWidth * 0.2f, halfHeight * 0.08f,
                    halfWidth * 0.3f, halfHeight * 0.1f,
                    halfWidth * 0.34f, 0,
                    halfWidth * 0.5f, 0,
                    halfWidth * 0.32f, halfHeight * 0.36f,
                    0, halfHeight * 0.36f,
                    -halfWidth * 0.04f, halfHeight * 0.22f,
            };

            // All seven triangles use vertex 6, so points 7, 8, 0, 1, 2, 3, 4 and 5 must stay in
            // order around it.
            short triangles[] = new short[] {
                    0, 8, 6,
                    8, 7, 6,
                    0, 1, 6,
                    1, 2, 6,
                    2, 3, 6,
                    3, 4, 6,
                    4, 5, 6,
            };

            addPolygonSprite(vertices, triangles);
        }

        // Water up left
        {
            // Vertices 4, 5 and 6 are Water up's vertices 0, 8 and 7. Vertex 7 at (-0.32, 0.36) is
            // body 4's upper left corner and the hub of five triangles.
            float[] vertices = new float[] {
                    -halfWidth * 0.46f, halfHeight * 0.08f,
                    -halfWidth * 0.34f, halfHeight * 0.14f,
                    -halfWidth * 0.24f, halfHeight * 0.06f,
                    -halfWidth * 0.08f, halfHeight * 0.06f,

                    0, 0,
                    -halfWidth * 0.04f, halfHeight * 0.22f,
                    0, halfHeight * 0.36f,
                    -halfWidth * 0.32f, halfHeight * 0.36f,
            };

            short triangles[] = new short[] {

                    0, 1, 7,
                    1, 2, 7,
                    2, 3, 7,
                    3, 5, 7,
                    3, 4, 5,
                    5, 6, 7,
            };

            addPolygonSprite(vertices, triangles);
        }

        // Water down
        {
            // Fifteen vertices. Vertices 6, 7 and 12 are body 5's corners (0.78, 0), (0.5, 0.55)
            // and (0, 0.55). Vertices 0, 14 and 13 replace its lower left corner, and vertices 9
            // to 11 rise above 0.55 * halfHeight.
            float[] vertices = new float[] {
                    halfWidth * 0.16f, halfHeight * 0.04f,
                    halfWidth * 0.22f, halfHeight * 0.12f,
                    halfWidth * 0.36f, halfHeight * 0.2f,
                    halfWidth * 0.4f, halfHeight * 0.1f,
                    halfWidth * 0.5f, halfHeight * 0.08f,
                    halfWidth * 0.58f, halfHeight * 0.12f,

                    halfWidth * 0.78f, 0,
                    halfWidth * 0.5f, halfHeight * 0.55f,
                    halfWidth * 0.34f, halfHeight * 0.55f,
                    halfWidth * 0.3f, halfHeight * 0.65f,
                    halfWidth * 0.2f, halfHeight * 0.63f,
                    halfWidth * 0.14f, halfHeight * 0.65f,
                    0, halfHeight * 0.55f,
                    halfWidth * 0.1f, halfHeight * 0.4f,
                    halfWidth * 0.06f, halfHeight * 0.18f,
            };

            // Thirteen triangles. Five fan from vertex 7 along the lower edge, three fill the left
            // side with vertices 1, 13 and 14, and five cover the top, four of them around vertex
            // 13.
            short triangles[] = new short[] {
                    6, 5, 7,
                    5, 4, 7,
                    4, 3, 7,
                    3, 2, 7,
                    2, 1, 7,

                    1, 13, 7,
                    1, 14, 13,
                    1, 0, 14,

                    13, 7, 8,
                    13, 8, 9,
                    13, 9, 10,
                    13, 10, 12,
                    12, 10, 11,
            };

            addPolygonSprite(vertices, triangles);
        }

        // Water down left
        {
            // Fourteen vertices. Vertices 6, 7 and 9 are the same points as Water down's vertices
            // 0, 14 and 12.
            float[] vertices = new float[] {
                -halfWidth * 0.74f, halfHeight * 0.06f,
                -halfWidth * 0.54f, halfHeight * 0.12f,
                -halfWidth * 0.46f, halfHeight * 0.1f,
                -halfWidth * 0.32f, 0,

                -halfWidth * 0.06f, halfHeight * 0.04f,
                halfWidth * 0.04f, halfHeight * 0.1f,
                halfWidth * 0.16f, halfHeight * 0.04f,
                halfWidth * 0.06f, halfHeight * 0.18f,
                halfWidth * 0.1f, halfHeight * 0.41f,
                0, halfHeight * 0.55f,
                -halfWidth * 0.08f, halfHeight * 0.61f,

                -halfWidth * 0.24f, halfHeight * 0.61f,
                -halfWidth * 0.34f, halfHeight * 0.69f,
                -halfWidth * 0.46f, halfHeight * 0.63f,
            };

            // Vertex 9 appears in five triangles and vertex 10 in four, while vertex 0 fans across
            // the top points 11 to 13.
            short triangles[] = new short[] {
                    0, 12, 13,
                    0, 11, 12,
                    0, 1, 11,
                    1, 11, 10,
                    1, 10, 2,
                    2, 10, 3,
                    3, 10, 9,
                    3, 9, 4,
                    4, 9, 5,
                    5, 7, 6,
                    5, 9, 7,
                    7, 9, 8,
            };

            addPolygonSprite(vertices, triangles);
        }

        // Water down right
        {
            // Vertices 0 and 1 give a base from x = 0 to halfWidth, like body 7's. Vertices 10 to
            // 13 are the same points as Water up 2's vertices 5, 4, 3 and 2.
            float[] vertices = new float[] {
                    0, 0,
                    halfWidth, 0,

                    halfWidth * 0.775f, halfHeight * 0.45f,
                    halfWidth * 0.58f, halfHeight * 0.57f,
                    halfWidth * 0.5f, halfHeight * 0.53f,
                    halfWidth * 0.4f, halfHeight * 0.55f,
                    halfWidth * 0.36f, halfHeight * 0.65f,
                    halfWidth * 0.22f, halfHeight * 0.57f,
                    halfWidth * 0.16f, halfHeight * 0.49f,
                    halfWidth * 0.04f, halfHeight * 0.55f,
                    -halfWidth * 0.06f, halfHeight * 0.49f,
                    0, halfHeight * 0.34f,
                    halfWidth * 0.16f, halfHeight * 0.3f,
                    halfWidth * 0.08f, halfHeight * 0.2f,
            };

            // Vertex 2 at (0.775, 0.45) and vertex 11 at (0, 0.34) are the hubs, each used by six
            // of the twelve triangles.
            short triangles[] = new short[] {
                    0, 1, 2,
                    0, 2, 13,
                    13, 2, 12,
                    12, 2, 11,
                    11, 2, 4,
                    4, 3, 2,
                    11, 4, 5,
                    11, 5, 8,
                    8, 5, 6,
                    8, 7, 6,
                    11, 8, 9,
                    11, 9, 10,
            };

            addPolygonSprite(vertices, triangles);
        }

        // Water up 2
        {
            // Vertices 0 and 1 span the same base as body 8, from -halfWidth to 0.
            float[] vertices = new float[] {
                -halfWidth, 0,
                0, 0,
                halfWidth * 0.08f, halfHeight * 0.2f,
                halfWidth * 0.16f, halfHeight * 0.3f,
                0, halfHeight * 0.34f,
                -halfWidth * 0.06f, halfHeight * 0.49f,
                -halfWidth * 0.32f, halfHeight * 0.45f,
                -halfWidth * 0.46f, halfHeight * 0.55f,
                -halfWidth * 0.54f, halfHeight * 0.57f,
                -halfWidth * 0.74f, halfHeight * 0.51f,
            };

            // Ten vertices. All triangles fan from vertex 0 at (-halfWidth, 0), so vertices 1 to
            // 9 must stay in outline order.
            short triangles[] = new short[] {
                    0, 1, 2,
                    0, 2, 3,
                    0, 3, 4,
                    0, 4, 5,
                    0, 5, 6,
                    0, 6, 7,
                    0, 7, 8,
                    0, 8, 9,
            };

            addPolygonSprite(vertices, triangles);
        }

    }
}
