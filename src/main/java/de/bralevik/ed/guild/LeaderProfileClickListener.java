/*
 * After the base click behaviour, shows a loading dialog for the leader id that the guild data tab
 * read.
 */
package de.bralevik.ed.guild;

import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.SoundClickListener;

final class LeaderProfileClickListener extends SoundClickListener {
    final GuildDataTab tab;
    
    LeaderProfileClickListener(GuildDataTab pTab) {
        tab = pTab;
    }

    @Override
    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent pEvent, float pX, float pY) {
        super.clicked(pEvent, pX, pY);

        //Show the tab loading window
        DialogManager.show(new TabLoadingDialog(tab.leaderId));
    }
}
