/*
 * Builds a modal arena leaderboard with a header and a list area below it. The header has a Top 5
 * button and, for a logged-in player, a button that scrolls to their own row; the list area first
 * shows a loading text. The rankings request answers asynchronously. When its JSON has a score
 * array, the UI work is posted to the render thread, the loading text is swapped for a vertical
 * scroll pane, and one ArenaRankRow is added per entry, plus the player's own entry from the own
 * object when it was not listed. Each row builds its visuals inside setSize and writes the shared
 * userRank when it finds the current user's ID, and the header buttons stay disabled until the
 * scroll pane exists.
 */
package de.bralevik.ed.pvp.ranking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.InfoLabel;
import de.bralevik.ed.ui.LabeledTextRow;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.LoadingDialog;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

/// <summary>
///     Arena Rankings.
/// </summary>
public final class ArenaRankingDialog extends BaseDialog {

    /**
     * True when storage holds a user ID other than -1. It is read once when the dialog is created
     * and only decides whether the own-rank button exists.
     */
    private final boolean loggedIn = Storage.IntegerValue.USERID.getValue() != -1;
    private EDButton top5Button, ownButton;
    private Table contentTable2;

    /**
     * Scroll pane holding the ranking list. It stays null until the rankings arrive, which is why
     * both header buttons are disabled until it is assigned.
     */
    ScrollPane progressBar;
    /**
     * One-based rank of the current user's row, written by ArenaRankRow.setSize when a row's user
     * ID matches storage. It stays 0 if no row belongs to the user.
     */
    float userRank;
    /**
     * Number of entries in the score array, not counting the separately appended own row. It
     * serves as the scroll range for the own-rank button.
     */
    float entryCount;



    /** Instantiates a new arena ranking dialog. */
    public ArenaRankingDialog() {
        super(ConstantHolder.ScreenSize.screenWidth * 0.65f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
    }

    @Override
    protected void buildContent() {
        contentTable2 = new Table();
        // The inner content area is 98% by 95% of the dialog content and is centered in it on the
        // next line.
        contentTable2.setSize(contentTable.getWidth() * 0.98f, contentTable.getHeight() * 0.95f);
        contentTable2.setPosition(contentTable.getWidth() / 2 - contentTable2.getWidth() / 2, contentTable.getHeight() / 2 - contentTable2.getHeight() / 2);
        contentTable.addActor(contentTable2);

        // Titlebar
        Table header = new Table();
        // The header takes the top 15% of the content area, and the list area below uses the
        // remaining 85%.
        header.setSize(contentTable2.getWidth(), contentTable2.getHeight() * 0.15f);
        header.setPosition(0, contentTable2.getHeight() - header.getHeight());
        contentTable2.addActor(header);

        top5Button = new EDButton("Top 5", EDButton.ButtonShape.SMALL);
        // With a logged-in user the header holds two buttons side by side, the own-rank button
        // right of center and Top 5 left of it. Otherwise Top 5 alone is centered.
        if (loggedIn) {
            this.ownButton = new EDButton(KeySet.RANKING_OWNBUTTON.translate(), EDButton.ButtonShape.SMALL);
            ownButton.setSize(header.getWidth() * 0.49f, header.getHeight() * 0.9f);
            ownButton.setPosition(header.getWidth() / 2 + ownButton.getWidth() * 0.1f, header.getHeight() / 2 - ownButton.getHeight() / 2);
            header.addActor(ownButton);
            ownButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                    super.clicked(actor, x, y);
                    // A userRank of 0 means no row matched the user, so the view jumps to the
                    // bottom, where an appended own row would sit.
                    if (userRank == 0) {
                        progressBar.setScrollPercentY(1);
                    }
                    else {
                        // Maps the rank onto the scroll range shifted by five rows. For example,
                        // with 50 entries and rank 20 the fraction is (20 + 1 - 5) / (50 - 5) = 16
                        // / 45, about 0.36.
                        progressBar.setScrollPercentY((userRank + 1 - 5) / (entryCount - 5));
                    }
                }
            });

