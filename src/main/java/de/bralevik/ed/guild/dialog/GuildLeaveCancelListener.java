package de.bralevik.ed.guild.dialog;

import de.bralevik.ed.util.SoundClickListener;

/**
 * Bound to the no button. super.clicked runs first to keep SoundClickListener's handling.
 */
final class GuildLeaveCancelListener extends SoundClickListener {
    final GuildLeaveDialog outer;

    GuildLeaveCancelListener(GuildLeaveDialog outer_) {
        outer = outer_;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        outer.root.hide();
    }
}
