package de.bralevik.ed.pvp.arena;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.util.SoundClickListener;

final class Combatant$6 extends SoundClickListener {
    final Combatant combatant;

    Combatant$6(Combatant combatant) {
        super();
        this.combatant = combatant;
    }

    @Override
    public final void clicked(InputEvent actor, float x, float y) {
        super.clicked(actor, x, y);
        // A skip takes effect once per running fight. It also sets the global muted flag for sound
        // effects.
        if (!this.combatant.fightOver) {
            if (this.combatant.skipRequested) {
                return;
            }
            this.combatant.skipRequested = true;
            SoundAsset.muted = true;
        }
    }
}
