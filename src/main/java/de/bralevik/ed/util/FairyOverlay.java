/*
 * A scene2d Table that carries a tutorial Fairy and a padding value, and removes the fairy
 * whenever the table itself is removed.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.tutorial.Fairy;

public final class FairyOverlay extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    public Fairy fairy;
    /**
     * Computed once, when the instance is created, from the screen scale at that moment.
     */
    public float padding = ConstantHolder.ScreenSize.scale * 10.0f;

    @Override
    public final void setSize(float width, float height) {
        super.setSize(width, height);
    }

    @Override
    public final boolean remove() {
        // fairy must be set before remove() is called, or this line throws.
        fairy.remove();
        return super.remove();
    }
}
