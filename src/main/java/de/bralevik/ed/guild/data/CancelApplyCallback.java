package de.bralevik.ed.guild.data;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.listener.MessageListener;

/**
 * Holds one Table and detaches it from its parent through Actor.remove when onMessage is called.
 */
public final class CancelApplyCallback implements MessageListener {
    final Table target;

    public CancelApplyCallback(final Table target) {
        this.target = target;
    }

    /**
     * msg is ignored; remove runs for every reply, error or not.
     */
    @Override
    public final void onMessage(final String msg) {
        this.target.remove();
    }
}
