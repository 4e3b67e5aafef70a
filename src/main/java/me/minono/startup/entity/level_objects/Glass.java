/*
 * Builds a glass pane out of nine rectangular physics segments of equal width, laid side by side,
 * plus nine jagged shard outlines for drawing. The constructor sets the texture and default sizes.
 * onInit first runs GlassObject's own set-up, then adds the segment bodies through addPolygonBody,
 * and last adds the outlines through buildPolygons.
 */
package me.minono.startup.entity.level_objects;

import me.minono.startup.core2.GameState;
import me.minono.startup.entity.EntityGraphics;
import me.minono.startup.entity.level_objects.glass.GlassObject;

public class Glass extends GlassObject {
    public Glass(EntityGraphics graphics) {
        super(graphics);
        // The texture is half the default size, 324×9 against 648×18.
        textureWidth = 324;
        textureHeight = 9;
        // Assigning width and height from the defaults makes a new Glass start at 648 by 18 before
        // any scaling.
        defaultWidth = 648;
        defaultHeight = 18;
        width = defaultWidth;
        height = defaultHeight;
    }

    /**
     * Nine shard outlines, the same count as the segment bodies in onInit. Many run below 0 or
     * past 72, so neighbouring shards overlap with jagged edges. Each index list refers only to
     * the vertex pairs in its own array.
     */
    private void buildPolygons(){
        // The first shard has eight vertex pairs and six triangles. Its top edge runs from 0 to
        // scaleX(72) and its bottom edge from 0 to scaleX(49).
        this.addPolygonSprite(new float[] {
                scaleX(72) ,   height ,
                scaleX( 60) ,   scaleY( 11f) ,
                scaleX(59) ,   scaleY( 6f) ,
                scaleX( 67) ,   scaleY( 6f) ,
                scaleX( 52) ,   scaleY( 1f) ,
                scaleX( 49) ,   0 ,
                0 ,   0,
                0 ,   height},
                new short[]{ 0, 7, 1,  1, 2, 7,  2, 4, 7,  2, 3, 4,  4, 7, 6,  4, 5, 6} );
        // This shard reaches furthest to the left, to -scaleX(22.3) at the bottom. Its eight
        // triangles all use vertex 8 or 9 on the right-hand edge.
        addPolygonSprite(new float[] {
                -scaleX( 22.3f) ,            0 ,
                -scaleX( 18.3f) ,   scaleY(2f) ,
                -scaleX( 6f) ,   scaleY(6f) ,
                -scaleX( 13.5f) ,   scaleY( 6.3f) ,
                -scaleX( 11f) ,   scaleY( 12f) ,
                0.5f ,   height ,
                scaleX( 72) ,   height ,
                scaleX( 78) ,   scaleY( 11f) ,
                scaleX( 68) ,   halfHeight ,
                scaleX( 65) ,   0 },
                new short[]{ 0, 1, 9,  1, 9, 8,  1, 2, 8,  2, 3, 8,  3, 4, 8,  4, 5, 8,  5, 6, 8,  6, 7, 8} );
        // The first five triangles fan out from vertex 0 at the lower left, and the last two fill
        // the top edge from vertex 2.
        addPolygonSprite(new float[]{
                -scaleX( 7f) ,            0 ,
                -scaleX( 4f) ,   halfHeight ,
                scaleX( 6f) ,   scaleY( 11f) ,
                0f ,   height ,
                scaleX( 35) ,   height ,
                scaleX( 40) ,   scaleY( 13f) ,
                scaleX( 51) ,   scaleY( 12f) ,
                scaleX( 62) ,   scaleY( 2f) ,
                scaleX( 66) ,            0 },
                new short[]{ 0, 1, 2,  0, 2, 5,  0, 5, 6,  0, 6, 7,  0, 7, 8,  2, 3, 4,  2, 4, 5} );
        // The top edge stretches left to -scaleX(37). The six triangles cover the eight vertex
        // pairs without a shared centre.
        addPolygonSprite(new float[]{
                -scaleX( 6f) ,          0 ,
                -scaleX( 10f) ,   scaleY( 2f) ,
                -scaleX( 21f) ,   scaleY( 12f) ,
                -scaleX( 32f) ,   scaleY( 13f) ,
                -scaleX( 37f) ,   height ,
                scaleX( 67) ,   height ,
                scaleX( 56) ,   scaleY( 11f) ,
                scaleX( 63) ,            0 },
                new short[]{ 0, 6, 7,  0, 1, 6,  1, 2, 6,  2, 5, 6,  2, 3, 5,  3, 4, 5} );
        // The right side bulges out to scaleX(96) at half height. There are seven vertex pairs and
        // five triangles.
        addPolygonSprite(new float[]{
                -scaleX( 9f) ,            0 ,
                -scaleX( 16f) ,   scaleY( 11f) ,
                -scaleX( 5f) ,   height ,
                scaleX( 72) ,   height ,
                scaleX( 89) ,   scaleY( 14f) ,
                scaleX( 96) ,   halfHeight ,
                scaleX( 77) ,            0 },
                new short[]{ 0, 3, 6,  0, 1, 3,  1, 2, 3,  3, 4, 6,  4, 6, 5} );
        // Each triangle but the last fans from vertex 1 at half height. The bottom edge runs out
        // to scaleX(105).
        addPolygonSprite(new float[]{
                scaleX( 5f) ,          0 ,
                scaleX( 24) ,   halfHeight ,
                scaleX( 17) ,   scaleY( 14f) ,
                scaleX( -1) ,   height ,
                scaleX( 72) ,   height ,
                scaleX( 83) ,   scaleY( 12f) ,
                scaleX( 94) ,   scaleY( 11f) ,
                scaleX( 102) ,   scaleY( 7f) ,
                scaleX( 105) ,           0 } ,
                new short[]{ 0, 1, 8,  1, 7, 8,  1, 6, 7,  1, 5, 6,  1, 4, 5,  1, 2, 4,  2, 3, 4} );

        // Every one of the five triangles uses vertex 5, the top-right corner at scaleX(93).
        addPolygonSprite(new float[]{
                scaleX( 33) ,          0 ,
                scaleX( 30) ,   scaleY( 7f) ,
                scaleX( 22) ,   scaleY( 11f) ,
                scaleX( 11) ,   scaleY( 12f) ,
                0 ,   height ,
                scaleX( 93) ,   height ,
                scaleX( 72) ,           0},
                new short[]{ 0, 5, 6,  1, 5, 0,  2, 5, 1,  3, 5, 2,  4, 5, 3} );

        // There are six vertex pairs and four triangles. The bottom edge extends to scaleX(116).
        addPolygonSprite(new float[]{
                0 ,          0 ,
                scaleX( 21) ,   height ,
                scaleX( 83) ,   height ,
                scaleX( 94) ,   halfHeight ,
                scaleX( 111) ,   halfHeight ,
                scaleX( 116) ,          0 },
                new short[]{ 0, 1, 2,  0, 2, 3,  0, 3, 5,  3, 4, 5} );

        // The right edge stays straight at scaleX(72) at both the top and the bottom.
        addPolygonSprite(new float[]{
                scaleX( 44) ,            0 ,
                scaleX( 39) ,   halfHeight ,
                scaleX( 22) ,   halfHeight ,
                scaleX(11),height,
                scaleX(72),height,
                scaleX(72), 0},
                new short[]{ 0, 4, 5,  0, 1, 4,  1, 3, 4,  1, 2, 3} );
    }

