/*
 * Shows the alert atlas region as an image that ignores touch input and pulses without end,
 * scaling up by a quarter of the screen scale and back, so each cycle returns to the starting
 * size.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;

public final class AlertIcon extends com.badlogic.gdx.scenes.scene2d.ui.Image {
    public AlertIcon() {
        super(AtlasRegionAsset.ALERT.getRegion());
        this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        // Alignment value 1 puts the origin at the image's center, so the pulse grows and shrinks
        // evenly around the middle rather than from the bottom-left corner.
        this.setOrigin(1);
        // moves diagonally back and forth forever
        this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
            com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(ConstantHolder.ScreenSize.scale * 0.25f, ConstantHolder.ScreenSize.scale * 0.25f, 0.75f, null),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(ConstantHolder.ScreenSize.scale * -0.25f, ConstantHolder.ScreenSize.scale * -0.25f, 0.75f, null))));
    }

}
