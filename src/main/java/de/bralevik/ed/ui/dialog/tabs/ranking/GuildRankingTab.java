/*
 * Builds a guild ranking tab from a JSON object. The top strip holds a "Top 5" button, an
 * own-guild button when the data has "own", and three sort icons. Below it is a vertical scroll
 * list of GuildRow entries, built from the "score" array. Every setSize call, and every server
 * response carrying "guilds" after a sort icon is clicked, clears the tab and runs rebuild again.
 * guildData, ownRank, guildCount and rankingScroll are shared between rebuild and the click
 * listeners, and the static sortType is shared by all instances.
 */
package de.bralevik.ed.ui.dialog.tabs.ranking;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.dialog.ApplyGuildDialog;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.InfoLabel;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.LoadingDialog;
import de.bralevik.ed.ui.dialog.RankingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

public final class GuildRankingTab extends Table {

    /**
     * Static, so every instance and every rebuild sees the last chosen order. rebuild greys out
     * the icon that matches it, and the icon listeners pass it to ServerApi.getGuildRankings.
     */
    public static RankingDialog.SortType sortType = RankingDialog.SortType.GUILD_LEVEL;
    /**
     * Recreated on each rebuild at 98% of the tab's width and 95% of its height, centred in the
     * tab.
     */
    private Table contentGroup;
    /**
     * Assigned only in rebuild's "score" branch, yet the Top 5 and own-guild listeners call it
     * directly.
     */
    ScrollPane rankingScroll;
    /**
     * Read from own.posi. rebuild does not reset it, so a value from earlier data stays if new
     * data has no posi.
     */
    float ownRank;
    /**
     * Count of entries in the "score" array, used as the list length when scrolling to the own
     * guild.
     */
    float guildCount;
    private EDButton ownGuildButton;
    private EDButton top5Button;
    /**
     * Set to true when the data has "own". No code here sets it back to false, so later rebuilds
     * keep it true.
     */
    private boolean hasOwnGuild = false;
    /**
     * Expected to hold an optional "own" object and an optional "score" array. A sort response
     * replaces it with that response's "guilds" value.
     */
    JsonValue guildData;

    public GuildRankingTab(Table parent, JsonValue data) {
        guildData = data;
        // guildData must be assigned before this call, because the overridden setSize(width, height)
        // runs rebuild, which reads it.
        setSize(parent.getWidth(), parent.getHeight());
    }

    @Override
    public final void setSize(float width, float height) {
        super.setSize(width, height);
        // Every call of setSize(width, height) rebuilds the whole tab, including the call made by the
        // constructor.
        rebuild();
    }

