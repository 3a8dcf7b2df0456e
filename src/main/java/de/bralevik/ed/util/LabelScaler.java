package de.bralevik.ed.util;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.data.constants.ConstantHolder;

public final class LabelScaler {

    private static final float padding = 5 * ConstantHolder.ScreenSize.scale;

    /**
     * Each label is shrunk, then the smallest resulting scale is applied to all of them so they
     * match. An empty list returns 0, and 100 is only a starting upper bound.
     */
    public static float scaleAllToFit(Array<Label> labels) {
        if (labels.size == 0) return 0;

        float scale = 100f;

        for (Label label : labels) {
            shrinkToFit(label);
            scale = label.getFontScaleX() < scale ? label.getFontScaleX() : scale;
        }

        for (Label label : labels) {
            label.setFontScale(scale, scale);
        }

        return scale;
    }

    public static void fitToBounds(Label label) {
        fitWithinSize(label, label.getWidth(), label.getHeight());
    }

    public static void fitWithMargin(Label label, float margin) {
        // The margin is in unscaled units and is removed from both sides. A margin of 10 at scale
        // 2 takes 40 off both width and height.
        margin *= ConstantHolder.ScreenSize.scale;
        fitWithinSize(label, label.getWidth() - margin * 2, label.getHeight() - margin * 2);
    }

    public static float fitWithinSize(Label label, float width, float height) {
        // Empty text is replaced so the label always has something to measure.
        if (label.getText().length() == 0) {
            label.setText("=^-^=");
        }

        // Non-positive bounds leave the label untouched and return its current scale.
        if (width <= 0 || height <= 0) {
            return label.getFontScaleX();
        }

        float scale = 1f;

        if (label.getPrefWidth() == 0) {
            //If the label width is unknown, we can't scale it
            //Do the calculations as soon as the label size is known
            scale = label.getFontScaleX();
        } else {
            //Set scale to 1f so that the actual label size is known
            label.setFontScale(scale, scale);
            //Scale up to reach bounding box but keep the aspect ratio the same
            float requiredScaleForWidth = (width / label.getPrefWidth());
            //Round to 1/100th
            requiredScaleForWidth = Math.round(requiredScaleForWidth * 100) / 100f;

            // For example, a width ratio of 2.346 becomes a scale of 2.35.
            scale = requiredScaleForWidth;
            label.setFontScale(scale, scale);

            // The padding lets the height exceed the bound by up to 5 * scale before falling back
            // to the height-based scale.
            if ((int) label.getPrefHeight() > (int) height + padding) {
                //Label is too big when we set it to the new scale
                //Revert and adapt to fill the height
                label.setFontScale(1, 1);
                float requiredScaleForHeight = (height / label.getPrefHeight());

                //Round to 1/100th
                requiredScaleForHeight = Math.round(requiredScaleForHeight * 100) / 100f;
                label.setFontScale(requiredScaleForHeight, requiredScaleForHeight);
                scale = requiredScaleForHeight;
            }

        }

        return scale;
    }

    /**
     * Unlike fitWithinSize, this throws instead of deferring when getPrefWidth() is 0.
     */
    public static void wrapToWidth(Label label, float width) {
        if (label.getPrefWidth() == 0) {
            throw new IllegalStateException("You stupid programmer -.- Use the calculate Method before you wrap!!");
        }
        label.setFontScale(1, 1);
        float requiredScale = width / label.getPrefHeight();
        label.setFontScale(requiredScale, requiredScale);
    }

    public static float shrinkToFit(Label label) {

        // The list always holds exactly one label, so the empty check below never returns.
        Array<Label> labels = new Array<>();

        labels.add(label);

        if (labels.size == 0) return 0;

        // Both bounds are relative to lineHeight. With lineHeight at 50 they are 3 and 0.8.
        float greatestScaleDown = 150 / labels.get(0).getStyle().font.getData().lineHeight;
        float leastScaleDown = 40 / labels.get(0).getStyle().font.getData().lineHeight;
        float tempScaleValue = greatestScaleDown;

        for (Label label_ : labels) {
            if (!label_.getDebug())
                label_.setDebug(false);
            fitWithinSize(label_, label_.getWidth(), label_.getHeight());
            if (label_.getFontScaleX() < leastScaleDown) {
                label_.setFontScale(greatestScaleDown, greatestScaleDown);
                label_.setWrap(true);
                //We need to shrink the label down in some other way as well
                while (label_.getPrefHeight() > label_.getHeight()) {
                    // Each pass shrinks the scale by 5%, for example 3, 2.85, 2.7075, until the
                    // height condition no longer holds.
                    label_.setFontScale(label_.getFontScaleX() * 0.95f, label_.getFontScaleX() * 0.95f);
                }
            }

            tempScaleValue = label_.getFontScaleX() < tempScaleValue ? label_.getFontScaleX() : tempScaleValue;
        }

        for (Label label_ : labels) {
            label_.setFontScale(tempScaleValue, tempScaleValue);
        }

        return tempScaleValue;
    }

}
