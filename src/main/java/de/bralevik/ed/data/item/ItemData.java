/*
 * Holds the game's item catalogue as four enums (equipment templates, blueprints, skill items and
 * materials) plus static helpers that turn entries into UI cards, resolve string or numeric IDs
 * back to constants, and derive prices and pick unlocks. The enum constants carry mutable flags
 * such as obtained qualities, availability, activity, material weight and visibility, so they act
 * as process-wide shared state that other code updates and these helpers read. Every price comes
 * from getBaseValue, which getPriceRange, rollPrice and getMaxPrice scale by the same 0.8 to 1.2
 * band. Pick unlocks read the player's level from storage and rely on the PICK templates being
 * declared in rising level order.
 */
package de.bralevik.ed.data.item;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.item.stack.ItemStack;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.data.storage.Storage.IntegerValue;
import de.bralevik.ed.pvp.minion.MinionSkills.SkillLevel;
import de.bralevik.ed.skills.SkillData.Skills;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.Pair;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.net.ServerApi;

import java.util.ArrayList;
import java.util.Arrays;

public final class ItemData {
    /**
     * Snapshot of every Materials constant in declaration order, filled once by the static
     * initialiser below when this class is first loaded; getDroppableMaterials builds its own list
     * instead of editing this one.
     */
    private static ArrayList<Materials> materialList;

    static {
        ItemData.materialList = new ArrayList<>(Arrays.asList(Materials.values()));
    }

    /**
     * Lays out a card with fixed proportions: the table is width by width/2, the translated name
     * fills the top 45 percent of the height and the translated description the bottom 50 percent,
     * leaving a 5 percent strip between them. For width 200 the table is 200x100, the name label
     * 200x45 at y 55 and the description label 200x50 at y 0. Labels go in with addActor and
     * absolute positions rather than Table cells, so Table layout does not move them;
     * setAlignment(1) is libGDX's Align.center.
     */
    public static Table buildBlueprintWidget(final Blueprints blueprints, final float width) {
        final Table table = new Table();
        table.setSize(width, width / 2.0f);
        final ShadowLabel nameLabel = new ShadowLabel(blueprints.nameKey.translate(), FontAsset.ROUNDS.createStyle(new Color(1296315135)), false);
        nameLabel.setSize(table.getWidth(), table.getHeight() * 0.45f);
        // Anchors the label to the top edge by subtracting its own height from the table height,
        // so the label must be sized before it is positioned.
        nameLabel.setPosition(0.0f, table.getHeight() - nameLabel.getHeight());
        nameLabel.fitTextInBounds(1.5f, true, true);
        nameLabel.setAlignment(1);
        table.addActor(nameLabel);
        final ShadowLabel descriptionLabel = new ShadowLabel(blueprints.descriptionKey.translate(), FontAsset.ROUNDS.createStyle(new Color(1296315135)), false);
        descriptionLabel.setSize(table.getWidth(), table.getHeight() * 0.5f);
        descriptionLabel.setPosition(0.0f, 0.0f);
        descriptionLabel.fitTextInBounds(1.25f, true, true);
        descriptionLabel.setAlignment(1);
        table.addActor(descriptionLabel);
        return table;
    }

    /**
     * Builds the same two-label card as buildBlueprintWidget, with identical sizes and positions,
     * but for a skill item. The top label shows the KeySet stored in the usable field, and the
     * bottom label shows the text computed by getDescription rather than a fixed translation.
     */
    public static Table buildSkillItemWidget(final SkillItems skillItems, final float width) {
        Table table;
        if (skillItems.available) {
            table = new Table();
            table.setSize(width, width / 2.0f);
            final ShadowLabel nameLabel = new ShadowLabel(skillItems.usable.translate(), FontAsset.ROUNDS.createStyle(new Color(1296315135)), false);
            nameLabel.setSize(table.getWidth(), table.getHeight() * 0.45f);
            nameLabel.setPosition(0.0f, table.getHeight() - nameLabel.getHeight());
            nameLabel.fitTextInBounds(1.5f, true, true);
            nameLabel.setAlignment(1);
            table.addActor(nameLabel);
            // getDescription fills numbers from the item's SkillLevel into the text, so this card
            // changes whenever those SkillLevel values change.
            final ShadowLabel descriptionLabel = new ShadowLabel(skillItems.getDescription(), FontAsset.ROUNDS.createStyle(new Color(1296315135)), false);
            descriptionLabel.setSize(table.getWidth(), table.getHeight() * 0.5f);
            descriptionLabel.setPosition(0.0f, 0.0f);
            descriptionLabel.fitTextInBounds(1.25f, true, true);
            descriptionLabel.setAlignment(1);
            table.addActor(descriptionLabel);
        } else {
            table = new Table();
            table.setSize(width, width / 2.0f);
            final ShadowLabel nameLabel = new ShadowLabel(skillItems.usable.translate(), FontAsset.ROUNDS.createStyle(new Color(1296315135)), false);
            nameLabel.setSize(table.getWidth(), table.getHeight() * 0.45f);
            nameLabel.setPosition(0.0f, table.getHeight() - nameLabel.getHeight());
            nameLabel.fitTextInBounds(1.5f, true, true);
            nameLabel.setAlignment(1);
            table.addActor(nameLabel);
            final ShadowLabel descriptionLabel = new ShadowLabel(skillItems.getDescription(), FontAsset.ROUNDS.createStyle(new Color(1296315135)), false);
            descriptionLabel.setSize(table.getWidth(), table.getHeight() * 0.5f);
            descriptionLabel.setPosition(0.0f, 0.0f);
            descriptionLabel.fitTextInBounds(1.25f, true, true);
            descriptionLabel.setAlignment(1);
            table.addActor(descriptionLabel);
        }
        return table;
    }

    // Lookup IDs have the form "CONSTANT.EnumClassName"
    public static Enum parseItem(final String lookupId) {
        // Splits the lookup ID at the dot and matches the part after it against the simple class
        // names of EquipTemplate, Blueprints and SkillItems, the same suffix their constructors
        // append when building lookupId or uniqueId. For example "BPARMOR2.Blueprints" returns
        // Blueprints.BPARMOR2. Materials IDs match none of the three and reach the
        // IllegalArgumentException at the end, while a known class with an unknown constant name
        // fails inside valueOf with its own IllegalArgumentException.
        final String[] split = TimeUtil.splitString(lookupId, ".");
        if (split[1].equals(EquipTemplate.class.getSimpleName())) {
            return EquipTemplate.valueOf(split[0]);
        }
        if (split[1].equals(Blueprints.class.getSimpleName())) {
            return Blueprints.valueOf(split[0]);
        }
        if (split[1].equals(SkillItems.class.getSimpleName())) {
            return SkillItems.valueOf(split[0]);
        }
        throw new IllegalArgumentException("ID " + lookupId + " cannot be matched with a given item!");
    }

