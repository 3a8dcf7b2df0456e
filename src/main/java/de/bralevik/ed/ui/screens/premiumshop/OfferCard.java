/*
 * Builds a clickable shop card for one PurchaseHelper offer: a background scaled to the given
 * width, the offer icon, the amount with a gem icon beside it, and the price text at the bottom. A
 * click on the card calls purchase() on the offer. Every child except the background is made
 * non-touchable, so hits land on the background and bubble up to the card's listener. The amount
 * label is shrunk to its text width before it is placed, so the gem can sit right next to the
 * text.
 */
package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PurchaseHelper;
import de.bralevik.ed.util.SoundClickListener;

public final class OfferCard extends Table {
    private PurchaseHelper.Offers offer;

    public OfferCard(PurchaseHelper.Offers offer, float size) {
        this.offer = offer;

        Image bg = new Image(AtlasRegionAsset.PREMIUMSHOP_BLUE.getRegion());
        // Only the width is forced to size; the card takes whatever height the background ends up
        // with.
        ActorScaling.fitToWidth(bg, size);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Image icon = new Image(offer.icon.getRegion());
        ActorScaling.fitToBounds(icon, bg.getWidth() * 0.7f, bg.getHeight() * 0.55f);
        // The icon fits 70% by 55% of the card, centered horizontally, with its bottom at 25% of
        // the height.
        icon.setPosition((bg.getWidth()) / 2f - icon.getWidth() / 2f, bg.getHeight() * 0.25f);
        icon.setTouchable(Touchable.disabled);
        addActor(icon);

        ShadowLabel priceLabel = new ShadowLabel(NumberFormatter.formatFloat(offer.amount), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        priceLabel.setSize(bg.getWidth() * 0.35f, bg.getHeight() * 0.1f);
        priceLabel.setAlignment(1);
        priceLabel.setTouchable(Touchable.disabled);
        LabelScaler.fitToBounds(priceLabel);
        // After fitting, the width is cut to the text's preferred width, so the centering below
        // centers the text itself rather than the 35% box.
        priceLabel.setWidth(priceLabel.getPrefWidth());
        // The label is placed only after fitToBounds and the getPrefWidth() call, using its width at that
        // point. The gem below is placed from this result.
        priceLabel.setPosition((bg.getWidth()) / 2f - priceLabel.getWidth() / 2f, bg.getHeight() * 0.785f);
        addActor(priceLabel);

        Image gem = new Image(AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion());
        ActorScaling.fitToWidth(gem, priceLabel.getHeight());
        // The gem sits left of the text with a gap of a tenth of its own width: a label at x 80
        // with a 20-wide gem puts the gem at x 58. Its y offset uses 5% of the label's width, not
        // its height.
        gem.setPosition(priceLabel.getX() - gem.getWidth() * 1.1f, priceLabel.getY() - priceLabel.getWidth() * 0.05f);
        gem.setTouchable(Touchable.disabled);
        addActor(gem);

        ShadowLabel offerLabel = new ShadowLabel(offer.priceText, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x3d322dff)));
        offerLabel.setSize(bg.getWidth() * 0.6f, bg.getHeight() * 0.115f);
        offerLabel.setPosition((bg.getWidth() ) / 2f - offerLabel.getWidth() / 2f, bg.getHeight() * 0.125f);
        offerLabel.setAlignment(1);
        offerLabel.setOutlineEnabled(false);
        offerLabel.setTouchable(Touchable.disabled);
        LabelScaler.fitToBounds(offerLabel);
        addActor(offerLabel);

        addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Any click that reaches the card starts the offer's purchase.
                offer.purchase();
            }
        });
    }
}
