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
    public final void a(com.badlogic.gdx.f.a.f pEvent, float pX, float pY) {
        super.a(pEvent, pX, pY);

        if (view != view.tab.currentView) {
            view.show();
        }
    }
}
