package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.utils.a_2;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.ui.dialog.AvatarDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.Pair;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.bundle.BundleManager;
import de.bralevik.ed.util.bundle.PremiumBundle;

/**
 * Shop panel for one PremiumBundle. A positive avatarId adds an avatar, a plus icon and an info
 * icon. Any other value shows only the bundle image and the reward rows, spread across the width.
 */
public final class StarterPackagePanel extends f {
    private PremiumBundle bundleOffer;
    private b_2 background;

    public StarterPackagePanel(PremiumBundle premiumBundle, float size) {
        this.bundleOffer = premiumBundle;

        float sizeY = size * 0.9F;
        background = new b_2(AtlasRegionAsset.PREMIUMSHOP_BUNDLE.getRegion());
        background.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                if (Gdx.app.getType().equals(Application.a_2.Desktop)) {
                    // pending is set before the call on both paths, so it is already true while
                    // claimPending or purchase runs.
                    bundleOffer.pending = true;
                    BundleManager.claimPending();
                } else {
                    bundleOffer.pending = true;
                    bundleOffer.offer.purchase();
                }
            }
        });
        // The bounds are 5 by 1 of sizeY, which is 0.9 of size. A size of 100 gives 450 by 90.
        ActorScaling.fitToBounds(background, sizeY * 5f, sizeY);
        c(background.k_3, background.l_2);
        b(background);

        /*TITLE LABEL*/
        ShadowLabel label = new ShadowLabel(bundleOffer.offer.title.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        label.c(background.k_3 * 0.7f, background.l_2 * 0.15f);
        label.a(background.k_3 / 2f - label.k_3 / 2f, background.l_2 * 0.84f);
        label.c(1);
        label.f_3 = i.disabled;
        LabelScaler.fitToBounds(label);
        b(label);

        /*INFO LABEL*/
        String text = bundleOffer.offer.price;
        com.badlogic.gdx.graphics.b_2 color = new com.badlogic.gdx.graphics.b_2(0x3d322dff);

        f timerBg = new f();
        timerBg.c(background.k_3 * 0.6f, background.l_2 * 0.175f);
        timerBg.a(background.k_3 * 0.05f, background.l_2 * 0.02f);
        timerBg.a(new l(AtlasRegionAsset.PREMIUMSHOP_TIMECONTAINER.getRegion()));
        b(timerBg);

        f timerGroup = new f();
        timerGroup.c(timerBg.k_3 * 0.9f, timerBg.l_2 * 0.9f);
        timerGroup.a(timerBg.k_3 * 0.49f - timerGroup.k_3 / 2f, timerBg.l_2 / 2f - timerGroup.l_2 / 2f);
        timerBg.b(timerGroup);

        ShadowLabel endsInLabel = new ShadowLabel(KeySet.STARTERPACKAGEDIALOG_ENDS_IN.translate(), FontAsset.ROUNDS.createDefaultStyle());
        endsInLabel.c(timerGroup.k_3 * 0.4f, timerGroup.l_2);
        endsInLabel.a(1f, true, true);
        endsInLabel.c(1);
        timerGroup.b(endsInLabel);

        // The remaining time is read once, at construction, and cast to int for CountDownLabel.
        CountDownLabel countDownLabel = new CountDownLabel((int) bundleOffer.getRemainingTime(), FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
        countDownLabel.updateDisplay = false;
        countDownLabel.c(timerGroup.k_3 * 0.575f, timerGroup.l_2);
        countDownLabel.a(timerGroup.k_3 - countDownLabel.k_3, 0);
        countDownLabel.c(1);
        countDownLabel.a(1F, true, true);
        timerGroup.b(countDownLabel);

        ShadowLabel priceLabel = new ShadowLabel(text, FontAsset.ROUNDS.createStyle(color));
        priceLabel.c(background.k_3 * 0.65f, background.l_2 * 0.2f);
        priceLabel.a(background.k_3 / 2f - priceLabel.k_3 * 0.375f, background.l_2 * 0.02f);
        priceLabel.c(16);
        priceLabel.setOutlineEnabled(false);
        priceLabel.f_3 = i.disabled;
        LabelScaler.fitToBounds(priceLabel);
        b(priceLabel);

        AlertIcon alert = new AlertIcon();
        ActorScaling.fitToBounds(alert, priceLabel.k_3 * 0.3f, priceLabel.l_2 * 5f);
        // The alert is placed from priceLabel's final values, so this must come after that label
        // is fitted and placed.
        alert.a(priceLabel.i_3 + priceLabel.k_3 - alert.k_3 * 0.25f,priceLabel.j_3-alert.l_2*0.1f);
        b(alert);

        f group = new f();
        group.c(background.k_3 * 0.8f, background.l_2 * 0.54f);
        group.a(background.k_3 * 0.5f - group.k_3 / 2f, background.l_2 * 0.25f);
        group.f_3 = i.disabled;
        b(group);

        if (bundleOffer.avatarId > 0) {
            // Regions are indexed from zero, so avatarId 1 takes region 0.
            b_2 avatar = new b_2(AtlasRegionAsset.AVATAR.getRegionAt(bundleOffer.avatarId - 1));
            ActorScaling.fitToBounds(avatar, group.k_3*0.4f, group.l_2*0.8f);
            avatar.a(0, group.l_2 / 2f - avatar.l_2 / 2f);
            avatar.f_3 = i.disabled;
            group.b(avatar);

            b_2 plus = new b_2(AtlasRegionAsset.ICON_ADD.getRegion());
            ActorScaling.fitToBounds(plus, avatar.k_3 / 3f, avatar.l_2 / 3f);
            // Each piece is placed from the one before it: plus from avatar, premium from plus,
            // group2 from premium. Reordering these steps breaks the chain.
            plus.a(avatar.i_3 + avatar.k_3 - plus.k_3 * 0.25f, avatar.j_3 + avatar.l_2 / 2f - plus.l_2 / 2f);
            group.b(plus);

            b_2 premium = new b_2(AtlasRegionAsset.PREMIUMSHOP_PREMIUM_BUNDLE.getRegion());
            ActorScaling.fitToBounds(premium, group.k_3*0.6f, group.l_2*1.25f);
            premium.a(plus.i_3 - premium.k_3 * 0.1f, group.l_2 / 2f - premium.l_2 / 2f);
            premium.f_3 = i.disabled;
            group.b(premium);

            f group2 = new f();
            // group2 gets the space to the right of three quarters of premium. With group.k_3 =
            // 400, premium.i_3 = 150 and premium.k_3 = 200, it is 100 wide and placed at 300.
            group2.c(group.k_3 - premium.i_3 - premium.k_3 * 0.75f, group.l_2 * 0.9f);
            group2.a(group.k_3 - group2.k_3, group.l_2 / 2f - group2.l_2 / 2f);
            group2.f_3 = i.disabled;
            group.b(group2);

            addRewardRows(group2);

            /*INFORMATION ICON*/
            b_2 info = new b_2(AtlasRegionAsset.PREMIUMSHOP_INFO.getRegion());
            ActorScaling.fitToBounds(info, background.k_3 * 0.08f, background.l_2 * 0.08f);
            info.a(background.k_3 * 0.815f, background.l_2 * 0.85f);
            info.a(new SoundClickListener() {
                @Override
                public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    DialogManager.show(new AvatarDialog(AvatarData.findAvatarById(bundleOffer.avatarId)));
                }
            });
            b(info);
        } else {
            b_2 premium = new b_2(AtlasRegionAsset.PREMIUMSHOP_PREMIUM_BUNDLE.getRegion());
            ActorScaling.fitToBounds(premium, group.k_3*0.6f, group.l_2*1.25f);
            premium.a(group.k_3*0.2675f - premium.k_3 / 2f, group.l_2 / 2f - premium.l_2 / 2f);
            premium.f_3 = i.disabled;
            group.b(premium);

            f group2 = new f();
            group2.c(group.k_3 * 0.4f, group.l_2 * 0.9f);
            group2.a(group.k_3 * 0.7425f - group2.k_3 / 2f, group.l_2 / 2f - group2.l_2 / 2f);
            group2.f_3 = i.disabled;
            group.b(group2);

            addRewardRows(group2);
        }
    }

    private void addRewardRows(f group) {
        // Only positive amounts get a row, kept in the order premium, credits, spells. That gives
        // zero to three rows.
        a_2<Pair<com.badlogic.gdx.graphics.g2d.m.a_2, Integer>> rewardRowData = new a_2<>();

        if (bundleOffer.premium > 0) {
            rewardRowData.a(new Pair<com.badlogic.gdx.graphics.g2d.m.a_2, Integer>(AtlasRegionAsset.ICON_DIAMONDS_OFFER.getRegion(), bundleOffer.premium));
        }
        if (bundleOffer.credits > 0) {
            rewardRowData.a(new Pair<com.badlogic.gdx.graphics.g2d.m.a_2, Integer>(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion(), bundleOffer.credits));
        }
        if (bundleOffer.spells > 0) {
            rewardRowData.a(new Pair<com.badlogic.gdx.graphics.g2d.m.a_2, Integer>(AtlasRegionAsset.ICON_SPELL_OFFER.getRegion(), bundleOffer.spells));
        }

        // The rows split group.l_2 evenly. With no entries the division yields a non-finite value,
        // but no row is built to read it.
        float rowHeight = group.l_2 / rewardRowData.b;

        if (rewardRowData.b > 0) {
            f reward1 = new f();
            reward1.c(group.k_3 * 0.95f, rowHeight);
            reward1.a(group.k_3 * 0.05f, group.l_2 - reward1.l_2);
            group.b(reward1);
            addReward(reward1, rewardRowData.a(0));
        }

        if (rewardRowData.b > 1) {
            f reward2 = new f();
            reward2.c(group.k_3 * 0.95f, rowHeight);
            // With two rows, the second sits at 0 and the first at the top. For a group.l_2 of 60
            // that puts them at 0 and 30. With three rows, this one moves to the middle.
            reward2.a(group.k_3 * 0.05f, rewardRowData.b > 2 ? group.l_2 / 2f - reward2.l_2 / 2f : 0f);
            group.b(reward2);
            addReward(reward2, rewardRowData.a(1));
        }

        if (rewardRowData.b > 2) {
            f reward3 = new f();
            reward3.c(group.k_3 * 0.95f, rowHeight);
            reward3.a(group.k_3 * 0.05f, 0f);
            group.b(reward3);
            addReward(reward3, rewardRowData.a(2));
        }
    }

    private static void addReward(f group, Pair<com.badlogic.gdx.graphics.g2d.m.a_2, Integer> reward) {
        b_2 icon = new b_2(reward.a);
        ActorScaling.fitToBounds(icon, group.k_3 / 3f, group.l_2);
        icon.a(group.k_3 / 8f - icon.k_3 / 2f, group.l_2 / 2f - icon.l_2 / 2f);
        group.b(icon);
        ShadowLabel label = new ShadowLabel(" + " + NumberFormatter.formatFloat(reward.b.intValue()), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        label.c(group.k_3 * 0.66f, group.l_2);
        label.a(group.k_3 - label.k_3, 0);
        label.c(8);
        // Each label is fitted on its own. The rows are not scaled together as they are in
        // MonthBoostPanel.
        label.fitTextScaled(1f);
        group.b(label);
    }
}
