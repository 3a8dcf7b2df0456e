package de.bralevik.ed.data.constants;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.JsonExporter;

import java.util.Iterator;

/**
 * Avatar Constants (Name, Description (LanguageCode), Is locked , price)
 */

public final class AvatarData {
	

    /**
     * @return The corresponding avatar to the given ID, null if invalid ID
     */
    public static Avatar findAvatarById(int id) {
        // Matches on id, not on ordinal. Ids start at 1 and ordinals at 0, so DWARF has id 1 but
        // index 0.
        for (Avatar a : Avatar.values())
            if (a.id == id)
                return a;
        return null;
    }

    /**
     * Reloads the unlocked state of the purchasable avatars from storage
     */
    public static void loadAvatars() {
        // Purchasable avatars are relocked first, so only ids found in storage end up unlocked.
        // Non-purchasable avatars keep whatever state they had.
        for (Avatar avatar : Avatar.values()) {
            if (avatar.purchasable) {
                avatar.unlocked = false;
            }
        }

        // With nothing stored, no purchased avatar is unlocked, but the current selection is still
        // checked.
        if (Storage.StringValue.AVATARS.value.equals("")) {
            resetLockedAvatar();
            return;
        }
        JsonValue jsonData = JsonExporter.parseJson(Storage.StringValue.AVATARS.value);

        Avatar[] avatars = Avatar.values();


        Iterator iterator = jsonData.iterator();
        while (iterator.hasNext()) {
            JsonValue character = (JsonValue) iterator.next();
            if (character.has("avatar_id")) {
                // A stored id that matches no avatar is ignored.
                int id = character.getInt("avatar_id");
                for (Avatar avatar : avatars) {
                    if (avatar.id == id) {
                        avatar.unlocked = true;
                    }
                }
            }
        }
        // This runs after unlocking, so a selected purchasable avatar that is not unlocked falls
        // back to index 0 (DWARF).
        resetLockedAvatar();
    }

    private static void resetLockedAvatar() {
        // The stored value is an ordinal index into values(), not an id, and it must be below
        // values().length.
        if (Avatar.values()[Storage.IntegerValue.AVATAR.getValue()].purchasable) {
            if (!Avatar.values()[Storage.IntegerValue.AVATAR.getValue()].unlocked) {
                Storage.IntegerValue.AVATAR.setValue(0, true);
            }
        }
    }

    /**
     * Checks whether the active avatar has the given effect
     * @return True if the given effect is active
     */
    public static boolean isEffectActive(AvatarEffect e) {
        return isEffectActiveFor(e, Storage.IntegerValue.AVATAR.getValue());
    }

    /**
     * Checks whether the avatar with the given index has the given effect
     * @return True if the avatar with the given index has the specified effect
     */
    public static boolean isEffectActiveFor(AvatarEffect e, int index) {
        // index is an ordinal, for example 4 is KNIGHT (id 5). Avatars without an effect always
        // give false.
        Avatar avatar = Avatar.values()[index];
        return avatar.hasEffect() && avatar.effect.equals(e);
    }

    /**
     * @return 9 if the active avatar has the stamina recovery effect, otherwise 10
     */
    public static int getMaxStamina() {
        return AvatarData.isEffectActive(AvatarEffect.STAMINARECOVERY)? 9 : 10;
    }

    /**
     * Makes sure the given avatar index is not past the last avatar
     * @param avatarIndex The avatar index to check
     * @return The given index, or 0 if it is out of range
     */
    public static int clampAvatarIndex(int avatarIndex) {
        // With nine constants, any index of 9 or more becomes 0.
        return avatarIndex >= Avatar.values().length? 0 : avatarIndex;
    }

	/**
	 * Declaration order gives the ordinal that the stored avatar index refers to. Reordering or
	 * inserting constants changes which avatar a saved index selects.
	 */
	public enum Avatar {
		
