/*
 * Renders Label text through a distance-field shader that can add an outline and a drop shadow,
 * with colour, width, offset and smoothing set through setters. Each setter only stores its value
 * and marks the label dirty. On the next draw the enabled values are copied into the active
 * fields, disabled ones are zeroed, and the active fields are always passed to the shader as
 * uniforms. fitTextInBounds sets the font scale, may turn on wrapping, then shrinks the scale
 * until the preferred size fits the label's bounds.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;

import java.util.Arrays;

public class ShadowLabel extends com.badlogic.gdx.scenes.scene2d.ui.Label {
    /**
     * No shown code sets this to false, so shadows follow only the enableShadows argument.
     */
    private static boolean shadersSupported = true;
    public boolean wrapped = false;
    /**
     * Configured values are kept apart from the active values sent to the shader, so an effect can
     * be turned off and on without losing its settings.
     */
    private float outlineWidth, shadowSmoothing, activeOutlineWidth, activeShadowSmoothing;
    private float[] outlineColor = new float[4];
    private float[] shadowOffset = new float[2];
    private float[] shadowColor = new float[4];
    private boolean shadowEnabled = false;
    private boolean outlineEnabled = false;
    private float[] activeShadowColor = new float[4];
    private float[] activeShadowOffset = new float[2];
    private float[] activeOutlineColor = new float[4];
    private boolean dirty = true;
    private com.badlogic.gdx.graphics.glutils.ShaderProgram shader;

    // ---------------------------------------------------------------------------------------- Initialization

    {
        // The initializer runs before every constructor body, so each label starts with a black
        // outline 0.375 wide and a black shadow offset by 0.0015 and 0.0030 with smoothing 0.05.
        shader = ShaderAsset.DISTANCE_FIELD_SHADOW.getShader();
        setOutlineColor(com.badlogic.gdx.graphics.Color.BLACK);
        setOutlineWidth(0.375f);
        setShadow(com.badlogic.gdx.graphics.Color.BLACK, 0.0015f, 0.0030f, 0.05f);
    }

    /**
     * Uses the font's default style, and shadows are enabled through the three-argument
     * constructor.
     */
    public ShadowLabel(CharSequence text) {
        this(text, FontAsset.ROUNDS.createDefaultStyle());
    }

    public ShadowLabel(CharSequence text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
        this(text, style, true);
    }

    public ShadowLabel(CharSequence text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style, boolean enableShadows) {
        super(text, style);
        this.setOutlineEnabled(shadersSupported && enableShadows);
    }

    public ShadowLabel(KeySet textKey, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
        this(textKey.translate(), style);
    }

    /**
     * The byte value is never read; choosing this overload is what turns shadows off.
     */
    public ShadowLabel(KeySet textKey, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style, byte disableShadow) {
        this(textKey.translate(), style, false);
    }

    /**
     * Enable/disable drawing the drop shadow
     */
    public final void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        dirty = true;
    }

    /**
     * Enable/disable drawing the outline AND the drop shadow
     */
    public final void setOutlineEnabled(boolean outlineEnabled) {
        this.outlineEnabled = outlineEnabled;
        dirty = true;
        // Outline and shadow are switched together, so a later setShadowEnabled call is needed to
        // keep only one of them.
        setShadowEnabled(outlineEnabled);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        batch.setShader(shader);
        // The dirty copy runs at most once per change; repeated setter calls between draws cost
        // one copy.
        if (dirty) {
            if (shadowEnabled) {
                System.arraycopy(shadowColor, 0, activeShadowColor, 0, 4);
                System.arraycopy(shadowOffset, 0, activeShadowOffset, 0, 2);
                activeShadowSmoothing = shadowSmoothing;
            } else {
                Arrays.fill(activeShadowColor, 0);
                Arrays.fill(activeShadowOffset, 0);
                activeShadowSmoothing = 0F;
            }

            if (outlineEnabled) {
                System.arraycopy(outlineColor, 0, activeOutlineColor, 0, 4);
                activeOutlineWidth = outlineWidth;
            } else {
                Arrays.fill(activeOutlineColor, 0);
                activeOutlineWidth = 0F;
            }

            dirty = false;
        }

        // Uniforms are written on every draw, not only when dirty, so this label's values are in
        // place whenever its text is drawn.
        shader.setUniformf("outlineDistance", activeOutlineWidth);
        shader.setUniform4fv("outlineColor", activeOutlineColor, 0, 4);
        shader.setUniform4fv("shadowColor", activeShadowColor, 0, 4);
        shader.setUniform2fv("shadowOffset", activeShadowOffset, 0, 2);
        shader.setUniformf("shadowSmoothing", activeShadowSmoothing);

        super.draw(batch, parentAlpha);

        // Setting null returns the batch to its default shader for the actors drawn next.
        batch.setShader(null);
    }

    public final void setOutlineColor(com.badlogic.gdx.graphics.Color outlineColor) {
        this.outlineColor[0] = outlineColor.r;
        this.outlineColor[1] = outlineColor.g;
        this.outlineColor[2] = outlineColor.b;
        this.outlineColor[3] = outlineColor.a;
        dirty = true;
    }

    public final void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
        dirty = true;
    }

    public final void setShadowColor(com.badlogic.gdx.graphics.Color shadowColor) {
        this.shadowColor[0] = shadowColor.r;
        this.shadowColor[1] = shadowColor.g;
        this.shadowColor[2] = shadowColor.b;
        this.shadowColor[3] = shadowColor.a;
        dirty = true;
    }

    public final void setShadow(com.badlogic.gdx.graphics.Color color, float deltaX, float deltaY, float width) {
        setShadowColor(color);
        this.shadowOffset[0] = deltaX;
        this.shadowOffset[1] = deltaY;
        dirty = true;
        // The width argument is used as the shadow's smoothing value.
        this.shadowSmoothing = width;
        dirty = true;
    }

    public final void setLocalizedText(KeySet key) {
        setText(key.translate());
    }

    public final void fitTextScaled(float stepSize) {
        fitTextInBounds(stepSize, true, true);
    }

    public final void fitTextWrapped(float stepSize, boolean wrapped) {
        fitTextInBounds(stepSize, wrapped, true);
    }

    public final void fitTextInBounds(float stepSize, boolean wrapped, boolean scaled) {
        // With scaled true and ScreenSize.scale 2, a stepSize of 1 becomes a starting font scale
        // of 2.
        stepSize *= (scaled ? ConstantHolder.ScreenSize.scale : 1f);
        setFontScale(stepSize, stepSize);


        if (getPrefWidth() > getWidth()) {
            final String text = getText().toString();
            // Wrapping is turned on only for text that is too wide, contains a space or a hyphen,
            // and only when wrapped is true.
            if (text.contains(" ") || text.contains("-")) {
                if (wrapped) {
                    setWrap(true);
                    this.wrapped = true;
                }
            }
        }

        // Each pass lowers the font scale by 0.05, times scale when scaled. Starting at 2 with scale 2, every
        // step removes 0.1.
        while (getPrefWidth() > getWidth() || getPrefHeight() > getHeight()) {
            float newSize = (getFontScaleX() - (0.05F * (scaled ? ConstantHolder.ScreenSize.scale : 1F)));
            setFontScale(newSize, newSize);
        }
    }
}
