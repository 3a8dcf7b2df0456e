package de.bralevik.ed.pvp.arena;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.SoundClickListener;

final class Combatant$SpeedToggle$1 extends SoundClickListener {
    final Combatant.SpeedToggle speedToggle;

    Combatant$SpeedToggle$1(Combatant.SpeedToggle speedToggle) {
        super();
        this.speedToggle = speedToggle;
    }

    @Override
    public final void clicked(InputEvent actor, float x, float y) {
        super.clicked(actor, x, y);
        // Does nothing while disabled. Otherwise it flips the stored speed setting, applies it to
        // the running fight and tints the indicator to match.
        if (!this.speedToggle.disabled) {
            Storage.BooleanValue.SPEEDFIGHT.setValue(!Storage.BooleanValue.SPEEDFIGHT.value);
            // This is read after setValue, so it holds the new, flipped state.
            boolean value = Storage.BooleanValue.SPEEDFIGHT.value;
            this.speedToggle.combatant.applySpeedFight(value);
            if (Storage.BooleanValue.SPEEDFIGHT.value) {
                this.speedToggle.indicator.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            } else {
                this.speedToggle.indicator.setColor(com.badlogic.gdx.graphics.Color.GRAY);
            }
        }
    }
}