		/*id,       unlocked?, Name                 Description                 price*/
        DWARF      (1, true,   KeySet.DWARF_NAME,      KeySet.DWARF_DESCRIPTION                               ),
		ELF        (2, false,  KeySet.ELF_NAME,        KeySet.ELF_DESCRIPTION                                 ),
		MAGE       (3, false,  KeySet.MAGE_NAME,       KeySet.MAGE_DESCRIPTION                                ),
        OLD_KNIGHT (4, true,   KeySet.OLD_KNIGHT_NAME, KeySet.OLD_KNIGHT_DESCRIPTION                         ),

        // Purchasable Avatars
		KNIGHT     (5,         KeySet.KNIGHT_NAME,     KeySet.KNIGHT_DESCRIPTION,     600, AvatarEffect.DOUBLECHESTLOOT     ),
		DWARF_KING (6,         KeySet.DWARF_KING_NAME, KeySet.DWARF_KING_DESCRIPTION, 900, AvatarEffect.STAMINARECOVERY, false),
		ORC        (7,         KeySet.ORC_NAME,        KeySet.ORC_DESCRIPTION,        900, AvatarEffect.CRITSTRIKE          ),
		DIABLO     (8,         KeySet.DIABLO_NAME,     KeySet.DIABLO_DESCRIPTION,     900, AvatarEffect.OVERKILL     , false),
        
        /**
         * UNKNOWN reuses the dwarf name and description keys and is never visible.
         */
        UNKNOWN    (9, true,   KeySet.DWARF_NAME,      KeySet.DWARF_DESCRIPTION, false);

        public boolean visible;

        public int id;
        public int price;
        private boolean initiallyUnlocked;

		public KeySet nameKey;
		public KeySet descriptionKey;
        
        public AvatarEffect effect;
		public boolean purchasable;
		
		public boolean unlocked;

        /**
         * Constructor for a non-purchasable, visible Avatar
         */
        Avatar(int id, boolean initiallyUnlocked, KeySet nameKey, KeySet descriptionKey) {
            this(id, initiallyUnlocked, nameKey, descriptionKey, true);
        }

        /**
         * Constructor for a non-purchasable Avatar, which might be visible
         */
        Avatar(int id, boolean initiallyUnlocked, KeySet nameKey, KeySet descriptionKey, boolean visible) {
            this.id = id;
            this.initiallyUnlocked = initiallyUnlocked;
            this.nameKey = nameKey;
            this.descriptionKey = descriptionKey;
            this.purchasable = false;
            this.visible = visible;
        }

        /**
         * Constructor for a purchasable Avatar
         */
        Avatar(int id, KeySet name, KeySet description, int price, AvatarEffect effect) {
            this(id, name, description, price, effect, true);
        }

        /**
         * Constructor for a purchasable Avatar which might be visible
         */
        Avatar(int id, KeySet name, KeySet description, int price, AvatarEffect effect, boolean visible) {
            this.id = id;
            this.initiallyUnlocked = true;
            this.nameKey = name;
            this.descriptionKey = description;
            this.purchasable = true;
            this.price = price;
            this.effect = effect;
            this.visible = visible;
        }

        /**
         * Non-purchasable constructors never set effect, so those avatars never report one.
         */
        public final boolean hasEffect() {
            return effect != null;
        }
    }

    public enum AvatarEffect {
        STAMINARECOVERY(KeySet.AVATAREFFECTS_STAMINARECOVERY_DESCRIPTION),
        DOUBLECHESTLOOT(KeySet.AVATAREFFECTS_DOUBLECHESTLOOT_DESCRIPTION),
        DOUBLEMONSTERLOOT(KeySet.AVATAREFFECTS_DOUBLEMONSTERLOOT_DESCRIPTION),
        OVERKILL(KeySet.AVATAREFFECTS_OVERKILL_DESCRIPTION),
        CRITSTRIKE(KeySet.AVATAREFFECTS_CRITSTRIKE_DESCRIPTION);

        public KeySet descriptionKey;

        AvatarEffect(KeySet descriptionKey) {
            this.descriptionKey = descriptionKey;
        }
    }
}
