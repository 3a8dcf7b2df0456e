/*
 * Builds a clickable shop tile for one PremiumBundle offer. The tile shows a title, a countdown of
 * the remaining time, a price line with an alert icon, a large premium image, and three rows
 * listing what the bundle contains. The bundle image's fitted size sets the size of the whole
 * tile, and every other child is placed as a fraction of that size. A click on the tile marks the
 * bundle as pending, then either claims the start offer directly on desktop or starts the offer's
 * purchase elsewhere.
 */
package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
import de.bralevik.ed.util.bundle.BundleManager;
import de.bralevik.ed.util.bundle.PremiumBundle;

/**
 * Every child below is laid out from background's width and height as they stand after fitToBounds, so
 * the scaling has to stay first.
 */
public final class PremiumBundleWidget extends Table {
    /**
     * Base image whose fitted width and height become this table's size and the reference for
     * every child's size and position.
     */
    private Image background;
    /**
     * Kept so the click listener can set pending on it and reach its offer.
     */
    private PremiumBundle shop;

    public PremiumBundleWidget(PremiumBundle shop, float width) {
        this.shop = shop;
        // The tile uses only 90% of the given width; for example, 400 becomes 360 and the fitting
        // box below is 1800 by 360.
        width = width * 0.9f;
        background = new Image(AtlasRegionAsset.PREMIUMSHOP_BUNDLE.getRegion());
        ActorScaling.fitToBounds(background, width * 5f, width);
        // Sizing the table to the image gives the tile a definite size for layout and for
        // receiving clicks.
        setSize(background.getWidth(), background.getHeight());
        addActor(background);

        ShadowLabel title = new ShadowLabel(this.shop.offer.titleKey.translate(), FontAsset.ROUNDS.createStyle(Color.WHITE));
        title.setSize(background.getWidth() * 0.7f, background.getHeight() * 0.15f);
        // Centres using title.getWidth() as set by the call just above, so that call has to come first.
        title.setPosition(background.getWidth() / 2f - title.getWidth() / 2f, background.getHeight() * 0.84f);
        title.setAlignment(1);
        title.setTouchable(Touchable.disabled);
        LabelScaler.fitToBounds(title);
        addActor(title);

        // The offer's price text, shown later in the subtitle label.
        String s = this.shop.offer.priceText;
        Color color = new Color(0x3D322DFF);

        Table timeContainer = new Table();
        // Sits in the bottom-left of the tile, 5% in from the left edge and 2% up, and covers 60%
        // of the tile's width.
        timeContainer.setSize(background.getWidth() * 0.6f, background.getHeight() * 0.175f);
        timeContainer.setPosition(background.getWidth() * 0.05f, background.getHeight() * 0.02f);
        timeContainer.setBackground(new TextureRegionDrawable(AtlasRegionAsset.PREMIUMSHOP_TIMECONTAINER.getRegion()));
        addActor(timeContainer);
        Table innerDiv = new Table();
        innerDiv.setSize(timeContainer.getWidth() * 0.9f, timeContainer.getHeight() * 0.90f);
        // Centring on 0.49 instead of 0.5 moves innerDiv left by 1% of the container width; with a
        // width of 100, innerDiv is 90 wide at x = 49 - 45 = 4, which leaves a margin of 4 on the
        // left and 6 on the right.
        innerDiv.setPosition(timeContainer.getWidth() * 0.49f - innerDiv.getWidth() / 2f, timeContainer.getHeight() / 2f - innerDiv.getHeight() / 2f);
        timeContainer.addActor(innerDiv);

        ShadowLabel timeText = new ShadowLabel(KeySet.STARTERPACKAGEDIALOG_ENDS_IN.translate(), FontAsset.ROUNDS.createDefaultStyle());
        // Takes the left 40% of innerDiv, and time takes the right 57.5%, which leaves a gap of
        // 2.5% between the two labels.
        timeText.setSize(innerDiv.getWidth() * 0.4f, innerDiv.getHeight());
        timeText.fitTextInBounds(1, true, true);
        timeText.setAlignment(1);
        innerDiv.addActor(timeText);

        // The remaining time is cast to int, so any fractional part is dropped before the
        // countdown starts.
        CountDownLabel time = new CountDownLabel(((int) this.shop.getRemainingTime()), FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
        time.updateDisplay = false;
        time.setSize(innerDiv.getWidth() * 0.575f, innerDiv.getHeight());
        time.setPosition(innerDiv.getWidth() - time.getWidth(), 0f);
        time.setAlignment(1);
        time.fitTextInBounds(1, true, true);
        innerDiv.addActor(time);

        ShadowLabel subtitle = new ShadowLabel(s,
                FontAsset.ROUNDS.createStyle(color));
        subtitle.setSize(background.getWidth() * 0.65f, background.getHeight() * 0.2f);
        // Subtracting 0.375 of its own width instead of half puts it an eighth of that value right
        // of centre.
        subtitle.setPosition(((background.getWidth() / 2f) - subtitle.getWidth() * 0.375f), background.getHeight() * 0.02f);
        // In libGDX, alignment 16 means right, so the price text sits at the right end of a box
        // that spans about 0.256 to 0.906 of the background width; timeContainer covers 0.05 to
        // 0.65 at the same height.
        subtitle.setAlignment(16);
        subtitle.setOutlineEnabled(false);
        subtitle.setTouchable(Touchable.disabled);
        LabelScaler.fitToBounds(subtitle);
        addActor(subtitle);

        AlertIcon alert = new AlertIcon();
        // The height bound is five times the subtitle height, so the fit is probably limited by
        // the width bound of 30% of the subtitle width.
        ActorScaling.fitToBounds(alert, subtitle.getWidth() * 0.3f, subtitle.getHeight() * 5f);
        // Anchored to subtitle's values after its scaling, overlapping subtitle's right end by a
        // quarter of alert.getWidth().
        alert.setPosition(subtitle.getX() + subtitle.getWidth() - alert.getWidth() * 0.25f, subtitle.getY() - alert.getHeight() * 0.1f);
        addActor(alert);

        Image premium = new Image(AtlasRegionAsset.PREMIUMSHOP_PREMIUM_3.getRegion());
        // Fills the left part of the tile, from 0.14 of the width, above the time row that starts
        // at 0.185 of the height.
        ActorScaling.fitToBounds(premium, background.getWidth() * 0.4f, background.getHeight() * 0.65f);
        premium.setPosition(background.getWidth() * 0.14f, background.getHeight() * 0.185f);
        premium.setTouchable(Touchable.disabled);
        addActor(premium);

        Table boxes = new Table();
        // Starts where premium ends, so its right end is at 0.75 plus the 0.14 offset of premium,
        // i.e. 0.89 of background.getWidth().
        boxes.setSize(background.getWidth() * 0.75f - premium.getWidth(), background.getHeight() * 0.45f);
        boxes.setPosition(premium.getX() + premium.getWidth(), background.getHeight() * 0.3f);
        boxes.setTouchable(Touchable.disabled);
        addActor(boxes);

        // Collects the three count labels so they are scaled together in one call after all of
        // them exist.
        Array<Label> labels = new Array<>();

        Table boxDiamonds = new Table();
        // Each row takes a third of the height of boxes: diamonds at the top, spells in the
        // middle, the skill item at the bottom; the 0.05 x offset plus 0.95 width makes each row
        // end flush with the right edge of boxes.
        boxDiamonds.setSize(boxes.getWidth() * 0.95f, boxes.getHeight() / 3f);
        boxDiamonds.setPosition(boxes.getWidth() * 0.05f, boxes.getHeight() - boxDiamonds.getHeight());
        boxes.addActor(boxDiamonds);
        Image diamond = new Image(AtlasRegionAsset.ICON_DIAMONDS_OFFER.getRegion());
        ActorScaling.fitToBounds(diamond, boxDiamonds.getWidth() / 4f, boxDiamonds.getHeight());
        // Centres the icon at one eighth of the row width, the middle of the left quarter that the
        // 75%-wide label on the right leaves free.
        diamond.setPosition((boxDiamonds.getWidth() / 8f) - diamond.getWidth() / 2f, (boxDiamonds.getHeight() / 2f) - diamond.getHeight() / 2f);
        boxDiamonds.addActor(diamond);
        ShadowLabel diamonds = new ShadowLabel(" + " + NumberFormatter.formatFloat(this.shop.premium), FontAsset.ROUNDS.createStyle(Color.WHITE));
        diamonds.setSize(boxDiamonds.getWidth() * 0.75f, boxDiamonds.getHeight());
        diamonds.setPosition(boxDiamonds.getWidth() - diamonds.getWidth(), 0f);
        // Alignment 8 is left in libGDX, so each count starts right after its icon.
        diamonds.setAlignment(8);
        boxDiamonds.addActor(diamonds);
        labels.add(diamonds);

        Table boxSpells = new Table();
        boxSpells.setSize(boxes.getWidth() * 0.95f, boxes.getHeight() / 3f);
        boxSpells.setPosition(boxes.getWidth() * 0.05f, boxes.getHeight() / 2f - boxSpells.getHeight() / 2f);
        boxes.addActor(boxSpells);
        Image spells = new Image(AtlasRegionAsset.ICON_SPELL_OFFER.getRegion());
        ActorScaling.fitToBounds(spells, boxSpells.getWidth() / 4f, boxSpells.getHeight());
        spells.setPosition((boxSpells.getWidth() / 8f) - spells.getWidth() / 2f, (boxSpells.getHeight() / 2f) - spells.getHeight() / 2f);
        boxSpells.addActor(spells);
        ShadowLabel spellsText = new ShadowLabel(" + " + this.shop.spells, FontAsset.ROUNDS.createStyle(Color.WHITE));
        spellsText.setSize(boxSpells.getWidth() * 0.75f, boxSpells.getHeight());
        spellsText.setPosition(boxSpells.getWidth() - spellsText.getWidth(), 0f);
        spellsText.setAlignment(8);
        boxSpells.addActor(spellsText);
        labels.add(spellsText);

        Table boxSkill = new Table();
        boxSkill.setSize(boxes.getWidth() * 0.95f, boxes.getHeight() / 3f);
        boxSkill.setPosition(boxes.getWidth() * 0.05f, 0f);
        boxes.addActor(boxSkill);
        Image skill = new Image(this.shop.skillItem.icon.getRegion());
        ActorScaling.fitToBounds(skill, boxSkill.getWidth() / 4f, boxSkill.getHeight());
        skill.setPosition((boxSkill.getWidth() / 8f) - skill.getWidth() / 2f, (boxSkill.getHeight() / 2f) - skill.getHeight() / 2f);
        boxSkill.addActor(skill);
        // The skill row always shows one item, whatever the bundle's other amounts are.
        ShadowLabel skillText = new ShadowLabel(" + 1", FontAsset.ROUNDS.createStyle(Color.WHITE));
        skillText.setSize(boxSkill.getWidth() * 0.75f, boxSkill.getHeight());
        skillText.setPosition(boxSkill.getWidth() - skillText.getWidth(), 0f);
        skillText.setAlignment(8);
        boxSkill.addActor(skillText);
        labels.add(skillText);

        // Runs only after every label is sized and added, since all three are passed to
        // scaleAllToFit in a single call.
        LabelScaler.scaleAllToFit(labels);

        addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                    // Both branches set pending before they start the claim or the purchase;
                    // desktop goes through BundleManager.claimStartOffer instead of the offer's
                    // own purchase.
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
