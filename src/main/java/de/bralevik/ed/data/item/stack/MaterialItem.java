/*
 * Adapts an ItemData.Materials entry to ItemDefinition. The constructor puts the amount in the
 * inherited storage, and each getter forwards one field of the entry: max count maps to hardness,
 * level to rarity and usability to minable.
 */
package de.bralevik.ed.data.item.stack;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemDefinition;

public final class MaterialItem extends ItemDefinition {
    public ItemData.Materials materials;

    public MaterialItem(ItemData.Materials materials, int amount) {
        this.materials = materials;
        this.storage.setValue(amount);
    }

    @Override
    public final String getName() {
        return materials.nameKey.translate();
    }

    @Override
    public final TextureRegion getIcon() {
        return materials.icon.getRegion();
    }

    @Override
    public final int getValue() {
        return materials.itemId;
    }

    @Override
    public final String getDescription() {
        return materials.toString();
    }

    @Override
    public final int getMaxCount() {
        return materials.hardness;
    }

    @Override
    public final int getLevel() {
        return materials.rarity;
    }

    @Override
    public final boolean isUsable() {
        return materials.minable;
    }
}
