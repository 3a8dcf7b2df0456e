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
    public final void a(com.badlogic.gdx.f.a.f pEvent, float pX, float pY) {
        super.a(pEvent, pX, pY);

        //Show the tab loading window
        DialogManager.show(new TabLoadingDialog(tab.leaderId));
    }
}
