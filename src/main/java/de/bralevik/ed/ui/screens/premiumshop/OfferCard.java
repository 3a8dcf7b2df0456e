package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.i;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PurchaseHelper;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Card for a single Offers value. The listener sits on the card itself and calls purchase on every
 * platform, with no desktop branch.
 */
public final class OfferCard extends f {
    private PurchaseHelper.Offers offer;

    public OfferCard(PurchaseHelper.Offers offer, float size) {
        this.offer = offer;

        b_2 bg = new b_2(AtlasRegionAsset.PREMIUMSHOP_BLUE.getRegion());
        ActorScaling.fitToWidth(bg, size);
        c(bg.k_3, bg.l_2);
        b(bg);

        b_2 icon = new b_2(offer.icon.getRegion());
        ActorScaling.fitToBounds(icon, bg.k_3 * 0.7f, bg.l_2 * 0.55f);
        icon.a((bg.k_3) / 2f - icon.k_3 / 2f, bg.l_2 * 0.25f);
        icon.f_3 = i.disabled;
        b(icon);

        // priceLabel shows the amount. The price text goes in offerLabel.
        ShadowLabel priceLabel = new ShadowLabel(NumberFormatter.formatFloat(offer.amount), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        priceLabel.c(bg.k_3 * 0.35f, bg.l_2 * 0.1f);
        priceLabel.c(1);
        priceLabel.f_3 = i.disabled;
        LabelScaler.fitToBounds(priceLabel);
        priceLabel.setOutlineEnabled(priceLabel.r_());
        // The label is placed only after fitToBounds and the r_() call, using its k_3 at that
        // point. The gem below is placed from this result.
        priceLabel.a((bg.k_3) / 2f - priceLabel.k_3 / 2f, bg.l_2 * 0.785f);
        b(priceLabel);

        b_2 gem = new b_2(AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion());
        ActorScaling.fitToWidth(gem, priceLabel.l_2);
        gem.a(priceLabel.i_3 - gem.k_3 * 1.1f, priceLabel.j_3 - priceLabel.k_3 * 0.05f);
        gem.f_3 = i.disabled;
        b(gem);

        ShadowLabel offerLabel = new ShadowLabel(offer.price, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x3d322dff)));
        offerLabel.c(bg.k_3 * 0.6f, bg.l_2 * 0.115f);
        offerLabel.a((bg.k_3 ) / 2f - offerLabel.k_3 / 2f, bg.l_2 * 0.125f);
        offerLabel.c(1);
        offerLabel.setOutlineEnabled(false);
        offerLabel.f_3 = i.disabled;
        LabelScaler.fitToBounds(offerLabel);
        b(offerLabel);

        a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                offer.purchase();
            }
        });
    }
}
