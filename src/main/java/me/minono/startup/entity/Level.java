/*
 * Holds one level's objects as children of a scene2d group, loads and saves them through a
 * LevelStorage, and steps through levels with a progress counter that grows by 23 per level, so
 * the level number is progress / 23. Attaching the group to a parent records the current speed and
 * loads the level. When no children remain, nextLevel advances progress, raises GameScreen.speed,
 * updates the counter, the record and the backdrop, and loads the next file. Each frame act moves
 * the LevelObjects by -speed * delta and copies a running colour tween onto the screen background.
 * draw renders their polygons with a separate batch between the stage batch's end and its next
 * begin.
 */
package me.minono.startup.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.level_objects.Bullet;
import me.minono.startup.entity.level_objects.glass.LevelObject;
import me.minono.startup.panels.LevelCounter;

public class Level extends com.badlogic.gdx.scenes.scene2d.Group {
    /**
     * Shared with every spawned object: LevelStorage passes it to each object's constructor, and
     * its polygonBatch and random are used here for drawing and for picking replayed levels.
     */
    private final EntityGraphics graphics;
    private final GameContext game;
    private final LevelCounter levelCounter;
    private int progress;
    /**
     * Value of GameScreen.speed when the group was last attached to a parent; nextLevel adds the
     * per-level increase to this value rather than to the current speed, so increases don't
     * compound.
     */
    private float baseSpeed;
    private boolean shooting;
    private final LevelStorage storage;
    /**
     * While false, act leaves every LevelObject where it is.
     */
    private boolean scrolling;
    // Backdrop colours, one for every ten levels
    private int[] colors = new int[]{
            -1445071873, -1446382593, -1195840257, -1696154625, -2082290945, 1692652287, 1691214847,
            1857744127, 2107500799, -1394239233, -1092385025, -473657857, -476082689, -539392257, -1243642113,
            1907259903, 1421832447, 1170974719, 1370869759, -1833902849, 1228981503, -1855920641, -968430337,
            -330901761, -478499841, -9325569, -330073857, -279291137, -343827457, -276641793, -1065160705, -1685852417,
            -2088243457, 1636888319, 1639902975, 1053273087, 1338800639, 1995011839, -1478400257, -1110683393,
            -758558977, -642823169, -594456577, -816036609, -717735681, -999805953, -997118977, -994759681, -1849414657,
            1573137407, 1353198591, 732453375, 646207743, 646218239, 930577407, 862157055, 1198368255, 831233791,
            709867519, 1397205247, 1900521727, -2058901249, -1657490945, -1321953025, -1321965825, -1137884929,
            -1793907457, -1689885697, -1959952385, 1731366911, 1194168831, 827691775, 830575359, 680425215, 779437055,
            292560639, 1283138303, 1651645951, 1919163903, 1917525503, 1916083711, 1679169279, 1732059647, 1733894655,
            1213668863, 827136255, 407577343, 407580927, 407585279, 406146047, 404573183, 891110655, 1142767871,
            907557887, 773341695, 252655615, 169295359, 102444287, 84945663, 33889023
    };

    public Level(LevelCounter levelCounter, GameContext game) {
        this.levelCounter = levelCounter;
        this.game = game;
        // Starts from the saved GameState.levelProgress, which saveToFile also uses to name the
        // file.
        progress = GameState.levelProgress;
        graphics = new EntityGraphics(this);
        storage = new LevelStorage(this);
    }

    /**
     * destroyBodies is called on each LevelObject while it is still reachable as a child; clear()
     * then drops every child and every action of the group.
     */
    private void clearLevel() {
        for (Actor a : this.getChildren()) {
            if (a instanceof me.minono.startup.entity.level_objects.glass.LevelObject)
                ((me.minono.startup.entity.level_objects.glass.LevelObject) a).destroyBodies();
        }
        this.clear();
        this.getChildren().clear();
    }

    /**
     * Only removes the current objects; progress, speed and backdrop stay as they are and nothing
     * is reloaded here.
     */
    public void restart() {
        clearLevel();
    }

