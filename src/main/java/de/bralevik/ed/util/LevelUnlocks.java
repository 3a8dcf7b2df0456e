/*
 * Raises the unlock notices for the hero's new level, all inside the constructor, so creating an
 * instance is the whole call. The stored level is read once and compared for exact equality, so
 * each notice fires only at the one level it belongs to. Several can fire at the same level. The
 * guild, arena and portal also open an UnlockDialog through unlock().
 */
package de.bralevik.ed.util;

import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.fightresult.UnlockDialog;

/**
 * Created once the hero has reached a new level: raises the notices of what this level unlocks.
 * The notifications light the alerts on the title screen, the main menu and the blacksmith.
 */
public final class LevelUnlocks {

    /**
     * The levels the title screen opens the guild, the arena and the portals at.
     */
    static final int GUILD_LEVEL = 5;
    static final int ARENA_LEVEL = 8;
    static final int PORTAL_LEVEL = 10;

    public LevelUnlocks() {
        // The level is read once, so every check below sees the same value.
        final int level = Storage.IntegerValue.LEVEL.getValue();
        if (level == GUILD_LEVEL) {
            unlock(NotificationHandler.Notifications.GUILD_UNLOCKED, TextureAsset.UNLOCK_GUILD, KeySet.UNLOCK_GUILD, KeySet.UNLOCK_GUILD_DESCRIPTION);
        }
        if (level == ARENA_LEVEL) {
            unlock(NotificationHandler.Notifications.ARENA_UNLOCKED, TextureAsset.UNLOCK_ARENA, KeySet.UNLOCK_ARENA, KeySet.UNLOCK_ARENA_DESCRIPTION);
        }
        if (level == PORTAL_LEVEL) {
            unlock(NotificationHandler.Notifications.PORTAL_UNLOCKED, TextureAsset.UNLOCK_PORTAL, KeySet.UNLOCK_PORTAL, KeySet.UNLOCK_PORTAL_DESCRIPTION);
        }
        // Spells are created from the level of LIGHTNINGROLE's power on, as the blacksmith shows.
        if (level == ItemData.SkillItems.LIGHTNINGROLE.power) {
            NotificationHandler.scheduleDefault(NotificationHandler.Notifications.SPELL_UNLOCKED);
        }
        // The break limits this to one BLUEPRINT_UNLOCKED notice, even when several blueprints
        // need the same level.
        for (ItemData.Blueprints blueprint : ItemData.Blueprints.values()) {
            // The first blueprints are there from the start.
            if (blueprint.requiredLevel == level && level > 1) {
                NotificationHandler.scheduleDefault(NotificationHandler.Notifications.BLUEPRINT_UNLOCKED);
                break;
            }
        }
        // Combining starts at whichever of the two first blueprints reaches its next level sooner,
        // e.g. next levels 12 and 15 fire it at 12.
        if (level == Math.min(ItemData.Blueprints.BPARMOR1.getNextLevel(), ItemData.Blueprints.BPWEAPON1.getNextLevel())) {
            NotificationHandler.scheduleDefault(NotificationHandler.Notifications.BLUEPRINT_COMBINE_UNLOCKED);
        }
    }

    /**
     * The notification is raised at the next timer update.
     */
    private static void unlock(NotificationHandler.Notifications notification, TextureAsset picture, KeySet caption, KeySet description) {
        // The notification is scheduled before the dialog is shown.
        NotificationHandler.scheduleDefault(notification);
        DialogManager.show(new UnlockDialog(picture, caption.translate(), description.translate()));
    }
}
