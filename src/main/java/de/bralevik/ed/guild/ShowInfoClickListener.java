/*
 * On click, passes the level of the apply view's selected entry to the applies tab's static info
 * display.
 */
package de.bralevik.ed.guild;

import de.bralevik.ed.util.SoundClickListener;

final class ShowInfoClickListener extends SoundClickListener {
    final GuildAppliesTab.ApplyView view;
    
    ShowInfoClickListener(GuildAppliesTab.ApplyView pView) {
        view = pView;
    }

    @Override
    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent pEvent, float pX, float pY) {
        super.clicked(pEvent, pX, pY);

        GuildAppliesTab.showInfo(view.selected.level);
    }
}
