/*
 * Opens a 540 by 960 libGDX desktop window at 60 frames a second and reads one optional argument
 * to choose the starting level or editor mode.
 */
package me.minono.startup.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import me.minono.startup.MainGame;

/**
 * The desktop start: the game in a portrait window, at the level given as the first argument, or
 * the level editor's level list with the argument "edit".
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Start-up");
        config.setWindowedMode(540, 960);
        // The game steps its world by 1/60 s each frame, so it runs at the 60 frames a second of a phone.
        config.setForegroundFPS(60);
        // No argument gives level 0 without the editor, and "edit" gives level 0 with it. Any
        // other first argument must parse as an int, e.g. "3" starts at level 3; anything else
        // throws NumberFormatException.
        boolean edit = args.length > 0 && args[0].equals("edit");
        int level = args.length > 0 && !edit ? Integer.parseInt(args[0]) : 0;
        MainGame game = new MainGame(new PlatformServices(), level);
        game.setEditor(edit);
        new Lwjgl3Application(game, config);
    }
}
