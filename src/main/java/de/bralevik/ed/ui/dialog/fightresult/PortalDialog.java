/*
 * Builds the reward dialog for a finished portal dungeon. The constructor takes the title from a
 * fixed key and the caption from the dungeon's header. addBottomContent draws the result. The
 * footer holds a parchment labelled with the reached floor, an item frame at the footer's top edge
 * and, inside that frame, an icon picked by the dungeon type. addMiddleContent adds no entries for
 * this dialog.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.portal.PortalDungeon;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;

public final class PortalDialog extends RewardDialog {

    /**
     * Read for the caption, for the floor number in its level field and for the type that picks
     * the icon.
     */
    private PortalDungeon source;


    public PortalDialog(PortalDungeon source, Runnable onCloseCallback) {
        super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);

        this.source = source;
        this.onCloseCallback = onCloseCallback;
        this.title = KeySet.PORTAL_DONE_DONE.translate();
        this.caption = this.source.getHeaderKey();
        this.rayOneColor = new Color(0xFDA803FF);
        this.rayTwoColor = new Color(0xFDA803FF);
        this.rayThreeColor = new Color(0xFDA803FF);
    }


    @Override
    protected final void addTopContent() {
        Image crown = new Image(AtlasRegionAsset.REWARDDIALOG_SILVER_CROWN.getRegion());
        ActorScaling.fitToBounds(crown, this.content.getWidth(), this.content.getHeight());
        crown.setPosition(
                this.content.getWidth() / 2f - crown.getWidth() / 2f,
                this.content.getHeight() * 0.9f - crown.getHeight()
        );
        this.content.addActor(crown);
    }

    @Override
    protected final void addMiddleContent() {
    }

    @Override
    protected final void addBottomContent() {
        TextureAtlas.AtlasRegion pergamentRegion = AtlasRegionAsset.REWARDDIALOG_PERGAMENT.getRegion();
        Image parchment = new Image(pergamentRegion);
        // The parchment is never positioned, so it stays at the footer origin in the lower half.
        // The frame added later is drawn over any part where the two overlap.
        ActorScaling.fitToBounds(parchment, this.footer.getWidth(), this.footer.getHeight() * 0.5f);
        this.footer.addActor(parchment);

        ShadowLabel amount = new ShadowLabel(
                KeySet.PORTAL_DONE_FLOOR.format(Integer.valueOf(this.source.level)),
                FontAsset.ROUNDS.createStyle(new Color(0x3D322DFF))
        );
        amount.setOutlineEnabled(false);
        // The label takes 85% by 70% of the parchment and is centred on it. A 400 by 150 parchment
        // gives a 340 by 105 box at (30, 22.5).
        amount.setSize(parchment.getWidth() * 0.85f, parchment.getHeight() * 0.7f);
        amount.setPosition(
                parchment.getX() + parchment.getWidth()/2f - amount.getWidth()/2f,
                parchment.getY() + parchment.getHeight()/2f - amount.getHeight()/2f
        );
        // Alignment 1 is libGDX's centre value, so the text is centred within the label's box.
        amount.setAlignment(1);
        amount.fitTextInBounds(1f, true, true);
        this.footer.addActor(amount);

        TextureAtlas.AtlasRegion frame = AtlasRegionAsset.CONTAINER_ITEM.getRegion();
        Image filledImage = new Image(frame);
        // At 62.5% of the footer in both directions, the frame tops the footer, while the
        // parchment below takes at most half its height.
        ActorScaling.fitToBounds(filledImage, this.footer.getWidth() * 0.625f, this.footer.getHeight() * 0.625f );
        filledImage.setPosition(
                this.footer.getWidth() / 2f - filledImage.getWidth() / 2f,
                this.footer.getHeight() - filledImage.getHeight()
        );
        this.footer.addActor(filledImage);

        TextureAtlas.AtlasRegion resReg;
        // XP shows the wisdom icon and RESOURCES shows the elements icon. TREASURE and any other
        // type show the specials icon.
        switch (this.source.type) {
            case XP:
                resReg = AtlasRegionAsset.QUEST_WISDOM.getRegion();
                break;
            case RESOURCES:
                resReg = AtlasRegionAsset.QUEST_ELEMENTS.getRegion();
                break;
            case TREASURE:
                resReg = AtlasRegionAsset.QUEST_SPECIALS.getRegion();
                break;
            default:
                resReg = AtlasRegionAsset.QUEST_SPECIALS.getRegion();
                break;
        }

        Image resource = new Image(resReg);
        // The icon may take up to 80% of the frame's width and 90% of its height, and it is
        // centred vertically in the frame.
        ActorScaling.fitToBounds(resource, filledImage.getWidth() * 0.8f, filledImage.getHeight() * 0.9f);
        // A frame at 100 with width 200 and an icon of 80 gives 100 + 98 - 40 = 158, so the icon
        // sits slightly left of centre.
        resource.setPosition(
                filledImage.getX() + filledImage.getWidth() * 0.49f - resource.getWidth() / 2f,
                filledImage.getY() + filledImage.getHeight()/2f - resource.getHeight()/2f
        );
        this.footer.addActor(resource);
    }


}
