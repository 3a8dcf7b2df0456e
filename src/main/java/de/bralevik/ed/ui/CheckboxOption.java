/*
 * Builds a toggle made of a background image, an optional label below it and a centred checkmark,
 * with every child created in setSize. A click on the background flips checked, shows or hides the
 * checkmark and fires a pooled ChangeEvent from this widget, so outside code can react through a
 * ChangeListener. Because checkmark is created only in setSize, setSize must run before the widget
 * can be clicked.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.SoundClickListener;

public final class CheckboxOption extends com.badlogic.gdx.scenes.scene2d.ui.Table {
    private String labelText;
    /**
     * Read by outside code and by the click listener, and mirrored by checkmark's visibility.
     */
    public boolean checked = false;
    com.badlogic.gdx.scenes.scene2d.ui.Image checkmark;

    public CheckboxOption(boolean checked) {
        this.checked = checked;
    }

    /**
     * A labelled checkbox starts checked, while the boolean constructor leaves labelText null so
     * no label is drawn.
     */
    public CheckboxOption(String labelText) {
        this.labelText = labelText;
        this.checked = true;
    }

    @Override
    public final void setSize(float width, float height) {
        super.setSize(width, height);

        final com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.FIGHT_CONTAINER_PLAYER_OPTIONS.getRegion());
        // With a label, the background takes the top 60% (y = the widget height minus its height) and the label
        // fills the 40% below it.
        ActorScaling.fitToBounds(background, getWidth(), getHeight() * (labelText != null ? 0.6f : 1f));
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() - background.getHeight());
        background.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // toggle check box
                checked = !checked;
                checkmark.setVisible(checked);

                // fire change event
                com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent changeEvent = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent.class);
                CheckboxOption.this.fire(changeEvent);
                com.badlogic.gdx.utils.Pools.free(changeEvent);
            }
        });
        addActor(background);

        if (labelText != null) {
            final ShadowLabel game_label = new ShadowLabel(labelText, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4D4432FF)), false);
            game_label.setSize(getWidth(), getHeight() * 0.4f);
            game_label.setPosition(getWidth() / 2F - game_label.getWidth() / 2F, background.getY() - game_label.getHeight());
            game_label.fitTextInBounds(1f, false, true);
            game_label.setAlignment(1); // center alignment
            addActor(game_label);
        }

        checkmark = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.FIGHT_ICON_CHECKMARK.getRegion());
        // The checkmark is fitted into 80% of the background, so a 100 × 60 background gives an 80
        // × 48 box, centred on the background in the next line.
        ActorScaling.fitToBounds(checkmark, background.getWidth() * 0.8f, background.getHeight() * 0.8f);
        checkmark.setPosition(background.getX() + background.getWidth() / 2F - checkmark.getWidth() / 2F, background.getY() + background.getHeight() / 2F - checkmark.getHeight() / 2F);
        // The checkmark sits above the background, so it must ignore touches or it would catch the
        // clicks meant for the background's listener.
        checkmark.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        checkmark.setVisible(checked);
        addActor(checkmark);
    }
}