            top5Button.setSize(header.getWidth() * 0.5f, header.getHeight() * 0.9f);
            top5Button.setPosition(header.getWidth() / 2 - top5Button.getWidth() * 1.1f, header.getHeight() / 2 - top5Button.getHeight() / 2);
        }
        else {
            top5Button.setSize(header.getWidth() * 0.49f, header.getHeight() * 0.9f);
            top5Button.setPosition(header.getWidth() / 2 - top5Button.getWidth() / 2, header.getHeight() / 2 - top5Button.getHeight() / 2);
        }
        header.addActor(top5Button);
        top5Button.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                // A scroll fraction of 0 is the top of the list, where ranks 1 to 5 sit.
                progressBar.setScrollPercentY(0);
            }
        });
        // Both buttons stay disabled until the scroll pane exists, because their listeners
        // dereference progressBar.
        if (top5Button != null) top5Button.disable();
        if (ownButton != null) ownButton.disable();

        // Loading label
        ShadowLabel loadingLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createDefaultStyle());
        // The loading text fills the list area below the header and is scaled to fit a fifth of
        // that height.
        loadingLabel.setSize(contentTable2.getWidth(), contentTable2.getHeight() * 0.85f);
        loadingLabel.setPosition(0, 0);
        loadingLabel.setAlignment(1);
        LabelScaler.fitWithinSize(loadingLabel, loadingLabel.getWidth(), loadingLabel.getHeight() * 0.2f);
        contentTable2.addActor(loadingLabel);
        // The response arrives through this listener. If the parsed JSON has no score member
        // nothing is done, so the loading text stays and the buttons remain disabled.
        ServerApi.getPvpRankings(new MessageListener() {
            @Override
            public void onMessage(final String message) {
                final JsonValue root = JsonExporter.parseJson(message);
                if (root.has("score")) {
                    // Actor changes are posted to the libGDX render thread instead of being made
                    // inside the listener callback.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Remove the loading label (last child)
                            contentTable2.getChildren().removeIndex(contentTable2.getChildren().size - 1);

                            // The viewport takes over the lower 85% of the content area that the
                            // loading text filled. This relies on the loading label having been
                            // the last actor added to contentTable2.
                            Table viewport = new Table();
                            viewport.setSize(contentTable2.getWidth(), contentTable2.getHeight() * 0.85f);
                            viewport.setPosition(0, 0);
                            contentTable2.addActor(viewport);

                            Table listTable = new Table();
                            listTable.setSize(viewport.getWidth(), viewport.getHeight());

                            JsonValue scores = root.get("score");
                            // Rank labels and the name and level labels are collected across all
                            // rows, so each group can be scaled once after the whole list is
                            // built.
                            com.badlogic.gdx.utils.Array<Label> rankLabels = new com.badlogic.gdx.utils.Array<Label>();
                            com.badlogic.gdx.utils.Array<Label> allRowActors = new com.badlogic.gdx.utils.Array<Label>();
                            entryCount = scores.size;
                            // This local shadows the field. Here it records whether any listed row
                            // belongs to the current user, which decides whether the own entry is
                            // appended below.
                            boolean loggedIn = false;
                            for (int i = 0; i < scores.size; i++) {
                                // A spacer row 1% of the list height separates each ranking row
                                // from the one above.
                                listTable.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(listTable.getHeight() * 0.01f).row();
                                JsonValue entry = scores.get(i);
                                String name, guild;
                                int userID, guildID, avatar, atkScore, arenaPoints, userLevel;
                                name = entry.getString("name");
                                guild = entry.getString("guildname");
                                userID = entry.getInt("user_ID");
                                guildID = entry.getInt("guild_ID");
                                // Avatar indices past the known avatars are replaced with 0 before
                                // the atlas lookup in the row.
                                avatar = clampAvatarIndex(entry.getInt("avatar"));
                                atkScore = entry.getInt("atk_score");
                                arenaPoints = entry.getInt("arenaPoints");
                                // Language falls back to the en tag when an entry has none; the
                                // other fields have no fallback.
                                String language = entry.getString("language", "en");
                                userLevel = entry.getInt("userLevel");
                                // The rank shown is the one-based list position, i + 1, not a
                                // value taken from the entry.
                                ArenaRankRow row = new ArenaRankRow(i + 1, userID, avatar, "", atkScore, KeySet.ARENARANKING_ARENAPOINTS.translate(), arenaPoints, name, guild, guildID, language, userLevel);
                                // setSize builds the whole row, including own-row detection. It
                                // must therefore run before rankLabel, rowActors and isOwnRow are
                                // read below.
                                row.setSize(listTable.getWidth(), listTable.getHeight() * 0.21f);
                                rankLabels.add(row.rankLabel);
                                allRowActors.addAll(row.rowActors);
                                loggedIn = row.isOwnRow ? true : loggedIn;
                                listTable.add(row).center().size(row.getWidth(), row.getHeight()).row();

                            }
                            // The own entry is appended only when the user is not among the listed
                            // rows and the response carries an own object with a name.
                            if (!loggedIn && root.has("own")) {
                                listTable.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(listTable.getHeight() * 0.01f).row();
                                JsonValue entry = root.get("own");
                                if (entry.has("name")) {
                                    String name, guild;
                                    int userID, guildID, avatar, atkScore, arenaPoints, position, userLevel;
                                    name = entry.getString("name");
                                    // Guild name, guild ID and language for the own row come from
                                    // GuildManager's local state, not from the response.
                                    guild = GuildManager.getGuildName();
                                    userID = entry.getInt("user_ID");
                                    guildID = GuildManager.getGuildId();
                                    avatar = clampAvatarIndex(entry.getInt("avatar"));
                                    atkScore = entry.getInt("atk_score");
                                    arenaPoints = entry.getInt("arenaPoints");
                                    // posi is shifted by one like the loop index, so a posi of 41
                                    // shows as rank 42.
                                    position = entry.getInt("posi");
                                    String language = GuildManager.getLanguage().languageCode;
                                    userLevel = entry.getInt("userLevel");
                                    ArenaRankRow row = new ArenaRankRow(position + 1, userID, avatar, "", atkScore, KeySet.ARENARANKING_ARENAPOINTS.translate(), arenaPoints, name, guild, guildID, language, userLevel);
                                    row.setSize(listTable.getWidth(), listTable.getHeight() * 0.21f);
                                    rankLabels.add(row.rankLabel);
                                    allRowActors.addAll(row.rowActors);
                                    listTable.add(row).center().size(row.getWidth(), row.getHeight()).row();
                                }
                            }
                            // Both groups reach LabelScaler only after every row exists, so all
                            // rows' labels are handled in one call per group.
                            LabelScaler.scaleAllToFit(rankLabels);
                            LabelScaler.scaleAllToFit(allRowActors);


                            // The scroll pane wraps the full list and matches the viewport size.
                            // Horizontal scrolling is disabled and vertical scrolling is left on.
                            progressBar = new ScrollPane(listTable, new ScrollPane.ScrollPaneStyle());
                            progressBar.setSize(listTable.getWidth(), listTable.getHeight());
                            progressBar.setScrollingDisabled(true, false);
                            viewport.addActor(progressBar);

                            // The buttons are enabled only now, after progressBar has been
                            // assigned.
                            if (top5Button != null) top5Button.enable();
                            if (ownButton != null) ownButton.enable();
                        }
                    });
                }
            }
        });
    }

    /**
     * Maps any avatar index at or above the number of Avatar values to 0, while smaller values,
     * negatives included, pass through. For example, with 10 avatars 12 becomes 0 and 9 stays 9.
     */
    private static int clampAvatarIndex(int avatar) {
        return avatar >= AvatarData.Avatar.values().length ? 0 : avatar;
    }


    /// <summary>
    ///     The row of the ranking.
    /// </summary>
    final class ArenaRankRow extends Table {
        private String tag;
        /**
         * Set in setSize when the row's user ID equals the stored user ID, and read by the dialog
         * after setSize.
         */
        boolean isOwnRow;
        int userId;
        private int avatarId;
        private ConstantHolder.Languages language;
        int guildId;
        private String playerName;
        private String guildName;
        private int rank;
        /**
         * Holds this row's name and level labels, which are handed to the dialog for shared
         * scaling. The guild and points actors are not included.
         */
        private com.badlogic.gdx.utils.Array<Label> rowActors = new com.badlogic.gdx.utils.Array<Label>();
        /**
         * Created in setSize and null before then.
         */
        Label rankLabel;
        private int attackScore;
        private int userLevel;
        private int arenaPoints;
        private String arenaPointsLabel;


        /// <summary>
        ///     Initializes a new instance of the <see cref="ArenaRankRow" /> class.
        /// </summary>
        /// <param name="rank">The rank .</param>
        /// <param name="ID">The ID of the person .</param>
        /// <param name="avatar">The number of the person's avatar.</param>
        /// <param name="tag">The tag of the rank.</param>
        /// <param name="atkScore">The attack score of the rank.</param>
        /// <param name="arenaPointsTag">The label of the arena points.</param>
        /// <param name="arenaPoints">The arena points of the person.</param>
        /// <param name="playerName">The name of the person.</param>
        /// <param name="guildName">The name of the person's guild.</param>
        /// <param name="guildId">The ID of the person's guild.</param>
        /// <param name="language">The language code of the guild.</param>
        /// <param name="userLevel">The level of the person.</param>
        private ArenaRankRow(int rank,
                            int ID,
                            int avatar,
                            String tag,
                            int atkScore,
                            String arenaPointsTag,
                            int arenaPoints,
                            String playerName,
                            String guildName,
                            int guildId,
                            String language,
                            int userLevel) {
            this.rank = rank;
            this.userId = ID;
            this.avatarId = avatar;
            this.tag = tag;
            this.attackScore = atkScore;
            this.arenaPointsLabel = arenaPointsTag;
            this.arenaPoints = arenaPoints;
            this.playerName = playerName;
            this.guildName = guildName;
            this.guildId = guildId;
            // The language tag from the server or GuildManager becomes a Languages value that the
            // guild InfoLabel uses.
            this.language = ConstantHolder.Languages.fromLanguageTag(language);
            this.userLevel = userLevel;
        }

        /** {@inheritDoc} */
        @Override
        public void setSize(float width, float height) {
            // Every call creates and adds a new set of child actors without removing earlier ones;
            // the dialog calls it once per row.
            super.setSize(width, height);
            com.badlogic.gdx.scenes.scene2d.ui.Image bg, medalBg;
            // Ranks 1 to 3 get the top-row background and the gold medal. Every other rank,
            // appended own rows included, gets the plain row and the silver medal.
            switch (rank) {
                case 1:
                case 2:
                case 3:
                    bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW_RANKING_TOP.getRegion());
                    medalBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.GOLD.getRegion());
                    break;
                default:
                    bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW_RANKING.getRegion());
                    medalBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.SILVER.getRegion());
                    break;

            }
            // The medal fits within the row width and 102.5% of its height. It sits at the left
            // edge, centered slightly below the middle at 48%.
            ActorScaling.fitToBounds(medalBg, getWidth(), getHeight() * 1.025f);
            medalBg.setPosition(0, getHeight() * 0.48f - medalBg.getHeight() / 2);

            // The background is right-aligned and narrower than the row by 35% of the medal width,
            // so the medal overlaps its left end. The medal is added after it and draws on top.
            bg.setSize(getWidth() - medalBg.getWidth() * 0.35f, getHeight() * 0.95f);
            bg.setPosition(getWidth() - bg.getWidth(), getHeight() / 2 - bg.getHeight() / 2);

            // Matching the stored user ID marks this row as the user's own and publishes its rank
            // to the dialog for the own-rank button.
            if (userId == Storage.IntegerValue.USERID.getValue()) {
                isOwnRow = true;
                userRank = rank;
            }
            addActor(bg);

            Table rankInfoTable = new Table();
            // Clipping keeps the avatar, fitted to 150% of the table height, from drawing outside
            // the table's bounds.
            rankInfoTable.clip();
            rankInfoTable.setSize(bg.getWidth() * 0.99f, bg.getHeight() * 0.93f);
            rankInfoTable.setPosition(bg.getX() + bg.getWidth() / 2 - rankInfoTable.getWidth() / 2, bg.getY() + bg.getHeight() / 2 - rankInfoTable.getHeight() / 2);
            addActor(rankInfoTable);

            com.badlogic.gdx.scenes.scene2d.ui.Image avatar = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(avatarId));
            ActorScaling.fitToBounds(avatar, rankInfoTable.getWidth(), rankInfoTable.getHeight() * 1.5f);
            // The avatar is inset by a quarter of its own width and centered at 45% of the table
            // height.
            avatar.setPosition((avatar.getWidth() * 0.25f), rankInfoTable.getHeight() * 0.45f - avatar.getHeight() / 2);
            avatar.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                    super.clicked(actor, x, y);
                    // Clicking the avatar opens a loading dialog for this row's user ID.
                    DialogManager.show(new TabLoadingDialog(userId));
                }
            });
            rankInfoTable.addActor(avatar);
            // Added after rankInfoTable, so the medal and then the rank label draw above the row
            // content.
            addActor(medalBg);

            // The rank number is lime on the user's own row and white otherwise, which is why
            // own-row detection must run before this line.
            rankLabel = new ShadowLabel(String.valueOf(rank), FontAsset.ROUNDS.createStyle(isOwnRow ? com.badlogic.gdx.graphics.Color.LIME : com.badlogic.gdx.graphics.Color.WHITE));
            rankLabel.setSize(medalBg.getWidth() * 0.6f, medalBg.getHeight() * 0.725f);
            rankLabel.setPosition(medalBg.getX() + medalBg.getWidth() * 0.25f, medalBg.getY() + medalBg.getHeight() / 2 - rankLabel.getHeight() / 2);
            rankLabel.setAlignment(1);
            addActor(rankLabel);

            // Width of the table to the right of the avatar's 90% mark, where the text starts.
            // Name and level take the left half of this width and the points take the right half.
            float scaleSpace = rankInfoTable.getWidth() - avatar.getWidth() * 0.9f - avatar.getX();

            ShadowLabel name = new ShadowLabel(playerName, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
            name.setSize(scaleSpace * 0.5f, rankInfoTable.getHeight() * 0.33f);
            // Text is stacked in three bands each a third of the table height, centered at 5/6,
            // 1/2 and 1/6 of it for name, level and guild. With a height of 60 the centers fall at
            // 50, 30 and 10.
            name.setPosition(avatar.getX() + avatar.getWidth() * 0.9f, rankInfoTable.getHeight() - rankInfoTable.getHeight() / 6 - name.getHeight() / 2);
            rankInfoTable.addActor(name);
            rowActors.add(name);

            ShadowLabel level = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + userLevel, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
            level.setSize(scaleSpace * 0.5f, rankInfoTable.getHeight() * 0.33f);
            level.setPosition(name.getX(), name.getY() - rankInfoTable.getHeight() / 6 - level.getHeight() / 2);
            rankInfoTable.addActor(level);
            rowActors.add(level);

            // A null or empty guild name shows the translated no-guild text in place of an
            // InfoLabel.
            if (guildName == null || guildName.equals("")) {
                ShadowLabel guild = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
                guild.setSize(level.getWidth(), rankInfoTable.getHeight() * 0.33f);
                guild.setPosition(level.getX(), rankInfoTable.getHeight() / 6 - guild.getHeight() / 2);
                guild.fitTextWrapped(1.25f, true);
                guild.addListener(new SoundClickListener() {
                    @Override
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                        super.clicked(actor, x, y);
                        // A click opens the guild loading dialog only when guildId is not -1.
                        // Listed rows take the ID from guild_ID, and the own row takes it from
                        // GuildManager.
                        if (guildId != -1) {
                            DialogManager.show(new LoadingDialog(guildId));
                        }
                    }
                });
                rankInfoTable.addActor(guild);
            }
            else {
                // With a guild name present, an InfoLabel shows it together with the row's
                // language.
                InfoLabel guild = new InfoLabel(guildName, language, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
                guild.fontScale = 1.25f;
                guild.setSize(level.getWidth(), rankInfoTable.getHeight() * 0.33f);
                guild.setPosition(level.getX(), rankInfoTable.getHeight() / 6 - guild.getHeight() / 2);
                guild.addListener(new SoundClickListener() {
                    @Override
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                        super.clicked(actor, x, y);
                        if (guildId != -1) {
                            DialogManager.show(new LoadingDialog(guildId));
                        }
                    }
                });
                rankInfoTable.addActor(guild);
            }

            // The arena points sit right of the name column, centered vertically, at 75% of the
            // table height, with the crown image next to the formatted number.
            LabeledTextRow points = new LabeledTextRow("-i- " + NumberFormatter.formatFloat(arenaPoints), new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_CROWN.getRegion()));
            points.setSize(scaleSpace * 0.5f, rankInfoTable.getHeight() * 0.75f);
            points.setPosition(name.getX() + name.getWidth(), rankInfoTable.getHeight() / 2 - points.getHeight() / 2);
            rankInfoTable.addActor(points);
        }
    }
}
