/*
 * Builds a reward dialog that shows an icon behind a locked slot and unlocks the slot when the
 * dialog's finish callback runs. Each public constructor first runs the shared private
 * constructor, which sets the delay, the translated headings, the ray colours, the two texts and
 * the callback, and then stores one icon source. The overridden hooks fill the badge, the footer
 * and the bottom bar that the base class provides. addBottomContent picks the icon and creates
 * itemFrame, which the callback later unlocks, so that hook must run before the callback does.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.LockedCraftSlot;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;

public final class ItemRewardDialog extends RewardDialog
{

    //--------------------------------------------------------------------------
    //-------------------------------------------------- Fields
    //--------------------------------------------------------------------------
    private LockedCraftSlot itemFrame;
    private EquipItem item;

    private TextureRegion region;
    private AtlasRegionAsset iconAsset;
    /**
     * Each public constructor sets one of these sources; addBottomContent reads them in the order
     * iconAsset, blueprint, item, region and uses the first that is non-null.
     */
    private ItemData.Blueprints blueprint;

    /**
     * Text drawn on the parchment in the footer, kept apart from the inherited title, which holds
     * the translated congratulation heading.
     */
    private String title2;
    private String subtitle;

    //--------------------------------------------------------------------------
    //-------------------------------------------------- Functions
    //--------------------------------------------------------------------------

    private ItemRewardDialog(final String title, String subtitle)
    {
        super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);

        // Inherited timing value; all three public constructors get 2.5 from here.
        this.delay = 2.5f;

        this.title = KeySet.UNLOCK_CONGRATZ.translate();
        this.caption = KeySet.UNLOCK_UNLOCKED.translate();

        // All three rays get the same colour, built from one RGBA8888 value.
        rayOneColor = new Color(0x04B404FF);
        rayTwoColor = new Color(0x04B404FF);
        rayThreeColor = new Color(0x04B404FF);

        this.title2 = title;
        this.subtitle = subtitle;

        // itemFrame is only created in addBottomContent, so this callback relies on the base class
        // building the content before it runs the finish callback.
        this.onFinishCallback = new Runnable()
        {
            @Override
            public void run()
            {
                itemFrame.unlock();
            }
        };
    }

    /**
     * The atlas region passed here wins over every other icon source in addBottomContent.
     */
    public ItemRewardDialog(AtlasRegionAsset icon, String title, String subtitle)
    {
        this(title, subtitle);

        this.iconAsset = icon;
    }

    public ItemRewardDialog(ItemData.Blueprints blueprint, String title, String subtitle)
    {
        this(title, subtitle);

        this.blueprint = blueprint;
    }

    public ItemRewardDialog(TextureRegion region, String title, String subtitle)
    {
        this(title, subtitle);

        this.region = region;
    }

    @Override
    protected void addTopContent()
    {
        // The crown is fitted into the badge, centred horizontally, with its top edge at 90% of
        // the badge height; for a 200-high badge and an 80-high crown, y = 180 - 80 = 100.
        Image silverCrown = new Image(AtlasRegionAsset.REWARDDIALOG_SILVER_CROWN.getRegion());

        ActorScaling.fitToBounds(silverCrown, badge.getWidth(), badge.getHeight());

        silverCrown.setPosition(
                badge.getWidth() / 2f - silverCrown.getWidth() / 2f,
                badge.getHeight() * 0.9f - silverCrown.getHeight());

        badge.addActor(silverCrown);
    }

    @Override
    protected void addBottomContent()
    {
        Image pergament = new Image(AtlasRegionAsset.REWARDDIALOG_PERGAMENT.getRegion());

        // The parchment may take the full footer width but only half its height, and keeps the
        // position it was created with.
        ActorScaling.fitToBounds(pergament, footer.getWidth(), footer.getHeight() * 0.5f);

        footer.addActor(pergament);

        ShadowLabel txtTitle = new ShadowLabel(this.title2, FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)), false);
        // The title box is 85% of the parchment's width and half its height, centred on the
        // parchment; alignment 1 centres the text and fitTextInBounds sizes it to that box.
        txtTitle.setSize(pergament.getWidth() * 0.85f, pergament.getHeight() * 0.5f);

        txtTitle.setPosition(
                pergament.getX() + pergament.getWidth() / 2f - txtTitle.getWidth() / 2f,
                pergament.getY() + pergament.getHeight() / 2f - txtTitle.getHeight() / 2f);

        txtTitle.setAlignment(1);
        txtTitle.fitTextInBounds(1.5f, true, true);
        footer.addActor(txtTitle);


        Image iconContainer = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());

        // Unlike the crown, the container is stretched to 85% by 60% of the footer rather than
        // fitted, and its top edge sits at 97.5% of the footer height.
        iconContainer.setSize(footer.getWidth() * 0.85f, footer.getHeight() * 0.6f);

        iconContainer.setPosition(
                footer.getWidth() / 2f - iconContainer.getWidth() / 2f,
                footer.getHeight() * 0.975f - iconContainer.getHeight());

        footer.addActor(iconContainer);

        TextureRegion tmpRegion;
        // When none of the four sources is set, the reward image is built from a null region.
        if (this.iconAsset != null) {
            tmpRegion = this.iconAsset.getRegion();
        } else if (blueprint != null) {
            tmpRegion = blueprint.getIcon();
        } else if (item != null) {
            tmpRegion = item.template.getIcon();
        } else if (region != null) {
            tmpRegion = region;
        } else {
           tmpRegion = null;
        }

        Image reward = new Image(tmpRegion);
        // The icon fits inside 80% by 70% of the container and is centred vertically, but
        // horizontally at 49% of its width, slightly left of the middle.
        ActorScaling.fitToBounds(reward, iconContainer.getWidth() * 0.8f, iconContainer.getHeight() * 0.7f);

        reward.setPosition(
                iconContainer.getX() + iconContainer.getWidth() * 0.49f - reward.getWidth() / 2f,
                iconContainer.getY() + iconContainer.getHeight() / 2f - reward.getHeight() / 2f);
        footer.addActor(reward);

        // The slot gets the icon's exact size and centre, and is added after it, so it draws on
        // top of the icon.
        itemFrame = new LockedCraftSlot();
        itemFrame.setSize(reward.getWidth(), reward.getHeight());
        itemFrame.setPosition(
                reward.getX() + reward.getWidth() / 2f - itemFrame.getWidth() / 2f,
                reward.getY() + reward.getHeight() / 2f - itemFrame.getHeight() / 2f);

        footer.addActor(itemFrame);
    }

    @Override
    protected void addMiddleContent()
    {
        ShadowLabel tmpLabel = new ShadowLabel(this.subtitle, FontAsset.ROUNDS.createStyle(new Color(0xE3BF45FF)));
        // The subtitle label takes the whole inherited bottom bar as its box, so its text is
        // fitted to that bar's size.
        tmpLabel.setSize(bottomBar.getWidth(), bottomBar.getHeight());
        tmpLabel.fitTextInBounds(1.25f, true, true);
        tmpLabel.setAlignment(1);
        bottomBar.addActor(tmpLabel);
    }
}
