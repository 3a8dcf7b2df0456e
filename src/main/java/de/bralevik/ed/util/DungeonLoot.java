/*
 * Rolls random rewards for fights, chests, coin pickups and trade tabs, and counts minion
 * fragments. init() must run first: it reads level and video bonus from Storage, builds three
 * weighted pools of enum ordinals, and subscribes to Storage events so the cached level data and
 * multipliers stay current. Each random* method shuffles a pool and picks one index, so an entry's
 * chance is its repeat count divided by the pool size. The roll methods combine these picks with
 * the coin, drop and minion multipliers and with guild buffs.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.ui.dialog.tabs.trade.TradeItem;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.effect.ItemDrop;
import de.bralevik.ed.data.ItemStack;
import de.bralevik.ed.data.EnemyStats;
import de.bralevik.ed.pvp.opponent.MinionCounter;

import java.util.ArrayList;
import java.util.Arrays;

public final class DungeonLoot {

    /**
     * Set only by applyVideoBonus. coinMultiplier scales enemy and chest coins, dropMultiplier
     * scales blueprint chances, and minionBonus raises the fragment threshold in rollFragments.
     */
    private static float coinMultiplier = 1.0f;
    private static float dropMultiplier = 1.0f;
    private static float minionBonus = 0.0f;

    /**
     * This cached value drives enemy and chest coins. The XP rolls and rollCoinDrops read Storage
     * directly instead.
     */
    private static int dungeonLevel = 0;
    private static int level = 0;
    /**
     * buildBlueprintPool uses it as successChances[levelTier - 1], so it must stay between 1 and
     * 4.
     */
    private static int levelTier = LevelTier.TIER_ONE;

    /**
     * Each pool lists enum ordinals, with every ordinal repeated once per unit of its weight.
     */
    private static Array<Integer> premiumSkillPool = new Array<>();
    private static Array<Integer> commonSkillPool = new Array<>();
    private static Array<Integer> blueprintPool = new Array<>();

    public static void init() {
        updateLevelTier();
        applyVideoBonus();

        premiumSkillPool = buildPremiumSkillPool();
        commonSkillPool = buildCommonSkillPool();
        blueprintPool = buildBlueprintPool();

        // dungeonLevel is read once here and then refreshed in this callback on each
        // DUNGEONLEVEL event.
        dungeonLevel = Storage.IntegerValue.DUNGEONLEVEL.getValue();
        EventBus.subscribe(Storage.IntegerValue.DUNGEONLEVEL, new ResultCallback() {
            @Override
            public final void invoke(Object... result) {
                dungeonLevel = Storage.IntegerValue.DUNGEONLEVEL.getValue();
            }
        }, false);

        EventBus.subscribe(Storage.IntegerValue.LEVEL, new ResultCallback() {
            @Override
            public final void invoke(Object... result) {
                updateLevelTier();
            }
        }, false);

        EventBus.subscribe(Storage.IntegerValue.VIDEOBONI, new ResultCallback() {
            @Override
            public final void invoke(Object... result) {
                applyVideoBonus();
            }
        }, false);
    }

    private static void applyVideoBonus() {
        // Values other than 0 to 3 leave the previous multipliers in place. For example, VIDEOBONI
        // 2 gives coins x1.5, drop chance x1.3 and a fragment bonus of +0.2.
        switch (Storage.IntegerValue.VIDEOBONI.getValue()) {
            case 0:
                coinMultiplier = 1.0f;
                dropMultiplier = 1.0f;
                minionBonus = 0.0f;
                break;
            case 1:
                coinMultiplier = 1.2f;
                dropMultiplier = 1.1f;
                minionBonus = 0.1f;
                break;
            case 2:
                coinMultiplier = 1.5f;
                dropMultiplier = 1.3f;
                minionBonus = 0.2f;
                break;
            case 3:
                coinMultiplier = 2.0f;
                dropMultiplier = 1.5f;
                minionBonus = 0.3f;
                break;
            default:
                break;
        }
    }

    private static void updateLevelTier() {
        level = Storage.IntegerValue.LEVEL.getValue();

        // The thresholds are 40, 25 and 10. Below 10 the tier keeps whatever value it already has,
        // which is TIER_ONE at start. The pool is rebuilt only when the tier actually changes.
        if (level >= 40) {
            if (levelTier != LevelTier.TIER_FOUR) {
                levelTier = LevelTier.TIER_FOUR;
                blueprintPool = buildBlueprintPool();
            }
        } else if (level >= 25) {
            if (levelTier != LevelTier.TIER_THREE) {
                levelTier = LevelTier.TIER_THREE;
                blueprintPool = buildBlueprintPool();
            }
        } else if (level >= 10) {
            if (levelTier != LevelTier.TIER_TWO) {
                levelTier = LevelTier.TIER_TWO;
                blueprintPool = buildBlueprintPool();
            }
        }
    }

    // ====================== PUBLIC LOOT API ======================

    public static void generateRewardTabs(Array<TradeItem> results) {
        results.clear();

        // All eight slots are rolled. The first three are marked good quality, and the shuffle at
        // the end mixes up their positions. The dice gives 25% blueprint, 50% common skill and 25%
        // premium skill.
        for (int slot = 0; slot < 8; slot++) {
            float cellDice = MathUtils.random();
            boolean goodQuality = (slot < 3);

            if (cellDice < 0.25f) {
                ItemData.Blueprints bp = randomBlueprint();
                // Rerolls until the blueprint is not LEGENDARY, so trade tabs never show legendary
                // blueprints.
                while (bp.quality == ItemData.Quality.LEGENDARY) {
                    bp = randomBlueprint();
                }
                results.add(new TradeItem(bp, goodQuality, false));
            } else if (cellDice < 0.75f) {
                results.add(new TradeItem(randomCommonSkill(), goodQuality, false));
            } else {
                results.add(new TradeItem(randomPremiumSkill(), goodQuality, false));
            }
        }

        results.shuffle();
    }

    public static Array<ItemStack> rollDungeonLoot(EnemyStats[] enemies) {
        boolean isDoubleCoin = GuildManager.isBuffActive(GuildBuff.DOUBLE_COIN);
        Array<ItemStack> stacks = new Array<>();

        // There is a 5% chance of 1 or 2 premium, both bounds inclusive.
        if (MathUtils.random() < 0.05f) {
            stacks.add(new ItemStack(ItemData.Materials.PREMIUM, MathUtils.random(1, 2)));
        }

        if (TutorialPhase.START.isCompleted()) {
            // With two or more enemies, the entry at index 1 sets the XP tier; otherwise index 0
            // does. The array must not be empty.
            EnemyStats strongest = (enemies.length > 1) ? enemies[1] : enemies[0];
            int enemyCount = enemies.length;
            int maxXp;

            if (strongest.elite) {
                // XP is (level / 20 + 1) * 20 * factor, where the factor is 1.6 for elite, 1.3 for
                // aggressive and 1.0 otherwise, then times MathUtils.random(0.9f, 1.1f). Level 40 elite
                // gives 3 * 20 * 1.6 = 96 before that last factor. It reads Storage, not the
                // cached dungeonLevel.
                maxXp = Math.round((Storage.IntegerValue.DUNGEONLEVEL.getValue() / 20f + 1) * 20 * 1.6f * MathUtils.random(0.9f, 1.1f));
            } else if (strongest.type.aggressive) {
                maxXp = Math.round((Storage.IntegerValue.DUNGEONLEVEL.getValue() / 20f + 1) * 20 * 1.3f * MathUtils.random(0.9f, 1.1f));
            } else {
                maxXp = Math.round((Storage.IntegerValue.DUNGEONLEVEL.getValue() / 20f + 1) * 20 * 1.0f * MathUtils.random(0.9f, 1.1f));
            }

            // Group bonus: two enemies give x1.1 and three give x1.2. For example, 96 XP with two
            // enemies becomes round(105.6) = 106.
            if (enemyCount == 2) {
                maxXp = Math.round(maxXp * 1.1f);
            } else if (enemyCount == 3) {
                maxXp = Math.round(maxXp * 1.2f);
            }

            stacks.add(new ItemStack(ItemData.Materials.XP1, maxXp, false));
        }

        int totalCoins = 0;

        for (EnemyStats enemy : enemies) {
            // Per-enemy base is 5 * (dungeonLevel / 50 + 1), so level 100 gives 15 before
            // MathUtils.round. Elite then multiplies by 1.5 and aggressive by 1.2, both truncated.
            int coinBase = MathUtils.round(5 * (dungeonLevel / 50f + 1));
            if (enemy.elite) {
                coinBase = (int) (coinBase * 1.5f);
            } else if (enemy.type.aggressive) {
                coinBase = (int) (coinBase * 1.2f);
            }

            // Each enemy gets its own 0.8 to 1.2 roll times coinMultiplier, and the result is
            // truncated. For example, a base of 15 with a 1.2 multiplier and a 1.0 roll adds 18.
            totalCoins += (int) (coinBase * (coinMultiplier * MathUtils.random(0.8f, 1.2f)));
        }

        // The guild DOUBLE_COIN buff doubles the total and passes the flag to the ItemStack.
        stacks.add(new ItemStack(ItemData.Materials.COIN, isDoubleCoin ? totalCoins * 2 : totalCoins, isDoubleCoin));

        float probability = 0;
        // One enemy gives 0.4, or 0.5 if elite, or 0.65 if aggressive. Two give 0.75 and three
        // give 0.9. Any other count keeps 0, so no blueprint drops.
        switch (enemies.length) {
            case 1:
                probability = 0.4f;
                if (enemies[0].elite) {
                    probability = 0.5f;
                } else if (enemies[0].type.aggressive) {
                    probability = 0.65f;
                }
                break;
            case 2:
                probability = 0.75f;
                break;
            case 3:
                probability = 0.9f;
                break;
        }

        // After scaling, the value can reach 1 or more. For example, 0.9 * 1.5 = 1.35, which makes
        // the drop certain because random() stays below 1.
        probability *= dropMultiplier;

        if (MathUtils.random() < probability) {
            stacks.add(new ItemStack(randomBlueprint()));
        }

        return stacks;
    }

    public static Array<ItemDrop> rollCoinDrops(BaseTile targetTile, com.badlogic.gdx.utils.Pool<ItemDrop> reusablePool) {
        boolean isDoubleCoin = GuildManager.isBuffActive(GuildBuff.DOUBLE_COIN);
        Array<ItemDrop> spawns = new Array<>();
        // Level 0 gives 0 coins, so no drop is spawned. This method needs a non-null pool.
        int coinAmount = (int) Math.pow(Storage.IntegerValue.DUNGEONLEVEL.getValue(), 0.6858646273612976);

        if (coinAmount > 0) {
            ItemDrop drop = reusablePool.obtain().setRandomPosition(targetTile);
            drop.amount = coinAmount;
            spawns.add(drop.setMaterial(ItemData.Materials.COIN));

            // Doubling adds a second drop with the same amount instead of raising the amount of
            // the first.
            if (isDoubleCoin) {
                ItemDrop doubleDrop = reusablePool.obtain().setRandomPosition(targetTile);
                doubleDrop.amount = coinAmount;
                spawns.add(doubleDrop.setMaterial(ItemData.Materials.COIN));
            }
        }

        return spawns;
    }

    public static Array<ItemDrop> rollChestLoot(BaseTile targetTile, ElementData.SpecialType chestMeta, com.badlogic.gdx.utils.Pool<ItemDrop> reusablePool) {
        Array<ItemDrop> spawns = new Array<>();

        // The avatar effect has a 50% chance to add one extra copy of every reward below.
        boolean doubledAvatarRoll = MathUtils.random(1, 100) <= 50 && AvatarData.isEffectActive(AvatarData.AvatarEffect.DOUBLECHESTLOOT);
        int avChestLoot = 0;
        if (doubledAvatarRoll) {
            avChestLoot++;
        }

        // Coins are scaleY * 50 * (1 + level / 50) * MathUtils.random(0.8f, 1.2f) * coinMultiplier.
        // scaleY 1 at level 50 gives 100 before the last two factors.
        int coinAmount = MathUtils.round(chestMeta.scaleY * 50 * (1 + dungeonLevel / 50f) * MathUtils.random(0.8f, 1.2f) * coinMultiplier);
        int coinMultiplied = GuildManager.isBuffActive(GuildBuff.DOUBLE_COIN) ? 1 : 0;

        if (coinAmount > 0) {
            // With a null pool, a new ItemDrop is created instead of taking one from the pool.
            ItemDrop baseCoin = (reusablePool != null ? reusablePool.obtain() : new ItemDrop()).setRandomPosition(targetTile);
            baseCoin.amount = coinAmount;
            spawns.add(baseCoin.setMaterial(ItemData.Materials.COIN));

            // Up to two extra coin drops are added, one for the avatar roll and one for the guild
            // buff, each with the full coinAmount.
            for (int i = 0; i < (avChestLoot + coinMultiplied); i++) {
                ItemDrop bonusCoin = (reusablePool != null ? reusablePool.obtain() : new ItemDrop()).setRandomPosition(targetTile);
                bonusCoin.amount = coinAmount;
                spawns.add(bonusCoin.setMaterial(ItemData.Materials.COIN));
            }
        }

        // hitWidth, hitHeight and hitDepth are used as chances for a blueprint, a common skill and
        // a premium skill. Only the blueprint chance is scaled by dropMultiplier.
        if (MathUtils.random() < chestMeta.hitWidth * dropMultiplier) {
            spawns.add((reusablePool != null ? reusablePool.obtain() : new ItemDrop()).setRandomPosition(targetTile).setBlueprint(randomBlueprint()));

            for (int i = 0; i < avChestLoot; i++) {
                spawns.add((reusablePool != null ? reusablePool.obtain() : new ItemDrop()).setRandomPosition(targetTile).setBlueprint(randomBlueprint()));
            }
        }

        if (MathUtils.random() < chestMeta.hitHeight) {
            spawns.add((reusablePool != null ? reusablePool.obtain() : new ItemDrop()).setRandomPosition(targetTile).setSkillItem(randomCommonSkill()));

            for (int i = 0; i < avChestLoot; i++) {
                spawns.add((reusablePool != null ? reusablePool.obtain() : new ItemDrop()).setRandomPosition(targetTile).setSkillItem(randomCommonSkill()));
            }
        }

        if (MathUtils.random() < chestMeta.hitDepth) {
            spawns.add((reusablePool != null ? reusablePool.obtain() : new ItemDrop()).setRandomPosition(targetTile).setSkillItem(randomPremiumSkill()));

            for (int i = 0; i < avChestLoot; i++) {
                spawns.add((reusablePool != null ? reusablePool.obtain() : new ItemDrop()).setRandomPosition(targetTile).setSkillItem(randomPremiumSkill()));
            }
        }

        return spawns;
    }

    public static Array<MinionCounter> rollFragments(EnemyStats[] enemies) {
        boolean isDoubleFragment = GuildManager.isBuffActive(GuildBuff.DOUBLE_FRAGMENT);

        Array<MinionCounter> result = new Array<>();
        MinionCounter currentItem;

        for (EnemyStats enemy : enemies) {
            ElementData.EnemyType key = enemy.type;

            currentItem = null;

            // Enemies of the same type share one counter, listed in the order each type first
            // appears. The counter is added even when no increment follows.
            for (int i = 0, t = result.size; i < t; ++i) {
                if (result.get(i).enemyType.equals(key)) {
                    currentItem = result.get(i);
                    break;
                }
            }

            if (currentItem == null) {
                currentItem = new MinionCounter(key);
                result.add(currentItem);
            }

            // A roll below 0.5 + minionBonus always grants a fragment. Otherwise a fragment comes
            // only if a minion whose isUnlocked() is false uses this enemy type; the list named
            // unlocked collects those minions.
            if (!(Math.random() < 0.5f + minionBonus)) {
                ElementData.EnemyType enemyType = enemy.type;
                Array<Minions.Minion> unlocked = new Array<>();

                for (Minions.Minion minion : Minions.Minion.values()) {
                    if (!minion.isUnlocked()) {
                        unlocked.add(minion);
                    }
                }

                boolean isLocked = false;

                for (Minions.Minion minion : unlocked) {
                    if (minion.enemyType.equals(enemyType)) {
                        isLocked = true;
                        break;
                    }
                }

                if (!isLocked) {
                    continue;
                }
            }

            currentItem.increment();

            // The DOUBLE_FRAGMENT buff adds a second increment for the same enemy.
            if (isDoubleFragment) {
                currentItem.increment();
            }
        }

        return result;
    }

    public static ItemData.SkillItems randomCommonSkill() {
        if (commonSkillPool == null) {
            commonSkillPool = buildCommonSkillPool();
        }
        // The shuffle does not change the odds; the uniform index alone sets them. For example, an
        // ordinal repeated 3 times in a 30-entry pool is picked 10% of the time.
        commonSkillPool.shuffle();
        return ItemData.SkillItems.values()[commonSkillPool.get(MathUtils.random(0, commonSkillPool.size - 1))];
    }

    public static ItemData.Blueprints randomBlueprint() {
        if (blueprintPool == null) {
            blueprintPool = buildBlueprintPool();
        }
        blueprintPool.shuffle();
        return ItemData.Blueprints.values()[blueprintPool.get(MathUtils.random(0, blueprintPool.size - 1))];
    }

    public static ItemData.SkillItems randomPremiumSkill() {
        if (premiumSkillPool == null) {
            premiumSkillPool = buildPremiumSkillPool();
        }
        premiumSkillPool.shuffle();
        return ItemData.SkillItems.values()[premiumSkillPool.get(MathUtils.random(0, premiumSkillPool.size - 1))];
    }

    // ====================== POOL BUILDERS ======================

    private static Array<Integer> buildPremiumSkillPool() {
        // Only entries with available set are kept, each repeated cooldown times. An entry whose
        // cooldown is 0 or less never appears.
        ArrayList<ItemData.SkillItems> filtered = new ArrayList<>(Arrays.asList(ItemData.SkillItems.values()));
        Array<Integer> pool = new Array<>();

        for (ItemData.SkillItems entry : filtered) {
            if (entry.available) {
                for (int i = 0; i < entry.cooldown; i++) {
                    pool.add(entry.ordinal());
                }
            }
        }

        return pool;
    }

    private static Array<Integer> buildCommonSkillPool() {
        // This is the complement of the premium pool: it keeps entries whose available is false,
        // weighted by cooldown.
        ArrayList<ItemData.SkillItems> filtered = new ArrayList<>(Arrays.asList(ItemData.SkillItems.values()));
        Array<Integer> pool = new Array<>();

        for (ItemData.SkillItems entry : filtered) {
            if (!entry.available) {
                for (int i = 0; i < entry.cooldown; i++) {
                    pool.add(entry.ordinal());
                }
            }
        }

        return pool;
    }

    private static Array<Integer> buildBlueprintPool() {
        ItemData.Blueprints[] source = ItemData.Blueprints.values();
        Array<Integer> pool = new Array<>();

        for (ItemData.Blueprints blueprint : source) {
            // The weight comes from the column for the current tier, so tier 4 reads
            // successChances[3].
            for (int i = 0; i < blueprint.successChances[levelTier - 1]; i++) {
                pool.add(blueprint.ordinal());
            }
        }

        return pool;
    }

    // ====================== UTILITY CLASSES ======================

    private static final class LevelTier {
        /**
         * These values are what levelTier holds; each is one higher than its index in
         * successChances.
         */
        public static final int TIER_ONE = 1;
        public static final int TIER_TWO = 2;
        public static final int TIER_THREE = 3;
        public static final int TIER_FOUR = 4;

        private static final int[] TIERS = new int[]{TIER_ONE, TIER_TWO, TIER_THREE, TIER_FOUR};

        protected LevelTier() {
        }
    }
}
