package de.bralevik.ed.data;

import com.badlogic.gdx.graphics.g2d.n;

public final class SpriteData {
    public final n region;
    public final String key;
    public final String text;

    /**
     * All fields are final and hold exactly what was passed in, null included.
     */
    public SpriteData(n region, String key, String text) {
        this.region = region;
        this.key = key;
        this.text = text;
    }

}
