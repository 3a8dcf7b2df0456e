/*
 * Keeps the player's item inventory as static state shared across the game: material, skill item
 * and blueprint stacks keyed by their enum constants, plus a flat list of equipment pieces. load
 * rebuilds these from the stored item list, trying JSON first, then a ';'/':' separated text form,
 * and falls back to older per-key preferences or to zero counts when the list is empty. save
 * writes everything back as JSON and wipes those preferences. On equipment, the unlocked flag
 * means "currently worn", and setEquipped keeps at most one worn piece per type. The add and
 * remove methods look stacks up by key directly, so load or fillZeroCounts must have filled the
 * maps first.
 */
package de.bralevik.ed.data.item;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData.EquipTemplate;
import de.bralevik.ed.data.item.ItemData.Materials;
import de.bralevik.ed.data.item.ItemData.Quality;
import de.bralevik.ed.data.item.ItemData.SkillItems;
import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.item.stack.MaterialItem;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.skills.SkillData;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.NotEnoughResourcesDialog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.event.EventBus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public final class ItemInventory {

    private static ObjectMap<Materials, MaterialItem> materialStacks = new ObjectMap<>();
    private static ObjectMap<SkillItems, SkillItem> skillItemStacks = new ObjectMap<>();
    private static ObjectMap<ItemData.Blueprints, BlueprintItem> blueprintStacks = new ObjectMap<>();
    private static Array<EquipItem> equipItems = new Array<>();
    /**
     * Resolved when the class is first touched, so Gdx.app must already exist by then; holds the
     * older per-item-id counts, slots and "EquipN" entries.
     */
    private static Preferences prefs = Gdx.app.getPreferences(Storage.Type.ITEMS.prefName);

    /**
     * Empties the in-memory collections and erases the item preferences on disk; the ITEMLIST
     * string itself is left as it is.
     */
    public static void reset() {
        materialStacks.clear();
        skillItemStacks.clear();
        blueprintStacks.clear();
        equipItems.clear();
        prefs.clear();
        prefs.flush();
    }

    public static void load() {
        // The maps are cleared first because every loader below only puts or adds and never
        // removes.
        materialStacks.clear();
        skillItemStacks.clear();
        blueprintStacks.clear();
        equipItems.clear();

        // loadFromJson returns false only when ITEMLIST is empty, so the preference migration or
        // zero-fill runs only when no item list was ever saved.
        if (!loadFromJson()) {
            if (!TutorialPhase.START.isCompleted()) {
                for (ItemData.Materials mat : ItemData.getDroppableMaterials()) {
                    // Preference keys are the item id written as a decimal string; a missing key
                    // yields a count of 0.
                    materialStacks.put(mat, new MaterialItem(mat, prefs.getInteger(String.valueOf(mat.itemId), 0)));
                }

                for (SkillItems ski : SkillItems.values()) {
                    skillItemStacks.put(ski, new SkillItem(ski, prefs.getInteger(String.valueOf(ski.itemId), 0)));
                }

                // Slots store the skill item id without its 200 offset
                for (int i = 0; i < 5; i++) {
                    // -1 is the default for an unused slot, so only non-negative stored values
                    // equip anything.
                    int value = prefs.getInteger("Slot" + i, -1);
                    if (value >= 0) {
                        // A stored 3, for example, becomes id 203 before the lookup.
                        value += 200;
                        SkillItems item = ItemData.findSkillItem(value);
                        if (item != null) {
                            // The get cannot miss here because the loop above put a stack for
                            // every SkillItems constant.
                            ItemInventory.skillItemStacks.get(item).setEquipped(true, i);
                        }
                    }
                }

                // Blueprints and equipment are read from the same preferences, so every kind is
                // migrated in this one pass.
                loadBlueprintCounts();
                loadLegacyEquips();
            } else {
                fillZeroCounts();
            }
        }
    }

    /**
     * Serializes all four collections into one string; clearing prefs afterwards leaves that
     * string as the only stored copy.
     */
    public static void save() {
        String temp = JsonExporter.itemsToJson(materialStacks.values(), blueprintStacks.values(), skillItemStacks.values(), equipItems);
        Storage.StringValue.ITEMLIST.setValue(temp, true);
        prefs.clear();
        prefs.flush();
    }

    private static boolean loadFromJson() {
        if (!Storage.StringValue.ITEMLIST.value.isEmpty()) {
            String json = Storage.StringValue.ITEMLIST.value;
            // Anything not opening with '{' is taken to be the separated text form.
            if (!json.startsWith("{")) {
                return loadFromLegacy();
            }
            try {
                JsonValue root = JsonExporter.parseJson(json);

                // The root groups entries by kind ("MATERIAL", "BLUEPRINT", "SKILL", "EQUIPMENT"),
                // and each entry's name is the enum constant name.
                for (JsonValue type : root.iterator()) {
                    for (JsonValue item : type.iterator()) {
                        try {
                        // A group with any other name matches no case and its entries are ignored.
                        switch (type.name) {
                            case "MATERIAL": {
                                Materials m = Materials.valueOf(item.name);
                                int amount = item.getInt("amount");
                                materialStacks.put(m, new MaterialItem(m, amount));
                                break;
                            }
                            case "BLUEPRINT": {
                                ItemData.Blueprints b = ItemData.Blueprints.valueOf(item.name);
                                int amount = item.getInt("amount");
                                blueprintStacks.put(b, new BlueprintItem(b, amount));
                                break;
                            }
                            case "SKILL": {
                                SkillItems s = SkillItems.valueOf(item.name);
                                int amount = item.getInt("amount");
                                boolean used = item.getBoolean("use");
                                int slot = item.getInt("slot");
                                SkillItem itemStack = new SkillItem(s, amount);
                                itemStack.setEquipped(used, slot);
                                skillItemStacks.put(s, itemStack);
                                break;
                            }
                            case "EQUIPMENT": {
                                int str = item.getInt("strength");
                                // The "use" field becomes the unlocked flag, meaning the piece is
                                // worn.
                                boolean unlocked = item.getBoolean("use");
                                boolean _new = item.getBoolean("new");
                                int invId = item.getInt("inventory_id");
                                EquipTemplate template = EquipTemplate.valueOf(item.getString("template"));
                                Quality quality = Quality.valueOf(item.getString("quality"));
                                equipItems.add(new EquipItem(template, str, unlocked, _new, invId, quality));
                                break;
                            }
                        }
                        } catch (IllegalArgumentException ex) {
                            // Entries with an unknown name or a missing field are skipped.
                        }
                    }
                }

                // The pick always matches the player's level
                int level = Storage.IntegerValue.LEVEL.getValue();
                // Worked example: level 12 fails < 5 and < 10 but passes < 20, giving PICK3 with
                // strength 3; level 150 or higher gives PICK10.
                EquipTemplate pickTemplate;
                int strength;
                if (level < 5) {
                    pickTemplate = EquipTemplate.PICK1;
                    strength = 1;
                } else if (level < 10) {
                    pickTemplate = EquipTemplate.PICK2;
                    strength = 2;
                } else if (level < 20) {
                    pickTemplate = EquipTemplate.PICK3;
                    strength = 3;
                } else if (level < 35) {
                    pickTemplate = EquipTemplate.PICK4;
                    strength = 4;
                } else if (level < 55) {
                    pickTemplate = EquipTemplate.PICK5;
                    strength = 5;
                } else if (level < 75) {
                    pickTemplate = EquipTemplate.PICK6;
                    strength = 6;
                } else if (level < 95) {
                    pickTemplate = EquipTemplate.PICK7;
                    strength = 7;
                } else if (level < 120) {
                    pickTemplate = EquipTemplate.PICK8;
                    strength = 8;
                } else if (level < 150) {
                    pickTemplate = EquipTemplate.PICK9;
                    strength = 9;
                } else {
                    pickTemplate = EquipTemplate.PICK10;
                    strength = 10;
                }

                // equipNew drops the worn pick (creating one first if none is worn and the
                // tutorial is done) and wears this fresh legendary pick, so a worn pick read from
                // JSON never survives loading.
                equipNew(new EquipItem(pickTemplate, strength, true, false, Storage.getInventoryCounter(), Quality.LEGENDARY));
            } catch (Exception ex) {
                // Any other failure, such as a malformed document, reparses the same string as the
                // separated text form.
                return loadFromLegacy();
            }
            return true;
        }
        return false;
    }

    // Entries are separated by ';', their fields by ':'
    private static boolean loadFromLegacy() {
        // Entries already read by the JSON attempt stay in the maps when this runs as its
        // fallback.
        String[] items = Storage.StringValue.ITEMLIST.value.split(";");

        Materials[] matsValues = Materials.values();
        ItemData.Blueprints[] bluepValues = ItemData.Blueprints.values();
        SkillItems[] skillValues = SkillItems.values();
        SkillItems item;
        Materials mat;
        ItemData.Blueprints blue;
        int id, amount;
        for (String str : items) {
            String[] split = str.split(":");
            // Equipment entries read as Equip:template:strength:unlocked:new:inventoryId with an
            // optional seventh field for quality.
            if (split[0].startsWith("Equip")) {
                EquipTemplate templateName = ItemData.parseTemplate(split[1]);
                int str_ = Integer.parseInt(split[2]);
                boolean unlocked = Boolean.parseBoolean(split[3]);
                boolean _new = Boolean.parseBoolean(split[4]);
                int invId = Integer.parseInt(split[5]);
                // Without the seventh field the template's firstQuality is used.
                Quality quality = split.length > 6 ? Quality.valueOf(split[6]) : templateName.firstQuality;
                equipItems.add(new EquipItem(templateName, str_, unlocked, _new, invId, quality));
            } else {
                // Other entries start with id:amount; skill item entries add used:slot after that.
                id = Integer.parseInt(split[0]);
                amount = Integer.parseInt(split[1]);

                // The id range picks the kind: below 200 a material, 200 to 299 a skill item, 300
                // and up a blueprint. For example "205:3:true:1" is skill item 205, count 3, worn
                // in slot 1.
                if (id < 200) {
                    mat = null;
                    for (Materials m : matsValues) {
                        if (m.itemId == id) {
                            mat = m;
                            break;
                        }
                    }
                    // Ids that match no constant are skipped without error.
                    if (mat != null)
                        materialStacks.put(mat, new MaterialItem(mat, amount));
                } else if (id < 300) {
                    item = null;
                    for (SkillItems sk : skillValues) {
                        if (sk.itemId == id) {
                            item = sk;
                            break;
                        }
                    }
                    if (item != null) {
                        boolean used = Boolean.parseBoolean(split[2]);
                        int slot = Integer.parseInt(split[3]);
                        SkillItem itemStack = new SkillItem(item, amount);
                        itemStack.setEquipped(used, slot);
                        skillItemStacks.put(item, itemStack);
                    }
                } else {
                    blue = null;
                    for (ItemData.Blueprints b : bluepValues) {
                        if (b.itemId == id) {
                            blue = b;
                            break;
                        }
                    }
                    if (blue != null)
                        blueprintStacks.put(blue, new BlueprintItem(blue, amount));
                }

            }
        }

        // Returns true whenever parsing finishes; a bad number or too few fields throws instead of
        // returning.
        return true;
    }

    /**
     * Every blueprint and skill item gets a stack, but only droppable materials do, so other
     * materials have no map entry afterwards.
     */
    public static void fillZeroCounts() {
        for (ItemData.Materials mat : ItemData.getDroppableMaterials()) {
            materialStacks.put(mat, new MaterialItem(mat, 0));
        }

        for (ItemData.Blueprints b : ItemData.Blueprints.values()) {
            blueprintStacks.put(b, new BlueprintItem(b, 0));
        }

        for (SkillItems bi : SkillItems.values()) {
            skillItemStacks.put(bi, new SkillItem(bi, 0));
        }
    }

    /**
     * Reads each blueprint count under its item id key, defaulting to 0.
     */
    private static void loadBlueprintCounts() {
        for (ItemData.Blueprints b : ItemData.Blueprints.values()) {
            blueprintStacks.put(b, new BlueprintItem(b, prefs.getInteger(String.valueOf(b.itemId), 0)));
        }
    }

    /**
     * Reads "Equip0", "Equip1", … in order and stops at the first missing index; fields are ';'
     * separated, and booleans are stored as "1" for true.
     */
    private static void loadLegacyEquips() {
        int equIndex = 0;
        while (prefs.contains("Equip" + equIndex)) {
            String[] split = prefs.getString("Equip" + equIndex).split(";");
            EquipTemplate templateName = ItemData.parseTemplate(split[0]);
            equipItems.add(new EquipItem(templateName, Integer.valueOf(split[1]), split[2].equals("1"), split[3].equals("1"), Integer.valueOf(split[4]), templateName.firstQuality));
            equIndex++;
        }
    }

    /**
     * Adds the piece without changing which piece is worn.
     */
    public static void addEquip(EquipItem equip) {
        equipItems.add(equip);
    }

    /**
     * Removes the worn pick, or the default pick created for it, then adds the new piece and makes
     * it the worn one of its type.
     */
    public static void equipNew(EquipItem equip) {
        EquipItem currentPick = getOrCreateEquip(ItemData.Type.PICK);

        removeEquip(currentPick);
        equipItems.add(equip);

        setEquipped(equip);
    }

    public static void removeEquip(EquipItem equipItem) {
        // Matches by identity, so an equal but different object is not removed.
        equipItems.removeValue(equipItem, true);
    }

    public static void craftBlueprint(ItemData.Blueprints blueprint) {
        blueprintStacks.get(blueprint).storage.add(1);
    }

    public static void addMaterial(Materials material, int amount) {

        // add returns the stack's new total, which the tutorial check below reads.
        int newAmount = materialStacks.get(material).storage.add(amount);

        // The hint is never triggered while inside a challenge dungeon.
        if (!(ScreenManager.currentScreen instanceof DungeonScreen && DungeonScreen.getDungeonType() == ConstantHolder.DungeonType.CHALLENGE)) {
            // A negative CRAFTED value means the hint has not fired yet; setting it to 0 makes
            // this fire only once.
            if (TutorialPhase.START.isCompleted() && Storage.IntegerValue.CRAFTED.getValue() < 0) {
                // Example: coal reaching 25 or more while holding at least one BPARMOR1 or
                // BPWEAPON1 blueprint sets CRAFTED to 0 and opens the dialog.
                if (material == Materials.COAL && newAmount >= 25) {
                    if(ItemInventory.blueprintStacks.get(ItemData.Blueprints.BPARMOR1).storage.getValue() > 0 ||
                            ItemInventory.blueprintStacks.get(ItemData.Blueprints.BPWEAPON1).storage.getValue() > 0){
                        Storage.IntegerValue.CRAFTED.setValue(0, true);
                        DialogManager.show(new NotEnoughResourcesDialog());
                    }
                }
            }
        }
    }

    public static void addSkillItem(SkillItems item, int amount) {
        skillItemStacks.get(item).storage.add(amount);
    }

    public static void removeBlueprint(ItemData.Blueprints blueprint, int amount) {
        blueprintStacks.get(blueprint).storage.subtract(amount);
    }

    public static void removeMaterial(Materials material, int amount) {
        materialStacks.get(material).storage.subtract(amount);
    }

    public static MaterialItem getMaterialStack(Materials mat) {
        return materialStacks.get(mat);
    }

    /**
     * Builds a new array on each call from every blueprint stack of the given type, whatever its
     * count.
     */
    public static Array<BlueprintItem> getBlueprintsOfType(ItemData.Type type) {
        Array<BlueprintItem> out = new Array<>();
        for (BlueprintItem blueprint : blueprintStacks.values()) {
            if (blueprint.blueprints.type == type) {
                out.add(blueprint);
            }
        }
        return out;
    }

    public static BlueprintItem getBlueprintStack(ItemData.Blueprints blueprintType) {
        return blueprintStacks.get(blueprintType);
    }

    /**
     * Cost depends on quality: 10 for COMMON and any quality not listed, 8 for RARE, 5 for EPIC.
     * On success one copy is added to every blueprint whose prerequisite is this blueprint, with
     * one quest notification per stack.
     */
    public static boolean tryCraftBlueprint(BlueprintItem item) {
        int amountNeeded;
        switch (item.blueprints.quality) {
            default:
            case COMMON:
                amountNeeded = 10;
                break;
            case RARE:
                amountNeeded = 8;
                break;
            case EPIC:
                amountNeeded = 5;
                break;
        }
        // The count is read from the stored stack for this blueprint's key, not from the passed
        // object.
        if (blueprintStacks.get(item.blueprints).getCount() >= amountNeeded) {
            blueprintStacks.get(item.blueprints).storage.subtract(amountNeeded);
            for (BlueprintItem stack : blueprintStacks.values()) {
                if (stack.blueprints.hasPrerequisite(item.blueprints)) {
                    stack.storage.add(1);
                    QuestManager.onCombine();
                }
            }
        }
        // Checked after subtracting, so the result says whether another craft is affordable, not
        // whether this one happened: 12 COMMON copies craft once, leave 2, and return false.
        return blueprintStacks.get(item.blueprints).getCount() >= amountNeeded;
    }

    /**
     * Lists consumable stacks with a positive count, whether or not they are already in a slot.
     */
    public static Array<SkillItem> getEquippableSkillItems() {
        Array<SkillItem> skillItems = new Array<>();
        for (SkillItem item : skillItemStacks.values()) {
            if (item.getCount() > 0 && item.skill.consumable) {
                skillItems.add(item);
            }
        }
        return skillItems;
    }

    /**
     * Lists every stack flagged as equipped, including ones whose count has dropped to 0.
     */
    public static ArrayList<SkillItem> getEquippedSkillItems() {
        ArrayList<SkillItem> skillItems = new ArrayList<>();
        for (SkillItem item : skillItemStacks.values()) {
            if (item.equipped) {
                skillItems.add(item);
            }
        }
        return skillItems;
    }

    /**
     * True as soon as any consumable stack has copies but is not in a slot.
     */
    public static boolean hasUnusedSkillItem() {
        for (SkillItem item : skillItemStacks.values()) {
            if (item.getCount() > 0 && !item.equipped && item.skill.consumable) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selected by the underlying skill, so owned and unowned stacks are both returned.
     */
    public static Array<SkillItem> getStaminaItems() {
        Array<SkillItem> items = new Array<>();
        for (SkillItem item : skillItemStacks.values()) {
            if (item.skill.skill.equals(SkillData.Skills.STAMINA_SMALL) || item.skill.skill.equals(SkillData.Skills.STAMINA_MEDIUM) || item.skill.skill.equals(SkillData.Skills.STAMINA_BIG)) {
                items.add(item);
            }
        }
        return items;
    }

    public static Array<SkillItem> getHealItems() {
        Array<SkillItem> items = new Array<>();
        for (SkillItem item : skillItemStacks.values()) {
            if (item.skill.skill.equals(SkillData.Skills.HEAL_SMALL) || item.skill.skill.equals(SkillData.Skills.HEAL_MEDIUM) || item.skill.skill.equals(SkillData.Skills.HEAL_BIG)) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Clears every stack sitting in the given slot and resets its slot to -1.
     */
    public static void unuseSkillItems(int slot) {
        for (SkillItem item : skillItemStacks.values()) {
            if (item.equipped && item.slot == slot) {
                item.setEquipped(false, -1);
            }
        }
    }

    /**
     * Worn pieces are the ones flagged unlocked; with setEquipped that is at most one per type.
     */
    public static ArrayList<EquipItem> getSelectedEquips() {
        ArrayList<EquipItem> arr = new ArrayList<>();
        for (EquipItem item : equipItems) {
            if (item.unlocked) {
                arr.add(item);
            }
        }
        return arr;
    }

    /**
     * Returns the first worn piece of the type. If none is worn, it returns null before the start
     * tutorial is done, and otherwise creates a worn default piece with a new inventory id and
     * adds it to the list. No EQUIP_CHANGED event is published for a created piece.
     */
    public static EquipItem getOrCreateEquip(ItemData.Type type) {

        Iterator<EquipItem> it = equipItems.iterator();
        EquipItem current;
        while (it.hasNext()) {
            current = it.next();
            if (current.unlocked && current.template.type.equals(type)) {
                return current;
            }
        }

        if (!TutorialPhase.START.isCompleted())
            return null;

        EquipTemplate pickTemplate;
        int strength;
        switch (type) {
            case PICK:
                int level = Storage.IntegerValue.LEVEL.getValue();


                // The same level thresholds as in loadFromJson, so a created pick matches the one
                // given on load.
                if (level < 5) {
                    pickTemplate = EquipTemplate.PICK1;
                    strength = 1;
                } else if (level < 10) {
                    pickTemplate = EquipTemplate.PICK2;
                    strength = 2;
                } else if (level < 20) {
                    pickTemplate = EquipTemplate.PICK3;
                    strength = 3;
                } else if (level < 35) {
                    pickTemplate = EquipTemplate.PICK4;
                    strength = 4;
                } else if (level < 55) {
                    pickTemplate = EquipTemplate.PICK5;
                    strength = 5;
                } else if (level < 75) {
                    pickTemplate = EquipTemplate.PICK6;
                    strength = 6;
                } else if (level < 95) {
                    pickTemplate = EquipTemplate.PICK7;
                    strength = 7;
                } else if (level < 120) {
                    pickTemplate = EquipTemplate.PICK8;
                    strength = 8;
                } else if (level < 150) {
                    pickTemplate = EquipTemplate.PICK9;
                    strength = 9;
                } else {
                    pickTemplate = EquipTemplate.PICK10;
                    strength = 10;
                }

                current = new EquipItem(pickTemplate, strength, true, false, Storage.getInventoryCounter(), Quality.LEGENDARY);
                break;
            case ARMOR:
            case WEAPON:
                // Armor and weapons start at the template's first tier, with strength set to the
                // COMMON base value for the current level truncated to an int.
                current = new EquipItem(type == ItemData.Type.ARMOR ? EquipTemplate.ARMOR1 : EquipTemplate.WEAPON1,
                        (int) ItemData.getBaseValue(type, ItemData.Quality.COMMON, Storage.IntegerValue.LEVEL.getValue()),
                        true, false, Storage.getInventoryCounter(), ItemData.Quality.COMMON);
                break;
            default:
                // Reached for any type other than PICK, ARMOR or WEAPON.
                throw new IllegalStateException("Unknown type of item '" + type + "'!");
        }
        equipItems.add(current);

        return current;
    }

    /**
     * Unflags every worn piece of the same type before flagging this one; the piece does not need
     * to be in the list.
     */
    public static void setEquipped(EquipItem equip) {
        for (EquipItem item : equipItems) {
            if (item.unlocked && item.template.type.equals(equip.template.type))
                item.unlocked = false;
        }
        equip.unlocked = true;

        // Listeners get the newly worn piece after the flags have been updated.
        EventBus.publish(EventBus.EventType.EQUIP_CHANGED, equip);

        // Only weapon or armor changes recompute the fight score; pick changes do not.
        if (equip.template.type.equals(ItemData.Type.WEAPON) || equip.template.type.equals(ItemData.Type.ARMOR)) {
            Minions.updateFightScore();
        }
    }

    public static Array<BlueprintItem> getAllBlueprintStacks() {
        // Returns a new array; changing the array does not change the map, but the stacks in it
        // are the live ones.
        return blueprintStacks.values().toArray();
    }

    /**
     * Lists all blueprints of the type except LEGENDARY ones, whatever their count.
     */
    public static Array<BlueprintItem> getCraftableBlueprints(ItemData.Type type) {
        Array<BlueprintItem> out = new Array<>();
        for (BlueprintItem blueprint : blueprintStacks.values()) {
            if (blueprint.blueprints.type != type) continue;
            if (blueprint.blueprints.quality != ItemData.Quality.LEGENDARY) {
                out.add(blueprint);
            }
        }
        return out;
    }

    /**
     * Moves one step up the Quality constant order: from ordinal n it looks for a blueprint of the
     * same type with ordinal n + 1. Returns null at the last quality or when no such blueprint
     * exists.
     */
    public static BlueprintItem getNextQualityBlueprint(BlueprintItem bpi) {
        int currentQualityOrdinal = bpi.blueprints.quality.ordinal();

        if (currentQualityOrdinal + 1 < ItemData.Quality.values().length) {
            ItemData.Quality newQuality = ItemData.Quality.values()[currentQualityOrdinal + 1];

            for (BlueprintItem bi : getAllBlueprintStacks()) {
                if (bi.blueprints.type == bpi.blueprints.type && bi.blueprints.quality.equals(newQuality)) {
                    return bi;
                }
            }
        }

        return null;
    }

    /**
     * Returns the live map, so changes by callers change the inventory directly.
     */
    public static ObjectMap<ItemData.Blueprints, BlueprintItem> getBlueprintMap() {
        return blueprintStacks;
    }

    /**
     * Returns the live map, so changes by callers change the inventory directly.
     */
    public static ObjectMap<Materials, MaterialItem> getMaterialMap() {
        return materialStacks;
    }

    public static Array<MaterialItem> getMaterialStacks() {
        return materialStacks.values().toArray();
    }

    /**
     * Only stacks with a positive count, in map iteration order.
     */
    public static Array<MaterialItem> getOwnedMaterials() {
        Array<MaterialItem> out = new Array<>();
        for (MaterialItem item : materialStacks.values()) {
            if (item.getCount() > 0) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Only stacks with a positive count, in map iteration order.
     */
    public static Array<SkillItem> getOwnedSkillItems() {
        Array<SkillItem> out = new Array<>();
        for (SkillItem item : skillItemStacks.values()) {
            if (item.getCount() > 0) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Returns the live map, so changes by callers change the inventory directly.
     */
    public static ObjectMap<SkillItems, SkillItem> getSkillItemMap() {
        return skillItemStacks;
    }

    /**
     * Lists skill items whose definition has at least one ingredient.
     */
    public static Array<SkillItem> getBoostedSkillItems() {
        Array<SkillItem> out = new Array<>();
        for (SkillItem item : skillItemStacks.values()) {
            if (item.skill.ingredients.size > 0) {
                out.add(item);
            }
        }
        return out;
    }

    public static Array<SkillItem> getSkillItemStacks() {
        return skillItemStacks.values().toArray();
    }

    /**
     * Only stacks with a positive count, in map iteration order.
     */
    public static Array<BlueprintItem> getOwnedBlueprints() {
        Array<BlueprintItem> out = new Array<>();
        for (BlueprintItem item : blueprintStacks.values()) {
            if (item.getCount() > 0) {
                out.add(item);
            }
        }
        return out;
    }


    /**
     * Returns the live list; adding or removing here bypasses the worn-state handling in
     * setEquipped.
     */
    public static Array<EquipItem> getEquipItems() {
        return equipItems;
    }

    /**
     * Lists pieces not being worn, with every pick left out, sorted by level from highest to
     * lowest.
     */
    public static Array<EquipItem> getUnequippedEquipsSorted() {
        Array<EquipItem> out = new Array<>();
        for (EquipItem eq : equipItems) {
            if (!eq.unlocked && !eq.template.type.equals(ItemData.Type.PICK)) {
                out.add(eq);
            }
        }
        out.sort(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // Subtracting o1 from o2 gives descending order: levels 3, 7, 5 sort to 7, 5, 3.
                return ((EquipItem) o2).level - ((EquipItem) o1).level;
            }
        });
        return out;
    }

    /**
     * Same as removeItemNotify without any quest notification.
     */
    public static void removeItem(ItemDefinition item, int amount) {
        removeItemNotify(item, amount, false);
    }

    /**
     * Finds the stack by treating getDescription() as the enum constant name; a name that is not a
     * constant makes valueOf throw IllegalArgumentException. Items of any other class are ignored.
     */
    public static void removeItemNotify(ItemDefinition item, int amount, boolean questNotify) {
        if (item instanceof MaterialItem) {
            Materials mat = Materials.valueOf(item.getDescription());
            removeMaterial(mat, amount);
        } else if (item instanceof BlueprintItem) {
            ItemData.Blueprints blp = ItemData.Blueprints.valueOf(item.getDescription());
            removeBlueprint(blp, amount);
        } else if (item instanceof SkillItem) {
            SkillItems ski = SkillItems.valueOf(item.getDescription());
            skillItemStacks.get(ski).storage.subtract(amount);

            // Quests are told only when asked to, and only for skills marked available.
            if (questNotify && ((SkillItem) item).skill.available)
                QuestManager.onConsumeOne();
        }
    }
}
