/*
 * Builds the arena screen on entry and then fills it from a server reply. The screen shows a
 * background scaled to cover the screen, panels for the minions in slots 1 and 2, a banner with
 * rank, arena points and attack score, ranking and history buttons, a back button, the ticket
 * panel and the opponent list. onEnter asks ServerApi.findEnemies for opponents. The reply sets
 * ownRank, then posts two runnables to the render thread: one shows arena points and may start the
 * arena tutorial, the other refills enemies and calls refreshEnemies. refreshEnemies picks up to
 * five opponents into displayedEnemies and builds one row each, whose fight button spends a ticket
 * or premium and passes ServerApi.getFightData a FightStartCallback that reads ownRank and
 * arenaPoints from this screen. Runnables received as pass values are run from the callback given
 * to animateDoorsOpen after the reply.
 */
package de.bralevik.ed.pvp.arena;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.JsonValue;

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
 * for fight data and switches to Combatant through FightStartCallback.
 */
public final class ArenaScreen
extends DoorTransitionScreen {
    /**
     * Holds the opponent rows. refreshEnemies clears and rebuilds it, and during the arena
     * tutorial it is also published to the tutorial fairy.
     */
    Table enemyListPanel;
    /**
     * Starts as "#" plus ownRank and is replaced with the translated rank text once the server
     * reply has been handled.
     */
    ShadowLabel rankLabel;
    /**
     * Shows the stored attack fight score. It is rewritten whenever a minion picker dialog closes,
     * because changing a slot can change that score.
     */
    ShadowLabel fightScoreLabel;
    /**
     * Shows the loading text until the reply arrives, then the arena points. Its setText override
     * re-centres the crown and backing around the new text width.
     */
    ShadowLabel loadingLabel;
    /**
     * Set from receivePassValues and run after the doors open; null means nothing runs.
     */
    Runnable onArenaReturn;
    /**
     * Set from handlePassValues and run after onArenaReturn once the doors open.
     */
    Runnable onFightResult;
    /**
     * Written from the findEnemies reply and read by FightStartCallback to compute the rank
     * difference sent to the fight screen.
     */
    int ownRank;
    /**
     * Defaults to 0 when the reply has no arenaPoints. A value of 0 or less is one of the
     * conditions for starting the arena tutorial.
     */
    int arenaPoints;
    /**
     * Minion panel for slot 1, recreated by addMinionViews. Its icon must be non-null, together
     * with the right panel's, for the tutorial to start.
     */
    MinionPanel leftMinionView;
    MinionPanel rightMinionView;
    /**
     * Holds the ticket panel. It is made untouchable while the arena tutorial runs.
     */
    Table topBar;
    /**
     * Disabled together with historyButton when the arena tutorial starts.
     */
    EDButton rankingButton;
    EDButton historyButton;
    private Table mainPanel;
    private Table ticketPanel;
    private ScrollPane scrollPane;
    /**
     * Every opponent from the last reply except the player's own entry. In tutorial mode
     * refreshEnemies re-sorts this array in place by fight score.
     */
    com.badlogic.gdx.utils.Array<EnemyData> enemies = new com.badlogic.gdx.utils.Array<>();
    /**
     * The opponents currently shown, at most five. It is kept between refreshEnemies(false) calls,
     * so a rebuild shows the same opponents.
     */
    private com.badlogic.gdx.utils.Array<EnemyData> displayedEnemies = new com.badlogic.gdx.utils.Array<>();

    public ArenaScreen(ScreenCaller screenCaller) {
        super(screenCaller);
    }

    /**
     * Lays out the whole screen, starts the opponent request, then shows guild chat and plays the
     * arena music. The server reply arrives later through the listener.
     */
    @Override
    public final void onEnter() {
        // Opening the arena consumes the "arena unlocked" notification.
        NotificationHandler.clearNotification(NotificationHandler.Notifications.ARENA_UNLOCKED);
        final Texture defaultBackgroundTexture = TextureAsset.BACKGROUND_ARENASCREEN.getTexture();
        // Taking the larger of the two ratios makes the image cover the screen, cropping the other
        // axis. For a 1920x1080 screen and a 1024x512 texture: 1.875 vs 2.109375 gives 2.109375,
        // so the image is 2160x1080 and centring puts its x at -120.
        float scale = Math.max(screenWidth / defaultBackgroundTexture.getWidth(), screenHeight / defaultBackgroundTexture.getHeight());
        com.badlogic.gdx.scenes.scene2d.ui.Image defaultArenaImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(defaultBackgroundTexture);
        defaultArenaImage.setSize(defaultBackgroundTexture.getWidth() * scale, defaultBackgroundTexture.getHeight() * scale);
        defaultArenaImage.setPosition(screenWidth / 2.0f - defaultArenaImage.getWidth() / 2.0f, screenHeight / 2.0f - defaultArenaImage.getHeight() / 2.0f);
        this.stage.addActor(defaultArenaImage);
        final Table minionContainer = new Table();
        // The minion area is sized and placed as fractions of the scaled background, not of the
        // screen, so it stays on the same spot of the art whatever is cropped.
        minionContainer.setSize(defaultArenaImage.getWidth() * 0.475f, defaultArenaImage.getHeight() * 0.375f);
        minionContainer.setPosition(defaultArenaImage.getX() + defaultArenaImage.getWidth() * 0.04f, defaultArenaImage.getY() + defaultArenaImage.getHeight() * 0.25f);
        this.stage.addActor(minionContainer);
        // Creates both minion panels inside the container; the picker callbacks call it again on
        // the same container.
        this.addMinionViews(minionContainer);
        this.mainPanel = new Table();
        // The main panel takes 90% of the screen in both directions and is centred, leaving a 5%
        // margin on each side.
        this.mainPanel.setSize(screenWidth * 0.9f, screenHeight * 0.9f);
        this.mainPanel.setPosition(screenWidth / 2.0f - this.mainPanel.getWidth() / 2.0f, screenHeight / 2.0f - this.mainPanel.getHeight() / 2.0f);
        this.stage.addActor(this.mainPanel);
        final Table bannerContainer = new Table();
        bannerContainer.setSize(this.mainPanel.getWidth() * 0.5f, this.mainPanel.getHeight() * 0.2f);
        // Puts the top edge of the banner container at 85% of the main panel height.
        bannerContainer.setPosition(0.0f, this.mainPanel.getHeight() * 0.85f - bannerContainer.getHeight());
        this.mainPanel.addActor(bannerContainer);
        final com.badlogic.gdx.scenes.scene2d.ui.Image bannerImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_BANNERKS.getRegion());
        ActorScaling.fitToBounds(bannerImage, bannerContainer.getWidth() * 0.8f, bannerContainer.getHeight());
        // Y equals the container height, so the banner image sits directly above the container's
        // own box. The rank, ranking and score children are positioned relative to the image.
        bannerImage.setPosition(bannerContainer.getWidth() / 2.0f - bannerImage.getWidth() / 2.0f, bannerContainer.getHeight());
        bannerContainer.addActor(bannerImage);
        this.rankLabel = new ShadowLabel("#" + this.ownRank, FontAsset.ROUNDS.createDefaultStyle());
        this.rankLabel.setSize(bannerImage.getWidth() * 0.4f, bannerImage.getHeight() * 0.4f);
        this.rankLabel.setPosition(bannerImage.getX() + bannerImage.getWidth() / 2.0f - this.rankLabel.getWidth() / 2.0f, bannerImage.getY() + bannerImage.getHeight() * 0.525f);
        // Alignment values are libGDX Align flags: 1 is center, 2 top, 4 bottom, 8 left, 16 right,
        // and combinations are sums (12 is bottom-left).
        this.rankLabel.setAlignment(1);
        LabelScaler.fitToBounds(this.rankLabel);
        bannerContainer.addActor(this.rankLabel);
        final Table rankingContainer = new Table();
        rankingContainer.setSize(bannerImage.getWidth() * 0.7f, bannerImage.getHeight() / 1.25f);
        rankingContainer.setPosition(bannerImage.getX() + bannerImage.getWidth() / 2.0f - rankingContainer.getWidth() / 2.0f, bannerImage.getY() + bannerImage.getHeight() * 0.25f - rankingContainer.getHeight());
        bannerContainer.addActor(rankingContainer);
        final com.badlogic.gdx.scenes.scene2d.ui.Image crownImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_CROWN.getRegion());
        ActorScaling.fitToWidth(crownImage, rankingContainer.getHeight());
        final com.badlogic.gdx.scenes.scene2d.ui.Image rankingBackImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_BANNERBACKRANKING.getRegion());
        rankingBackImage.setSize(rankingContainer.getWidth() - crownImage.getWidth() * 0.3f, crownImage.getHeight() * 0.5f);
        rankingBackImage.setPosition(rankingContainer.getWidth() - rankingBackImage.getWidth(), rankingContainer.getHeight() / 2.0f - rankingBackImage.getHeight() / 2.0f);
        rankingContainer.addActor(rankingBackImage);
        rankingContainer.addActor(crownImage);
        // re-centers crown and backing whenever the arena points text changes
        this.loadingLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1026698751))){

            // Relayouts the ranking row for each new text. The backing gets 0.95 crown widths plus
            // the label's preferred width, and the crown is moved so the crown plus backing group
            // is centred. With crown 100, label 200 and container 400: backing 295, group 340,
            // crown x 30, backing x 60, label x 130.
            @Override
            public final void setText(CharSequence charSequence) {
                super.setText(charSequence);
                // The text is fitted before getPrefWidth is read below, so the backing width
                // reflects the fitted text size.
                ArenaScreen.this.loadingLabel.fitTextInBounds(2.0f, false, true);
                rankingBackImage.setWidth(crownImage.getWidth() * 0.7f + crownImage.getWidth() * 0.25f + ArenaScreen.this.loadingLabel.getPrefWidth());
                crownImage.setX(rankingContainer.getWidth() / 2.0f - (rankingBackImage.getWidth() + crownImage.getWidth() * 0.45f) / 2.0f);
                rankingBackImage.setX(crownImage.getX() + crownImage.getWidth() * 0.3f);
                ArenaScreen.this.loadingLabel.setX(crownImage.getX() + crownImage.getWidth());
            }
        };
        // Initial size and position only; the layout steps after it move the label again.
        this.loadingLabel.setSize(rankingBackImage.getWidth() * 0.5f, rankingBackImage.getHeight() * 0.9f);
        this.loadingLabel.setPosition(rankingBackImage.getX() + rankingBackImage.getWidth() * 0.6f - this.loadingLabel.getWidth() / 2.0f, rankingBackImage.getY() + rankingBackImage.getHeight() / 2.0f - this.loadingLabel.getHeight() / 2.0f);
        // Left alignment keeps the text starting right at the crown edge when the label is moved.
        this.loadingLabel.setAlignment(8);
        this.loadingLabel.fitTextWrapped(2.0f, false);
        this.loadingLabel.setOutlineEnabled(false);
        rankingContainer.addActor(this.loadingLabel);
        // Applies the same layout as the setText override once, for the initial loading text.
        rankingBackImage.setWidth(crownImage.getWidth() * 0.7f + crownImage.getWidth() * 0.25f + this.loadingLabel.getPrefWidth());
        crownImage.setX(rankingContainer.getWidth() / 2.0f - (rankingBackImage.getWidth() + crownImage.getWidth() * 0.45f) / 2.0f);
        rankingBackImage.setX(crownImage.getX() + crownImage.getWidth() * 0.3f);
        this.loadingLabel.setX(crownImage.getX() + crownImage.getWidth());
        // Reads the stored attack fight score at build time; later updates come only from the
        // minion picker callbacks.
        this.fightScoreLabel = new ShadowLabel(KeySet.ENEMYCHOOSER_FIGHTSCORE.translate() + ": " + Storage.IntegerValue.ATKFIGHTSCORE.getValue());
        this.fightScoreLabel.setSize(this.rankLabel.getWidth(), this.rankLabel.getHeight());
        // Places the score label just under the ranking container, overlapping it by 20% of its
        // own height.
        this.fightScoreLabel.setPosition(bannerImage.getX() + bannerImage.getWidth() / 2.0f - this.fightScoreLabel.getWidth() / 2.0f, rankingContainer.getY() - this.fightScoreLabel.getHeight() * 0.8f);
        this.fightScoreLabel.fitTextWrapped(1.25f, true);
        this.fightScoreLabel.setAlignment(2);
        bannerContainer.addActor(this.fightScoreLabel);
        final Table buttonBar = new Table();
        buttonBar.setSize(this.mainPanel.getWidth() * 0.5f, this.mainPanel.getHeight() * 0.1f);
        // The button bar takes the bottom-left half of the main panel, under the banner.
        buttonBar.setPosition(0.0f, 0.0f);
        this.mainPanel.addActor(buttonBar);
        this.rankingButton = new EDButton(KeySet.ARENASCREEN_RANKING.translate(), EDButton.ButtonShape.LONG);
        this.rankingButton.setSize(buttonBar.getWidth() * 0.35f, buttonBar.getHeight());
        // The two buttons are centred at 25% and 75% of the bar width, each 35% wide.
        this.rankingButton.setPosition(buttonBar.getWidth() * 0.25f - this.rankingButton.getWidth() / 2.0f, buttonBar.getHeight() / 2.0f - this.rankingButton.getHeight() / 2.0f);
        this.rankingButton.addListener(new SoundClickListener(){

            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Opens the ranking dialog on the shared stage.
                DialogManager.show(new ArenaRankingDialog());
            }
        });
        buttonBar.addActor(this.rankingButton);
        this.historyButton = new EDButton(KeySet.ARENASCREEN_HISTORY.translate(), EDButton.ButtonShape.LONG);
        this.historyButton.setSize(buttonBar.getWidth() * 0.35f, buttonBar.getHeight());
        this.historyButton.setPosition(buttonBar.getWidth() * 0.75f - this.historyButton.getWidth() / 2.0f, buttonBar.getHeight() / 2.0f - this.historyButton.getHeight() / 2.0f);
        this.historyButton.addListener(new SoundClickListener(){

            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Opens the arena history dialog.
                DialogManager.show(new ArenaHistoryDialog());
            }
        });
        buttonBar.addActor(this.historyButton);
        this.topBar = new Table();
        this.topBar.setSize(this.mainPanel.getWidth(), this.mainPanel.getHeight() * 0.15f);
        // The top bar fills the top 15% of the main panel, where the ticket panel sits on its
        // right.
        this.topBar.setPosition(0.0f, this.mainPanel.getHeight() - this.topBar.getHeight());
        this.mainPanel.addActor(this.topBar);
        Table topBarGroup = this.topBar;
        Table topBarSpacer = new Table();
        topBarSpacer.setSize(topBarGroup.getWidth() * 0.1f, topBarGroup.getHeight() * 0.9f);
        topBarSpacer.setPosition(0.0f, topBarGroup.getHeight() / 2.0f - topBarSpacer.getHeight() / 2.0f);
        topBarGroup.addActor(topBarSpacer);
        Table backButtonBar = new Table();
        // The back button bar is measured against the viewport world size, not the main panel, so
        // it is placed relative to the whole stage.
        backButtonBar.setSize(this.stage.getViewport().getWorldWidth() * 0.95f, this.stage.getViewport().getWorldHeight() * 0.15f);
        backButtonBar.setPosition(this.stage.getViewport().getWorldWidth() / 2.0f - backButtonBar.getWidth() / 2.0f, this.stage.getViewport().getWorldHeight() * 0.95f - backButtonBar.getHeight());
        this.stage.addActor(backButtonBar);
        final com.badlogic.gdx.scenes.scene2d.ui.Image backButtonImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        ActorScaling.fitToBounds(backButtonImage, backButtonBar.getWidth(), backButtonBar.getHeight() * 0.65f);
        backButtonImage.setPosition(0.0f, backButtonBar.getHeight() / 2.0f - backButtonImage.getHeight() / 2.0f);
        backButtonImage.addListener(new SoundClickListener(){

            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Leaving is blocked while any tutorial runs, matching onBackPressed.
                if (!Tutorial.isRunning()) {
                    ScreenManager.goBack(null);
                }
            }
        });
        backButtonBar.addActor(backButtonImage);
        final com.badlogic.gdx.scenes.scene2d.ui.Image backIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(backIcon, backButtonImage.getWidth() * 0.55f, backButtonImage.getHeight() * 0.55f);
        backIcon.setPosition(backButtonImage.getX() + backButtonImage.getWidth() / 2.0f - backIcon.getWidth() / 2.0f, backButtonImage.getY() + backButtonImage.getHeight() / 2.0f - backIcon.getHeight() / 2.0f);
        // With touch disabled, libGDX hit detection skips the icon, so taps on it reach the red
        // button image underneath.
        backIcon.setTouchable(Touchable.disabled);
        backButtonBar.addActor(backIcon);
        this.ticketPanel = new Table();
        this.ticketPanel.setSize(topBarGroup.getWidth() * 0.45f, topBarGroup.getHeight() * 0.95f);
        this.ticketPanel.setPosition(topBarGroup.getWidth() - this.ticketPanel.getWidth(), topBarGroup.getHeight() / 2.0f - this.ticketPanel.getHeight() / 2.0f);
        topBarGroup.addActor(this.ticketPanel);
        // Must come after ticketPanel is created, because refreshTickets clears and refills that
        // table.
        this.refreshTickets();
        this.enemyListPanel = new Table();
        this.enemyListPanel.setSize(this.mainPanel.getWidth() * 0.52f, this.mainPanel.getHeight() * 0.8625f);
        // The list panel sticks out 3% past the main panel's right edge and 1.25% below its
        // bottom.
        this.enemyListPanel.setPosition(this.mainPanel.getWidth() * 1.03f - this.enemyListPanel.getWidth(), -this.mainPanel.getHeight() * 0.0125f);
        this.mainPanel.addActor(this.enemyListPanel);
        this.enemyListPanel.clearChildren();
        this.enemyListPanel.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ARENA_ENEMYCHOOSER_BACK.getRegion()));
        // Placeholder text shown until the reply arrives; the clearChildren call in refreshEnemies
        // removes it.
        ShadowLabel shadowLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createDefaultStyle());
        shadowLabel.setSize(this.enemyListPanel.getWidth() * 0.75f, this.enemyListPanel.getHeight() * 0.9f);
        shadowLabel.setPosition(this.enemyListPanel.getWidth() / 2.0f - shadowLabel.getWidth() / 2.0f, this.enemyListPanel.getHeight() / 2.0f - shadowLabel.getHeight() / 2.0f);
        shadowLabel.setAlignment(1);
        shadowLabel.fitTextWrapped(1.5f, true);
        this.enemyListPanel.addActor(shadowLabel);
        // The reply is handled in this listener. UI changes are passed to Gdx.app.postRunnable, so
        // they run on the render thread.
        ServerApi.findEnemies(new MessageListener(){

            @Override
            public final void onMessage(String message) {
                final JsonValue json = JsonExporter.parseJson(message);
                // Both keys are needed to fill the screen. A reply with only an error key is
                // logged, and any other reply changes nothing, but the doors still open in every
                // case.
                if (json.has("enemies") && json.has("ownRank")) {
                    // Set before posting, so both posted runnables and any later
                    // FightStartCallback see the new rank.
                    ArenaScreen.this.ownRank = json.getInt("ownRank");
                    Gdx.app.postRunnable(new Runnable(){

                        @Override
                        public final void run() {
                            int arenaPoints = json.getInt("arenaPoints", 0);
                            ArenaScreen.this.arenaPoints = arenaPoints;
                            // Goes through the overridden setText, which re-centres the crown and
                            // backing for the points text.
                            ArenaScreen.this.loadingLabel.setText(arenaPoints + " " + KeySet.ARENARANKING_ARENAPOINTS.translate());
                            // The arena tutorial starts only when the player has no arena points,
                            // has not completed it, and has minions in both slots. It then locks
                            // every other control and hands the left minion panel and the list
                            // panel to the fairy.
                            if (arenaPoints <= 0 && !TutorialPhase.ARENA.isCompleted() && ArenaScreen.this.leftMinionView.icon != null && ArenaScreen.this.rightMinionView.icon != null) {
                                new ArenaTutorial();
                                ArenaScreen.this.topBar.setTouchable(Touchable.disabled);
                                ArenaScreen.this.rightMinionView.setTouchable(Touchable.disabled);
                                ArenaScreen.this.leftMinionView.setTouchable(Touchable.disabled);
                                ArenaScreen.this.rankingButton.disable();
                                ArenaScreen.this.historyButton.disable();
                                GuildManager.hideGuildChat();
                                EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_ARENA_MINION_VIEW, ArenaScreen.this.leftMinionView);
                                EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_ARENA_ENEMY_CONTAINER, ArenaScreen.this.enemyListPanel);
                            } else if (!TutorialPhase.ARENA.isCompleted()) {
                                TutorialPhase.ARENA.start();
                            }
                        }
                    });
                    // Posted runnables run in posting order, so this one runs after the tutorial
                    // check.
                    Gdx.app.postRunnable(new Runnable(){

                        @Override
                        public final void run() {
                            ArenaScreen.this.rankLabel.setText(KeySet.ARENASCREEN_RANK.translate() + ": " + NumberFormatter.formatFloat(ArenaScreen.this.ownRank));
                            // Clearing first keeps a repeated reply from appending duplicate
                            // opponents.
                            ArenaScreen.this.enemies.clear();
                            // An opponent's rank is start plus its index in the server list. With
                            // start 40, the entry at index 2 gets rank 42. Skipped own entries
                            // still use up an index, so ranks match server positions.
                            int startRank = json.has("start") ? json.getInt("start") : 0;
                            if (json.has("enemies")) {
                                JsonValue enemyList = json.get("enemies");
                                for (int index = 0; index < enemyList.size; ++index) {
                                    JsonValue enemyJson = enemyList.get(index);
                                    // The player's own entry is left out of the list.
                                    if (enemyJson.getInt("user_ID") != Storage.IntegerValue.USERID.getValue()) {
                                        // A missing language defaults to "en". Avatar ids at or
                                        // above the number of avatars become 0, so the region
                                        // lookup in each row stays within the avatar list.
                                        int avatar;
                                        // unknown avatar ids fall back to the first avatar
                                        ArenaScreen.this.enemies.add(new EnemyData(enemyJson.getString("name"), enemyJson.getString("guildname"), enemyJson.getString("language", "en"),
                                                enemyJson.getInt("user_ID"), enemyJson.getInt("guild_ID"),
                                                (avatar = enemyJson.getInt("avatar")) >= AvatarData.Avatar.values().length ? 0 : avatar, enemyJson.getInt("userLevel"),
                                                startRank + index, enemyJson.getInt("atk_score")));
                                    }
                                }
                            }
                            // True forces a fresh pick of the five displayed opponents.
                            ArenaScreen.this.refreshEnemies(true);
                        }
                    });
                } else if (json.has("error")) {
                    DebugLog.log("EnemiesError", json.getString("error"));
                }
                // The callback runs the return runnable first and then the fight result runnable,
                // each only when set.
                ArenaScreen.this.animateDoorsOpen(new Runnable(){

                    @Override
                    public final void run() {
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
        // Guild chat is attached to this stage; the tutorial start hides it again.
        GuildManager.showGuildChat(this.stage);
        MusicAsset.ARENASCREEN.play();
    }

    /**
     * Rebuilds the two minion panels from the current slot assignment. clearChildren drops the old
     * panels, and each picker callback calls this again with the same container so the panels show
     * the new choice.
     */
    final void addMinionViews(final Table container) {
        container.clearChildren();
        this.leftMinionView = new MinionPanel(Minions.findBySlot(1));
        this.leftMinionView.setSize(container.getWidth() * 0.48f, container.getHeight());
        this.leftMinionView.addListener(new SoundClickListener(){

            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Opens the picker for slot 1. On close, the callback rebuilds both panels and
                // refreshes the fight score label.
                DialogManager.show(new MinionPickerDialog(1, new Runnable(){

                    @Override
                    public final void run() {
                        ArenaScreen.this.addMinionViews(container);
                        ArenaScreen.this.fightScoreLabel.setText(KeySet.ENEMYCHOOSER_FIGHTSCORE.translate() + ": " + Storage.IntegerValue.ATKFIGHTSCORE.getValue());
                    }
                }, false));
            }
        });
        container.addActor(this.leftMinionView);
        this.rightMinionView = new MinionPanel(Minions.findBySlot(2));
        this.rightMinionView.setSize(container.getWidth() * 0.48f, container.getHeight());
        // Each panel is 48% wide, the left at x 0 and the right at 52%, leaving a 4% gap between
        // them.
        this.rightMinionView.setPosition(container.getWidth() * 0.52f, 0.0f);
        this.rightMinionView.addListener(new SoundClickListener(){

            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DialogManager.show(new MinionPickerDialog(2, new Runnable(){

                    @Override
                    public final void run() {
                        ArenaScreen.this.addMinionViews(container);
                        ArenaScreen.this.fightScoreLabel.setText(KeySet.ENEMYCHOOSER_FIGHTSCORE.translate() + ": " + Storage.IntegerValue.ATKFIGHTSCORE.getValue());
                    }
                }, false));
            }
        });
        container.addActor(this.rightMinionView);
        // During a tutorial the right panel goes to the fairy and the left is made untouchable, so
        // only the highlighted slot can be changed.
        if (Tutorial.isRunning()) {
            EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_ARENA_MINION_VIEW, this.rightMinionView);
            this.leftMinionView.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Rebuilds the opponent rows. With reRollEnemies true, or fewer than five shown, it picks
     * again: all opponents when there are five or fewer, the five lowest fight scores during a
     * tutorial, otherwise five at random. The picked opponents are then ordered by rank. With
     * false and five shown, the same opponents are rebuilt, for example to swap ticket and premium
     * buttons.
     */
    final void refreshEnemies(boolean reRollEnemies) {
        this.enemyListPanel.clearChildren();
        final Table listContainer = new Table();
        // The container keeps 92.5% of the panel width and its height loses a small margin derived
        // from the panel width.
        listContainer.setSize(this.enemyListPanel.getWidth() * 0.925f, this.enemyListPanel.getHeight() - this.enemyListPanel.getWidth() * 0.0875f * 0.75f);
        listContainer.setPosition(this.enemyListPanel.getWidth() / 2.0f - listContainer.getWidth() * 0.51f, this.enemyListPanel.getHeight() / 2.0f - listContainer.getHeight() * 0.485f);
        this.enemyListPanel.addActor(listContainer);
        final Table listTable = new Table();
        listTable.setSize(listContainer.getWidth(), listContainer.getHeight());
        final com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label> labels = new com.badlogic.gdx.utils.Array<>();
        final com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label> labels2 = new com.badlogic.gdx.utils.Array<>();
        // With fewer than five opponents in total, this branch runs on every call, but the result
        // is the same because all of them are shown.
        if (reRollEnemies || this.displayedEnemies.size < 5) {
            this.displayedEnemies.clear();
            if (this.enemies.size <= 5) {
                this.displayedEnemies.addAll(this.enemies);
            } else if (Tutorial.isRunning()) {
                this.enemies.sort(new Comparator(){

                    @Override
                    public final int compare(Object object, Object object2) {
                        EnemyData enemyData = (EnemyData)object;
                        EnemyData enemyData2 = (EnemyData)object2;
                        return enemyData.fightScore - enemyData2.fightScore;
                    }
                });
                // Copies the first five after the sort, the five weakest by fight score.
                this.displayedEnemies.addAll(this.enemies, 0, 5);
            } else {
                // pick five random enemies via a shuffled index list
                com.badlogic.gdx.utils.IntArray indices = new com.badlogic.gdx.utils.IntArray(this.enemies.size);
                // Builds the index list 0..size-1; size is above five here, so five distinct picks
                // always exist.
                int count = this.enemies.size;
                for (int i = 0; i < count; ++i) {
                    indices.add(i);
                }
                // After the shuffle, removing index 0 five times yields five different opponents.
                // With eight opponents, these are the first five of a random order of 0..7.
                indices.shuffle();
                for (int i = 0; i < 5; ++i) {
                    this.displayedEnemies.add(this.enemies.get(indices.removeIndex(0)));
                }
            }
            // Rank ascending puts the best-ranked opponent at the top. Ranks 57, 12 and 40 show as
            // 12, 40 and 57.
            this.displayedEnemies.sort(new Comparator(){

                @Override
                public final int compare(Object object, Object object2) {
                    EnemyData enemyData = (EnemyData)object;
                    EnemyData enemyData2 = (EnemyData)object2;
                    return enemyData.rank - enemyData2.rank;
                }
            });
        }
        // Each opponent adds an empty spacer cell and then its row cell to the list table.
        for (int i = 0; i < this.displayedEnemies.size; ++i) {
            final EnemyData enemyData = this.displayedEnemies.get(i);
            listTable.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(this.enemyListPanel.getWidth() * 0.05f * 0.75f / 4.0f).row();
            final Table row = new Table();
            // Each row is 20% of the list height minus the spacer height, so five spacer and row
            // pairs fill exactly the list height.
            row.setSize(listTable.getWidth(), listTable.getHeight() * 0.2f - this.enemyListPanel.getWidth() * 0.05f * 0.75f / 4.0f);
            listTable.add(row).center().size(row.getWidth(), row.getHeight()).row();
            // Origin 1 is the centre and transform is on, so any scale or rotation of the row
            // happens about its centre.
            row.setOrigin(1);
            row.setTransform(true);
            // Ranks 1 to 3 get the top-ranking row art; every other rank uses the normal row art.
            final com.badlogic.gdx.scenes.scene2d.ui.Image rowImage = enemyData.rank == 1 || enemyData.rank == 2 || enemyData.rank == 3 ? new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW_RANKING_TOP.getRegion()) : new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW_RANKING.getRegion());
            rowImage.setSize(row.getWidth(), row.getHeight());
            row.addActor(rowImage);
            Table rowContent = new Table();
            rowContent.setSize(rowImage.getWidth() * 0.98f, rowImage.getHeight() * 0.925f);
            rowContent.setPosition(rowImage.getX() + rowImage.getWidth() / 2.0f - rowContent.getWidth() / 2.0f, rowImage.getY() + rowImage.getHeight() * 0.5f - rowContent.getHeight() / 2.0f);
            // Clipping cuts off the part of the avatar that is pushed past the left edge of the
            // row.
            rowContent.clip();
            row.addActor(rowContent);
            com.badlogic.gdx.scenes.scene2d.ui.Image avatarImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(enemyData.avatar));
            ActorScaling.fitToWidth(avatarImage, rowContent.getHeight() * 1.5f);
            // The avatar starts a quarter of its width left of the content, where clipping hides
            // that strip.
            avatarImage.setPosition(-avatarImage.getWidth() * 0.25f, rowContent.getHeight() / 2.0f - avatarImage.getHeight() / 2.0f);
            // Tapping the avatar opens a dialog with that opponent's user id.
            avatarImage.addListener(new SoundClickListener(){

                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    int userId = enemyData.userId;
                    DialogManager.show(new TabLoadingDialog(userId));
                }
            });
            rowContent.addActor(avatarImage);
            // The avatar x is negative, so subtracting it adds width back. With content 500 and
            // avatar 120, x is -30 and the info width is 500 - 108 + 30 = 422, right-aligned from
            // x 78.
            float infoWidth = rowContent.getWidth() - avatarImage.getWidth() * 0.9f - avatarImage.getX();
            Table infoGroup = new Table();
            infoGroup.setSize(infoWidth, rowContent.getHeight() * 0.9f);
            infoGroup.setPosition(rowContent.getWidth() - infoGroup.getWidth(), rowContent.getHeight() / 2.0f - infoGroup.getHeight() / 2.0f);
            rowContent.addActor(infoGroup);
            ShadowLabel shadowLabel = new ShadowLabel(enemyData.name, FontAsset.ROUNDS.createDefaultStyle(), false);
            shadowLabel.setSize(infoGroup.getWidth() * 0.4f, infoGroup.getHeight() * 0.33f);
            // The name label is centred vertically in the top third of the info group; the level
            // and guild labels below use the middle and bottom thirds.
            shadowLabel.setPosition(0.0f, infoGroup.getHeight() - infoGroup.getHeight() / 6.0f - shadowLabel.getHeight() / 2.0f);
            shadowLabel.setAlignment(8);
            infoGroup.addActor(shadowLabel);
            shadowLabel.fitTextInBounds(1.0f, false, true);
            ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + NumberFormatter.formatFloat(enemyData.level), FontAsset.ROUNDS.createDefaultStyle(), false);
            levelLabel.setSize(infoGroup.getWidth() * 0.3f, infoGroup.getHeight() * 0.33f);
            levelLabel.setPosition(0.0f, shadowLabel.getY() - infoGroup.getHeight() / 6.0f - levelLabel.getHeight() / 2.0f);
            // Bottom-left alignment (4 + 8).
            levelLabel.setAlignment(12);
            levelLabel.fitTextWrapped(1.0f, false);
            infoGroup.addActor(levelLabel);
            // A guild name that is null or empty shows the translated "no guild" text instead of
            // the guild label.
            if (enemyData.guildName != null && !enemyData.guildName.equals("")) {
                InfoLabel infoLabel = new InfoLabel(enemyData.guildName, enemyData.language, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
                infoLabel.fontScale = 1.25f;
                infoLabel.setSize(shadowLabel.getWidth(), infoGroup.getHeight() * 0.33f);
                infoLabel.setPosition(shadowLabel.getX(), levelLabel.getY() - infoGroup.getHeight() / 6.0f - infoLabel.getHeight() / 2.0f);
                infoLabel.addListener(new SoundClickListener(){

                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // A guild id of -1 opens no dialog; any other id opens the guild dialog.
                        if (enemyData.guildId != -1) {
                            DialogManager.show(new LoadingDialog(enemyData.guildId));
                        }
                    }
                });
                infoGroup.addActor(infoLabel);
            } else {
                ShadowLabel shadowLabel2 = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
                shadowLabel2.setSize(shadowLabel.getWidth(), infoGroup.getHeight() * 0.33f);
                shadowLabel2.setPosition(shadowLabel.getX(), levelLabel.getY() - infoGroup.getHeight() / 6.0f - shadowLabel2.getHeight() / 2.0f);
                shadowLabel2.fitTextWrapped(1.25f, true);
                shadowLabel2.addListener(new SoundClickListener(){

                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // The "no guild" label uses the same check, so it opens a dialog only when
                        // a guild id is set despite the empty name.
                        if (enemyData.guildId != -1) {
                            DialogManager.show(new LoadingDialog(enemyData.guildId));
                        }
                    }
                });
                infoGroup.addActor(shadowLabel2);
            }
            ShadowLabel enemyRankLabel = new ShadowLabel(KeySet.ARENASCREEN_RANK.translate() + ": " + NumberFormatter.formatFloat(enemyData.rank), FontAsset.ROUNDS.createDefaultStyle(), false);
            enemyRankLabel.setSize(infoGroup.getWidth() * 0.3f, infoGroup.getHeight() * 0.5f);
            // Rank and score labels share the column that starts at the right edge of the name
            // label: rank in the upper half, score in the lower half.
            enemyRankLabel.setPosition(shadowLabel.getX() + shadowLabel.getWidth(), infoGroup.getHeight() / 2.0f);
            enemyRankLabel.setAlignment(8);
            enemyRankLabel.fitTextWrapped(1.0f, false);
            infoGroup.addActor(enemyRankLabel);
            ShadowLabel scoreLabel = new ShadowLabel(KeySet.ENEMYCHOOSER_FIGHTSCORE.translate() + ": " + NumberFormatter.formatFloat(enemyData.fightScore), FontAsset.ROUNDS.createDefaultStyle(), false);
            scoreLabel.setSize(infoGroup.getWidth() * 0.3f, infoGroup.getHeight() * 0.5f);
            scoreLabel.setPosition(shadowLabel.getWidth() + shadowLabel.getX(), 0.0f);
            // Top-left alignment (2 + 8).
            scoreLabel.setAlignment(10);
            scoreLabel.fitTextWrapped(1.0f, false);
            infoGroup.addActor(scoreLabel);
            Table buttonContainer = new Table();
            // The fight button takes the right 30% of the info group.
            buttonContainer.setSize(infoGroup.getWidth() * 0.3f, infoGroup.getHeight() * 0.9f);
            buttonContainer.setPosition(infoGroup.getWidth() - buttonContainer.getWidth(), infoGroup.getHeight() / 2.0f - buttonContainer.getHeight() / 2.0f);
            infoGroup.addActor(buttonContainer);
            // The button type is fixed when the row is built. With no tickets it is a premium
            // button costing 5, otherwise a ticket button.
            final EDButton fightButton = Storage.IntegerValue.ARENATICKETS.getValue() <= 0 ? new EDButton(EDButton.Currency.PREMIUM, 5, EDButton.ButtonShape.SMALL) : new EDButton("Angriff", EDButton.ButtonShape.BIG);
            fightButton.setSize(buttonContainer.getWidth() * 0.9f, buttonContainer.getHeight());
            fightButton.setPosition(buttonContainer.getWidth() / 2.0f - fightButton.getWidth() / 2.0f, buttonContainer.getHeight() / 2.0f - fightButton.getHeight() / 2.0f);
            // Uses the same ticket check as the button type, so each button gets the matching
            // handler.
            if (Storage.IntegerValue.ARENATICKETS.getValue() <= 0) {
                fightButton.addListener(new SoundClickListener(){

                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Shows the insufficient premium dialog when the player's premium total is
                        // below the button amount.
                        if (PremiumHandler.getTotalPremium() - fightButton.amount < 0) {
                            DialogManager.show(new InsufficientPremiumDialog());
                        } else {
                            // Premium is spent first. Only in the success callback are the events
                            // tracked and the fight data requested.
                            PremiumHandler.spendPremium(fightButton.amount, PremiumHandler.PremiumSpendType.FIGHT, new Runnable(){

                                @Override
                                public final void run() {
                                    Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_ARENATICKET, new String[0]);
                                    ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_arenaticket", fightButton.amount);
                                    // When the debug flag is set, the request uses the debug user
                                    // id instead of this opponent's id.
                                    ServerApi.getFightData(new FightStartCallback(ArenaScreen.this, enemyData), ConstantHolder.DebugSettings.debugFlagF ? ConstantHolder.DebugSettings.debugValueG : enemyData.userId);
                                }
                            });
                        }
                    }
                });
            } else {
                fightButton.addListener(new SoundClickListener(){

                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Tickets are checked again at click time, since the row may be older than
                        // the current count. A ticket is spent before the fight data request.
                        if (Storage.IntegerValue.ARENATICKETS.getValue() > 0) {
                            Storage.IntegerValue.ARENATICKETS.spendValue(1);
                            ServerApi.getFightData(new FightStartCallback(ArenaScreen.this, enemyData), ConstantHolder.DebugSettings.debugFlagF ? ConstantHolder.DebugSettings.debugValueG : enemyData.userId);
                        }
                    }
                });
            }
            buttonContainer.addActor(fightButton);
            // The tutorial toggles every fight button: a first argument of Touchable.disabled
            // disables it, and any other value enables it.
            EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_ARENA_ENEMIES, new VarargsCallback(){

                @Override
                public final void invoke(Object ... args) {
                    if (com.badlogic.gdx.scenes.scene2d.Touchable.disabled == args[0]) {
                        fightButton.disable();
                    } else {
                        fightButton.enable();
                    }
                }
            }, true);
            // On every ARENATICKETS event the rows are rebuilt with the same opponents, switching
            // between ticket and premium buttons. Only a row still shown rebuilds, so the first
            // one does it once and the rows of earlier builds do nothing.
            EventBus.subscribe(Storage.IntegerValue.ARENATICKETS, new VarargsCallback(){

                @Override
                public final void invoke(Object ... args) {
                    if (fightButton.getStage() != null) {
                        ArenaScreen.this.refreshEnemies(false);
                    }
                }
            }, true);
        }
        LabelScaler.scaleAllToFit(labels);
        LabelScaler.scaleAllToFit(labels2);
        // The scroll pane wraps the list table at the container size; horizontal scrolling is
        // disabled, so it scrolls only vertically.
        this.scrollPane = new ScrollPane(listTable);
        this.scrollPane.setSize(listTable.getWidth(), listTable.getHeight());
        this.scrollPane.setScrollingDisabled(true, false);
        listContainer.addActor(this.scrollPane);
        com.badlogic.gdx.scenes.scene2d.ui.Image cubeImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_CUBE.getRegion());
        ActorScaling.fitToBounds(cubeImage, listContainer.getWidth() * 0.15f, listContainer.getHeight() * 0.15f);
        // The cube sits on the container's bottom-right corner, mostly outside it, and hangs half
        // its height below.
        cubeImage.setPosition(listContainer.getWidth() - cubeImage.getWidth() / 4.0f, -cubeImage.getHeight() / 2.0f);
        cubeImage.addListener(new SoundClickListener(){

            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Tapping the cube picks new random opponents, except while a tutorial runs.
                if (!Tutorial.isRunning()) {
                    ArenaScreen.this.refreshEnemies(true);
                }
            }
        });
        listContainer.addActor(cubeImage);
    }

    /**
     * Rebuilds the ticket panel from the stored ticket count. Fewer than five tickets adds a
     * countdown to midnight. One or more shows the ticket icon and count. Zero shows a button that
     * spends 15 premium to set the count to five.
     */
    final void refreshTickets() {
        this.ticketPanel.clearChildren();
        boolean showCountdown = false;
        // The countdown appears for any count below five, including zero.
        if (Storage.IntegerValue.ARENATICKETS.getValue() < 5) {
            showCountdown = true;
        }
        // While a countdown is planned, the text is fitted using a full-length countdown so that
        // later countdown texts fit the same way.
        final ShadowLabel shadowLabel = new ShadowLabel(showCountdown ? KeySet.ARENASCREEN_FREE_IN.translate() + "23:59:59" : KeySet.ARENASCREEN_TICKETS.translate(), FontAsset.ROUNDS.createDefaultStyle(), true);
        shadowLabel.setSize(this.ticketPanel.getWidth() * 0.5f, this.ticketPanel.getHeight() * 0.5f);
        shadowLabel.setPosition(0.0f, this.ticketPanel.getHeight() / 2.0f - shadowLabel.getHeight() / 2.0f);
        shadowLabel.setAlignment(8);
        shadowLabel.fitTextWrapped(1.5f, true);
        if (showCountdown) {
            // The placeholder is cleared. The first run in the forever sequence fills the text
            // right away, and the one-second delay paces the updates after that.
            shadowLabel.setText("");
            // updates the countdown text once per second
            shadowLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable(){

                // Recomputes the time until midnight on every tick, so the text counts down while
                // the screen is open.
                @Override
                public final void run() {
                    shadowLabel.setText(KeySet.ARENASCREEN_FREE_IN.translate() + TimeUtil.timeUntilMidnight());
                }
            }), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.0f))));
        }
        this.ticketPanel.addActor(shadowLabel);
        Table ticketGroup = new Table();
        ticketGroup.setSize(this.ticketPanel.getWidth() * 0.5f, this.ticketPanel.getHeight());
        ticketGroup.setPosition(this.ticketPanel.getWidth() - ticketGroup.getWidth(), 0.0f);
        this.ticketPanel.addActor(ticketGroup);
        // With tickets left, the icon goes at the right half of the group and the count is
        // right-aligned (16) in the left part, next to the icon.
        if (Storage.IntegerValue.ARENATICKETS.getValue() > 0) {
            com.badlogic.gdx.scenes.scene2d.ui.Image ticketIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_TICKET.getRegion());
            ActorScaling.fitToBounds(ticketIcon, ticketGroup.getWidth() * 0.6f, ticketGroup.getHeight() * 0.75f);
            ticketIcon.setPosition(ticketGroup.getWidth() / 2.0f, ticketGroup.getHeight() / 2.0f - ticketIcon.getHeight() / 2.0f);
            ticketGroup.addActor(ticketIcon);
            ShadowLabel ticketCountLabel = new ShadowLabel(String.valueOf(Storage.IntegerValue.ARENATICKETS.getValue()), FontAsset.ROUNDS.createDefaultStyle());
            ticketCountLabel.setSize(ticketGroup.getWidth() * 0.45f, ticketGroup.getHeight() * 0.75f);
            ticketCountLabel.setPosition(0.0f, ticketIcon.getY() + ticketIcon.getHeight() / 2.0f - ticketCountLabel.getHeight() / 2.0f);
            ticketCountLabel.setAlignment(16);
            ticketCountLabel.fitTextWrapped(2.0f, true);
            ticketGroup.addActor(ticketCountLabel);
        } else {
            // Bought for 15 premium; the amount is read back from the button when spending and
            // tracking.
            final EDButton buyButton = new EDButton(KeySet.ARENASCREEN_NOW.translate(), EDButton.Currency.PREMIUM, 15, EDButton.ButtonShape.LONG);
            buyButton.setSize(ticketGroup.getWidth() * 0.75f, ticketGroup.getHeight() * 0.75f);
            buyButton.setPosition(ticketGroup.getWidth() / 2.0f - buyButton.getWidth() / 2.0f, ticketGroup.getHeight() / 2.0f - buyButton.getHeight() / 2.0f);
            buyButton.addListener(new SoundClickListener(){

                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Buying is ignored while a tutorial runs.
                    if (!Tutorial.isRunning()) {
                        if (PremiumHandler.getTotalPremium() - buyButton.amount >= 0) {
                            PremiumHandler.spendPremium(buyButton.amount, PremiumHandler.PremiumSpendType.BUY_ARENA_TICKETS, new Runnable(){

                                @Override
                                public final void run() {
                                    Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_ARENATICKETS, new String[0]);
                                    ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_arenatickets", buyButton.amount);
                                    // Sets the count to five, then rebuilds the panel so the buy
                                    // button gives way to the ticket icon and count.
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
            ticketGroup.addActor(buyButton);
        }
    }

    /**
     * All input goes to the stage that holds the screen and its dialogs.
     */
    @Override
    public final com.badlogic.gdx.InputProcessor getInputProcessor() {
        return this.stage;
    }

    @Override
    protected final void onBackPressed() {
        // Goes back only while Escape or the Android back key is held and no tutorial runs.
        if ((Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)) && !Tutorial.isRunning()) {
            ScreenManager.goBack(null);
        }
    }

    /**
     * Dialogs open on the screen's own stage, so they share its input processor.
     */
    @Override
    public final com.badlogic.gdx.scenes.scene2d.Stage getDialogStage() {
        return this.stage;
    }

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(TextureAsset.BACKGROUND_ARENASCREEN, AtlasAsset.ARENA, AtlasAsset.EQUIPMENT, AtlasAsset.DROPS, AtlasAsset.MONSTER, MusicAsset.ARENASCREEN, AtlasAsset.MAIN_HUD);
    }

    /**
     * Stores the runnable only when the key is present, so an earlier value stays otherwise.
     */
    @Override
    public final void receivePassValues(com.badlogic.gdx.utils.ObjectMap<ScreenCaller.PassValues, ?> values) {
        if (values.containsKey(ScreenCaller.PassValues.ARENA_SCREEN_RUNNABLE)) {
            this.onArenaReturn = (Runnable)values.get(ScreenCaller.PassValues.ARENA_SCREEN_RUNNABLE);
        }
    }

    /**
     * Like receivePassValues, but for the fight result runnable run after the doors open.
     */
    @Override
    public final void handlePassValues(com.badlogic.gdx.utils.ObjectMap<ScreenCaller.PassValues, ?> values) {
        if (values.containsKey(ScreenCaller.PassValues.PVP_FIGHT_RESULT_RUNNABLE)) {
            this.onFightResult = (Runnable)values.get(ScreenCaller.PassValues.PVP_FIGHT_RESULT_RUNNABLE);
        }
    }

    @Override
    public final void render(float delta) {
        super.render(delta);
    }

}
