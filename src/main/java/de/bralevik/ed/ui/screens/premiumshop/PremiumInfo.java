package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.f.a.b.f;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;

/**
 * A dialog sized at half the screen in each dimension. What it shows depends on Type.
 */
public final class PremiumInfo extends BaseDialog {
    private Type type;
    private int amount;

    /**
     * Uses OVERLAP mode and leaves amount at 0.
     */
    public PremiumInfo(Type type) {
        this(type, Dialog.ShowMode.OVERLAP);
    }

    /**
     * amount is displayed only by BORIS_GIVE.
     */
    public PremiumInfo(Type type, int amount, Dialog.ShowMode showMode) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.5f, showMode);
        this.type = type;
        this.amount = amount;
    }

    /**
     * amount stays at its default of 0 here, so BORIS_GIVE would show "0".
     */
    private PremiumInfo(Type type, Dialog.ShowMode showMode) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.5f, showMode);
        this.type = type;
    }

    @Override
    protected final void rebuildContent() {
        f content = new f();
        content.c(this.contentTable.k_3, this.contentTable.l_2);
        content.a((this.contentTable.k_3 / 2.0f) - (content.k_3 / 2.0f), (this.contentTable.l_2 / 2.0f) - (content.l_2 / 2.0f));
        this.contentTable.b(content);
        f iconArea = new f();
        iconArea.c(content.k_3 * 0.41f, content.l_2);
        iconArea.a(0.0f, 0.0f);
        content.b(iconArea);
        com.badlogic.gdx.f.a.b.b_2 iconImg;
        // Only STEROIDS_DESC has its own icon. Every other type, AVATAR_DESC included, gets the
        // Boris icon.
        if (this.type == Type.STEROIDS_DESC) {
            iconImg = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.PREMIUMINFO_ICON_STEROIDS.getRegion());
        } else {
            iconImg = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.PREMIUMINFO_ICON_BORIS.getRegion());
        }
        ActorScaling.fitToBounds(iconImg, iconArea.k_3 * 0.8f, iconArea.l_2 * 0.8f);
        iconImg.a((iconArea.k_3 / 2.0f) - (iconImg.k_3 / 2.0f), (iconArea.l_2 / 2.0f) - (iconImg.l_2 / 2.0f));
        iconArea.b(iconImg);
        com.badlogic.gdx.f.a.b.b_2 parch = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.BAR_PERGAMENT.getRegion());
        parch.c(content.k_3 * 0.01f, content.l_2);
        parch.a(content.k_3 * 0.43f, 0.0f);
        content.b(parch);
        f bkg = new f();
        // Split along k_3: icon 0–0.41, divider 0.43–0.44, text 1−0.54 = 0.46 to 1.0. This leaves
        // a 0.02 gap on each side of the divider.
        bkg.c(content.k_3 * 0.54f, content.l_2);
        bkg.a(content.k_3 - bkg.k_3, 0.0f);
        content.b(bkg);
        ShadowLabel labelDescription;
        f container;
        // AVATAR_DESC falls through to default. It gets the icon and divider, but the text area
        // stays empty.
        switch (this.type) {
            case BORIS_DESC:
                ShadowLabel labelName = new ShadowLabel(KeySet.HANDLER_SPECIAL2_NAME.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)));
                labelName.c(bkg.k_3 * 0.9f, bkg.l_2 * 0.25f);
                labelName.a(0.0f, bkg.l_2 - labelName.l_2);
                labelName.c(8);
                labelName.fitTextInBounds(2.0f, false, true);
                labelName.setOutlineEnabled(false);
                bkg.b(labelName);
                // Each name is registered only when the lookup returns null. Repeated rebuilds
                // therefore never replace an entry already stored under that name.
                if (com.badlogic.gdx.graphics.c_2.a("orange") == null) {
                    com.badlogic.gdx.graphics.c_2.a("orange", com.badlogic.gdx.graphics.b_2.v);
                }
                if (com.badlogic.gdx.graphics.c_2.a("pergament") == null) {
                    com.badlogic.gdx.graphics.c_2.a("pergament", new com.badlogic.gdx.graphics.b_2(1296315135));
                }
                // Both description parts are formatted with the same arguments, 50 and 150. Change
                // them together.
                labelDescription = new ShadowLabel(KeySet.HANDLER_SPECIAL2_DESCRIPTION_1.format(50, 150), FontAsset.ROUNDS.createDefaultStyle(), false);
                labelDescription.c(bkg.k_3, bkg.l_2 * 0.35f);
                labelDescription.a(0.0f, (bkg.l_2 * 0.6f) - (labelDescription.l_2 * 0.5f));
                labelDescription.c(10);
                labelDescription.fitTextInBounds(1.25f, true, true);
                labelDescription.t.a.a.p = true;
                bkg.b(labelDescription);
                ShadowLabel labelDescription2 = new ShadowLabel(KeySet.HANDLER_SPECIAL2_DESCRIPTION_2.format(50, 150), FontAsset.ROUNDS.createDefaultStyle());
                labelDescription2.c(bkg.k_3, bkg.l_2 * 0.35f);
                // This is placed relative to the first label's j_3, so the first label must be
                // positioned before this line runs.
                labelDescription2.a(0.0f, labelDescription.j_3 - (labelDescription2.l_2 * 1.075f));
                labelDescription2.c(10);
                labelDescription2.fitTextInBounds(1.25f, true, true);
                labelDescription2.t.a.a.p = true;
                bkg.b(labelDescription2);
                // Every case returns, so nothing after the switch runs for these types.
                return;
            case BORIS_GIVE:
                container = new f();
                container.c(bkg.k_3 * 0.6f, bkg.l_2 * 0.7f);
                container.a((bkg.k_3 / 2.0f) - (container.k_3 / 2.0f), (bkg.l_2 / 2.0f) - (container.l_2 / 2.0f));
                bkg.b(container);
                ShadowLabel labelInfo = new ShadowLabel(KeySet.BORIS_GIVE_ONE.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)));
                labelInfo.c(container.k_3, container.l_2 * 0.2f);
                labelInfo.a(0.0f, container.l_2 - labelInfo.l_2);
                labelInfo.c(1);
                labelInfo.fitTextInBounds(1.0f, false, true);
                labelInfo.setOutlineEnabled(false);
                container.b(labelInfo);
                com.badlogic.gdx.f.a.b.b_2 iconDiamond = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CRAFT_ICON_DIAMOND.getRegion());
                ActorScaling.fitToBounds(iconDiamond, container.k_3 / 2.0f, container.l_2 * 0.6f);
                iconDiamond.a((container.k_3 * 0.25f) - (iconDiamond.k_3 / 2.0f), (container.l_2 / 2.0f) - (iconDiamond.l_2 / 2.0f));
                container.b(iconDiamond);
                // Shows the amount passed to the three-argument constructor, or 0 with the other
                // constructors.
                ShadowLabel labelAmount = new ShadowLabel("" + PremiumInfo.this.amount, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)));
                labelAmount.c(container.k_3 / 2.0f, container.l_2 * 0.6f);
                labelAmount.a((container.k_3 * 0.75f) - (iconDiamond.k_3 / 2.0f), (container.l_2 / 2.0f) - (iconDiamond.l_2 / 2.0f));
                labelAmount.c(1);
                labelAmount.fitTextScaled(2.0f);
                labelAmount.setOutlineEnabled(false);
                container.b(labelAmount);
                ShadowLabel labelInfo2 = new ShadowLabel(KeySet.BORIS_GIVE_TWO.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)));
                labelInfo2.c(container.k_3, container.l_2 * 0.2f);
                labelInfo2.a(0.0f, 0.0f);
                labelInfo2.c(1);
                labelInfo2.fitTextWrapped(1.0f, false);
                labelInfo2.setOutlineEnabled(false);
                container.b(labelInfo2);
                return;
            case BORIS_RAN:
                labelDescription = new ShadowLabel(KeySet.BORIS_RUN.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)));
                labelDescription.c(bkg.k_3, bkg.l_2 * 0.9f);
                labelDescription.a(0.0f, (bkg.l_2 / 2.0f) - (labelDescription.l_2 / 2.0f));
                labelDescription.c(1);
                labelDescription.fitTextScaled(1.0f);
                labelDescription.setOutlineEnabled(false);
                bkg.b(labelDescription);
                return;
            case STEROIDS_DESC:
                ShadowLabel labelName2 = new ShadowLabel(KeySet.HANDLER_SPECIAL1_NAME.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)));
                labelName2.c(bkg.k_3 * 0.9f, bkg.l_2 * 0.25f);
                labelName2.a(0.0f, bkg.l_2 - labelName2.l_2);
                labelName2.c(8);
                labelName2.fitTextWrapped(2.0f, false);
                labelName2.setOutlineEnabled(false);
                bkg.b(labelName2);
                // These are the same names registered in BORIS_DESC. Whichever case runs first
                // stores "pergament", and the check keeps that entry.
                if (com.badlogic.gdx.graphics.c_2.a("royal") == null) {
                    com.badlogic.gdx.graphics.c_2.a("royal", com.badlogic.gdx.graphics.b_2.v);
                }
                if (com.badlogic.gdx.graphics.c_2.a("pergament") == null) {
                    com.badlogic.gdx.graphics.c_2.a("pergament", new com.badlogic.gdx.graphics.b_2(1296315135));
                }
                if (com.badlogic.gdx.graphics.c_2.a("perg_light") == null) {
                    com.badlogic.gdx.graphics.c_2.a("perg_light", new com.badlogic.gdx.graphics.b_2(-1433048065));
                }
                // The single argument 200 is the only value formatted into this description.
                ShadowLabel labelDescription3 = new ShadowLabel(KeySet.HANDLER_SPECIAL1_DESCRIPTION.format(200), FontAsset.ROUNDS.createDefaultStyle());
                labelDescription3.c(bkg.k_3, bkg.l_2 * 0.7f);
                labelDescription3.a(0.0f, 0.0f);
                labelDescription3.c(10);
                labelDescription3.fitTextWrapped(1.25f, true);
                labelDescription3.t.a.a.p = true;
                bkg.b(labelDescription3);
                return;
            default:
                break;
        }
    }

    public enum Type {
        BORIS_DESC,
        BORIS_GIVE,
        BORIS_RAN,
        STEROIDS_DESC,
        AVATAR_DESC
    }
}
