package de.bralevik.ed.util;

import com.badlogic.gdx.f.a.b.c_2;
import com.badlogic.gdx.utils.a_2;

import de.bralevik.ed.data.constants.ConstantHolder;

public final class LabelScaler {

    private static final float padding = 5 * ConstantHolder.ScreenMetrics.scale;

    /**
     * Each label is shrunk, then the smallest resulting scale is applied to all of them so they
     * match. An empty list returns 0, and 100 is only a starting upper bound.
     */
    public static float scaleAllToFit(a_2<c_2> labels) {
        if (labels.b == 0) return 0;

        float scale = 100f;

        for (c_2 label : labels) {
            shrinkToFit(label);
            scale = label.v < scale ? label.v : scale;
        }

        for (c_2 label : labels) {
            label.e(scale, scale);
        }

        return scale;
    }

    public static void fitToBounds(c_2 label) {
        fitWithinSize(label, label.k_3, label.l_2);
    }

    public static void fitWithMargin(c_2 label, float margin) {
        // The margin is in unscaled units and is removed from both sides. A margin of 10 at scale
        // 2 takes 40 off both width and height.
        margin *= ConstantHolder.ScreenMetrics.scale;
        fitWithinSize(label, label.k_3 - margin * 2, label.l_2 - margin * 2);
    }

    public static float fitWithinSize(c_2 label, float width, float height) {
        // Empty text is replaced so the label always has something to measure.
        if (label.u.length() == 0) {
            label.a("=^-^=");
        }

        // Non-positive bounds leave the label untouched and return its current scale.
        if (width <= 0 || height <= 0) {
            return label.v;
        }

        float scale = 1f;

        if (label.r_() == 0) {
            //If the label width is unknown, we can't scale it
            //Do the calculations as soon as the label size is known
            scale = label.v;
        } else {
            //Set scale to 1f so that the actual label size is known
            label.e(scale, scale);
            //Scale up to reach bounding box but keep the aspect ratio the same
            float requiredScaleForWidth = (width / label.r_());
            //Round to 1/100th
            requiredScaleForWidth = Math.round(requiredScaleForWidth * 100) / 100f;

            // For example, a width ratio of 2.346 becomes a scale of 2.35.
            scale = requiredScaleForWidth;
            label.e(scale, scale);

            // The padding lets the height exceed the bound by up to 5 * scale before falling back
            // to the height-based scale.
            if ((int) label.k() > (int) height + padding) {
                //Label is too big when we set it to the new scale
                //Revert and adapt to fill the height
                label.e(1, 1);
                float requiredScaleForHeight = (height / label.k());

                //Round to 1/100th
                requiredScaleForHeight = Math.round(requiredScaleForHeight * 100) / 100f;
                label.e(requiredScaleForHeight, requiredScaleForHeight);
                scale = requiredScaleForHeight;
            }

        }

        return scale;
    }

    /**
     * Unlike fitWithinSize, this throws instead of deferring when r_() is 0.
     */
    public static void wrapToWidth(c_2 label, float width) {
        if (label.r_() == 0) {
            throw new IllegalStateException("You stupid programmer -.- Use the calculate Method before you wrap!!");
        }
        label.e(1, 1);
        float requiredScale = width / label.k();
        label.e(requiredScale, requiredScale);
    }

    public static float shrinkToFit(c_2 label) {

        // The list always holds exactly one label, so the empty check below never returns.
        a_2<c_2> labels = new a_2<>();

        labels.a(label);

        if (labels.b == 0) return 0;

        // Both bounds are relative to h. With h at 50 they are 3 and 0.8.
        float greatestScaleDown = 150 / labels.a(0).t.a.a.h;
        float leastScaleDown = 40 / labels.a(0).t.a.a.h;
        float tempScaleValue = greatestScaleDown;

        for (c_2 label_ : labels) {
            if (!label_.h_3)
                label_.b(false);
            fitWithinSize(label_, label_.k_3, label_.l_2);
            if (label_.v < leastScaleDown) {
                label_.e(greatestScaleDown, greatestScaleDown);
                label_.c(true);
                //We need to shrink the label down in some other way as well
                while (label_.k() > label_.l_2) {
                    // Each pass shrinks the scale by 5%, for example 3, 2.85, 2.7075, until the
                    // height condition no longer holds.
                    label_.e(label_.v * 0.95f, label_.v * 0.95f);
                }
            }

            tempScaleValue = label_.v < tempScaleValue ? label_.v : tempScaleValue;
        }

        for (c_2 label_ : labels) {
            label_.e(tempScaleValue, tempScaleValue);
        }

        return tempScaleValue;
    }

}
