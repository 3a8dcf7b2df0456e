package de.bralevik.ed.guildbuff2;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;

/**
 * Header showing three guild currencies side by side. Each value is read from GuildManager once,
 * when c runs.
 */
public final class GuildCurrencyHeader extends f
{
    private ShadowLabel ressLabel;
    private ShadowLabel diamondsLabel;
    private ShadowLabel moonstoneLabel;

    @Override
    public final void c(float width, float height)
    {
        // super.c runs before anything below reads this header's k_3 or l_2.
        super.c(width, height);
        a(new l(AtlasRegionAsset.CELL_HEADER.getRegion()));

        //=================== RESSOURCEN ===================
        //Group
        f ressGroup = new f();
        ressGroup.c(k_3 * 0.2F, l_2);
        b(ressGroup);

        //Icon
        b_2 ressIcon = new b_2(AtlasRegionAsset.ICON_RESS.getRegion());
        // The icon gets 1.05 of the group's l_2, slightly more than the group itself.
        ActorScaling.scaleToHeight(ressIcon, ressGroup.l_2 * 1.05F);
        ressGroup.b(ressIcon);

        //Label
        ressLabel = new ShadowLabel(NumberFormatter.format(GuildManager.getRess()), FontAsset.ROUNDS.createDefaultStyle());
        // The factor 1.1 on the icon's k_3 appears here, in the next line and in the group fit, so
        // all three must change together. This c must come before the next line, because the
        // offset there reads ressLabel.l_2. For example, group l_2 100 gives label 90 and offset
        // 50 − 45 = 5.
        ressLabel.c(ressGroup.k_3 - ressIcon.k_3 * 1.1F, ressGroup.l_2 * 0.9F);
        ressLabel.a(ressIcon.k_3 * 1.1F, ressGroup.l_2 / 2F - ressLabel.l_2 / 2F);
        ressLabel.c(8);
        ressLabel.autoScale(1.25F, true, true);
        ressGroup.b(ressLabel);

        //Fit width to icon and label
        ressGroup.e(ressIcon.k_3 * 1.1F + ressLabel.r_());
        //Set position manually @todo
        ressGroup.a(k_3 * 0.25F - ressGroup.k_3 / 2, 0F);


        //=================== DIAMONDS ===================
        //Group
        f diamondsGroup = new f();
        // Same layout as the block above. Only the asset, the getter and the 0.5 anchor differ, so
        // layout changes must be repeated in all three blocks.
        diamondsGroup.c(k_3 * 0.2F, l_2);
        b(diamondsGroup);

        //Icon
        b_2 diamondsIcon = new b_2(AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion());
        ActorScaling.scaleToHeight(diamondsIcon, diamondsGroup.l_2 * 1.05F);
        diamondsGroup.b(diamondsIcon);

        //Label
        diamondsLabel = new ShadowLabel(NumberFormatter.format(GuildManager.getGuildDiamonds()), FontAsset.ROUNDS.createDefaultStyle());
        diamondsLabel.c(diamondsGroup.k_3 - diamondsIcon.k_3 * 1.1F, diamondsGroup.l_2 * 0.9F);
        diamondsLabel.a(diamondsIcon.k_3 * 1.1F, diamondsGroup.l_2 / 2F - diamondsLabel.l_2 / 2F);
        diamondsLabel.c(8);
        diamondsLabel.autoScale(1.25F, true, true);
        diamondsGroup.b(diamondsLabel);

        //Fit width to icon and label
        diamondsGroup.e(diamondsIcon.k_3 * 1.1F + diamondsLabel.r_());
        //Set position manually @todo
        diamondsGroup.a(k_3 * 0.5F - diamondsGroup.k_3 / 2, 0F);


        //=================== MOONSTONE ===================
        //Group
        f moonstoneGroup = new f();
        // Third copy of the layout, anchored at 0.75 of k_3.
        moonstoneGroup.c(k_3 * 0.2F, l_2);
        b(moonstoneGroup);

        //Icon
        b_2 moonstoneIcon = new b_2(AtlasRegionAsset.ICON_MOONSTONE.getRegion());
        ActorScaling.scaleToHeight(moonstoneIcon, moonstoneGroup.l_2 * 1.05F);
        moonstoneGroup.b(moonstoneIcon);

        //Label
        moonstoneLabel = new ShadowLabel(NumberFormatter.format(GuildManager.getMoonstones()), FontAsset.ROUNDS.createDefaultStyle());
        moonstoneLabel.c(moonstoneGroup.k_3 - moonstoneIcon.k_3 * 1.1F, moonstoneGroup.l_2 * 0.9F);
        moonstoneLabel.a(moonstoneIcon.k_3 * 1.1F, moonstoneGroup.l_2 / 2F - moonstoneLabel.l_2 / 2F);
        moonstoneLabel.c(8);
        moonstoneLabel.autoScale(1.25F, true, true);
        moonstoneGroup.b(moonstoneLabel);

        //Fit width to icon and label
        moonstoneGroup.e(moonstoneIcon.k_3 * 1.1F + moonstoneLabel.r_());
        //Set position manually @todo
        moonstoneGroup.a(k_3 * 0.75F - moonstoneGroup.k_3 / 2, 0F);
    }
}
