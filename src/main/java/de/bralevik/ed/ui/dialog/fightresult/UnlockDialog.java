/*
 * Shows an unlock reward: a texture under a locked slot, a headline above it and a caption in the
 * footer, using RewardDialog2's layout and animations. The constructor sets the texts, the tints
 * and a longer continue delay. fillContent creates the slot that onFadedOut unlocks once the entry
 * animation completes, and remove releases the texture.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.LockedCraftSlot;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;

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

        // Delays the continue label's tween to 2.5 instead of the default 1.
        this.entryScale = 2.5f;

        this.title = KeySet.UNLOCK_CONGRATZ.translate();
        this.subtitle = KeySet.UNLOCK_UNLOCKED.translate();

        rayOneTint = new Color(0x04B404FF);
        rayTwoTint = new Color(0x04B404FF);
        rayThreeTint = new Color(0x04B404FF);

        // The caption argument becomes the headline in the content area, and the title argument is
        // shown in the footer.
        this.headline = caption;
        this.caption = title;
        // emblem is created in fillContent, which buildContent runs before starting the entry
        // timeline whose callback calls this.
        this.onFadedOut = new Runnable() { @Override public void run() { emblem.unlock(); } };
        this.texture = texture;
    }

    private TextureAsset texture;
    @Override protected void fillFooter()
    {
        ShadowLabel tmpLabel = new ShadowLabel(this.caption, FontAsset.ROUNDS.createStyle(new Color(0xE3BF45FF)));
        tmpLabel.setSize(footer.getWidth(), footer.getHeight());
        tmpLabel.fitTextInBounds(1.25f, true, true);
        tmpLabel.setAlignment(1);
        footer.addActor(tmpLabel);
    }

    @Override
    protected void fillContent()
    {
        ShadowLabel txtTitle = new ShadowLabel(this.headline, FontAsset.ROUNDS.createStyle(new Color(0xE3BF45FF)));
        txtTitle.setSize(content.getWidth(), content.getHeight() * 0.2f);
        // The headline is centred on the content's top edge: for 500-high content the label is 100
        // high and spans y 450 to 550.
        txtTitle.setY(content.getHeight() - txtTitle.getHeight() / 2f);
        txtTitle.fitTextInBounds(1.5f, true, true);
        txtTitle.setAlignment(1);
        content.addActor(txtTitle);

        Image rewardImage = new Image(texture.getTexture());

        // The image may be fitted to 110% of the content, so it can extend past the content's
        // bounds.
        ActorScaling.fitToBounds(rewardImage, content.getWidth() * 1.1f, content.getHeight() * 1.1f);

        rewardImage.setPosition(
                content.getWidth() * 0.49f - rewardImage.getWidth() / 2f,
                content.getHeight() / 2f - rewardImage.getHeight() / 2f
        );
        content.addActor(rewardImage);

        emblem = new LockedCraftSlot();
        // The slot is 70% of the image and centred on it, and is added after it, so it draws on
        // top.
        emblem.setSize(rewardImage.getWidth() * 0.7f, rewardImage.getHeight() * 0.7f);

        emblem.setPosition(
                rewardImage.getX() + rewardImage.getWidth() / 2f - emblem.getWidth() / 2f,
                rewardImage.getY() + rewardImage.getHeight() / 2f - emblem.getHeight() / 2f
        );

        content.addActor(emblem);
    }

    @Override
    public boolean remove()
    {
        // hide's final callback calls remove, so the texture is released when the exit timeline
        // ends.
        boolean retVal = super.remove();

        // The texture is released whatever super.remove() returned.
        texture.release();

        return retVal;
    }
}
