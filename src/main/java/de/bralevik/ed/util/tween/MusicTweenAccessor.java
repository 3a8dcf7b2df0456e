/*
 * Tweens a music asset's volume under tween type 14, for example for a fade, and uses one slot.
 * Any other type throws IllegalArgumentException in both methods.
 */
package de.bralevik.ed.util.tween;

import aurelienribon.tweenengine.TweenAccessor;

import de.bralevik.ed.assets.MusicAsset;

public final class MusicTweenAccessor implements TweenAccessor<MusicAsset> {

    @Override
    public int getValues(MusicAsset target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            // volume
            case 14:
                // Reads the live volume of the underlying music, so a tween starts from the level
                // currently set.
                returnValues[0] = target.getMusic().getVolume();
                return 1;
            default:
                throw new IllegalArgumentException("Used tween type not configured for " + getClass().getSimpleName());
        }
    }

    @Override
    public void setValues(MusicAsset target, int tweenType, float[] newValues) {
        switch (tweenType) {
            // volume
            case 14:
                target.getMusic().setVolume(newValues[0]);
                break;
            default:
                throw new IllegalArgumentException("Used tween type not configured for " + getClass().getSimpleName());
        }
    }
}
