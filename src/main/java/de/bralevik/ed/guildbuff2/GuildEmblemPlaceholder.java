package de.bralevik.ed.guildbuff2;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.util.ActorScaling;

public final class GuildEmblemPlaceholder extends f
{
    @Override
    public final void c(float width, float height)
    {
        super.c(width, height);

        b_2 placeholderImage = new b_2(AtlasRegionAsset.GUILD_EMBLEM_PLACEHOLDER.getRegion());
        ActorScaling.scaleToBounds(placeholderImage, k_3, l_2);
        // Using 0.54 of the image's l_2 instead of 0.5 moves it 4% of its own l_2 away from the
        // centred value. For example, l_2 100 subtracts 54 rather than 50.
        placeholderImage.a(k_3 / 2F - placeholderImage.k_3 / 2F, l_2 / 2F - placeholderImage.l_2 * 0.54F);
        b(placeholderImage);
    }
}
