package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.n;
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

/**
 * Shows one reward icon under a lock frame. The icon comes from whichever of icon, blueprint or
 * region the public constructor received.
 */
public final class ItemRewardDialog extends RewardDialog
{

    //--------------------------------------------------------------------------
    //-------------------------------------------------- Fields
    //--------------------------------------------------------------------------
    private LockedCraftSlot itemFrame;
    private EquipItem item;

    private n region;
    private AtlasRegionAsset iconAsset;
    private ItemData.Blueprints blueprint;

    private String title2;
    private String subtitle;

    //--------------------------------------------------------------------------
    //-------------------------------------------------- Functions
    //--------------------------------------------------------------------------

    private ItemRewardDialog(final String title, String subtitle)
    {
        // Shared by the public constructors, each of which then sets exactly one icon source.
        super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);

        this.delay = 2.5f;

        this.title = KeySet.UNLOCK_CONGRATZ.translate();
        this.caption = KeySet.UNLOCK_UNLOCKED.translate();

        rayOneColor = new Color(0x04B404FF);
        rayTwoColor = new Color(0x04B404FF);
        rayThreeColor = new Color(0x04B404FF);

        this.title2 = title;
        this.subtitle = subtitle;

        // itemFrame only exists once addBottomContent has run, so this callback must not run
        // before that.
        this.onFinishCallback = new Runnable()
        {
            @Override
            public void run()
            {
                itemFrame.unlock();
            }
        };
    }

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

    public ItemRewardDialog(n region, String title, String subtitle)
    {
        this(title, subtitle);

        this.region = region;
    }

    @Override
    protected void addTopContent()
    {
        Image silverCrown = new Image(AtlasRegionAsset.REWARDDIALOG_SILVER_CROWN.getRegion());

        ActorScaling.fitToBounds(silverCrown, badge.k_3, badge.l_2);

        // Centred horizontally, with its top at 90% of the badge height. A badge 200 high and a
        // crown 150 high give y = 30.
        silverCrown.a(
                badge.k_3 / 2f - silverCrown.k_3 / 2f,
                badge.l_2 * 0.9f - silverCrown.l_2);

        badge.b(silverCrown);
    }

    @Override
    protected void addBottomContent()
    {
        Image pergament = new Image(AtlasRegionAsset.REWARDDIALOG_PERGAMENT.getRegion());

        ActorScaling.fitToBounds(pergament, footer.k_3, footer.l_2 * 0.5f);

        footer.b(pergament);

        ShadowLabel txtTitle = new ShadowLabel(this.title2, FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)), false);
        txtTitle.c(pergament.k_3 * 0.85f, pergament.l_2 * 0.5f);

        // Centred on the pergament's own position and size, not on the footer.
        txtTitle.a(
                pergament.i_3 + pergament.k_3 / 2f - txtTitle.k_3 / 2f,
                pergament.j_3 + pergament.l_2 / 2f - txtTitle.l_2 / 2f);

        txtTitle.c(1);
        txtTitle.fitTextInBounds(1.5f, true, true);
        footer.b(txtTitle);


        Image iconContainer = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());

        iconContainer.c(footer.k_3 * 0.85f, footer.l_2 * 0.6f);

        // Top edge at 97.5% of the footer height. A footer 400 high gives a container 240 high at
        // y = 150.
        iconContainer.a(
                footer.k_3 / 2f - iconContainer.k_3 / 2f,
                footer.l_2 * 0.975f - iconContainer.l_2);

        footer.b(iconContainer);

        n tmpRegion;
        // The first non-null source wins. With none set, tmpRegion stays null.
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
        ActorScaling.fitToBounds(reward, iconContainer.k_3 * 0.8f, iconContainer.l_2 * 0.7f);

        // The horizontal centre sits at 49% of the container width, just left of its middle.
        reward.a(
                iconContainer.i_3 + iconContainer.k_3 * 0.49f - reward.k_3 / 2f,
                iconContainer.j_3 + iconContainer.l_2 / 2f - reward.l_2 / 2f);
        footer.b(reward);

        itemFrame = new LockedCraftSlot();
        // The frame takes the same size and centre as the reward image, so the lock covers exactly
        // that image.
        itemFrame.c(reward.k_3, reward.l_2);
        itemFrame.a(
                reward.i_3 + reward.k_3 / 2f - itemFrame.k_3 / 2f,
                reward.j_3 + reward.l_2 / 2f - itemFrame.l_2 / 2f);

        footer.b(itemFrame);
    }

    @Override
    protected void addMiddleContent()
    {
        ShadowLabel tmpLabel = new ShadowLabel(this.subtitle, FontAsset.ROUNDS.createStyle(new Color(0xE3BF45FF)));
        // The label spans the whole bottomBar, and fitTextInBounds then fits the text to that
        // size.
        tmpLabel.c(bottomBar.k_3, bottomBar.l_2);
        tmpLabel.fitTextInBounds(1.25f, true, true);
        tmpLabel.c(1);
        bottomBar.b(tmpLabel);
    }
}
