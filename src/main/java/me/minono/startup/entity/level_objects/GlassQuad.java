/*
 * Builds a glass piece from eight rectangular physics quads and eight triangulated sprite
 * polygons. onInit runs the inherited setup first. It then passes each quad's vertex array, a y
 * position and an unscaled size to addPolygon, and ends with addOutline, which hands each sprite
 * block's vertex and index arrays to addPolygonSprite. The quads read the inherited halfWidth,
 * quarterHeight and height. The sprite blocks read halfWidth, quarterHeight and halfHeight and
 * shape their points with scaleX and scaleY.
 */
package me.minono.startup.entity.level_objects;

import me.minono.startup.core2.GameState;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.GlassObject;

/**
 * Quads form four rows at offsets of +quarterHeight, 0, -quarterHeight and -height / 2 from
 * getY(), and each row is a pair that meets at local x = 0. With getY() 100, quarterHeight 25 and
 * height 100, the rows start at 125, 100, 75 and 50 and each reaches 25 higher. Together they
 * cover 50 to 150 before GameState.scale is applied.
 */
public class GlassQuad extends GlassObject {

    public GlassQuad(EntityGraphics entityGraphics) {
        super(entityGraphics);
    }

    @Override
    protected void onInit() {
        super.onInit();

        // Body 1
        float[] body1 = new float[] {
                0, 0, 0, quarterHeight * GameState.scale, halfWidth * GameState.scale, quarterHeight * GameState.scale,
                halfWidth * GameState.scale, 0,
        };
        // Each quad is halfWidth wide and quarterHeight tall, with one corner at the local
        // origin. Odd-numbered bodies extend to +x and even-numbered ones mirror them to -x at the
        // same y. Vertices and the y position are multiplied by GameState.scale, but the size
        // arguments are passed unscaled, so keep that split when adding bodies.
        addPolygon(body1, (getY() + quarterHeight) * GameState.scale, halfWidth, quarterHeight);

        // Body 2
        float[] body2 = new float[] {
                0, 0, 0, quarterHeight * GameState.scale, -halfWidth * GameState.scale, quarterHeight * GameState.scale,
                -halfWidth * GameState.scale, 0,
        };
        // Body 1 with its x values negated, so it lies left of x = 0. Its corners run up, left and
        // down, the opposite turning direction to body 1.
        addPolygon(body2, (getY() + quarterHeight) * GameState.scale, halfWidth, quarterHeight);

        // Body 3
        float[] body3 = new float[] {
                0, 0, 0, quarterHeight * GameState.scale, halfWidth * GameState.scale, quarterHeight * GameState.scale,
                halfWidth * GameState.scale, 0,
        };
        // Based at getY() itself, so this row spans getY() to getY() + quarterHeight and meets the
        // lower edge of bodies 1 and 2.
        addPolygon(body3, getY() * GameState.scale, halfWidth, quarterHeight);

        // Body 4
        float[] body4 = new float[] {
                0, 0, 0, quarterHeight * GameState.scale, -halfWidth * GameState.scale, quarterHeight * GameState.scale,
                -halfWidth * GameState.scale, 0,
        };
        addPolygon(body4, getY() * GameState.scale, halfWidth, quarterHeight);

        // Body 5
        float[] body5 = new float[] {
                0, 0, 0, quarterHeight * GameState.scale, halfWidth * GameState.scale, quarterHeight * GameState.scale,
                halfWidth * GameState.scale, 0,
        };
        // Based one quarterHeight below getY(), so its top edge meets the bottom of bodies 3 and 4
        // at getY().
        addPolygon(body5, (getY() - quarterHeight) * GameState.scale, halfWidth, quarterHeight);

        // Body 6
        float[] body6 = new float[] {
                0, 0, 0, quarterHeight * GameState.scale, -halfWidth * GameState.scale, quarterHeight * GameState.scale,
                -halfWidth * GameState.scale, 0,
        };
        addPolygon(body6, (getY() - quarterHeight) * GameState.scale, halfWidth, quarterHeight);

        // Body 7
        float[] body7 = new float[] {
                0, 0, 0, quarterHeight * GameState.scale, halfWidth * GameState.scale, quarterHeight * GameState.scale,
                halfWidth * GameState.scale, 0,
        };
        // This is the only row placed with height rather than quarterHeight. Its top edge, at
        // getY() - height / 2 + quarterHeight, meets the row above at getY() - quarterHeight only
        // when height equals 4 * quarterHeight.
        addPolygon(body7, (getY() - height / 2f) * GameState.scale, halfWidth, quarterHeight);

        // Body 8
        float[] body8 = new float[] {
                0, 0, 0, quarterHeight * GameState.scale, -halfWidth * GameState.scale, quarterHeight * GameState.scale,
                -halfWidth * GameState.scale, 0,
        };
        addPolygon(body8, (getY() - height / 2f) * GameState.scale, halfWidth, quarterHeight);

        addOutline();
    }

