package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;

/**
 * The icon moves by the same screen-scaled amount each way, so it returns to its starting point
 * every cycle.
 */
public final class AlertIcon extends com.badlogic.gdx.scenes.scene2d.ui.Image {
    public AlertIcon() {
        super(AtlasRegionAsset.ALERT.getRegion());
        this.f_3 = com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
        this.a(1);
        // moves diagonally back and forth forever
        this.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(
            com.badlogic.gdx.scenes.scene2d.actions.Actions.c(ConstantHolder.ScreenSize.scale * 0.25f, ConstantHolder.ScreenSize.scale * 0.25f, 0.75f, null),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.c(ConstantHolder.ScreenSize.scale * -0.25f, ConstantHolder.ScreenSize.scale * -0.25f, 0.75f, null))));
    }

}
