/*
 * Fills the RewardDialog hooks for a finished guild portal. The constructor sets the close
 * callback, the translated title and caption and three matching ray colours. The add methods then
 * place a crown at the top and, at the bottom, a parchment with the solved count beneath a framed
 * quest icon, leaving the middle empty.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.BuildingLevelStats;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;

/**
 * Reward dialog shown when a guild portal is done. Its footer reads the solved count from
 * GuildPortalManager each time it is built.
 */
public final class GuildPortalDialog extends RewardDialog {


    /**
     * The portal record looked up through GuildPortalManager when the dialog is created.
     */
    private BuildingLevelStats gameData;


    public GuildPortalDialog(Runnable onCloseCallback) {
        super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);

        // Stored in the inherited field; this class never calls it itself.
        this.onCloseCallback = onCloseCallback;
        this.gameData = GuildPortalManager.findPortalById();

        // Both texts are translated once here, so they stay in the language that was active when
        // the dialog was created.
        this.title = KeySet.PORTAL_DONE_DONE.translate();
        this.caption = KeySet.GUILDPORTAL_TITLE.translate();
        // All three rays use the same packed RGBA colour, with full alpha.
        this.rayOneColor = new Color(0xFDA803FF);
        this.rayTwoColor = new Color(0xFDA803FF);
        this.rayThreeColor = new Color(0xFDA803FF);
    }


    @Override
    protected final void addTopContent() {
        // The crown offset is half the content width minus half the crown's. A content of 400 and a
        // crown of 100 give 150. The second value puts the crown's far edge at 0.9 of the content
        // height.
        Image crown = new Image(AtlasRegionAsset.REWARDDIALOG_SILVER_CROWN.getRegion());
        ActorScaling.fitToBounds(crown, this.content.getWidth(), this.content.getHeight());
        crown.setPosition(
                this.content.getWidth() / 2f - crown.getWidth() / 2f,
                this.content.getHeight() * 0.9f - crown.getHeight()
        );
        this.content.addActor(crown);
    }

    /**
     * Nothing goes in the middle section.
     */
    @Override
    protected final void addMiddleContent() {
    }

    @Override
    protected final void addBottomContent() {
        // Every offset below reads fields of an image that fitToBounds has already resized. Each
        // fit must therefore run before the positioning that uses it.
        Image parchment = new Image(AtlasRegionAsset.REWARDDIALOG_PERGAMENT.getRegion());
        // The parchment fills the footer width and at most half its height, and stays at the
        // footer's origin in the bottom-left corner.
        ActorScaling.fitToBounds(parchment, this.footer.getWidth(), this.footer.getHeight() * 0.5f);
        this.footer.addActor(parchment);

        ShadowLabel amount = new ShadowLabel(
                KeySet.PORTAL_DONE_FLOOR.format(Integer.valueOf(GuildPortalManager.getPortalSolvedCount())),
                FontAsset.ROUNDS.createStyle(new Color(0x3D322DFF))
        );
        // Drawn without an outline on the parchment.
        amount.setOutlineEnabled(false);
        amount.setSize(parchment.getWidth() * 0.85f, parchment.getHeight() * 0.7f);
        // This centres the text on the parchment rather than on the footer, so it follows wherever
        // the parchment sits.
        amount.setPosition(
                parchment.getX() + parchment.getWidth()/2f - amount.getWidth()/2f,
                parchment.getY() + parchment.getHeight()/2f - amount.getHeight()/2f
        );
        amount.setAlignment(1);
        amount.fitTextInBounds(1f, true, true);
        this.footer.addActor(amount);


        Image itemFrame = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
        // The frame fits within 0.625 of the footer in each direction, centred horizontally and
        // flush with the top. With a footer 200 tall and a frame filling its bound, the frame
        // spans 75 to 200 and so overlaps the parchment, which reaches up to 100.
        ActorScaling.fitToBounds(itemFrame, this.footer.getWidth() * 0.625f, this.footer.getHeight() * 0.625f );
        itemFrame.setPosition(
                this.footer.getWidth() / 2f - itemFrame.getWidth() / 2f,
                this.footer.getHeight() - itemFrame.getHeight()
        );
        // Added after the label, so where they overlap, the frame and icon draw over the parchment
        // and its text.
        this.footer.addActor(itemFrame);

        Image icon = new Image(AtlasRegionAsset.QUEST_ELEMENTS.getRegion());
        ActorScaling.fitToBounds(icon, itemFrame.getWidth() * 0.8f, itemFrame.getHeight() * 0.9f);
        // The icon uses 0.49 of the frame width instead of half. A frame at 100 with width 200 and an
        // icon width of 80 gives 158.
        icon.setPosition(
                itemFrame.getX() + itemFrame.getWidth() * 0.49f - icon.getWidth() / 2f,
                itemFrame.getY() + itemFrame.getHeight()/2f - icon.getHeight()/2f
        );
        this.footer.addActor(icon);
    }


}
