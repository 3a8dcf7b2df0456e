/*
 * Computes an enemy's health and damage from the current dungeon level, which rises when an XP
 * portal is active. Elite or aggressive types get multipliers, and each type adds width and height
 * factors, with optional per-instance random and scale factors on top. A positive fixed value
 * overrides either formula.
 */
package de.bralevik.ed.data;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.portal.PortalManager;
import de.bralevik.ed.data.storage.Storage;

import java.util.Random;

public final class EnemyStats {
    public EnemyStats(ElementData.EnemyType type, boolean elite) {
        this.type = type;
        this.elite = elite;

        level = Storage.IntegerValue.DUNGEONLEVEL.getValue();
        // An active XP portal adds its level, but always at least 1.
        if (PortalManager.isActive() && PortalManager.getActive().type == ConstantHolder.DungeonType.XP) {
            level += Math.max(1, PortalManager.getActive().level);
        }
    }

    public EnemyStats(ElementData.EnemyType type, boolean elite, Random random, float scale) {
        this(type, elite);
        // Each random factor falls in 0.90..1.10 in steps of 0.01, because nextInt(21) yields
        // 0..20.
        hpRandom = (90 + random.nextInt(21)) / 100f;
        damageRandom = (90 + random.nextInt(21)) / 100f;
        this.levelScale = scale;
    }

    public ElementData.EnemyType type;
    public boolean elite;
    private int level;
    public int fixedHealth;
    private float hpRandom = 1;
    public int fixedDamage;
    private float damageRandom = 1;
    private float levelScale = 1;

    public final int getHealth() {
        if (fixedHealth > 0)
            return fixedHealth;

        // Example: level 1 gives 1.4 * 15^1.177, about 33.9. With no elite or aggressive bonus and
        // width, random and scale all 1, this rounds down to 30.
        double hp = 1.4f * Math.pow(level * 15, 1.177328109741211f);
        if (elite) {
            hp *= 1.6f;
        } else if (type.aggressive)
            hp *= 1.3f;

        hp = hp * type.width * (hpRandom * levelScale);
        // Round to a multiple of ten
        if (hp % 10 >= 6) {
            hp += (10 - hp % 10);
        } else {
            hp -= hp % 10;
        }
        return (int) hp;
    }

    public final int getDamage() {
        if (fixedDamage > 0)
            return fixedDamage;

        double dmg = 1.4f * Math.pow(level * 4, 0.9428122043609619f);
        if (elite)
            dmg *= 1.5f;
        else if (type.aggressive)
            dmg *= 1.3f;

        dmg = dmg * type.height * (damageRandom * levelScale);
        // Unlike health, damage is not rounded to tens; the cast only truncates the fraction.
        return (int) dmg;
    }
}
