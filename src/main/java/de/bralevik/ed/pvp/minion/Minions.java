/*
 * Keeps a fixed roster of minions, each tied to a number and an EnemyType, with a level, slots and
 * stats derived from them. configure sets a minion's level and slots, and addLevel then runs
 * updateStats to recompute tier, damage, hit points, divisor and score. The find methods scan
 * values() in declaration order and return the first match or null. updateFightScore reads the
 * minions in slots 1 and 2, and getSkillLevels maps a minion's SkillThreshold list onto SkillLevel
 * entries. All of this state lives in enum constants, so it is shared across the program.
 */
package de.bralevik.ed.pvp.minion;

import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.constants.ElementData.EnemyType;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.storage.EncodedCounter;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.minion.MinionSkills.Minionskill;
import de.bralevik.ed.pvp.minion.MinionSkills.SkillLevel;
import de.bralevik.ed.util.HpCalculator;

public final class Minions {

    /**
     * installs a minion to a certain slot
     */
    public static void configure(final int number, final int level, final int slot, final int secondarySlot) {
        // The loop stops at the first minion with that number, and an unknown number changes
        // nothing. addLevel replaces the level rather than adding to it. Other minions keep their
        // slots, so two minions can end up on one slot.
        for (final Minion minion : Minion.values()) {
            if (minion.number == number) {
                minion.addLevel(level);
                minion.primarySlot = slot;
                minion.secondarySlot = secondarySlot;
                break;
            }
        }
    }

    /**
     * When several minions share a slot, the first in declaration order wins. Slots default to 0,
     * so findBySlot(0) returns the first minion never slotted rather than null.
     */
    public static Minion findBySlot(final int slot) {
        for (final Minion minion : Minion.values()) {
            if (minion.primarySlot == slot)
                return minion;
        }
        return null;
    }

    public static Minion findBySecondSlot(final int slot) {
        for (final Minion minion : Minion.values()) {
            if (minion.secondarySlot == slot)
                return minion;
        }
        return null;
    }

    public static Minion findByEnemyType(final EnemyType type) {
        for (final Minion minion : Minion.values()) {
            if (minion.enemyType == type)
                return minion;
        }
        return null;
    }

    public static Minion findByNumber(final int num) {
        for (final Minion minion : Minion.values()) {
            if (minion.number == num)
                return minion;
        }
        return null;
    }

    public static Array<Minion> getUnlocked() {
        final Array<Minion> unloced = new Array<>();
        for (final Minion minion : Minion.values()) {
            if (minion.isUnlocked()) {
                unloced.add(minion);
            }
        }
        return unloced;
    }

    /**
     * Each term uses integer division. For example, take weapon level 10, 500 max HP and a slot-1
     * minion with 12 damage per second and 100 hit points, with slot 2 empty. That gives 2 + 10 +
     * 2 + 2 = 16.
     */
    public static void updateFightScore() {
        final EquipItem weapon = ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON);
        // This default applies when there is no weapon equip; 4 / 5 truncates to 0, so it adds
        // nothing.
        int weaponLevel = 4;
        int minionHealth = 0, minionAtk = 0, minionHealth2 = 0, minionAtk2 = 0;

        final int playerHp = HpCalculator.calcMaxHp();

        if (weapon != null) {
            weaponLevel = weapon.level;
        }
        final Minion minion = findBySlot(1);
        // minionHealth takes the damage per second (divided by 5) and minionAtk the hit points
        // (divided by 50), the same weights updateStats uses for score. An empty slot leaves both
        // at 0.
        if (minion != null) {
            minionHealth = minion.getDamagePerSecond();
            minionAtk = minion.hitPoints.getValue();
        }

