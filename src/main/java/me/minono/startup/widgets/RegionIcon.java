/*
 * Actor that draws an atlas region at its position and natural size, with bounds matching the
 * region so its hit area covers the image; actor colour and alpha are not applied.
 */
package me.minono.startup.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RegionIcon extends Actor {

    private final TextureAtlas.AtlasRegion region;

    public RegionIcon(TextureAtlas.AtlasRegion region, float x, float y) {
        this.region = region;
        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(region, getX(), getY());
    }

}
