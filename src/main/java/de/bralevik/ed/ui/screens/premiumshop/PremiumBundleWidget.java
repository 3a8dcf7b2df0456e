package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.c_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.ShopState.BundleManager;
import de.bralevik.ed.util.ShopState.PremiumBundle;

/**
 * Every child below is laid out from background's k_3 and l_2 as they stand after fitToBounds, so
 * the scaling has to stay first.
 */
public final class PremiumBundleWidget extends f {
    private b_2 background;
    private PremiumBundle shop;

    public PremiumBundleWidget(PremiumBundle shop, float width) {
        this.shop = shop;
        // Keeps 90% of the width given, e.g. 500 becomes 450.
        width = width * 0.9f;
        background = new b_2(AtlasRegionAsset.PREMIUMSHOP_BUNDLE.getRegion());
        // The first bound is five times the second: for 450 the bounds are 2250 by 450.
        ActorScaling.fitToBounds(background, width * 5f, width);
        c(background.k_3, background.l_2);
        b(background);

        ShadowLabel title = new ShadowLabel(this.shop.offer.titleKey.getText(), FontAsset.ROUNDS.getStyle(Color.c));
        title.c(background.k_3 * 0.7f, background.l_2 * 0.15f);
        // Centres using title.k_3 as set by the call just above, so that call has to come first.
        title.a(background.k_3 / 2f - title.k_3 / 2f, background.l_2 * 0.84f);
        title.c(1);
        title.f_3 = i.disabled;
        LabelScaler.scaleToBounds(title);
        b(title);

        String s = this.shop.offer.priceText;
        // Packed RGBA value, the same one StaminaBoostWidget uses for an inactive subtitle.
        Color color = new Color(0x3D322DFF);

        f timeContainer = new f();
        timeContainer.c(background.k_3 * 0.6f, background.l_2 * 0.175f);
        timeContainer.a(background.k_3 * 0.05f, background.l_2 * 0.02f);
        timeContainer.a(new l(AtlasRegionAsset.PREMIUMSHOP_TIMECONTAINER.getRegion()));
        b(timeContainer);
        f innerDiv = new f();
        innerDiv.c(timeContainer.k_3 * 0.9f, timeContainer.l_2 * 0.90f);
        // Uses 0.49 rather than 0.5, so the inner area sits slightly left of centre: for a
        // container of 300, x is 12 instead of 15.
        innerDiv.a(timeContainer.k_3 * 0.49f - innerDiv.k_3 / 2f, timeContainer.l_2 / 2f - innerDiv.l_2 / 2f);
        timeContainer.b(innerDiv);

        ShadowLabel timeText = new ShadowLabel(KeySet.STARTERPACKAGEDIALOG_ENDS_IN.getText(), FontAsset.ROUNDS.getDefaultStyle());
        timeText.c(innerDiv.k_3 * 0.4f, innerDiv.l_2);
        timeText.a(1, true, true);
        timeText.c(1);
        innerDiv.b(timeText);

        // The cast drops any fractional part of the remaining time.
        CountDownLabel time = new CountDownLabel(((int) this.shop.getRemainingTime()), FontAsset.ROUNDS.getDefaultStyle(), CountDownLabel.Format.ROUGH);
        time.updateDisplay = false;
        time.c(innerDiv.k_3 * 0.575f, innerDiv.l_2);
        // Pinned to the right edge. With timeText at 0.4 and this at 0.575, 2.5% is left between
        // them: for 270, that is 108, 155.25 and a gap of 6.75.
        time.a(innerDiv.k_3 - time.k_3, 0f);
        time.c(1);
        time.a(1, true, true);
        innerDiv.b(time);

        ShadowLabel subtitle = new ShadowLabel(s,
                FontAsset.ROUNDS.getStyle(color));
        subtitle.c(background.k_3 * 0.65f, background.l_2 * 0.2f);
        // Subtracting 0.375 of its own k_3 instead of half puts it an eighth of that value right
        // of centre.
        subtitle.a(((background.k_3 / 2f) - subtitle.k_3 * 0.375f), background.l_2 * 0.02f);
        subtitle.c(16);
        subtitle.e(false);
        subtitle.f_3 = i.disabled;
        LabelScaler.scaleToBounds(subtitle);
        b(subtitle);

        AlertIcon alert = new AlertIcon();
        ActorScaling.fitToBounds(alert, subtitle.k_3 * 0.3f, subtitle.l_2 * 5f);
        // Anchored to subtitle's values after its scaling, overlapping subtitle's right end by a
        // quarter of alert.k_3.
        alert.a(subtitle.i_3 + subtitle.k_3 - alert.k_3 * 0.25f, subtitle.j_3 - alert.l_2 * 0.1f);
        b(alert);

        b_2 premium = new b_2(AtlasRegionAsset.PREMIUMSHOP_PREMIUM_3.getRegion());
        ActorScaling.fitToBounds(premium, background.k_3 * 0.4f, background.l_2 * 0.65f);
        premium.a(background.k_3 * 0.14f, background.l_2 * 0.185f);
        premium.f_3 = i.disabled;
        b(premium);

        f boxes = new f();
        // Starts where premium ends, so its right end is at 0.75 plus the 0.14 offset of premium,
        // i.e. 0.89 of background.k_3.
        boxes.c(background.k_3 * 0.75f - premium.k_3, background.l_2 * 0.45f);
        boxes.a(premium.i_3 + premium.k_3, background.l_2 * 0.3f);
        boxes.f_3 = i.disabled;
        b(boxes);

        Array<c_2> labels = new Array<>();

        f boxDiamonds = new f();
        // Three rows of a third each: diamonds at the top, spells in the middle, skill at the
        // bottom. The 0.05 offset plus 0.95 fills the full row.
        boxDiamonds.c(boxes.k_3 * 0.95f, boxes.l_2 / 3f);
        boxDiamonds.a(boxes.k_3 * 0.05f, boxes.l_2 - boxDiamonds.l_2);
        boxes.b(boxDiamonds);
        b_2 diamond = new b_2(AtlasRegionAsset.ICON_DIAMONDS_OFFER.getRegion());
        ActorScaling.fitToBounds(diamond, boxDiamonds.k_3 / 4f, boxDiamonds.l_2);
        // Centres the icon at one eighth of the row, the middle of the first quarter it was fitted
        // into. The label takes the remaining three quarters, right-aligned.
        diamond.a((boxDiamonds.k_3 / 8f) - diamond.k_3 / 2f, (boxDiamonds.l_2 / 2f) - diamond.l_2 / 2f);
        boxDiamonds.b(diamond);
        ShadowLabel diamonds = new ShadowLabel(" + " + NumberFormatter.formatFloat(this.shop.premium), FontAsset.ROUNDS.getStyle(Color.c));
        diamonds.c(boxDiamonds.k_3 * 0.75f, boxDiamonds.l_2);
        diamonds.a(boxDiamonds.k_3 - diamonds.k_3, 0f);
        diamonds.c(8);
        boxDiamonds.b(diamonds);
        labels.a(diamonds);

        f boxSpells = new f();
        boxSpells.c(boxes.k_3 * 0.95f, boxes.l_2 / 3f);
        boxSpells.a(boxes.k_3 * 0.05f, boxes.l_2 / 2f - boxSpells.l_2 / 2f);
        boxes.b(boxSpells);
        b_2 spells = new b_2(AtlasRegionAsset.ICON_SPELL_OFFER.getRegion());
        ActorScaling.fitToBounds(spells, boxSpells.k_3 / 4f, boxSpells.l_2);
        spells.a((boxSpells.k_3 / 8f) - spells.k_3 / 2f, (boxSpells.l_2 / 2f) - spells.l_2 / 2f);
        boxSpells.b(spells);
        ShadowLabel spellsText = new ShadowLabel(" + " + this.shop.spells, FontAsset.ROUNDS.getStyle(Color.c));
        spellsText.c(boxSpells.k_3 * 0.75f, boxSpells.l_2);
        spellsText.a(boxSpells.k_3 - spellsText.k_3, 0f);
        spellsText.c(8);
        boxSpells.b(spellsText);
        labels.a(spellsText);

        f boxSkill = new f();
        boxSkill.c(boxes.k_3 * 0.95f, boxes.l_2 / 3f);
        boxSkill.a(boxes.k_3 * 0.05f, 0f);
        boxes.b(boxSkill);
        b_2 skill = new b_2(this.shop.skillItem.icon.getRegion());
        ActorScaling.fitToBounds(skill, boxSkill.k_3 / 4f, boxSkill.l_2);
        skill.a((boxSkill.k_3 / 8f) - skill.k_3 / 2f, (boxSkill.l_2 / 2f) - skill.l_2 / 2f);
        boxSkill.b(skill);
        // The skill reward is always shown as one item.
        ShadowLabel skillText = new ShadowLabel(" + 1", FontAsset.ROUNDS.getStyle(Color.c));
        skillText.c(boxSkill.k_3 * 0.75f, boxSkill.l_2);
        skillText.a(boxSkill.k_3 - skillText.k_3, 0f);
        skillText.c(8);
        boxSkill.b(skillText);
        labels.a(skillText);

        // Only labels added to this array are scaled here. A new row must be added to it too.
        LabelScaler.scaleAllToFit(labels);

        a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // pending is set in both branches before the claim or purchase call, so code run
                // by that call already sees it.
                if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                    shop.pending = true;
                    BundleManager.claimStartOffer();
                } else {
                    shop.pending = true;
                    shop.offer.purchase();
                }
            }
        });

    }
}