    /**
     * Each block adds one sprite polygon. vertices holds x,y pairs, and triangles lists
     * the triangles as triples of pair indices, so every index must stay below vertices.length / 2.
     * These coordinates are not multiplied by GameState.scale, unlike the body vertices.
     */
    private void addOutline() {
        // Left down
        {
            // Vertices 0 to 6 trace an uneven edge from (0, scaleY(25)) down to (scaleX(50), 0).
            // Center repeats points 1 to 5 with each scaleY argument raised by 25, for example
            // scaleY(10) becoming scaleY(35), so both blocks carry the same edge shape.
            float[] vertices = new float[] {
                    0, scaleY(25),
                    scaleX(6), scaleY(10),
                    scaleX(22), scaleY(6),
                    scaleX(31), scaleY(6),
                    scaleX(36), scaleY(9),
                    scaleX(45), scaleY(5),
                    scaleX(50), 0,
                    halfWidth, quarterHeight,
            };

            // 16 floats give 8 vertices, indices 0 to 7. The six triangles fan from vertex 7 at
            // (halfWidth, quarterHeight), so vertices 0 to 6 must stay in outline order around
            // it.
            short triangles[] = new short[] {
                    0, 1, 7,
                    1, 2, 7,
                    2, 3, 7,
                    3, 4, 7,
                    4, 5, 7,
                    5, 6, 7,
            };

            // No position is passed, so where a block lands depends only on its vertex
            // coordinates.
            addPolygonSprite(vertices, triangles);
        }
        // Left up
        {
            // Vertices 0 and 1 lie on y = 0, vertices 2 to 4 climb to vertex 5 at (0,
            // quarterHeight), and vertex 6 closes the shape at the upper left corner. Right up
            // repeats points 2 to 4 with their scaleY arguments raised by 25.
            float[] vertices = new float[] {
                    -halfWidth, 0,
                    scaleX(-32), 0,
                    scaleX(-18), scaleY(7),
                    scaleX(-14), scaleY(13),
                    scaleX(-3), scaleY(11),
                    0, quarterHeight,
                    -halfWidth, quarterHeight,
            };

            // Seven vertices. Every triangle pivots on vertex 6 at (-halfWidth, quarterHeight).
            short triangles[] = new short[] {
                    6, 0, 1,
                    6, 1, 2,
                    6, 2, 3,
                    6, 3, 4,
                    6, 4, 5,
            };
            addPolygonSprite(vertices, triangles);
        }
        // Center
        {
            // Fourteen vertices, indices 0 to 13. Vertices 3 and 4 lie on x = halfWidth, and
            // vertex 10 at (0, halfHeight) is the only point given halfHeight. Vertices 0, 13 and
            // 12 are the same points as Right up's vertices 5, 6 and 7, so the two blocks share
            // that seam.
            float[] vertices = new float[] {
                    scaleX(8), scaleY(3),
                    scaleX(32), scaleY(2),
                    scaleX(39), scaleY(7),
                    halfWidth, scaleY(4),
                    halfWidth, quarterHeight,
                    scaleX(45), scaleY(30),
                    scaleX(36), scaleY(34),
                    scaleX(31), scaleY(31),
                    scaleX(22), scaleY(31),
                    scaleX(6), scaleY(35),
                    0, halfHeight,
                    0, quarterHeight,
                    scaleX(11), scaleY(17),
                    scaleX(5), scaleY(11),
            };


            // Twelve triangles in three groups. The first two close the right edge on vertices 3
            // and 4. The middle seven sweep left through the lower points 2, 1, 0, 12 and 13
            // against the upper edge 5 to 8. The last three use vertices 12 and 9 to reach vertex
            // 11 and the top point 10.
            short[] triangles = new short[]{
                    2, 4, 3,
                    2, 4, 5,

                    2, 5, 6,
                    2, 6, 7,
                    2, 7, 1,
                    1, 7, 8,
                    1, 8, 0,
                    0, 8, 12,
                    0, 12, 13,

                    12, 8, 9,
                    12, 9, 11,
                    11, 9, 10,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Right up
        {
            // Vertices 4 (0, 0), 8 (0, quarterHeight) and 10 (0, halfHeight) lie on x = 0. Up
            // left's vertices 10, 9 and 8 repeat points 1 to 3 here with their scaleY arguments
            // raised by 25.
            float[] vertices = new float[] {
                    -halfWidth, scaleY(9),
                    scaleX(-39), scaleY(3),
                    scaleX(-20), scaleY(2),
                    scaleX(-16), scaleY(5),
                    0, 0,
                    scaleX(8), scaleY(3),
                    scaleX(5), scaleY(11),
                    scaleX(11), scaleY(17),
                    0, quarterHeight,
                    scaleX(-3), scaleY(36),
                    0, halfHeight,
                    scaleX(-14), scaleY(38),
                    scaleX(-18), scaleY(32),
                    scaleX(-32), quarterHeight,
                    -halfWidth, quarterHeight,
            };
            // Fifteen vertices, indices up to 14. The first triangle joins vertex 0 to the corner
            // (-halfWidth, quarterHeight) at index 14.
            short triangles[] = new short[] {
                    0, 14, 13,
                    0, 13, 1,
                    1, 13, 12,
                    1, 12, 2,
                    2, 12, 11,
                    2, 11, 3,
                    3, 11, 9,
                    3, 9, 4,
                    4, 8, 9,
                    8, 9, 10,
                    4, 6, 8,
                    4, 6, 5,
                    6, 7, 8,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Right down
        {
            // Ten vertices, indices 0 to 9, with vertices 4 and 5 on x = halfWidth and vertex 9 at
            // (0, quarterHeight). Up right's vertices 6, 5, 4 and 3 repeat points 0 to 3 with
            // their scaleY arguments raised by 25.
            float[] vertices = new float[] {
                    0, scaleY(11),
                    scaleX(9), scaleY(12),
                    scaleX(23), scaleY(2),
                    scaleX(38), scaleY(9),
                    halfWidth, 0,
                    halfWidth, scaleY(29),
                    scaleX(39), scaleY(32),
                    scaleX(32), scaleY(27),
                    scaleX(8), scaleY(28),
                    0, quarterHeight,
            };
            // Eight triangles. The second to sixth share vertex 7 at (scaleX(32), scaleY(27)) and
            // the last three pivot on vertex 3, so moving either point reshapes several triangles
            // at once.
            short triangles[] = new short[] {
                    0, 1, 9,
                    1, 9, 7,
                    9, 8, 7,
                    1, 7, 2,
                    2, 7, 3,
                    3, 7, 6,
                    3, 6, 5,
                    3, 4, 5,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Up left
        {
            // Twelve vertices, with vertex 4 at (0, 0) and vertex 7 at (0, quarterHeight). Up left
            // 2's vertices 10, 9 and 8 repeat points 1 to 3 with their scaleY arguments raised by
            // 25.
            float[] vertices = new float[] {
                    -halfWidth, scaleY(1),
                    scaleX(-40), scaleY(4),
                    scaleX(-30), scaleY(2),
                    scaleX(-18), scaleY(10),
                    0, 0,
                    scaleX(-4), scaleY(11),
                    scaleX(-8), scaleY(18),
                    0, quarterHeight,
                    scaleX(-16), scaleY(30),
                    scaleX(-20), scaleY(27),
                    scaleX(-39), scaleY(28),
                    -halfWidth, scaleY(34),
            };
            // The first five triangles fan around vertex 10, the next three around vertex 3, and
            // the last two close the top at vertex 7.
            short triangles[] = new short[] {
                    0, 10, 11,
                    0, 10, 1,
                    1, 10, 2,
                    2, 10, 3,
                    3, 10, 9,
                    3, 9, 6,
                    3, 6, 5,
                    3, 5, 4,
                    9, 6, 7,
                    9, 8, 7,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Up right
        {
            // Sixteen vertices, indices 0 to 15. Vertices 11 to 15 are the same points as Up left
            // 2's vertices 6, 5, 4, 3 and 2, so the two blocks meet along that edge and must be
            // edited together.
            float[] vertices = new float[] {
                    0, 0,
                    halfWidth, 0,
                    halfWidth, quarterHeight,
                    scaleX(38), scaleY(34),
                    scaleX(23), scaleY(27),
                    scaleX(9), scaleY(37),
                    0, scaleY(36),
                    0, halfHeight,
                    scaleX(-8), scaleY(43),
                    scaleX(-4), scaleY(36),
                    0, quarterHeight,
                    scaleX(6), scaleY(22),
                    scaleX(4), scaleY(13),
                    scaleX(-6), scaleY(14),
                    scaleX(-10), scaleY(10),
                    scaleX(10), scaleY(10),
            };
            // Fourteen triangles. Six share vertex 2 at (halfWidth, quarterHeight), and vertex 14
            // appears only in the small triangle 14, 13, 15.
            short triangles[] = new short[] {
                    0, 1, 2,
                    0, 15, 2,
                    15, 12, 2,
                    13, 12, 15,
                    14, 13, 15,
                    12, 11, 2,
                    11, 4, 2,
                    4, 3, 2,
                    11, 5, 4,
                    11, 10, 5,
                    10, 6, 5,
                    10, 9, 6,
                    9, 7, 6,
                    9, 8, 7,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Up left 2
        {
            // Apart from the fan, triangle 1, 3, 2 covers the point at (scaleX(10), scaleY(10)),
            // and triangles 4, 5, 6 and 4, 6, 7 cover vertices 5 and 6, the points with positive
            // x.
            float[] vertices = new float[] {
                    -halfWidth, 0,
                    0, 0,
                    scaleX(10), scaleY(10),
                    scaleX(-10), scaleY(10),
                    scaleX(-6), scaleY(14),
                    scaleX(4), scaleY(13),
                    scaleX(6), scaleY(22),
                    0, quarterHeight,
                    scaleX(-18), scaleY(35),
                    scaleX(-30), scaleY(27),
                    scaleX(-40), scaleY(29),
                    -halfWidth, scaleY(26),
            };
            // Twelve vertices. Most triangles fan from vertex 0 at (-halfWidth, 0).
            short triangles[] = new short[] {
                    0, 10, 11,
                    0, 9, 10,
                    0, 8, 9,
                    0, 7, 8,
                    0, 4, 7,
                    0, 3, 4,
                    0, 1, 3,
                    1, 3, 2,
                    4, 5, 6,
                    4, 6, 7,
            };
            addPolygonSprite(vertices, triangles);
        }
    }
}