    @Override
    protected void onInit() {
        // GlassObject's own set-up runs before any segment or outline is added.
        super.onInit();
        // Every segment is scaleX(72) wide. In unscaled units, 9 × 72 = 648, which matches the
        // default width.
        bodyWidth = scaleX(72);
        float segmentX = -halfWidth;
        // Segments are laid left to right from -halfWidth. Each one is shifted by halfHeight
        // vertically and converted to physics units.
        for(int i = 0;i < 9;i++){
            // The corners are local to the segment's lower-left corner and are listed
            // counter-clockwise, already in physics units.
            float[] segmentVertices = new float[]{
                    0, 0,
                    scaleX(72) * GameState.scale, 0,
                    scaleX(72) * GameState.scale, height * GameState.scale,
                    0,  height * GameState.scale
            };
            // The placement is passed in physics units, while the last two arguments stay
            // unscaled.
            addPolygonBody(segmentVertices, (getX() + segmentX) * GameState.scale, (getY() - halfHeight) * GameState.scale, scaleX(72), height);
            // After step i, segmentX is -halfWidth + (i+1)·scaleX(72). For example, the third
            // segment starts at -halfWidth + 2·scaleX(72).
            segmentX += scaleX(72);
        }

        // The outlines are built after the bodies.
        buildPolygons();
    }
}
