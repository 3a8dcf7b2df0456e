package de.bralevik.ed.guildbuff2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.util.ActorScaling;

public final class GuildEmblemPlaceholder extends Table
{
    @Override
    public final void setSize(float width, float height)
    {
        super.setSize(width, height);

        Image placeholderImage = new Image(AtlasRegionAsset.GUILD_EMBLEM_PLACEHOLDER.getRegion());
        ActorScaling.fitToBounds(placeholderImage, getWidth(), getHeight());
        // Using 0.54 of the image's height instead of 0.5 moves it 4% of its own height away from the
        // centred value. For example, height 100 subtracts 54 rather than 50.
        placeholderImage.setPosition(getWidth() / 2F - placeholderImage.getWidth() / 2F, getHeight() / 2F - placeholderImage.getHeight() * 0.54F);
        addActor(placeholderImage);
    }
}
