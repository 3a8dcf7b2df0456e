/*
 * Adapts an ItemData.EquipTemplate, plus this instance's level, unlock, visibility, count and
 * quality, to ItemDefinition. Most getters read the shared template. Building an instance also
 * changes that template, because it records the given quality as obtained.
 */
package de.bralevik.ed.data.item.stack;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemDefinition;

public final class EquipItem extends ItemDefinition {
    public ItemData.EquipTemplate template;
    public int level;
    public boolean unlocked;
    public boolean visible;
    public int count;
    public ItemData.Quality quality;

    /**
     * Shorthand constructor that always makes the item visible.
     */
    public EquipItem(ItemData.EquipTemplate template, int level, boolean unlocked, int count, ItemData.Quality quality) {
        this(template, level, unlocked, true, count, quality);
    }

    public EquipItem(ItemData.EquipTemplate template, int level, boolean unlocked, boolean visible, int count, ItemData.Quality quality) {
        this.template = template;
        this.level = level;
        this.unlocked = unlocked;
        this.visible = visible;
        this.count = count;
        this.quality = quality;
        // The quality is marked obtained only when it is not already marked and the count is zero
        // or more. A negative count leaves the template untouched.
        if (!template.isQualityObtained(quality) && count >= 0) {
            template.setQualityObtained(quality, true);
        }
    }

    @Override
    public final String getName() {
        return template.nameKey.translate();
    }

    @Override
    public final TextureRegion getIcon() {
        return template.getIcon();
    }

    @Override
    public final int getValue() {
        return template.itemId;
    }

    @Override
    public final String getDescription() {
        return template.toString();
    }

    @Override
    public final int getMaxCount() {
        return template.requiredLevel;
    }

    @Override
    public final int getLevel() {
        // Always 0, whatever the level field holds.
        return 0;
    }

    @Override
    public final boolean isUsable() {
        // Every type except PICK counts as usable.
        return template.type != ItemData.Type.PICK;
    }
}
