package de.bralevik.ed.guild.data;

import com.badlogic.gdx.f.a.b.f;

import de.bralevik.ed.listener.MessageListener;

public final class GuildManager2$7 implements MessageListener {
    final f target;

    public GuildManager2$7(final f target) {
        this.target = target;
    }

    /**
     * msg is ignored; M_ runs for every reply, error or not.
     */
    @Override
    public final void onMessage(final String msg) {
        this.target.M_();
    }
}
