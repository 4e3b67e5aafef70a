package me.minono.startup.entity.level_objects;

import me.minono.startup.core2.GameState;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.GlassObject;

/**
 * Triangular glass piece made of eight physics polygons in four rows of mirrored pairs, plus eight
 * sprite polygons. All sizes are fractions of halfWidth3 and halfHeight2.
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
                halfWidth3 * 0.32f * GameState.scale, 0,
                0, halfHeight2 * GameState.scale * 0.62f,
        };

        // Top row: right triangles 0.32 * halfWidth3 wide and 0.62 * halfHeight2 tall, based at
        // centerY + 0.36 * halfHeight2. The apex therefore sits at centerY + 0.98 * halfHeight2.
        addPolygon(body1, (getY() + halfHeight2 * 0.36f) * GameState.scale,
                halfWidth3 * 0.32f, halfHeight2 * 0.62f);

        // Body 2
        float[] body2 = new float[] {
                0, 0,
                -halfWidth3 * 0.32f * GameState.scale, 0,
                0, halfHeight2 * GameState.scale * 0.62f,
        };

        addPolygon(body2, (getY() + halfHeight2 * 0.36f) * GameState.scale,
                halfWidth3 * 0.32f, halfHeight2 * 0.62f);

        // Body 3
        float[] body3 = new float[] {
                0, 0,
                halfWidth3 * 0.5f * GameState.scale, 0,
                halfWidth3 * 0.32f * GameState.scale, halfHeight2 * 0.36f * GameState.scale,
                0, halfHeight2 * 0.36f * GameState.scale,
        };

        // Each lower row is a trapezoid whose top width equals the base width of the row above:
        // 0.32 here, 0.5 in the next row, 0.78 below that. Changing one fraction means changing it
        // in both neighbouring rows, in the vertices and in the size argument.
        addPolygon(body3, getY() * GameState.scale,
                halfWidth3 * 0.5f, halfHeight2 * 0.36f);

        // Body 4
        float[] body4 = new float[] {
                0, 0,
                -halfWidth3 * 0.5f * GameState.scale, 0,
                -halfWidth3 * 0.32f * GameState.scale, halfHeight2 * 0.36f * GameState.scale,
                0, halfHeight2 * 0.36f * GameState.scale,
        };

        addPolygon(body4, getY() * GameState.scale,
                halfWidth3 * 0.5f, halfHeight2 * 0.36f);

        // Body 5
        float[] body5 = new float[] {
                0, 0,
                halfWidth3 * 0.78f * GameState.scale, 0,
                halfWidth3 * 0.5f * GameState.scale, halfHeight2 * 0.55f * GameState.scale,
                0, halfHeight2 * 0.55f * GameState.scale,
        };

        // Spans centerY - 0.55 * halfHeight2 up to centerY, widening from 0.5 to 0.78 of
        // halfWidth3.
        addPolygon(body5, (getY() - halfHeight2 * 0.55f) * GameState.scale,
                halfWidth3 * 0.78f, halfHeight2 * 0.55f);

        // Body 6
        float[] body6 = new float[] {
                0, 0,
                -halfWidth3 * 0.78f * GameState.scale, 0,
                -halfWidth3 * 0.5f * GameState.scale, halfHeight2 * 0.55f * GameState.scale,
                0, halfHeight2 * 0.55f * GameState.scale,
        };

        addPolygon(body6, (getY() - halfHeight2 * 0.55f) * GameState.scale,
                halfWidth3 * 0.78f, halfHeight2 * 0.55f);

        // Body 7
        float[] body7 = new float[] {
                0, 0,
                halfWidth3 * GameState.scale, 0,
                halfWidth3 * 0.78f * GameState.scale, halfHeight2 * 0.46f * GameState.scale,
                0, halfHeight2 * 0.46f * GameState.scale,
        };

        // Bottom row spans centerY - halfHeight2 up to centerY - 0.54 * halfHeight2, with a base
        // of the full halfWidth3. Because 0.46 + 0.55 = 1.01, it overlaps the row above by 0.01 *
        // halfHeight2.
        addPolygon(body7, (getY() - halfHeight2) * GameState.scale,
                halfWidth3, halfHeight2 * 0.46f);

        // Body 8
        float[] body8 = new float[] {
                0, 0,
                -halfWidth3 * GameState.scale, 0,
                -halfWidth3 * 0.78f * GameState.scale, halfHeight2 * 0.46f * GameState.scale,
                0, halfHeight2 * 0.46f * GameState.scale,
        };

        addPolygon(body8, (getY() - halfHeight2) * GameState.scale,
                halfWidth3, halfHeight2 * 0.46f);

        // Adds eight sprite polygons, the same count as the bodies.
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
                    halfWidth3 * 0.32f, 0,

                    halfWidth3 * 0.06f, halfHeight2 * 0.08f,
                    halfWidth3 * 0.04f, halfHeight2 * 0.226f,
                    halfWidth3 * 0.12f, halfHeight2 * 0.28f,
                    0, halfHeight2 * 0.3f,
                    halfWidth3 * 0.04f, halfHeight2 * 0.44f,
                    halfWidth3 * 0.06f, halfHeight2 * 0.5f,
            };

            // Eight vertices, indices 0 to 7. Vertex 1 at (0.32, 0) is shared by four triangles.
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
            float[] vertices = new float[] {
                    -halfWidth3 * 0.32f, 0,
                    0, 0,
                    halfWidth3 * 0.06f, halfHeight2 * 0.08f,
                    halfWidth3 * 0.04f, halfHeight2 * 0.226f,
                    halfWidth3 * 0.12f, halfHeight2 * 0.28f,
                    0, halfHeight2 * 0.3f,
                    -halfWidth3 * 0.16f, halfHeight2 * 0.3f,

                    halfWidth3 * 0.06f, halfHeight2 * 0.5f,
                    0, halfHeight2 * 0.62f,
            };

            // Nine vertices, indices up to 8.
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
            float[] vertices = new float[] {
                    0, 0,
                    halfWidth3 * 0.14f, halfHeight2 * 0.1f,
                    halfWidth3 * 0.2f, halfHeight2 * 0.08f,
                    halfWidth3 * 0.3f, halfHeight2 * 0.1f,
                    halfWidth3 * 0.34f, 0,
                    halfWidth3 * 0.5f, 0,
                    halfWidth3 * 0.32f, halfHeight2 * 0.36f,
                    0, halfHeight2 * 0.36f,
                    -halfWidth3 * 0.04f, halfHeight2 * 0.22f,
            };

            // Nine vertices. Every triangle includes vertex 6 at (0.32, 0.36), the same point as
            // the top corner of body 3.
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
            float[] vertices = new float[] {
                    -halfWidth3 * 0.46f, halfHeight2 * 0.08f,
                    -halfWidth3 * 0.34f, halfHeight2 * 0.14f,
                    -halfWidth3 * 0.24f, halfHeight2 * 0.06f,
                    -halfWidth3 * 0.08f, halfHeight2 * 0.06f,

                    0, 0,
                    -halfWidth3 * 0.04f, halfHeight2 * 0.22f,
                    0, halfHeight2 * 0.36f,
                    -halfWidth3 * 0.32f, halfHeight2 * 0.36f,
            };

            // Eight vertices. Vertex 7 is in every triangle except 3, 4, 5.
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
            float[] vertices = new float[] {
                    halfWidth3 * 0.16f, halfHeight2 * 0.04f,
                    halfWidth3 * 0.22f, halfHeight2 * 0.12f,
                    halfWidth3 * 0.36f, halfHeight2 * 0.2f,
                    halfWidth3 * 0.4f, halfHeight2 * 0.1f,
                    halfWidth3 * 0.5f, halfHeight2 * 0.08f,
                    halfWidth3 * 0.58f, halfHeight2 * 0.12f,

                    halfWidth3 * 0.78f, 0,
                    halfWidth3 * 0.5f, halfHeight2 * 0.55f,
                    halfWidth3 * 0.34f, halfHeight2 * 0.55f,
                    halfWidth3 * 0.3f, halfHeight2 * 0.65f,
                    halfWidth3 * 0.2f, halfHeight2 * 0.63f,
                    halfWidth3 * 0.14f, halfHeight2 * 0.65f,
                    0, halfHeight2 * 0.55f,
                    halfWidth3 * 0.1f, halfHeight2 * 0.4f,
                    halfWidth3 * 0.06f, halfHeight2 * 0.18f,
            };

            // Fifteen vertices, indices up to 14. The first six triangles all share vertex 7.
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
            float[] vertices = new float[] {
                -halfWidth3 * 0.74f, halfHeight2 * 0.06f,
                -halfWidth3 * 0.54f, halfHeight2 * 0.12f,
                -halfWidth3 * 0.46f, halfHeight2 * 0.1f,
                -halfWidth3 * 0.32f, 0,

                -halfWidth3 * 0.06f, halfHeight2 * 0.04f,
                halfWidth3 * 0.04f, halfHeight2 * 0.1f,
                halfWidth3 * 0.16f, halfHeight2 * 0.04f,
                halfWidth3 * 0.06f, halfHeight2 * 0.18f,
                halfWidth3 * 0.1f, halfHeight2 * 0.41f,
                0, halfHeight2 * 0.55f,
                -halfWidth3 * 0.08f, halfHeight2 * 0.61f,

                -halfWidth3 * 0.24f, halfHeight2 * 0.61f,
                -halfWidth3 * 0.34f, halfHeight2 * 0.69f,
                -halfWidth3 * 0.46f, halfHeight2 * 0.63f,
            };

            // Fourteen vertices, indices 0 to 13.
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
            float[] vertices = new float[] {
                    0, 0,
                    halfWidth3, 0,

                    halfWidth3 * 0.775f, halfHeight2 * 0.45f,
                    halfWidth3 * 0.58f, halfHeight2 * 0.57f,
                    halfWidth3 * 0.5f, halfHeight2 * 0.53f,
                    halfWidth3 * 0.4f, halfHeight2 * 0.55f,
                    halfWidth3 * 0.36f, halfHeight2 * 0.65f,
                    halfWidth3 * 0.22f, halfHeight2 * 0.57f,
                    halfWidth3 * 0.16f, halfHeight2 * 0.49f,
                    halfWidth3 * 0.04f, halfHeight2 * 0.55f,
                    -halfWidth3 * 0.06f, halfHeight2 * 0.49f,
                    0, halfHeight2 * 0.34f,
                    halfWidth3 * 0.16f, halfHeight2 * 0.3f,
                    halfWidth3 * 0.08f, halfHeight2 * 0.2f,
            };

            // Fourteen vertices. Vertex 2 at (0.775, 0.45) is shared by six triangles.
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
            float[] vertices = new float[] {
                -halfWidth3, 0,
                0, 0,
                halfWidth3 * 0.08f, halfHeight2 * 0.2f,
                halfWidth3 * 0.16f, halfHeight2 * 0.3f,
                0, halfHeight2 * 0.34f,
                -halfWidth3 * 0.06f, halfHeight2 * 0.49f,
                -halfWidth3 * 0.32f, halfHeight2 * 0.45f,
                -halfWidth3 * 0.46f, halfHeight2 * 0.55f,
                -halfWidth3 * 0.54f, halfHeight2 * 0.57f,
                -halfWidth3 * 0.74f, halfHeight2 * 0.51f,
            };

            // Ten vertices. All triangles fan from vertex 0 at (-halfWidth3, 0), so vertices 1 to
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
