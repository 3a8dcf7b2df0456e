package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.i;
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

public final class StaminaBoostWidget extends f {
    /**
     * This field only feeds the title and price text. The click handler buys SPECIAL1 directly.
     */
    private PurchaseHelper.Offers offer = PurchaseHelper.Offers.SPECIAL1;

    public StaminaBoostWidget(float width) {
        // The boost flag is read only at construction, both for the image and for whether a click
        // listener is added.
        b_2 green = new b_2((Storage.BooleanValue.STAMINABOOST.value ? AtlasRegionAsset.PREMIUMSHOP_GREEN_SELECTED.getRegion() : AtlasRegionAsset.PREMIUMSHOP_GREEN.getRegion()));
        ActorScaling.fitToWidth(green, width);
        c(green.k_3, green.l_2);
        // While the boost is active green gets no listener, so tapping it does nothing.
        if (!Storage.BooleanValue.STAMINABOOST.value) {
            green.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                        MonthlyBoost.enableStaminaBoost();
                    } else {
                        PurchaseHelper.Offers.SPECIAL1.purchase();
                    }
                    StaminaBoostWidget.this.c();
                }
            });
        }
        b(green);

        b_2 steroid = new b_2(AtlasRegionAsset.PREMIUMSHOP_STEROIDS.getRegion());
        ActorScaling.fitToBounds(steroid, green.k_3 * 0.7f, green.l_2 * 0.425f);
        steroid.a(green.k_3 / 2f - steroid.k_3 / 2f, green.l_2 * 0.3f);
        steroid.f_3 = i.disabled;
        b(steroid);

        f boxes = new f();
        // Based on this widget's k_3 and l_2, which come from green, so it must stay after the c
        // call above.
        boxes.c(k_3 * 0.35f, l_2 * 0.11f);
        boxes.a(k_3 / 2f - boxes.k_3 / 2f, l_2 * 0.3f);
        b(boxes);

        b_2 pick = new b_2(AtlasRegionAsset.ICON_PICK.getRegion());
        ActorScaling.fitToBounds(pick, boxes.k_3 / 4f, boxes.l_2);
        pick.a((boxes.k_3 / 8f) - pick.k_3 / 2f, (boxes.l_2 / 2f) - pick.l_2 / 2f);
        boxes.b(pick);
        // The pick reward text is fixed.
        ShadowLabel pickCount = new ShadowLabel(" + 200", FontAsset.ROUNDS.getStyle(Color.c));
        pickCount.c(boxes.k_3 * 0.75f, boxes.l_2);
        pickCount.a(boxes.k_3 - pickCount.k_3, 0f);
        pickCount.c(8);
        pickCount.a(1.5f, true, true);
        boxes.b(pickCount);

        ShadowLabel headline = new ShadowLabel(offer.titleKey.getText(), FontAsset.ROUNDS.getStyle(Color.c));
        headline.c(green.k_3 * 0.5f, green.l_2 * 0.1f);
        headline.a(green.k_3 / 2f - headline.k_3 / 2f, green.l_2 * 0.785f);
        headline.c(1);
        headline.f_3 = i.disabled;
        LabelScaler.scaleToBounds(headline);
        b(headline);

        String oT = offer.priceText;
        Color subtitleColor = new Color(0x3D322DFF);
        // An active boost replaces the price with the active text and changes the colour.
        if (Storage.BooleanValue.STAMINABOOST.value) {
            subtitleColor = new Color(0x4A8B00FF);
            oT = KeySet.HANDLER_SPECIAL1_AKTIV.getText();
        }
        ShadowLabel subtitle = new ShadowLabel(oT, FontAsset.ROUNDS.getStyle(subtitleColor));
        subtitle.c(green.k_3 * 0.6f, green.l_2 * 0.115f);
        subtitle.a((green.k_3 / 2f) - subtitle.k_3 / 2f, green.l_2 * 0.125f);
        subtitle.c(1);
        subtitle.e(false);
        subtitle.f_3 = i.disabled;
        LabelScaler.scaleToBounds(subtitle);
        b(subtitle);

        b_2 info = new b_2(AtlasRegionAsset.PREMIUMSHOP_INFO.getRegion());
        ActorScaling.fitToBounds(info, green.k_3 * 0.09f, green.l_2 * 0.09f);
        // At 0.77 of green.l_2, close to the headline's 0.785.
        info.a(green.k_3 * 0.775f, green.l_2 * 0.77f);
        info.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new PremiumInfo(PremiumInfo.Type.STEROIDS_DESC));
            }
        });
        b(info);
    }
}