        final Minion minion2 = findBySlot(2);
        if (minion2 != null) {
            minionHealth2 = minion2.getDamagePerSecond();
            minionAtk2 = minion2.hitPoints.getValue();
        }
        final int fightScore = (weaponLevel / 5) + (playerHp / 50) + (minionHealth / 5) + (minionAtk / 50) + (minionHealth2 / 5) + (minionAtk2 / 50);
        Storage.IntegerValue.ATKFIGHTSCORE.setValue(fightScore, true);
    }

    /**
     * Numbers run 1 to 40 in declaration order, and each constant has its own EnemyType, so
     * findByNumber and findByEnemyType match at most one. No constant passes extra thresholds, so
     * each skill list holds only NORMALATTACK.
     */
    public enum Minion {
        RAT_WHITE(1, EnemyType.RAT_WHITE),
        PINK_SLIME(2, EnemyType.PINK_SLIME),
        GREEN_SLIME(3, EnemyType.GREEN_SLIME),
        MUSHROOM(4, EnemyType.MUSHROOM),
        GOBLIN(5, EnemyType.GOBLIN),
        BLUE_SLIME(6, EnemyType.BLUE_SLIME),
        BROWN_SNAKE(7, EnemyType.BROWN_SNAKE),
        MANDRAGORA(8, EnemyType.MANDRAGORA),
        BROWN_WORM(9, EnemyType.BROWN_WORM),
        SPIDER(10, EnemyType.SPIDER),
        BOOK(11, EnemyType.BOOK),
        WOLF_BROWN(12, EnemyType.WOLF_BROWN),
        SKELETON(13, EnemyType.SKELETON),
        RAT_GREEN(14, EnemyType.RAT_GREEN),
        SCORPION_BLACK(15, EnemyType.SCORPION_BLACK),
        RED_SLIME(16, EnemyType.RED_SLIME),

        GREEN_SNAKE(17, EnemyType.GREEN_SNAKE),
        WATERDAEMON(18, EnemyType.WATERDAEMON),
        FIRESKULL(19, EnemyType.FIRESKULL),
        CHEST(20, EnemyType.CHEST),
        BIG_SLIME(21, EnemyType.BIG_SLIME),
        ZOMBIE(22, EnemyType.ZOMBIE),
        GARGOYLE(23, EnemyType.GARGOYLE),
        TREEMAN(24, EnemyType.TREEMAN),
        WOLF_WHITE(25, EnemyType.WOLF_WHITE),
        GORGON(26, EnemyType.GORGON),
        SKELETONMAGE(27, EnemyType.SKELETONMAGE),
        PUMPKINBOY(28, EnemyType.PUMPKINBOY),
        RAT_PURPLE(29, EnemyType.RAT_PURPLE),
        NAGA(30, EnemyType.NAGA),
        SCORPION_RED(31, EnemyType.SCORPION_RED),

        DARKELVE(32, EnemyType.DARKELVE),
        WENDIGO(33, EnemyType.WENDIGO),
        LAVA(34, EnemyType.LAVA),
        SUCCUBUS(35, EnemyType.SUCCUBUS),
        WORM_PURPLE(36, EnemyType.WORM_PURPLE),
        OGRE(37, EnemyType.OGRE),
        FRANKENSTEIN(38, EnemyType.FRANKENSTEIN),
        STONEGOLEM(39, EnemyType.STONEGOLEM),

        DRAGON(40, EnemyType.DRAGON);

        public ElementData.EnemyType enemyType;
        public int number;
        public int primarySlot;
        public int secondarySlot;
        /**
         * Every updateStats call overwrites tier, damage and hitPoints from level.
         */
        public EncodedCounter level = new EncodedCounter();
        public EncodedCounter tier = new EncodedCounter();
        public EncodedCounter damage = new EncodedCounter();
        public EncodedCounter hitPoints = new EncodedCounter();
        public int score;
        public float divisor;
        private Array<SkillThreshold> skills = new Array<>();

        /**
         * Every minion gets NORMALATTACK from level 1, ahead of any extra thresholds. The divisor
         * is set here so getDamagePerSecond works before the first updateStats.
         */
        Minion(final int num, final EnemyType enemyType, final SkillThreshold... thresholds) {
            number = num;
            this.enemyType = enemyType;
            skills.add(new SkillThreshold(Minionskill.NORMALATTACK, 1));
            skills.addAll(thresholds);
            updateDivisor();
        }

        /**
         * At tier 1 the damage base is (1*3*4)^0.9428 ≈ 10.4 and the hit-point base is
         * (1*3*15)^1.1773 ≈ 88.4. Each is scaled by the enemy type's height or width and then
         * truncated.
         */
        public final void updateStats() {
            // Each tier spans four levels: levels 0 to 3 give tier 1 and levels 4 to 7 give tier
            // 2. At tier 2 the damage base becomes 24^0.9428 ≈ 20.0 and the hit-point base
            // 90^1.1773 ≈ 200.
            tier.setValue((level.getValue() / 4) + 1);
            /* damage formula */
            damage.setValue((int) (this.enemyType.height * Math.pow((tier.getValue() * 3 * 4), 0.9428122043609619)));
            /* hit-point formula */
            hitPoints.setValue((int) (this.enemyType.width * Math.pow((tier.getValue() * 3 * 15), 1.177328109741211)));
            // The divisor must be current before score reads getDamagePerSecond.
            updateDivisor();
            // Both terms use integer division, so 20 damage per second and 400 hit points give 4 +
            // 8 = 12.
            score = getDamagePerSecond() / 5 + hitPoints.getValue() / 50;
        }

        /**
         * Aggressive types divide stored damage by depth × 4, others by depth × 3. A depth of 2
         * gives 8 or 6.
         */
        private void updateDivisor() {
            if (enemyType.aggressive) {
                divisor = enemyType.depth * 4.0F;
            } else {
                divisor = enemyType.depth * 3.0F;
            }
        }

        public final boolean isUnlocked() {
            return level.getValue() > 0;
        }

        public final boolean isSlotted() {
            return (primarySlot > 0);
        }

        public final void addLevel(final int level) {
            this.level.setValue(level);
            updateStats();
        }

        /**
         * The int damage is divided by the float divisor, and the cast truncates, so 10 / 8 gives
         * 1. A zero divisor yields infinity, which the cast turns into Integer.MAX_VALUE, or 0
         * when damage is also 0.
         */
        public final int getDamagePerSecond() {
            return (int) (damage.getValue() / divisor);
        }

        /**
         * For each SkillThreshold the scan runs from the last threshold down, and the first
         * threshold the level reaches sets the skill level to index + 1. A level below every
         * threshold adds nothing for that skill. With thresholds {1, 10} on FIRE, level 12 gives
         * FIRE2 and level 5 gives FIRE1.
         */
        public final Array<SkillLevel> getSkillLevels(final int level) {
            final Array<SkillLevel> levels = new Array<>();
            /* check each skill */
            for (final SkillThreshold skill : skills) {
                SkillLevel level2 = null;
                /* check against all thresholds */
                for (int i = skill.thresholds.length - 1; i >= 0; i--) {
                    /* check if threshold matches level */
                    if (level >= skill.thresholds[i]) {
                        final Minionskill skill2 = skill.skill;
                        final int level3 = i + 1;
                        find: {
                            /* find the skill within the skill enumerators */
                            for (final SkillLevel level4 : SkillLevel.values()) {
                                if (level4.skill.equals(skill2) && (level4.level == level3)) {
                                    level2 = level4;
                                    break find;
                                }
                            }
                            // This is reached only when no SkillLevel matches. The following break
                            // still ends the threshold scan, so lower thresholds are not tried and
                            // the skill is left out.
                            level2 = null;
                        }
                        break;
                    }
                }
                /* when found: add */
                if (level2 != null) {
                    levels.add(level2);
                }
            }
            return levels;
        }
    }
}
