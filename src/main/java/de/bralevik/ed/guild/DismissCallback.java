package de.bralevik.ed.guild;

import de.bralevik.ed.listener.Lifecycle;

final class DismissCallback implements Lifecycle {
    final GuildBrowseTab.BrowseView view;
    
    DismissCallback(GuildBrowseTab.BrowseView pView) {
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
