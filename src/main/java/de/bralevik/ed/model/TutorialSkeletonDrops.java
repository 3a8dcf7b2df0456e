/*
 * Builds the tutorial skeleton's single drop, 25 coins, obtained from the given pool and given a
 * random position on tile (4,8).
 */
package de.bralevik.ed.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.effect.ItemDrop;

public final class TutorialSkeletonDrops extends Array<ItemDrop> {
    final DungeonGenerator generator;
    final Pool pool;

    public TutorialSkeletonDrops(DungeonGenerator generator, Pool pooly) {
        this.generator = generator;
        this.pool = pooly;
        ItemDrop[] drops = new ItemDrop[1];
        // Reads tiles[4][8], where buildTutorialMap places the skeleton.
        ItemDrop coins = ((ItemDrop)pooly.obtain()).setRandomPosition(generator.tiles[4][8]).setMaterial(ItemData.Materials.COIN);
        coins.amount = 25;
        drops[0] = coins;
        this.addAll(drops);
    }
}
