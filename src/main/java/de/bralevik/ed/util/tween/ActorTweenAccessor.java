/*
 * Lets the tween engine read and write scene2d Actor properties, with the property chosen by a
 * numeric tween type from 1 to 11. getValues fills returnValues and returns how many slots it
 * used, and setValues reads the same slots back from newValues. Each type must therefore keep the
 * same slot order in both methods, such as x then y, or r, g, b, a for color. Any other type
 * throws IllegalArgumentException in both methods.
 */
package de.bralevik.ed.util.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

// Tween types are plain numeric ids shared by all callers.
public final class ActorTweenAccessor implements TweenAccessor<Actor> {
    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        // returnValues needs room for up to four floats, the count used by type 8.
        switch (tweenType) {
            case 1:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case 2:
                returnValues[0] = target.getX();
                return 1;
            case 3:
                returnValues[0] = target.getY();
                return 1;
            // Types 4 and 5 read the same field, but on set type 4 goes through target.setScale while
            // type 5 sets only scaleX.
            case 4:
                // A type 4 tween starts from scaleX and then writes to both axes, so a different
                // scaleY jumps to scaleX on the first step.
                returnValues[0] = target.getScaleX();
                return 1;
            case 5:
                returnValues[0] = target.getScaleX();
                return 1;
            case 6:
                returnValues[0] = target.getScaleY();
                return 1;
            case 7:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            case 8:
                // color channels
                returnValues[0] = target.getColor().r;
                returnValues[1] = target.getColor().g;
                returnValues[2] = target.getColor().b;
                returnValues[3] = target.getColor().a;
                return 4;
            case 9:
                // Size is read as width then height, matching the setSize call for type 9.
                returnValues[0] = target.getWidth();
                returnValues[1] = target.getHeight();
                return 2;
            case 10:
                returnValues[0] = target.getRotation();
                return 1;
            // Unlike type 8, which sets all four channels through target.setColor, this one writes only
            // the color alpha and leaves the other channels as they are.
            case 11:
                // alpha channel only
                returnValues[0] = target.getColor().a;
                return 1;
            default:
                // Types outside 1 to 11, such as 14 used for music volume, fail here.
                throw new IllegalArgumentException("Used tween type not configured for " + getClass().getSimpleName());
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                // setPosition moves x and y in one call.
                target.setPosition(newValues[0], newValues[1]);
                break;
            case 2:
                target.setX(newValues[0]);
                break;
            case 3:
                target.setY(newValues[0]);
                break;
            case 4:
                target.setScale(newValues[0]);
                break;
            case 5:
                target.setScaleX(newValues[0]);
                break;
            case 6:
                target.setScaleY(newValues[0]);
                break;
            case 7:
                target.setScaleX(newValues[0]);
                target.setScaleY(newValues[1]);
                break;
            case 8:
                // setColor replaces all four channels at once, in the same order getValues filled
                // them.
                target.setColor(newValues[0], newValues[1], newValues[2], newValues[3]);
                break;
            case 9:
                target.setSize(newValues[0], newValues[1]);
                break;
            case 10:
                target.setRotation(newValues[0]);
                break;
            case 11:
                // Writes into the color object the actor returns from getColor.
                target.getColor().a = newValues[0];
                break;
            default:
                throw new IllegalArgumentException("Used tween type not configured for " + getClass().getSimpleName());
        }
    }
}
