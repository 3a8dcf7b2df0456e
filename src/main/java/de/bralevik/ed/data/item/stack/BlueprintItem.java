/*
 * Adapts an ItemData.Blueprints entry to ItemDefinition. The constructor puts the amount in the
 * inherited storage, and each getter forwards one field or method of the wrapped, shared entry.
 */
package de.bralevik.ed.data.item.stack;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemDefinition;

public final class BlueprintItem extends ItemDefinition {
    public ItemData.Blueprints blueprints;

    public BlueprintItem(ItemData.Blueprints blueprints, int amount) {
        this.blueprints = blueprints;
        this.storage.setValue(amount);
    }

    @Override
    public final String getName() {
        return blueprints.nameKey.translate();
    }

    @Override
    public final TextureRegion getIcon() {
        return blueprints.getIcon();
    }

    @Override
    public final int getValue() {
        return blueprints.itemId;
    }

    @Override
    public final String getDescription() {
        return blueprints.toString();
    }

    @Override
    public final int getMaxCount() {
        return blueprints.xp;
    }

    @Override
    public final int getLevel() {
        return blueprints.requiredLevel;
    }

    @Override
    public final boolean isUsable() {
        return blueprints.craftable;
    }

    public final long getSortKey() {
        // Weapons get a positive key and every other type gets its negation, both offset by 1000.
        // For example, quality rank 3 gives 1003 for a weapon and -1003 otherwise. The key is
        // computed in int and then widened to long.
        int shift = blueprints.quality.rank + 1000;
        int direction = blueprints.type == ItemData.Type.WEAPON ? 1 : -1;
        return shift * direction;
    }
}