    /**
     * Returns, in declaration order, the templates of the given type that offer the requested
     * quality; an empty list means nothing matched. For ARMOR and RARE this yields ARMOR1 to
     * ARMOR12, because ARMOR13 onward offer only EPIC or LEGENDARY. A null type argument matches
     * no template, since equals(null) is false.
     */
    public static ArrayList<EquipTemplate> findTemplates(final Type type, final Quality quality) {
        final ArrayList<EquipTemplate> equipTemplates = new ArrayList<>();
        for (final EquipTemplate equipTemplate : EquipTemplate.values()) {
            if (equipTemplate.type.equals(type) && equipTemplate.hasQuality(quality)) {
                equipTemplates.add(equipTemplate);
            }
        }
        return equipTemplates;
    }

    /**
     * Returns a new list on every call, so callers may shuffle or trim it without affecting each
     * other. It starts from all Materials and removes COIN, PREMIUM, XP1 and MOONSTONE, leaving
     * the nine constants from COAL to AMETHYST. ArrayList.remove(Object) deletes only the first
     * equal element, which is enough here because each enum value appears once.
     */
    public static ArrayList<Materials> getDroppableMaterials() {
        final ArrayList<Materials> materialList = new ArrayList<>(Arrays.asList(Materials.values()));
        materialList.remove(Materials.COIN);
        materialList.remove(Materials.PREMIUM);
        materialList.remove(Materials.XP1);
        materialList.remove(Materials.MOONSTONE);
        return materialList;
    }

    /**
     * Searches by itemId rather than by ordinal because SkillItems IDs are not in declaration
     * order: FIRESTORMROLE is 209 but is declared before STOPROLE at 212, and 213 finds SLOWROLE.
     * Returns null when no constant has the ID, so callers must check the result.
     */
    public static SkillItems findSkillItem(final int itemId) {
        SkillItems skillItems = null;
        for (final SkillItems candidate : SkillItems.values()) {
            if (candidate.itemId == itemId) {
                skillItems = candidate;
                break;
            }
        }
        return skillItems;
    }

    // Accepts a numeric item ID (values below 400 count from the first equipment ID) or a lookup ID
    public static EquipTemplate parseTemplate(final String id) {
        // The numeric reading is tried first; a NumberFormatException from parseInt, or any other
        // exception thrown in this block, falls through to the lookup-ID branch in the catch.
        try {
            int number = Integer.parseInt(id);
            // Values below 400, including zero and negatives, are offset by 400, so "5" becomes
            // 405 and resolves to ARMOR6, while "430" is used as it is and resolves to WEAPON1.
            if (number < 400) {
                number += 400;
            }
            for (final EquipTemplate equipTemplate : EquipTemplate.values()) {
                if (equipTemplate.itemId == number) {
                    return equipTemplate;
                }
            }
            // When no itemId matches, the last two digits serve as an ordinal. This works because
            // template IDs run from 400 to 463 in declaration order, so itemId minus 400 equals
            // the ordinal: "1405" gives 5 and ARMOR6. A remainder of 64 or more, or a negative
            // remainder such as -50 from "-450", lies outside the 64 constants and throws, which
            // the catch then routes to valueOf.
            return EquipTemplate.values()[number % 100];
        } catch (Exception ex) {
            // Uses the part before the dot as the constant name, so "PICK3.EquipTemplate" returns
            // PICK3. A name that is not a constant, such as "480" after the ordinal fallback
            // fails, makes valueOf throw IllegalArgumentException, which propagates to the caller.
            return EquipTemplate.valueOf(TimeUtil.splitString(id, ".")[0]);
        }
    }

    // Returns "obtained/total" over all qualities of the templates of the given type
    public static String getCollectionProgress(final Type type) {
        // Counts quality slots, not templates, so a template offering two qualities adds two to
        // the total. With nothing obtained, ARMOR gives "0/32" (twelve templates with two
        // qualities plus eight with one), WEAPON gives "0/55" (twenty-one with two, thirteen with
        // one) and PICK gives "0/10".
        int obtained = 0;
        int total = 0;
        final com.badlogic.gdx.utils.Array<EquipTemplate> templates = new com.badlogic.gdx.utils.Array<>();
        for (final EquipTemplate equipTemplate : EquipTemplate.values()) {
            if (equipTemplate.type.equals(type)) {
                templates.add(equipTemplate);
            }
        }
        // The second pass reads the live Pair flags that setQualityObtained replaces as qualities
        // are found, so the result reflects the current shared state of the enum.
        for (final EquipTemplate equipTemplate : templates) {
            for (final Pair<Quality, Boolean> pair : equipTemplate.qualities) {
                if (pair.second) {
                    ++obtained;
                }
                ++total;
            }
        }
        return obtained + "/" + total;
    }

    public static String getPriceRange(final Type type, final Quality quality, final int level) {
        // The range runs from 80 to 120 percent of the base value, each bound truncated toward
        // zero before formatting. For a RARE weapon at level 10 the base is 25, giving bounds 20
        // and 30.
        final float minPrice = getBaseValue(type, quality, level) * 0.8f;
        final float maxPrice = getBaseValue(type, quality, level) * 1.2f;
        return NumberFormatter.formatFloat((int) minPrice) + "-" + NumberFormatter.formatFloat((int) maxPrice);
    }

    public static int rollPrice(final Type type, final Quality quality, final int level) {
        // MathUtils.random(0.8f, 1.2f) draws a factor within the same band that getPriceRange
        // reports, and the cast to int truncates the product toward zero.
        return (int) (getBaseValue(type, quality, level) * com.badlogic.gdx.math.MathUtils.random(0.8f, 1.2f));
    }

    /**
     * The base price is round(multiplier × (1 + level/100) × (level + 5)), with multiplier 1, 1.5,
     * 2 or 3.5 by quality, and armour then takes 80 percent of that rounded value. Example: RARE
     * at level 10 gives round(1.5 × 1.1 × 15) = round(24.75) = 25 for a weapon or pick and 20 for
     * armour. Level 0 still gives 5 times the multiplier because of the +5 term. A null quality
     * throws NullPointerException at the switch.
     */
    static float getBaseValue(final Type type, final Quality quality, final int level) {
        float multiplier = 0.0f;
        switch (quality) {
            case COMMON:
                multiplier = 1.0f;
                break;
            case RARE:
                multiplier = 1.5f;
                break;
            case EPIC:
                multiplier = 2.0f;
                break;
            case LEGENDARY:
                multiplier = 3.5f;
                break;
        }
        // Dividing by 100.0f keeps the level factor fractional; integer division would make it
        // exactly 1 for every level below 100. Rounding happens before the armour discount, so an
        // armour value can carry a fraction, such as 26 × 0.8 = 20.8, which the callers drop when
        // they cast to int.
        final float value = Math.round(multiplier * ((1.0f + level / 100.0f) * (level + 5)));
        if (type.equals(Type.ARMOR)) {
            return value * 0.8f;
        }
        return value;
    }

