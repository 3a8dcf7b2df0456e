/*
 * Tweens a float array's elements in place and ignores the tween type, so the engine's buffers
 * must hold at least target.length floats.
 */
package de.bralevik.ed.util.tween;

import aurelienribon.tweenengine.TweenAccessor;

public final class FloatArrayTweenAccessor implements TweenAccessor<float[]> {

    @Override
    public int getValues(float[] target, int tweenType, float[] returnValues) {
        System.arraycopy(target, 0, returnValues, 0, target.length);
        return target.length;
    }

    @Override
    public void setValues(float[] target, int tweenType, float[] newValues) {
        System.arraycopy(newValues, 0, target, 0, target.length);
    }
}
