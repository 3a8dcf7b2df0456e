/*
 * Describes a cost of either a material or a blueprint, where amount is the number of units used
 * per take. The stack checks and deducts that cost against the player inventory through
 * ItemInventory. Each constructor sets one of the two references. Every lookup tries materials
 * first, and with neither set it reports 0 owned and a null icon and name. take runs canTake
 * itself, so callers get false rather than a partial removal.
 */
package de.bralevik.ed.data.item.stack;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;

public final class ItemStack {
    private ItemData.Blueprints blueprints;
    private ItemData.Materials materials;
    public int amount;

    public ItemStack(ItemData.Materials materials, int amount) {
        this.materials = materials;
        this.amount = amount;
    }

    /**
     * A blueprint cost is always one unit per take.
     */
    public ItemStack(ItemData.Blueprints blueprints) {
        this.blueprints = blueprints;
        this.amount = 1;
    }

    private boolean hasMaterials() {
        return materials != null;
    }

    private boolean hasBlueprints() {
        return blueprints != null;
    }

    public final int getOwned() {
        return hasMaterials() ? (ItemInventory.getMaterialStack(materials)).getCount() : (hasBlueprints() ? (ItemInventory.getBlueprintStack(blueprints)).getCount() : 0);
    }

    public final boolean take(int count) {
        boolean result = true;
        if (canTake(count)) {
            if (hasMaterials()) {
                // Removes amount times count, the same product that canTake checked.
                ItemInventory.removeMaterial(materials, amount * count);
                return result;
            }

            if (hasBlueprints()) {
                ItemInventory.removeBlueprint(blueprints, amount * count);
                return result;
            }
        }

        return false;
    }

    public final TextureRegion getIcon() {
        return hasMaterials() ? materials.icon.getRegion() : (hasBlueprints() ? blueprints.getIcon() : null);
    }

    public final String getName() {
        return hasMaterials() ? materials.nameKey.translate() : (hasBlueprints() ? blueprints.nameKey.translate() : null);
    }

    public final boolean canTake(int count) {
        // Needs amount times count owned. With amount 3 and count 2, at least 6 must be in the
        // inventory, otherwise the result is false.
        return amount * 1 * count <= this.getOwned();
    }
}
