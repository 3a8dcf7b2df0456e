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
public final class PortalDialog2 extends RewardDialog {


    private BuildingLevelStats gameData;


    public PortalDialog2(Runnable onCloseCallback) {
        super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);

        this.onCloseCallback = onCloseCallback;
        this.gameData = GuildPortalManager.findPortalById();

        this.title = KeySet.PORTAL_DONE_DONE.translate();
        this.caption = KeySet.GUILDPORTAL_TITLE.translate();
        // All three rays use the same packed RGBA colour, with full alpha.
        this.rayOneColor = new Color(0xFDA803FF);
        this.rayTwoColor = new Color(0xFDA803FF);
        this.rayThreeColor = new Color(0xFDA803FF);
    }


    @Override
    protected final void addTopContent() {
        // The crown offset is half the content k_3 minus half the crown's. A content of 400 and a
        // crown of 100 give 150. The second value puts the crown's far edge at 0.9 of the content
        // l_2.
        Image crown = new Image(AtlasRegionAsset.REWARDDIALOG_SILVER_CROWN.getRegion());
        ActorScaling.fitToBounds(crown, this.content.k_3, this.content.l_2);
        crown.a(
                this.content.k_3 / 2f - crown.k_3 / 2f,
                this.content.l_2 * 0.9f - crown.l_2
        );
        this.content.b(crown);
    }

    @Override
    protected final void addMiddleContent() {
    }

    @Override
    protected final void addBottomContent() {
        // Every offset below reads fields of an image that fitToBounds has already resized. Each
        // fit must therefore run before the positioning that uses it.
        Image parchment = new Image(AtlasRegionAsset.REWARDDIALOG_PERGAMENT.getRegion());
        ActorScaling.fitToBounds(parchment, this.footer.k_3, this.footer.l_2 * 0.5f);
        this.footer.b(parchment);

        ShadowLabel amount = new ShadowLabel(
                KeySet.PORTAL_DONE_FLOOR.format(Integer.valueOf(GuildPortalManager.getPortalSolvedCount())),
                FontAsset.ROUNDS.createStyle(new Color(0x3D322DFF))
        );
        amount.e(false);
        amount.c(parchment.k_3 * 0.85f, parchment.l_2 * 0.7f);
        // This centres the text on the parchment rather than on the footer, so it follows wherever
        // the parchment sits.
        amount.a(
                parchment.i_3 + parchment.k_3/2f - amount.k_3/2f,
                parchment.j_3 + parchment.l_2/2f - amount.l_2/2f
        );
        amount.c(1);
        amount.a(1f, true, true);
        this.footer.b(amount);


        Image itemFrame = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
        ActorScaling.fitToBounds(itemFrame, this.footer.k_3 * 0.625f, this.footer.l_2 * 0.625f );
        itemFrame.a(
                this.footer.k_3 / 2f - itemFrame.k_3 / 2f,
                this.footer.l_2 - itemFrame.l_2
        );
        this.footer.b(itemFrame);

        Image icon = new Image(AtlasRegionAsset.QUEST_ELEMENTS.getRegion());
        ActorScaling.fitToBounds(icon, itemFrame.k_3 * 0.8f, itemFrame.l_2 * 0.9f);
        // The icon uses 0.49 of the frame k_3 instead of half. A frame at 100 with k_3 200 and an
        // icon k_3 of 80 gives 158.
        icon.a(
                itemFrame.i_3 + itemFrame.k_3 * 0.49f - icon.k_3 / 2f,
                itemFrame.j_3 + itemFrame.l_2/2f - icon.l_2/2f
        );
        this.footer.b(icon);
    }


}
