/*
 * Builds a wide shop panel for a PremiumBundle with a title, a countdown of the bundle's remaining
 * time, the price with an alert icon, the premium image, and up to three reward rows for the
 * bundle's positive premium, credit and spell amounts. A click on the background marks the bundle
 * pending. It then either claims it through BundleManager on desktop or starts the store purchase.
 * With a positive avatarId, the avatar, a plus sign and an info icon that opens the avatar dialog
 * appear before the premium image; otherwise the premium image and reward column split the group
 * at fixed fractions. addRewardRows picks the rows from the bundle's fields and addReward fills
 * each one.
 */
package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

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

public final class StarterPackagePanel extends Table {
    /**
     * Holds the bundle whose fields drive the layout; the click handler reads it again at click
     * time.
     */
    private PremiumBundle bundleOffer;
    /**
     * Every size and position below is a fraction of this image's fitted size.
     */
    private Image background;

    public StarterPackagePanel(PremiumBundle premiumBundle, float size) {
        this.bundleOffer = premiumBundle;

        // The height budget is 90% of size, and the background fits a 5:1 box of sizeY*5 by sizeY.
        float sizeY = size * 0.9F;
        background = new Image(AtlasRegionAsset.PREMIUMSHOP_BUNDLE.getRegion());
        background.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                    // pending is set before claiming or purchasing in both branches, so the bundle
                    // is already flagged when either call runs.
                    bundleOffer.pending = true;
                    BundleManager.claimPending();
                } else {
                    bundleOffer.pending = true;
                    bundleOffer.offer.purchase();
                }
            }
        });
        ActorScaling.fitToBounds(background, sizeY * 5f, sizeY);
        setSize(background.getWidth(), background.getHeight());
        addActor(background);

        /*TITLE LABEL*/
        ShadowLabel label = new ShadowLabel(bundleOffer.offer.titleKey.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        // The title box is 70% by 15%, centered horizontally with its bottom at 84% of the height.
        label.setSize(background.getWidth() * 0.7f, background.getHeight() * 0.15f);
        label.setPosition(background.getWidth() / 2f - label.getWidth() / 2f, background.getHeight() * 0.84f);
        label.setAlignment(1);
        label.setTouchable(Touchable.disabled);
        LabelScaler.fitToBounds(label);
        addActor(label);

        /*INFO LABEL*/
        String text = bundleOffer.offer.priceText;
        com.badlogic.gdx.graphics.Color color = new com.badlogic.gdx.graphics.Color(0x3d322dff);

        Table timerBg = new Table();
        // The timer container is 60% by 17.5% at the bottom-left, 5% in and 2% up.
        timerBg.setSize(background.getWidth() * 0.6f, background.getHeight() * 0.175f);
        timerBg.setPosition(background.getWidth() * 0.05f, background.getHeight() * 0.02f);
        timerBg.setBackground(new TextureRegionDrawable(AtlasRegionAsset.PREMIUMSHOP_TIMECONTAINER.getRegion()));
        addActor(timerBg);

        Table timerGroup = new Table();
        timerGroup.setSize(timerBg.getWidth() * 0.9f, timerBg.getHeight() * 0.9f);
        // timerGroup is 90% of the container, centered vertically and centered at 49%
        // horizontally. For a 300 by 40 container it is 270 by 36 at x 12, y 2.
        timerGroup.setPosition(timerBg.getWidth() * 0.49f - timerGroup.getWidth() / 2f, timerBg.getHeight() / 2f - timerGroup.getHeight() / 2f);
        timerBg.addActor(timerGroup);

        ShadowLabel endsInLabel = new ShadowLabel(KeySet.STARTERPACKAGEDIALOG_ENDS_IN.translate(), FontAsset.ROUNDS.createDefaultStyle());
        // The left 40% holds the ends-in text and the right 57.5% holds the countdown, leaving a
        // 2.5% gap between them.
        endsInLabel.setSize(timerGroup.getWidth() * 0.4f, timerGroup.getHeight());
        endsInLabel.fitTextInBounds(1f, true, true);
        endsInLabel.setAlignment(1);
        timerGroup.addActor(endsInLabel);

        // The remaining time is cast to int, which drops any fraction, before it goes to the
        // countdown label.
        CountDownLabel countDownLabel = new CountDownLabel((int) bundleOffer.getRemainingTime(), FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
        countDownLabel.updateDisplay = false;
        countDownLabel.setSize(timerGroup.getWidth() * 0.575f, timerGroup.getHeight());
        countDownLabel.setPosition(timerGroup.getWidth() - countDownLabel.getWidth(), 0);
        countDownLabel.setAlignment(1);
        countDownLabel.fitTextInBounds(1F, true, true);
        timerGroup.addActor(countDownLabel);

        ShadowLabel priceLabel = new ShadowLabel(text, FontAsset.ROUNDS.createStyle(color));
        priceLabel.setSize(background.getWidth() * 0.65f, background.getHeight() * 0.2f);
        // The price box is 65% by 20% and starts 37.5% of its own width left of center, so it
        // leans right. With alignment 16 (Align.right), the text hugs its right edge. For a
        // 1000-wide background the box is 650 wide at x 256.25 and ends at 906.25.
        priceLabel.setPosition(background.getWidth() / 2f - priceLabel.getWidth() * 0.375f, background.getHeight() * 0.02f);
        priceLabel.setAlignment(16);
        priceLabel.setOutlineEnabled(false);
        priceLabel.setTouchable(Touchable.disabled);
        LabelScaler.fitToBounds(priceLabel);
        addActor(priceLabel);

        AlertIcon alert = new AlertIcon();
        ActorScaling.fitToBounds(alert, priceLabel.getWidth() * 0.3f, priceLabel.getHeight() * 5f);
        // The alert icon overlaps the price box's right edge by a quarter of its own width and
        // sits 10% of its own height below the box's bottom.
        alert.setPosition(priceLabel.getX() + priceLabel.getWidth() - alert.getWidth() * 0.25f,priceLabel.getY()-alert.getHeight()*0.1f);
        addActor(alert);

        Table group = new Table();
        group.setSize(background.getWidth() * 0.8f, background.getHeight() * 0.54f);
        // The content group is 80% by 54%, centered horizontally with its bottom at 25% of the
        // background height.
        group.setPosition(background.getWidth() * 0.5f - group.getWidth() / 2f, background.getHeight() * 0.25f);
        group.setTouchable(Touchable.disabled);
        addActor(group);

        // Avatar ids start at 1 here: an id of 0 or less means no avatar, and the region index is
        // id - 1, so id 3 reads region 2.
        if (bundleOffer.avatarId > 0) {
            Image avatar = new Image(AtlasRegionAsset.AVATAR.getRegionAt(bundleOffer.avatarId - 1));
            // The avatar fits 40% by 80% of the group at its left edge and is vertically centered.
            ActorScaling.fitToBounds(avatar, group.getWidth()*0.4f, group.getHeight()*0.8f);
            avatar.setPosition(0, group.getHeight() / 2f - avatar.getHeight() / 2f);
            avatar.setTouchable(Touchable.disabled);
            group.addActor(avatar);

            Image plus = new Image(AtlasRegionAsset.ICON_ADD.getRegion());
            ActorScaling.fitToBounds(plus, avatar.getWidth() / 3f, avatar.getHeight() / 3f);
            // The plus sign is a third of the avatar's size and overlaps the avatar's right edge
            // by a quarter of its own width, centered on the avatar's height.
            plus.setPosition(avatar.getX() + avatar.getWidth() - plus.getWidth() * 0.25f, avatar.getY() + avatar.getHeight() / 2f - plus.getHeight() / 2f);
            group.addActor(plus);

            Image premium = new Image(AtlasRegionAsset.PREMIUMSHOP_PREMIUM_BUNDLE.getRegion());
            // The premium box is 125% of the group's height, so the image can reach above and
            // below the group.
            ActorScaling.fitToBounds(premium, group.getWidth()*0.6f, group.getHeight()*1.25f);
            // It starts 10% of its own width left of the plus sign's x, and because it is added
            // later it is drawn over that part of the plus.
            premium.setPosition(plus.getX() - premium.getWidth() * 0.1f, group.getHeight() / 2f - premium.getHeight() / 2f);
            premium.setTouchable(Touchable.disabled);
            group.addActor(premium);

            Table group2 = new Table();
            // group2 gets the space to the right of three quarters of premium. With group.getWidth() =
            // 400, premium.getX() = 150 and premium.getWidth() = 200, it is 100 wide and placed at 300.
            group2.setSize(group.getWidth() - premium.getX() - premium.getWidth() * 0.75f, group.getHeight() * 0.9f);
            group2.setPosition(group.getWidth() - group2.getWidth(), group.getHeight() / 2f - group2.getHeight() / 2f);
            group2.setTouchable(Touchable.disabled);
            group.addActor(group2);

            addRewardRows(group2);

            /*INFORMATION ICON*/
            Image info = new Image(AtlasRegionAsset.PREMIUMSHOP_INFO.getRegion());
            // Only the avatar variant has the info icon, at 81.5% and 85% of the background. It
            // opens an AvatarDialog for the avatar looked up by the bundle's id.
            ActorScaling.fitToBounds(info, background.getWidth() * 0.08f, background.getHeight() * 0.08f);
            info.setPosition(background.getWidth() * 0.815f, background.getHeight() * 0.85f);
            info.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    DialogManager.show(new AvatarDialog(AvatarData.findAvatarById(bundleOffer.avatarId)));
                }
            });
            addActor(info);
        } else {
            Image premium = new Image(AtlasRegionAsset.PREMIUMSHOP_PREMIUM_BUNDLE.getRegion());
            ActorScaling.fitToBounds(premium, group.getWidth()*0.6f, group.getHeight()*1.25f);
            // Without an avatar, the premium image is centered at 26.75% of the group width and
            // the reward column at 74.25%. For a 400-wide group, the column is 160 wide at x 217.
            premium.setPosition(group.getWidth()*0.2675f - premium.getWidth() / 2f, group.getHeight() / 2f - premium.getHeight() / 2f);
            premium.setTouchable(Touchable.disabled);
            group.addActor(premium);

            Table group2 = new Table();
            group2.setSize(group.getWidth() * 0.4f, group.getHeight() * 0.9f);
            group2.setPosition(group.getWidth() * 0.7425f - group2.getWidth() / 2f, group.getHeight() / 2f - group2.getHeight() / 2f);
            group2.setTouchable(Touchable.disabled);
            group.addActor(group2);

            addRewardRows(group2);
        }
    }

    private void addRewardRows(Table group) {
        // Entries are added in the order premium, credits, spells, and only for positive amounts,
        // so row order follows that sequence with any zero amounts skipped.
        Array<Pair<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion, Integer>> rewardRowData = new Array<>();

        if (bundleOffer.premium > 0) {
            rewardRowData.add(new Pair<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion, Integer>(AtlasRegionAsset.ICON_DIAMONDS_OFFER.getRegion(), bundleOffer.premium));
        }
        if (bundleOffer.credits > 0) {
            rewardRowData.add(new Pair<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion, Integer>(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion(), bundleOffer.credits));
        }
        if (bundleOffer.spells > 0) {
            rewardRowData.add(new Pair<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion, Integer>(AtlasRegionAsset.ICON_SPELL_OFFER.getRegion(), bundleOffer.spells));
        }

        // The rows split group.getHeight() evenly. With no entries the division yields a non-finite value,
        // but no row is built to read it.
        float rowHeight = group.getHeight() / rewardRowData.size;

        // Rows exist only for present entries, and the first one always sits at the top. With
        // three entries and a group height of 90, the rows are 30 tall at 60, 30 and 0. A single
        // entry gets a full-height row at 0.
        if (rewardRowData.size > 0) {
            Table reward1 = new Table();
            reward1.setSize(group.getWidth() * 0.95f, rowHeight);
            reward1.setPosition(group.getWidth() * 0.05f, group.getHeight() - reward1.getHeight());
            group.addActor(reward1);
            addReward(reward1, rewardRowData.get(0));
        }

        if (rewardRowData.size > 1) {
            Table reward2 = new Table();
            reward2.setSize(group.getWidth() * 0.95f, rowHeight);
            // With two rows, the second sits at 0 and the first at the top. For a group.getHeight() of 60
            // that puts them at 0 and 30. With three rows, this one moves to the middle.
            reward2.setPosition(group.getWidth() * 0.05f, rewardRowData.size > 2 ? group.getHeight() / 2f - reward2.getHeight() / 2f : 0f);
            group.addActor(reward2);
            addReward(reward2, rewardRowData.get(1));
        }

        if (rewardRowData.size > 2) {
            Table reward3 = new Table();
            reward3.setSize(group.getWidth() * 0.95f, rowHeight);
            // The third row exists only with three entries and always takes the bottom slot.
            reward3.setPosition(group.getWidth() * 0.05f, 0f);
            group.addActor(reward3);
            addReward(reward3, rewardRowData.get(2));
        }
    }

    private static void addReward(Table group, Pair<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion, Integer> reward) {
        Image icon = new Image(reward.first);
        // The icon fits a third of the row's width and its full height and is centered on the
        // row's one-eighth point; for a 120-wide row the box is 40 wide and centered at 15.
        ActorScaling.fitToBounds(icon, group.getWidth() / 3f, group.getHeight());
        icon.setPosition(group.getWidth() / 8f - icon.getWidth() / 2f, group.getHeight() / 2f - icon.getHeight() / 2f);
        group.addActor(icon);
        // The integer amount is passed to formatFloat and prefixed with a plus sign.
        ShadowLabel label = new ShadowLabel(" + " + NumberFormatter.formatFloat(reward.second.intValue()), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        label.setSize(group.getWidth() * 0.66f, group.getHeight());
        // The label takes the right 66% of the row and is left-aligned (8 is Align.left).
        // fitTextScaled runs after sizing, so it works with the final bounds.
        label.setPosition(group.getWidth() - label.getWidth(), 0);
        label.setAlignment(8);
        label.fitTextScaled(1f);
        group.addActor(label);
    }
}
