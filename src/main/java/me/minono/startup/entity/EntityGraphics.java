/*
 * Builds, once at construction, the sprites, texture regions, sprite batch and Box2D body and
 * fixture definitions that level entities draw and simulate with. Most images are drawn in code: a
 * create method fills a Pixmap, uploads it to a Texture, wraps it in a Sprite or TextureRegion,
 * then disposes the pixmap. Physics shapes are only created when GameState.world is set. The
 * create methods share fields, so their order in the constructor matters.
 */
package me.minono.startup.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import me.minono.startup.core2.GameState;

import java.util.Random;

public class EntityGraphics {
    public final Level level;
    public Sprite ballTexture;
    public Sprite sparkTexture;
    public float rotationSpeed = 300;
    public Sprite aroundBulletTexture;
    public Sprite horizontalBarTexture;
    public Sprite verticalBarTexture;
    public Sprite triangleTexture;
    public Sprite iconTexture;
    public Sprite arrowTexture;
    public Sprite borderTexture;
    public Sprite frameTexture;
    public Sprite cornerTexture;
    public Sprite sideTexture;
    public Sprite bracketTexture;
    public Sprite backgroundTexture;
    public Sprite overlayTexture;
    public TextureRegion solidRegion;
    public TextureRegion blankRegion;
    public TextureRegion transparentRegion;
    public PolygonSpriteBatch polygonBatch;
    public BodyDef ballBody;
    public FixtureDef ballFixture;
    public BodyDef barBody;
    public FixtureDef barFixture;
    public BodyDef wallBody;
    public FixtureDef leftWallFixture;
    public FixtureDef rightWallFixture;
    public BodyDef platformBody;
    public FixtureDef platformFixture;
    public BodyDef arrowBody;
    public FixtureDef arrowFixture;
    /**
     * The horizontal bar image is barWidth by barHeight (645x15), and createWalls swaps them to
     * 15x645 for the upright walls.
     */
    public final int barWidth;
    public final int barHeight;

    public final Random random;

    /**
     * Each create step runs once, in this order. createPixelRegions runs after createWalls, so its
     * blankRegion replaces, and disposes, the one createWalls assigns.
     */
    public EntityGraphics(Level level) {
        this.level = level;
        // Set before any create call, because createBar and createWalls size their pixmaps from
        // these.
        barWidth = 645;
        barHeight = 15;

        random = new Random();

        createBall();
        createBar();
        createWalls();
        createPixelRegions();
        createTriangle();
        createArrow();
        createIconTexture();
        createBorderTexture();
        createFrameTexture();
        createCornerTexture();
        createSideTexture();
        createBracketTexture();
        createBackgroundTexture();
        createOverlayTexture();
    }

    private void createOverlayTexture() {
        // The circle has radius 99 around (100, 100), so it stays one pixel inside each edge of
        // the 200x200 pixmap. RGBA keeps the corners outside it transparent.
        Pixmap pixmap = new Pixmap(200, 200, Pixmap.Format.RGBA8888);
        pixmap.setColor(new Color(1212635647));
        pixmap.fillCircle(100, 100, 99);
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        overlayTexture = new Sprite(texture);
        pixmap.dispose();
    }

    private void createBackgroundTexture() {
        // RGB888 has no alpha channel, so the whole square is opaque. It uses the same colour as
        // the overlay circle and the walls.
        Pixmap pixmap = new Pixmap(200, 200, Pixmap.Format.RGB888);
        pixmap.setColor(new Color(1212635647));
        pixmap.fillRectangle(0, 0, 200, 200);
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        backgroundTexture = new Sprite(texture);
        pixmap.dispose();
    }

    private void createBracketTexture() {
        // Draws a T: a full-width bar 30 pixels high on top, and a stem from x 28 to 58. The
        // stem's centre at 43 is the middle of the 86-pixel width.
        Pixmap pixmap = new Pixmap(86, 86, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, 86, 30);
        pixmap.fillRectangle(28, 30, 30, 56);
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bracketTexture = new Sprite(texture);
        pixmap.dispose();
    }

    private void createSideTexture() {
        // An L shape: a 30-pixel strip down the left edge and a 30-pixel strip along the bottom
        // from x 30. The two strips meet at the bottom-left corner without overlapping.
        Pixmap pixmap = new Pixmap(200, 200, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, 30, 200);
        pixmap.fillRectangle(30, 170, 170, 30);
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sideTexture = new Sprite(texture);
        pixmap.dispose();
    }

    private void createCornerTexture() {
        // Three 25-pixel strips run down the left edge, across the top, and down the right edge
        // below the top strip, leaving the bottom open.
        Pixmap pixmap = new Pixmap(130, 86, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, 25, 86);
        pixmap.fillRectangle(25, 0, 105, 25);
        pixmap.fillRectangle(105, 25, 25, 105);
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        cornerTexture = new Sprite(texture);
        pixmap.dispose();
    }