    /**
     * Same upper bound that getPriceRange shows, truncated to an int.
     */
    public static int getMaxPrice(final Type type, final Quality quality, final int level) {
        return (int) (getBaseValue(type, quality, level) * 1.2f);
    }

    // Returns a new pick when the current level unlocks one, otherwise null
    public static EquipItem createLevelPick() {
        // pickNumber counts PICK templates in declaration order, so PICK4 is reached with the
        // value 4; it is passed to createPickItem for both the tracking event name and the new
        // item.
        int pickNumber = 1;
        for (final EquipTemplate equipTemplate : EquipTemplate.values()) {
            if (equipTemplate.type == Type.PICK) {
                // Only an exact level match unlocks a pick: level 20 returns PICK4 with number 4,
                // while levels 21 to 34 get nothing from this loop. Every call at a matching level
                // creates a new item and sends another tracking event.
                if (IntegerValue.LEVEL.getValue() == equipTemplate.requiredLevel) {
                    return createPickItem(equipTemplate, pickNumber);
                }
                ++pickNumber;
            }
        }
        // Above level 150, past the highest requiredLevel, PICK10 is granted whenever the pick
        // returned by ItemInventory.getOrCreateEquip has some other template; at exactly 150 the
        // loop above already returns PICK10.
        if (IntegerValue.LEVEL.getValue() > 150 && ItemInventory.getOrCreateEquip(Type.PICK).template != EquipTemplate.PICK10) {
            return createPickItem(EquipTemplate.PICK10, 10);
        }
        // Null means the current level unlocks no pick.
        return null;
    }

    /**
     * Returns the first PICK template, in declaration order, whose requiredLevel is above the
     * current level, so it depends on picks being declared in rising level order. At level 20 it
     * gives PICK5 (level 35); from level 150 upward it returns null.
     */
    public static EquipTemplate getNextPickTemplate() {
        final int value = IntegerValue.LEVEL.getValue();
        for (final EquipTemplate equipTemplate : EquipTemplate.values()) {
            if (equipTemplate.type == Type.PICK && value < equipTemplate.requiredLevel) {
                return equipTemplate;
            }
        }
        return null;
    }

    private static EquipItem createPickItem(final EquipTemplate equipTemplate, final int pickNumber) {
        // Sends a tracking event named new_Pick_ followed by the pick number, such as new_Pick_4,
        // before the item is built. Every pick is created with LEGENDARY quality, the only quality
        // each PICK template offers.
        ServerApi.trackEvent(IntegerValue.USERID.getValue(), "new_Pick_" + pickNumber);
        return new EquipItem(equipTemplate, pickNumber, false, Storage.getInventoryCounter(), Quality.LEGENDARY);
    }

    @Keep
    public enum Quality {
        /**
         * rank rises from 1 to 4 in declaration order, so rank equals ordinal plus one; the color
         * arguments are packed RGBA8888 ints read by libGDX's Color(int) constructor.
         */
        COMMON(1, new Color(2139062271)),
        RARE(2, new Color(410899455)),
        EPIC(3, new Color(-221380353)),
        LEGENDARY(4, new Color(-1269175297));

        public int rank;
        public Color color;

        private Quality(final int rank, final Color color) {
            this.rank = rank;
            this.color = color;
        }
    }

    @Keep
    public enum Type {
        ARMOR,
        WEAPON,
        PICK;
    }

