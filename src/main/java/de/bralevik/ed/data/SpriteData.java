/*
 * Immutable bundle of a texture region with a key and a text string, all fixed at construction.
 */
package de.bralevik.ed.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class SpriteData {
    public final TextureRegion region;
    public final String key;
    public final String text;

    public SpriteData(TextureRegion region, String key, String text) {
        this.region = region;
        this.key = key;
        this.text = text;
    }

}