    /**
     * Rebuilds the whole tab from guildData: the header strip first, then the scroll list if
     * "score" is present.
     */
    final void rebuild() {
        // Removes the previous rebuild's actors so repeated rebuilds do not stack copies.
        clear();
        contentGroup = new Table();
        contentGroup.setSize(getWidth() * 0.98f, getHeight() * 0.95f);
        contentGroup.setPosition(getWidth() / 2 - contentGroup.getWidth() / 2, getHeight() / 2 - contentGroup.getHeight() / 2);
        addActor(contentGroup);
        if (guildData.has("own")) {
            hasOwnGuild = true;
            JsonValue own = guildData.get("own");
            if (own.has("posi")) ownRank = own.getInt("posi");
        }
        Table tabRow = new Table();
        // Header strip takes the top 15% of contentGroup. The scroll group below takes the
        // remaining 85%.
        tabRow.setSize(contentGroup.getWidth(), contentGroup.getHeight() * 0.15f);
        tabRow.setPosition(0, contentGroup.getHeight() - tabRow.getHeight());
        contentGroup.addActor(tabRow);

        // Always created. Its position depends on whether an own-guild button shares the strip.
        top5Button = new EDButton("Top 5", EDButton.ButtonShape.SMALL);
        if (hasOwnGuild) {
            ownGuildButton = new EDButton(KeySet.GUILD_RANKING_OWNGUILD.translate(), EDButton.ButtonShape.SMALL);
            ownGuildButton.setSize(tabRow.getWidth() * 0.49f, tabRow.getHeight() * 0.9f);
            // Places the own-guild button just right of centre. The Top 5 button goes just left of
            // centre in the same branch.
            ownGuildButton.setPosition(tabRow.getWidth() / 2 + ownGuildButton.getWidth() * 0.1f, tabRow.getHeight() / 2 - ownGuildButton.getHeight() / 2);
            tabRow.addActor(ownGuildButton);
            ownGuildButton.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                    super.clicked(actor, x, y);
                    // scroll so that the own guild's row comes into view
                    if (ownRank == 0) {
                        // ownRank 0 scrolls to the end of the list. An own-guild row appended
                        // after the score entries ends up there.
                        rankingScroll.setScrollPercentY(1f);
                    } else {
                        // Maps a 1-based rank to a scroll fraction, assuming about five rows are
                        // visible at once. For example, ownRank 20 and guildCount 50 give (20 + 1
                        // − 5) / (50 − 5) = 16/45 ≈ 0.36. A rank of 5 or less gives 0 or below,
                        // which is the top.
                        rankingScroll.setScrollPercentY((ownRank + 1f - 5) / (guildCount - 5));
                    }
                }
            });

            top5Button.setSize(tabRow.getWidth() * 0.49f, tabRow.getHeight() * 0.9f);
            top5Button.setPosition(tabRow.getWidth() / 2 - top5Button.getWidth() * 1.1f, tabRow.getHeight() / 2 - top5Button.getHeight() / 2);
        } else {
            // Without an own guild, the single Top 5 button is centred in the strip.
            top5Button.setSize(tabRow.getWidth() * 0.49f, tabRow.getHeight() * 0.9f);
            top5Button.setPosition(tabRow.getWidth() / 2 - top5Button.getWidth() / 2, tabRow.getHeight() / 2 - top5Button.getHeight() / 2);
        }
        tabRow.addActor(top5Button);
        top5Button.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                // Scroll fraction 0 is the top of the list, where the first entries sit.
                rankingScroll.setScrollPercentY(0f);
            }
        });
        // These calls pair with the enable() calls at the end of rebuild, which run only when guildData
        // has "score".
        if (top5Button != null) top5Button.disable();
        if (ownGuildButton != null) ownGuildButton.disable();

        // The three sort icons share the right quarter of the strip. For example, a 1000 × 60
        // strip gives totalWidth 250 and spacing 250 × 0.1 / 3 ≈ 8.33. The width cap is 75 − 8.33
        // ≈ 66.67, so iconWidth = min(54, 66.67) = 54.
        float totalWidth = tabRow.getWidth() * 0.25f;
        float seperationWidth = totalWidth * 0.1f / 3;
        float iconWidth = Math.min(tabRow.getHeight() * 0.9f, (totalWidth * 0.9f / 3) - seperationWidth);

        com.badlogic.gdx.scenes.scene2d.ui.Image crownIconImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SORT_CROWN.getRegion());
        ActorScaling.fitToWidth(crownIconImage, iconWidth);
        // Icons are laid out right to left: crown at the right edge, then person, then tent, each
        // one spacing apart.
        crownIconImage.setPosition(tabRow.getWidth() - crownIconImage.getWidth(), tabRow.getHeight() / 2 - crownIconImage.getHeight() / 2);
        tabRow.addActor(crownIconImage);

        com.badlogic.gdx.scenes.scene2d.ui.Image personIconImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SORT_MEMBER.getRegion());
        ActorScaling.fitToWidth(personIconImage, iconWidth);
        personIconImage.setPosition(crownIconImage.getX() - personIconImage.getWidth() - seperationWidth, tabRow.getHeight() / 2 - personIconImage.getHeight() / 2);
        tabRow.addActor(personIconImage);

        com.badlogic.gdx.scenes.scene2d.ui.Image tentIconImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SORT_TENT.getRegion());
        ActorScaling.fitToWidth(tentIconImage, iconWidth);
        tentIconImage.setPosition(personIconImage.getX() - tentIconImage.getWidth() - seperationWidth, tabRow.getHeight() / 2 - tentIconImage.getHeight() / 2);
        tabRow.addActor(tentIconImage);

        // The icon for the current order is greyed and stops receiving touches, so it cannot
        // request the order already shown.
        switch(sortType) {
            case GUILD_LEVEL:
                tentIconImage.setColor(Color.DARK_GRAY);
                tentIconImage.setTouchable(Touchable.disabled);
                break;
            case GUILD_PLAYER:
                personIconImage.setColor(Color.DARK_GRAY);
                personIconImage.setTouchable(Touchable.disabled);
                break;
            case GUILD_HONOR:
                crownIconImage.setColor(Color.DARK_GRAY);
                crownIconImage.setTouchable(Touchable.disabled);
                break;
        }
        // Each of the three icon listeners follows the same pattern. It sets sortType before the
        // request, and it replaces guildData and rebuilds only when the parsed response has
        // "guilds". A response without it leaves the old list shown, while sortType is already
        // changed.
        crownIconImage.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                sortType = RankingDialog.SortType.GUILD_HONOR;
                ServerApi.getGuildRankings(new MessageListener() {
                    @Override
                    public final void onMessage(String message) {
                        JsonValue responseJson = JsonExporter.parseJson(message);
                        if (responseJson.has("guilds")) {
                            guildData = responseJson.get("guilds");
                            rebuild();
                        }
                    }
                }, sortType);
            }
        });
        // Person icon requests the order by member count.
        personIconImage.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                sortType = RankingDialog.SortType.GUILD_PLAYER;
                ServerApi.getGuildRankings(new MessageListener() {
                    @Override
                    public final void onMessage(String message) {
                        JsonValue responseJson = JsonExporter.parseJson(message);
                        if (responseJson.has("guilds")) {
                            guildData = responseJson.get("guilds");
                            rebuild();
                        }
                    }
                }, sortType);
            }
        });
        // Tent icon requests the order by guild level.
        tentIconImage.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                sortType = RankingDialog.SortType.GUILD_LEVEL;
                ServerApi.getGuildRankings(new MessageListener() {
                    @Override
                    public final void onMessage(String message) {
                        JsonValue responseJson = JsonExporter.parseJson(message);
                        if (responseJson.has("guilds")) {
                            guildData = responseJson.get("guilds");
                            rebuild();
                        }
                    }
                }, sortType);
            }
        });


        // Without "score", no list and no scroll pane are built, and both header buttons stay
        // disabled.
        if (guildData.has("score")) {
            JsonValue data = guildData;
            Table scrollGroup = new Table();
            scrollGroup.setSize(contentGroup.getWidth(), contentGroup.getHeight() * 0.85f);
            scrollGroup.setPosition(0, 0);
            contentGroup.addActor(scrollGroup);

            Table container = new Table();
            container.setSize(scrollGroup.getWidth(), scrollGroup.getHeight());
            JsonValue score = data.get("score");
            Array<ShadowLabel> labels = new Array<ShadowLabel>();
            // Gathers the member and honor labels of every row, so they can be passed to
            // LabelScaler in one call after all rows exist.
            Array<Label> labels2 = new Array<Label>();
            guildCount = score.size;
            // Used as a flag. It becomes 1 once a listed row is the player's own guild.
            int ownPositionInList = 0;
            for (int i = 0, n = score.size; i < n; i++) {
                // A spacer 1% of the container height goes before each row.
                container.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(container.getHeight() * 0.01f).row();
                JsonValue valueMap = score.get(i);
                String guildName = valueMap.getString("name");
                int guildId = valueMap.getInt("guild_id");
                int guildLevel = valueMap.getInt("level");
                int members = valueMap.getInt("member");
                int memberLimit = valueMap.getInt("memberLimit");
                int teamHonor = valueMap.getInt("teamHonor");
                int joinState = valueMap.getInt("enter");
                ConstantHolder.Languages language = ConstantHolder.Languages.fromLanguageTag(valueMap.getString("language"));

                // Rank comes from the list position, not from the JSON. Entry 0 becomes rank 1.
                GuildRow row = new GuildRow(i + 1, guildId, guildLevel, members, memberLimit, teamHonor, guildName, language, joinState);
                // Each row is 21% of the visible height. With a 1% spacer per row, about four and
                // a half rows show at once.
                row.setSize(container.getWidth(), container.getHeight() * 0.21f);
                labels2.addAll(row.detailLabels);
                // row.ownGuild is set only inside GuildRow.setSize, so this check works only because
                // row.setSize(...) runs on the line above.
                if (row.ownGuild) ownPositionInList = 1;
                container.add(row).center().size(row.getWidth(), row.getHeight()).row();
            }
            // Appends the own guild at the end only when it was not among the listed entries.
            if (ownPositionInList != 1 && data.has("own")) {
                container.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(container.getHeight() * 0.01f).row();
                JsonValue ownData = data.get("own");
                if (ownData.has("name")) {
                    String ownGuildName = ownData.getString("name");
                    // Uses the key "guild_ID", while score entries are read with "guild_id".
                    int ownGuildId = ownData.getInt("guild_ID");
                    int ownGuildLevel = ownData.getInt("level");
                    int ownMembers = ownData.getInt("member");
                    int ownMemberLimit = ownData.getInt("memberLimit");
                    int ownTeamHonor = ownData.getInt("teamHonor");
                    // Falls back to the rank read earlier into ownRank when posi is absent.
                    int ownPosition = ownData.getInt("posi", (int) ownRank);
                    ConstantHolder.Languages language = ConstantHolder.Languages.fromLanguageTag(ownData.getString("language"));

                    // joinState 0 means no join button is shown on the own-guild row.
                    GuildRow row = new GuildRow(ownPosition, ownGuildId, ownGuildLevel, ownMembers, ownMemberLimit, ownTeamHonor, ownGuildName, language, 0);
                    row.setSize(container.getWidth(), container.getHeight() * 0.21f);
                    labels2.addAll(row.detailLabels);
                    container.add(row).center().size(row.getWidth(), row.getHeight()).row();
                }
            }
            LabelScaler.scaleAllToFit(labels2);

            // An empty ScrollPaneStyle has no background or scrollbar drawables, so only the rows
            // are drawn.
            rankingScroll = new ScrollPane(container, new ScrollPane.ScrollPaneStyle());
            rankingScroll.setSize(container.getWidth(), container.getHeight());
            // Disables horizontal scrolling and keeps vertical scrolling.
            rankingScroll.setScrollingDisabled(true, false);
            scrollGroup.addActor(rankingScroll);
            // Re-enables the header buttons now that rankingScroll exists for their listeners.
            if (top5Button != null) top5Button.enable();
            if (ownGuildButton != null) ownGuildButton.enable();
        }
    }

    /**
     * Holds one guild's data and draws it as a single ranking row. All child actors are built in
     * setSize, so a row shows nothing until setSize is called. Each further call adds another full
     * set of actors, since nothing clears the old ones.
     */
    final class GuildRow extends Table {

        /**
         * Filled by setSize with the member and honor labels, which the tab then passes on for
         * scaling.
         */
        Array<Label> detailLabels = new Array<Label>();
        private ShadowLabel rankLabel;
        private int rank;
        int guildId;
        private int level;
        private int memberCount, memberLimit, joinState, teamHonor;
        String guildName;
        /**
         * Becomes true in setSize when guildId matches GuildManager.getGuildId(). It is never
         * reset to false.
         */
        boolean ownGuild;

        private final ConstantHolder.Languages language;

        /**
         * Only stores the values. Layout and the own-guild check wait until setSize.
         */
        private GuildRow(int rank, int guildId, int level,int memberCount, int memberLimit, int teamHonor, String guildName, ConstantHolder.Languages language, int joinState) {
            this.rank = rank;
            this.guildId = guildId;
            this.level = level;
            this.memberCount = memberCount;
            this.memberLimit = memberLimit;
            this.guildName = guildName;
            this.joinState = joinState;
            this.language = language;
            this.teamHonor = teamHonor;
        }

        @Override
        public final void setSize(float width, float height) {
            super.setSize(width, height);
            com.badlogic.gdx.scenes.scene2d.ui.Image background, rankBackground;
            // Ranks 1–3 get the top-row graphic and a gold badge. Every other rank, including an
            // appended own row, gets the plain row and a silver badge.
            switch(rank) {
                case 1:
                case 2:
                case 3:
                    background = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW_RANKING_TOP.getRegion());
                    rankBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.GOLD.getRegion());
                    break;
                default:
                    background = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW_RANKING.getRegion());
                    rankBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.SILVER.getRegion());
            }
            ActorScaling.scaleToFit(rankBackground, getWidth(), getHeight() * 1.025f);
            rankBackground.setPosition(0, getHeight() * 0.48f - rankBackground.getHeight() / 2);
            // The background starts 35% into the badge's width, so the badge overlaps its left
            // end. For example, a 100-wide badge on a 1000-wide row gives a 965-wide background at
            // x = 35.
            background.setSize(getWidth() - rankBackground.getWidth() * 0.35f, getHeight() * 0.95f);
            background.setPosition(getWidth() - background.getWidth(), getHeight() / 2 - background.getHeight() / 2);

            if (guildId == GuildManager.getGuildId()) ownGuild = true;
            addActor(background);
            Table bg = new Table();
            // Clipping crops the emblem, which is scaled to twice bg's height.
            bg.clip();
            bg.setSize(background.getWidth() * 0.99f, background.getHeight() * 0.93f);
            bg.setPosition(background.getX() + background.getWidth() / 2 - bg.getWidth() / 2, background.getY() + background.getHeight() / 2 - bg.getHeight() / 2);
            addActor(bg);

            com.badlogic.gdx.scenes.scene2d.ui.Image emblem = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.GUILD_EMBLEM_PLACEHOLDER.getRegion());
            ActorScaling.scaleToFit(emblem,bg.getWidth() ,bg.getHeight() * 2f);
            emblem.setPosition(0, bg.getHeight() * 0.45f - emblem.getHeight() / 2);
            // Tapping the emblem opens a LoadingDialog for this row's guild id.
            emblem.addListener(new SoundClickListener(){
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                    super.clicked(actor, x, y);
                    DialogManager.show(new LoadingDialog(guildId));
                }
            });
            bg.addActor(emblem);

            // Added after the background and bg, so the rank badge and label draw on top of them.
            addActor(rankBackground);
            // The own guild's rank number is drawn in lime, and every other rank in white.
            rankLabel = new ShadowLabel(String.valueOf(rank), FontAsset.ROUNDS.createStyle(ownGuild? Color.LIME:Color.WHITE));
            rankLabel.setSize(rankBackground.getWidth() * 0.6f, rankBackground.getHeight() * 0.725f);
            rankLabel.setPosition(rankBackground.getX() + rankBackground.getWidth() * 0.25f, rankBackground.getY() + rankBackground.getHeight() / 2 - rankLabel.getHeight() / 2);
            rankLabel.fitTextInBounds(2.5f, true, true);
            // 1 is the centre alignment constant in libGDX.
            rankLabel.setAlignment(1);
            addActor(rankLabel);

            // infoWidth is the space right of the emblem. The name takes 40% of it, the detail
            // labels the next 28%, and the join button is centred at 85%, spanning 70%–100%.
            float infoWidth = bg.getWidth() - emblem.getWidth();
            InfoLabel nameLabel = new InfoLabel(guildName, language);
            nameLabel.setSize(infoWidth * 0.4f, bg.getHeight() * 0.6f);
            nameLabel.setPosition(emblem.getX() + emblem.getWidth(), bg.getHeight() - nameLabel.getHeight());
            bg.addActor(nameLabel);

            // The level number is appended directly after the translated prefix.
            ShadowLabel levelLabel = new ShadowLabel(KeySet.GUILD_RANKING_LEVEL.translate() + level, FontAsset.ROUNDS.createStyle(Color.YELLOW));
            levelLabel.setSize(infoWidth * 0.4f, bg.getHeight() * 0.4f);
            levelLabel.setPosition(nameLabel.getX(), 0);
            levelLabel.fitTextScaled(1.25f);
            bg.addActor(levelLabel);

            // Shows members as count/limit, for example "12/30", in the upper half of bg.
            ShadowLabel personLabel = new ShadowLabel(KeySet.GUILD_RANKING_MEMBER.translate() + memberCount + "/" + memberLimit, FontAsset.ROUNDS.createStyle(Color.WHITE), false);
            personLabel.setSize(0.28f * infoWidth, bg.getHeight() * 0.5f);
            personLabel.setPosition(nameLabel.getX() + nameLabel.getWidth(), bg.getHeight() / 2);
            // 8 is the left alignment constant in libGDX.
            personLabel.setAlignment(8);
            bg.addActor(personLabel);
            detailLabels.add(personLabel);

            // Honor sits in the lower half, below the member label at the same x.
            ShadowLabel teamHonorLabel = new ShadowLabel(KeySet.GUILD_RANKING_TEAM_HONOR.translate() + " " + NumberFormatter.format(teamHonor), FontAsset.ROUNDS.createStyle(Color.WHITE), false);
            teamHonorLabel.setSize(0.28f * infoWidth, bg.getHeight() * 0.5f);
            teamHonorLabel.setPosition(nameLabel.getX() + nameLabel.getWidth(), 0);
            teamHonorLabel.setAlignment(8);
            bg.addActor(teamHonorLabel);
            detailLabels.add(teamHonorLabel);

            EDButton enterButton = null;
            // Join buttons appear only from player level 5. joinState 1 (full) and 2 (closed) give
            // a button with disable() and no listener, 3 opens the apply dialog, and 4 joins directly.
            // Any other value, including 0, gives no button.
            if (Storage.IntegerValue.LEVEL.getValue() >= 5) {
                switch (joinState){
                    case 1:
                        enterButton = new EDButton(KeySet.GUILDLISTDIALOG_BUTTON_FULL.translate(), EDButton.ButtonShape.LONG);
                        break;
                    case  2:
                        enterButton = new EDButton(KeySet.GUILDLISTDIALOG_BUTTON_CLOSED.translate(), EDButton.ButtonShape.LONG);
                        break;
                    case 3:
                        enterButton = new EDButton(KeySet.GUILDLISTDIALOG_BUTTON_APPLY.translate(), EDButton.ButtonShape.LONG);
                        break;
                    case 4:
                        enterButton = new EDButton(KeySet.GUILDLISTDIALOG_BUTTON_JOIN.translate(), EDButton.ButtonShape.LONG);
                        break;
                }
            }
            if (enterButton != null) {
                enterButton.setSize(0.3f * infoWidth, bg.getHeight() * 0.5f);
                // Centres the button at infoWidth × 0.85 from the emblem edge, which is
                // teamHonorLabel's x plus 45% of infoWidth.
                enterButton.setPosition(teamHonorLabel.getX() + infoWidth * 0.45f - enterButton.getWidth() / 2, bg.getHeight() / 2 - enterButton.getHeight() / 2);
                switch (joinState) {

                    case 1:
                    case 2:
                        // Full and closed buttons only show their state.
                        enterButton.disable();
                        break;
                    case 3:
                        enterButton.addListener(new SoundClickListener() {
                            @Override
                            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                                super.clicked(actor, x, y);
                                // Opens the application dialog with this row's id and name.
                                DialogManager.show(new ApplyGuildDialog(guildId, guildName));
                            }
                        });
                        break;
                    case 4:
                        enterButton.addListener(new SoundClickListener() {
                            @Override
                            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                                super.clicked(actor, x, y);
                                // Joins through GuildManager2 without a dialog.
                                GuildManager2.directJoinGuild(guildId, guildName);
                            }
                        });
                        break;
                }

                bg.addActor(enterButton);
            }
        }
    }
}
