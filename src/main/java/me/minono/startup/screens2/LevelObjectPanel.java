/*
 * Scrolling strip of icons, one per level object class, that can be dragged sideways and flung,
 * and is clipped to a 938 by 165 area. When the panel first gets a parent, it adds a LevelMenu
 * toolbar and a show-more button to that parent and fills itself with LevelIcons. Class names come
 * from scanning the class path on desktop and from the AdManager stored in the game context on
 * Android. Both act and pan clamp the x position, and dragging reports whether a pan is under way.
 */
package me.minono.startup.screens2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import me.minono.engine.screen.GameContext;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.entity.Level;
import me.minono.startup.widgets.LevelIcon;
import me.minono.startup.widgets.RegionIcon;

public class LevelObjectPanel extends com.badlogic.gdx.scenes.scene2d.Group {

    private final GameContext gameContext;
    private final Level level;
    private LevelMenu toolbar;
    private boolean dragging;
    private Rectangle scissorBounds;
    /**
     * Clip area in the panel's local space, turned into screen coordinates on the first draw.
     */
    private Rectangle bounds;

    public LevelObjectPanel(Level level, GameContext gameContext) {
        super();

        this.gameContext = gameContext;
        this.level = level;

        setHeight(160);

        bounds = new Rectangle(0, 0, 938, 165);

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {

            @Override
            public void pan(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, float deltaX, float deltaY) {
                // Horizontal only. Position is kept between 0 and -getWidth() + 938; with getWidth()
                // at 1500 the lower limit is -562.
                LevelObjectPanel.this.moveBy(deltaX, 0);

                if (LevelObjectPanel.this.getX() > 0) {
                    LevelObjectPanel.this.setX(0);
                }

                if (LevelObjectPanel.this.getX() < -LevelObjectPanel.this.getWidth() + 1080 - 142) {
                    LevelObjectPanel.this.setX(-LevelObjectPanel.this.getWidth() + 1080 - 142);
                }

                dragging = true;
            }

            @Override
            public void fling(com.badlogic.gdx.scenes.scene2d.InputEvent event, float velocityX, float velocityY, int button) {
                // Only fast flings carry on: the panel slides by 0.7 of the velocity over 0.3
                // seconds, so a velocity of 1000 moves it 700 units, and act then clamps it to the
                // limits.
                if (Math.abs(velocityX) > 300) {
                    // A slide still running from an earlier fling is dropped, so two slides do not
                    // add up.
                    LevelObjectPanel.this.getActions().clear();
                    LevelObjectPanel.this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(velocityX * 0.7f, 0.3f));
                }
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Cleared on release, so isDragging is true only between a pan and the lifting of
                // the finger.
                dragging = false;
            }
        });
    }

    private void loadLevelObjects() {

        if(Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
            try {
                Class[] classes = getClasses("me.minono.startup.entity.level_objects");

                for (int i = 0; i < classes.length; i++) {
                    // Icons are 129 apart starting at 9, so the first sits at 9 and the third at
                    // 267.
                    addActor(new LevelIcon(classes[i].getSimpleName(), (129 * i) + 9));
                }
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        } else if(Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android) {
            // On Android the names come from the object registered as ad_util in the game context.
            String[] classesName = ((AdManager) gameContext.getObject("ad_util"))
                    .getClassNames("me.minono.startup.entity.level_objects");

            for (int i = 0; i < classesName.length; i++) {
                addActor(new LevelIcon(classesName[i], (129 * i) + 9));
            }
        }

        // The button goes to the parent, not the panel, so it neither scrolls with the icons nor
        // is clipped; x 951 puts it right of the 938-wide visible strip.
        RegionIcon showMoreButton = new RegionIcon(GameState.getInstance().skinLevel.findRegion("icon_show_more"), 951, 30);
        showMoreButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {

            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // toolbar is already set, since setParent creates it before calling this method.
                toolbar.togglePanel();
            }
        });

        // A parent exists here, since this private method is called only from setParent after one
        // is set.
        getParent().addActor(showMoreButton);
    }

    private List<Class<?>> findClasses(File directory, String packageName)
            throws ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        // A resource path that is not an existing directory yields no classes.
        if (!directory.exists()) {
            return classes;
        }
        // Only files directly in the directory are read, so subpackages such as glass add nothing;
        // the order follows listFiles, which Java leaves unspecified.
        for (File file : directory.listFiles()) {
            if (file.getName().endsWith(".class")) {
                // Cutting the 6 characters of .class turns Ball.class into Ball; Class.forName
                // also runs the class's static initialiser.
                Class cur = Class.forName(packageName + '.' + file.getName().substring(0, file.getName().length() - 6));
                // Anonymous classes have an empty simple name and are left out.
                if (!cur.getSimpleName().equals(""))
                    classes.add(cur);

            }
        }
        return classes;
    }

    private Class[] getClasses(String packageName)
            throws IOException, ClassNotFoundException {

        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        assert loader != null;

        String path = packageName.replace('.', '/');

        // Every class path root holding the package path gives a URL, so a package spread over
        // several roots is merged.
        Enumeration<URL> resources = loader.getResources(path);
        List<File> directories = new ArrayList<File>();

        while (resources.hasMoreElements()) {
            URL resource = resources.nextElement();
            directories.add(new File(resource.getFile()));

        }
        ArrayList classes = new ArrayList();
        for (File directory : directories) {
            classes.addAll(findClasses(directory, packageName));
        }
        return (Class[]) classes.toArray(new Class[classes.size()]);
    }

    public Level getLevel() {
        return level;
    }

    public boolean isDragging() {
        return dragging;
    }

    public GameContext getContext() {
        return gameContext;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Clamped again each frame after super.act has run the actions, so a fling's moveBy cannot
        // carry the panel past either limit.
        if (getX() > 0) {
            setX(0);
        }

        if (getX() < -getWidth() + 1080 - 142) {
            setX(-getWidth() + 1080 - 142);
        }
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);
        if(parent != null) {

            // toolbar and the icons are created and added once only, even if the panel gets a
            // parent again.
            if(toolbar == null) {
                // The toolbar is a sibling added to the same parent, created before the icons so
                // the show-more listener finds it set.
                toolbar = new LevelMenu(gameContext);
                parent.addActor(toolbar);

                // Load level objects icons
                loadLevelObjects();
            }
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Clip the icons to the visible panel area
        if(scissorBounds == null) {
            scissorBounds = new Rectangle();
            // Computed with the batch's transform at the first draw and reused as is on every
            // later draw.
            com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.calculateScissors(getStage().getViewport().getCamera() , batch.getTransformMatrix(), bounds, scissorBounds);
        }

        // The push and pop pair around drawing the children, so the clip applies only to them.
        com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.pushScissors(scissorBounds);
        super.draw(batch, parentAlpha);
        com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.popScissors();
    }
}
