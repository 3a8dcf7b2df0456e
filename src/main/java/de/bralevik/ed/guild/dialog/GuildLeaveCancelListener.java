package de.bralevik.ed.guild.dialog;

import de.bralevik.ed.util.SoundClickListener;

/**
 * Bound to the no button. super.a runs first to keep SoundClickListener's handling.
 */
final class GuildLeaveCancelListener extends SoundClickListener {
    final GuildLeaveDialog outer;

    GuildLeaveCancelListener(GuildLeaveDialog outer_) {
        outer = outer_;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        super.a(event, x, y);
        outer.dialog.w();
    }
}
