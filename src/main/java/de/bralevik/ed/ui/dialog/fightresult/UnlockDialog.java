package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.LockedCraftSlot;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;

/**
 * Shows an unlocked texture under a lock emblem, which unlocks once the entry animation finishes.
 */
public final class UnlockDialog extends RewardDialog2
{

    //--------------------------------------------------------------------------
    //-------------------------------------------------- Fields
    //--------------------------------------------------------------------------
    private LockedCraftSlot emblem;
    private String headline;
    private String caption;

    //--------------------------------------------------------------------------
    //-------------------------------------------------- Functions
    //--------------------------------------------------------------------------

    public UnlockDialog(TextureAsset texture, String caption, String title)
    {
        super(ShowMode.OVERLAP_NO_FOLLOW);

        this.entryScale = 2.5f;

        this.title = KeySet.UNLOCK_CONGRATZ.translate();
        this.subtitle = KeySet.UNLOCK_UNLOCKED.translate();

        rayOneTint = new Color(0x04B404FF);
        rayTwoTint = new Color(0x04B404FF);
        rayThreeTint = new Color(0x04B404FF);

        // The caption argument becomes the headline in content, and the title argument is shown in
        // the footer.
        this.headline = caption;
        this.caption = title;
        // emblem is created in fillContent, which buildContent calls before starting the entry
        // sequence, so it is set when this runs.
        this.onFadedOut = new Runnable() { @Override public void run() { emblem.unlock(); } };
        this.texture = texture;
    }

    private TextureAsset texture;
    @Override protected void fillFooter()
    {
        ShadowLabel tmpLabel = new ShadowLabel(this.caption, FontAsset.ROUNDS.createStyle(new Color(0xE3BF45FF)));
        tmpLabel.c(footer.k_3, footer.l_2);
        tmpLabel.fitTextInBounds(1.25f, true, true);
        tmpLabel.c(1);
        footer.b(tmpLabel);
    }

    @Override
    protected void fillContent()
    {
        ShadowLabel txtTitle = new ShadowLabel(this.headline, FontAsset.ROUNDS.createStyle(new Color(0xE3BF45FF)));
        txtTitle.c(content.k_3, content.l_2 * 0.2f);
        txtTitle.d(content.l_2 - txtTitle.l_2 / 2f);
        txtTitle.fitTextInBounds(1.5f, true, true);
        txtTitle.c(1);
        content.b(txtTitle);

        Image rewardImage = new Image(texture.getTexture());

        // The image may exceed content by 10% on each axis.
        ActorScaling.fitToBounds(rewardImage, content.k_3 * 1.1f, content.l_2 * 1.1f);

        rewardImage.a(
                content.k_3 * 0.49f - rewardImage.k_3 / 2f,
                content.l_2 / 2f - rewardImage.l_2 / 2f
        );
        content.b(rewardImage);

        emblem = new LockedCraftSlot();
        emblem.c(rewardImage.k_3 * 0.7f, rewardImage.l_2 * 0.7f);

        emblem.a(
                rewardImage.i_3 + rewardImage.k_3 / 2f - emblem.k_3 / 2f,
                rewardImage.j_3 + rewardImage.l_2 / 2f - emblem.l_2 / 2f
        );

        content.b(emblem);
    }

    @Override
    public boolean M_()
    {
        boolean retVal = super.M_();

        // The texture is released whatever super.M_ returned.
        texture.release();

        return retVal;
    }
}
