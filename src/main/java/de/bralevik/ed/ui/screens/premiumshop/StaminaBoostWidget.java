/*
 * Builds the shop tile for the stamina boost offer, whose look and click behaviour depend on
 * Storage.BooleanValue.STAMINABOOST as it stands when the tile is built. When the boost is
 * inactive, the green background takes a click that enables the boost on desktop or starts the
 * purchase elsewhere, and the subtitle shows the price. When the boost is active, the tile uses
 * the selected background, has no purchase listener, and shows an activated text in another
 * colour. An info icon opens a PremiumInfo dialog describing the boost.
 */
package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.premium.MonthlyBoost;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.PurchaseHelper;
import de.bralevik.ed.util.SoundClickListener;

public final class StaminaBoostWidget extends Table {
    /**
     * Supplies the headline's title key and the price text; the purchase click calls SPECIAL1
     * directly rather than going through this field.
     */
    private PurchaseHelper.Offers offer = PurchaseHelper.Offers.SPECIAL1;

    public StaminaBoostWidget(float width) {
        // The flag is read once here, so the tile keeps this background until it is built again.
        Image green = new Image((Storage.BooleanValue.STAMINABOOST.value ? AtlasRegionAsset.PREMIUMSHOP_GREEN_SELECTED.getRegion() : AtlasRegionAsset.PREMIUMSHOP_GREEN.getRegion()));
        ActorScaling.fitToWidth(green, width);
        setSize(green.getWidth(), green.getHeight());
        // Only an inactive boost gets a purchase listener, so a tile built while the boost is
        // active ignores taps on the background.
        if (!Storage.BooleanValue.STAMINABOOST.value) {
            green.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                        MonthlyBoost.enableStaminaBoost();
                    } else {
                        PurchaseHelper.Offers.SPECIAL1.purchase();
                    }
                    StaminaBoostWidget.this.clearListeners();
                }
            });
        }
        addActor(green);

        Image steroid = new Image(AtlasRegionAsset.PREMIUMSHOP_STEROIDS.getRegion());
        ActorScaling.fitToBounds(steroid, green.getWidth() * 0.7f, green.getHeight() * 0.425f);
        steroid.setPosition(green.getWidth() / 2f - steroid.getWidth() / 2f, green.getHeight() * 0.3f);
        // With touch disabled, a tap on the steroid image falls through to green below it and
        // reaches the purchase listener.
        steroid.setTouchable(Touchable.disabled);
        addActor(steroid);

        Table boxes = new Table();
        // Based on this widget's width and height, which come from green, so it must stay after the c
        // call above.
        boxes.setSize(getWidth() * 0.35f, getHeight() * 0.11f);
        boxes.setPosition(getWidth() / 2f - boxes.getWidth() / 2f, getHeight() * 0.3f);
        addActor(boxes);

        Image pick = new Image(AtlasRegionAsset.ICON_PICK.getRegion());
        ActorScaling.fitToBounds(pick, boxes.getWidth() / 4f, boxes.getHeight());
        // Places the icon in the middle of the left quarter of the row, beside the 75%-wide count
        // label on the right.
        pick.setPosition((boxes.getWidth() / 8f) - pick.getWidth() / 2f, (boxes.getHeight() / 2f) - pick.getHeight() / 2f);
        boxes.addActor(pick);
        ShadowLabel pickCount = new ShadowLabel(" + 200", FontAsset.ROUNDS.createStyle(Color.WHITE));
        pickCount.setSize(boxes.getWidth() * 0.75f, boxes.getHeight());
        pickCount.setPosition(boxes.getWidth() - pickCount.getWidth(), 0f);
        pickCount.setAlignment(8);
        // Alignment 8 is left in libGDX, so the count starts right after the pick icon.
        pickCount.fitTextInBounds(1.5f, true, true);
        boxes.addActor(pickCount);

        ShadowLabel headline = new ShadowLabel(offer.titleKey.translate(), FontAsset.ROUNDS.createStyle(Color.WHITE));
        headline.setSize(green.getWidth() * 0.5f, green.getHeight() * 0.1f);
        headline.setPosition(green.getWidth() / 2f - headline.getWidth() / 2f, green.getHeight() * 0.785f);
        headline.setAlignment(1);
        headline.setTouchable(Touchable.disabled);
        LabelScaler.fitToBounds(headline);
        addActor(headline);

        String oT = offer.priceText;
        Color subtitleColor = new Color(0x3D322DFF);
        // When the boost is active, the price text and default colour are replaced by the
        // translated activated text in a second colour.
        if (Storage.BooleanValue.STAMINABOOST.value) {
            subtitleColor = new Color(0x4A8B00FF);
            oT = KeySet.HANDLER_SPECIAL1_AKTIV.translate();
        }
        ShadowLabel subtitle = new ShadowLabel(oT, FontAsset.ROUNDS.createStyle(subtitleColor));
        subtitle.setSize(green.getWidth() * 0.6f, green.getHeight() * 0.115f);
        subtitle.setPosition((green.getWidth() / 2f) - subtitle.getWidth() / 2f, green.getHeight() * 0.125f);
        subtitle.setAlignment(1);
        subtitle.setOutlineEnabled(false);
        subtitle.setTouchable(Touchable.disabled);
        LabelScaler.fitToBounds(subtitle);
        addActor(subtitle);

        Image info = new Image(AtlasRegionAsset.PREMIUMSHOP_INFO.getRegion());
        ActorScaling.fitToBounds(info, green.getWidth() * 0.09f, green.getHeight() * 0.09f);
        // At 0.77 of green.getHeight(), close to the headline's 0.785.
        info.setPosition(green.getWidth() * 0.775f, green.getHeight() * 0.77f);
        // Info is a sibling of green and is added after it, so it is hit first, and a tap on it
        // bubbles to this table but never to green's purchase listener.
        info.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DialogManager.show(new PremiumInfo(PremiumInfo.Type.STEROIDS_DESC));
            }
        });
        addActor(info);
    }
}
