package de.bralevik.ed.guildbuff2;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.graphics.g2d.m;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.LabeledTextRow;
import de.bralevik.ed.ui.TooltipPanel;

public final class GuildBuffStatsList extends f
{
    private final int level;
    private final float spacing;

    public GuildBuffStatsList(int level, float spacing)
    {
        this.level = level;
        this.spacing = spacing;
    }

    public GuildBuffStatsList(int level)
    {
        // Spacing defaults to 0F, so the rows sit edge to edge.
        this(level, 0F);
    }

    @Override
    public final void c(float width, float height)
    {
        super.c(width, height);

        // Register the markup color used below
        if (com.badlogic.gdx.graphics.c_2.a("orange") == null) com.badlogic.gdx.graphics.c_2.a("orange", com.badlogic.gdx.graphics.b_2.v);

        // "orange" is registered only when it is absent, so an existing mapping is kept.
        final com.badlogic.gdx.utils.a_2 statlist;
        statlist = new com.badlogic.gdx.utils.a_2<>();
        // Each entry is {text, region, tooltip}, and the casts in the loop rely on this order.
        // 0.01F * level * 100 gives level 7 → 7 for attack and defence and 14 for XP.
        statlist.a(new Object[][] {
                {"-i- [orange]+" + com.badlogic.gdx.math.f.g(0.01F * level * 100) + "%", AtlasRegionAsset.ICON_DMG.getRegion(),   KeySet.GUILDDATATAB_BUFF_FIGHT_ATK_TOOLTIP.translate()},
                {"-i- [orange]+" + com.badlogic.gdx.math.f.g(0.01F * level * 100) + "%", AtlasRegionAsset.ICON_DEF.getRegion(),   KeySet.GUILDDATATAB_BUFF_FIGHT_DEF_TOOLTIP.translate()},
                {"-i- [orange]+" + com.badlogic.gdx.math.f.g(0.02F * level * 100) + "%", AtlasRegionAsset.ICON_XP.getRegion(),   KeySet.GUILDDATATAB_BUFF_XP_TOOLTIP.translate()}
        });
        // The stamina row appears only from level 10: level 10 gives +10, level 12 gives +30.
        if(level >= 10) statlist.a((Object) new Object[]{"-i- [orange]+"+ (level-9) * 10, AtlasRegionAsset.ICON_SPRITE_BAR_STAMINA.getRegion(), KeySet.GUILDDATATAB_BUFF_STAMINA_TOOLTIP.translate()});

        //Enable color markup for the font
        FontAsset.ROUNDS.getFont().a.p = true;

        final int size = statlist.b;
        for (int i = 0; i < size; i++)
        {
            final Object[] data;
            final LabeledTextRow statRow = new LabeledTextRow((String) (data = (Object[]) statlist.a(i))[0], new b_2((m.a_2)data[1]));
            statRow.fontScale = 1.5F;
            statRow.c(k_3 / 4.5F, l_2);
            // Rows are spread evenly around k_3 / 2. With three rows, the steps (size / -2F + i)
            // are −1.5, −0.5 and 0.5 times (row k_3 + spacing).
            statRow.b(k_3 / 2F + (statRow.k_3 + spacing) * (size / -2F + i) + (spacing * 0.5F));
            b(statRow);

            // The TooltipPanel is not stored. It is created only for its effect on statRow.
            new TooltipPanel(statRow, k_3 * 1.5F, (String)data[2]);
        }
    }
}