    public void addBackdrop() {
        // The tween starts from the screen's present background colour, so the change is gradual,
        // and for its 8 seconds act copies each step back to the screen.
        setColor(game.getScreen(GameScreen.class).getBackground());
        // Ten levels share one entry: progress 230 is level 10 and gives index 1, while levels 0
        // to 9 use index 0; level 1000 and above stays at index 99.
        int index = (progress / 23) / 10;
        if (index >= 100) index = 99;
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.color(new com.badlogic.gdx.graphics.Color(colors[index]), 8));
    }

    /**
     * Writes one line per LevelObject child, with the class's simple name, x and y, then only the
     * properties that differ from their defaults, in a fixed order, e.g.
     * ClassName:10.0,20.0:angle>…,getFrom>1; other children are not written.
     */
    public void saveLevel() {
        SnapshotArray<Actor> children = getChildren();
        StringBuilder builder = new StringBuilder();
        for (Actor a : children) {
            if (a instanceof LevelObject) {
                // propsStarted records whether the ':' before the property list is written yet, so the
                // first property gets ':' and each later one ','.
                boolean propsStarted = false;
                builder.append(a.getClass().getSimpleName());
                builder.append(':');
                builder.append(a.getX());
                builder.append(',');
                builder.append(a.getY());
                if (((LevelObject) a).angle != 0) {
                    builder.append(':');
                    propsStarted = true;
                    builder.append("angle>");
                    builder.append(((LevelObject) a).angle);
                }
                if (((LevelObject) a).defaultWidth != ((LevelObject) a).width) {
                    if (!propsStarted) {
                        builder.append(':');
                        propsStarted = true;
                    } else builder.append(',');
                    builder.append("width>");
                    builder.append(((LevelObject) a).width);
                }
                if (((LevelObject) a).defaultHeight != ((LevelObject) a).height) {
                    if (!propsStarted) {
                        builder.append(':');
                        propsStarted = true;
                    } else builder.append(',');
                    builder.append("height>");
                    builder.append(((LevelObject) a).height);
                }
                // getFrom is written, cast to int, only when it is 0 or 1; any other value is left
                // out.
                if (((LevelObject) a).getFrom == 1 || ((LevelObject) a).getFrom == 0) {
                    if (!propsStarted) {
                        builder.append(':');
                        propsStarted = true;
                    } else builder.append(',');
                    builder.append("getFrom>");
                    builder.append((int) ((LevelObject) a).getFrom);
                }
                // Each of the three flags is written only when it equals exactly 1, and always as
                // the value 1.
                if (((LevelObject) a).infRotate == 1) {
                    if (!propsStarted) {
                        builder.append(':');
                        propsStarted = true;
                    } else builder.append(',');
                    builder.append("infRotate>");
                    builder.append(1);
                }
                if (((LevelObject) a).randomMove == 1) {
                    if (!propsStarted) {
                        builder.append(':');
                        propsStarted = true;
                    } else builder.append(',');
                    builder.append("randomMove>");
                    builder.append(1);
                }
                if (((LevelObject) a).aroundPoint == 1) {
                    if (!propsStarted) {
                        builder.append(':');
                        propsStarted = true;
                    } else builder.append(',');
                    builder.append("aroundPoint>");
                    builder.append(1);
                }
                // Every line, the last included, ends with '\n', which LevelStorage.loadLevel
                // needs before it parses a line.
                builder.append('\n');
            }
        }
        storage.saveToFile(builder);
    }

    public void renderObjects() {
        com.badlogic.gdx.scenes.scene2d.Stage stage = getStage();
        // Does nothing until both the polygon batch and the stage exist.
        if (graphics.polygonBatch != null && stage != null) {
            // The projection is copied from the stage batch so the polygons use the stage camera;
            // syncSprites runs for each LevelObject between begin and end.
            graphics.polygonBatch.begin();
            graphics.polygonBatch.setProjectionMatrix(stage.getBatch().getProjectionMatrix());

            for (Actor actor : this.getChildren()) {
                if (actor instanceof LevelObject) ((LevelObject) actor).syncSprites();
            }

            graphics.polygonBatch.end();
        }
    }

    /** Draws the glass and rope polygons in the level's place among the stage's actors, under those that follow. */
    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The stage batch is ended so the polygon batch draws alone, then restarted for the actors
        // drawn after this group.
        batch.end();
        renderObjects();
        batch.begin();
    }

    public void nextLevel() {
        // Runs only while getChildren().size is 0 and the game is not paused; otherwise nothing changes.
        if (this.getChildren().size == 0 && !GameState.paused) {
            // One level adds 23, e.g. 46 to 69 moves from level 2 to level 3.
            progress += 23;
            // Speed grows 0.35 per level above the first from the speed captured when the level
            // was attached, e.g. progress 69 is level 3, giving baseSpeed + 0.7.
            GameScreen.speed = baseSpeed + (((progress / 23) - 1) * 0.35f);
            game.getScreen(GameScreen.class).addBackground();
            // This holds from the second level on.
            if (progress > 23 && game.getScreen(GameScreen.class).getPlayer().getLaunched()) {
                game.getScreen(GameScreen.class).checkHelp();
            }
            // The counter is optional; with a null LevelCounter the animation is skipped.
            if (levelCounter != null) levelCounter.animateLevel(progress / 23);
            // GameState.maxProgress keeps the highest raw progress reached, not the level number, and is
            // stored under "prog_level".
            if (progress > GameState.maxProgress) {
                GameState.maxProgress = progress;
                GameState.getInstance().preferences.putInteger("prog_level", GameState.maxProgress);
            }
            // Each tenth level, e.g. progress 230, starts a backdrop tween.
            if ((progress / 23) % 10 == 0) addBackdrop();

            if ((progress / 23) > GameState.levelCount) {
                // Past the level count a random earlier level is replayed: nextInt(levelCount -
                // 1) + 1 gives 1 to levelCount - 1, so levelCount 5 picks levels 1 to 4.
                storage.loadLevel(graphics.random.nextInt(GameState.levelCount - 1) + 1);
            } else {
                storage.loadLevel(progress / 23);
            }
        }
    }

    public void updateBullets() {
        // Pushes the current GameState.magnetMode to every Bullet child.
        for (Actor actor : this.getChildren()) {
            if (actor instanceof Bullet) {
                ((Bullet) actor).setMagnet(GameState.magnetMode);
            }
        }
    }


    public EntityGraphics getGraphics() {
        return graphics;
    }

    public int getProgress() {
        return progress;
    }

    public GameContext getGame() {
        return game;
    }

    public LevelStorage getStorage() {
        return storage;
    }

    @Override
    public void act(float delta) {
        // While help is shown the group is frozen: no actions run, no colour is copied and nothing
        // moves.
        if (!GameState.helpVisible) {
            super.act(delta);
            // While any action runs, such as the addBackdrop tween, the group's current colour is
            // mirrored to the screen background.
            if (getActions().size > 0) {
                game.getScreen(GameScreen.class).setBackground(getColor());
            }
            if (scrolling) {
                for (int i = 0; i < getChildren().size; i++) {
                    Actor a = getChildren().get(i);
                    // Each LevelObject is advanced by -speed * delta, e.g. speed 2 and delta 0.016
                    // give -0.032 this frame.
                    if (a instanceof me.minono.startup.entity.level_objects.glass.LevelObject)
                        ((me.minono.startup.entity.level_objects.glass.LevelObject) a).simulate(GameScreen.speed * -delta);
                }
            }
        }
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);
        // Runs only on attach, not on removal; speed is recorded before the load so nextLevel
        // measures its increases from it.
        if (parent != null) {
            baseSpeed = GameScreen.speed;
            // Past the first level, the next load places objects 700 units higher (not in the
            // editor, which saves the positions it shows); LevelStorage resets this offset after
            // each load.
            if (progress > 23 && !GameState.paused) {
                storage.setBaseY(700);
            }
            // Past the last file, an earlier one as in nextLevel.
            storage.loadLevel(progress / 23 > GameState.levelCount
                    ? graphics.random.nextInt(GameState.levelCount - 1) + 1 : progress / 23);
        }
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * Only moves progress and the counter display; no level is loaded until nextLevel or the next
     * attach.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (levelCounter != null) levelCounter.setLevel(progress / 23);
    }

    public void setShooting(boolean shooting) {
        this.shooting = shooting;
        // LevelStorage.loadLevel calls this with true from its loading thread once a file has been
        // read.
        if (shooting && GameState.magnetMode) {
            updateBullets();
        }
    }
}
