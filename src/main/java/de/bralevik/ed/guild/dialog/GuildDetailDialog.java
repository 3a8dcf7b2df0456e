package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.ServerInfo;
import de.bralevik.ed.guild.data.GuildService;
import de.bralevik.ed.guildbuff2.GuildBuffStatsList;
import de.bralevik.ed.guildbuff2.GuildEmblemPlaceholder;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.InfoLabel;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;

/**
 * Shows one guild's details with a join button. Every position is derived from contentTable's k_3
 * and l_2, so those must be set before buildContent runs.
 */
public final class GuildDetailDialog extends BaseDialog {

    private final ServerInfo guild;

    public GuildDetailDialog(ServerInfo guild) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * .8f);
        this.guild = guild;
    }

    @Override
    protected void buildContent() {

        /*
         * Title
         */
        f titleTable = new f();
        // The title strip takes 22.5% of contentTable.l_2. For example, 100 gives 22.5.
        titleTable.c(contentTable.k_3, contentTable.l_2 * 0.225f);
        titleTable.d(contentTable.l_2 - titleTable.l_2);
        contentTable.b(titleTable);

        ShadowLabel title = new ShadowLabel(KeySet.GUILD_FAKE_INVITATION_HEADLINE.translate(),
                FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4D4432FF)),
                false
        );
        title.c(titleTable.k_3, titleTable.l_2 * 0.8f);
        title.c(1);
        title.d((titleTable.l_2 / 2f) - (title.l_2 / 2f));
        title.a(3f, true, true);

        titleTable.b(title);

        /*
         * Header
         */
        f headerTable = new f();
        // Both measures come from contentTable.l_2, so 100 gives 60 by 37.5. The gap below the
        // title is l_2 * 0.02 / 3, which is 0.25 for 37.5.
        headerTable.c(contentTable.l_2 * 0.6f, contentTable.l_2 * 0.375f);
        headerTable.d(titleTable.j_3 - headerTable.l_2 - (headerTable.l_2 * 0.02f / 3f));

        b_2 circle = new b_2(AtlasRegionAsset.CIRCLE.getRegion());
        ActorScaling.fitToParent(circle, headerTable);
        headerTable.b(circle);

        GuildEmblemPlaceholder placeHolder = new GuildEmblemPlaceholder();
        placeHolder.c(circle.k_3 * 0.9f, circle.l_2 * 0.9f);
        // Centres the placeholder in the circle: the circle's origin plus half the circle minus
        // half the placeholder. At 90% size this leaves 5% on each side.
        placeHolder.a(circle.i_3 + circle.k_3 / 2f - placeHolder.k_3 / 2f, circle.j_3 + circle.l_2 / 2f - placeHolder.l_2 / 2f);
        headerTable.b(placeHolder);

        f infoTable = new f();
        // infoTable starts at half of headerTable.k_3, overlapping the header's right half.
        // headerTable is passed to contentTable.b after infoTable.
        infoTable.c(contentTable.k_3 - headerTable.k_3 * 0.5f, headerTable.l_2);
        infoTable.a(headerTable.k_3 * 0.5f, headerTable.j_3);

        contentTable.b(infoTable);
        contentTable.b(headerTable);

        // Four rows share infoTable.l_2, with three gaps between them. For example, l_2 = 120
        // gives rows of 29.7 and gaps of 0.8.
        float infoPadding = infoTable.l_2 * 0.99f / 4f;
        float infoPaddingBottom = infoTable.l_2 * 0.02f / 3f;

        f languageTable = new f();
        languageTable.c(infoTable.k_3, infoPadding);
        // Rows stack from the previous row's j_3, minus their own l_2 and one gap, so reordering
        // rows means rewiring these references.
        languageTable.d(infoTable.l_2 - languageTable.l_2);
        languageTable.a(new l(AtlasRegionAsset.ROW.getRegion()));
        infoTable.b(languageTable);

        InfoLabel languageLabel = new InfoLabel(guild.code, guild.language);
        languageLabel.fontScale = 1f;
        languageLabel.alignment = 8;
        languageLabel.c(languageTable.k_3 / 1.33f, languageTable.l_2);
        // Labels share languageLabel.k_3, which is the row's k_3 / 1.33. For example, a row of 200
        // gives 150.4 with an offset of 200 - 1.05 * 150.4 = 42.1.
        languageLabel.b(languageTable.k_3 - languageLabel.k_3 * 1.05f);
        languageTable.b(languageLabel);

        f levelTable = new f();
        levelTable.c(infoTable.k_3, infoPadding);
        levelTable.d(languageTable.j_3 - levelTable.l_2 - infoPaddingBottom);
        levelTable.a(new l(AtlasRegionAsset.ROW.getRegion()));
        infoTable.b(levelTable);

        ShadowLabel levelLabel = new ShadowLabel(KeySet.GUILDDATATAB_LEVEL.translate() + ": " + guild.height, FontAsset.ROUNDS.createDefaultStyle());
        levelLabel.c(languageLabel.k_3, levelTable.l_2);
        levelLabel.c(8);
        levelLabel.a(1.25f, true);
        levelLabel.b(levelTable.k_3 - levelLabel.k_3 * 1.05f);
        levelTable.b(levelLabel);

        f memberTable = new f();
        memberTable.c(infoTable.k_3, infoPadding);
        memberTable.d(levelTable.j_3 - memberTable.l_2 - infoPaddingBottom);
        memberTable.a(new l(AtlasRegionAsset.ROW.getRegion()));
        infoTable.b(memberTable);

        ShadowLabel memberLabel = new ShadowLabel(KeySet.GUILDDATATAB_MEMBER.translate() + ": " + guild.maxLevel + "/" + guild.minLevel, FontAsset.ROUNDS.createDefaultStyle());
        memberLabel.c(levelLabel.k_3, memberTable.l_2);
        memberLabel.c(8);
        memberLabel.a(1.25f, true);
        memberLabel.b(memberTable.k_3 - memberLabel.k_3 * 1.05f);
        memberTable.b(memberLabel);

        f foundedTable = new f();
        foundedTable.c(infoTable.k_3, infoPadding);
        foundedTable.d(memberTable.j_3 - foundedTable.l_2 - infoPaddingBottom);
        foundedTable.a(new l(AtlasRegionAsset.ROW.getRegion()));
        infoTable.b(foundedTable);

        // guild.timeout is taken as seconds and scaled to milliseconds. The long literal keeps the
        // product from overflowing int.
        ShadowLabel foundedLabel = new ShadowLabel(KeySet.GUILDDATATAB_FOUNDED.translate() + ": " + TimeUtil.formatWithUnit(guild.timeout * 1000L, "dd.MM.yyyy"), FontAsset.ROUNDS.createDefaultStyle());
        foundedLabel.c(memberLabel.k_3, foundedTable.l_2);
        foundedLabel.c(8);
        foundedLabel.a(1.25f, true);
        foundedLabel.b(foundedTable.k_3 - foundedLabel.k_3 * 1.05f);
        foundedTable.b(foundedLabel);

        f guildBuffTitleTable = new f();
        guildBuffTitleTable.c(contentTable.k_3, contentTable.l_2 * 0.1f);
        guildBuffTitleTable.d(headerTable.j_3 - guildBuffTitleTable.l_2 - (2f * infoPaddingBottom));
        contentTable.b(guildBuffTitleTable);

        b_2 bannerBackground = new b_2(AtlasRegionAsset.ROW.getRegion());
        // The banner is 2.1 strips plus a gap tall and starts 1.1 strips plus a gap lower, so it
        // spans both the title strip and the buff list row.
        bannerBackground.c(guildBuffTitleTable.k_3, guildBuffTitleTable.l_2 * 2.1f + infoPaddingBottom);
        bannerBackground.d(-guildBuffTitleTable.l_2 * 1.1f - infoPaddingBottom);
        guildBuffTitleTable.b(bannerBackground);

        ShadowLabel title3 = new ShadowLabel(KeySet.GUILDDATATAB_BUFF.translate(), FontAsset.ROUNDS.createDefaultStyle());
        title3.c(guildBuffTitleTable.k_3, guildBuffTitleTable.l_2);
        title3.c(1);
        title3.a(1.25f, true);
        guildBuffTitleTable.b(title3);

        // Built from guild.height, the same value shown as the level.
        final GuildBuffStatsList buffList = new GuildBuffStatsList(guild.height);
        buffList.c(contentTable.k_3, contentTable.l_2 * 0.1f);
        buffList.d(guildBuffTitleTable.j_3 - buffList.l_2 - infoPaddingBottom);
        contentTable.b(buffList);

        EDButton button = new EDButton(KeySet.GUILDLISTDIALOG_BUTTON_JOIN.translate(),
                EDButton.ButtonShape.LONG);
        // The button's l_2 scales with buffList.j_3, so moving the list changes the button's size.
        button.c(contentTable.k_3 * 0.5f, buffList.j_3 * 0.8f);
        button.a((contentTable.k_3 / 2f) - (button.k_3 / 2f), 0);
        contentTable.b(button);


        button.a(new SoundClickListener() {

            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);

                // w() is called right after the join request, without waiting for any reply.
                GuildService.directJoinGuild(guild.id, guild.code);
                GuildDetailDialog.this.w();
            }
        });

    }
}
