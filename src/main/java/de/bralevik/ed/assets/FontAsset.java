package de.bralevik.ed.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.c.i;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.m;

public enum FontAsset implements ManagedAsset<com.badlogic.gdx.graphics.g2d.c_2> {
    // @off
    ROUNDS("!dontZIP/fonts/rounds-32.fnt"),
    WINDSOR_LEVEL("fonts/windsor-level.fnt"),
    ;   // @on

    protected final String path;
    protected final com.badlogic.gdx.a.a.c_2.a_2 params;
    protected com.badlogic.gdx.graphics.g2d.c_2 font;

    private FontAsset(final String path) {
        this.path = path;
        this.params = new com.badlogic.gdx.a.a.c_2.a_2();
        // Both fields are set to Linear, the value createTextFieldStyle also applies to its own
        // font's regions.
        this.params.d = m.a_2.Linear;
        this.params.e = m.a_2.Linear;
    }

    @Override
    public void load() {
        AssetLoader.loadAsset(path, com.badlogic.gdx.graphics.g2d.c_2.class, true, params);
    }

    @Override
    public void unload() {
        font = null;
    }

    public com.badlogic.gdx.graphics.g2d.c_2 getFont() {
        if (font == null) {
            font = AssetLoader.getFont(this);
        }
        // This runs on every call, so even a cached font gets the array reassigned.
        font.a.v = new char[]{'-'};
        return font;
    }

    public com.badlogic.gdx.f.a.b.c_2.a_2 createStyle(final com.badlogic.gdx.graphics.b_2 color) {
        return new com.badlogic.gdx.f.a.b.c_2.a_2(getFont(), color);
    }

    public h.g createTextFieldStyle(final com.badlogic.gdx.graphics.b_2 color) {
        h.g style = new h.g();
        style.e = new i(AtlasNinePatchAsset.TEXTFIELDBACK.getPatch());
        // Each call builds a new font from the file rather than reusing getFont(). It is
        // registered with AssetLoader so it is released together with the other assets.
        com.badlogic.gdx.graphics.g2d.c_2 font = new com.badlogic.gdx.graphics.g2d.c_2(Gdx.files.b(path));
        for (n region : font.b)
            region.z.b(m.a_2.Linear, m.a_2.Linear);
        AssetLoader.registerDisposable(font);
        style.a = font;
        style.b = color;
        style.h = new l(AtlasRegionAsset.CURSOR.getRegion());
        return style;
    }

    public com.badlogic.gdx.f.a.b.c_2.a_2 createDefaultStyle(){
        return createStyle(com.badlogic.gdx.graphics.b_2.c);
    }
}
