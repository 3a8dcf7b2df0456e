/*
 * Holds one kind of item with a count. Each constructor fills only its own kind and leaves the
 * others null, and no constructor here sets skill. A blueprint always starts with amount 1 and is
 * never stackable.
 */
package de.bralevik.ed.data;

import de.bralevik.ed.data.item.ItemData;

public final class ItemStack {
    public ItemData.Blueprints blueprint;
    public ItemData.Materials material;
    public ItemData.SkillItems skill;
    public int amount;
    public boolean stackable = false;

    public ItemStack(ItemData.Blueprints blueprint) {
        this.blueprint = blueprint;
        amount = 1;
    }

    public ItemStack(ItemData.Materials material, int amount) {
        // Materials built without the flag are not stackable.
        this(material, amount, false);
    }

    public ItemStack(ItemData.Materials material, int amount, boolean stackable) {
        this.material = material;
        this.amount = amount;
        this.stackable = stackable;
    }

}
