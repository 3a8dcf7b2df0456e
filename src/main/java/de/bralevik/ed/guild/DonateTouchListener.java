package de.bralevik.ed.guild;

import de.bralevik.ed.util.SoundClickListener;

/**
 * Shows the donation view when it is clicked and is not the current one.
 */
final class DonateTouchListener extends SoundClickListener {
    final DonateTab.DonateView view;

    DonateTouchListener(DonateTab.DonateView pView) {
        view = pView;
    }

    @Override
    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent pEvent, float pX, float pY) {
        super.clicked(pEvent, pX, pY);

        if (view != view.tab.currentView) {
            view.show();
        }
    }
}
