/*
 * Describes bitmap fonts by path with linear min and mag filtering, loads them through AssetLoader
 * and builds scene2d label and text field styles from them. getFont() fetches and caches one
 * shared font per constant. createTextFieldStyle() instead builds a separate BitmapFont straight
 * from the file on each call and registers it with AssetLoader. unload() only drops the cached
 * reference.
 */
package de.bralevik.ed.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture;

public enum FontAsset implements ManagedAsset<com.badlogic.gdx.graphics.g2d.BitmapFont> {
    // @off
    ROUNDS("!dontZIP/fonts/rounds-32.fnt"),
    WINDSOR_LEVEL("fonts/windsor-level.fnt"),
    ;   // @on

    protected final String path;
    /**
     * Loader parameters, built once per constant in the constructor and passed to every load()
     * call.
     */
    protected final com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter params;
    protected com.badlogic.gdx.graphics.g2d.BitmapFont font;

    private FontAsset(final String path) {
        this.path = path;
        this.params = new com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter();
        this.params.minFilter = Texture.TextureFilter.Linear;
        this.params.magFilter = Texture.TextureFilter.Linear;
    }

    @Override
    public void load() {
        AssetLoader.loadAsset(path, com.badlogic.gdx.graphics.g2d.BitmapFont.class, true, params);
    }

    @Override
    public void unload() {
        font = null;
    }

    public com.badlogic.gdx.graphics.g2d.BitmapFont getFont() {
        if (font == null) {
            font = AssetLoader.getFont(this);
        }
        // Runs on every call, not only the first, so the returned shared font always has '-' as
        // its only break character.
        font.getData().breakChars = new char[]{'-'};
        return font;
    }

    /**
     * Label styles use the shared font from getFont(), so every label style of a constant draws
     * with the same font object.
     */
    public com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle createStyle(final com.badlogic.gdx.graphics.Color color) {
        return new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(getFont(), color);
    }

    public TextField.TextFieldStyle createTextFieldStyle(final com.badlogic.gdx.graphics.Color color) {
        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.background = new NinePatchDrawable(AtlasNinePatchAsset.TEXTFIELDBACK.getPatch());
        // A fresh font for each style, not the cached one from getFont(). Its textures get linear
        // filtering by hand because no loader parameters apply here, and registerDisposable hands
        // the new font to AssetLoader.
        com.badlogic.gdx.graphics.g2d.BitmapFont font = new com.badlogic.gdx.graphics.g2d.BitmapFont(Gdx.files.internal(path));
        for (TextureRegion region : font.getRegions())
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        AssetLoader.registerDisposable(font);
        style.font = font;
        style.fontColor = color;
        style.cursor = new TextureRegionDrawable(AtlasRegionAsset.CURSOR.getRegion());
        return style;
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle createDefaultStyle(){
        return createStyle(com.badlogic.gdx.graphics.Color.WHITE);
    }
}
