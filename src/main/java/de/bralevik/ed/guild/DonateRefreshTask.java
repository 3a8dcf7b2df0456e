/*
 * Keeps a donate view in step with its slider: it shows the donation value, enables the button
 * only for a positive slider value, and stores that value in view.amount for the donation code to
 * read.
 */
package de.bralevik.ed.guild;

import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.RangeSlider;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.NumberFormatter;

/**
 * Refreshes the amount label and the button from the slider value and stores the amount.
 */
final class DonateRefreshTask implements Runnable {
    final DonateTab.DonateView view;
    final RangeSlider slider;
    final ShadowLabel label;
    final EDButton button;

    DonateRefreshTask(DonateTab.DonateView pView, ShadowLabel pLabel, RangeSlider pSlider, EDButton pButton) {
        view = pView;
        label = pLabel;
        slider = pSlider;
        button = pButton;
    }

    @Override
    public final void run(){
        if (view.item.materials == ItemData.Materials.PREMIUM) {
            label.setText(NumberFormatter.formatFloat(slider.getValue()));
        } else {
            // Non-premium materials show slider value times material weight, truncated to int,
            // e.g. 5 × 2.5 = 12.5 shown as 12; premium shows the raw value.
            label.setText(NumberFormatter.formatFloat((int) (slider.getValue() * view.item.materials.weight)));
        }
        
        if (slider.getValue() > 0) {
            button.enable();
        } else {
            button.disable();
        }
        
        //Set the value
        view.amount = slider.getValue();
    }
}
