/*
 * Builds a half-screen dialog that explains a premium item, with an icon on the left, a thin
 * parchment divider and a text panel on the right whose contents depend on the Type given at
 * construction. buildContent nests scene2d Tables and places every actor at absolute positions
 * computed as fractions of the dialog's content table, then switches on the type to add labels.
 * The amount field is read only by the BORIS_GIVE layout. Some layouts first register named colors
 * in libGDX's global Colors map, which markup-enabled labels use to resolve color tags.
 */
package de.bralevik.ed.ui.screens.premiumshop;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;

public final class PremiumInfo extends BaseDialog {
    /**
     * Selects both the icon and the text layout; AVATAR_DESC has no case in the switch, so it
     * shows only the Boris icon, the divider and an empty text panel.
     */
    private Type type;
    /**
     * Stays 0 when the one-argument constructor is used, so a BORIS_GIVE dialog built that way
     * would display "0".
     */
    private int amount;

    /**
     * Delegates to the private constructor with OVERLAP mode and leaves amount unset.
     */
    public PremiumInfo(Type type) {
        this(type, Dialog.ShowMode.OVERLAP);
    }

    public PremiumInfo(Type type, int amount, Dialog.ShowMode showMode) {
        // The dialog is half the screen in each direction, read from ConstantHolder when
        // constructed; for example, 1920x1080 gives 960x540.
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.5f, showMode);
        this.type = type;
        this.amount = amount;
    }

    private PremiumInfo(Type type, Dialog.ShowMode showMode) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.5f, showMode);
        this.type = type;
    }

    @Override
    protected final void buildContent() {
        // Content matches contentTable's size, so the centering formula below works out to (w/2 -
        // w/2) = 0 and places it at the origin.
        Table content = new Table();
        content.setSize(this.contentTable.getWidth(), this.contentTable.getHeight());
        content.setPosition((this.contentTable.getWidth() / 2.0f) - (content.getWidth() / 2.0f), (this.contentTable.getHeight() / 2.0f) - (content.getHeight() / 2.0f));
        this.contentTable.addActor(content);
        Table iconArea = new Table();
        iconArea.setSize(content.getWidth() * 0.41f, content.getHeight());
        iconArea.setPosition(0.0f, 0.0f);
        content.addActor(iconArea);
        com.badlogic.gdx.scenes.scene2d.ui.Image iconImg;
        // Only STEROIDS_DESC gets the steroids icon; every other type, AVATAR_DESC included, falls
        // to the Boris icon.
        if (this.type == Type.STEROIDS_DESC) {
            iconImg = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.PREMIUMINFO_ICON_STEROIDS.getRegion());
        } else {
            iconImg = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.PREMIUMINFO_ICON_BORIS.getRegion());
        }
        // Fitting into 80% of the area leaves a 10% margin on each side; it must run before
        // setPosition, because the centering uses the size fitToBounds produces.
        ActorScaling.fitToBounds(iconImg, iconArea.getWidth() * 0.8f, iconArea.getHeight() * 0.8f);
        iconImg.setPosition((iconArea.getWidth() / 2.0f) - (iconImg.getWidth() / 2.0f), (iconArea.getHeight() / 2.0f) - (iconImg.getHeight() / 2.0f));
        iconArea.addActor(iconImg);
        com.badlogic.gdx.scenes.scene2d.ui.Image parch = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.BAR_PERGAMENT.getRegion());
        // The divider is 1% of the width, placed at the 43% mark.
        parch.setSize(content.getWidth() * 0.01f, content.getHeight());
        parch.setPosition(content.getWidth() * 0.43f, 0.0f);
        content.addActor(parch);
        Table bkg = new Table();
        // Split along width: icon 0–0.41, divider 0.43–0.44, text 1−0.54 = 0.46 to 1.0. This leaves
        // a 0.02 gap on each side of the divider.
        bkg.setSize(content.getWidth() * 0.54f, content.getHeight());
        bkg.setPosition(content.getWidth() - bkg.getWidth(), 0.0f);
        content.addActor(bkg);
        ShadowLabel labelDescription;
        Table container;
        // Each case returns after adding its labels; any type without a case reaches default and
        // adds nothing to the text panel.
        switch (this.type) {
            case BORIS_DESC:
                // Color(int) reads a packed RGBA8888 value; the same packed color is used for
                // titles here and is registered as "pergament" below.
                ShadowLabel labelName = new ShadowLabel(KeySet.HANDLER_SPECIAL2_NAME.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)));
                labelName.setSize(bkg.getWidth() * 0.9f, bkg.getHeight() * 0.25f);
                labelName.setPosition(0.0f, bkg.getHeight() - labelName.getHeight());
                // In libGDX Align, 8 is left, 1 is center, and 10 is left|top (8 | 2).
                labelName.setAlignment(8);
                labelName.fitTextInBounds(2.0f, false, true);
                labelName.setOutlineEnabled(false);
                bkg.addActor(labelName);
                // Colors is a process-wide static map; checking for null before putting keeps any
                // value already registered and avoids re-adding it on every rebuild.
                if (com.badlogic.gdx.graphics.Colors.get("orange") == null) {
                    com.badlogic.gdx.graphics.Colors.put("orange", com.badlogic.gdx.graphics.Color.ORANGE);
                }
                if (com.badlogic.gdx.graphics.Colors.get("pergament") == null) {
                    com.badlogic.gdx.graphics.Colors.put("pergament", new com.badlogic.gdx.graphics.Color(1296315135));
                }
                // formatArgs fills the translated text's placeholders with the fixed values 50 and
                // 150.
                labelDescription = new ShadowLabel(KeySet.HANDLER_SPECIAL2_DESCRIPTION_1.formatArgs(50, 150), FontAsset.ROUNDS.createDefaultStyle(), false);
                labelDescription.setSize(bkg.getWidth(), bkg.getHeight() * 0.35f);
                // With height h, this label is 0.35h tall and centered on 0.6h, so it spans 0.425h
                // to 0.775h, just under the title's band of 0.75h to h.
                labelDescription.setPosition(0.0f, (bkg.getHeight() * 0.6f) - (labelDescription.getHeight() * 0.5f));
                labelDescription.setAlignment(10);
                labelDescription.fitTextInBounds(1.25f, true, true);
                // The flag is set on the font's data, so color tags in the translated text resolve
                // against the names registered above.
                labelDescription.getStyle().font.getData().markupEnabled = true;
                bkg.addActor(labelDescription);
                ShadowLabel labelDescription2 = new ShadowLabel(KeySet.HANDLER_SPECIAL2_DESCRIPTION_2.formatArgs(50, 150), FontAsset.ROUNDS.createDefaultStyle());
                labelDescription2.setSize(bkg.getWidth(), bkg.getHeight() * 0.35f);
                // This is placed relative to the first label's y, so the first label must be
                // positioned before this line runs.
                labelDescription2.setPosition(0.0f, labelDescription.getY() - (labelDescription2.getHeight() * 1.075f));
                // Traced with height h: y = 0.425h - 0.35h * 1.075 = 0.04875h, so the second block
                // sits near the bottom of the panel.
                labelDescription2.setAlignment(10);
                labelDescription2.fitTextInBounds(1.25f, true, true);
                labelDescription2.getStyle().font.getData().markupEnabled = true;
                bkg.addActor(labelDescription2);
                return;
            case BORIS_GIVE:
                container = new Table();
                // The container is 60% of the panel's width and 70% of its height, centered; its
                // children split it into a top 20% band, a middle 60% band and a bottom 20% band.
                container.setSize(bkg.getWidth() * 0.6f, bkg.getHeight() * 0.7f);
                container.setPosition((bkg.getWidth() / 2.0f) - (container.getWidth() / 2.0f), (bkg.getHeight() / 2.0f) - (container.getHeight() / 2.0f));
                bkg.addActor(container);
                ShadowLabel labelInfo = new ShadowLabel(KeySet.BORIS_GIVE_ONE.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)));
                labelInfo.setSize(container.getWidth(), container.getHeight() * 0.2f);
                labelInfo.setPosition(0.0f, container.getHeight() - labelInfo.getHeight());
                labelInfo.setAlignment(1);
                labelInfo.fitTextInBounds(1.0f, false, true);
                labelInfo.setOutlineEnabled(false);
                container.addActor(labelInfo);
                com.badlogic.gdx.scenes.scene2d.ui.Image iconDiamond = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CRAFT_ICON_DIAMOND.getRegion());
                ActorScaling.fitToBounds(iconDiamond, container.getWidth() / 2.0f, container.getHeight() * 0.6f);
                // The diamond is centered on the container's 25% mark, and the amount label below
                // is placed around the 75% mark.
                iconDiamond.setPosition((container.getWidth() * 0.25f) - (iconDiamond.getWidth() / 2.0f), (container.getHeight() / 2.0f) - (iconDiamond.getHeight() / 2.0f));
                container.addActor(iconDiamond);
                // String concatenation turns the int into its decimal text; for example, 5 becomes
                // "5".
                ShadowLabel labelAmount = new ShadowLabel("" + PremiumInfo.this.amount, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)));
                labelAmount.setSize(container.getWidth() / 2.0f, container.getHeight() * 0.6f);
                // The offsets subtract half of the diamond's size, not the label's own, so the
                // label's origin mirrors the diamond's offsets on the other half.
                labelAmount.setPosition((container.getWidth() * 0.75f) - (iconDiamond.getWidth() / 2.0f), (container.getHeight() / 2.0f) - (iconDiamond.getHeight() / 2.0f));
                labelAmount.setAlignment(1);
                labelAmount.fitTextScaled(2.0f);
                labelAmount.setOutlineEnabled(false);
                container.addActor(labelAmount);
                ShadowLabel labelInfo2 = new ShadowLabel(KeySet.BORIS_GIVE_TWO.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)));
                labelInfo2.setSize(container.getWidth(), container.getHeight() * 0.2f);
                labelInfo2.setPosition(0.0f, 0.0f);
                labelInfo2.setAlignment(1);
                // The second info line fills the bottom 20% band starting at y = 0.
                labelInfo2.fitTextWrapped(1.0f, false);
                labelInfo2.setOutlineEnabled(false);
                container.addActor(labelInfo2);
                return;
            case BORIS_RAN:
                labelDescription = new ShadowLabel(KeySet.BORIS_RUN.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)));
                // A single label covers 90% of the panel's height; centering gives y = 0.5h -
                // 0.45h = 0.05h, leaving 5% above and below.
                labelDescription.setSize(bkg.getWidth(), bkg.getHeight() * 0.9f);
                labelDescription.setPosition(0.0f, (bkg.getHeight() / 2.0f) - (labelDescription.getHeight() / 2.0f));
                labelDescription.setAlignment(1);
                labelDescription.fitTextScaled(1.0f);
                labelDescription.setOutlineEnabled(false);
                bkg.addActor(labelDescription);
                return;
            case STEROIDS_DESC:
                ShadowLabel labelName2 = new ShadowLabel(KeySet.HANDLER_SPECIAL1_NAME.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)));
                labelName2.setSize(bkg.getWidth() * 0.9f, bkg.getHeight() * 0.25f);
                labelName2.setPosition(0.0f, bkg.getHeight() - labelName2.getHeight());
                labelName2.setAlignment(8);
                labelName2.fitTextWrapped(2.0f, false);
                labelName2.setOutlineEnabled(false);
                bkg.addActor(labelName2);
                // "royal" maps to the stock orange, while "perg_light" is built from its own
                // packed RGBA8888 int.
                if (com.badlogic.gdx.graphics.Colors.get("royal") == null) {
                    com.badlogic.gdx.graphics.Colors.put("royal", com.badlogic.gdx.graphics.Color.ORANGE);
                }
                if (com.badlogic.gdx.graphics.Colors.get("pergament") == null) {
                    com.badlogic.gdx.graphics.Colors.put("pergament", new com.badlogic.gdx.graphics.Color(1296315135));
                }
                if (com.badlogic.gdx.graphics.Colors.get("perg_light") == null) {
                    com.badlogic.gdx.graphics.Colors.put("perg_light", new com.badlogic.gdx.graphics.Color(-1433048065));
                }
                // format fills the description's placeholder with 200.
                ShadowLabel labelDescription3 = new ShadowLabel(KeySet.HANDLER_SPECIAL1_DESCRIPTION.format(200), FontAsset.ROUNDS.createDefaultStyle());
                // The description fills the bottom 70% from y = 0, and the title holds the top
                // 25%, which leaves a 5% gap between them.
                labelDescription3.setSize(bkg.getWidth(), bkg.getHeight() * 0.7f);
                labelDescription3.setPosition(0.0f, 0.0f);
                labelDescription3.setAlignment(10);
                labelDescription3.fitTextWrapped(1.25f, true);
                labelDescription3.getStyle().font.getData().markupEnabled = true;
                bkg.addActor(labelDescription3);
                return;
            default:
                break;
        }
    }

    /**
     * Only the first four constants have a text layout in buildContent; AVATAR_DESC reaches the
     * switch's default.
     */
    public enum Type {
        BORIS_DESC,
        BORIS_GIVE,
        BORIS_RAN,
        STEROIDS_DESC,
        AVATAR_DESC
    }
}
