package de.bralevik.ed.guildbuff2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;

/**
 * Header showing three guild currencies side by side. Each value is read from GuildManager once,
 * when setSize runs.
 */
public final class GuildCurrencyHeader extends Table
{
    private ShadowLabel ressLabel;
    private ShadowLabel diamondsLabel;
    private ShadowLabel moonstoneLabel;

    @Override
    public final void setSize(float width, float height)
    {
        // super.setSize runs before anything below reads this header's width or height.
        super.setSize(width, height);
        setBackground(new TextureRegionDrawable(AtlasRegionAsset.CELL_HEADER.getRegion()));

        //=================== RESSOURCEN ===================
        //Group
        Table ressGroup = new Table();
        ressGroup.setSize(getWidth() * 0.2F, getHeight());
        addActor(ressGroup);

        //Icon
        Image ressIcon = new Image(AtlasRegionAsset.ICON_RESS.getRegion());
        // The icon gets 1.05 of the group's height, slightly more than the group itself.
        ActorScaling.fitToWidth(ressIcon, ressGroup.getHeight() * 1.05F);
        ressGroup.addActor(ressIcon);

        //Label
        ressLabel = new ShadowLabel(NumberFormatter.format(GuildManager.getRess()), FontAsset.ROUNDS.createDefaultStyle());
        // The factor 1.1 on the icon's width appears here, in the next line and in the group fit, so
        // all three must change together. This setSize must come before the next line, because the
        // offset there reads ressLabel.height. For example, group height 100 gives label 90 and offset
        // 50 − 45 = 5.
        ressLabel.setSize(ressGroup.getWidth() - ressIcon.getWidth() * 1.1F, ressGroup.getHeight() * 0.9F);
        ressLabel.setPosition(ressIcon.getWidth() * 1.1F, ressGroup.getHeight() / 2F - ressLabel.getHeight() / 2F);
        ressLabel.setAlignment(8);
        ressLabel.fitTextInBounds(1.25F, true, true);
        ressGroup.addActor(ressLabel);

        //Fit width to icon and label
        ressGroup.setWidth(ressIcon.getWidth() * 1.1F + ressLabel.getPrefWidth());
        //Set position manually @todo
        ressGroup.setPosition(getWidth() * 0.25F - ressGroup.getWidth() / 2, 0F);


        //=================== DIAMONDS ===================
        //Group
        Table diamondsGroup = new Table();
        // Same layout as the block above. Only the asset, the getter and the 0.5 anchor differ, so
        // layout changes must be repeated in all three blocks.
        diamondsGroup.setSize(getWidth() * 0.2F, getHeight());
        addActor(diamondsGroup);

        //Icon
        Image diamondsIcon = new Image(AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion());
        ActorScaling.fitToWidth(diamondsIcon, diamondsGroup.getHeight() * 1.05F);
        diamondsGroup.addActor(diamondsIcon);

        //Label
        diamondsLabel = new ShadowLabel(NumberFormatter.format(GuildManager.getGuildDiamonds()), FontAsset.ROUNDS.createDefaultStyle());
        diamondsLabel.setSize(diamondsGroup.getWidth() - diamondsIcon.getWidth() * 1.1F, diamondsGroup.getHeight() * 0.9F);
        diamondsLabel.setPosition(diamondsIcon.getWidth() * 1.1F, diamondsGroup.getHeight() / 2F - diamondsLabel.getHeight() / 2F);
        diamondsLabel.setAlignment(8);
        diamondsLabel.fitTextInBounds(1.25F, true, true);
        diamondsGroup.addActor(diamondsLabel);

        //Fit width to icon and label
        diamondsGroup.setWidth(diamondsIcon.getWidth() * 1.1F + diamondsLabel.getPrefWidth());
        //Set position manually @todo
        diamondsGroup.setPosition(getWidth() * 0.5F - diamondsGroup.getWidth() / 2, 0F);


        //=================== MOONSTONE ===================
        //Group
        Table moonstoneGroup = new Table();
        // Third copy of the layout, anchored at 0.75 of width.
        moonstoneGroup.setSize(getWidth() * 0.2F, getHeight());
        addActor(moonstoneGroup);

        //Icon
        Image moonstoneIcon = new Image(AtlasRegionAsset.ICON_MOONSTONE.getRegion());
        ActorScaling.fitToWidth(moonstoneIcon, moonstoneGroup.getHeight() * 1.05F);
        moonstoneGroup.addActor(moonstoneIcon);

        //Label
        moonstoneLabel = new ShadowLabel(NumberFormatter.format(GuildManager.getMoonstones()), FontAsset.ROUNDS.createDefaultStyle());
        moonstoneLabel.setSize(moonstoneGroup.getWidth() - moonstoneIcon.getWidth() * 1.1F, moonstoneGroup.getHeight() * 0.9F);
        moonstoneLabel.setPosition(moonstoneIcon.getWidth() * 1.1F, moonstoneGroup.getHeight() / 2F - moonstoneLabel.getHeight() / 2F);
        moonstoneLabel.setAlignment(8);
        moonstoneLabel.fitTextInBounds(1.25F, true, true);
        moonstoneGroup.addActor(moonstoneLabel);

        //Fit width to icon and label
        moonstoneGroup.setWidth(moonstoneIcon.getWidth() * 1.1F + moonstoneLabel.getPrefWidth());
        //Set position manually @todo
        moonstoneGroup.setPosition(getWidth() * 0.75F - moonstoneGroup.getWidth() / 2, 0F);
    }
}
