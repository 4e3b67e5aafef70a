/*
 * Reads and writes level files in which each line describes one object, and turns those lines into
 * actors added to the owning Level. loadLevel reads a file on a new thread and passes each line to
 * spawnObject. spawnObject builds the class by name from the level_objects package, sets its
 * position offset by baseY, applies marked public fields and posts the add to the render thread. A
 * volatile loading flag lets one load run at a time. baseY is reset when a load ends, so a
 * setBaseY offset lasts for a single load.
 */
package me.minono.startup.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;

import me.minono.startup.core2.FieldMarker;
import me.minono.startup.core2.GameState;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class LevelStorage {
    /**
     * Static, so a change made by initEditFolder applies to every instance and to saveToFile.
     */
    public static String basePath = "levels/";
    /**
     * Added to each spawned object's y; Level sets 700 before some loads.
     */
    private int baseY = 0;
    private Level level;
    private boolean editMode;
    private volatile boolean loading;

    public LevelStorage(Level level) {
        this.level = level;
    }

    /**
     * On first call basePath becomes STARTUP/edit/ followed by the old path, e.g. levels/ gives
     * STARTUP/edit/levels/; the bundled folder is copied only when the local folder is absent, so
     * edited files are kept across runs.
     */
    public void initEditFolder() {
        if (!editMode) {
            final String path = basePath;
            basePath = "STARTUP/edit/";
            com.badlogic.gdx.files.FileHandle internalDir = Gdx.files.internal(path);
            com.badlogic.gdx.files.FileHandle localDir = Gdx.files.local(basePath);
            editMode = true;
            if (!localDir.exists()) {
                localDir.mkdirs();
                internalDir.copyTo(localDir);
            }
            basePath += path;
        }
    }

    public void loadLevel(final int levelIndex) {
        // A call made while another load runs is ignored, not queued.
        if (!loading) {
            loading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] bytes;
                    // In edit mode a missing file ends the load with the flag cleared and nothing
                    // spawned.
                    if (editMode) {
                        try {
                            bytes = Gdx.files.local(basePath + levelIndex + ".l").readBytes();
                        } catch (com.badlogic.gdx.utils.GdxRuntimeException e) {
                            loading = false;
                            return;
                        }
                    } else {
                        bytes = Gdx.files.internal(basePath + levelIndex + ".l").readBytes();
                    }

                    // Each line: ClassName:x,y[:prop>value,...]
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < bytes.length; i++) {
                        // A line is handled only at '\n', so text after the last newline is
                        // dropped; saveLevel ends every line with one. A line that can't be read
                        // or spawned is skipped.
                        if (bytes[i] == '\n') {
                            // Splitting on ':' gives the name, "x,y" and the optional property
                            // list, e.g. Bullet:10.0,20.0:angle>45.0 gives Bullet, x 10, y 20 and
                            // angle 45.
                            try {
                                String className = builder.toString().split(":")[0];
                                float x = Float.parseFloat(builder.toString().split(":")[1].split(",")[0]);
                                float y = Float.parseFloat(builder.toString().split(":")[1].split(",")[1]);
                                spawnObject(className, x, y, builder.toString().split(":"));
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                            builder = new StringBuilder();
                        } else builder.append((char) bytes[i]);
                    }
                    level.setShooting(true);
                    // Cleared here so the next load starts at offset 0 unless setBaseY is called
                    // again.
                    baseY = 0;
                    loading = false;
                }
            }).start();
        }
    }

    public void spawnObject(String className, float x, float y, String[] details) {
        // The class must be public in the level_objects package with a public constructor taking
        // EntityGraphics; any reflection failure is printed and that object is skipped.
        try {
            final Actor actor = (Actor) Class.forName("me.minono.startup.entity.level_objects." + className).
                    getConstructor(EntityGraphics.class).newInstance(level.getGraphics());
            actor.setPosition(x, baseY + y);
            // details[2] is the property list, each entry written as name>value.
            if (details.length > 2) {
                String[] props = details[2].split(",");
                for (String s : props) {
                    String fieldName = s.split(">")[0];
                    try {
                        // An entry without '>' throws here, and only that entry is skipped while
                        // later ones still apply.
                        String value = s.split(">")[1];
                        Field field = actor.getClass().getField(fieldName);
                        // Only public fields carrying FieldMarker may be set; any other field
                        // throws, which leaves this method as a RuntimeException and makes
                        // loadLevel skip the line.
                        if (!field.isAnnotationPresent(FieldMarker.class))
                            throw new NullPointerException(actor.getClass().getSimpleName() +
                                    ": Not present annotation \"LevelProp\" in \"" + fieldName + "\" filed.");

                        // Every value is parsed as a Float, so a marked field must accept one,
                        // such as a float field.
                        field.set(actor, Float.valueOf(value));
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // scene2d isn't thread-safe, so the add runs later on the render thread rather than on
            // the loading thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    level.addActor(actor);
                }
            });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public void saveToFile(StringBuilder builder) {
        // The file is named after the current level, e.g. levelProgress 46 writes 2.l under
        // basePath.
        com.badlogic.gdx.files.FileHandle file = Gdx.files.local(basePath + GameState.levelProgress / 23 + ".l");
        // createNewFile runs only when the file is absent; writeBytes with false then replaces any
        // old content.
        if (!file.file().exists()) {
            try {
                file.file().createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // getBytes uses the platform's default charset.
        file.writeBytes(builder.toString().getBytes(), false);
    }

    public void setBaseY(int baseY) {
        this.baseY = baseY;
    }
}
