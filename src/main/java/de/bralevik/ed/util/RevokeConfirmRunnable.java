/*
 * Shows the revoke confirmation first and runs the guild checks only after the user accepts. A
 * guild leader then sees the guild warning. A member is removed from the guild before deletion,
 * and a user with no guild goes straight to deletion. As in DeleteConfirmRunnable, both the
 * removal and the deletion go through the same AccountDeletion calls.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.ui.dialog.ButtonRowDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;

public final class RevokeConfirmRunnable implements Runnable {
    @Override
    public void run() {
        // Logs the guild id, leader status and member count when the confirmation opens.
        DebugLog.log("GuildID", GuildManager.getGuildId());
        DebugLog.log("Leader?", GuildManager.isLeader());
        DebugLog.log("Member", GuildManager.getMemberCount());

        ButtonRowDialog confirmDialog = new ButtonRowDialog(KeySet.OPTIONS_REVOKE_WARNING.translate());
        confirmDialog.addButton(KeySet.OPTIONS_REVOKE_DECLINE.translate(), new SoundClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                confirmDialog.hide();
            }
        });
        confirmDialog.addButton(KeySet.OPTIONS_REVOKE_ACCEPT.translate(), new SoundClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The confirmation hides before the checks, so the guild warning or the deletion
                // notice replaces it.
                confirmDialog.hide();

                // The leader block is checked here, after acceptance, unlike
                // DeleteConfirmRunnable, which checks before showing any dialog.
                if (GuildManager.getGuildId() != -1 && GuildManager.isLeader()) {
                    DialogManager.show(new MessageDialog(KeySet.OPTIONS_DELETE_GUILD_WARNING.format(GuildManager.getGuildName())));
                } else {
                    if (GuildManager.getGuildId() != -1) {
                        // Deletion runs only when DeleteResultCallback gets true for the removal.
                        GuildManager2.removeMember(GuildManager.getLeaderMember(), new DeleteResultCallback());
                    } else {
                        AccountDeletion.requestAccountDeletion();
                    }
                }
            }
        });
        DialogManager.show(confirmDialog);
    }
}
