/*
 * Fills the RewardDialog hooks for one gained item. The constructor stores the item and count and
 * sets the title, the item's name as caption and three equal ray colours. The top section gets a
 * crown and the middle stays empty. The bottom shows the count on a parchment, with the item's own
 * icon in a frame above it.
 */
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
public final class ItemGainDialog extends RewardDialog {

    /**
     * Read only by the constructor and addBottomContent.
     */
    private ItemDefinition item;
    private int count;


    /**
     * Without a title, this uses the crafted-item text.
     */
    public ItemGainDialog(Runnable onCloseCallback, ItemDefinition item, int count) {
        // The default title is translated at construction, in the language active at that moment.
        this(onCloseCallback, item, count, KeySet.NEW_ITEM_DIALOG_TITLE_CRAFTED.translate());
    }

    public ItemGainDialog(Runnable onCloseCallback, ItemDefinition item, int count, String title) {
        super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);

        this.onCloseCallback = onCloseCallback;
        this.item = item;
        this.count = count;
        // A title passed by the caller replaces the crafted-item default.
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
        // The same placement as the portal dialog: full footer width, half its height, at the
        // footer's origin.
        Image parchment = new Image(AtlasRegionAsset.REWARDDIALOG_PERGAMENT.getRegion());
        ActorScaling.fitToBounds(parchment, this.footer.getWidth(), this.footer.getHeight() * 0.5f);
        this.footer.addActor(parchment);

        // The count is shown as is, with no check. Count 3 reads " x 3", and 0 or negative values
        // appear unchanged.
        ShadowLabel amount = new ShadowLabel(" x " + this.count, FontAsset.ROUNDS.createDefaultStyle());
        // Unlike the portal and quest dialogs, this uses 0.4 of the parchment height, not 0.7.
        amount.setSize(parchment.getWidth() * 0.85f, parchment.getHeight() * 0.4f);
        amount.setPosition(
                parchment.getX() + parchment.getWidth()/2f - amount.getWidth()/2f,
                parchment.getY() + parchment.getHeight()/2f - amount.getHeight()/2f
        );
        amount.setAlignment(1);
        amount.fitTextScaled(1.5f);
        this.footer.addActor(amount);


        Image itemFrame = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
        // With a footer 300 wide and 200 tall, the frame fits within 187.5 by 125, centred
        // horizontally and flush with the top.
        ActorScaling.fitToBounds(itemFrame, this.footer.getWidth() * 0.625f, this.footer.getHeight() * 0.625f );
        itemFrame.setPosition(
                this.footer.getWidth() / 2f - itemFrame.getWidth() / 2f,
                this.footer.getHeight() - itemFrame.getHeight()
        );
        this.footer.addActor(itemFrame);

        // The icon is the item's own, fitted to 0.8 by 0.9 of the frame after the frame itself was
        // fitted.
        Image icon = new Image(this.item.getIcon());
        ActorScaling.fitToBounds(icon, itemFrame.getWidth() * 0.8f, itemFrame.getHeight() * 0.9f);
        // Using 0.49 instead of 0.5 shifts the icon one hundredth of the frame width left of
        // centre.
        icon.setPosition(
                itemFrame.getX() + itemFrame.getWidth() * 0.49f - icon.getWidth() / 2f,
                itemFrame.getY() + itemFrame.getHeight()/2f - icon.getHeight()/2f
        );
        // Added last, so the icon draws above the frame.
        this.footer.addActor(icon);

    }


}