    private void createFrameTexture() {
        // A 30-pixel outline runs from a 59-pixel stub on the left, across the full top and right
        // edges, and along the bottom from x 109. This leaves gaps on the lower left and bottom
        // left.
        Pixmap pixmap = new Pixmap(200, 200, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, 30, 59);
        pixmap.fillRectangle(30, 0, 170, 30);
        pixmap.fillRectangle(170, 30, 30, 170);
        pixmap.fillRectangle(109, 170, 91, 30);
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        frameTexture = new Sprite(texture);
        pixmap.dispose();
    }

    private void createBorderTexture() {
        // One 20-pixel strip lies along each edge. The strips overlap in the corners and leave a
        // transparent 60x60 centre.
        Pixmap pixmap = new Pixmap(100, 100, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, 100, 20);
        pixmap.fillRectangle(0, 80, 100, 20);
        pixmap.fillRectangle(0, 0, 20, 100);
        pixmap.fillRectangle(80, 0, 20, 100);
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        borderTexture = new Sprite(texture);
        pixmap.dispose();
    }

    private void createIconTexture() {
        // The shape is a 50x58 block at the top left, a 20-pixel stem below it from x 30 to 50
        // down to the bottom, and a right-hand part from y 20 to 59.
        Pixmap pixmap = new Pixmap(80, 190, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(30, 58, 20, 132);
        pixmap.fillRectangle(0, 0, 50, 58);
        pixmap.fillRectangle(50, 20, 31, 39);

        // The triangle from (50, 0) to (80, 20) fills the top of the right-hand part, so the
        // top-right corner is cut diagonally.
        pixmap.fillTriangle(50, 0, 80, 20, 50, 20);
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        iconTexture = new Sprite(texture);
        pixmap.dispose();
    }

    private void createArrow() {
        Pixmap pixmap = new Pixmap(200, 200, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        // One triangle points up and one points down, each spanning the full 200-pixel width.
        // Together they form a six-pointed star.
        pixmap.fillTriangle(0, 150, 100, 0, 200, 150);
        pixmap.fillTriangle(0, 50, 200, 50, 100, 200);

        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        arrowTexture = new Sprite(texture);
        pixmap.dispose();

        // A gravity scale of zero keeps the body from falling under world gravity. The fixture
        // gets a density here but no shape.
        arrowBody = new BodyDef();
        arrowBody.type = BodyDef.BodyType.DynamicBody;
        arrowBody.gravityScale = 0f;

        arrowFixture = new FixtureDef();
        arrowFixture.density = 1.5f;
        // In Box2D a fixture collides only when its mask shares a bit with the other fixture's
        // category, so a mask of 0 collides with nothing. The bar, platform and ball fixtures use
        // the same rule.
        arrowFixture.filter.maskBits = 0;


    }

    private void createTriangle() {
        Pixmap pixmap = new Pixmap(100, 100, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        // The base lies along the bottom edge and the apex sits at the top centre (50, 0).
        pixmap.fillTriangle(0, 100, 50, 0, 100, 100);
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        triangleTexture = new Sprite(texture);
        pixmap.dispose();
        // Without a physics world, platformBody and platformFixture stay null, while the other
        // body and fixture definitions are always created.
        if (GameState.world != null) {
            platformBody = new BodyDef();
            platformBody.type = BodyDef.BodyType.DynamicBody;
            platformBody.gravityScale = 0f;
            PolygonShape shape = new PolygonShape();
            platformFixture = new FixtureDef();
            platformFixture.shape = shape;
            platformFixture.density = 2.0f;
            platformFixture.filter.maskBits = 0;
        }
    }

    private void createPixelRegions() {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        // One 1x1 pixmap backs two textures. transparentRegion's texture is uploaded when it is
        // constructed, so refilling the pixmap with white afterwards affects only the texture
        // built next.
        pixmap.setColor(new Color(-69));
        pixmap.fill();
        transparentRegion = new TextureRegion(new Texture(pixmap));
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        blankRegion.getTexture().dispose();
        blankRegion = new TextureRegion(new Texture(pixmap));
        pixmap.dispose();
        polygonBatch = new PolygonSpriteBatch();
    }

    private void createWalls() {
        // Width and height are swapped relative to createBar, giving an upright 15x645 wall image.
        Pixmap pixmap = new Pixmap(barHeight, barWidth, Pixmap.Format.RGBA8888);
        pixmap.setColor(new Color(1212635647));
        pixmap.fill();
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        verticalBarTexture = new Sprite(texture);

        // A separate 1x1 pixmap in the wall colour backs solidRegion, which can be drawn stretched
        // to any size.
        Pixmap pixelPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixelPixmap.setColor(new Color(1212635647));
        pixelPixmap.fill();
        solidRegion = new TextureRegion(new Texture(pixelPixmap));
        pixelPixmap.dispose();

        // This region reuses the same 15x645 pixmap, so it is built before the last call on that
        // pixmap. The constructor disposes and overwrites it later in createPixelRegions.
        blankRegion = new TextureRegion(new Texture(pixmap));
        pixmap.dispose();

        wallBody = new BodyDef();
        // Static bodies do not move, so the zero densities on both wall fixtures below give no
        // mass problem.
        wallBody.type = BodyDef.BodyType.StaticBody;
        wallBody.gravityScale = 0f;

        // Wall shapes are only built when a physics world exists
        PolygonShape leftShape = null;
        PolygonShape rightShape = null;
        if (GameState.world != null) {
            leftShape = new PolygonShape();
            // The left wall is a 15x645 box centred on the body origin. Its half extents, 7.5 and
            // 322.5, are half of barHeight and barWidth, scaled to world units by GameState.scale.
            leftShape.set(new float[]{
                    -7.5f * GameState.scale, 322.5f * GameState.scale,
                    7.5f * GameState.scale, 322.5f * GameState.scale,
                    7.5f * GameState.scale, -322.5f * GameState.scale,
                    -7.5f * GameState.scale, -322.5f * GameState.scale
            });
            rightShape = new PolygonShape();
            // The right wall has the same height and spans x 1030 to 1045, which is 15 wide. The
            // inner edges of the two walls are at 7.5 and 1030, leaving 1022.5 pixels between
            // them.
            rightShape.set(new float[]{
                    1045f * GameState.scale, 322.5f * GameState.scale,
                    1030f * GameState.scale, 322.5f * GameState.scale,
                    1030f * GameState.scale, -322.5f * GameState.scale,
                    1045f * GameState.scale, -322.5f * GameState.scale
            });
        }
        // Both wall fixtures are created even without a world, and then their shapes are null.
        leftWallFixture = new FixtureDef();
        leftWallFixture.shape = leftShape;
        leftWallFixture.density = 0f;

        rightWallFixture = new FixtureDef();
        rightWallFixture.shape = rightShape;
        rightWallFixture.density = 0f;

    }

    private void createBar() {
        Pixmap pixmap = new Pixmap(barWidth, barHeight, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        horizontalBarTexture = new Sprite(texture);
        pixmap.dispose();

        barBody = new BodyDef();
        barBody.type = BodyDef.BodyType.DynamicBody;
        barBody.gravityScale = 0f;

        barFixture = new FixtureDef();
        // The shape is created only when there is a physics world, and its vertices are not set in
        // this method.
        if (GameState.world != null) {
            barFixture.shape = new PolygonShape();
        }
        barFixture.density = 2.0f;
        barFixture.filter.maskBits = 0;
    }

    private void createBall() {
        // The skin's "ball" region is kept only when a physics world exists. Without one, a drawn
        // circle replaces it below.
        ballTexture = new Sprite(GameState.getInstance().skinHud.findRegion("ball"));
        if (GameState.world == null) {
            Pixmap pixmap = new Pixmap(52, 52, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);

            // A radius of 25 around (25, 25) covers pixels 0 to 50, which fits inside the 52x52
            // pixmap.
            pixmap.fillCircle(25, 25, 25);
            Texture texture = new Texture(pixmap, true);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            ballTexture = new Sprite(texture);
            pixmap.dispose();

        }

        // The spark is a radius-4 circle centred in a 10x10 pixmap. Unlike the other drawn
        // textures, it has no mipmaps and keeps the default filter.
        Pixmap pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillCircle(5, 5, 4);
        sparkTexture = new Sprite(new Texture(pixmap));
        pixmap.dispose();

        // When skinHud is null, aroundBulletTexture stays null.
        if (GameState.getInstance().skinHud != null)
            aroundBulletTexture = new Sprite(GameState.getInstance().skinHud.findRegion("around_bullet"));

        ballBody = new BodyDef();
        ballBody.type = BodyDef.BodyType.DynamicBody;
        ballBody.gravityScale = 0f;

        CircleShape shape = null;
        // The shape stays null without a world, as with the walls and the bar.
        if (GameState.world != null)
            shape = new CircleShape();
        ballFixture = new FixtureDef();
        // A restitution of 0.5 means a bounce keeps about half the speed along the contact normal.
        ballFixture.restitution = 0.5f;
        ballFixture.shape = shape;
        ballFixture.filter.maskBits = 0;
    }


}
