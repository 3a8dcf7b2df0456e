package de.bralevik.ed.pvp.fight;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.Texture;

final class SkillButton$1 extends com.badlogic.gdx.scenes.scene2d.ui.Image {
    final SkillButton skillButton;

    SkillButton$1(SkillButton skillButton, Texture texture) {
        super(texture);
        this.skillButton = skillButton;
    }

    /**
     * Draws the frame with the button's cooldown shader, then sets the batch back to its default
     * shader so later actors are unaffected.
     */
    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        batch.setShader(this.skillButton.cooldownShader);
        super.draw(batch, parentAlpha);
        batch.setShader((ShaderProgram) null);
    }
}