    @Keep
    public enum EquipTemplate {
        /**
         * Arguments are itemId, a one-based sprite number, name key, description key, type,
         * offered qualities and required level. itemId rises by one per constant from 400, so
         * itemId minus 400 equals the ordinal, which parseTemplate relies on; the PICK constants
         * must also keep rising requiredLevel values for createLevelPick and getNextPickTemplate.
         */
        ARMOR1(400, 1, KeySet.ARMOR_1_NAME, KeySet.ARMOR_1_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.COMMON, Quality.RARE}, 100),
        ARMOR2(401, 2, KeySet.ARMOR_2_NAME, KeySet.ARMOR_2_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.COMMON, Quality.RARE}, 110),
        ARMOR3(402, 3, KeySet.ARMOR_3_NAME, KeySet.ARMOR_3_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.COMMON, Quality.RARE}, 120),
        ARMOR4(403, 4, KeySet.ARMOR_4_NAME, KeySet.ARMOR_4_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.COMMON, Quality.RARE}, 130),
        ARMOR5(404, 5, KeySet.ARMOR_5_NAME, KeySet.ARMOR_5_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.COMMON, Quality.RARE}, 140),
        ARMOR6(405, 6, KeySet.ARMOR_6_NAME, KeySet.ARMOR_6_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.COMMON, Quality.RARE}, 150),
        ARMOR7(406, 7, KeySet.ARMOR_7_NAME, KeySet.ARMOR_7_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.RARE, Quality.EPIC}, 200),
        ARMOR8(407, 8, KeySet.ARMOR_8_NAME, KeySet.ARMOR_8_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.RARE, Quality.EPIC}, 210),
        ARMOR9(408, 9, KeySet.ARMOR_9_NAME, KeySet.ARMOR_9_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.RARE, Quality.EPIC}, 220),
        ARMOR10(409, 10, KeySet.ARMOR_10_NAME, KeySet.ARMOR_10_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.RARE, Quality.EPIC}, 230),
        ARMOR11(410, 11, KeySet.ARMOR_11_NAME, KeySet.ARMOR_11_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.RARE, Quality.EPIC}, 240),
        ARMOR12(411, 12, KeySet.ARMOR_12_NAME, KeySet.ARMOR_12_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.RARE, Quality.EPIC}, 250),
        ARMOR13(412, 13, KeySet.ARMOR_13_NAME, KeySet.ARMOR_13_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.EPIC}, 300),
        ARMOR14(413, 14, KeySet.ARMOR_14_NAME, KeySet.ARMOR_14_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.EPIC}, 310),
        ARMOR15(414, 15, KeySet.ARMOR_15_NAME, KeySet.ARMOR_15_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.EPIC}, 320),
        ARMOR16(415, 16, KeySet.ARMOR_16_NAME, KeySet.ARMOR_16_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.EPIC}, 330),
        ARMOR17(416, 17, KeySet.ARMOR_17_NAME, KeySet.ARMOR_17_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.LEGENDARY}, 500),
        ARMOR18(417, 18, KeySet.ARMOR_18_NAME, KeySet.ARMOR_18_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.LEGENDARY}, 510),
        ARMOR19(418, 19, KeySet.ARMOR_19_NAME, KeySet.ARMOR_19_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.LEGENDARY}, 520),
        ARMOR20(419, 20, KeySet.ARMOR_20_NAME, KeySet.ARMOR_20_DESCRIPTION, Type.ARMOR, new Quality[]{Quality.LEGENDARY}, 530),
        PICK1(420, 1, KeySet.PICK_1_NAME, KeySet.PICK_1_DESCRIPTION, Type.PICK, new Quality[]{Quality.LEGENDARY}, 1),
        PICK2(421, 2, KeySet.PICK_2_NAME, KeySet.PICK_2_DESCRIPTION, Type.PICK, new Quality[]{Quality.LEGENDARY}, 5),
        PICK3(422, 3, KeySet.PICK_3_NAME, KeySet.PICK_3_DESCRIPTION, Type.PICK, new Quality[]{Quality.LEGENDARY}, 10),
        PICK4(423, 4, KeySet.PICK_4_NAME, KeySet.PICK_4_DESCRIPTION, Type.PICK, new Quality[]{Quality.LEGENDARY}, 20),
        PICK5(424, 5, KeySet.PICK_5_NAME, KeySet.PICK_5_DESCRIPTION, Type.PICK, new Quality[]{Quality.LEGENDARY}, 35),
        PICK6(425, 6, KeySet.PICK_6_NAME, KeySet.PICK_6_DESCRIPTION, Type.PICK, new Quality[]{Quality.LEGENDARY}, 55),
        PICK7(426, 7, KeySet.PICK_7_NAME, KeySet.PICK_7_DESCRIPTION, Type.PICK, new Quality[]{Quality.LEGENDARY}, 75),
        PICK8(427, 8, KeySet.PICK_8_NAME, KeySet.PICK_8_DESCRIPTION, Type.PICK, new Quality[]{Quality.LEGENDARY}, 95),
        PICK9(428, 9, KeySet.PICK_9_NAME, KeySet.PICK_9_DESCRIPTION, Type.PICK, new Quality[]{Quality.LEGENDARY}, 120),
        PICK10(429, 10, KeySet.PICK_10_NAME, KeySet.PICK_10_DESCRIPTION, Type.PICK, new Quality[]{Quality.LEGENDARY}, 150),
        WEAPON1(430, 1, KeySet.WEAPON_1_NAME, KeySet.WEAPON_1_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.COMMON, Quality.RARE}, 100),
        WEAPON2(431, 2, KeySet.WEAPON_2_NAME, KeySet.WEAPON_2_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.COMMON, Quality.RARE}, 110),
        WEAPON3(432, 3, KeySet.WEAPON_3_NAME, KeySet.WEAPON_3_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.COMMON, Quality.RARE}, 120),
        WEAPON4(433, 4, KeySet.WEAPON_4_NAME, KeySet.WEAPON_4_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.COMMON, Quality.RARE}, 130),
        WEAPON5(434, 5, KeySet.WEAPON_5_NAME, KeySet.WEAPON_5_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.COMMON, Quality.RARE}, 140),
        WEAPON6(435, 6, KeySet.WEAPON_6_NAME, KeySet.WEAPON_6_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.COMMON, Quality.RARE}, 150),
        WEAPON7(436, 7, KeySet.WEAPON_7_NAME, KeySet.WEAPON_7_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.COMMON, Quality.RARE}, 160),
        WEAPON8(437, 8, KeySet.WEAPON_8_NAME, KeySet.WEAPON_8_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.COMMON, Quality.RARE}, 170),
        WEAPON9(438, 9, KeySet.WEAPON_9_NAME, KeySet.WEAPON_9_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.COMMON, Quality.RARE}, 180),
        WEAPON10(439, 10, KeySet.WEAPON_10_NAME, KeySet.WEAPON_10_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.COMMON, Quality.RARE}, 190),
        WEAPON11(440, 11, KeySet.WEAPON_11_NAME, KeySet.WEAPON_11_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 200),
        WEAPON12(441, 12, KeySet.WEAPON_12_NAME, KeySet.WEAPON_12_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 200),
        WEAPON13(442, 13, KeySet.WEAPON_13_NAME, KeySet.WEAPON_13_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 210),
        WEAPON14(443, 14, KeySet.WEAPON_14_NAME, KeySet.WEAPON_14_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 220),
        WEAPON15(444, 15, KeySet.WEAPON_15_NAME, KeySet.WEAPON_15_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 230),
        WEAPON16(445, 16, KeySet.WEAPON_16_NAME, KeySet.WEAPON_16_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 240),
        WEAPON17(446, 17, KeySet.WEAPON_17_NAME, KeySet.WEAPON_17_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 250),
        WEAPON18(447, 18, KeySet.WEAPON_18_NAME, KeySet.WEAPON_18_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 260),
        WEAPON19(448, 19, KeySet.WEAPON_19_NAME, KeySet.WEAPON_19_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 270),
        WEAPON20(449, 20, KeySet.WEAPON_20_NAME, KeySet.WEAPON_20_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 280),
        WEAPON21(450, 21, KeySet.WEAPON_21_NAME, KeySet.WEAPON_21_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.RARE, Quality.EPIC}, 290),
        WEAPON22(451, 22, KeySet.WEAPON_22_NAME, KeySet.WEAPON_22_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.EPIC}, 300),
        WEAPON23(452, 23, KeySet.WEAPON_23_NAME, KeySet.WEAPON_23_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.EPIC}, 310),
        WEAPON24(453, 24, KeySet.WEAPON_24_NAME, KeySet.WEAPON_24_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.EPIC}, 320),
        WEAPON25(454, 25, KeySet.WEAPON_25_NAME, KeySet.WEAPON_25_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.EPIC}, 330),
        WEAPON26(455, 26, KeySet.WEAPON_26_NAME, KeySet.WEAPON_26_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.EPIC}, 340),
        WEAPON27(456, 27, KeySet.WEAPON_27_NAME, KeySet.WEAPON_27_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.EPIC}, 350),
        WEAPON28(457, 28, KeySet.WEAPON_28_NAME, KeySet.WEAPON_28_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.EPIC}, 360),
        WEAPON29(458, 29, KeySet.WEAPON_29_NAME, KeySet.WEAPON_29_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.EPIC}, 370),
        WEAPON30(459, 30, KeySet.WEAPON_30_NAME, KeySet.WEAPON_30_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.LEGENDARY}, 500),
        WEAPON31(460, 31, KeySet.WEAPON_31_NAME, KeySet.WEAPON_31_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.LEGENDARY}, 510),
        WEAPON32(461, 32, KeySet.WEAPON_32_NAME, KeySet.WEAPON_32_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.LEGENDARY}, 520),
        WEAPON33(462, 33, KeySet.WEAPON_33_NAME, KeySet.WEAPON_33_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.LEGENDARY}, 530),
        WEAPON34(463, 34, KeySet.WEAPON_34_NAME, KeySet.WEAPON_34_DESCRIPTION, Type.WEAPON, new Quality[]{Quality.LEGENDARY}, 540);

        public final int itemId;
        public final KeySet nameKey;
        public final Type type;
        public final KeySet descriptionKey;
        /**
         * First entry of the offered qualities, the one setFirstQualityObtained marks; for example
         * COMMON for ARMOR1 and RARE for ARMOR7.
         */
        public final Quality firstQuality;
        /**
         * One Pair per offered quality, holding whether the player has obtained it; entries start
         * false and are swapped for new Pairs by setQualityObtained, while the array length stays
         * fixed.
         */
        public final Pair<Quality, Boolean>[] qualities;
        /**
         * Constant name plus simple class name, for example "ARMOR1.EquipTemplate", the format
         * that parseItem and parseTemplate read back.
         */
        public final String lookupId;
        private final int spriteIndex;
        public final int requiredLevel;
        /**
         * Set once any quality is obtained; setQualityObtained never clears it.
         */
        public boolean obtained;

        private EquipTemplate(final int itemId, final int number, final KeySet nameKey, final KeySet descriptionKey, final Type type, final Quality[] availableQualities, final int requiredLevel) {
            this.itemId = itemId;
            this.nameKey = nameKey;
            this.type = type;
            this.descriptionKey = descriptionKey;
            // An empty quality array would throw here while the enum initialises, so every
            // constant must list at least one quality.
            this.firstQuality = availableQualities[0];
            this.spriteIndex = number - 1;
            this.requiredLevel = requiredLevel;
            this.qualities = new Pair[availableQualities.length];
            for (int length = availableQualities.length, i = 0; i < length; ++i) {
                this.qualities[i] = new Pair<>(availableQualities[i], false);
            }
            // toString is not overridden, so this uses the constant name.
            this.lookupId = this.toString() + "." + this.getClass().getSimpleName();
        }

        public final TextureRegion getIcon() {
            // Chooses the atlas from the prefix of the constant name rather than from the type
            // field; a name starting with neither WEAPON nor ARMOR falls to the pick atlas.
            // spriteIndex is the sprite number minus one, so ARMOR7 reads region 6.
            return this.toString().startsWith("WEAPON") ? AtlasRegionAsset.EQUIP_WEAPON.getRegionAt(this.spriteIndex) : (this.toString().startsWith("ARMOR") ? AtlasRegionAsset.EQUIP_ARMOR.getRegionAt(this.spriteIndex) : AtlasRegionAsset.EQUIP_PICK.getRegionAt(this.spriteIndex));
        }

        /**
         * Linear scan of the offered qualities; false when this template does not offer the
         * quality.
         */
        public final boolean hasQuality(final Quality quality) {
            boolean found = false;
            for (final Pair<Quality, Boolean> pair : this.qualities) {
                if (pair.first == quality) {
                    found = true;
                    break;
                }
            }
            return found;
        }

        /**
         * Returns the obtained flag of the first Pair for this quality, so the result is false
         * both when the quality has not been obtained and when the template does not offer it.
         */
        public final boolean isQualityObtained(final Quality quality) {
            boolean qualityObtained = false;
            for (final Pair<Quality, Boolean> pair : this.qualities) {
                if (pair.first == quality) {
                    qualityObtained = pair.second;
                    break;
                }
            }
            return qualityObtained;
        }

        public final void setFirstQualityObtained(final boolean qualityObtained) {
            this.setQualityObtained(this.firstQuality, qualityObtained);
        }

        /**
         * Only ever sets flags: passing false leaves obtained and every Pair untouched. The
         * template-level obtained flag is set from the argument alone, even when this template
         * does not offer the quality, while a Pair is swapped for a new true one only when its
         * quality matches and it was still false, so repeat calls change nothing further.
         */
        public final void setQualityObtained(final Quality quality, final boolean qualityObtained) {
            this.obtained = (qualityObtained || this.obtained);
            for (int i = 0; i < this.qualities.length; ++i) {
                final Pair<Quality, Boolean> pair = this.qualities[i];
                if (pair.first == quality && !pair.second && qualityObtained) {
                    this.qualities[i] = new Pair<>(quality, true);
                }
            }
        }
    }

    /**
     * Crafting recipes for equipment, forming two chains of four tiers, armour and weapon, linked
     * through the private previous field, which getNextLevel follows forward.
     */
    @Keep
    public enum Blueprints {
        /**
         * Columns are itemId, sprite index, success chances, xp, required level, type,
         * quality, previous blueprint, name key, description key, time, cost, then ingredient
         * stacks. A blueprint's previous must be declared above it, because an enum constant
         * cannot name a later constant in its arguments.
         */
        BPARMOR1(300, 0, new int[]{100, 90, 80, 67}, 25, 1, Type.ARMOR, Quality.COMMON, null, KeySet.BPARMOR1_NAME, KeySet.BPARMOR1_DESCRIPTION, 300, 15, new ItemStack(Materials.COAL, 25)),
        BPARMOR2(301, 1, new int[]{0, 10, 15, 20}, 120, 10, Type.ARMOR, Quality.RARE, BPARMOR1, KeySet.BPARMOR2_NAME, KeySet.BPARMOR2_DESCRIPTION, 900, 55, new ItemStack(Materials.COAL, 70), new ItemStack(Materials.SILVER, 45)),
        BPARMOR3(302, 2, new int[]{0, 0, 5, 10}, 250, 25, Type.ARMOR, Quality.EPIC, BPARMOR2, KeySet.BPARMOR3_NAME, KeySet.BPARMOR3_DESCRIPTION, 1800, 185, new ItemStack(Materials.IRON, 70), new ItemStack(Materials.SAPPHIRE, 20), new ItemStack(Materials.EMERALD, 15), new ItemStack(Materials.GOLD, 10)),
        BPARMOR4(303, 3, new int[]{0, 0, 0, 3}, 500, 40, Type.ARMOR, Quality.LEGENDARY, BPARMOR3, KeySet.BPARMOR4_NAME, KeySet.BPARMOR4_DESCRIPTION, 3600, 650, new ItemStack(Materials.EMERALD, 50), new ItemStack(Materials.GOLD, 15), new ItemStack(Materials.WOOD, 20), new ItemStack(Materials.RUBY, 20), new ItemStack(Materials.AMETHYST, 10)),
        BPWEAPON1(304, 0, new int[]{100, 90, 80, 67}, 25, 1, Type.WEAPON, Quality.COMMON, null, KeySet.BPWEAPON1_NAME, KeySet.BPWEAPON1_DESCRIPTION, 300, 15, new ItemStack(Materials.COAL, 25)),
        BPWEAPON2(305, 1, new int[]{0, 10, 15, 20}, 120, 10, Type.WEAPON, Quality.RARE, BPWEAPON1, KeySet.BPWEAPON2_NAME, KeySet.BPWEAPON2_DESCRIPTION, 900, 55, new ItemStack(Materials.COAL, 75), new ItemStack(Materials.IRON, 50)),
        BPWEAPON3(306, 2, new int[]{0, 0, 5, 10}, 250, 25, Type.WEAPON, Quality.EPIC, BPWEAPON2, KeySet.BPWEAPON3_NAME, KeySet.BPWEAPON3_DESCRIPTION, 1800, 185, new ItemStack(Materials.SILVER, 60), new ItemStack(Materials.SAPPHIRE, 30), new ItemStack(Materials.EMERALD, 20), new ItemStack(Materials.GOLD, 10)),
        BPWEAPON4(307, 3, new int[]{0, 0, 0, 3}, 500, 40, Type.WEAPON, Quality.LEGENDARY, BPWEAPON3, KeySet.BPWEAPON4_NAME, KeySet.BPWEAPON4_DESCRIPTION, 3600, 650, new ItemStack(Materials.SAPPHIRE, 60), new ItemStack(Materials.GOLD, 20), new ItemStack(Materials.WOOD, 20), new ItemStack(Materials.RUBY, 15), new ItemStack(Materials.AMETHYST, 15));

        public final int itemId;
        public final int[] successChances;
        public final int xp;
        public final int requiredLevel;
        /**
         * The constructor sets this to true for every constant.
         */
        public final boolean craftable;
        public final Type type;
        /**
         * Holds the blueprint's own stack first, then the listed material stacks in argument
         * order.
         */
        public final com.badlogic.gdx.utils.Array<ItemStack> ingredients;
        public final Quality quality;
        public final KeySet nameKey;
        final KeySet descriptionKey;
        public final int time;
        /**
         * Same Name.ClassName format as EquipTemplate.lookupId, for example
         * "BPWEAPON3.Blueprints", which parseItem accepts.
         */
        public final String uniqueId;
        private final int spriteIndex;
        public final int cost;
        private final Blueprints previous;
        /**
         * Not set by the constructor, so it starts false until other code sets it.
         */
        public boolean available;

        private Blueprints(final int itemId, final int spriteIndex, final int[] successChances, final int xp, final int requiredLevel, final Type type, final Quality quality, final Blueprints previous, final KeySet nameKey, final KeySet descriptionKey, final int time, final int cost, final ItemStack... ingredientStacks) {
            this.itemId = itemId;
            this.spriteIndex = spriteIndex;
            this.successChances = successChances;
            this.xp = xp;
            this.requiredLevel = requiredLevel;
            this.craftable = true;
            this.type = type;
            this.ingredients = new com.badlogic.gdx.utils.Array<>(ingredientStacks);
            // The blueprint itself is placed at index 0 of its ingredients
            this.ingredients.insert(0, new ItemStack(this));
            this.quality = quality;
            this.nameKey = nameKey;
            this.descriptionKey = descriptionKey;
            this.time = time;
            this.cost = cost;
            this.previous = previous;
            this.uniqueId = this.toString() + "." + this.getClass().getSimpleName();
        }

        public final TextureRegion getIcon() {
            // Only ARMOR selects the armour print atlas; any other type, including PICK, uses the
            // weapon print atlas. spriteIndex runs 0 to 3 by tier.
            return ((this.type == Type.ARMOR) ? AtlasRegionAsset.PRINT_ARMOR : AtlasRegionAsset.PRINT_WEAPON).getRegionAt(this.spriteIndex);
        }

        /**
         * Tier-one blueprints have a null previous, so hasPrerequisite(null) is true for BPARMOR1
         * and BPWEAPON1.
         */
        public final boolean hasPrerequisite(final Blueprints blueprints) {
            return this.previous == blueprints;
        }

        /**
         * True when the player's level has reached the tier after this one. For a last tier
         * getNextLevel returns 0, so the check passes for any level of zero or more.
         */
        public final boolean isNextLevelReached() {
            return this.getNextLevel() <= IntegerValue.LEVEL.getValue();
        }

        /**
         * Scans all blueprints for the one that names this blueprint as previous and returns its
         * requiredLevel: BPARMOR1 gives 10 from BPARMOR2, and BPARMOR3 gives 40 from BPARMOR4. The
         * first match wins, and with no successor the result stays 0.
         */
        public final int getNextLevel() {
            int requiredLevel = 0;
            for (final Blueprints blueprints : values()) {
                if (blueprints.hasPrerequisite(this)) {
                    requiredLevel = blueprints.requiredLevel;
                    break;
                }
            }
            return requiredLevel;
        }

        /**
         * Reads the level from IntegerValue.LEVEL on each call, so the answer follows level
         * changes without caching.
         */
        public final boolean isLevelReached() {
            return this.requiredLevel <= IntegerValue.LEVEL.getValue();
        }
    }

    /**
     * Items tied to a skill. Arguments are itemId, icon, cooldown, cost, power, skill, skill
     * level, the usable key, the name key, consumable, initial availability, duration, price and
     * then ingredient stacks; the POTION and STAMINA constants pass no ingredient stacks.
     */
    @Keep
    public enum SkillItems {
        POTION_SMALL(200, AtlasRegionAsset.POTION_SMALL, 30, 50, 1, Skills.HEAL_SMALL, SkillLevel.HEAL_SMALL1, KeySet.POTION_SMALL_NAME, KeySet.POTION_SMALL_DESCRIPTION, true, true, 0, 0),
        POTION_MEDIUM(201, AtlasRegionAsset.POTION_MEDIUM, 20, 150, 1, Skills.HEAL_MEDIUM, SkillLevel.HEAL_MEDIUM1, KeySet.POTION_MEDIUM_NAME, KeySet.POTION_MEDIUM_DESCRIPTION, true, true, 0, 0),
        POTION_BIG(202, AtlasRegionAsset.POTION_BIG, 5, 400, 1, Skills.HEAL_BIG, SkillLevel.HEAL_BIG1, KeySet.POTION_BIG_NAME, KeySet.POTION_BIG_DESCRIPTION, true, true, 0, 0),
        FIREBALLROLE(203, AtlasRegionAsset.FIREBALL, 14, 100, 20, Skills.FIREBALL, SkillLevel.FIRE1, KeySet.FIREROLE_NAME, KeySet.FIREROLE_DESCRIPTION, true, false, 45, 300, new ItemStack(Materials.IRON, 2), new ItemStack(Materials.SILVER, 6)),
        LIGHTNINGROLE(204, AtlasRegionAsset.LIGHTNING, 19, 75, 3, Skills.LIGHTNING, SkillLevel.THUNDER1, KeySet.LIGHTNINGROLE_NAME, KeySet.LIGHTNINGROLE_DESCRIPTION, true, false, 5, 180, new ItemStack(Materials.COAL, 12)),
        ICEBOLTROLE(205, AtlasRegionAsset.ICEBOLT, 16, 75, 8, Skills.ICEBOLT, SkillLevel.ICE1, KeySet.ICEROLE_NAME, KeySet.ICEROLE_DESCRIPTION, true, false, 20, 240, new ItemStack(Materials.COAL, 2), new ItemStack(Materials.IRON, 8)),
        FIRESTORMROLE(209, AtlasRegionAsset.FIRESTORM, 4, 100, 80, Skills.FIRESTORM, SkillLevel.FIRESTORM1, KeySet.FIRESTORMROLE_NAME, KeySet.FIRESTORMROLE_DESCRIPTION, true, false, 195, 660, new ItemStack(Materials.COAL, 20), new ItemStack(Materials.IRON, 4), new ItemStack(Materials.RUBY, 4)),
        STORMROLE(210, AtlasRegionAsset.STORM, 8, 75, 60, Skills.STORM, SkillLevel.THUNDERSTORM1, KeySet.LIGHTNINGSTORMROLE_NAME, KeySet.LIGHTNINGSTORMROLE_DESCRIPTION, true, false, 145, 540, new ItemStack(Materials.IRON, 8), new ItemStack(Materials.GOLD, 6)),
        ICESTORMROLE(211, AtlasRegionAsset.ICESTORM, 6, 75, 70, Skills.ICESTORM, SkillLevel.ICESTORM1, KeySet.ICESTORMROLE_NAME, KeySet.ICESTORMROLE_DESCRIPTION, true, false, 170, 600, new ItemStack(Materials.SILVER, 4), new ItemStack(Materials.SAPPHIRE, 2), new ItemStack(Materials.WOOD, 4)),
        SLOWROLE(213, AtlasRegionAsset.SLOWDOWN, 12, 75, 30, Skills.SLOW, SkillLevel.SLOW1, KeySet.SLOWROLE_NAME, KeySet.SLOWROLE_DESCRIPTION, true, false, 70, 360, new ItemStack(Materials.IRON, 4), new ItemStack(Materials.SAPPHIRE, 4)),
        STOPROLE(212, AtlasRegionAsset.FREEZE, 2, 75, 90, Skills.STOP, SkillLevel.STOP1, KeySet.STOPROLE_NAME, KeySet.STOPROLE_DESCRIPTION, true, false, 220, 720, new ItemStack(Materials.SILVER, 8), new ItemStack(Materials.WOOD, 2), new ItemStack(Materials.AMETHYST, 2)),
        POISONROLE(214, AtlasRegionAsset.POISON, 10, 75, 40, Skills.POISON, SkillLevel.POISON1, KeySet.POISONROLE_NAME, KeySet.POISONROLE_DESCRIPTION, true, false, 95, 420, new ItemStack(Materials.COAL, 4), new ItemStack(Materials.SAPPHIRE, 2), new ItemStack(Materials.EMERALD, 6)),
        LIFESTEALROLE(215, AtlasRegionAsset.HPSTEAL, 9, 75, 50, Skills.LIFESTEAL, SkillLevel.LIFESTEAL1, KeySet.LIFESTEALROLE_NAME, KeySet.LIFESTEALROLE_DESCRIPTION, true, false, 120, 480, new ItemStack(Materials.SILVER, 6), new ItemStack(Materials.EMERALD, 4)),
        /**
         * The STAMINA constants pass the same KeySet as both usable and nameKey and are not
         * consumable; getDescription singles them out by identity before reading skillLevel.
         */
        STAMINA_SMALL(206, AtlasRegionAsset.STAMINA_SMALL, 25, 50, 1, Skills.STAMINA_SMALL, SkillLevel.FIRE1, KeySet.POTION_STAMINA_50_NAME, KeySet.POTION_STAMINA_50_NAME, false, true, 0, 0),
        STAMINA_MEDIUM(207, AtlasRegionAsset.STAMINA_MEDIUM, 15, 150, 1, Skills.STAMINA_MEDIUM, SkillLevel.FIRE1, KeySet.POTION_STAMINA_100_NAME, KeySet.POTION_STAMINA_100_NAME, false, true, 0, 0),
        STAMINA_BIG(208, AtlasRegionAsset.STAMINA_BIG, 5, 400, 1, Skills.STAMINA_BIG, SkillLevel.FIRE1, KeySet.POTION_STAMINA_200_NAME, KeySet.POTION_STAMINA_200_NAME, false, true, 0, 0);

        /**
         * Not set by the constructor, so it starts false for every constant.
         */
        public boolean active;
        public final int itemId;
        public final int cooldown;
        public final int cost;
        public final int power;
        public final Skills skill;
        public final SkillLevel skillLevel;
        public final boolean equippable;
        /**
         * Shown as the title label in buildSkillItemWidget.
         */
        public final KeySet usable;
        private final KeySet nameKey;
        public final boolean consumable;
        /**
         * Starts from the constructor argument: true for the POTION and STAMINA constants and
         * false for the rest.
         */
        public boolean available;
        public final int duration;
        public final int price;
        public final com.badlogic.gdx.utils.Array<ItemStack> ingredients;
        public final AtlasRegionAsset icon;
        public final String uniqueId;

        private SkillItems(final int itemId, final AtlasRegionAsset icon, final int cooldown, final int cost, final int power, final Skills skill, final SkillLevel skillLevel, final KeySet usable, final KeySet nameKey, final boolean consumable, final boolean available, final int duration, final int price, final ItemStack... ingredientStacks) {
            this.itemId = itemId;
            this.cooldown = cooldown;
            this.cost = cost;
            this.power = power;
            this.skill = skill;
            this.skillLevel = skillLevel;
            // equippable is false for every constant.
            this.equippable = false;
            this.usable = usable;
            this.nameKey = nameKey;
            this.consumable = consumable;
            this.available = available;
            this.duration = duration;
            this.price = price;
            // Empty when no ingredient stacks are passed, as for the potions.
            this.ingredients = new com.badlogic.gdx.utils.Array<>(ingredientStacks);
            this.icon = icon;
            this.uniqueId = this.toString() + "." + this.getClass().getSimpleName();
        }

        public final int getPower() {
            return this.power;
        }

        /**
         * Builds the text from the item's SkillLevel, branching on its effect type and on whether
         * it hits an area, which selects a separate AOE key. The three STAMINA constants are
         * checked by identity first and instead format the truncated result of skill.rollPower(),
         * which is called anew on each call.
         */
        public final String getDescription() {
            String s;
            if (!this.equals(SkillItems.STAMINA_BIG) && !this.equals(SkillItems.STAMINA_MEDIUM) && !this.equals(SkillItems.STAMINA_SMALL)) {
                switch (this.skillLevel.type) {
                    case DAMAGE: {
                        if (this.skillLevel.area) {
                            s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_DAMAGE_SPELL_AOE.format(this.skillLevel.power);
                            break;
                        }
                        s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_DAMAGE_SPELL.format(this.skillLevel.power);
                        break;
                    }
                    case SLOW: {
                        if (this.skillLevel.area) {
                            // Slow text is the translated prefix, then 100 minus power × 100, then
                            // the formatted duration truncated to an int; power 0.75 shows 25.
                            s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_AOE.translate() + (100 - (int) (this.skillLevel.power * 100.0f)) + KeySet.EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_DURATION.format((int) this.skillLevel.duration);
                            break;
                        }
                        s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL.translate() + (100 - (int) (this.skillLevel.power * 100.0f)) + KeySet.EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_DURATION.format((int) this.skillLevel.duration);
                        break;
                    }
                    case STOP: {
                        if (this.skillLevel.area) {
                            // Stop text shows only the truncated duration; power is not used.
                            s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_STOP_SPELL_AOE.format((int) this.skillLevel.duration);
                            break;
                        }
                        s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_STOP_SPELL.format((int) this.skillLevel.duration);
                        break;
                    }
                    case HEAL: {
                        if (this.skillLevel.area) {
                            // Heal and leech text show power as a truncated percentage, so power
                            // 0.5 shows 50.
                            s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_HEAL_SPELL_AOE.format((int) (this.skillLevel.power * 100.0f));
                            break;
                        }
                        s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_HEAL_SPELL.format((int) (this.skillLevel.power * 100.0f));
                        break;
                    }
                    case LEECH: {
                        if (this.skillLevel.area) {
                            s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_LEECH_SPELL_AOE.format((int) (this.skillLevel.power * 100.0f));
                            break;
                        }
                        s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_LEECH_SPELL.format((int) (this.skillLevel.power * 100.0f));
                        break;
                    }
                    case POISON: {
                        if (this.skillLevel.area) {
                            // Poison text shows totals over all hits: power times hitCount and
                            // duration times hitCount, so per-hit values are multiplied before
                            // display.
                            s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_AOE.translate() + this.skillLevel.power * this.skillLevel.hitCount + KeySet.EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_DURATION.format(this.skillLevel.duration * this.skillLevel.hitCount);
                            break;
                        }
                        s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL.translate() + this.skillLevel.power * this.skillLevel.hitCount + KeySet.EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_DURATION.format(this.skillLevel.duration * this.skillLevel.hitCount);
                        break;
                    }
                    default: {
                        // Any other effect type gets the fixed untranslated word Spell.
                        s = "Spell";
                        break;
                    }
                }
            } else {
                s = KeySet.EXTENDED_ITEM_DESCRIPTIONS_STAMINA_POTION.format((int) this.skill.rollPower());
            }
            return s;
        }
    }

    /**
     * Crafting and reward materials. Arguments are itemId, icon, sellValue, hardness, rarity,
     * minable, name key, description key and starting weight; weight and visible are the mutable
     * fields, and visible starts false for every constant.
     */
    @Keep
    public enum Materials {
        COAL(100, AtlasRegionAsset.MATERIAL_COAL, 10, 4, 1, true, KeySet.COAL_NAME, KeySet.COAL_DESCRIPTION, 1.0f),
        IRON(101, AtlasRegionAsset.MATERIAL_IRON, 10, 6, 4, true, KeySet.IRON_NAME, KeySet.IRON_DESCRIPTION, 4.0f),
        SILVER(102, AtlasRegionAsset.MATERIAL_SILVER, 8, 8, 12, true, KeySet.SILVER_NAME, KeySet.SILVER_DESCRIPTION, 7.0f),
        SAPPHIRE(103, AtlasRegionAsset.MATERIAL_SAPPHIRE, 8, 10, 15, true, KeySet.SAPPHIRE_NAME, KeySet.SAPPHIRE_DESCRIPTION, 10.0f),
        EMERALD(104, AtlasRegionAsset.MATERIAL_EMERALD, 6, 12, 25, true, KeySet.EMERALD_NAME, KeySet.EMERALD_DESCRIPTION, 13.0f),
        GOLD(105, AtlasRegionAsset.MATERIAL_GOLD, 6, 15, 30, true, KeySet.GOLD_NAME, KeySet.GOLD_DESCRIPTION, 16.0f),
        WOOD(106, AtlasRegionAsset.MATERIAL_WOOD, 3, 18, 42, true, KeySet.WOOD_NAME, KeySet.WOOD_DESCRIPTION, 19.0f),
        RUBY(107, AtlasRegionAsset.MATERIAL_RUBY, 3, 22, 45, true, KeySet.RUBY_NAME, KeySet.RUBY_DESCRIPTION, 22.0f),
        AMETHYST(108, AtlasRegionAsset.MATERIAL_AMETHYST, 3, 26, 50, true, KeySet.AMETHYST_NAME, KeySet.AMETHYST_DESCRIPTION, 25.0f),
        /**
         * COIN, PREMIUM and XP1 are minable but are removed by getDroppableMaterials; MOONSTONE is
         * the only constant with minable false.
         */
        COIN(118, AtlasRegionAsset.COIN1, 0, 8, 1, true, KeySet.COIN_NAME, KeySet.COIN_DESCRIPTION, 1.0f),
        PREMIUM(118, AtlasRegionAsset.MATERIAL_DIAMOND, 0, 8, 1, true, KeySet.PREMIUM_NAME, KeySet.PREMIUM_DESCRIPTION, 1.0f),
        XP1(119, AtlasRegionAsset.XP1, 0, 8, 1, true, KeySet.XP1_NAME, KeySet.XP1_DESCRIPTION, 1.0f),
        MOONSTONE(120, AtlasRegionAsset.MATERIAL_MOONSTONE, 0, 0, 1, false, KeySet.PREMIUM_NAME, KeySet.PREMIUM_DESCRIPTION, 1.0f);

        public final int itemId;
        public final AtlasRegionAsset icon;
        private final int sellValue;
        public final int hardness;
        public final int rarity;
        public final boolean minable;
        public final KeySet nameKey;
        private final KeySet descriptionKey;
        /**
         * Starts at the constructor value, rising from 1 for COAL to 25 for AMETHYST; being
         * non-final, other code can change it at run time.
         */
        public float weight;
        public boolean visible;
        /**
         * Name.ClassName, for example "COAL.Materials"; parseItem does not resolve this class.
         */
        public final String uniqueId;

        private Materials(final int itemId, final AtlasRegionAsset icon, final int sellValue, final int hardness, final int rarity, final boolean minable, final KeySet nameKey, final KeySet descriptionKey, final float weight) {
            this.itemId = itemId;
            this.icon = icon;
            this.sellValue = sellValue;
            this.hardness = hardness;
            this.rarity = rarity;
            this.minable = minable;
            this.nameKey = nameKey;
            this.descriptionKey = descriptionKey;
            this.weight = weight;
            this.visible = false;
            this.uniqueId = this.toString() + "." + this.getClass().getSimpleName();
        }
    }
}
