package de.bralevik.ed.ui;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.AtlasNinePatchAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;

public final class TooltipPanel extends com.badlogic.gdx.f.a.b.f
{
    private float maxWidth;
    private com.badlogic.gdx.f.a.b_2 owner;

    /**
     * maxWidth is set only here. After the other constructor it stays 0, which matters if setText
     * is called later.
     */
    public TooltipPanel(com.badlogic.gdx.f.a.b_2 owner, float maxBoundXWidth, String content)
    {
        this.owner = owner;
        this.maxWidth = maxBoundXWidth;

        a(new com.badlogic.gdx.f.a.c.i(AtlasNinePatchAsset.TOOLTIPBACK.getPatch()));
        setText(content);

        // Each constructor adds one listener to owner. The panel appears on press and is removed
        // on release.
        owner.a(createDragListener());
    }

    public TooltipPanel(com.badlogic.gdx.f.a.b_2 owner, com.badlogic.gdx.f.a.b.f content)
    {
        this.owner = owner;

        a(new com.badlogic.gdx.f.a.c.i(AtlasNinePatchAsset.TOOLTIPBACK.getPatch()));
        i();

        // Adds a margin of 75 * scale and 50 * scale. The content sits at 0.49 and 0.51 rather
        // than at the exact centre.
        c(content.k_3 + 75 * ConstantHolder.ScreenSize.scale, content.l_2 + 50 * ConstantHolder.ScreenSize.scale);
        content.a(k_3 * 0.49f - content.k_3 / 2, l_2 * 0.51f - content.l_2 / 2);
        b(content);

        owner.a(createDragListener());
    }

    private com.badlogic.gdx.f.a.c.d createDragListener()
    {
        //shows the tooltip while the owner is pressed, hides it on release
        return new com.badlogic.gdx.f.a.c.d()
        {
            private TooltipPanel panel = TooltipPanel.this;
            private com.badlogic.gdx.math.l position = new com.badlogic.gdx.math.l();

            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button)
            {
                //try to Adjust Position

                //top Position
                position = owner.b(new com.badlogic.gdx.math.l(owner.k_3 / 2 - panel.k_3 / 2, y + panel.l_2 * 0.75f));
                // First tries to place the panel above the press point. If its top would pass
                // Gdx.graphics.d(), it falls back below.
                if (position.e + panel.l_2 > Gdx.graphics.d())
                {
                    //Bottom Left Position (fallback)
                    position = owner.b(new com.badlogic.gdx.math.l(x + 25 * ConstantHolder.ScreenSize.scale, owner.l_2 - panel.l_2));

                    //bottom Too big? Then default (try slide to fit)
                    if (position.d + panel.k_3 > Gdx.graphics.c())
                    {
                        // In the fallback, the panel is flipped to the left of the press point
                        // rather than clamped. Only the top branch clamps to the range 0 to
                        // Gdx.graphics.c().
                        position = owner.b(new com.badlogic.gdx.math.l(x - panel.k_3, owner.l_2 - panel.l_2));
                    }
                }
                else
                {
                    // try to slide too fit right
                    if (position.d + panel.k_3 > Gdx.graphics.c()) position.d = Gdx.graphics.c() - panel.k_3;
                    //try to slide to fit left
                    if (position.d < 0) position.d = 0;
                }
                panel.a(position.d, position.e);
                // The panel is added on every press. The release handler removes it again.
                owner.a_5.a(panel);

                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button)
            {
                panel.M_();
                super.b(event, x, y, pointer, button);
            }
        };
    }

    public void setText(String content)
    {
        i();
        ShadowLabel label = new ShadowLabel(content, FontAsset.ROUNDS.createDefaultStyle());
        label.c(maxWidth, Gdx.graphics.d());
        label.fitTextInBounds(1.5f, true, true);
        // A wrapped label keeps the full maxWidth. Otherwise it shrinks to its own r_() width.
        label.c(label.wrapped ? maxWidth : label.r_(), label.k());
        label.c(1);

        c(label.k_3 + 75 * ConstantHolder.ScreenSize.scale, label.l_2 + 50 * ConstantHolder.ScreenSize.scale);
        label.a(k_3 * 0.49f - label.k_3 / 2, l_2 * 0.55f - label.l_2 / 2);
        b(label);
    }
}
