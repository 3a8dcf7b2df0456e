package de.bralevik.ed.guild;

import de.bralevik.ed.ui.dialog.BaseDialog2;
import de.bralevik.ed.util.SoundClickListener;

final class FindGuildClickListener extends SoundClickListener{
    final EstablishGuildTab tab;
    
    FindGuildClickListener(EstablishGuildTab pTab) {
        tab = pTab;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f pEvent, float pX, float pY) {
        super.a(pEvent, pX, pY);
        
        BaseDialog2 dialog = tab.owner;
        
        //Switch to the second tab.
        if (dialog.tabs.b > 1) {
            dialog.selectTab(dialog.tabs.a(1));
        }
    }
}
