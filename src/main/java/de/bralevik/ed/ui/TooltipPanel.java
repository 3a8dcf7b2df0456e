package de.bralevik.ed.ui;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.AtlasNinePatchAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;

public final class TooltipPanel extends com.badlogic.gdx.scenes.scene2d.ui.Table
{
    private float maxWidth;
    private com.badlogic.gdx.scenes.scene2d.Actor owner;

    /**
     * maxWidth is set only here. After the other constructor it stays 0, which matters if setText
     * is called later.
     */
    public TooltipPanel(com.badlogic.gdx.scenes.scene2d.Actor owner, float maxBoundXWidth, String content)
    {
        this.owner = owner;
        this.maxWidth = maxBoundXWidth;

        setBackground(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(AtlasNinePatchAsset.TOOLTIPBACK.getPatch()));
        setText(content);

        // Each constructor adds one listener to owner. The panel appears on press and is removed
        // on release.
        owner.addListener(createDragListener());
    }

    public TooltipPanel(com.badlogic.gdx.scenes.scene2d.Actor owner, com.badlogic.gdx.scenes.scene2d.ui.Table content)
    {
        this.owner = owner;

        setBackground(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(AtlasNinePatchAsset.TOOLTIPBACK.getPatch()));
        clearChildren();

        // Adds a margin of 75 * scale and 50 * scale. The content sits at 0.49 and 0.51 rather
        // than at the exact centre.
        setSize(content.getWidth() + 75 * ConstantHolder.ScreenSize.scale, content.getHeight() + 50 * ConstantHolder.ScreenSize.scale);
        content.setPosition(getWidth() * 0.49f - content.getWidth() / 2, getHeight() * 0.51f - content.getHeight() / 2);
        addActor(content);

        owner.addListener(createDragListener());
    }

    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener createDragListener()
    {
        //shows the tooltip while the owner is pressed, hides it on release
        return new com.badlogic.gdx.scenes.scene2d.utils.ClickListener()
        {
            private TooltipPanel panel = TooltipPanel.this;
            private com.badlogic.gdx.math.Vector2 position = new com.badlogic.gdx.math.Vector2();

            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
            {
                //try to Adjust Position

                //top Position
                position = owner.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(owner.getWidth() / 2 - panel.getWidth() / 2, y + panel.getHeight() * 0.75f));
                // First tries to place the panel above the press point. If its top would pass
                // Gdx.graphics.getHeight(), it falls back below.
                if (position.y + panel.getHeight() > Gdx.graphics.getHeight())
                {
                    //Bottom Left Position (fallback)
                    position = owner.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(x + 25 * ConstantHolder.ScreenSize.scale, owner.getHeight() - panel.getHeight()));

                    //bottom Too big? Then default (try slide to fit)
                    if (position.x + panel.getWidth() > Gdx.graphics.getWidth())
                    {
                        // In the fallback, the panel is flipped to the left of the press point
                        // rather than clamped. Only the top branch clamps to the range 0 to
                        // Gdx.graphics.getWidth().
                        position = owner.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(x - panel.getWidth(), owner.getHeight() - panel.getHeight()));
                    }
                }
                else
                {
                    // try to slide too fit right
                    if (position.x + panel.getWidth() > Gdx.graphics.getWidth()) position.x = Gdx.graphics.getWidth() - panel.getWidth();
                    //try to slide to fit left
                    if (position.x < 0) position.x = 0;
                }
                panel.setPosition(position.x, position.y);
                // The panel is added on every press. The release handler removes it again.
                owner.getStage().addActor(panel);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
            {
                panel.remove();
                super.touchUp(event, x, y, pointer, button);
            }
        };
    }

    public void setText(String content)
    {
        clearChildren();
        ShadowLabel label = new ShadowLabel(content, FontAsset.ROUNDS.createDefaultStyle());
        label.setSize(maxWidth, Gdx.graphics.getHeight());
        label.fitTextInBounds(1.5f, true, true);
        // A wrapped label keeps the full maxWidth. Otherwise it shrinks to its own getPrefWidth() width.
        label.setSize(label.wrapped ? maxWidth : label.getPrefWidth(), label.getPrefHeight());
        label.setAlignment(1);

        setSize(label.getWidth() + 75 * ConstantHolder.ScreenSize.scale, label.getHeight() + 50 * ConstantHolder.ScreenSize.scale);
        label.setPosition(getWidth() * 0.49f - label.getWidth() / 2, getHeight() * 0.55f - label.getHeight() / 2);
        addActor(label);
    }
}
