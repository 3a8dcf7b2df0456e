/*
 * Holds the combat values of one PVP minion, built either from a minion number and fragment count
 * or from dungeon EnemyStats. The first constructor derives level, hp, damage and attack speed
 * from the fragments and the type's width, height and depth. The second copies health and damage
 * from the stats and derives the level from the dungeon level, raised by an active XP portal. When
 * the enemy type is null, all numbers stay 0.
 */
package de.bralevik.ed.pvp.opponent;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.data.EnemyStats;
import de.bralevik.ed.data.portal.PortalManager;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.util.AuraActor;

/**
 * Minion for PVP opponent
 *
 */

public final class OpponentMinion {

    public AuraActor sprite;
    public boolean isDead = false;
    public Minions.Minion minion;
    public ElementData.EnemyType enemyType;
    public int damage, minionLevel, hp;
    private int stars;
    private float attackSpeed;

    public OpponentMinion(int minionId, int fragments) {
        minion = Minions.findByNumber(minionId);
        enemyType = minion.enemyType;

        if (enemyType != null) {
            // Every 4 fragments add a level, and each level gives 3 stars, so 10 fragments give
            // level 10 / 4 + 1 = 3 and 9 stars.
            minionLevel = fragments / 4 + 1;
            stars = (minionLevel) * 3;
            // Width scales hp and height scales damage on power curves of the stars; with 9 stars,
            // hp is width × 135 raised to the first exponent and damage is height × 36 raised to
            // the second.
            hp = (int) (enemyType.width * Math.pow(stars * 15, 1.177328109741211));
            damage = (int) (enemyType.height * Math.pow(stars * 4, 0.9428122043609619));

            // Aggressive types attack at 4 × depth and all others at 3 × depth.
            if (enemyType.aggressive) {
                attackSpeed = enemyType.depth * 4.0f;
            } else {
                attackSpeed = enemyType.depth * 3.0f;
            }
        }
    }

    /**
     * Creates an opponent minion from the given enemy stats
     *
     * @param stats enemy stats to be copied
     * @param dead  whether the minion is already dead
     */
    public OpponentMinion(EnemyStats stats, boolean dead) {
        minion = Minions.findByEnemyType(stats.type);
        enemyType = stats.type;

        // With a null type, isDead stays false whatever dead is passed.
        if (enemyType != null) {
            isDead = dead;
            int dungeonLevel = Storage.IntegerValue.DUNGEONLEVEL.getValue();
            // An active XP portal adds its level, at least 1, so dungeon level 10 with a level-0
            // XP portal becomes 11, giving minionLevel max(1, 11 / 3) = 3.
            dungeonLevel = PortalManager.isActive() && PortalManager.getActive().type == ConstantHolder.DungeonType.XP ? dungeonLevel + Math.max(1, PortalManager.getActive().level) : dungeonLevel;
            minionLevel = Math.max(1, dungeonLevel / 3);

            hp = stats.getHealth();
            damage = stats.getDamage();

            // An elite minion takes 5.5 × depth before the aggressive check is reached.
            if (stats.elite) {
                attackSpeed = stats.type.depth * 5.5f;
            } else if (stats.type.aggressive) {
                attackSpeed = stats.type.depth * 4.0f;
            } else {
                attackSpeed = stats.type.depth * 3.0f;
            }
        }
    }

    public TextureRegion createSprite(boolean flip) {
        // Reads the type through minion rather than the enemyType field, and the copy lets flip
        // mirror it without changing the source sprite.
        TextureRegion sprite = new TextureRegion(minion.enemyType.createSprite());
        if (flip)
            sprite.flip(true, false);
        return sprite;
    }
}
