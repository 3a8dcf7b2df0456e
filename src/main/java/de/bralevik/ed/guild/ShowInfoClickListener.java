package de.bralevik.ed.guild;

import de.bralevik.ed.util.SoundClickListener;

final class ShowInfoClickListener extends SoundClickListener {
    final GuildBrowseTab.BrowseView view;
    
    ShowInfoClickListener(GuildBrowseTab.BrowseView pView) {
        view = pView;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f pEvent, float pX, float pY) {
        super.a(pEvent, pX, pY);

        GuildBrowseTab.showInfo(view.selected.id);
    }
}
