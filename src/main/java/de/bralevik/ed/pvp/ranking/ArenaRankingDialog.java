package de.bralevik.ed.pvp.ranking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.c_2;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.utils.o;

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
     * This is read once when the dialog is created. A stored user ID of -1 means no user, and then
     * only the Top 5 button is added.
     */
    private final boolean loggedIn = Storage.IntegerValue.USERID.getValue() != -1;
    private EDButton top5Button, ownButton;
    private f contentTable2;

    d progressBar;
    float userRank;
    float entryCount;



    /** Instantiates a new arena ranking dialog. */
    public ArenaRankingDialog() {
        // The dialog takes 65% of the screen width and 90% of its height.
        super(ConstantHolder.Screen.screenWidth * 0.65f, ConstantHolder.Screen.screenHeight * 0.9f);
    }

    @Override
    protected void buildLayout() {
        contentTable2 = new f();
        // The inner table is 98% by 95% of the content table. The offsets below are half the size
        // difference; for example, 1000 by 600 gives 980 by 570 at 10, 15.
        contentTable2.c(contentTable.k_3 * 0.98f, contentTable.l_2 * 0.95f);
        contentTable2.a(contentTable.k_3 / 2 - contentTable2.k_3 / 2, contentTable.l_2 / 2 - contentTable2.l_2 / 2);
        contentTable.b(contentTable2);

        // Titlebar
        f header = new f();
        header.c(contentTable2.k_3, contentTable2.l_2 * 0.15f);
        header.a(0, contentTable2.l_2 - header.l_2);
        contentTable2.b(header);

        top5Button = new EDButton("Top 5", EDButton.ButtonShape.SMALL);
        if (loggedIn) {
            this.ownButton = new EDButton(KeySet.RANKING_OWNBUTTON.translate(), EDButton.ButtonShape.SMALL);
            ownButton.c(header.k_3 * 0.49f, header.l_2 * 0.9f);
            ownButton.a(header.k_3 / 2 + ownButton.k_3 * 0.1f, header.l_2 / 2 - ownButton.l_2 / 2);
            header.b(ownButton);
            ownButton.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                    super.a(actor, x, y);
                    // userRank stays 0 until a row matching the stored user ID has been sized, so
                    // in that case 1 is passed instead.
                    if (userRank == 0) {
                        progressBar.n(1);
                    }
                    else {
                        // The value passed is derived from the own rank. For example, rank 12 of
                        // 50 entries gives (12 + 1 - 5) / (50 - 5) = 8 / 45 ≈ 0.18.
                        progressBar.n((userRank + 1 - 5) / (entryCount - 5));
                    }
                }
            });

            top5Button.c(header.k_3 * 0.5f, header.l_2 * 0.9f);
            top5Button.a(header.k_3 / 2 - top5Button.k_3 * 1.1f, header.l_2 / 2 - top5Button.l_2 / 2);
        }
        else {
            top5Button.c(header.k_3 * 0.49f, header.l_2 * 0.9f);
            top5Button.a(header.k_3 / 2 - top5Button.k_3 / 2, header.l_2 / 2 - top5Button.l_2 / 2);
        }
        header.b(top5Button);
        top5Button.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                progressBar.n(0);
            }
        });
        // Both buttons stay disabled until the response has created progressBar, which their
        // listeners use. They are enabled again at the end of the posted runnable.
        if (top5Button != null) top5Button.disable();
        if (ownButton != null) ownButton.disable();

        // Loading label
        ShadowLabel loadingLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createDefaultStyle());
        loadingLabel.c(contentTable2.k_3, contentTable2.l_2 * 0.85f);
        loadingLabel.a(0, 0);
        loadingLabel.c(1);
        LabelScaler.fitWithinSize(loadingLabel, loadingLabel.k_3, loadingLabel.l_2 * 0.2f);
        contentTable2.b(loadingLabel);
        ServerApi.getPvpRankings(new MessageListener() {
            @Override
            public void onMessage(final String message) {
                final o root = JsonExporter.parseJson(message);
                // Without a "score" key nothing happens: the loading label remains and the buttons
                // stay disabled.
                if (root.b("score")) {
                    // All actor changes are posted to the rendering thread rather than made
                    // directly in the server callback.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Remove the loading label (last child)
                            contentTable2.t_3.b(contentTable2.t_3.b - 1);

                            f viewport = new f();
                            viewport.c(contentTable2.k_3, contentTable2.l_2 * 0.85f);
                            viewport.a(0, 0);
                            contentTable2.b(viewport);

                            f listTable = new f();
                            listTable.c(viewport.k_3, viewport.l_2);

                            o scores = root.a("score");
                            com.badlogic.gdx.utils.a_2<c_2> rankLabels = new com.badlogic.gdx.utils.a_2<c_2>();
                            com.badlogic.gdx.utils.a_2<c_2> allRowActors = new com.badlogic.gdx.utils.a_2<c_2>();
                            // The own-button listener uses this as the total number of listed
                            // entries.
                            entryCount = scores.j;
                            // This local shadows the field of the same name. It records whether
                            // the current user already appears among the listed scores, so the
                            // separate "own" entry is added only when they don't.
                            boolean loggedIn = false;
                            for (int i = 0; i < scores.j; i++) {
                                listTable.d((com.badlogic.gdx.f.a.b_2) null).b().b(listTable.l_2 * 0.01f).c();
                                o entry = scores.a(i);
                                String name, guild;
                                int userID, guildID, avatar, atkScore, arenaPoints, userLevel;
                                name = entry.e("name");
                                guild = entry.e("guildname");
                                userID = entry.h("user_ID");
                                guildID = entry.h("guild_ID");
                                avatar = clampAvatarIndex(entry.h("avatar"));
                                atkScore = entry.h("atk_score");
                                arenaPoints = entry.h("arenaPoints");
                                // Entries without a language field are treated as "en".
                                String language = entry.a("language", "en");
                                userLevel = entry.h("userLevel");
                                // List positions are 1-based, so the first entry gets rank 1.
                                ArenaRankRow row = new ArenaRankRow(i + 1, userID, avatar, "", atkScore, KeySet.ARENARANKING_ARENAPOINTS.translate(), arenaPoints, name, guild, guildID, language, userLevel);
                                row.c(listTable.k_3, listTable.l_2 * 0.21f);
                                rankLabels.a(row.rankLabel);
                                allRowActors.a(row.rowActors);
                                // isOwnRow is only set inside the row's overridden c, so this read
                                // must stay after the call above that sizes the row.
                                loggedIn = row.isOwnRow ? true : loggedIn;
                                listTable.d(row).b().a(row.k_3, row.l_2).c();

                            }
                            if (!loggedIn && root.b("own")) {
                                listTable.d((com.badlogic.gdx.f.a.b_2) null).b().b(listTable.l_2 * 0.01f).c();
                                o entry = root.a("own");
                                if (entry.b("name")) {
                                    String name, guild;
                                    int userID, guildID, avatar, atkScore, arenaPoints, position, userLevel;
                                    name = entry.e("name");
                                    // For the own entry, the guild name, guild ID and language
                                    // come from GuildManager rather than from the response.
                                    guild = GuildManager.getGuildName();
                                    userID = entry.h("user_ID");
                                    guildID = GuildManager.getGuildId();
                                    avatar = clampAvatarIndex(entry.h("avatar"));
                                    atkScore = entry.h("atk_score");
                                    arenaPoints = entry.h("arenaPoints");
                                    position = entry.h("posi");
                                    String language = GuildManager.getLanguage().languageCode;
                                    userLevel = entry.h("userLevel");
                                    // "posi" is treated as 0-based, so posi 41 is shown as rank
                                    // 42. A posi of 0 to 2 gets the top-three styling.
                                    ArenaRankRow row = new ArenaRankRow(position + 1, userID, avatar, "", atkScore, KeySet.ARENARANKING_ARENAPOINTS.translate(), arenaPoints, name, guild, guildID, language, userLevel);
                                    row.c(listTable.k_3, listTable.l_2 * 0.21f);
                                    rankLabels.a(row.rankLabel);
                                    allRowActors.a(row.rowActors);
                                    listTable.d(row).b().a(row.k_3, row.l_2).c();
                                }
                            }
                            // This runs once after all rows, including the own entry, are built,
                            // so each collected set is passed complete.
                            LabelScaler.scaleAllToFit(rankLabels);
                            LabelScaler.scaleAllToFit(allRowActors);


                            progressBar = new d(listTable, new d.a_2());
                            progressBar.c(listTable.k_3, listTable.l_2);
                            progressBar.a(true, false);
                            viewport.b(progressBar);

                            if (top5Button != null) top5Button.enable();
                            if (ownButton != null) ownButton.enable();
                        }
                    });
                }
            }
        });
    }

    /**
     * Indexes at or above the number of avatars fall back to 0. With 20 avatars, 25 becomes 0 and
     * 19 stays. Negative values are returned unchanged.
     */
    private static int clampAvatarIndex(int avatar) {
        return avatar >= AvatarData.Avatar.values().length ? 0 : avatar;
    }


    /// <summary>
    ///     The row of the ranking.
    /// </summary>
    final class ArenaRankRow extends f {
        private String tag;
        boolean isOwnRow;
        int userId;
        private int avatarId;
        private ConstantHolder.Languages language;
        int guildId;
        private String playerName;
        private String guildName;
        private int rank;
        private com.badlogic.gdx.utils.a_2<c_2> rowActors = new com.badlogic.gdx.utils.a_2<c_2>();
        c_2 rankLabel;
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
            // The language code string is converted once here, and the guild label below receives
            // the converted value.
            this.language = ConstantHolder.Languages.fromLanguageTag(language);
            this.userLevel = userLevel;
        }

        /** {@inheritDoc} */
        @Override
        public void c(float width, float height) {
            super.c(width, height);
            com.badlogic.gdx.f.a.b.b_2 bg, medalBg;
            // Ranks 1 to 3 get the top row and gold regions; every other rank, including an own
            // entry placed further down, gets the plain row and silver.
            switch (rank) {
                case 1:
                case 2:
                case 3:
                    bg = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW_RANKING_TOP.getRegion());
                    medalBg = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.GOLD.getRegion());
                    break;
                default:
                    bg = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW_RANKING.getRegion());
                    medalBg = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.SILVER.getRegion());
                    break;

            }
            ActorScaling.fitToBounds(medalBg, k_3, l_2 * 1.025f);
            medalBg.a(0, l_2 * 0.48f - medalBg.l_2 / 2);

            bg.c(k_3 - medalBg.k_3 * 0.35f, l_2 * 0.95f);
            bg.a(k_3 - bg.k_3, l_2 / 2 - bg.l_2 / 2);

            // This check runs every time the row is sized, and it also writes the dialog's
            // userRank. It must run before rankLabel is built below, because that label picks its
            // colour from isOwnRow.
            if (userId == Storage.IntegerValue.USERID.getValue()) {
                isOwnRow = true;
                // This is the 1-based rank shown in the row, which the own-button listener reads.
                userRank = rank;
            }
            b(bg);

            f rankInfoTable = new f();
            rankInfoTable.l();
            rankInfoTable.c(bg.k_3 * 0.99f, bg.l_2 * 0.93f);
            rankInfoTable.a(bg.i_3 + bg.k_3 / 2 - rankInfoTable.k_3 / 2, bg.j_3 + bg.l_2 / 2 - rankInfoTable.l_2 / 2);
            b(rankInfoTable);

            com.badlogic.gdx.f.a.b.b_2 avatar = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(avatarId));
            ActorScaling.fitToBounds(avatar, rankInfoTable.k_3, rankInfoTable.l_2 * 1.5f);
            avatar.a((avatar.k_3 * 0.25f), rankInfoTable.l_2 * 0.45f - avatar.l_2 / 2);
            avatar.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                    super.a(actor, x, y);
                    DialogManager.show(new TabLoadingDialog(userId));
                }
            });
            rankInfoTable.b(avatar);
            b(medalBg);

            // The own row's rank is drawn with a different colour constant from all other rows.
            rankLabel = new ShadowLabel(String.valueOf(rank), FontAsset.ROUNDS.createStyle(isOwnRow ? com.badlogic.gdx.graphics.b_2.p : com.badlogic.gdx.graphics.b_2.c));
            rankLabel.c(medalBg.k_3 * 0.6f, medalBg.l_2 * 0.725f);
            rankLabel.a(medalBg.i_3 + medalBg.k_3 * 0.25f, medalBg.j_3 + medalBg.l_2 / 2 - rankLabel.l_2 / 2);
            rankLabel.c(1);
            b(rankLabel);

            // Name, level and points are each given half of this value. For example, 500 - 0.9 ×
            // 100 - 25 = 385 leaves 192.5 for each.
            float scaleSpace = rankInfoTable.k_3 - avatar.k_3 * 0.9f - avatar.i_3;

            ShadowLabel name = new ShadowLabel(playerName, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
            name.c(scaleSpace * 0.5f, rankInfoTable.l_2 * 0.33f);
            name.a(avatar.i_3 + avatar.k_3 * 0.9f, rankInfoTable.l_2 - rankInfoTable.l_2 / 6 - name.l_2 / 2);
            rankInfoTable.b(name);
            rowActors.a(name);

            ShadowLabel level = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + userLevel, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
            level.c(scaleSpace * 0.5f, rankInfoTable.l_2 * 0.33f);
            level.a(name.i_3, name.j_3 - rankInfoTable.l_2 / 6 - level.l_2 / 2);
            rankInfoTable.b(level);
            rowActors.a(level);

            // A null or empty guild name shows the "no guild" text instead of an InfoLabel.
            if (guildName == null || guildName.equals("")) {
                ShadowLabel guild = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
                guild.c(level.k_3, rankInfoTable.l_2 * 0.33f);
                guild.a(level.i_3, rankInfoTable.l_2 / 6 - guild.l_2 / 2);
                guild.fitTextWrapped(1.25f, true);
                guild.a(new SoundClickListener() {
                    @Override
                    public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                        super.a(actor, x, y);
                        // A guild ID of -1 opens nothing.
                        if (guildId != -1) {
                            DialogManager.show(new LoadingDialog(guildId));
                        }
                    }
                });
                rankInfoTable.b(guild);
            }
            else {
                InfoLabel guild = new InfoLabel(guildName, language, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
                guild.textScale = 1.25f;
                guild.c(level.k_3, rankInfoTable.l_2 * 0.33f);
                guild.a(level.i_3, rankInfoTable.l_2 / 6 - guild.l_2 / 2);
                guild.a(new SoundClickListener() {
                    @Override
                    public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                        super.a(actor, x, y);
                        // A guild ID of -1 opens nothing, as in the no-guild branch.
                        if (guildId != -1) {
                            DialogManager.show(new LoadingDialog(guildId));
                        }
                    }
                });
                rankInfoTable.b(guild);
            }

            LabeledTextRow points = new LabeledTextRow("-i- " + NumberFormatter.formatFloat(arenaPoints), new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_CROWN.getRegion()));
            points.c(scaleSpace * 0.5f, rankInfoTable.l_2 * 0.75f);
            points.a(name.i_3 + name.k_3, rankInfoTable.l_2 / 2 - points.l_2 / 2);
            rankInfoTable.b(points);
        }
    }
}
