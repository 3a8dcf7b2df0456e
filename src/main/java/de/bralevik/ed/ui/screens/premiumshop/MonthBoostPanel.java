/*
 * Builds a fixed-size shop panel for the monthly boost offer. Its look and click behaviour depend
 * on Storage.BooleanValue.MONTHBOOST, which is read only in this constructor. When the flag is
 * false, the background gets a purchase click handler and the bottom line shows the offer's price
 * plus a runtime text. When it is true, the selected background is used, no purchase handler is
 * added and the bottom line shows the remaining time in another color. Every child is sized and
 * placed as a fraction of the background's fitted size, so the background is scaled before
 * anything else is built.
 */
package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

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

public final class MonthBoostPanel extends Table {
    /**
     * Fixed to SPECIAL2 and supplies the title key and price text shown on the panel; the click
     * handler below names SPECIAL2 directly.
     */
    private PurchaseHelper.Offers offer = PurchaseHelper.Offers.SPECIAL2;

    public MonthBoostPanel(final float size) {
        // The selected region marks an active boost; because the flag is read once, the image
        // reflects the state at the time the panel is built.
        Image background = new Image(Storage.BooleanValue.MONTHBOOST.value ? AtlasRegionAsset.PREMIUMSHOP_PURPLE_SELECTED.getRegion() : AtlasRegionAsset.PREMIUMSHOP_PURPLE.getRegion());
        // The background is fitted into a 2:1 box of size*2 by size, and the panel then takes the
        // background's resulting width and height; all later fractions refer to these.
        ActorScaling.fitToBounds(background, size * 2f, size);
        setSize(background.getWidth(), background.getHeight());

        // Only an inactive boost can be bought, so the purchase handler is attached only in that
        // case.
        if (!Storage.BooleanValue.MONTHBOOST.value) {
            background.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // On desktop the boost is started directly through MonthlyBoost instead of
                    // going through a store purchase.
                    if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                        MonthlyBoost.startMonthlyBoost();
                    } else {
                        PurchaseHelper.Offers.SPECIAL2.purchase();
                    }
                    MonthBoostPanel.this.clearListeners();
                }
            });
        }
        addActor(background);

        /*TITLE LABEL*/
        ShadowLabel priceLabel = new ShadowLabel(offer.titleKey.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        // The title box is 57.5% wide and 10% high, centered horizontally with its bottom at 77.5%
        // of the height; for a 400 by 200 background that is 230 wide at x 85, y 155.
        priceLabel.setSize(background.getWidth() * 0.575f, background.getHeight() * 0.1f);
        priceLabel.setPosition(background.getWidth() / 2f - priceLabel.getWidth() / 2f, background.getHeight() * 0.775f);
        priceLabel.setAlignment(1);
        // Scene2d hit testing skips disabled actors, so clicks on the label fall through to the
        // background and its handler.
        priceLabel.setTouchable(Touchable.disabled);
        LabelScaler.fitToBounds(priceLabel);
        addActor(priceLabel);

        // The default bottom text is the offer's price followed by the translated runtime suffix.
        String durationText = offer.priceText + KeySet.HANDLER_SPECIAL2_RUNTIME.translate();
        com.badlogic.gdx.graphics.Color durationColor = new com.badlogic.gdx.graphics.Color(0x3d322dff);
        // An active boost replaces that text with MonthlyBoost.getRemainingText() and switches to
        // a second color.
        if(Storage.BooleanValue.MONTHBOOST.value) {
            durationColor = new com.badlogic.gdx.graphics.Color(0x4a8b00ff);
            durationText = MonthlyBoost.getRemainingText();
        }
        ShadowLabel infoLabel = new ShadowLabel(durationText, FontAsset.ROUNDS.createStyle(durationColor));
        infoLabel.setSize(background.getWidth() * 0.65f, background.getHeight() * 0.11f);
        infoLabel.setPosition(background.getWidth() / 2f - infoLabel.getWidth() / 2f, background.getHeight() * 0.125f);
        infoLabel.setAlignment(1);
        infoLabel.setOutlineEnabled(false);
        infoLabel.setTouchable(Touchable.disabled);
        LabelScaler.fitToBounds(infoLabel);
        addActor(infoLabel);

        Image boris = new Image(AtlasRegionAsset.PREMIUMSHOP_BORIS.getRegion());
        // The character image fits a box of 30% by 55% of the background and sits at 14% across
        // and 28.5% up.
        ActorScaling.fitToBounds(boris, background.getWidth() * 0.3f, background.getHeight() * 0.55f);
        boris.setPosition(background.getWidth() * 0.14f, background.getHeight() * 0.285f);
        boris.setTouchable(Touchable.disabled);
        addActor(boris);

        Table group = new Table();
        // The reward column runs from the image's right edge to 0.65 of the background width past
        // the image's x. With a 400-wide background and a 120-wide image at x 56, it is 140 wide
        // at x 176 and ends at 316, or 79% of the width. Disabling the group also keeps its rows
        // from taking hits.
        group.setSize(background.getWidth() * 0.65f - boris.getWidth(), background.getHeight() * 0.45f);
        group.setPosition(boris.getX() + boris.getWidth(), background.getHeight() * 0.3f);
        group.setTouchable(Touchable.disabled);
        addActor(group);

        Array<Label> rewardLabels = new Array<>();

        // Each row is a third of group.getHeight(), placed at the top, the middle and 0. With group.getHeight() =
        // 90 the rows sit at 60, 30 and 0 with no gap.
        Table reward1 = new Table();
        reward1.setSize(group.getWidth() * 0.95f, group.getHeight() / 3f);
        reward1.setPosition(group.getWidth() * 0.05f, group.getHeight() - reward1.getHeight());
        group.addActor(reward1);
        Image icon1 = new Image(AtlasRegionAsset.ICON_PICK.getRegion());
        // Each icon fits the left quarter of its row and is centered on the row's one-eighth
        // point, while the label takes the right 75%. For a 100-wide row, the icon box is 25 wide
        // and centered at 12.5, and the label is 75 wide at x 25.
        ActorScaling.fitToBounds(icon1, reward1.getWidth() / 4f, reward1.getHeight());
        icon1.setPosition(reward1.getWidth() / 8f - icon1.getWidth() / 2f, reward1.getHeight() / 2f - icon1.getHeight() / 2f);
        reward1.addActor(icon1);
        ShadowLabel label1 = new ShadowLabel(" + 150", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        label1.setSize(reward1.getWidth() * 0.75f, reward1.getHeight());
        label1.setPosition(reward1.getWidth() - label1.getWidth(), 0);
        // Alignment 8 is Align.left, so the text starts right after the icon's quarter.
        label1.setAlignment(8);
        reward1.addActor(label1);
        rewardLabels.add(label1);

        Table reward2 = new Table();
        reward2.setSize(group.getWidth() * 0.95f, group.getHeight() / 3f);
        reward2.setPosition(group.getWidth() * 0.05f, group.getHeight() / 2f - reward2.getHeight() / 2f);
        group.addActor(reward2);
        Image icon2 = new Image(AtlasRegionAsset.CRAFT_ICON_DIAMOND.getRegion());
        ActorScaling.fitToBounds(icon2, reward2.getWidth() / 4f, reward2.getHeight());
        icon2.setPosition(reward2.getWidth() / 8f - icon2.getWidth() / 2f, reward2.getHeight() / 2f - icon2.getHeight() / 2f);
        reward2.addActor(icon2);
        // Only the middle row appends a translated per-day suffix to its amount.
        ShadowLabel label2 = new ShadowLabel(" + 50" + KeySet.HANDLER_SPECIAL2_DAY.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        label2.setSize(reward2.getWidth() * 0.75f, reward2.getHeight());
        label2.setPosition(reward2.getWidth() - label2.getWidth(), 0);
        label2.setAlignment(8);
        reward2.addActor(label2);
        rewardLabels.add(label2);

        Table reward3 = new Table();
        reward3.setSize(group.getWidth() * 0.95f, group.getHeight() / 3f);
        reward3.setPosition(group.getWidth() * 0.05f, 0f);
        group.addActor(reward3);
        Image icon3 = new Image(AtlasRegionAsset.ICON_SPRITE_BTN_TV.getRegion());
        ActorScaling.fitToBounds(icon3, reward3.getWidth() / 4f, reward3.getHeight());
        icon3.setPosition(reward3.getWidth() / 8f - icon3.getWidth() / 2f, reward3.getHeight() / 2f - icon3.getHeight() / 2f);
        reward3.addActor(icon3);
        ShadowLabel label3 = new ShadowLabel(" 3/3", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        label3.setSize(reward3.getWidth() * 0.75f, reward3.getHeight());
        label3.setPosition(reward3.getWidth() - label3.getWidth(), 0);
        label3.setAlignment(8);
        reward3.addActor(label3);
        rewardLabels.add(label3);

        // Called once with all three labels, after each label has its final size.
        LabelScaler.scaleAllToFit(rewardLabels);

        /*INFORMATION ICON*/
        Image info = new Image(AtlasRegionAsset.PREMIUMSHOP_INFO.getRegion());
        // The info icon fits an 8% by 8% box near the top-right corner at 81.5% and 77.5%. It
        // stays touchable and gets its own handler whatever the boost state.
        ActorScaling.fitToBounds(info, background.getWidth() * 0.08f, background.getHeight() * 0.08f);
        info.setPosition(background.getWidth() * 0.815f, background.getHeight() * 0.775f);
        info.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Opens the description dialog through DialogManager; this handler starts no
                // purchase.
                DialogManager.show(new PremiumInfo(PremiumInfo.Type.BORIS_DESC));
            }
        });
        addActor(info);
    }
}
