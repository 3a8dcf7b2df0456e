package de.bralevik.ed.guild;

import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.o;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guildbuff2.GuildBuffStatsList;
import de.bralevik.ed.guildbuff2.GuildEmblemPlaceholder;
import de.bralevik.ed.ui.InfoLabel;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.TimeUtil;

public final class GuildDataTab extends com.badlogic.gdx.f.a.b.f {
    private String guildName;
    private String leaderName;
    private int memberCount, memberLimit, level;
    int leaderId;
    private long established;
    private ConstantHolder.Languages language;

    public GuildDataTab(com.badlogic.gdx.f.a.b.f pContent) {
        level = GuildManager.getLevel();
        leaderId = GuildManager.getLeaderId();
        memberLimit = GuildManager.getMemberLimit();
        memberCount = GuildManager.getMemberCount();
        established = GuildManager.getEstablishedTime();
        guildName = GuildManager.getGuildName();
        language = GuildManager.getLanguage();
        leaderName = GuildManager.getLeaderMemberData().name;

        //Layout the tab
        c(pContent.k_3, pContent.l_2);
    }

    public GuildDataTab(com.badlogic.gdx.f.a.b.f pContent, o pData) {
        // Without "guilddata" every field keeps its Java default: null names and language, and
        // zero counts and time. The layout still runs with those values.
        if (pData.b("guilddata")) {
            //Get the guild data
            o guildData = pData.a("guilddata");
            guildName = guildData.e("name");
            leaderName = guildData.e("leadername");
            level = guildData.h("level");
            memberCount = guildData.h("member");
            memberLimit = guildData.h("memberlimit");
            leaderId = guildData.h("leader_id");
            established = guildData.g("established");
            language = ConstantHolder.Languages.fromLanguageTag(guildData.e("language"));
        }

        //Layout the tab
        c(pContent.k_3, pContent.l_2);
    }

    @Override
    public final void c(float pWidth, float pHeight) {
        super.c(pWidth, pHeight);

        //Main content panel
        com.badlogic.gdx.f.a.b.f content = new com.badlogic.gdx.f.a.b.f();
        content.c(k_3 * 0.95F, l_2 * 0.95F);
        content.a(k_3 / 2F - content.k_3 / 2F, l_2 / 2F - content.l_2 / 2F);
        b(content);

        //guild name row
        com.badlogic.gdx.f.a.b.f nameRow = new com.badlogic.gdx.f.a.b.f();
        nameRow.c(content.k_3, content.l_2 * 0.125F);
        nameRow.a(content.k_3 / 2F - nameRow.k_3 / 2F, content.l_2 - nameRow.l_2);
        nameRow.a(new l(AtlasRegionAsset.ROW.getRegion()));
        content.b(nameRow);

        //Guild name
        InfoLabel guildLabel = new InfoLabel(guildName, language);
        guildLabel.fontScale = 2F;
        guildLabel.alignment = 1;
        guildLabel.c(nameRow.k_3, nameRow.l_2);
        guildLabel.d(nameRow.l_2 * 0.01F);
        nameRow.b(guildLabel);

        //Guild emblem area
        com.badlogic.gdx.f.a.b.f emblemContainer = new com.badlogic.gdx.f.a.b.f();
        emblemContainer.c(content.k_3, content.l_2 * 0.4F);
        emblemContainer.d(content.l_2 * 0.475F);
        content.b(emblemContainer);

        //Emblem circle background
        com.badlogic.gdx.f.a.b.b_2 emblemImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CIRCLE.getRegion());
        // emblemImage is sized and placed here, but it is added only after both wings, which are
        // positioned from it.
        ActorScaling.fitToBounds(emblemImage, emblemContainer.k_3 * 0.35F, emblemContainer.l_2 * 0.9F);
        emblemImage.a(emblemContainer.k_3 / 2F - emblemImage.k_3 / 2F, emblemContainer.l_2 / 2F - emblemImage.l_2 / 2F);

