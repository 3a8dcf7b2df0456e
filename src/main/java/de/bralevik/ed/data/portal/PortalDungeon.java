/*
 * Holds one portal dungeon event parsed from a server JSON object, together with the player's
 * progress in it. The final fields carry generation parameters as base, grow and cap triples,
 * which scaleValue scales by the current level. The level, mapSeed, mapSave, position and
 * dungeonLevel fields form the save state that PortalManager fills from saves and writes back. The
 * seed and dungeon level are filled on first use and cleared by reset. solve ends a run by
 * advancing the level, scheduling the cooldown notification, clearing the map state, marking the
 * portal completed and showing the result dialog before deactivating the active portal.
 */
package de.bralevik.ed.data.portal;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.fightresult.PortalDialog;
import de.bralevik.ed.util.FluentMap;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.TimerManager;

/**
 * A portal dungeon event received from the server, holding its generation parameters and its save state.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class PortalDungeon {

    // save state
    public int level;
    // Cleared by PortalManager.activate and set by solve; while it is false,
    // PortalManager.deactivate encodes the current map into mapSave.
    boolean completed;
    public final Vector2 position = new Vector2();
    // Map encoding written by PortalManager.deactivate; "0" is the value reset restores.
    public String mapSave = "0";
    // Zero means no seed yet, so getSeed generates one on its next call.
    long mapSeed = 0L;
    // Zero means not yet captured; getSeed and getDungeonLevel then read the stored dungeon level.
    int dungeonLevel = 0;

    // values received from the server
    public final ConstantHolder.DungeonType type;
    private final int dungeonId;
    public final int eventId;
    private final long startDate;
    private final long endDate;

    // Each base value has a grow factor and a cap; scaleValue combines them with level, and a cap
    // of -1 leaves the value unbounded.
    public final int size;
    public final float sizeGrow;
    public final int sizeCap;
    public final int objectCount;
    public final float objectCountGrow;
    public final int objectCountCap;
    public final float objectTrap;
    public final float objectTrapGrow;
    public final float objectTrapCap;
    public final int monsterCount;
    public final float monsterCountGrow;
    public final int monsterCountCap;
    private final int monsterStrength;
    private final float monsterStrengthGrow;
    private final int monsterStrengthCap;
    // Seconds until the portal is ready again; solve multiplies it by 1000 and adds it to the
    // server time for the notification timer.
    private final int cooldown;
    private final float cooldownCost;
    private final boolean special;

    // Matches the "type" string against each DungeonType's toString and throws
    // IllegalArgumentException when none matches, before any other field is read.
    PortalDungeon(JsonValue json) {
        final String typeString = json.getString("type");
        ConstantHolder.DungeonType type = null;
        for (ConstantHolder.DungeonType test : ConstantHolder.DungeonType.values())
            if (test.toString().equals(typeString)) {
                type = test;
                break;
            }
        if (type == null) throw new IllegalArgumentException(typeString + " is not a valid dungeon type!");
        this.type = type;

        dungeonId = json.getInt("dungeon_id");
        eventId = json.getInt("event_id");
        startDate = json.getLong("start_date");
        endDate = json.getLong("end_date");
        size = json.getInt("size");
        sizeGrow = json.getFloat("size_grow");
        sizeCap = json.getInt("size_cap");
        objectCount = json.getInt("object_count");
        objectCountGrow = json.getFloat("object_count_grow");
        objectCountCap = json.getInt("object_count_cap");
        objectTrap = json.getFloat("object_trap");
        objectTrapGrow = json.getFloat("object_trap_grow");
        objectTrapCap = json.getFloat("object_trap_cap");
        monsterCount = json.getInt("monster_count");
        monsterCountGrow = json.getFloat("monster_count_grow");
        monsterCountCap = json.getInt("monster_count_cap");
        monsterStrength = json.getInt("monster_strength");
        monsterStrengthGrow = json.getFloat("monster_strength_grow");
        monsterStrengthCap = json.getInt("monster_strength_cap");
        cooldown = json.getInt("cooldown");
        cooldownCost = json.getFloat("cooldown_cost");
        special = json.getBoolean("special");

    }

    protected final void setPosition(float x, float y) {
        position.set(x, y);
    }

    /**
     * Get the dungeon's seed, generate one if none exists yet.
     *
     * @return dungeon seed
     */
    public final long getSeed() {
        // The seed and the dungeon level are captured together, so a run keeps the dungeon level
        // it started with until reset clears both.
        if (mapSeed == 0) {
            mapSeed = MathUtils.random.nextLong();
            dungeonLevel = Storage.IntegerValue.DUNGEONLEVEL.getValue();
        }
        return mapSeed;
    }

    public final long getMapSeed() {
        return mapSeed;
    }

    public final void reset() {
        mapSeed = 0;
        mapSave = "0";
        dungeonLevel = 0;
        position.set(0, 0);
    }

    public final int getDungeonLevel() {
        if (dungeonLevel == 0) dungeonLevel = Storage.IntegerValue.DUNGEONLEVEL.getValue();
        return dungeonLevel;
    }

    /**
     * Calculate the current dungeon monster strength
     *
     * @return monster strength
     */
    public final int getMonsterStrength() {
        return scaleValue(monsterStrength, monsterStrengthGrow, monsterStrengthCap);
    }

    public final String getHeaderKey() {
        return KeySet.valueOf("PORTAL_HEADER_" + type.name()).translate();
    }

    // Packs both ids into one long, e.g. dungeonId 3 and eventId 42 give 3000000042; solve uses it
    // to key the cooldown timer.
    public final long getUniqueId() {
        return ((long) dungeonId) * 1000000000L + eventId;
    }

    public final long getStartMillis() {
        return startDate * 1000L;
    }

    public final boolean isAvailable() {
        // Dates are scaled by 1000 into the unit of getStartMillis; the portal is available once
        // its start has passed and its end has not.
        return (startDate * 1000L) - TimerManager.getServerTime() <= 0 && !isExpired();
    }

    public final boolean isExpired() {
        return (endDate * 1000L) - TimerManager.getServerTime() <= 0;
    }

    /**
     * Solve the given dungeon and finish the challenge.
     */
    public final void solve(final DungeonScreen screen) {
        level++;

        // set notification
        NotificationHandler.scheduleAtTimer(NotificationHandler.Notifications.PORTAL_READY,
                TimerManager.createTimerWithTarget(TimerManager.getServerTime() + (cooldown * 1000), getUniqueId())
                        .withMessage(KeySet.OVERLAYMESSAGE_PORTALCOOLDOWN.format(getHeaderKey()))
        );

        // reset for next time
        reset();

        // finish challenge
        completed = true;

        KeySet.valueOf("PORTAL_SOLVE_" + type.name()).format(level + 1);

        // show summary
        DialogManager.show(new PortalDialog(this, new Runnable() {
            @Override
            public void run() {
                // Without a screen, closing the dialog neither navigates back nor reports quest
                // progress.
                if (screen != null) {
                    ScreenManager.goBack(new FluentMap<ScreenCaller.PassValues, Runnable>().with(
                            ScreenCaller.PassValues.PORTAL_DUNGEON_RESULT_RUNNABLE, new Runnable() {
                                @Override
                                public void run() {
                                    // level was incremented at the start of solve, so level - 1 is
                                    // the level just finished: for example 2 becomes 3 and the
                                    // quest gets 2, provided level has not changed since.
                                    QuestManager.onPortalDone(type, level - 1);
                                }
                            }
                    ));
                }
            }
        }));

        // completed was set above, so if this portal is the active one, deactivate skips encoding
        // the map, keeps the state that reset cleared, and drops the active portal.
        PortalManager.deactivate(true, null);
    }

    /**
     * Scale the given value with a grow multiplier by the current level, rounding the growth to a whole number.
     *
     * @param base value before scaling
     * @param grow scale factor
     * @param cap the maximum value this number can get if it grows (-1 for no cap)
     * @return scaled value
     */
    public final int scaleValue(int base, float grow, int cap) {
        // Example: base 10, grow 1.5 and level 3 give 10 + round(4.5) = 15, and a cap of 14 then
        // returns 14.
        final int value = base + Math.round(level * grow);
        if (cap != -1) return Math.min(value, cap);
        else return value;
    }

}
