package de.bralevik.ed.pvp.arena;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.utils.o;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.pvp.opponent.EnemyData;
import de.bralevik.ed.pvp.ranking.ArenaHistoryDialog;
import de.bralevik.ed.pvp.ranking.ArenaRankingDialog;
import de.bralevik.ed.pvp.panel.MinionPanel;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.tutorial.arena.ArenaTutorial;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.InfoLabel;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.InsufficientPremiumDialog;
import de.bralevik.ed.ui.dialog.LoadingDialog;
import de.bralevik.ed.ui.dialog.MinionPickerDialog;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Comparator;

/**
 * Arena screen: shows the player's rank and arena points, the attacker minions in slots 1 and 2,
 * the ticket state, and up to five opponents from the server. Choosing an opponent asks the server
 * for fight data and switches to FightScreen through FightStartCallback.
 */
public final class ArenaScreen
extends DoorTransitionScreen {
    f enemyListPanel;
    ShadowLabel rankLabel;
    ShadowLabel fightScoreLabel;
    ShadowLabel loadingLabel;
    /**
     * Set by receivePassValues. Run only after the doors open in the enemy reply handler, so it
     * must be set before that reply arrives.
     */
    Runnable onArenaReturn;
    /**
     * Set by handlePassValues. Runs right after onArenaReturn, in the same door callback.
     */
    Runnable onFightResult;
    /**
     * Stays 0 until the enemy reply arrives, so the banner first reads "#0". FightStartCallback
     * subtracts an enemy's rank from this value.
     */
    int ownRank;
    MinionPanel leftMinionView;
    MinionPanel rightMinionView;
    f topBar;
    EDButton rankingButton;
    EDButton historyButton;
    private f mainPanel;
    private f ticketPanel;
    private d scrollPane;
    /**
     * Every opponent from the latest reply except the player, in server order. The tutorial branch
     * of refreshEnemies re-sorts it in place.
     */
    com.badlogic.gdx.utils.a_2<EnemyData> enemies = new com.badlogic.gdx.utils.a_2<>();
    /**
     * The rows currently shown, at most five, sorted by rank.
     */
    private com.badlogic.gdx.utils.a_2<EnemyData> displayedEnemies = new com.badlogic.gdx.utils.a_2<>();

    public ArenaScreen(ScreenCaller screenCaller) {
        super(screenCaller);
    }

    @Override
    public final void onEnter() {
        // Opening the arena clears its unlock notification.
        NotificationHandler.clearNotification(NotificationHandler.Notifications.ARENA_UNLOCKED);
        final m defaultBackgroundTexture = TextureAsset.BACKGROUND_ARENASCREEN.getTexture();
        // The larger factor makes the background cover the whole screen, and the lines below
        // centre it. A 1000 by 500 texture on a 1920 by 1080 screen gives 1.92 and 2.16. Taking
        // 2.16 yields 2160 by 1080, with 120 px cut off each side.
        float scale = Math.max(screenWidth / defaultBackgroundTexture.b(), screenHeight / defaultBackgroundTexture.k());
        com.badlogic.gdx.f.a.b.b_2 defaultArenaImage = new com.badlogic.gdx.f.a.b.b_2(defaultBackgroundTexture);
        defaultArenaImage.c(defaultBackgroundTexture.b() * scale, defaultBackgroundTexture.k() * scale);
        defaultArenaImage.a(screenWidth / 2.0f - defaultArenaImage.k_3 / 2.0f, screenHeight / 2.0f - defaultArenaImage.l_2 / 2.0f);
        this.uiStage.a(defaultArenaImage);
        final f minionContainer = new f();
        // Sized and placed from the scaled background, not the screen, so the minions stay on the
        // same spot of the artwork however it is cropped.
        minionContainer.c(defaultArenaImage.k_3 * 0.475f, defaultArenaImage.l_2 * 0.375f);
        minionContainer.a(defaultArenaImage.i_3 + defaultArenaImage.k_3 * 0.04f, defaultArenaImage.j_3 + defaultArenaImage.l_2 * 0.25f);
        this.uiStage.a(minionContainer);
        this.addMinionViews(minionContainer);
        this.mainPanel = new f();
        this.mainPanel.c(screenWidth * 0.9f, screenHeight * 0.9f);
        this.mainPanel.a(screenWidth / 2.0f - this.mainPanel.k_3 / 2.0f, screenHeight / 2.0f - this.mainPanel.l_2 / 2.0f);
        this.uiStage.a(this.mainPanel);
        final f bannerContainer = new f();
        bannerContainer.c(this.mainPanel.k_3 * 0.5f, this.mainPanel.l_2 * 0.2f);
        bannerContainer.a(0.0f, this.mainPanel.l_2 * 0.85f - bannerContainer.l_2);
        this.mainPanel.b(bannerContainer);
        final com.badlogic.gdx.f.a.b.b_2 bannerImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_BANNERKS.getRegion());
        ActorScaling.fitToBounds(bannerImage, bannerContainer.k_3 * 0.8f, bannerContainer.l_2);
        bannerImage.a(bannerContainer.k_3 / 2.0f - bannerImage.k_3 / 2.0f, bannerContainer.l_2);
        bannerContainer.b(bannerImage);
        // Placeholder until the server reply sets the rank text.
        this.rankLabel = new ShadowLabel("#" + this.ownRank, FontAsset.ROUNDS.createDefaultStyle());
        this.rankLabel.c(bannerImage.k_3 * 0.4f, bannerImage.l_2 * 0.4f);
        this.rankLabel.a(bannerImage.i_3 + bannerImage.k_3 / 2.0f - this.rankLabel.k_3 / 2.0f, bannerImage.j_3 + bannerImage.l_2 * 0.525f);
        this.rankLabel.c(1);
        LabelScaler.fitToBounds(this.rankLabel);
        bannerContainer.b(this.rankLabel);
        final f rankingContainer = new f();
        rankingContainer.c(bannerImage.k_3 * 0.7f, bannerImage.l_2 / 1.25f);
        rankingContainer.a(bannerImage.i_3 + bannerImage.k_3 / 2.0f - rankingContainer.k_3 / 2.0f, bannerImage.j_3 + bannerImage.l_2 * 0.25f - rankingContainer.l_2);
        bannerContainer.b(rankingContainer);
        final com.badlogic.gdx.f.a.b.b_2 crownImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_CROWN.getRegion());
        ActorScaling.fitToWidth(crownImage, rankingContainer.l_2);
        final com.badlogic.gdx.f.a.b.b_2 rankingBackImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_BANNERBACKRANKING.getRegion());
        rankingBackImage.c(rankingContainer.k_3 - crownImage.k_3 * 0.3f, crownImage.l_2 * 0.5f);
        rankingBackImage.a(rankingContainer.k_3 - rankingBackImage.k_3, rankingContainer.l_2 / 2.0f - rankingBackImage.l_2 / 2.0f);
        rankingContainer.b(rankingBackImage);
        rankingContainer.b(crownImage);
        // re-centers crown and backing whenever the arena points text changes
        this.loadingLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1026698751))){

            // The layout below measures the label, so it has to run after super has set the new
            // text.
            @Override
            public final void a(CharSequence charSequence) {
                super.a(charSequence);
                ArenaScreen.this.loadingLabel.fitTextInBounds(2.0f, false, true);
                // The backing is 0.95 crown widths plus the label width. With a 40 px crown and 60
                // px of text it becomes 98 px.
                rankingBackImage.e(crownImage.k_3 * 0.7f + crownImage.k_3 * 0.25f + ArenaScreen.this.loadingLabel.r_());
                // Centres the combined block of backing plus 0.45 crown widths inside the ranking
                // container.
                crownImage.b(rankingContainer.k_3 / 2.0f - (rankingBackImage.k_3 + crownImage.k_3 * 0.45f) / 2.0f);
                // The backing starts 0.3 crown widths into the crown, so the crown overlaps its
                // left end.
                rankingBackImage.b(crownImage.i_3 + crownImage.k_3 * 0.3f);
                ArenaScreen.this.loadingLabel.b(crownImage.i_3 + crownImage.k_3);
            }
        };
        this.loadingLabel.c(rankingBackImage.k_3 * 0.5f, rankingBackImage.l_2 * 0.9f);
        this.loadingLabel.a(rankingBackImage.i_3 + rankingBackImage.k_3 * 0.6f - this.loadingLabel.k_3 / 2.0f, rankingBackImage.j_3 + rankingBackImage.l_2 / 2.0f - this.loadingLabel.l_2 / 2.0f);
        this.loadingLabel.c(8);
        this.loadingLabel.fitTextWrapped(2.0f, false);
        this.loadingLabel.e(false);
        rankingContainer.b(this.loadingLabel);
        // Same layout as in the overridden text setter, applied once to the initial loading text.
        // Keep both copies in step.
        rankingBackImage.e(crownImage.k_3 * 0.7f + crownImage.k_3 * 0.25f + this.loadingLabel.r_());
        crownImage.b(rankingContainer.k_3 / 2.0f - (rankingBackImage.k_3 + crownImage.k_3 * 0.45f) / 2.0f);
        rankingBackImage.b(crownImage.i_3 + crownImage.k_3 * 0.3f);
        this.loadingLabel.b(crownImage.i_3 + crownImage.k_3);
        // Read from storage here and again after each minion pick.
        this.fightScoreLabel = new ShadowLabel(KeySet.ENEMYCHOOSER_FIGHTSCORE.translate() + ": " + Storage.IntegerValue.ATKFIGHTSCORE.getValue());
        this.fightScoreLabel.c(this.rankLabel.k_3, this.rankLabel.l_2);
        this.fightScoreLabel.a(bannerImage.i_3 + bannerImage.k_3 / 2.0f - this.fightScoreLabel.k_3 / 2.0f, rankingContainer.j_3 - this.fightScoreLabel.l_2 * 0.8f);
        this.fightScoreLabel.fitTextWrapped(1.25f, true);
        this.fightScoreLabel.c(2);
        bannerContainer.b(this.fightScoreLabel);
        final f buttonBar = new f();
        buttonBar.c(this.mainPanel.k_3 * 0.5f, this.mainPanel.l_2 * 0.1f);
        buttonBar.a(0.0f, 0.0f);
        this.mainPanel.b(buttonBar);
        this.rankingButton = new EDButton(KeySet.ARENASCREEN_RANKING.translate(), EDButton.ButtonShape.LONG);
        this.rankingButton.c(buttonBar.k_3 * 0.35f, buttonBar.l_2);
        this.rankingButton.a(buttonBar.k_3 * 0.25f - this.rankingButton.k_3 / 2.0f, buttonBar.l_2 / 2.0f - this.rankingButton.l_2 / 2.0f);
        this.rankingButton.a(new SoundClickListener(){

            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new ArenaRankingDialog());
            }
        });
        buttonBar.b(this.rankingButton);
        this.historyButton = new EDButton(KeySet.ARENASCREEN_HISTORY.translate(), EDButton.ButtonShape.LONG);
        this.historyButton.c(buttonBar.k_3 * 0.35f, buttonBar.l_2);
        this.historyButton.a(buttonBar.k_3 * 0.75f - this.historyButton.k_3 / 2.0f, buttonBar.l_2 / 2.0f - this.historyButton.l_2 / 2.0f);
        this.historyButton.a(new SoundClickListener(){

            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new ArenaHistoryDialog());
            }
        });
        buttonBar.b(this.historyButton);
        this.topBar = new f();
        this.topBar.c(this.mainPanel.k_3, this.mainPanel.l_2 * 0.15f);
        this.topBar.a(0.0f, this.mainPanel.l_2 - this.topBar.l_2);
        this.mainPanel.b(this.topBar);
        f topBarGroup = this.topBar;
        f topBarSpacer = new f();
        topBarSpacer.c(topBarGroup.k_3 * 0.1f, topBarGroup.l_2 * 0.9f);
        topBarSpacer.a(0.0f, topBarGroup.l_2 / 2.0f - topBarSpacer.l_2 / 2.0f);
        topBarGroup.b(topBarSpacer);
        f backButtonBar = new f();
        backButtonBar.c(this.uiStage.b.b * 0.95f, this.uiStage.b.c * 0.15f);
        backButtonBar.a(this.uiStage.b.b / 2.0f - backButtonBar.k_3 / 2.0f, this.uiStage.b.c * 0.95f - backButtonBar.l_2);
        this.uiStage.a(backButtonBar);
        final com.badlogic.gdx.f.a.b.b_2 backButtonImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        ActorScaling.fitToBounds(backButtonImage, backButtonBar.k_3, backButtonBar.l_2 * 0.65f);
        backButtonImage.a(0.0f, backButtonBar.l_2 / 2.0f - backButtonImage.l_2 / 2.0f);
        backButtonImage.a(new SoundClickListener(){

            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // Back is ignored while any tutorial runs, so the player cannot leave
                // mid-tutorial.
                if (!Tutorial.isRunning()) {
                    ScreenManager.goBack(null);
                }
            }
        });
        backButtonBar.b(backButtonImage);
        final com.badlogic.gdx.f.a.b.b_2 backIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(backIcon, backButtonImage.k_3 * 0.55f, backButtonImage.l_2 * 0.55f);
        backIcon.a(backButtonImage.i_3 + backButtonImage.k_3 / 2.0f - backIcon.k_3 / 2.0f, backButtonImage.j_3 + backButtonImage.l_2 / 2.0f - backIcon.l_2 / 2.0f);
        backIcon.f_3 = i.disabled;
        backButtonBar.b(backIcon);
        this.ticketPanel = new f();
        this.ticketPanel.c(topBarGroup.k_3 * 0.45f, topBarGroup.l_2 * 0.95f);
        this.ticketPanel.a(topBarGroup.k_3 - this.ticketPanel.k_3, topBarGroup.l_2 / 2.0f - this.ticketPanel.l_2 / 2.0f);
        topBarGroup.b(this.ticketPanel);
        // Needs ticketPanel attached first, since refreshTickets builds into it.
        this.refreshTickets();
        this.enemyListPanel = new f();
        this.enemyListPanel.c(this.mainPanel.k_3 * 0.52f, this.mainPanel.l_2 * 0.8625f);
        this.enemyListPanel.a(this.mainPanel.k_3 * 1.03f - this.enemyListPanel.k_3, -this.mainPanel.l_2 * 0.0125f);
        this.mainPanel.b(this.enemyListPanel);
        this.enemyListPanel.i();
        this.enemyListPanel.a(new l(AtlasRegionAsset.ARENA_ENEMYCHOOSER_BACK.getRegion()));
        // Placeholder shown until refreshEnemies rebuilds the panel from the reply.
        ShadowLabel shadowLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createDefaultStyle());
        shadowLabel.c(this.enemyListPanel.k_3 * 0.75f, this.enemyListPanel.l_2 * 0.9f);
        shadowLabel.a(this.enemyListPanel.k_3 / 2.0f - shadowLabel.k_3 / 2.0f, this.enemyListPanel.l_2 / 2.0f - shadowLabel.l_2 / 2.0f);
        shadowLabel.c(1);
        shadowLabel.fitTextWrapped(1.5f, true);
        this.enemyListPanel.b(shadowLabel);
        // Every reply ends in the door animation below, including errors and replies missing keys,
        // so the screen always opens.
        ServerApi.findEnemies(new MessageListener(){

            @Override
            public final void onMessage(String message) {
                final o json = JsonExporter.parseJson(message);
                // Both keys are required. Otherwise only an error, if any, is logged, and the list
                // keeps its loading text.
                if (json.b("enemies") && json.b("ownRank")) {
                    // Set before either runnable is posted, so both see the new rank.
                    ArenaScreen.this.ownRank = json.h("ownRank");
                    Gdx.app.postRunnable(new Runnable(){

                        @Override
                        public final void run() {
                            // A missing value counts as 0, which qualifies as a first visit for
                            // the tutorial check.
                            int arenaPoints = json.a("arenaPoints", 0);
                            ArenaScreen.this.loadingLabel.a(arenaPoints + " " + KeySet.ARENARANKING_ARENAPOINTS.translate());
                            // The guided arena tutorial starts only with no points, an unfinished
                            // ARENA phase and an icon on both minion slots. Without those, an
                            // unfinished phase is only started.
                            if (arenaPoints <= 0 && !TutorialPhase.ARENA.isCompleted() && ArenaScreen.this.leftMinionView.icon != null && ArenaScreen.this.rightMinionView.icon != null) {
                                new ArenaTutorial();
                                // During the tutorial, the top bar, both minion panels and the
                                // ranking and history buttons are locked, and guild chat is
                                // hidden.
                                ArenaScreen.this.topBar.f_3 = i.disabled;
                                ArenaScreen.this.rightMinionView.f_3 = i.disabled;
                                ArenaScreen.this.leftMinionView.f_3 = i.disabled;
                                ArenaScreen.this.rankingButton.disable();
                                ArenaScreen.this.historyButton.disable();
                                GuildManager.hideGuildChat();
                                // These events hand the tutorial the actors it needs.
                                EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_ARENA_MINION_VIEW, ArenaScreen.this.leftMinionView);
                                EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_ARENA_ENEMY_CONTAINER, ArenaScreen.this.enemyListPanel);
                            } else if (!TutorialPhase.ARENA.isCompleted()) {
                                TutorialPhase.ARENA.start();
                            }
                        }
                    });
                    // Posted after the tutorial runnable, so any ArenaTutorial created there
                    // already exists when refreshEnemies checks Tutorial.isRunning.
                    Gdx.app.postRunnable(new Runnable(){

                        @Override
                        public final void run() {
                            ArenaScreen.this.rankLabel.a(KeySet.ARENASCREEN_RANK.translate() + ": " + NumberFormatter.formatFloat(ArenaScreen.this.ownRank));
                            ArenaScreen.this.enemies.d();
                            // Rank is start plus position in the reply. With start 40, the entry
                            // at index 2 gets rank 42. The player's own entry is skipped but still
                            // counts, so ranks keep matching server positions.
                            int startRank = json.b("start") ? json.h("start") : 0;
                            if (json.b("enemies")) {
                                o enemyList = json.a("enemies");
                                for (int index = 0; index < enemyList.j; ++index) {
                                    o enemyJson = enemyList.a(index);
                                    // The player never appears as their own opponent.
                                    if (enemyJson.h("user_ID") != Storage.IntegerValue.USERID.getValue()) {
                                        int avatar;
                                        // unknown avatar ids fall back to the first avatar
                                        ArenaScreen.this.enemies.a(new EnemyData(enemyJson.e("name"), enemyJson.e("guildname"), enemyJson.a("language", "en"),
                                                enemyJson.h("user_ID"), enemyJson.h("guild_ID"),
                                                (avatar = enemyJson.h("avatar")) >= AvatarData.Avatar.values().length ? 0 : avatar, enemyJson.h("userLevel"),
                                                startRank + index, enemyJson.h("atk_score")));
                                    }
                                }
                            }
                            // Forces a new selection from the fresh list.
                            ArenaScreen.this.refreshEnemies(true);
                        }
                    });
                } else if (json.b("error")) {
                    DebugLog.log("EnemiesError", json.e("error"));
                }
                ArenaScreen.this.animateDoorsOpen(new Runnable(){

                    @Override
                    public final void run() {
                        // onArenaReturn always runs before onFightResult. Either may be absent.
                        if (ArenaScreen.this.onArenaReturn != null) {
                            ArenaScreen.this.onArenaReturn.run();
                        }
                        if (ArenaScreen.this.onFightResult != null) {
                            ArenaScreen.this.onFightResult.run();
                        }
                    }
                });
            }
        });
        GuildManager.showGuildChat(this.uiStage);
        MusicAsset.ARENASCREEN.play();
    }

    /**
     * Rebuilds both slot panels from Minions slots 1 and 2. It is called again after each pick, so
     * the panels always reflect the current choice.
     */
    final void addMinionViews(final f container) {
        container.i();
        this.leftMinionView = new MinionPanel(Minions.findBySlot(1));
        this.leftMinionView.c(container.k_3 * 0.48f, container.l_2);
        this.leftMinionView.a(new SoundClickListener(){

            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new MinionPickerDialog(1, new Runnable(){

                    @Override
                    public final void run() {
                        ArenaScreen.this.addMinionViews(container);
                        // The fight score is re-read because the slot choice may have changed.
                        ArenaScreen.this.fightScoreLabel.a(KeySet.ENEMYCHOOSER_FIGHTSCORE.translate() + ": " + Storage.IntegerValue.ATKFIGHTSCORE.getValue());
                    }
                }, false));
            }
        });
        container.b(this.leftMinionView);
        this.rightMinionView = new MinionPanel(Minions.findBySlot(2));
        this.rightMinionView.c(container.k_3 * 0.48f, container.l_2);
        // Each panel takes 48% of the width and the right one starts at 52%. In a 500 px container
        // this gives 240 px panels at x 0 and x 260.
        this.rightMinionView.a(container.k_3 * 0.52f, 0.0f);
        this.rightMinionView.a(new SoundClickListener(){

            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new MinionPickerDialog(2, new Runnable(){

                    @Override
                    public final void run() {
                        ArenaScreen.this.addMinionViews(container);
                        ArenaScreen.this.fightScoreLabel.a(KeySet.ENEMYCHOOSER_FIGHTSCORE.translate() + ": " + Storage.IntegerValue.ATKFIGHTSCORE.getValue());
                    }
                }, false));
            }
        });
        container.b(this.rightMinionView);
        // In a tutorial, the tutorial points at the right panel, and the left one is disabled.
        if (Tutorial.isRunning()) {
            EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_ARENA_MINION_VIEW, this.rightMinionView);
            this.leftMinionView.f_3 = i.disabled;
        }
    }

    /**
     * reRollEnemies picks a new set of opponents. With false, the current set is kept and only the
     * rows are rebuilt, as when the ticket count changes which fight button applies.
     */
    final void refreshEnemies(boolean reRollEnemies) {
        this.enemyListPanel.i();
        final f listContainer = new f();
        listContainer.c(this.enemyListPanel.k_3 * 0.925f, this.enemyListPanel.l_2 - this.enemyListPanel.k_3 * 0.0875f * 0.75f);
        listContainer.a(this.enemyListPanel.k_3 / 2.0f - listContainer.k_3 * 0.51f, this.enemyListPanel.l_2 / 2.0f - listContainer.l_2 * 0.485f);
        this.enemyListPanel.b(listContainer);
        final f listTable = new f();
        listTable.c(listContainer.k_3, listContainer.l_2);
        final com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b.c_2> labels = new com.badlogic.gdx.utils.a_2<>();
        final com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b.c_2> labels2 = new com.badlogic.gdx.utils.a_2<>();
        // A set with fewer than five entries is redrawn on every call, even without a reroll.
        if (reRollEnemies || this.displayedEnemies.b < 5) {
            this.displayedEnemies.d();
            // With five or fewer opponents all are shown and nothing is random.
            if (this.enemies.b <= 5) {
                this.displayedEnemies.a(this.enemies);
            } else if (Tutorial.isRunning()) {
                // In a tutorial the five lowest fight scores are shown, so the first fight is
                // against the weakest players. This reorders enemies itself.
                this.enemies.a(new Comparator(){

                    @Override
                    public final int compare(Object object, Object object2) {
                        EnemyData enemyData = (EnemyData)object;
                        EnemyData enemyData2 = (EnemyData)object2;
                        return enemyData.fightScore - enemyData2.fightScore;
                    }
                });
                this.displayedEnemies.a(this.enemies, 5);
            } else {
                // pick five random enemies via a shuffled index list
                com.badlogic.gdx.utils.l indices = new com.badlogic.gdx.utils.l(this.enemies.b);
                int count = this.enemies.b;
                for (int i = 0; i < count; ++i) {
                    indices.a(i);
                }
                int[] indexArray = indices.a;
                count = indices.b - 1;
                // Walks the index list from the last slot to the first, swapping each slot with
                // swapIndex.
                while (count >= 0) {
                    int swapIndex = com.badlogic.gdx.math.f.a(count);
                    int temp = indexArray[count];
                    indexArray[count] = indexArray[swapIndex];
                    indexArray[swapIndex] = temp;
                    --count;
                }
                // This branch runs only with more than five opponents, so five picks never run out
                // of indices.
                for (int i = 0; i < 5; ++i) {
                    this.displayedEnemies.a(this.enemies.a(indices.c(0)));
                }
            }
            // The best rank comes first whichever branch chose the set.
            this.displayedEnemies.a(new Comparator(){

                @Override
                public final int compare(Object object, Object object2) {
                    EnemyData enemyData = (EnemyData)object;
                    EnemyData enemyData2 = (EnemyData)object2;
                    return enemyData.rank - enemyData2.rank;
                }
            });
        }
        for (int i = 0; i < this.displayedEnemies.b; ++i) {
            final EnemyData enemyData = this.displayedEnemies.a(i);
            listTable.d(null).b().b(this.enemyListPanel.k_3 * 0.05f * 0.75f / 4.0f).c();
            final f row = new f();
            // Row height plus spacer is one fifth of the table. A 500 px table with a 400 px panel
            // gives a 3.75 px spacer and 96.25 px rows, and five of each fill exactly 500 px.
            row.c(listTable.k_3, listTable.l_2 * 0.2f - this.enemyListPanel.k_3 * 0.05f * 0.75f / 4.0f);
            listTable.d(row).b().a(row.k_3, row.l_2).c();
            row.a(1);
            row.u_2 = true;
            // Ranks 1 to 3 use the top-ranking row art.
            final com.badlogic.gdx.f.a.b.b_2 rowImage = enemyData.rank == 1 || enemyData.rank == 2 || enemyData.rank == 3 ? new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW_RANKING_TOP.getRegion()) : new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW_RANKING.getRegion());
            rowImage.c(row.k_3, row.l_2);
            row.b(rowImage);
            f rowContent = new f();
            rowContent.c(rowImage.k_3 * 0.98f, rowImage.l_2 * 0.925f);
            rowContent.a(rowImage.i_3 + rowImage.k_3 / 2.0f - rowContent.k_3 / 2.0f, rowImage.j_3 + rowImage.l_2 * 0.5f - rowContent.l_2 / 2.0f);
            rowContent.l();
            row.b(rowContent);
            // The avatar index was already clamped when the reply was parsed.
            com.badlogic.gdx.f.a.b.b_2 avatarImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(enemyData.avatar));
            ActorScaling.fitToWidth(avatarImage, rowContent.l_2 * 1.5f);
            avatarImage.a(-avatarImage.k_3 * 0.25f, rowContent.l_2 / 2.0f - avatarImage.l_2 / 2.0f);
            avatarImage.a(new SoundClickListener(){

                @Override
                public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    int userId = enemyData.userId;
                    DialogManager.show(new TabLoadingDialog(userId));
                }
            });
            rowContent.b(avatarImage);
            float infoWidth = rowContent.k_3 - avatarImage.k_3 * 0.9f - avatarImage.i_3;
            f infoGroup = new f();
            infoGroup.c(infoWidth, rowContent.l_2 * 0.9f);
            infoGroup.a(rowContent.k_3 - infoGroup.k_3, rowContent.l_2 / 2.0f - infoGroup.l_2 / 2.0f);
            rowContent.b(infoGroup);
            ShadowLabel shadowLabel = new ShadowLabel(enemyData.name, FontAsset.ROUNDS.createDefaultStyle(), false);
            shadowLabel.c(infoGroup.k_3 * 0.4f, infoGroup.l_2 * 0.33f);
            shadowLabel.a(0.0f, infoGroup.l_2 - infoGroup.l_2 / 6.0f - shadowLabel.l_2 / 2.0f);
            shadowLabel.c(8);
            infoGroup.b(shadowLabel);
            shadowLabel.fitTextInBounds(1.0f, false, true);
            ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + NumberFormatter.formatFloat(enemyData.level), FontAsset.ROUNDS.createDefaultStyle(), false);
            levelLabel.c(infoGroup.k_3 * 0.3f, infoGroup.l_2 * 0.33f);
            levelLabel.a(0.0f, shadowLabel.j_3 - infoGroup.l_2 / 6.0f - levelLabel.l_2 / 2.0f);
            levelLabel.c(12);
            levelLabel.fitTextWrapped(1.0f, false);
            infoGroup.b(levelLabel);
            // Null and empty guild names both show the no-guild label. Both variants open the
            // guild dialog only when guildId is not -1.
            if (enemyData.guildName != null && !enemyData.guildName.equals("")) {
                InfoLabel infoLabel = new InfoLabel(enemyData.guildName, enemyData.language, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
                infoLabel.fontScale = 1.25f;
                infoLabel.c(shadowLabel.k_3, infoGroup.l_2 * 0.33f);
                infoLabel.a(shadowLabel.i_3, levelLabel.j_3 - infoGroup.l_2 / 6.0f - infoLabel.l_2 / 2.0f);
                infoLabel.a(new SoundClickListener(){

                    @Override
                    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                        super.a(event, x, y);
                        if (enemyData.guildId != -1) {
                            DialogManager.show(new LoadingDialog(enemyData.guildId));
                        }
                    }
                });
                infoGroup.b(infoLabel);
            } else {
                ShadowLabel shadowLabel2 = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
                shadowLabel2.c(shadowLabel.k_3, infoGroup.l_2 * 0.33f);
                shadowLabel2.a(shadowLabel.i_3, levelLabel.j_3 - infoGroup.l_2 / 6.0f - shadowLabel2.l_2 / 2.0f);
                shadowLabel2.fitTextWrapped(1.25f, true);
                shadowLabel2.a(new SoundClickListener(){

                    @Override
                    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                        super.a(event, x, y);
                        if (enemyData.guildId != -1) {
                            DialogManager.show(new LoadingDialog(enemyData.guildId));
                        }
                    }
                });
                infoGroup.b(shadowLabel2);
            }
            ShadowLabel enemyRankLabel = new ShadowLabel(KeySet.ARENASCREEN_RANK.translate() + ": " + NumberFormatter.formatFloat(enemyData.rank), FontAsset.ROUNDS.createDefaultStyle(), false);
            enemyRankLabel.c(infoGroup.k_3 * 0.3f, infoGroup.l_2 * 0.5f);
            enemyRankLabel.a(shadowLabel.i_3 + shadowLabel.k_3, infoGroup.l_2 / 2.0f);
            enemyRankLabel.c(8);
            enemyRankLabel.fitTextWrapped(1.0f, false);
            infoGroup.b(enemyRankLabel);
            ShadowLabel scoreLabel = new ShadowLabel(KeySet.ENEMYCHOOSER_FIGHTSCORE.translate() + ": " + NumberFormatter.formatFloat(enemyData.fightScore), FontAsset.ROUNDS.createDefaultStyle(), false);
            scoreLabel.c(infoGroup.k_3 * 0.3f, infoGroup.l_2 * 0.5f);
            scoreLabel.a(shadowLabel.k_3 + shadowLabel.i_3, 0.0f);
            scoreLabel.c(10);
            scoreLabel.fitTextWrapped(1.0f, false);
            infoGroup.b(scoreLabel);
            f buttonContainer = new f();
            buttonContainer.c(infoGroup.k_3 * 0.3f, infoGroup.l_2 * 0.9f);
            buttonContainer.a(infoGroup.k_3 - buttonContainer.k_3, infoGroup.l_2 / 2.0f - buttonContainer.l_2 / 2.0f);
            infoGroup.b(buttonContainer);
            // With no tickets left, the fight costs 5 premium instead of a ticket.
            final EDButton fightButton = Storage.IntegerValue.ARENATICKETS.getValue() <= 0 ? new EDButton(EDButton.Currency.PREMIUM, 5, EDButton.ButtonShape.SMALL) : new EDButton("Angriff", EDButton.ButtonShape.BIG);
            fightButton.c(buttonContainer.k_3 * 0.9f, buttonContainer.l_2);
            fightButton.a(buttonContainer.k_3 / 2.0f - fightButton.k_3 / 2.0f, buttonContainer.l_2 / 2.0f - fightButton.l_2 / 2.0f);
            if (Storage.IntegerValue.ARENATICKETS.getValue() <= 0) {
                fightButton.a(new SoundClickListener(){

                    @Override
                    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                        super.a(event, x, y);
                        // The balance is checked before spending. The fight data request starts
                        // only in the spend callback.
                        if (PremiumHandler.getTotalPremium() - fightButton.amount < 0) {
                            DialogManager.show(new InsufficientPremiumDialog());
                        } else {
                            PremiumHandler.spendPremium(fightButton.amount, PremiumHandler.PremiumSpendType.FIGHT, new Runnable(){

                                @Override
                                public final void run() {
                                    Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_ARENATICKET, new String[0]);
                                    ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_arenaticket", fightButton.amount);
                                    // When debugFlagF is set, fight data is fetched for
                                    // debugValueG instead of this enemy. FightStartCallback still
                                    // receives this enemy for the rank difference.
                                    ServerApi.getFightData(new FightStartCallback(ArenaScreen.this, enemyData), ConstantHolder.DebugSettings.debugFlagF ? ConstantHolder.DebugSettings.debugValueG : enemyData.userId);
                                }
                            });
                        }
                    }
                });
            } else {
                fightButton.a(new SoundClickListener(){

                    @Override
                    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                        super.a(event, x, y);
                        // Checked again at click time, since the count can drop after the row was
                        // built.
                        if (Storage.IntegerValue.ARENATICKETS.getValue() > 0) {
                            Storage.IntegerValue.ARENATICKETS.spendValue(1);
                            ServerApi.getFightData(new FightStartCallback(ArenaScreen.this, enemyData), ConstantHolder.DebugSettings.debugFlagF ? ConstantHolder.DebugSettings.debugValueG : enemyData.userId);
                        }
                    }
                });
            }
            buttonContainer.b(fightButton);
            // Lets the tutorial enable or disable each fight button. Any value other than disabled
            // enables it.
            EventBus.register(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_ARENA_ENEMIES, new VarargsCallback(){

                @Override
                public final void invoke(Object ... args) {
                    if (com.badlogic.gdx.f.a.i.disabled == args[0]) {
                        fightButton.disable();
                    } else {
                        fightButton.enable();
                    }
                }
            }, true);
            // On every ARENATICKETS event the rows are rebuilt with the same opponents, switching
            // between ticket and premium buttons.
            EventBus.register(Storage.IntegerValue.ARENATICKETS, new VarargsCallback(){

                @Override
                public final void invoke(Object ... args) {
                    ArenaScreen.this.refreshEnemies(false);
                }
            }, true);
        }
        LabelScaler.scaleAllToFit(labels);
        LabelScaler.scaleAllToFit(labels2);
        this.scrollPane = new d(listTable);
        this.scrollPane.c(listTable.k_3, listTable.l_2);
        this.scrollPane.a(true, false);
        listContainer.b(this.scrollPane);
        com.badlogic.gdx.f.a.b.b_2 cubeImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_CUBE.getRegion());
        ActorScaling.fitToBounds(cubeImage, listContainer.k_3 * 0.15f, listContainer.l_2 * 0.15f);
        // The cube rerolls the opponents. It is ignored during a tutorial.
        cubeImage.a(listContainer.k_3 - cubeImage.k_3 / 4.0f, -cubeImage.l_2 / 2.0f);
        cubeImage.a(new SoundClickListener(){

            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                if (!Tutorial.isRunning()) {
                    ArenaScreen.this.refreshEnemies(true);
                }
            }
        });
        listContainer.b(cubeImage);
    }

    /**
     * Rebuilds the ticket area. A countdown is shown below five tickets, and a buy button replaces
     * the ticket count at zero.
     */
    final void refreshTickets() {
        this.ticketPanel.i();
        boolean showCountdown = false;
        if (Storage.IntegerValue.ARENATICKETS.getValue() < 5) {
            showCountdown = true;
        }
        // The label is sized while it holds a full-length countdown, then blanked until the first
        // tick writes the real time.
        final ShadowLabel shadowLabel = new ShadowLabel(showCountdown ? KeySet.ARENASCREEN_FREE_IN.translate() + "23:59:59" : KeySet.ARENASCREEN_TICKETS.translate(), FontAsset.ROUNDS.createDefaultStyle(), true);
        shadowLabel.c(this.ticketPanel.k_3 * 0.5f, this.ticketPanel.l_2 * 0.5f);
        shadowLabel.a(0.0f, this.ticketPanel.l_2 / 2.0f - shadowLabel.l_2 / 2.0f);
        shadowLabel.c(8);
        shadowLabel.fitTextWrapped(1.5f, true);
        if (showCountdown) {
            shadowLabel.a("");
            // updates the countdown text once per second
            shadowLabel.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable(){

                @Override
                public final void run() {
                    shadowLabel.a(KeySet.ARENASCREEN_FREE_IN.translate() + TimeUtil.timeUntilMidnight());
                }
            }), com.badlogic.gdx.f.a.a.a_2.a(1.0f))));
        }
        this.ticketPanel.b(shadowLabel);
        f ticketGroup = new f();
        ticketGroup.c(this.ticketPanel.k_3 * 0.5f, this.ticketPanel.l_2);
        ticketGroup.a(this.ticketPanel.k_3 - ticketGroup.k_3, 0.0f);
        this.ticketPanel.b(ticketGroup);
        // With tickets, an icon and the count are shown. With none, a 15-premium button is shown
        // instead.
        if (Storage.IntegerValue.ARENATICKETS.getValue() > 0) {
            com.badlogic.gdx.f.a.b.b_2 ticketIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_TICKET.getRegion());
            ActorScaling.fitToBounds(ticketIcon, ticketGroup.k_3 * 0.6f, ticketGroup.l_2 * 0.75f);
            ticketIcon.a(ticketGroup.k_3 / 2.0f, ticketGroup.l_2 / 2.0f - ticketIcon.l_2 / 2.0f);
            ticketGroup.b(ticketIcon);
            ShadowLabel ticketCountLabel = new ShadowLabel(String.valueOf(Storage.IntegerValue.ARENATICKETS.getValue()), FontAsset.ROUNDS.createDefaultStyle());
            ticketCountLabel.c(ticketGroup.k_3 * 0.45f, ticketGroup.l_2 * 0.75f);
            ticketCountLabel.a(0.0f, ticketIcon.j_3 + ticketIcon.l_2 / 2.0f - ticketCountLabel.l_2 / 2.0f);
            ticketCountLabel.c(16);
            ticketCountLabel.fitTextWrapped(2.0f, true);
            ticketGroup.b(ticketCountLabel);
        } else {
            final EDButton buyButton = new EDButton(KeySet.ARENASCREEN_NOW.translate(), EDButton.Currency.PREMIUM, 15, EDButton.ButtonShape.LONG);
            buyButton.c(ticketGroup.k_3 * 0.75f, ticketGroup.l_2 * 0.75f);
            buyButton.a(ticketGroup.k_3 / 2.0f - buyButton.k_3 / 2.0f, ticketGroup.l_2 / 2.0f - buyButton.l_2 / 2.0f);
            buyButton.a(new SoundClickListener(){

                @Override
                public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    // Buying is ignored during a tutorial.
                    if (!Tutorial.isRunning()) {
                        if (PremiumHandler.getTotalPremium() - buyButton.amount >= 0) {
                            PremiumHandler.spendPremium(buyButton.amount, PremiumHandler.PremiumSpendType.BUY_ARENA_TICKETS, new Runnable(){

                                @Override
                                public final void run() {
                                    Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_ARENATICKETS, new String[0]);
                                    ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_arenatickets", buyButton.amount);
                                    // The purchase sets the count to 5 rather than adding to it.
                                    Storage.IntegerValue.ARENATICKETS.setValue(5, true);
                                    ArenaScreen.this.refreshTickets();
                                }
                            });
                        } else {
                            DialogManager.show(new InsufficientPremiumDialog());
                        }
                    }
                }
            });
            ticketGroup.b(buyButton);
        }
    }

    @Override
    public final com.badlogic.gdx.j getInputProcessor() {
        return this.uiStage;
    }

    @Override
    protected final void onBackPressed() {
        if (Gdx.input.c(131) || Gdx.input.c(4)) {
            ScreenManager.goBack(null);
        }
    }

    @Override
    public final com.badlogic.gdx.f.a.h getDialogStage() {
        return this.uiStage;
    }

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(TextureAsset.BACKGROUND_ARENASCREEN, AtlasAsset.ARENA, AtlasAsset.EQUIPMENT, AtlasAsset.DROPS, AtlasAsset.MONSTER, MusicAsset.ARENASCREEN, AtlasAsset.MAIN_HUD);
    }

    @Override
    public final void receivePassValues(com.badlogic.gdx.utils.s<ScreenCaller.PassValues, ?> values) {
        // The value is replaced only when the key is present, so an earlier runnable survives
        // otherwise.
        if (values.c(ScreenCaller.PassValues.ARENA_SCREEN_RUNNABLE)) {
            this.onArenaReturn = (Runnable)values.a(ScreenCaller.PassValues.ARENA_SCREEN_RUNNABLE);
        }
    }

    @Override
    public final void handlePassValues(com.badlogic.gdx.utils.s<ScreenCaller.PassValues, ?> values) {
        // Same rule as receivePassValues, for the fight result runnable.
        if (values.c(ScreenCaller.PassValues.PVP_FIGHT_RESULT_RUNNABLE)) {
            this.onFightResult = (Runnable)values.a(ScreenCaller.PassValues.PVP_FIGHT_RESULT_RUNNABLE);
        }
    }

    @Override
    public final void a(float delta) {
        super.a(delta);
    }

}
