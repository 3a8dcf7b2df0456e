/*
 * Keeps the client's static guild state in GuildManager and GuildPortalManager in step with server
 * replies. Each server call here goes through ServerApi with a MessageListener, and most replies
 * are parsed and passed to applyGuildUpdate. That method looks for optional sections (guild info,
 * buffs, members, bank, bank history, applications, chat, poll time, tiers, portal save and
 * portals) and replaces or updates only the ones present. applyGuildInfo copies guild fields and
 * hands a change of guild id to onGuildChanged. The two nested callbacks map portal level-up and
 * skip replies to dialogs and caller callbacks.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.BuffInfo;
import de.bralevik.ed.guild.buffs.BuffTier;
import de.bralevik.ed.guild.buffs.BuildingLevelStats;
import de.bralevik.ed.guild.buffs.ChatEntry;
import de.bralevik.ed.guild.buffs.GuildBankEntry;
import de.bralevik.ed.guild.buffs.GuildBuffState;
import de.bralevik.ed.guild.buffs.GuildMember;
import de.bralevik.ed.guildbuff.GuildBuffPanel;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.GuildPortalScreen;
import de.bralevik.ed.screen.screens.GuildScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.ui.Toast;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.ArrayFilter;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Comparator;
import java.util.Iterator;

public final class GuildManager2 {
    /**
     * Polls for guild data changed since lastActionTime; the reply's time section, applied in
     * applyGuildUpdate, advances lastActionTime for the next poll.
     */
    public static void fetchGuildInfo() {
        ServerApi.pollGuildData(GuildManager.getGuildId(), Storage.IntegerValue.USERID.getValue(), GuildManager.lastActionTime, new MessageListener() {
            @Override
            public final void onMessage(String msg) {
                applyGuildUpdate(JsonExporter.parseJson(msg));
            }
        });
    }

    /**
     * Copies the guild fields of json into GuildManager and GuildPortalManager; notify is passed
     * on to onGuildChanged only when the guild id differs.
     */
    public static void applyGuildInfo(final JsonValue json, final boolean notify) {
        // A reply without guild_id counts as no guild (-1), so for a player in a guild a missing
        // key is handled as leaving it.
        int nextGuild = json.getInt("guild_id", -1);
        if (GuildManager.getGuildId() != nextGuild) {
            onGuildChanged(nextGuild, json.getString("name", GuildManager.getGuildName()), notify);
        }
        // Each field below keeps its current value when its key is absent.
        GuildManager.memberLimit = json.getInt("memberLimit", GuildManager.memberLimit);
        GuildManager.memberCount = json.getInt("member", GuildManager.memberCount);
        // Each flag is true only for the integer 1.
        GuildManager.applyNeeded = json.getInt("apply", GuildManager.applyNeeded ? 1 : 0) == 1;
        GuildManager.closed = json.getInt("closed", GuildManager.closed ? 1 : 0) == 1;
        GuildManager.inviteAllowed = json.getInt("allow_invite", GuildManager.inviteAllowed ? 1 : 0) == 1;
        GuildManager.leaderId = json.getInt("leader_id", GuildManager.leaderId);
        GuildManager.deputyId = json.getInt("deputy_id", GuildManager.deputyId);
        GuildManager.level = json.getInt("level", GuildManager.level);
        GuildManager.syncTime = json.getLong("established", GuildManager.syncTime);
        GuildManager.establishedTime = json.getLong("buildTimeTarget", GuildManager.establishedTime);
        GuildManager.expireTime = json.getLong("portal_build_target", GuildManager.expireTime);

        // A missing language falls back to the "en" tag.
        String languageTag = json.getString("language", "en");
        GuildManager.language = ConstantHolder.Languages.fromLanguageTag(languageTag);

        // The server sends portal times in seconds and they are stored in milliseconds. The
        // default divides the stored value back to seconds first, so a missing key keeps it, e.g.
        // a stored 5,500 ms becomes 5 s and is stored again as 5,000 ms, losing the sub-second
        // part.
        GuildPortalManager.portalSeed = json.getLong("portal_end_time", GuildPortalManager.portalSeed / 1000L) * 1000L;
        GuildPortalManager.portalStartTime = json.getLong("portal_next_time", GuildPortalManager.portalStartTime / 1000L) * 1000L;
        GuildPortalManager.portalIndex = json.getInt("portal_level", GuildPortalManager.portalIndex);
        GuildPortalManager.portalRewardLevel = json.getInt("portal_level_open", GuildPortalManager.portalIndex);
    }

    /**
     * Switches the client to another guild id, where -1 means none, and tells the player when
     * notify is set. Joining shows a dialog whose finish calls the quest hook for a joined guild.
     * Leaving shows a dialog that, on close, returns to the title screen if a guild screen, the
     * portal screen or a guild dungeon is open. Guild id, name and chat are reset last.
     */
    public static void onGuildChanged(final int guildId, final String guildName, boolean notify) {
        if (guildId != -1) {
            if (notify) {
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_join");
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOW_MEMBER_OFF.format(guildName), Dialog.ShowMode.REPLACE_ALL) {
                    @Override
                    protected final void onFinish() {
                        super.onFinish();
                        QuestManager.onGuildJoined();
                    }
                });
            }
            // applyGuildUpdate passes applyOpen as its notify flag, so once a join has set it,
            // guild changes arriving in later polls are announced.
            GuildManager.applyOpen = true;
        } else {
            if (notify) {
                // The leave message is built before setGuildName below runs, so it still names the
                // guild being left.
                MessageDialog dialog = new MessageDialog(KeySet.GUILDMANAGER_NO_LONGER_MEMBER_OFF.format(GuildManager.getGuildName()), Dialog.ShowMode.REPLACE_ALL);
                dialog.setOnClose(new Runnable() {
                    @Override
                    public void run() {
                        if (ScreenManager.currentScreen instanceof GuildScreen || ScreenManager.currentScreen instanceof GuildPortalScreen || (ScreenManager.currentScreen instanceof DungeonScreen) && DungeonScreen.getDungeonType().equals(ConstantHolder.DungeonType.GUILD)) {
                            ScreenManager.switchScreen(new TitleScreen(new ScreenCaller(null)));
                        }
                    }
                });
                DialogManager.show(dialog);
            } else if (ScreenManager.currentScreen instanceof GuildScreen) {
                ScreenManager.switchScreen(new TitleScreen(new ScreenCaller(null)));
            }
        }
        GuildManager.setGuildId(guildId);
        GuildManager.setGuildName(guildName);
        GuildManager.resetGuildChat();
    }

    /**
     * Applies each section present in a server reply to the shared guild state; sections not
     * present leave their state untouched. It is package-private so callbacks in this package feed
     * replies through the same path, and the member section runs before bankHistory, whose sort
     * reads the leader and deputy it resolves.
     */
    static void applyGuildUpdate(final JsonValue json) {
        if (json.has("guild")) {
            // Guild info changes are announced only once applyOpen is set.
            applyGuildInfo(json.get("guild"), GuildManager.applyOpen);
        }
        // Buff states from the reply replace the stored list. A buff not already in the current
        // list, compared by reference, gets an end timer, a start toast and a one-time extension
        // of the timer keyed (8, 1).
        if (json.has("active_buffs")) {
            final JsonValue activeBuffs = json.get("active_buffs");
            final Array<GuildBuffState> newBuffStates = new Array<GuildBuffState>(activeBuffs.size);
            final int bufferCount = activeBuffs.size;
            for (int i = 0; i < bufferCount; i++) {
                final JsonValue buff = activeBuffs.get(i);
                // buff_id and end_time are read without defaults, so a libGDX JsonValue throws if
                // either is missing.
                final int buffId = buff.getInt("buff_id");
                final long endTime = buff.getLong("end_time");
                newBuffStates.add(new GuildBuffState(buffId, endTime));
            }

            for (final GuildBuffState ownBuff : newBuffStates) {
                if (ownBuff.buff != null) {
                    boolean alreadySet = false;
                    for (GuildBuffState buff : GuildManager.guildBuffList) {
                        // Scans the whole current list; the flag turns true if any stored state
                        // holds the same buff object.
                        alreadySet = buff.buff == ownBuff.buff || alreadySet;
                    }
                    if (!alreadySet) {
                        // end_time is in seconds, hence the factor 1000. When the timer ends,
                        // onEnd prunes expired buffs and marks the buff panel for redraw.
                        TimerManager.createTimerWithTarget((ownBuff.endTime) * 1000, TimerManager.makeKey(5, ownBuff.buff.typeId)).withMessage(KeySet.GUILDMANAGER_BUFF_END.format(ownBuff.buff.nameKey.translate())).onEnd = new Runnable() {
                            @Override
                            public void run() {
                                GuildManager.removeExpiredBuffs();
                                GuildBuffPanel.markDirty();
                            }
                        };
                        // The toast is built inside postRunnable, so it is created on the libGDX
                        // application thread at the next frame.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                new Toast(KeySet.GUILDMANAGER_BUFF_START.format(ownBuff.buff.nameKey.translate()));
                            }
                        });

                        TimerManager.Timer timerBuilding = TimerManager.getTimerByKey(8, 1);
                        // Setting extra to 1 marks the timer as extended, so further new buffs do
                        // not extend it again. The new endTime is its remaining time plus the
                        // buff's end time in milliseconds, e.g. 60,000 ms remaining and end_time
                        // 2,000 give 2,060,000.
                        if (timerBuilding != null && timerBuilding.extra != 1) {
                            timerBuilding.extra = 1;
                            timerBuilding.endTime = timerBuilding.remainingTime() + ownBuff.endTime * 1000L;
                        }
                    }
                }
            }
            // Entries with a null buff, skipped above, are dropped before the list is stored.
            ArrayFilter.filter(newBuffStates, new ArrayFilter.Predicate() {
                @Override
                public final boolean accept(Object element) {
                    return ((GuildBuffState) element).buff != null;
                }
            });
            // clear and addAll replace the contents in place, so code holding guildBuffList sees
            // the new states.
            GuildManager.guildBuffList.clear();
            GuildManager.guildBuffList.addAll(newBuffStates);
            GuildBuffPanel.markDirty();
        }
        // Rebuilds the member list and resolves the leader, deputy and own member by user id. The
        // list is cleared first, so an entry missing a key read without a default throws and
        // leaves the list empty.
        if (json.has("member")) {
            final JsonValue gMembers = json.get("member");
            // Leader and deputy are reset so a member who left is no longer referenced;
            // ownGuildMember is not reset here and keeps its old value when the player is absent.
            GuildManager.deputyMember = GuildManager.leaderMember = null;
            GuildManager.guildMemberList.clear();
            final Array<GuildMember> memberList = GuildManager.guildMemberList;
            final GuildMember[] members = new GuildMember[gMembers.size];
            final int memberTotal = gMembers.size;
            for (int i = 0; i < memberTotal; i++) {
                final JsonValue m = gMembers.get(i);
                GuildMember newMember = new GuildMember(
                        m.getInt("user_id"),
                        m.getInt("userLevel"),
                        AvatarData.clampAvatarIndex(m.getInt("avatar")),
                        m.getLong("added"),
                        m.getLong("last_update"),
                        m.getString("name"));
                members[i] = newMember;
                if (newMember.userId == GuildManager.deputyId) {
                    GuildManager.deputyMember = newMember;
                }
                if (newMember.userId == GuildManager.leaderId) {
                    GuildManager.leaderMember = newMember;
                }
                if (newMember.userId == Storage.IntegerValue.USERID.getValue()) {
                    GuildManager.ownGuildMember = newMember;
                    DebugLog.log("Guild", "Self assigned");
                }
                DebugLog.log("Guild", "Member");
            }
            memberList.addAll(members);
            for (GuildMember m : GuildManager.guildMemberList) {
                if (GuildManager.leaderMember != null && GuildManager.deputyMember != null) {
                    break;
                }
                if (GuildManager.leaderId == m.userId) {
                    GuildManager.leaderMember = m;
                }
                if (GuildManager.deputyId == m.userId) {
                    GuildManager.deputyMember = m;
                }
            }
            // Sort order: leader, then deputy, then members seen in the last three minutes, then
            // level descending.
            GuildManager.guildMemberList.sort(new Comparator() {
                @Override
                public int compare(Object o, Object o2) {
                    GuildMember m1 = (GuildMember) o;
                    GuildMember m2 = (GuildMember) o2;

                    if (GuildManager.leaderMember != null) {
                        if (GuildManager.leaderMember.userId == m1.userId) {
                            return -1;
                        } else if (GuildManager.leaderMember.userId == m2.userId) {
                            return 1;
                        }
                    }
                    if (GuildManager.deputyMember != null) {
                        if (GuildManager.deputyMember.userId == m1.userId) {
                            return -1;
                        } else if (GuildManager.deputyMember.userId == m2.userId) {
                            return 1;
                        }
                    }
                    // A member counts as online when lastUpdate is less than 180 s before server
                    // time, e.g. server time 1,000,000 ms and lastUpdate 850,000 ms give 150 s, so
                    // online.
                    final boolean pOn = (TimerManager.getServerTime() - m1.lastUpdate) / 1000 < 60 * 3;
                    final boolean cpOn = (TimerManager.getServerTime() - m2.lastUpdate) / 1000 < 60 * 3;
                    // When both or neither are online, this falls through to the level comparison.
                    if (pOn || cpOn) {
                        if (pOn && !cpOn) {
                            return -1;
                        } else if (!pOn) {
                            return 1;
                        }
                    }
                    return Integer.compare(m2.level, m1.level);
                }
            });
        }
        // Bank totals map ress to portalLevel, moonstone to guildBuildLevel and premium to
        // buffLevel; a missing key keeps the old value.
        if (json.has("bank")) {
            final JsonValue bank = json.get("bank");
            GuildManager.portalLevel = bank.getInt("ress", GuildManager.portalLevel);
            GuildManager.guildBuildLevel = bank.getInt("moonstone", GuildManager.guildBuildLevel);
            GuildManager.buffLevel = bank.getInt("premium", GuildManager.buffLevel);
        }
        // Rebuilds the contribution ranking from scratch; the player's own entry, when present, is
        // kept in GuildManager.chatMessages.
        if (json.has("bankHistory")) {
            final JsonValue bankHistory = json.get("bankHistory");
            GuildManager.guildRankList.clear();
            final Array<GuildBankEntry> rankList = GuildManager.guildRankList;
            final GuildBankEntry[] entries = new GuildBankEntry[bankHistory.size];
            final int entryCount = bankHistory.size;
            for (int i = 0; i < entryCount; i++) {
                final JsonValue entry = bankHistory.get(i);
                final GuildBankEntry newEntry = new GuildBankEntry(
                        entry.getInt("user_id"),
                        entry.getInt("userLevel"),
                        AvatarData.clampAvatarIndex(entry.getInt("avatar")),
                        entry.getInt("ress"),
                        entry.getInt("moonstone"),
                        entry.getInt("premium"),
                        entry.getString("name"));
                entries[i] = newEntry;
                if (newEntry.userId == Storage.IntegerValue.USERID.getValue()) {
                    GuildManager.chatMessages = newEntry;
                }
            }
            rankList.addAll(entries);
            // Ranks leader, then deputy, then by resources, moonstones, diamonds and level, each
            // descending, e.g. equal resources of 100 fall back to whoever gave more moonstones.
            GuildManager.guildRankList.sort(new Comparator() {
                @Override
                public int compare(Object o, Object o2) {
                    GuildBankEntry e1 = (GuildBankEntry) o;
                    GuildBankEntry e2 = (GuildBankEntry) o2;
                    if (GuildManager.leaderMember != null) {
                        if (GuildManager.leaderMember.userId == e1.userId) {
                            return -1;
                        } else if (GuildManager.leaderMember.userId == e2.userId) {
                            return 1;
                        }
                    }
                    if (GuildManager.deputyMember != null) {
                        if (GuildManager.deputyMember.userId == e1.userId) {
                            return -1;
                        } else if (GuildManager.deputyMember.userId == e2.userId) {
                            return 1;
                        }
                    }
                    if (e1.resources != e2.resources) {
                        return Integer.compare(e2.resources, e1.resources);
                    } else if (e1.moonstones != e2.moonstones) {
                        return Integer.compare(e2.moonstones, e1.moonstones);
                    } else if (e1.diamonds != e2.diamonds) {
                        return Integer.compare(e2.diamonds, e1.diamonds);
                    }
                    return Integer.compare(e2.level, e1.level);
                }
            });
        }
        // Pending applications replace the request list in full.
        if (json.has("guildapplies")) {
            GuildManager.guildRequestList.clear();
            final Array<BuffInfo> requestList = GuildManager.guildRequestList;
            final JsonValue applies = json.get("guildapplies");
            final BuffInfo[] requests = new BuffInfo[applies.size];
            final int applyCount = applies.size;
            for (int i = 0; i < applyCount; i++) {
                final JsonValue apply = applies.get(i);
                requests[i] = new BuffInfo(
                        apply.getInt("user_id"),
                        apply.getInt("userLevel"),
                        AvatarData.clampAvatarIndex(apply.getInt("avatar")),
                        apply.getLong("applied"),
                        apply.getString("name"),
                        apply.getString("message"));
            }
            requestList.addAll(requests);
        }
        // A boolean chat value carries no messages and is skipped.
        if (json.has("chat") && !json.get("chat").isBoolean()) {
            final JsonValue oldMessages = json.get("chat");
            final ChatEntry[] newMessages;
            // Built with ChatEntry.class, so toArray returns a real ChatEntry[] and the cast below
            // holds.
            final Array validMesages = new Array(true, oldMessages.size, ChatEntry.class);
            // Walks the array from the end, so newMessages holds the reply in reverse order, minus
            // entries marked failed.
            for (int i = oldMessages.size - 1; i >= 0; i--) {
                ChatEntry chatEntry = new ChatEntry(
                        oldMessages.get(i).getInt("user_id"),
                        oldMessages.get(i).getLong("timestamp"),
                        oldMessages.get(i).getString("name"),
                        oldMessages.get(i).getString("message"),
                        Long.parseLong(oldMessages.get(i).getString("last_update", "0")));
                if (!chatEntry.failed) {
                    validMesages.add(chatEntry);
                }
            }
            newMessages = (ChatEntry[]) validMesages.toArray();
            final Array chatQueue = GuildManager.guildChatQueue;
            final int length = newMessages.length;
            // keep at most 50 messages in the queue
            if (chatQueue.size + length > 50) {
                // With 50 or more new messages, every old one is dropped.
                if (length >= 50) {
                    chatQueue.clear();
                } else {
                    // libGDX removeRange includes its end index, so size + length - 50 entries
                    // leave the front. With 40 queued and 20 new, indices 0 to 9 go, leaving 30,
                    // and the add brings the queue to 50.
                    chatQueue.removeRange(0, chatQueue.size + length - 50 - 1);
                }
            }
            // addAll takes a start and a count: 60 new messages are added from index 10 for 50
            // entries, the last 50 of the array.
            chatQueue.addAll(newMessages, Math.max(0, length - 50), Math.min(50, length));
            if (GuildManager.guildIconWidget != null && chatQueue.size > 0) {
                // The chat widget is not fed while a door transition is animating, though the
                // queue above is still updated.
                if (!(ScreenManager.currentScreen instanceof DoorTransitionScreen) || !((DoorTransitionScreen) ScreenManager.currentScreen).animating) {
                    GuildManager.guildIconWidget.addMessages(new Array<ChatEntry>(newMessages), true);
                }
            }
        }
        if (json.has("time")) {
            // The reply's time becomes the since-value sent by the next poll and the next
            // fetchGuildByName call.
            GuildManager.lastActionTime = json.getLong("time");
        }
        // Level tiers replace the portal list contents, one BuffTier per entry; each key is
        // required.
        if (json.has("possibilities")) {
            GuildManager.guildPortalList.clear();
            final Array<BuffTier> tierList = GuildManager.guildPortalList;
            final JsonValue possibilities = json.get("possibilities");
            final BuffTier[] tiers = new BuffTier[possibilities.size];
            final int tierCount = possibilities.size;
            for (int i = 0; i < tierCount; i++) {
                final JsonValue possibility = possibilities.get(i);
                final int tierLevel = possibility.getInt("level");
                final int ress = possibility.getInt("ress");
                final int premium = possibility.getInt("premium");
                final int moonstone = possibility.getInt("moonstone");
                final int memberLimit = possibility.getInt("memberLimit");
                final long buildDuration = possibility.getLong("build_duration");
                tiers[i] = new BuffTier(tierLevel, ress, premium, moonstone, buildDuration, memberLimit);
            }
            tierList.addAll(tiers);
        }
        if (json.has("portal_save")) {
            final JsonValue portalSave = json.get("portal_save");
            // A null portal_save keeps the stored portal progress. Otherwise each missing key
            // falls back to a fixed default, not to the old value.
            if (!portalSave.isNull()) {
                GuildPortalManager.portalPositionKey = portalSave.getString("save", "0");
                GuildPortalManager.portalSolvedCount = portalSave.getInt("stage", 1);
                GuildPortalManager.portalOpenTime = portalSave.getLong("seed", 0L);
                GuildPortalManager.portalPosition.set(portalSave.getFloat("cam_x", 0f), portalSave.getFloat("cam_y", 0f));
                GuildPortalManager.portalAttempts = portalSave.getInt("dungeon_level", 0);
                GuildPortalManager.portalDungeonLevel = portalSave.getInt("stages", 0);
                GuildPortalManager.portalExpireTime = portalSave.getLong("refreshed", 0L);
                // Saved progress whose refreshed time is not on the same day is renewed.
                if (!Main.platform.isSameDay(GuildPortalManager.portalExpireTime)) {
                    GuildPortalManager.renewPortal();
                }
            }
        }
        if (json.has("portals")) {
            final JsonValue portals = json.get("portals");
            GuildManager.getGuildPortalList().clear();
            GuildPortalManager.portalElement = null;
            for (Iterator<JsonValue> it = portals.iterator(); it.hasNext(); ) {
                JsonValue portal = it.next();
                // Only the portal at the current portal index gets the solved count and becomes
                // portalElementSecond, and the active portal through setPortal while it is open
                // (portalSeed, its end, not yet past). The others are listed with default stats.
                if (portal.getInt("level") == GuildPortalManager.getPortalIndex()) {
                    BuildingLevelStats stats = new BuildingLevelStats(portal, GuildPortalManager.portalSolvedCount);
                    GuildManager.getGuildPortalList().add(stats);
                    GuildPortalManager.portalElementSecond = stats;
                    // portalSeed is in milliseconds, as set in applyGuildInfo. Once it has passed
                    // server time, the portal has closed and its run is renewed.
                    final boolean open = GuildPortalManager.portalSeed >= TimerManager.getServerTime();
                    GuildPortalManager.setPortal(open ? stats : null);
                    if (!open) {
                        GuildPortalManager.renewPortal();
                    }
                } else {
                    GuildManager.getGuildPortalList().add(new BuildingLevelStats(portal));
                }
            }
        }
    }

    /**
     * Sends name to the server through addToGuildChat together with the poll time, and applies the
     * reply like a poll, so new chat and state arrive with it.
     */
    public static void fetchGuildByName(String name) {
        ServerApi.addToGuildChat(GuildManager.getGuildId(), Storage.IntegerValue.USERID.getValue(), name, GuildManager.lastActionTime, new MessageListener() {
            @Override
            public void onMessage(String msg) {
                applyGuildUpdate(JsonExporter.parseJson(msg));
            }
        });
    }

    /**
     * Asks the server to remove member; the flag is true when the member is someone other than the
     * player (a kick) and false when the player leaves. callback gets true only when left is true;
     * an error, a leader refusal or any other reply gives false.
     */
    public static void removeMember(final GuildMember member, final VarargsCallback callback) {
        ServerApi.leaveGuild(GuildManager.getGuildId(), member.userId, member.userId != Storage.IntegerValue.USERID.getValue(), new MessageListener() {
            @Override
            public void onMessage(String msg) {
                JsonValue respone = JsonExporter.parseJson(msg);
                if (respone.has("error")) {
                    DebugLog.log("LeaveDungeonError", respone.getString("error"));
                    DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                    callback.invoke(false);
                } else if (respone.has("leader")) {
                    DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_LEADER_CANT_LEAVE.translate()));
                    callback.invoke(false);
                } else if (respone.has("left") && respone.getBoolean("left")) {
                    // Leaving calls onGuildChanged(-1), which shows the left-guild dialog and
                    // resets guild id, name and chat.
                    if (member.userId == Storage.IntegerValue.USERID.getValue()) {
                        ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_left");
                        GuildManager2.onGuildChanged(-1, "", true);
                    } else {
                        ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_kicked_member");
                        DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_MEMBER_KICKED.format(member.name), Dialog.ShowMode.REPLACE_ALL));
                        // removeValue with false compares by identity, so member must be the
                        // instance held in guildMemberList.
                        GuildManager.guildMemberList.removeValue(member, false);
                    }
                    callback.invoke(true);
                } else {
                    DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                    callback.invoke(false);
                }
            }
        });
    }

    /**
     * Joins a guild without applying, then fills state in two steps: applyGuildInfo on the join
     * reply with notification on, then a full poll.
     */
    public static void directJoinGuild(int guildId, final String guildName) {
        ServerApi.joinGuildDirect(guildId, Storage.IntegerValue.USERID.getValue(), new MessageListener() {
            @Override
            public void onMessage(String msg) {
                JsonValue response = JsonExporter.parseJson(msg);
                if (response.has("error")) {
                    DebugLog.log("DirectJoinError", response.getString("error"));
                    DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                } else if (response.has("full")) {
                    DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_GUILD_FULL.translate()));
                } else {
                    // append the guild name as a "name" child of the response
                    JsonValue nameValue = new JsonValue(guildName);
                    response.addChild("name", nameValue);
                    // The added name lets applyGuildInfo name the new guild in the join dialog;
                    // the reply's guild_id decides whether a change is seen at all.
                    GuildManager2.applyGuildInfo(response, true);
                    GuildManager2.fetchGuildInfo();
                }
            }
        });
    }

    /**
     * Loads portal data and runs callback after it is applied, or on error before the message
     * dialog, so callback runs for both outcomes.
     */
    public static void fetchPortalState(final Runnable callback) {
        ServerApi.getPortals(GuildManager.getGuildId(), new MessageListener() {
            @Override
            public void onMessage(String msg) {
                JsonValue respone = JsonExporter.parseJson(msg);
                if (respone.has("error")) {
                    DebugLog.log("portal error", respone.getString("error"));
                    callback.run();
                    DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                } else {
                    GuildManager2.applyGuildUpdate(respone);
                    callback.run();
                }
            }
        });
    }

    /**
     * Maps the reply to a portal level-up start to a callback code: 2 for missing currency, 1 when
     * the portal is already open, and 0 for a build in progress, a started build or an invalid
     * request. Error and unknown replies only show a dialog and invoke no callback. stats supplies
     * the premium cost and level used for tracking.
     */
    public static final class StartPortalLevelUpCallback implements MessageListener {
        final VarargsCallback callback;
        final BuildingLevelStats stats;

        public StartPortalLevelUpCallback(final VarargsCallback callback, final BuildingLevelStats stats) {
            this.callback = callback;
            this.stats = stats;
        }

        @Override
        public final void onMessage(final String msg) {
            final JsonValue response = JsonExporter.parseJson(msg);
            if (response.has("error")) {
                DebugLog.log("levelUpError", response.getString("error"));
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                return;
            }
            if (response.has("missingCurrency")) {
                GuildManager2.applyGuildUpdate(response);
                callback.invoke(2);
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_RESS.translate()));
                return;
            }
            if (response.has("buildInProgress")) {
                GuildManager2.applyGuildUpdate(response);
                callback.invoke(0);
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_LEVELUP_IN_PROGRESS.translate()));
                return;
            }
            if (response.has("open")) {
                GuildManager2.applyGuildUpdate(response);
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_OPEN.translate()));
                callback.invoke(1);
                return;
            }
            if (response.has("started") && response.getBoolean("started")) {
                // Premium spending is tracked only for a positive costPremium, as the amount
                // followed by a purpose marker.
                if (stats.costPremium > 0) {
                    ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend", stats.costPremium);
                    ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend_level_portal");
                }
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_portal_level_up", stats.level);
                GuildManager2.applyGuildUpdate(response);
                callback.invoke(0);
                return;
            }
            if (response.has("invalid")) {
                GuildManager2.applyGuildUpdate(response);
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_INVALID_BUILD_PORTAL.translate()));
                callback.invoke(0);
                return;
            }
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        }
    }

    /**
     * Handles the reply to skipping a portal level-up wait. On success, the current screen's
     * onEnter runs again so it reloads, spending above zero is tracked, and onDone runs. onDone
     * may be null and is checked on each path that calls it.
     */
    public static final class SkipPortalLevelUpCallback implements MessageListener {
        final int premiumCost;
        final Runnable onDone;

        public SkipPortalLevelUpCallback(final int premiumCost, final Runnable onDone) {
            this.premiumCost = premiumCost;
            this.onDone = onDone;
        }

        @Override
        public final void onMessage(final String msg) {
            final JsonValue response = JsonExporter.parseJson(msg);
            if (response.has("success")) {
                if (response.getBoolean("success")) {
                    if (premiumCost > 0) {
                        ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend", premiumCost);
                        ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend_level_portal_skip");
                    }
                    ScreenManager.currentScreen.onEnter();
                    if (onDone != null) {
                        onDone.run();
                    }
                }
                else {
                    DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_BUILD.translate()));
                    if (onDone != null) {
                        onDone.run();
                    }
                }
            }
            else if (response.has("missingCurrency")) {
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
            }
            else if (response.has("alreadyDone")) {
                if (onDone != null) {
                    onDone.run();
                }
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_BUILD.translate()));
            }
            else if (response.has("finished")) {
                ScreenManager.currentScreen.onEnter();
                if (onDone != null) {
                    onDone.run();
                }
            }
            else {
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
            }
        }
    }
}
