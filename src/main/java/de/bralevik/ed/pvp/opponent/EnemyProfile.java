package de.bralevik.ed.pvp.opponent;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.o;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.util.JsonExporter;

import java.util.Iterator;

/**
 * Wrapper for data received for enemy-profiles, including their stats,
 * equipment and minions.
 *
 */

public final class EnemyProfile {
    public int userId, health, armorStrength, weaponStrength, gold, avatarId;
    public a_2<OpponentMinion> minions;
    public String name;
    private int attackScore;

    /**
     * Every section and key is optional. Missing ones leave fields at 0 or null and the minion
     * list empty.
     */
    public EnemyProfile(String enemyJson) {
        minions = new a_2<OpponentMinion>();
        //parse enemy data
        o parsedJson = JsonExporter.parseJson(enemyJson);

        if (parsedJson.b("enemyData")) {
            o enemyData = parsedJson.a("enemyData");

            if (enemyData.b("user_ID"))
                userId = enemyData.h("user_ID");
            if (enemyData.b("name"))
                name = enemyData.e("name");
            if (enemyData.b("userLevel"))
                health = 100 + (50 * (enemyData.h("userLevel") - 1)) + (enemyData.b("health_upgrades") ? enemyData.h("health_upgrades") * 10 : 0);
            if (enemyData.b("gold"))
                gold = enemyData.h("gold");
            if (enemyData.b("avatar"))
                avatarId = enemyData.h("avatar");
            if (enemyData.b("atk_score"))
                attackScore = enemyData.h("atk_score");
        }
        if (parsedJson.b("enemyEquip")) {
            parseEquipment(parsedJson.a("enemyEquip"));
        }
        if (parsedJson.b("enemyMinion")) {
            parseMinions(parsedJson.a("enemyMinion"));
        }
    }

    /**
     * Helper method to parse and extract the enemys equipment (weapon/armor)
     *
     * @param json equipment-generic part of the json
     */
    private void parseEquipment(o json) {
        Iterator iterator = json.p();
        while (iterator.hasNext()) {
            o equipment = (o) iterator.next();
            if (equipment.b("equipment_ID")) {
                ItemData.EquipTemplate equipTemplate = ItemData.parseTemplate(equipment.e("equipment_ID"));

                // Other template types are ignored. If several items share a type, the last one's
                // strength wins.
                switch (equipTemplate.type) {
                    case WEAPON:
                        if (equipment.b("strength"))
                            weaponStrength = equipment.h("strength");
                        break;
                    case ARMOR:
                        if (equipment.b("strength"))
                            armorStrength = equipment.h("strength");
                        break;
                }
            }
        }
    }

    /**
     * Helper method to parse and extract the enemy minions
     *
     * @param json minion-generic part of the json
     */
    private void parseMinions(o json) {
        Iterator iterator = json.p();
        while (iterator.hasNext()) {
            o minion = (o) iterator.next();
            // Entries lacking either minion_id or fragments are skipped.
            if (minion.b("minion_id") && minion.b("fragments"))
                minions.a(new OpponentMinion(minion.h("minion_id"), minion.h("fragments")));
        }
    }

    public final com.badlogic.gdx.f.a.b.b_2 createAvatar() {
        n sprite = new n(AtlasRegionAsset.AVATAR.getRegionAt(avatarId));
        // The avatar sprite always gets the same call that OpponentMinion.createSprite makes when
        // flip is true.
        sprite.a(true, false);
        return new com.badlogic.gdx.f.a.b.b_2(sprite);
    }
}
