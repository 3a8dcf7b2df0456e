/*
 * Lifecycle callback that, when its request succeeds, refreshes the tab holding the given apply
 * view; failure and finish do nothing.
 */
package de.bralevik.ed.guild;

import de.bralevik.ed.listener.Lifecycle;

final class DismissCallback implements Lifecycle {
    final GuildAppliesTab.ApplyView view;
    
    DismissCallback(GuildAppliesTab.ApplyView pView) {
        view = pView;
    }

    @Override
    public final void onSuccess() {
        // Refresh the page
        view.tab.refresh();
    }

    @Override
    public final void onFailure() {
        //no implementation
    }

    @Override
    public final void onFinish() {
        //no implementation
    }
}
