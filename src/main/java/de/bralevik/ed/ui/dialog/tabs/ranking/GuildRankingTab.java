package de.bralevik.ed.ui.dialog.tabs.ranking;

import com.badlogic.gdx.f.a.b.c_2;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.o;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildJoiner;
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

public final class GuildRankingTab extends f {

    /**
     * Static, so the chosen sort outlives this tab, and the next GuildRankingTab marks the same
     * icon.
     */
    public static RankingDialog.SortType sortType = RankingDialog.SortType.GUILD_LEVEL;
    private f contentGroup;
    d rankingScroll;
    float ownRank;
    float guildCount;
    private EDButton ownGuildButton;
    private EDButton top5Button;
    private boolean hasOwnGuild = false;
    o guildData;

    public GuildRankingTab(f parent, o data) {
        guildData = data;
        // guildData must be assigned before this call, because the overridden c(width, height)
        // runs rebuild, which reads it.
        c(parent.k_3, parent.l_2);
    }

    @Override
    public final void c(float width, float height) {
        super.c(width, height);
        // Every call of c(width, height) rebuilds the whole tab, including the call made by the
        // constructor.
        rebuild();
    }

    final void rebuild() {
        d();
        contentGroup = new f();
        contentGroup.c(k_3 * 0.98f, l_2 * 0.95f);
        contentGroup.a(k_3 / 2 - contentGroup.k_3 / 2, l_2 / 2 - contentGroup.l_2 / 2);
        b(contentGroup);
        // hasOwnGuild is never reset to false. ownRank keeps its previous value (0 at first) when
        // "own" or "posi" is missing.
        if (guildData.b("own")) {
            hasOwnGuild = true;
            o own = guildData.a("own");
            if (own.b("posi")) ownRank = own.h("posi");
        }
        f tabRow = new f();
        tabRow.c(contentGroup.k_3, contentGroup.l_2 * 0.15f);
        tabRow.a(0, contentGroup.l_2 - tabRow.l_2);
        contentGroup.b(tabRow);

        top5Button = new EDButton("Top 5", EDButton.ButtonShape.SMALL);
        // With an own guild, both buttons are 0.49 of the row wide. Top 5 ends 0.1 button widths
        // left of the centre and the own-guild button starts 0.1 right of it. Without an own
        // guild, Top 5 is centred alone.
        if (hasOwnGuild) {
            ownGuildButton = new EDButton(KeySet.GUILD_RANKING_OWNGUILD.getText(), EDButton.ButtonShape.SMALL);
            ownGuildButton.c(tabRow.k_3 * 0.49f, tabRow.l_2 * 0.9f);
            ownGuildButton.a(tabRow.k_3 / 2 + ownGuildButton.k_3 * 0.1f, tabRow.l_2 / 2 - ownGuildButton.l_2 / 2);
            tabRow.b(ownGuildButton);
            ownGuildButton.a(new SoundClickListener() {
                @Override
                public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                    super.a(actor, x, y);
                    // scroll so that the own guild's row comes into view
                    if (ownRank == 0) {
                        // ownRank stays 0 when no "posi" was received, so a fixed 1f is passed
                        // instead of the rank-based fraction.
                        rankingScroll.n(1f);
                    } else {
                        // Example: ownRank 12 and guildCount 20 give (12 + 1 - 5) / (20 - 5) = 8 /
                        // 15, about 0.53.
                        rankingScroll.n((ownRank + 1f - 5) / (guildCount - 5));
                    }
                }
            });

            top5Button.c(tabRow.k_3 * 0.49f, tabRow.l_2 * 0.9f);
            top5Button.a(tabRow.k_3 / 2 - top5Button.k_3 * 1.1f, tabRow.l_2 / 2 - top5Button.l_2 / 2);
        } else {
            top5Button.c(tabRow.k_3 * 0.49f, tabRow.l_2 * 0.9f);
            top5Button.a(tabRow.k_3 / 2 - top5Button.k_3 / 2, tabRow.l_2 / 2 - top5Button.l_2 / 2);
        }
        tabRow.b(top5Button);
        top5Button.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                rankingScroll.n(0f);
            }
        });
        // These calls pair with the q() calls at the end of rebuild, which run only when guildData
        // has "score".
        if (top5Button != null) top5Button.r();
        if (ownGuildButton != null) ownGuildButton.r();

        // Example: a 1000 x 60 row gives totalWidth 250, seperationWidth about 8.3 and iconWidth
        // min(54, 75 - 8.3) = 54.
        float totalWidth = tabRow.k_3 * 0.25f;
        float seperationWidth = totalWidth * 0.1f / 3;
        float iconWidth = Math.min(tabRow.l_2 * 0.9f, (totalWidth * 0.9f / 3) - seperationWidth);

        // Icons are laid out right to left: crown at the right edge, then member, then tent, each
        // seperationWidth apart.
        com.badlogic.gdx.f.a.b.b_2 crownIconImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SORT_CROWN.getRegion());
        ActorScaling.scaleToSize(crownIconImage, iconWidth);
        crownIconImage.a(tabRow.k_3 - crownIconImage.k_3, tabRow.l_2 / 2 - crownIconImage.l_2 / 2);
        tabRow.b(crownIconImage);

        com.badlogic.gdx.f.a.b.b_2 personIconImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SORT_MEMBER.getRegion());
        ActorScaling.scaleToSize(personIconImage, iconWidth);
        personIconImage.a(crownIconImage.i_3 - personIconImage.k_3 - seperationWidth, tabRow.l_2 / 2 - personIconImage.l_2 / 2);
        tabRow.b(personIconImage);

        com.badlogic.gdx.f.a.b.b_2 tentIconImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SORT_TENT.getRegion());
        ActorScaling.scaleToSize(tentIconImage, iconWidth);
        tentIconImage.a(personIconImage.i_3 - tentIconImage.k_3 - seperationWidth, tabRow.l_2 / 2 - tentIconImage.l_2 / 2);
        tabRow.b(tentIconImage);

        // Tent stands for GUILD_LEVEL, member for GUILD_PLAYER and crown for GUILD_HONOR. Any
        // other sortType marks no icon.
        switch(sortType) {
            case GUILD_LEVEL:
                tentIconImage.a(b_2.f);
                tentIconImage.f_3 = i.disabled;
                break;
            case GUILD_PLAYER:
                personIconImage.a(b_2.f);
                personIconImage.f_3 = i.disabled;
                break;
            case GUILD_HONOR:
                crownIconImage.a(b_2.f);
                crownIconImage.f_3 = i.disabled;
                break;
        }
        crownIconImage.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                sortType = RankingDialog.SortType.GUILD_HONOR;
                // sortType changes before the request. guildData is replaced and rebuilt only if
                // the reply has "guilds"; otherwise the list stays as it was while sortType
                // already holds the new value.
                ServerApi.requestGuildRanking(new MessageListener() {
                    @Override
                    public final void onMessage(String message) {
                        o responseJson = JsonExporter.parse(message);
                        if (responseJson.b("guilds")) {
                            guildData = responseJson.a("guilds");
                            rebuild();
                        }
                    }
                }, sortType);
            }
        });
        personIconImage.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                sortType = RankingDialog.SortType.GUILD_PLAYER;
                ServerApi.requestGuildRanking(new MessageListener() {
                    @Override
                    public final void onMessage(String message) {
                        o responseJson = JsonExporter.parse(message);
                        if (responseJson.b("guilds")) {
                            guildData = responseJson.a("guilds");
                            rebuild();
                        }
                    }
                }, sortType);
            }
        });
        tentIconImage.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                sortType = RankingDialog.SortType.GUILD_LEVEL;
                ServerApi.requestGuildRanking(new MessageListener() {
                    @Override
                    public final void onMessage(String message) {
                        o responseJson = JsonExporter.parse(message);
                        if (responseJson.b("guilds")) {
                            guildData = responseJson.a("guilds");
                            rebuild();
                        }
                    }
                }, sortType);
            }
        });


        // Without "score", no rows and no rankingScroll are built in this pass.
        if (guildData.b("score")) {
            o data = guildData;
            f scrollGroup = new f();
            scrollGroup.c(contentGroup.k_3, contentGroup.l_2 * 0.85f);
            scrollGroup.a(0, 0);
            contentGroup.b(scrollGroup);

            f container = new f();
            container.c(scrollGroup.k_3, scrollGroup.l_2);
            o score = data.a("score");
            a_2<ShadowLabel> labels = new a_2<ShadowLabel>();
            a_2<c_2> labels2 = new a_2<c_2>();
            // guildCount uses the same bound as the row loop, so it counts only the listed guilds,
            // not an appended own guild.
            guildCount = score.j;
            int ownPositionInList = 0;
            for (int i = 0, n = score.j; i < n; i++) {
                // Each row is preceded by a spacer 1% of the container's height. With rows at 21%,
                // one row plus spacer takes 22%, so about four and a half rows fit in one
                // container height.
                container.d((com.badlogic.gdx.f.a.b_2) null).b().b(container.l_2 * 0.01f).c();
                o valueMap = score.a(i);
                String guildName = valueMap.e("name");
                int guildId = valueMap.h("guild_id");
                int guildLevel = valueMap.h("level");
                int members = valueMap.h("member");
                int memberLimit = valueMap.h("memberLimit");
                int teamHonor = valueMap.h("teamHonor");
                int joinState = valueMap.h("enter");
                ConstantHolder.Languages language = ConstantHolder.Languages.fromLanguageTag(valueMap.e("language"));

                GuildRow row = new GuildRow(i + 1, guildId, guildLevel, members, memberLimit, teamHonor, guildName, language, joinState);
                row.c(container.k_3, container.l_2 * 0.21f);
                labels2.a(row.detailLabels);
                // row.ownGuild is set only inside GuildRow.c, so this check works only because
                // row.c(...) runs on the line above.
                if (row.ownGuild) ownPositionInList = 1;
                container.d(row).b().a(row.k_3, row.l_2).c();
            }
            // The own guild is appended below the list only when no listed row was the own guild
            // and the data has "own". It is ranked by its "posi" value, and joinState 0 gives it
            // no enter button.
            if (ownPositionInList != 1 && data.b("own")) {
                container.d((com.badlogic.gdx.f.a.b_2) null).b().b(container.l_2 * 0.01f).c();
                o ownData = data.a("own");
                if (ownData.b("name")) {
                    String ownGuildName = ownData.e("name");
                    int ownGuildId = ownData.h("guild_ID");
                    int ownGuildLevel = ownData.h("level");
                    int ownMembers = ownData.h("member");
                    int ownMemberLimit = ownData.h("memberLimit");
                    int ownTeamHonor = ownData.h("teamHonor");
                    int ownPosition = ownData.h("posi");
                    ConstantHolder.Languages language = ConstantHolder.Languages.fromLanguageTag(ownData.e("language"));

                    GuildRow row = new GuildRow(ownPosition, ownGuildId, ownGuildLevel, ownMembers, ownMemberLimit, ownTeamHonor, ownGuildName, language, 0);
                    row.c(container.k_3, container.l_2 * 0.21f);
                    labels2.a(row.detailLabels);
                    container.d(row).b().a(row.k_3, row.l_2).c();
                }
            }
            // The member and honor labels of all rows are collected here so they end up with one
            // shared font scale.
            LabelScaler.equalizeFontScale(labels2);

            rankingScroll = new d(container, new d.a_2());
            rankingScroll.c(container.k_3, container.l_2);
            rankingScroll.a(true, false);
            scrollGroup.b(rankingScroll);
            if (top5Button != null) top5Button.q();
            if (ownGuildButton != null) ownGuildButton.q();
        }
    }

    final class GuildRow extends f {

        a_2<c_2> detailLabels = new a_2<c_2>();
        private ShadowLabel rankLabel;
        private int rank;
        int guildId;
        private int level;
        private int memberCount, memberLimit, joinState, teamHonor;
        String guildName;
        boolean ownGuild;

        private final ConstantHolder.Languages language;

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
        public final void c(float width, float height) {
            super.c(width, height);
            com.badlogic.gdx.f.a.b.b_2 background, rankBackground;
            // Ranks 1 to 3 get the top row and gold badge. Every other rank, including an appended
            // own guild's "posi", gets silver.
            switch(rank) {
                case 1:
                case 2:
                case 3:
                    background = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW_RANKING_TOP.getRegion());
                    rankBackground = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.GOLD.getRegion());
                    break;
                default:
                    background = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW_RANKING.getRegion());
                    rankBackground = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.SILVER.getRegion());
            }
            ActorScaling.scaleToFit(rankBackground, k_3, l_2 * 1.025f);
            rankBackground.a(0, l_2 * 0.48f - rankBackground.l_2 / 2);
            // The background is narrower than the row by 35% of the badge width and is aligned
            // right, leaving that space on the left for the rank badge.
            background.c(k_3 - rankBackground.k_3 * 0.35f, l_2 * 0.95f);
            background.a(k_3 - background.k_3, l_2 / 2 - background.l_2 / 2);

            // ownGuild must be set before rankLabel is created, because it selects that label's
            // style.
            if (guildId == GuildManager.getOwnGuildId()) ownGuild = true;
            b(background);
            f bg = new f();
            bg.l();
            bg.c(background.k_3 * 0.99f, background.l_2 * 0.93f);
            bg.a(background.i_3 + background.k_3 / 2 - bg.k_3 / 2, background.j_3 + background.l_2 / 2 - bg.l_2 / 2);
            b(bg);

            com.badlogic.gdx.f.a.b.b_2 emblem = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.GUILD_EMBLEM_PLACEHOLDER.getRegion());
            ActorScaling.scaleToFit(emblem,bg.k_3 ,bg.l_2 * 2f);
            emblem.a(0, bg.l_2 * 0.45f - emblem.l_2 / 2);
            emblem.a(new SoundClickListener(){
                @Override
                public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                    super.a(actor, x, y);
                    DialogManager.show(new LoadingDialog(guildId));
                }
            });
            bg.b(emblem);

            b(rankBackground);
            rankLabel = new ShadowLabel(String.valueOf(rank), FontAsset.ROUNDS.getStyle(ownGuild? b_2.p:b_2.c));
            rankLabel.c(rankBackground.k_3 * 0.6f, rankBackground.l_2 * 0.725f);
            rankLabel.a(rankBackground.i_3 + rankBackground.k_3 * 0.25f, rankBackground.j_3 + rankBackground.l_2 / 2 - rankLabel.l_2 / 2);
            rankLabel.a(2.5f, true, true);
            rankLabel.c(1);
            b(rankLabel);

            // The info width is split into 40% for the name, 28% for the member and honor labels,
            // and 30% for the join button.
            float infoWidth = bg.k_3 - emblem.k_3;
            InfoLabel nameLabel = new InfoLabel(guildName, language);
            nameLabel.c(infoWidth * 0.4f, bg.l_2 * 0.6f);
            nameLabel.a(emblem.i_3 + emblem.k_3, bg.l_2 - nameLabel.l_2);
            bg.b(nameLabel);

            ShadowLabel levelLabel = new ShadowLabel(KeySet.GUILD_RANKING_LEVEL.getText() + level, FontAsset.ROUNDS.getStyle(b_2.s));
            levelLabel.c(infoWidth * 0.4f, bg.l_2 * 0.4f);
            levelLabel.a(nameLabel.i_3, 0);
            levelLabel.k(1.25f);
            bg.b(levelLabel);

            ShadowLabel personLabel = new ShadowLabel(KeySet.GUILD_RANKING_MEMBER.getText() + memberCount + "/" + memberLimit, FontAsset.ROUNDS.getStyle(b_2.c), false);
            personLabel.c(0.28f * infoWidth, bg.l_2 * 0.5f);
            personLabel.a(nameLabel.i_3 + nameLabel.k_3, bg.l_2 / 2);
            personLabel.c(8);
            bg.b(personLabel);
            detailLabels.a(personLabel);

            ShadowLabel teamHonorLabel = new ShadowLabel(KeySet.GUILD_RANKING_TEAM_HONOR.getText() + " " + NumberFormatter.format(teamHonor), FontAsset.ROUNDS.getStyle(b_2.c), false);
            teamHonorLabel.c(0.28f * infoWidth, bg.l_2 * 0.5f);
            teamHonorLabel.a(nameLabel.i_3 + nameLabel.k_3, 0);
            teamHonorLabel.c(8);
            bg.b(teamHonorLabel);
            detailLabels.a(teamHonorLabel);

            EDButton enterButton = null;
            // Join buttons appear only from player level 5. joinState 1 (full) and 2 (closed) give
            // a button with r() and no listener, 3 opens the apply dialog, and 4 joins directly.
            // Any other value, including 0, gives no button.
            if (Storage.IntegerValue.LEVEL.get() >= 5) {
                switch (joinState){
                    case 1:
                        enterButton = new EDButton(KeySet.GUILDLISTDIALOG_BUTTON_FULL.getText(), EDButton.ButtonShape.LONG);
                        break;
                    case  2:
                        enterButton = new EDButton(KeySet.GUILDLISTDIALOG_BUTTON_CLOSED.getText(), EDButton.ButtonShape.LONG);
                        break;
                    case 3:
                        enterButton = new EDButton(KeySet.GUILDLISTDIALOG_BUTTON_APPLY.getText(), EDButton.ButtonShape.LONG);
                        break;
                    case 4:
                        enterButton = new EDButton(KeySet.GUILDLISTDIALOG_BUTTON_JOIN.getText(), EDButton.ButtonShape.LONG);
                        break;
                }
            }
            if (enterButton != null) {
                enterButton.c(0.3f * infoWidth, bg.l_2 * 0.5f);
                enterButton.a(teamHonorLabel.i_3 + infoWidth * 0.45f - enterButton.k_3 / 2, bg.l_2 / 2 - enterButton.l_2 / 2);
                switch (joinState) {

                    case 1:
                    case 2:
                        enterButton.r();
                        break;
                    case 3:
                        enterButton.a(new SoundClickListener() {
                            @Override
                            public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                                super.a(actor, x, y);
                                DialogManager.show(new ApplyGuildDialog(guildId, guildName));
                            }
                        });
                        break;
                    case 4:
                        enterButton.a(new SoundClickListener() {
                            @Override
                            public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                                super.a(actor, x, y);
                                GuildJoiner.join(guildId, guildName);
                            }
                        });
                        break;
                }

                bg.b(enterButton);
            }
        }
    }
}
