package de.bralevik.ed.guild;

import de.bralevik.ed.util.SoundClickListener;

final class ShowInfoClickListener extends SoundClickListener {
    final GuildBrowseTab.BrowseView view;
    
    ShowInfoClickListener(GuildBrowseTab.BrowseView pView) {
        view = pView;
    }

    @Override
    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent pEvent, float pX, float pY) {
        super.clicked(pEvent, pX, pY);

        GuildBrowseTab.showInfo(view.selected.id);
    }
}
