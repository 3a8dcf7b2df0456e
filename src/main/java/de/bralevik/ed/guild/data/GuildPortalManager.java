/*
 * Tracks the player's daily guild portal run in static fields: the portal stats, the run seed, the
 * dungeon level, the saved map position, and counters for solves and pending auto donations.
 * getPortal renews the run when its day stamp is unset or belongs to another day. The run's seed
 * and level feed getEnemyTypePools, which draws a repeatable set of enemy types and caches it
 * until setPortal replaces the portal. Finishing the portal dialog resets the run, schedules a
 * reopen notification and counts the solve, while autoDonateMoonstones saves the map to the server
 * and settles the donations once the server confirms.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.BuildingLevelStats;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.fightresult.GuildPortalDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.MapCodec;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.Pair;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Random;

public final class GuildPortalManager {
    static BuildingLevelStats portalElement;
    static BuildingLevelStats portalElementSecond;
    static int autoDonateCount;
    static int portalIndex;
    static int portalRewardLevel;
    static long portalSeed;
    static long portalStartTime;
    static int portalDungeonLevel;
    static long portalExpireTime;
    private static Pair<Array<ElementData.EnemyType>, Array<ElementData.EnemyType>> enemyTypePools;
    static final Vector2 portalPosition = new Vector2();
    static String portalPositionKey = "0";
    static long portalOpenTime = 0L;
    static int portalSolvedCount = 1;
    static int portalAttempts = 0;

    public static BuildingLevelStats getPortal() {
        // portalExpireTime holds the server time stamped by renewPortal, so a zero value or a
        // stamp from another day starts a fresh run.
        if(portalExpireTime == 0 || !Main.platform.isSameDay(portalExpireTime)) {
            renewPortal();
        }
        return portalElement;
    }

    public static void setPortal(BuildingLevelStats portal) {
        GuildPortalManager.portalElement = portal;
        // Drops the cached enemy pools so the next getEnemyTypePools call draws them again for the
        // new portal.
        enemyTypePools = null;
    }

    public static BuildingLevelStats getSecondPortal() {
        return portalElementSecond;
    }

    public static void resetPortalState() {
        ++autoDonateCount;
        QuestManager.onCollectMoonstone();
    }

    public static int getAutoDonateCount() {
        return autoDonateCount;
    }

    public static int getPortalAttempts() {
        return portalAttempts;
    }

    public static int getPortalSolvedCount() {
        return portalSolvedCount;
    }

    public static long getPortalOpenTime() {
        return portalOpenTime;
    }

    public static Vector2 getPortalPosition() {
        return portalPosition;
    }

    public static float getPortalPosX() {
        return portalPosition.x;
    }

    public static float getPortalPosY() {
        return portalPosition.y;
    }

    public static String getPortalKey() {
        return portalPositionKey;
    }

    public static long generatePortalSeed() {
        Main.trackAdjustEvent(AdjustToken.GUILD_PORTAL_ENTER, new String[0]);
        ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_portal_enter");
        // The random value becomes portalOpenTime, which getEnemyTypePools uses as its Random
        // seed.
        portalOpenTime = (new Random()).nextLong();
        return portalOpenTime;
    }

    public static int getPortalIndex() {
        return portalIndex;
    }

    public static int updateDungeonLevel() {
        // The stored dungeon level goes into portalAttempts, which getEnemyTypePools reads as the
        // level limit for enemy types.
        portalAttempts = Storage.IntegerValue.DUNGEONLEVEL.getValue();
        return portalAttempts;
    }

    public static long getPortalRemainingTime() {
        // Subtracts the hour, minute and second of portalExpireTime to reach the start of that
        // day, then adds 24 hours. A stamp at 13:20:05 gives the following 00:00:00, with any
        // milliseconds carried over.
        return portalExpireTime - Main.platform.getHour(portalExpireTime) * 3600000 - Main.platform.getMinute(portalExpireTime) * 60000 - Main.platform.getSecond(portalExpireTime) * 1000 + 86400000L;
    }

    public static int getPortalDungeonLevel() {
        return portalDungeonLevel;
    }

    public static long getPortalSeed() {
        return portalStartTime;
    }

    public static long getPortalStartTime() {
        return portalExpireTime;
    }

    public static Pair<Array<ElementData.EnemyType>, Array<ElementData.EnemyType>> getEnemyTypePools() {
        if(enemyTypePools == null) {
            // Requires portalElement to be set. Types whose minLevel is at most the level are
            // eligible, and up to monsterPool of them are drawn without replacement. With 6
            // eligible types and a pool of 4, four distinct types are split into the peaceful and
            // aggressive lists.
            int level = portalAttempts;
            int total = portalElement.monsterPool;
            long seed = portalOpenTime;
            Array<ElementData.EnemyType> pool = new Array<>();
            for(ElementData.EnemyType e : ElementData.EnemyType.values()) {
                if(e.minLevel <= level) pool.add(e);
            }

            Array<ElementData.EnemyType> peacefulEnemies = new Array<>(false, 16);
            Array<ElementData.EnemyType> aggressiveEnemies = new Array<>(false, 16);

            // Seeding with portalOpenTime makes the same run give the same pools every time.
            Random r = new Random(seed);
            for(int i = 0; pool.size > 0 && i < total; ++i) {
                int index = r.nextInt(pool.size);
                ElementData.EnemyType t = pool.removeIndex(index);
                Array<ElementData.EnemyType> p = t.aggressive ? aggressiveEnemies : peacefulEnemies;
                p.add(t);
            }

            enemyTypePools = new Pair<>(peacefulEnemies, aggressiveEnemies);
        }
        return enemyTypePools;
    }

    /**
     * Saves the portal position together with the encoded map and reports the auto-donated moonstones
     * once the server confirms the update.
     */
    public static void autoDonateMoonstones(Vector2 pos) {
        // Taken before the async call so donations added while the request is pending stay
        // counted: with 3 sent and 2 added meanwhile, success leaves 5 - 3 = 2.
        final int donateCount = autoDonateCount;
        portalPositionKey = MapCodec.encode();
        // A key of "0" means no saved map, so the position is zeroed as well.
        if(portalPositionKey.equals("0")) {
            portalPosition.set(0.0f, 0.0f);
        }
        else portalPosition.set(pos.x, pos.y);
        DebugLog.log("Map", "Guild portal pos saved: " + portalPosition);
        ServerApi.updateGuildPortalData(GuildManager.getGuildId(), new MessageListener() {
            @Override
            public final void onMessage(String message) {
                JsonValue json = JsonExporter.parseJson(message);

                if(json.getBoolean("success")) {
                    ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_autodonate_moonstones", donateCount);
                    GuildPortalManager.autoDonateCount -= donateCount;
                }
            }
        });
    }

    public static void showPortalDialog() {
        DialogManager.show(new GuildPortalDialog(new Runnable() {
            @Override
            public final void run() {
                resetPortal();
                // resetPortal does not touch portalElement, so its cooldownUser seconds, turned
                // into milliseconds past server time, still set when the portal reopens.
                NotificationHandler.scheduleAtTimer(NotificationHandler.Notifications.GUILD_PORTAL_OPEN, TimerManager.createTimerWithTarget(portalElement.cooldownUser * 1000 + TimerManager.getServerTime(), TimerManager.makeKey(6, portalElement.level)));
                ++portalSolvedCount;
                Main.trackAdjustEvent(AdjustToken.GUILD_PORTAL_SOLVED, new String[0]);
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_portal_solved");
                ScreenManager.goBack(null);
            }
        }));
    }

    public static void resetPortal() {
        // Clears only the current run's state; renewPortal also restarts the solve count and the
        // day stamp.
        portalOpenTime = 0L;
        portalAttempts = 0;
        MapCodec.tileGrid = null;
        portalPositionKey = "0";
        portalPosition.set(0.0f, 0.0f);
    }

    public static void renewPortal() {
        resetPortal();
        portalSolvedCount = 1;
        portalExpireTime = TimerManager.getServerTime();
    }

    public static BuildingLevelStats findPortalById() {
        for(BuildingLevelStats stats : GuildManager.getGuildPortalList()) {
            // Compares each entry's level field with portalIndex and returns null when none
            // matches.
            if(stats.level == portalIndex) return stats;
        }
        return null;
    }
}
