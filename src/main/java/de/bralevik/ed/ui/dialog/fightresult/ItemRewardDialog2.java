package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.item.ItemDefinition;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;

/**
 * Reward dialog for a single item and its count, with the item's name as caption.
 */
public final class ItemRewardDialog2 extends RewardDialog {

    private ItemDefinition item;
    private int count;


    /**
     * Without a title, this uses the crafted-item text.
     */
    public ItemRewardDialog2(Runnable onCloseCallback, ItemDefinition item, int count) {
        this(onCloseCallback, item, count, KeySet.NEW_ITEM_DIALOG_TITLE_CRAFTED.translate());
    }

    public ItemRewardDialog2(Runnable onCloseCallback, ItemDefinition item, int count, String title) {
        super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);

        this.onCloseCallback = onCloseCallback;
        this.item = item;
        this.count = count;
        this.title = title;
        // The item is dereferenced here, so a null item throws at construction.
        this.caption = this.item.getName();
        this.rayOneColor = new Color(0x04B404FF);
        this.rayTwoColor = new Color(0x04B404FF);
        this.rayThreeColor = new Color(0x04B404FF);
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
        Image parchment = new Image(AtlasRegionAsset.REWARDDIALOG_PERGAMENT.getRegion());
        ActorScaling.fitToBounds(parchment, this.footer.k_3, this.footer.l_2 * 0.5f);
        this.footer.b(parchment);

        // The count is shown as is, with no check. Count 3 reads " x 3", and 0 or negative values
        // appear unchanged.
        ShadowLabel amount = new ShadowLabel(" x " + this.count, FontAsset.ROUNDS.createDefaultStyle());
        // Unlike the portal and quest dialogs, this uses 0.4 of the parchment l_2, not 0.7.
        amount.c(parchment.k_3 * 0.85f, parchment.l_2 * 0.4f);
        amount.a(
                parchment.i_3 + parchment.k_3/2f - amount.k_3/2f,
                parchment.j_3 + parchment.l_2/2f - amount.l_2/2f
        );
        amount.c(1);
        amount.fitTextScaled(1.5f);
        this.footer.b(amount);


        Image itemFrame = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
        ActorScaling.fitToBounds(itemFrame, this.footer.k_3 * 0.625f, this.footer.l_2 * 0.625f );
        itemFrame.a(
                this.footer.k_3 / 2f - itemFrame.k_3 / 2f,
                this.footer.l_2 - itemFrame.l_2
        );
        this.footer.b(itemFrame);

        // The icon is the item's own, fitted to 0.8 by 0.9 of the frame after the frame itself was
        // fitted.
        Image icon = new Image(this.item.getIcon());
        ActorScaling.fitToBounds(icon, itemFrame.k_3 * 0.8f, itemFrame.l_2 * 0.9f);
        icon.a(
                itemFrame.i_3 + itemFrame.k_3 * 0.49f - icon.k_3 / 2f,
                itemFrame.j_3 + itemFrame.l_2/2f - icon.l_2/2f
        );
        this.footer.b(icon);

    }


}
