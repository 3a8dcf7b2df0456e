/*
 * Handles the yes button of GuildLeaveDialog. After SoundClickListener's own click handling, it
 * passes the member stored in the dialog to GuildManager2.removeMember together with a
 * VarargsCallback.
 */
package de.bralevik.ed.guild.dialog;

import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;

final class GuildLeaveConfirmListener extends SoundClickListener {
    final GuildLeaveDialog outer;

    GuildLeaveConfirmListener(GuildLeaveDialog outer_) {
        outer = outer_;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        GuildManager2.removeMember(outer.guild, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {

            }
        });
    }
}
