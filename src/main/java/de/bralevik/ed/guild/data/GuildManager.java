/*
 * Holds the client's guild state in package-private static fields and exposes it through getters.
 * The guild id lives in Storage, where -1 means no guild, and the multipliers, bonus levels, chat
 * polling and chat window all check it first. While the player is in a guild, addChatTime drives a
 * periodic server fetch. showGuildChat, hideGuildChat, showGuildChatAnimated and resetGuildChat
 * manage the ChatWindow on the last stage given. Buff state is kept in a list that
 * removeExpiredBuffs prunes.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.BuffInfo;
import de.bralevik.ed.guild.buffs.BuffTier;
import de.bralevik.ed.guild.buffs.BuildingLevelStats;
import de.bralevik.ed.guild.buffs.ChatEntry;
import de.bralevik.ed.guild.buffs.GuildBankEntry;
import de.bralevik.ed.guild.buffs.GuildBuffState;
import de.bralevik.ed.guild.buffs.GuildMember;
import de.bralevik.ed.chat.ChatWindow;
import de.bralevik.ed.guildbuff.GuildBuffPanel;
import de.bralevik.ed.util.TimerManager;

public final class GuildManager {
    /**
     * Entries kept here are replayed into each newly built chat window, and resetGuildChat clears
     * them.
     */
    static final Array<ChatEntry> guildChatQueue = new Array<>(50);
    static final Array<GuildMember> guildMemberList = new Array<>(10);
    static final Array<BuffInfo> guildRequestList = new Array<>(5);
    static final Array<GuildBankEntry> guildRankList = new Array<>();
    static final Array<GuildBuffState> guildBuffList = new Array<>();
    static final Array<BuffTier> guildPortalList = new Array<>();
    static final Array<BuildingLevelStats> guildPortalDataList = new Array<>();
    static int memberLimit;
    static int memberCount;
    static int leaderId;
    static int deputyId;
    static int level;
    static int portalLevel;
    static int guildBuildLevel;
    static int buffLevel;
    static long lastActionTime;
    static long establishedTime;
    static long expireTime;
    static long syncTime;
    static boolean applyOpen;
    static boolean applyNeeded;
    static boolean closed;
    static boolean inviteAllowed;
    static GuildMember ownGuildMember;
    static ConstantHolder.Languages language;
    static GuildMember leaderMember;
    static GuildMember deputyMember;
    static GuildBankEntry chatMessages;
    static ChatWindow guildIconWidget;
    private static Stage guildStage;
    /**
     * Starts at the full 15-second interval, so the first addChatTime call made while in a guild
     * fetches at once.
     */
    private static float chatTimer = 15.0f;

    //Storage methods
    
    public static int getGuildId() {
        return Storage.IntegerValue.GUILD.getValue();
    }
    
    /**
     * Passing -1 leaves the guild: buffs are cleared and the buff panel is flagged before the id
     * is stored.
     */
    public static void setGuildId(int id) {
        if(id == -1) {
            guildBuffList.clear();
            GuildBuffPanel.markDirty();
        }
        Storage.IntegerValue.GUILD.setValue(id, true);
    }

    public static boolean isClosed() {
        return closed;
    }

    public static boolean isApplyNeeded() {
        return applyNeeded;
    }

    public static boolean isInviteAllowed() {
        return inviteAllowed;
    }

    public static int getLeaderId() {
        return leaderId;
    }

    public static int getDeputyId() {
        return deputyId;
    }

    public static GuildMember getLeaderMember() {
        return ownGuildMember;
    }

    public static int getLevel() {
        return level;
    }

    public static int getMemberLimit() {
        return memberLimit;
    }

    public static int getMemberCount() {
        return memberCount;
    }

    public static long getEstablishedTime() {
        return syncTime;
    }

    public static long getSyncTime() {
        return establishedTime;
    }

    public static long getExpireTime() {
        return expireTime;
    }

    public static int getRess() {
        return portalLevel;
    }

    public static int getMoonstones() {
        return guildBuildLevel;
    }

    public static int getGuildDiamonds() {
        return buffLevel;
    }

    public static String getGuildName() {
        return Storage.StringValue.GUILDNAME.value;
    }
    
    public static void setGuildName(String name) {
        Storage.StringValue.GUILDNAME.setValue(name, true);
    }

    public static boolean isLeader() {
        return leaderId == Storage.IntegerValue.USERID.getValue();
    }

    public static boolean isDeputy() {
        return deputyId == Storage.IntegerValue.USERID.getValue();
    }



    public static GuildMember getLeaderMemberData() {
        return leaderMember;
    }

    public static GuildMember getDeputyMemberData() {
        return deputyMember;
    }

    public static Array<GuildMember> getGuildMemberList() {
        return guildMemberList;
    }

    public static Array<BuffInfo> getGuildRequestList() {
        return guildRequestList;
    }

    public static Array<BuffTier> getLevelTiers() {
        return guildPortalList;
    }

    public static Array<GuildBankEntry> getGuildRankList() {
        return guildRankList;
    }

    public static Array<GuildBuffState> getGuildBuffList() {
        return guildBuffList;
    }

    public static Array<BuildingLevelStats> getGuildPortalList() {
        return guildPortalDataList;
    }

    public static ConstantHolder.Languages getLanguage() {
        return language;
    }

    /**
     * For NO_STAMINA, the timer under key (8, 1) decides whenever it exists. Otherwise, and for
     * every other buff, a list entry with that buff and more than zero remaining seconds makes the
     * buff active.
     */
    public static boolean isBuffActive(GuildBuff buff) {
        if(buff == GuildBuff.NO_STAMINA) {
            TimerManager.Timer timer = TimerManager.getTimerByKey(8, 1);
            if(timer != null) return timer.isRunning() && !timer.hasEnded();
        }
        for(GuildBuffState state : guildBuffList) {
            if(state.buff.equals(buff) && state.getRemainingSeconds() > 0) {
                return true;
            }
        }
        return false;
    }

    public static void removeExpiredBuffs() {
        // Walking from the end keeps the indices not yet visited valid after a removal;
        // removeValue matches the fetched object by identity.
        for(int i = guildBuffList.size - 1; i >= 0; --i) {
            if(guildBuffList.get(i).getRemainingSeconds() <= 0) {
                guildBuffList.removeValue(guildBuffList.get(i), true);
            }
        }
    }

    public static float getMoonstoneMultiplier() {
        // Each guild level adds 1 percent, so level 5 gives 1.05; without a guild the factor is
        // 1.0.
        return Storage.IntegerValue.GUILD.getValue() != -1 ? 1.0f + level * 0.01f : 1.0f;
    }

    public static float getExpMultiplier() {
        // Two percent per level, so level 5 gives 1.10.
        return Storage.IntegerValue.GUILD.getValue() != -1 ? 1.0f + level * 0.02f : 1.0f;
    }

    public static int getBonusLevels() {
        // The bonus starts at 10 on level 10 and grows by 10 per level, so level 12 gives 10 * 3 =
        // 30; below level 10, or without a guild, it is 0.
        return Storage.IntegerValue.GUILD.getValue() != -1 && level >= 10 ? 10 * (level - 9) : 0;
    }

    public static void addChatTime(float deltaTime) {
        // Without a guild the timer does not advance at all.
        if(Storage.IntegerValue.GUILD.getValue() == -1) return;
        chatTimer += deltaTime;
        if(chatTimer >= 15.0f) {
            // Subtracting instead of zeroing keeps the overshoot: 14.9 plus a 0.3 step starts the
            // next interval at 0.2.
            chatTimer -= 15.0f;
            GuildManager2.fetchGuildInfo();
        }
    }

    public static void showGuildChat(Stage stage) {
        // The stage is stored before the early return so that resetGuildChat can rebuild on it
        // later.
        guildStage = stage;
        if(Storage.IntegerValue.GUILD.getValue() == -1 || guildStage == null) return;
        guildIconWidget = new ChatWindow();
        // The window takes 35 percent of the screen width and 92.5 percent of its height. It sits
        // 10 scaled units from the left edge and is centred vertically in the viewport.
        guildIconWidget.setSize(Gdx.graphics.getWidth() * 0.35f, Gdx.graphics.getHeight() * 0.925f);
        guildIconWidget.setPosition(10.0f * ConstantHolder.ScreenSize.scale, guildStage.getViewport().getWorldHeight() / 2.0f - guildIconWidget.getHeight() / 2.0f);
        guildStage.addActor(guildIconWidget);
        // Replays queued entries so a freshly built window shows earlier messages.
        if(guildChatQueue.size > 0) {
            guildIconWidget.addMessages(guildChatQueue, false);
        }
    }

    public static void hideGuildChat() {
        // Keeps the widget on the stage but hides it and blocks touch input.
        // showGuildChatAnimated reverses both.
        if(guildIconWidget == null) return;
        guildIconWidget.setVisible(false);
        guildIconWidget.setTouchable(Touchable.disabled);
    }

    public static void showGuildChatAnimated() {
        if(guildIconWidget == null) return;
        guildIconWidget.setVisible(true);
        guildIconWidget.setTouchable(Touchable.enabled);
    }

    public static void resetGuildChat() {
        // Removes the old window from its stage and clears the history before a new window is
        // built on the stored stage.
        if(guildIconWidget != null) guildIconWidget.remove();
        guildChatQueue.clear();
        lastActionTime = 0L;
        showGuildChat(guildStage);
    }

    public static void refreshGuildChat() {
        GuildManager2.fetchGuildInfo();
    }

    public static GuildMember getGuildById(int id) {
        // Searches the member list in order by userId and returns null when no member matches.
        for(GuildMember m : guildMemberList) {
            if(m.userId == id) return m;
        }
        return null;
    }
}
