/*
 * Adapts an ItemData.SkillItems entry to ItemDefinition and adds equip state: an equipped flag and
 * a slot index, where -1 means no slot. tick draws down the inherited storage and unequips through
 * setEquipped once the storage reaches zero or below. Equipping and unequipping therefore share
 * one path, and only equipping raises an event.
 */
package de.bralevik.ed.data.item.stack;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemDefinition;
import de.bralevik.ed.util.event.EventBus;

public final class SkillItem extends ItemDefinition {
    public boolean equipped;
    public int slot = -1;
    public ItemData.SkillItems skill;

    public SkillItem(ItemData.SkillItems skill, int amount) {
        this.skill = skill;
        this.storage.setValue(amount);
    }

    @Override
    public final String getName() {
        // The name comes from the entry's usable key.
        return skill.usable.translate();
    }

    @Override
    public final TextureRegion getIcon() {
        return skill.icon.getRegion();
    }

    @Override
    public final int getValue() {
        return skill.itemId;
    }

    @Override
    public final String getDescription() {
        return skill.toString();
    }

    @Override
    public final int getMaxCount() {
        return skill.cost;
    }

    @Override
    public final int getLevel() {
        return skill.power;
    }

    @Override
    public final boolean isUsable() {
        return skill.equippable;
    }

    public final void setEquipped(boolean equipped, int slot) {
        this.equipped = equipped;
        this.slot = slot;
        if (equipped) {
            // Only equipping publishes the tutorial event. Unequipping, including the unequip from
            // tick, publishes nothing.
            EventBus.publish(EventBus.EventType.TUTORIAL_SKILL_EQUIP, this);
        }

    }

    /**
     * Lowers the count by one per call and unequips the skill once nothing is owned.
     */
    public final void tick() {
        storage.subtract(1);
        if (storage.getValue() <= 0 && equipped) {
            this.setEquipped(false, -1);
        }

    }

    public final long getCooldown() {
        // A base of 4000 plus the item id, so item id 12 gives 4012.
        return 4000 + skill.itemId;
    }
}
