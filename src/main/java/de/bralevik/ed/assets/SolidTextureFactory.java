/*
 * Builds a one-pixel texture filled with one color, disposes its pixmap right after upload, and
 * registers the texture so that AssetLoader.unloadAll disposes it.
 */
package de.bralevik.ed.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public final class SolidTextureFactory {

    public static Texture createSolid (Color color) {
        Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        p.setColor(color);
        p.fill();
        Texture out = new Texture(p);
        p.dispose();
        AssetLoader.registerDisposable(out);
        return out;
    }

}
