/*
 * Entry point for account deletion. A guild leader gets only a warning that names the guild.
 * Everyone else gets a confirmation dialog. Accepting while in a guild first removes the member
 * through GuildManager2.removeMember, and DeleteResultCallback deletes the account only if removal
 * reports success. Accepting without a guild requests deletion directly.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.ui.dialog.ButtonRowDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;

public final class DeleteConfirmRunnable implements Runnable {
    @Override
    public void run() {
        // Logs the guild id, leader status and member count before any decision is made.
        DebugLog.log("GuildID", GuildManager.getGuildId());
        DebugLog.log("Leader?", GuildManager.isLeader());
        DebugLog.log("Member", GuildManager.getMemberCount());
        // A guild id of -1 means no guild, and the leader block comes before any confirmation is
        // shown.
        if (GuildManager.getGuildId() != -1 && GuildManager.isLeader()) {
            DialogManager.show(new MessageDialog(KeySet.OPTIONS_DELETE_GUILD_WARNING.format(GuildManager.getGuildName())));
            return;
        }

        ButtonRowDialog confirmDialog = new ButtonRowDialog(KeySet.OPTIONS_DELETE_WARNING.translate());
        confirmDialog.addButton(KeySet.OPTIONS_DELETE_DECLINE.translate(), new SoundClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                confirmDialog.hide();
            }
        });
        confirmDialog.addButton(KeySet.OPTIONS_DELETE_ACCEPT.translate(), new SoundClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GuildManager.getGuildId() != -1) {
                    // The removal result decides whether deletion follows, so a failed removal
                    // ends the flow without deleting.
                    GuildManager2.removeMember(GuildManager.getLeaderMember(), new DeleteResultCallback());
                } else {
                    AccountDeletion.requestAccountDeletion();
                }
                // The dialog closes right after the request starts, without waiting for the
                // removal or deletion result.
                confirmDialog.hide();
            }
        });
        DialogManager.show(confirmDialog);
    }
}
