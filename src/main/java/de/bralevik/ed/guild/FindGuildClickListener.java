/*
 * After the base click behaviour, this switches the guild dialog that owns the establish tab to
 * that dialog's second tab.
 */
package de.bralevik.ed.guild;

import de.bralevik.ed.ui.dialog.TabbedDialog;
import de.bralevik.ed.util.SoundClickListener;

final class FindGuildClickListener extends SoundClickListener{
    final EstablishGuildTab tab;
    
    FindGuildClickListener(EstablishGuildTab pTab) {
        tab = pTab;
    }

    @Override
    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent pEvent, float pX, float pY) {
        super.clicked(pEvent, pX, pY);
        
        TabbedDialog dialog = tab.owner;
        
        //Switch to the second tab.
        if (dialog.tabs.size > 1) {
            // Reached only with two or more tabs, so index 1 exists.
            dialog.selectTab(dialog.tabs.get(1));
        }
    }
}
