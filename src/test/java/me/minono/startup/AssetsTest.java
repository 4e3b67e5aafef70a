/*
 * Loads the atlas and font description files with libGDX's data classes and checks them against
 * the names the game asks for. It checks regions per atlas, printable ASCII and Cyrillic glyphs in
 * both fonts, fixed image, sound and music files, and a gapless numbered level set. Every path
 * resolves against the working directory, so nothing passes when run from elsewhere.
 */
package me.minono.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The files under assets/ (the tests' working directory) hold every name the code looks up. */
public class AssetsTest {
    /** One editor icon per class in entity/level_objects. */
    static final String OBJECTS = "Bagel Ball Border Border2 Border3 Border4 BorderCircle BorderSquare Bullet"
            + " Cross Glass GlassQuad GlassStar GlassTriangle HalfCircle Hammer Hexahedron LetterL LetterM LetterT"
            + " LetterV LetterV2 Moon Plank Rat Relo SquareC Star Star2 Star3 Triangle Window Window2 Window3";

    /** Checks that the atlas has one page that exists and a region for each name ("name#index" for indexed ones). */
    static void assertRegions(String atlas, String names) {
        // Page images are looked up relative to the working directory, and false leaves regions
        // unflipped.
        TextureAtlasData data = new TextureAtlasData(new FileHandle(atlas), new FileHandle("."), false);
        // Exactly one page, whose image file must exist.
        assertEquals(1, data.getPages().size);
        assertTrue(data.getPages().first().textureFile.exists());
        Set<String> found = new HashSet<>();
        for (TextureAtlasData.Region region : data.getRegions()) {
            // Each region goes in twice, as its bare name and as name#index, so a bare name in the
            // list matches any index while rocket#3 matches only index 3.
            found.add(region.name);
            found.add(region.name + "#" + region.index);
        }
        // Names are split on runs of whitespace after trimming, so the joins between the string
        // pieces never produce an empty name.
        for (String name : names.trim().split("\\s+")) assertTrue(atlas + " lacks " + name, found.contains(name));
    }

    @Test
    public void atlasesHoldEveryRegionTheCodeFinds() {
        assertRegions("menu_a.a", "close_btn magneto_icon_menu magneto_icon double_ball_icon triple_ball_icon"
                + " quad_ball_icon five_ball_icon no_ads_icon no_ads_icon_x2 icon_x2 no_ads_pause error_icon_pause"
                + " pause_btn sound_cloud score_btn video_icon show_tracks_in_menu no_ads_icon_menu icon_x2_small"
                + " help_btn play_btn arrow rate_btn music_track_btn music_btn music_btn_off just_play just_pause");
        assertRegions("orig.a", "ball around_bullet around hill_start start_point rocket#1 rocket#2 rocket#3 rocket#4 rocket#5");
        // replaceAll prefixes every object name, turning "Bagel Ball" into "icon_Bagel icon_Ball".
        assertRegions("edit.a", "empty icon_save_level icon_clear_level icon_play icon_show_more "
                + OBJECTS.replaceAll("(\\S+)", "icon_$1"));
        assertRegions("shapes.a", "f_Bagel f_Border3 f_HalfCircle f_LetterM f_Moon f_Rat f_Relo f_SquareC f_Star3");
    }

    @Test
    public void fontsCoverAsciiAndCyrillic() {
        for (String name : new String[] {"font.fnt", "font_bold.fnt"}) {
            // "./": a bare name would give an absolute handle whose parent is "/"
            BitmapFontData data = new BitmapFontData(new FileHandle("./" + name), false);
            // The page image path is built from the font file's folder, here ".", and must exist.
            assertTrue(new FileHandle(data.imagePaths[0]).exists());
            // ' ' to '~' is printable ASCII, 95 characters.
            for (char c = ' '; c <= '~'; c++) assertTrue(name + " lacks " + c, data.hasGlyph(c));
            // А..я, Ё and ё
            for (char c = '\u0410'; c <= '\u044F'; c++) assertTrue(name + " lacks " + c, data.hasGlyph(c));
            assertTrue(data.hasGlyph('\u0401') && data.hasGlyph('\u0451'));
        }
    }

    @Test
    public void otherFilesExist() {
        String files = "splash/splash.png start_anim.png back_earth.png sky.png help_1.png help_2.png help_3.png"
                + " sfx/click.ogg sfx/fly.ogg sfx/glass.ogg sfx/launch.ogg sfx/solid.ogg";
        // Adds track_1 to track_5, each with a leading space so the single-space split below keeps
        // them apart.
        for (int n = 1; n <= 5; n++) files += " music/track_" + n + ".ogg";
        // Split on single spaces, which holds because every name is joined by exactly one.
        for (String file : files.split(" ")) assertTrue(file, new FileHandle(file).exists());
        // levels/ holds 1.l .. N.l and nothing else, N >= 2
        int count = new FileHandle("levels").list().length;
        assertTrue(count >= 2);
        // E.g. three entries require 1.l, 2.l and 3.l; any other file in place of one of them
        // fails the check.
        for (int n = 1; n <= count; n++) assertTrue(new FileHandle("levels/" + n + ".l").exists());
    }
}
