/*
 * Builds a glass piece from ten physics polygons and ten triangulated sprite polygons. onInit runs
 * the inherited setup and adds six bodies with addPolygon, which takes only a y position. It adds
 * four side triangles with addPolygonBody, which also takes an x position, and then calls
 * addOutline. Body vertices are scaleX values multiplied by GameState.scale and sizes are passed
 * unscaled, while sprite blocks use scaleX and scaleY values alone and reach below their origin
 * with negative y.
 */
package me.minono.startup.entity.level_objects;

import me.minono.startup.core2.GameState;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.GlassObject;

/**
 * Bodies 7 to 10 form a core from x = -33.3 to 33.3 and y = -quarterHeight to +quarterHeight
 * around getY(), with x given as scaleX arguments. Bodies 1 and 2 add triangles above and below
 * that core. Bodies 3 to 6 add pairs that meet tip to tip at x = ±33.3 on getY().
 */
public class GlassStar extends GlassObject {

    public GlassStar(EntityGraphics entityGraphics) {
        super(entityGraphics);
    }

    @Override
    protected void onInit() {
        super.onInit();

        // Body 1
        float[] body1 = new float[] {
                -scaleX(16.7f) * GameState.scale, 0,
                scaleX(16.7f) * GameState.scale, 0,
                0, quarterHeight * GameState.scale,
        };
        // The base runs from -16.7 to 16.7 at getY() + quarterHeight, the same span as the top
        // edges of bodies 7 and 9. The apex sits one quarterHeight higher, and the width argument
        // is the full base, 2 * 16.7.
        addPolygon(body1, (getY() + quarterHeight) * GameState.scale,
                scaleX(16.7f) * 2f, quarterHeight);
        // Body 2
        float[] body2 = new float[] {
                -scaleX(16.7f) * GameState.scale, quarterHeight * GameState.scale,
                scaleX(16.7f) * GameState.scale, quarterHeight * GameState.scale,
                0, 0,
        };
        // Bottom point: the same triangle turned over, with its base at local quarterHeight. Its
        // base meets the lower edges of bodies 8 and 10 at centerY - quarterHeight only when
        // halfHeight equals 2 * quarterHeight.
        addPolygon(body2, (getY() - halfHeight) * GameState.scale,
                scaleX(16.7f) * 2f, quarterHeight);

        // Body 3
        float[] body3 = new float[] {
                0, 0,
                scaleX(17) * GameState.scale, quarterHeight * GameState.scale,
                scaleX(-16.3f) * GameState.scale, quarterHeight * GameState.scale,
        };
        // Downward triangle whose tip sits at centre + (33.3, 0). Its corners relative to the
        // centre are (33.3, 0), (50.3, quarterHeight) and (17, quarterHeight), so its left edge
        // runs beside body 7's slanted edge from (16.7, quarterHeight) to (33.3, 0).
        addPolygonBody(body3, (getX() + scaleX(33.3f)) * GameState.scale, getY() * GameState.scale,
                scaleX(17) * 2f, quarterHeight);
        // Body 4
        float[] body4 = new float[] {
                0, 0,
                scaleX(-17) * GameState.scale, quarterHeight * GameState.scale,
                scaleX(16.3f) * GameState.scale, quarterHeight * GameState.scale,
        };
        // Body 3 mirrored, moved to centerX - 33.3. Its top edge therefore spans -50.3 to -17
        // from the centre.
        addPolygonBody(body4, (getX() - scaleX(33.3f)) * GameState.scale, getY() * GameState.scale,
                scaleX(17) * 2f, quarterHeight);

        // Body 5
        float[] body5 = new float[] {
                scaleX(-17) * GameState.scale, 0,
                scaleX(16.3f) * GameState.scale, 0,
                0, quarterHeight * GameState.scale,
        };
        // Upright triangle based one quarterHeight below getY(). Its base runs from -33.3 - 17 =
        // -50.3 to -33.3 + 16.3 = -17, and its apex at (-33.3, getY()) meets body 4's tip.
        addPolygonBody(body5, (getX() - scaleX(33.3f)) * GameState.scale, (getY() - quarterHeight) * GameState.scale,
                scaleX(17) * 2f, quarterHeight);
        // Body 6
        float[] body6 = new float[] {
                scaleX(-16.3f) * GameState.scale, 0,
                scaleX(17) * GameState.scale, 0,
                0, quarterHeight * GameState.scale,
        };
        // Body 5 mirrored, with its base from 17 to 50.3 and its apex meeting body 3's tip at
        // (33.3, getY()).
        addPolygonBody(body6, (getX() + scaleX(33.3f)) * GameState.scale, (getY() - quarterHeight) * GameState.scale,
                scaleX(17) * 2f, quarterHeight);

        // Body 7
        float[] body7 = new float[] {
                0, 0,
                0,  quarterHeight * GameState.scale,
                scaleX(16.7f) * GameState.scale, quarterHeight * GameState.scale,
                scaleX(33.3f) * GameState.scale, 0,
        };
        // Upper-right core quad: from (0, 0) up to (0, quarterHeight), across to (16.7,
        // quarterHeight) and down to (33.3, 0). The width argument is 33.3.
        addPolygon(body7, (getY()) * GameState.scale,
                scaleX(33.3f), quarterHeight);
        // Body 8
        float[] body8 = new float[] {
                0, 0,
                scaleX(33.3f) * GameState.scale, 0,
                scaleX(16.7f) * GameState.scale, -quarterHeight * GameState.scale,
                0, -quarterHeight * GameState.scale,
        };
        // Lower counterpart of body 7; its negative y values make it hang below getY() instead of
        // rising from it.
        addPolygon(body8, (getY()) * GameState.scale,
                scaleX(33.3f), quarterHeight);
        // Body 9
        float[] body9 = new float[] {
                0, 0,
                -scaleX(33.3f) * GameState.scale, 0, -scaleX(16.7f) * GameState.scale, quarterHeight * GameState.scale,
                0, quarterHeight * GameState.scale,
        };
        addPolygon(body9, (getY()) * GameState.scale,
                scaleX(33.3f), quarterHeight);
        // Body 10
        float[] body10 = new float[] {
                0, 0,
                -scaleX(33.3f) * GameState.scale, 0, -scaleX(16.7f) * GameState.scale, -quarterHeight * GameState.scale,
                0, -quarterHeight * GameState.scale,
        };
        // Body 8 with x negated. Together with body 8 it closes the core's lower half at y =
        // -quarterHeight.
        addPolygon(body10, (getY()) * GameState.scale,
                scaleX(33.3f), quarterHeight);

        addOutline();
    }

