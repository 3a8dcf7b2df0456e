/*
 * Builds an opponent profile from a JSON string with optional enemyData, enemyEquip and
 * enemyMinion sections. Each section and each key is read only if present, so anything absent
 * keeps its default: 0, null or an empty minion list. Health is derived from the level and health
 * upgrades. Each equipment strength is assigned to weapon or armor by the template type parsed
 * from its id. Each minion entry that has both an id and a fragment count becomes an
 * OpponentMinion, and createAvatar draws the avatar region mirrored.
 */
package de.bralevik.ed.pvp.opponent;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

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
    public Array<OpponentMinion> minions;
    public String name;
    private int attackScore;

    public EnemyProfile(String enemyJson) {
        // The list is created before parsing, so it is empty rather than null when enemyMinion is
        // absent or has no usable entries.
        minions = new Array<OpponentMinion>();
        //parse enemy data
        JsonValue parsedJson = JsonExporter.parseJson(enemyJson);

        if (parsedJson.has("enemyData")) {
            JsonValue enemyData = parsedJson.get("enemyData");

            if (enemyData.has("user_ID"))
                userId = enemyData.getInt("user_ID");
            if (enemyData.has("name"))
                name = enemyData.getString("name");
            // Health starts at 100 and adds 50 per level above 1 and 10 per upgrade, so level 3
            // with 2 upgrades gives 100 + 100 + 20 = 220. Without userLevel, health stays 0 even
            // if upgrades are present.
            if (enemyData.has("userLevel"))
                health = 100 + (50 * (enemyData.getInt("userLevel") - 1)) + (enemyData.has("health_upgrades") ? enemyData.getInt("health_upgrades") * 10 : 0);
            if (enemyData.has("gold"))
                gold = enemyData.getInt("gold");
            if (enemyData.has("avatar"))
                avatarId = enemyData.getInt("avatar");
            if (enemyData.has("atk_score"))
                attackScore = enemyData.getInt("atk_score");
        }
        if (parsedJson.has("enemyEquip")) {
            parseEquipment(parsedJson.get("enemyEquip"));
        }
        if (parsedJson.has("enemyMinion")) {
            parseMinions(parsedJson.get("enemyMinion"));
        }
    }

    /**
     * Helper method to parse and extract the enemys equipment (weapon/armor)
     *
     * @param json equipment-generic part of the json
     */
    private void parseEquipment(JsonValue json) {
        // Walks each child of the equipment node in order.
        Iterator iterator = json.iterator();
        while (iterator.hasNext()) {
            JsonValue equipment = (JsonValue) iterator.next();
            if (equipment.has("equipment_ID")) {
                ItemData.EquipTemplate equipTemplate = ItemData.parseTemplate(equipment.getString("equipment_ID"));

                // Template types other than WEAPON and ARMOR are ignored. If several items share a
                // type, the strength of the last one read wins.
                switch (equipTemplate.type) {
                    case WEAPON:
                        if (equipment.has("strength"))
                            weaponStrength = equipment.getInt("strength");
                        break;
                    case ARMOR:
                        if (equipment.has("strength"))
                            armorStrength = equipment.getInt("strength");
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
    private void parseMinions(JsonValue json) {
        Iterator iterator = json.iterator();
        while (iterator.hasNext()) {
            JsonValue minion = (JsonValue) iterator.next();
            // An entry missing either key is skipped instead of failing the whole parse.
            if (minion.has("minion_id") && minion.has("fragments"))
                minions.add(new OpponentMinion(minion.getInt("minion_id"), minion.getInt("fragments")));
        }
    }

    public final com.badlogic.gdx.scenes.scene2d.ui.Image createAvatar() {
        // A new TextureRegion is built from the atlas region so the flip mirrors only this copy,
        // not the shared region.
        TextureRegion sprite = new TextureRegion(AtlasRegionAsset.AVATAR.getRegionAt(avatarId));
        sprite.flip(true, false);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(sprite);
    }
}
