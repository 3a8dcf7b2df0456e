package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.c_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.utils.a_2;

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

/**
 * Shop panel for the SPECIAL2 offer. Storage.BooleanValue.MONTHBOOST is read only during
 * construction, so the background, click handling, text and colour show the flag's value at that
 * moment and are not refreshed later.
 */
public final class MonthBoostPanel extends f {
    /**
     * This field drives only the title and price text. The click handler names SPECIAL2 directly,
     * so changing this field does not change what is bought.
     */
    private PurchaseHelper.Offers offer = PurchaseHelper.Offers.SPECIAL2;

    public MonthBoostPanel(final float size) {
        b_2 background = new b_2(Storage.BooleanValue.MONTHBOOST.value ? AtlasRegionAsset.PREMIUMSHOP_PURPLE_SELECTED.getRegion() : AtlasRegionAsset.PREMIUMSHOP_PURPLE.getRegion());
        ActorScaling.fitToBounds(background, size * 2f, size);
        c(background.k_3, background.l_2);

        // The purchase listener is attached only while the boost is inactive. An active panel has
        // no click handling on its background.
        if (!Storage.BooleanValue.MONTHBOOST.value) {
            background.a(new SoundClickListener() {
                @Override
                public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    // Desktop starts the boost at once without a purchase. Every other platform
                    // goes through the SPECIAL2 purchase.
                    if (Gdx.app.getType().equals(Application.a_2.Desktop)) {
                        MonthlyBoost.startMonthlyBoost();
                    } else {
                        PurchaseHelper.Offers.SPECIAL2.purchase();
                    }
                    MonthBoostPanel.this.c();
                }
            });
        }
        b(background);

        /*TITLE LABEL*/
        ShadowLabel priceLabel = new ShadowLabel(offer.title.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        // priceLabel holds the offer title, not a price.
        priceLabel.c(background.k_3 * 0.575f, background.l_2 * 0.1f);
        priceLabel.a(background.k_3 / 2f - priceLabel.k_3 / 2f, background.l_2 * 0.775f);
        priceLabel.c(1);
        priceLabel.f_3 = i.disabled;
        LabelScaler.fitToBounds(priceLabel);
        b(priceLabel);

        // The inactive text and colour are built first and replaced when the boost is active, so
        // both cases share the label code below.
        String durationText = offer.price + KeySet.HANDLER_SPECIAL2_RUNTIME.translate();
        com.badlogic.gdx.graphics.b_2 durationColor = new com.badlogic.gdx.graphics.b_2(0x3d322dff);
        if(Storage.BooleanValue.MONTHBOOST.value) {
            durationColor = new com.badlogic.gdx.graphics.b_2(0x4a8b00ff);
            durationText = MonthlyBoost.getRemainingText();
        }
        ShadowLabel infoLabel = new ShadowLabel(durationText, FontAsset.ROUNDS.createStyle(durationColor));
        infoLabel.c(background.k_3 * 0.65f, background.l_2 * 0.11f);
        infoLabel.a(background.k_3 / 2f - infoLabel.k_3 / 2f, background.l_2 * 0.125f);
        infoLabel.c(1);
        infoLabel.setOutlineEnabled(false);
        infoLabel.f_3 = i.disabled;
        LabelScaler.fitToBounds(infoLabel);
        b(infoLabel);

        b_2 boris = new b_2(AtlasRegionAsset.PREMIUMSHOP_BORIS.getRegion());
        ActorScaling.fitToBounds(boris, background.k_3 * 0.3f, background.l_2 * 0.55f);
        boris.a(background.k_3 * 0.14f, background.l_2 * 0.285f);
        boris.f_3 = i.disabled;
        b(boris);

        f group = new f();
        group.c(background.k_3 * 0.65f - boris.k_3, background.l_2 * 0.45f);
        group.a(boris.i_3 + boris.k_3, background.l_2 * 0.3f);
        group.f_3 = i.disabled;
        b(group);

        // The three reward labels are collected so scaleAllToFit handles them in one call. That
        // call must run after every label is sized and added.
        a_2<c_2> rewardLabels = new a_2<>();

        // Each row is a third of group.l_2, placed at the top, the middle and 0. With group.l_2 =
        // 90 the rows sit at 60, 30 and 0 with no gap.
        f reward1 = new f();
        reward1.c(group.k_3 * 0.95f, group.l_2 / 3f);
        reward1.a(group.k_3 * 0.05f, group.l_2 - reward1.l_2);
        group.b(reward1);
        b_2 icon1 = new b_2(AtlasRegionAsset.ICON_PICK.getRegion());
        ActorScaling.fitToBounds(icon1, reward1.k_3 / 4f, reward1.l_2);
        icon1.a(reward1.k_3 / 8f - icon1.k_3 / 2f, reward1.l_2 / 2f - icon1.l_2 / 2f);
        reward1.b(icon1);
        // The reward texts are fixed here and are not read from offer.
        ShadowLabel label1 = new ShadowLabel(" + 150", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        label1.c(reward1.k_3 * 0.75f, reward1.l_2);
        label1.a(reward1.k_3 - label1.k_3, 0);
        label1.c(8);
        reward1.b(label1);
        rewardLabels.a(label1);

        f reward2 = new f();
        reward2.c(group.k_3 * 0.95f, group.l_2 / 3f);
        reward2.a(group.k_3 * 0.05f, group.l_2 / 2f - reward2.l_2 / 2f);
        group.b(reward2);
        b_2 icon2 = new b_2(AtlasRegionAsset.CRAFT_ICON_DIAMOND.getRegion());
        ActorScaling.fitToBounds(icon2, reward2.k_3 / 4f, reward2.l_2);
        icon2.a(reward2.k_3 / 8f - icon2.k_3 / 2f, reward2.l_2 / 2f - icon2.l_2 / 2f);
        reward2.b(icon2);
        ShadowLabel label2 = new ShadowLabel(" + 50" + KeySet.HANDLER_SPECIAL2_DAY.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        label2.c(reward2.k_3 * 0.75f, reward2.l_2);
        label2.a(reward2.k_3 - label2.k_3, 0);
        label2.c(8);
        reward2.b(label2);
        rewardLabels.a(label2);

        f reward3 = new f();
        reward3.c(group.k_3 * 0.95f, group.l_2 / 3f);
        reward3.a(group.k_3 * 0.05f, 0f);
        group.b(reward3);
        b_2 icon3 = new b_2(AtlasRegionAsset.ICON_SPRITE_BTN_TV.getRegion());
        ActorScaling.fitToBounds(icon3, reward3.k_3 / 4f, reward3.l_2);
        icon3.a(reward3.k_3 / 8f - icon3.k_3 / 2f, reward3.l_2 / 2f - icon3.l_2 / 2f);
        reward3.b(icon3);
        ShadowLabel label3 = new ShadowLabel(" 3/3", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        label3.c(reward3.k_3 * 0.75f, reward3.l_2);
        label3.a(reward3.k_3 - label3.k_3, 0);
        label3.c(8);
        reward3.b(label3);
        rewardLabels.a(label3);

        LabelScaler.scaleAllToFit(rewardLabels);

        /*INFORMATION ICON*/
        b_2 info = new b_2(AtlasRegionAsset.PREMIUMSHOP_INFO.getRegion());
        ActorScaling.fitToBounds(info, background.k_3 * 0.08f, background.l_2 * 0.08f);
        info.a(background.k_3 * 0.815f, background.l_2 * 0.775f);
        // The info icon keeps its listener whatever the boost state.
        info.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new PremiumInfo(PremiumInfo.Type.BORIS_DESC));
            }
        });
        b(info);
    }
}
