/*
 * Shows the guild buff bonuses for one level as a horizontal row of icon-and-text entries centred
 * in the list, each with its own tooltip. Everything is built in setSize from the level. Attack
 * and defence add level%, XP adds twice that, and from level 10 on a stamina entry adds (level −
 * 9) · 10. For example, level 12 shows +12%, +12%, +24% and +30.
 */
package de.bralevik.ed.guildbuff2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.LabeledTextRow;
import de.bralevik.ed.ui.TooltipPanel;

public final class GuildBuffStatsList extends Table
{
    /**
     * The only input to every bonus value shown.
     */
    private final int level;
    /**
     * The gap between entries; the single-argument constructor uses 0.
     */
    private final float spacing;

    public GuildBuffStatsList(int level, float spacing)
    {
        this.level = level;
        this.spacing = spacing;
    }

    public GuildBuffStatsList(int level)
    {
        this(level, 0F);
    }

    @Override
    public final void setSize(float width, float height)
    {
        super.setSize(width, height);

        // Register the markup color used below
        if (com.badlogic.gdx.graphics.Colors.get("orange") == null) com.badlogic.gdx.graphics.Colors.put("orange", com.badlogic.gdx.graphics.Color.ORANGE);

        final com.badlogic.gdx.utils.Array statlist;
        statlist = new com.badlogic.gdx.utils.Array<>();
        // Each entry is {text, icon region, tooltip text}. The percentage is rounded, so 0.01F · 7
        // · 100 shows 7 even if the float product lands slightly off.
        statlist.addAll(new Object[][] {
                {"-i- [orange]+" + com.badlogic.gdx.math.MathUtils.round(0.01F * level * 100) + "%", AtlasRegionAsset.ICON_DMG.getRegion(),   KeySet.GUILDDATATAB_BUFF_FIGHT_ATK_TOOLTIP.translate()},
                {"-i- [orange]+" + com.badlogic.gdx.math.MathUtils.round(0.01F * level * 100) + "%", AtlasRegionAsset.ICON_DEF.getRegion(),   KeySet.GUILDDATATAB_BUFF_FIGHT_DEF_TOOLTIP.translate()},
                {"-i- [orange]+" + com.badlogic.gdx.math.MathUtils.round(0.02F * level * 100) + "%", AtlasRegionAsset.ICON_XP.getRegion(),   KeySet.GUILDDATATAB_BUFF_XP_TOOLTIP.translate()}
        });
        // The stamina entry exists only from level 10 on: level 10 gives +10 and level 15 gives
        // +60.
        if(level >= 10) statlist.add((Object) new Object[]{"-i- [orange]+"+ (level-9) * 10, AtlasRegionAsset.ICON_SPRITE_BAR_STAMINA.getRegion(), KeySet.GUILDDATATAB_BUFF_STAMINA_TOOLTIP.translate()});

        //Enable color markup for the font
        FontAsset.ROUNDS.getFont().getData().markupEnabled = true;

        // size is 3 below level 10 and 4 from level 10 on.
        final int size = statlist.size;
        for (int i = 0; i < size; i++)
        {
            final Object[] data;
            // data[0] is the markup text and data[1] the icon region; data[2] is used for the
            // tooltip below.
            final LabeledTextRow statRow = new LabeledTextRow((String) (data = (Object[]) statlist.get(i))[0], new Image((TextureAtlas.AtlasRegion)data[1]));
            statRow.fontScale = 1.5F;
            // Each entry is a quarter of the list's width minus a margin (width / 4.5) and uses
            // the list's full height.
            statRow.setSize(getWidth() / 4.5F, getHeight());
            // Rows are spread evenly around width / 2. With three rows, the steps (size / -2F + i)
            // are −1.5, −0.5 and 0.5 times (row width + spacing).
            statRow.setX(getWidth() / 2F + (statRow.getWidth() + spacing) * (size / -2F + i) + (spacing * 0.5F));
            addActor(statRow);

            // The tooltip width is 1.5 times the whole list's width, not the entry's.
            new TooltipPanel(statRow, getWidth() * 1.5F, (String)data[2]);
        }
    }
}