        //Left emblem wing
        com.badlogic.gdx.f.a.b.b_2 emblemTribalLeft = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.TRIBAL_LEFT.getRegion());
        ActorScaling.fitToBounds(emblemTribalLeft, emblemImage.k_3 * 1.1F, emblemImage.l_2 * 0.9F);
        // The left wing starts 0.8 of its k_3 before the emblem's i_3, so it overlaps by 0.2. With
        // a k_3 of 100 it starts 80 before and overlaps 20.
        emblemTribalLeft.a(emblemImage.i_3 - emblemTribalLeft.k_3 * 0.8F, emblemImage.j_3 + emblemImage.l_2 / 2F - emblemTribalLeft.l_2 / 2F);
        emblemContainer.b(emblemTribalLeft);

        //Right emblem wing
        n reversedTribal = new n(AtlasRegionAsset.TRIBAL_LEFT.getRegion());
        reversedTribal.a(true, false);
        com.badlogic.gdx.f.a.b.b_2 tribalRight = new com.badlogic.gdx.f.a.b.b_2(reversedTribal);
        ActorScaling.fitToBounds(tribalRight, emblemImage.k_3 * 1.1F, emblemImage.l_2 * 0.9F);
        // Mirrors the left wing, starting 0.2 of its k_3 inside the emblem's right edge.
        tribalRight.a(emblemImage.i_3 + emblemImage.k_3 - tribalRight.k_3 * 0.2F, emblemImage.j_3 + emblemImage.l_2 / 2F - tribalRight.l_2 / 2F);
        emblemContainer.b(tribalRight);

        emblemContainer.b(emblemImage);

        //The emblem placeholder image
        GuildEmblemPlaceholder placeholderLogo = new GuildEmblemPlaceholder();
        placeholderLogo.c(emblemImage.k_3 * 0.9F, emblemImage.l_2 * 0.9F);
        placeholderLogo.a(emblemImage.i_3 + emblemImage.k_3 / 2F - placeholderLogo.k_3 / 2F, emblemImage.j_3 + emblemImage.l_2 / 2F - placeholderLogo.l_2 / 2F);
        emblemContainer.b(placeholderLogo);

        //The guild info rows
        //Level
        float rowheight = emblemContainer.j_3 * 0.99F / 6F;
        // Five gaps separate the six rows. With l_2 at 1000, rowoffset = 20 / 5 = 4.
        float rowoffset = content.l_2 * 0.02F / 5F;
        com.badlogic.gdx.f.a.b.f levelRow = new com.badlogic.gdx.f.a.b.f();
        levelRow.c(content.k_3, rowheight);
        levelRow.d(emblemContainer.j_3 - levelRow.l_2);
        levelRow.a(new l(AtlasRegionAsset.ROW.getRegion()));
        content.b(levelRow);

        ShadowLabel levelLabel = new ShadowLabel(KeySet.GUILDDATATAB_LEVEL.translate() + ": " + level, FontAsset.ROUNDS.createDefaultStyle());
        levelLabel.c(levelRow.k_3, levelRow.l_2);
        levelLabel.c(1);
        levelLabel.fitTextWrapped(1.5F, true);
        levelRow.b(levelLabel);

        //Leader
        com.badlogic.gdx.f.a.b.f leaderRow = new com.badlogic.gdx.f.a.b.f();
        leaderRow.c(levelRow.k_3, rowheight);
        leaderRow.d(levelRow.j_3 - leaderRow.l_2 - rowoffset);
        // The whole leader row is clickable and opens the profile for leaderId.
        leaderRow.a(new LeaderProfileClickListener(this));
        content.b(leaderRow);

        com.badlogic.gdx.f.a.b.b_2 divImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW.getRegion());
        divImage.c(leaderRow.k_3, leaderRow.l_2);
        divImage.r_2.L = 0.5F;
        leaderRow.b(divImage);

        // The two-argument call runs only when the "orange" lookup returns null, so an existing
        // entry is kept.
        if (com.badlogic.gdx.graphics.c_2.a("orange") == null) {
            com.badlogic.gdx.graphics.c_2.a("orange", com.badlogic.gdx.graphics.b_2.v);
        }

        // The leader name is wrapped in [orange]...[] markup, which depends on the "orange" entry
        // above.
        ShadowLabel leaderLabel = new ShadowLabel(KeySet.GUILDDATATAB_LEADER.translate() + ": [orange]" + leaderName + "[]", FontAsset.ROUNDS.createDefaultStyle());
        leaderLabel.c(leaderRow.k_3, leaderRow.l_2);
        leaderLabel.c(1);
        leaderLabel.fitTextWrapped(1.5F, true);
        leaderLabel.t.a.a.p = true;
        leaderRow.b(leaderLabel);

        //Members
        com.badlogic.gdx.f.a.b.f memberRow = new com.badlogic.gdx.f.a.b.f();
        memberRow.c(content.k_3, rowheight);
        memberRow.d(leaderRow.j_3 - memberRow.l_2 - rowoffset);
        memberRow.a(new l(AtlasRegionAsset.ROW.getRegion()));
        content.b(memberRow);

        ShadowLabel memberLabel = new ShadowLabel(KeySet.GUILDDATATAB_MEMBER.translate() + ": " + memberCount + "/" + memberLimit, FontAsset.ROUNDS.createDefaultStyle());
        memberLabel.c(memberRow.k_3, memberRow.l_2);
        memberLabel.c(1);
        memberLabel.fitTextWrapped(1.5F, true);
        memberRow.b(memberLabel);

        //Founded time
        com.badlogic.gdx.f.a.b.f foundedRow = new com.badlogic.gdx.f.a.b.f();
        foundedRow.c(content.k_3, rowheight);
        foundedRow.d(memberRow.j_3 - foundedRow.l_2 - rowoffset);
        content.b(foundedRow);

        divImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW.getRegion());
        divImage.c(foundedRow.k_3, foundedRow.l_2);
        divImage.r_2.L = 0.5F;
        foundedRow.b(divImage);

        // established is multiplied by 1000, so it is taken as seconds and passed on as
        // milliseconds.
        ShadowLabel foundedLabel = new ShadowLabel(KeySet.GUILDDATATAB_FOUNDED.translate() + ": " + TimeUtil.formatWithUnit(established * 1000L, "dd.MM.yyyy"), FontAsset.ROUNDS.createDefaultStyle());
        foundedLabel.c(foundedRow.k_3, foundedRow.l_2);
        foundedLabel.c(1);
        foundedLabel.fitTextWrapped(1.5F, true);
        foundedRow.b(foundedLabel);

        //guild Buff area
        com.badlogic.gdx.f.a.b.f buffRow = new com.badlogic.gdx.f.a.b.f();
        buffRow.c(content.k_3, rowheight);
        buffRow.d(foundedRow.j_3 - buffRow.l_2 - rowoffset);
        content.b(buffRow);

        divImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW.getRegion());
        // This background spans buffRow and the buff list below it. With rowheight 100 and
        // rowoffset 4 it is 214 tall and offset by -114.
        divImage.c(buffRow.k_3, buffRow.l_2 * 2.1F + rowoffset);
        divImage.d(-buffRow.l_2 * 1.1F - rowoffset);
        buffRow.b(divImage);

        ShadowLabel guildBuffLabel = new ShadowLabel(KeySet.GUILDDATATAB_BUFF.translate(), FontAsset.ROUNDS.createDefaultStyle());
        guildBuffLabel.c(buffRow.k_3, buffRow.l_2);
        guildBuffLabel.c(1);
        guildBuffLabel.fitTextWrapped(1.5F, true);
        buffRow.b(guildBuffLabel);

        //Buff info panel
        GuildBuffStatsList buffContainer = new GuildBuffStatsList(level);
        buffContainer.c(content.k_3, rowheight);
        buffContainer.d(buffRow.j_3 - buffContainer.l_2 - rowoffset);
        content.b(buffContainer);
    }
}
