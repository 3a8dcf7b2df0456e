package de.bralevik.ed.pvp.fight;

import com.badlogic.gdx.graphics.glutils.q;
import com.badlogic.gdx.graphics.m;

final class SkillButton$1 extends com.badlogic.gdx.f.a.b.b_2 {
    final SkillButton skillButton;

    SkillButton$1(SkillButton skillButton, m texture) {
        super(texture);
        this.skillButton = skillButton;
    }

    /**
     * Draws the frame with the button's cooldown shader, then sets the batch back to its default
     * shader so later actors are unaffected.
     */
    @Override
    public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        batch.a(this.skillButton.cooldownShader);
        super.a(batch, parentAlpha);
        batch.a((q) null);
    }
}
