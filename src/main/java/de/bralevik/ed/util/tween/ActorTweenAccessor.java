package de.bralevik.ed.util.tween;

import a.a.e;

import com.badlogic.gdx.f.a.b_2;

// Tween types are plain numeric ids shared by all callers.
public final class ActorTweenAccessor implements e<b_2> {
    /**
     * Writes the current values into returnValues and returns how many slots it wrote. The setter
     * must read the same number of values for the same type.
     */
    @Override
    public int a(b_2 target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.i_3;
                returnValues[1] = target.j_3;
                return 2;
            case 2:
                returnValues[0] = target.i_3;
                return 1;
            case 3:
                returnValues[0] = target.j_3;
                return 1;
            // Types 4 and 5 read the same field, but on set type 4 goes through target.g while
            // type 5 assigns the field directly.
            case 4:
                returnValues[0] = target.o;
                return 1;
            case 5:
                returnValues[0] = target.o;
                return 1;
            case 6:
                returnValues[0] = target.p_2;
                return 1;
            case 7:
                returnValues[0] = target.o;
                returnValues[1] = target.p_2;
                return 2;
            case 8:
                // color channels
                returnValues[0] = target.r_2.I;
                returnValues[1] = target.r_2.J;
                returnValues[2] = target.r_2.K;
                returnValues[3] = target.r_2.L;
                return 4;
            case 9:
                returnValues[0] = target.k_3;
                returnValues[1] = target.l_2;
                return 2;
            case 10:
                returnValues[0] = target.q_2;
                return 1;
            // Unlike type 8, which sets all four channels through target.b, this one writes only
            // r_2.L and leaves the other channels as they are.
            case 11:
                // alpha channel only
                returnValues[0] = target.r_2.L;
                return 1;
            // Unknown types throw instead of returning zero values, so a misconfigured tween fails
            // at once.
            default:
                throw new IllegalArgumentException("Used tween type not configured for " + getClass().getSimpleName());
        }
    }

    @Override
    public void b(b_2 target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                target.a(newValues[0], newValues[1]);
                break;
            case 2:
                target.b(newValues[0]);
                break;
            case 3:
                target.d(newValues[0]);
                break;
            case 4:
                target.g(newValues[0]);
                break;
            case 5:
                target.o = newValues[0];
                break;
            case 6:
                target.p_2 = newValues[0];
                break;
            case 7:
                target.o = newValues[0];
                target.p_2 = newValues[1];
                break;
            case 8:
                target.b(newValues[0], newValues[1], newValues[2], newValues[3]);
                break;
            case 9:
                target.c(newValues[0], newValues[1]);
                break;
            case 10:
                target.h(newValues[0]);
                break;
            case 11:
                target.r_2.L = newValues[0];
                break;
            default:
                throw new IllegalArgumentException("Used tween type not configured for " + getClass().getSimpleName());
        }
    }
}
