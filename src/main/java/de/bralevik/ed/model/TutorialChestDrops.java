/*
 * Builds the drop list for the tutorial gold chest: two blueprints, four fireball skill items and
 * 25 coins. Each drop is obtained from the given pool and given a random position on tile (3,12).
 */
package de.bralevik.ed.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.effect.ItemDrop;

public final class TutorialChestDrops extends Array<ItemDrop> {
    final DungeonGenerator generator;
    final Pool pool;

    public TutorialChestDrops(DungeonGenerator generator, Pool pooly) {
        this.generator = generator;
        this.pool = pooly;
        ItemDrop[] drops;
        drops = new ItemDrop[7];
        // Reads tiles[3][12], where buildTutorialMap places the gold chest, so the two coordinates
        // must stay in step.
        drops[0] = ((ItemDrop)pooly.obtain()).setRandomPosition(generator.tiles[3][12]).setBlueprint(ItemData.Blueprints.BPARMOR1);
        drops[1] = ((ItemDrop)pooly.obtain()).setRandomPosition(generator.tiles[3][12]).setBlueprint(ItemData.Blueprints.BPWEAPON1);
        drops[2] = ((ItemDrop)pooly.obtain()).setRandomPosition(generator.tiles[3][12]).setSkillItem(ItemData.SkillItems.FIREBALLROLE);
        drops[3] = ((ItemDrop)pooly.obtain()).setRandomPosition(generator.tiles[3][12]).setSkillItem(ItemData.SkillItems.FIREBALLROLE);
        drops[4] = ((ItemDrop)pooly.obtain()).setRandomPosition(generator.tiles[3][12]).setSkillItem(ItemData.SkillItems.FIREBALLROLE);
        drops[5] = ((ItemDrop)pooly.obtain()).setRandomPosition(generator.tiles[3][12]).setSkillItem(ItemData.SkillItems.FIREBALLROLE);
        ItemDrop coins = ((ItemDrop)pooly.obtain()).setRandomPosition(generator.tiles[3][12]).setMaterial(ItemData.Materials.COIN);
        coins.amount = 25;
        drops[6] = coins;
        this.addAll(drops);
    }
}