    /**
     * Same layout as every sprite block: x,y pairs plus index triples below vertices.length / 2.
     * Coordinates are in scaleX/scaleY units without GameState.scale. Some blocks use negative y
     * to extend below their origin.
     */
    private void addOutline() {
        // Left down
        {
            // Vertices 0 to 5 run along a base from -16.7 to 16.7, matching body 1's base width.
            // Vertex 6 at (0, quarterHeight) is the fan hub and sits at body 1's apex height.
            float[] vertices = new float[] {
                    -scaleX(16.7f), 0,
                    -scaleX(6), scaleY(4),
                    -scaleX(3), scaleY(2),
                    0, scaleY(3),
                    scaleX(12), scaleY(3),
                    scaleX(16.7f), 0,
                    0, quarterHeight,
            };

            short triangles[] = new short[] {
                    0, 1, 6,
                    1, 2, 6,
                    2, 3, 6,
                    3, 4, 6,
                    4, 5, 6,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Right down
        {
            // Six vertices fanned from vertex 0 at (0, 0); vertices 1 to 5 must stay in order
            // around it.
            float[] vertices = new float[] {
                    0, 0,
                    scaleX(10), scaleY(15),
                    scaleX(6), scaleY(12),
                    scaleX(4), scaleY(17),
                    -scaleX(4), scaleY(22),
                    -scaleX(12), scaleY(18),
            };

            short triangles[] = new short[] {
                    0, 1, 2,
                    0, 2, 3,
                    0, 3, 4,
                    0, 4, 5,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Right
        {
            // Vertices 0 to 2 are body 3's corners in scaleX units. Vertices 3 to 5 form an inner
            // edge down to (0, scaleY(5)), and every triangle uses vertex 1 at (17,
            // quarterHeight).
            float[] vertices = new float[] {
                    0, 0,
                    scaleX(17), quarterHeight,
                    -scaleX(16.3f), quarterHeight,
                    -scaleX(4), scaleY(18),
                    scaleX(4), scaleY(11),
                    0, scaleY(5),
            };

            short triangles[] = new short[] {
                    0, 1, 5,
                    5, 1, 4,
                    4, 1, 3,
                    3, 1, 2,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Right up
        {
            // All four triangles fan from vertex 5 at (-16, quarterHeight) across the edge formed
            // by vertices 0 to 4.
            float[] vertices = new float[] {
                    0, 0,
                    -scaleX(2), scaleY(9),
                    scaleX(4), scaleY(15),
                    scaleX(3), scaleY(20),
                    scaleX(6), quarterHeight,
                    -scaleX(16), quarterHeight,
            };

            short triangles[] = new short[] {
                    0, 1, 5,
                    1, 2, 5,
                    2, 3, 5,
                    3, 4, 5,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Left up
        {
            // All four triangles fan from vertex 5 at (-16, 0), while vertices 0 to 4 rise from
            // (7, 0) to (0, quarterHeight).
            float[] vertices = new float[] {
                    scaleX(7), 0,
                    scaleX(9), scaleY(3),
                    scaleX(6), scaleY(10),
                    0, scaleY(15),
                    0, quarterHeight,
                    scaleX(-16), 0,
            };

            short triangles[] = new short[] {
                    0, 1, 5,
                    1, 2, 5,
                    2, 3, 5,
                    3, 4, 5,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Left
        {
            // Every triangle uses vertex 1 at (16, 0). Vertices 0 to 2 outline an upright triangle
            // with its apex at (0, quarterHeight), and vertices 3 and 4 cut into it.
            float[] vertices = new float[] {
                    -scaleX(16.3f), 0,
                    scaleX(16), 0,
                    0, quarterHeight,
                    -scaleX(2), scaleY(13),
                    0, scaleY(5),
            };

            short triangles[] = new short[] {
                    0, 1, 4,
                    4, 1, 3,
                    3, 1, 2,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Right down 2
        {
            // Sixteen vertices. Vertices 15 to 10 are the same points as Left up 2's vertices 0 to
            // 5, and vertices 0 to 3 match Left down 2's vertices 11, 10, 9 and 8, so these blocks
            // meet along shared edges.
            float[] vertices = new float[] {
                    scaleX(7), 0,
                    scaleX(17), 0,
                    scaleX(21), scaleY(6),
                    scaleX(33.3f), 0,
                    scaleX(33.4f), scaleY(5),
                    scaleX(37.2f), scaleY(11),
                    scaleX(29), scaleY(18.5f),
                    scaleX(16.7f), quarterHeight,
                    scaleX(12), scaleY(28),
                    0, scaleY(28),
                    0, quarterHeight,
                    scaleX(5), quarterHeight,
                    scaleX(2), scaleY(17),
                    scaleX(4), scaleY(15),
                    scaleX(4), scaleY(8),
                    0, scaleY(4),
            };

            // Fourteen triangles, eight of which share vertex 6 at (29, 18.5). Vertices 8, 9 and
            // 10 appear only in the last three.
            short triangles[] = new short[] {
                    0, 1, 2,
                    0, 2, 6,
                    0, 6, 15,
                    2, 3, 4,
                    2, 4, 5,
                    2, 5, 6,
                    15, 14, 6,
                    14, 13, 6,
                    13, 12, 6,
                    12, 11, 6,
                    11, 7, 6,
                    10, 11, 8,
                    11, 8, 7,
                    10, 9, 8,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Left down 2
        {
            // Fifteen vertices, most with negative y; vertex 3 reaches -scaleY(38). Vertices 11 to
            // 14 and 0 are the same points as Right up 2's vertices 0, 15, 14, 13 and 12.
            float[] vertices = new float[] {
                    0, -quarterHeight,
                    0, -scaleY(31),
                    scaleX(4), -scaleY(33),
                    scaleX(6), -scaleY(38),
                    scaleX(10), -scaleY(35),
                    scaleX(16.7f), -quarterHeight,
                    scaleX(33.3f), -scaleY(20),
                    scaleX(31.4f), -scaleY(12),
                    scaleX(33.3f), 0,
                    scaleX(21), scaleY(6),
                    scaleX(17), 0,
                    scaleX(7), 0,
                    scaleX(3), -scaleY(5),
                    0, -scaleY(11),
                    scaleX(3), -scaleY(17),
            };

            // Ten of the thirteen triangles use vertex 8 at (33.3, 0). Only 12, 11, 10, then 3, 4,
            // 5, and 5, 6, 7 leave it out.
            short triangles[] = new short[] {
                    10, 9, 8,
                    12, 11, 10,
                    12, 10, 8,
                    13, 12, 8,
                    14, 13, 8,
                    0, 14, 8,

                    1, 0, 8,
                    2, 1, 8,
                    3, 2, 8,

                    3, 5, 8,
                    3, 4, 5,
                    5, 6, 7,
                    5, 7, 8,
            };

            addPolygonSprite(vertices, triangles);
        }
        // Left up 2
        {
            // Seventeen vertices. Vertices 0, 16, 15 and 14 are the same points as Right up 2's
            // vertices 1, 2, 3 and 4, and vertices 0 to 5 are shared with Right down 2.
            float[] vertices = new float[] {
                    0, scaleY(4),
                    scaleX(4), scaleY(8),
                    scaleX(4), scaleY(15),
                    scaleX(2), scaleY(17),
                    scaleX(5), quarterHeight,
                    0, quarterHeight,
                    0, scaleY(28),
                    -scaleX(3), scaleY(27),
                    -scaleX(6), scaleY(29),
                    -scaleX(16.7f), quarterHeight,
                    -scaleX(27.3f), quarterHeight,
                    -scaleX(30.3f), scaleY(20),
                    -scaleX(29.3f), scaleY(15),
                    -scaleX(35.3f), scaleY(9),
                    -scaleX(33.3f), 0,
                    -scaleX(22), scaleY(5),
                    -scaleX(12), scaleY(3),
            };

            // Thirteen of the fifteen triangles use vertex 9 at (-16.7, quarterHeight); only 3, 4,
            // 5 and 5, 6, 7 leave it out.
            short triangles[] = new short[] {
                    11, 10, 9,
                    12, 11, 9,
                    13, 12, 9,
                    14, 13, 9,
                    15, 14, 9,
                    16, 15, 9,
                    0, 16, 9,
                    1, 0, 9,
                    2, 1, 9,
                    3, 2, 9,
                    3, 4, 5,
                    3, 5, 9,
                    5, 6, 7,
                    5, 7, 9,
                    7, 8, 9,

            };

            addPolygonSprite(vertices, triangles);
        }
        // Right up 2
        {
            // Seventeen vertices. Vertex 16 at (0, -scaleY(30.5)) is used only by the final
            // triangle 11, 12, 16.
            float[] vertices = new float[] {
                    scaleX(7), 0,
                    0, scaleY(4),
                    -scaleX(12), scaleY(3),
                    -scaleX(22), scaleY(5),
                    -scaleX(33.3f), 0,
                    -scaleX(33.3f), -scaleY(10),
                    -scaleX(27.4f), -scaleY(15),
                    -scaleX(24.4f), -scaleY(22),
                    -scaleX(26.4f), -quarterHeight,
                    -scaleX(16.7f), -quarterHeight,
                    -scaleX(12), -scaleY(32),
                    -scaleX(4), -scaleY(28),
                    0, -quarterHeight,
                    scaleX(3), -scaleY(17),
                    0, -scaleY(11),
                    scaleX(3), -scaleY(5),
                    0, -scaleY(30.5f),
            };

            // Thirteen triangles fan from vertex 2 at (-12, scaleY(3)); 9, 8, 7 and 11, 12, 16 are
            // the two without it.
            short triangles[] = new short[] {
                    0, 1, 2,
                    0, 15, 2,
                    15, 14, 2,
                    14, 13, 2,
                    13, 12, 2,
                    12, 11, 2,
                    11, 10, 2,
                    10, 9, 2,
                    9, 7, 2,
                    9, 8, 7,
                    7, 6, 2,
                    6, 5, 2,
                    5, 4, 2,
                    4, 3, 2,
                    11, 12, 16,
            };

            addPolygonSprite(vertices, triangles);
        }
    }

}
