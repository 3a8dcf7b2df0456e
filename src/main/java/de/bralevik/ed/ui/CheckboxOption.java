package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Checkbox group: a click on the background flips checked, shows or hides the checkmark, and fires
 * a change event.
 */
public final class CheckboxOption extends com.badlogic.gdx.f.a.b.f {
    private String labelText;
    public boolean checked = false;
    com.badlogic.gdx.f.a.b.b_2 checkmark;

    public CheckboxOption(boolean checked) {
        this.checked = checked;
    }

    /**
     * A labelled option starts out checked.
     */
    public CheckboxOption(String labelText) {
        this.labelText = labelText;
        this.checked = true;
    }

    @Override
    public final void c(float width, float height) {
        // All children are built here from the size just given, so the option stays empty until
        // this is called.
        super.c(width, height);

        final com.badlogic.gdx.f.a.b.b_2 background = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.FIGHT_CONTAINER_PLAYER_OPTIONS.getRegion());
        // With a label, the background takes the top 60% (y = l_2 minus its height) and the label
        // fills the 40% below it.
        ActorScaling.fitToBounds(background, k_3, l_2 * (labelText != null ? 0.6f : 1f));
        background.a(k_3 / 2f - background.k_3 / 2f, l_2 - background.l_2);
        background.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);

                // toggle check box
                checked = !checked;
                // checkmark is set later in this same method, before any click can arrive.
                checkmark.a(checked);

                // fire change event
                com.badlogic.gdx.f.a.c.c_2.a_2 changeEvent = com.badlogic.gdx.utils.w.b(com.badlogic.gdx.f.a.c.c_2.a_2.class);
                CheckboxOption.this.a(changeEvent);
                com.badlogic.gdx.utils.w.a(changeEvent);
            }
        });
        b(background);

        if (labelText != null) {
            final ShadowLabel game_label = new ShadowLabel(labelText, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4D4432FF)), false);
            game_label.c(k_3, l_2 * 0.4f);
            game_label.a(k_3 / 2F - game_label.k_3 / 2F, background.j_3 - game_label.l_2);
            // Wrapping is off and scaling is on, so long text shrinks in steps of 0.05 × scale
            // instead of wrapping.
            game_label.fitTextInBounds(1f, false, true);
            game_label.c(1); // center alignment
            b(game_label);
        }

        checkmark = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.FIGHT_ICON_CHECKMARK.getRegion());
        // The checkmark is fitted to 80% of the background and centred on it.
        ActorScaling.fitToBounds(checkmark, background.k_3 * 0.8f, background.l_2 * 0.8f);
        checkmark.a(background.i_3 + background.k_3 / 2F - checkmark.k_3 / 2F, background.j_3 + background.l_2 / 2F - checkmark.l_2 / 2F);
        checkmark.f_3 = com.badlogic.gdx.f.a.i.disabled;
        checkmark.a(checked);
        b(checkmark);
    }
}
