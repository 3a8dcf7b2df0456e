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

/**
 * Reward dialog for a finished portal dungeon, showing its level and a type icon.
 */
public final class PortalDialog extends RewardDialog {

    private PortalDungeon source;


    public PortalDialog(PortalDungeon source, Runnable onCloseCallback) {
        super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);

        this.source = source;
        this.onCloseCallback = onCloseCallback;
        this.title = KeySet.PORTAL_DONE_DONE.translate();
        // The header key is used as returned, with no translate call, unlike the title.
        this.caption = this.source.getHeaderKey();
        this.rayOneColor = new Color(0xFDA803FF);
        this.rayTwoColor = new Color(0xFDA803FF);
        this.rayThreeColor = new Color(0xFDA803FF);
    }


    @Override
    protected final void addTopContent() {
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
        TextureAtlas.AtlasRegion pergamentRegion = AtlasRegionAsset.REWARDDIALOG_PERGAMENT.getRegion();
        Image parchment = new Image(pergamentRegion);
        ActorScaling.fitToBounds(parchment, this.footer.k_3, this.footer.l_2 * 0.5f);
        this.footer.b(parchment);

        // This shows the dungeon's level, boxed for the format arguments.
        ShadowLabel amount = new ShadowLabel(
                KeySet.PORTAL_DONE_FLOOR.format(Integer.valueOf(this.source.level)),
                FontAsset.ROUNDS.createStyle(new Color(0x3D322DFF))
        );
        amount.e(false);
        amount.c(parchment.k_3 * 0.85f, parchment.l_2 * 0.7f);
        // This centres the text on the parchment, which must already be fitted and sized.
        amount.a(
                parchment.i_3 + parchment.k_3/2f - amount.k_3/2f,
                parchment.j_3 + parchment.l_2/2f - amount.l_2/2f
        );
        amount.c(1);
        amount.a(1f, true, true);
        this.footer.b(amount);

        TextureAtlas.AtlasRegion frame = AtlasRegionAsset.CONTAINER_ITEM.getRegion();
        Image filledImage = new Image(frame);
        ActorScaling.fitToBounds(filledImage, this.footer.k_3 * 0.625f, this.footer.l_2 * 0.625f );
        filledImage.a(
                this.footer.k_3 / 2f - filledImage.k_3 / 2f,
                this.footer.l_2 - filledImage.l_2
        );
        this.footer.b(filledImage);

        TextureAtlas.AtlasRegion resReg;
        // A null type throws here. TREASURE and any unlisted type both fall to the specials icon.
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
        ActorScaling.fitToBounds(resource, filledImage.k_3 * 0.8f, filledImage.l_2 * 0.9f);
        // A frame at 100 with k_3 200 and an icon of 80 gives 100 + 98 - 40 = 158, so the icon
        // sits slightly left of centre.
        resource.a(
                filledImage.i_3 + filledImage.k_3 * 0.49f - resource.k_3 / 2f,
                filledImage.j_3 + filledImage.l_2/2f - resource.l_2/2f
        );
        this.footer.b(resource);
    }


}
