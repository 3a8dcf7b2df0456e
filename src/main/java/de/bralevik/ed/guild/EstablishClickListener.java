/*
 * Handles clicks on the establish button by checking the user's coins against the button's price,
 * then the entered guild name. Only when both checks pass does it ask the server to create the
 * guild, sending the user id, the name and the code of the stored language. Each failed check
 * shows a translated message dialog instead.
 */
package de.bralevik.ed.guild;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildCreateCallback;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Listener for clicks on the establish button.
 */
final class EstablishClickListener extends SoundClickListener{
    final EstablishGuildTab tab;
    final EDButton button;
    
    EstablishClickListener(EstablishGuildTab pTab, EDButton pButton) {
        tab = pTab;
        button = pButton;
    }
    
    @Override
    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent pEvent, float pX, float pY) {
        super.clicked(pEvent, pX, pY);

        // The coin check runs first, so a short balance is reported even when the name is also
        // invalid; with a price of 3000 and 2999 coins it stops here.
        if (button.amount > Storage.IntegerValue.COINS.getValue()) {
            DialogManager.show(new MessageDialog(KeySet.MESSAGES_COINSMISSING.translate()));
            return;
        }

        //Validate the name
        if (!tab.nameField.getText().isEmpty() && tab.nameField.getText().length() >= 3) {
            String guildName = tab.nameField.getText();

            //Create the guild
            ServerApi.establishGuild(Storage.IntegerValue.USERID.getValue(), guildName, ConstantHolder.Languages.fromIndex(Storage.IntegerValue.LANGUAGE.getValue()).languageCode, new GuildCreateCallback(guildName));
        } else {
            //The name is empty or too short, show error dialog
            DialogManager.show(new MessageDialog(KeySet.ESTABLISHTAB_NONAME_OR_SHORT.translate()));
        }
    }
}
