/*
 * Shows a guild's profile: name, emblem, level, leader, member count, founding date and
 * level-based buffs. One constructor copies the values from GuildManager and the other from the
 * "guilddata" object of a JsonValue. Both then call setSize, which builds every child actor from
 * those fields, so the fields must be filled before it runs. The proportional layout puts a name
 * row at the top, the emblem area beneath it, and six equal rows stacked downward below the
 * emblem. leaderId stays package-visible for LeaderProfileClickListener, which opens a loading
 * dialog with that id when the leader row is clicked.
 */
package de.bralevik.ed.guild;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonValue;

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

public final class GuildDataTab extends com.badlogic.gdx.scenes.scene2d.ui.Table {
    private String guildName;
    private String leaderName;
    private int memberCount, memberLimit, level;
    int leaderId;
    private long established;
    private ConstantHolder.Languages language;

    public GuildDataTab(com.badlogic.gdx.scenes.scene2d.ui.Table pContent) {
        level = GuildManager.getLevel();
        leaderId = GuildManager.getLeaderId();
        memberLimit = GuildManager.getMemberLimit();
        memberCount = GuildManager.getMemberCount();
        established = GuildManager.getEstablishedTime();
        guildName = GuildManager.getGuildName();
        language = GuildManager.getLanguage();
        // getLeaderMemberData() is dereferenced directly, so the guild data must include the
        // leader's member entry.
        leaderName = GuildManager.getLeaderMemberData().name;

        //Layout the tab
        setSize(pContent.getWidth(), pContent.getHeight());
    }

    public GuildDataTab(com.badlogic.gdx.scenes.scene2d.ui.Table pContent, JsonValue pData) {
        // Without a "guilddata" key, every field keeps its Java default (null names and language,
        // zero numbers and time), and setSize still lays out with those values.
        if (pData.has("guilddata")) {
            //Get the guild data
            JsonValue guildData = pData.get("guilddata");
            guildName = guildData.getString("name");
            leaderName = guildData.getString("leadername");
            level = guildData.getInt("level");
            memberCount = guildData.getInt("member");
            memberLimit = guildData.getInt("memberlimit");
            leaderId = guildData.getInt("leader_id");
            established = guildData.getLong("established");
            // The language tag string is converted to the enum that the guild name label takes.
            language = ConstantHolder.Languages.fromLanguageTag(guildData.getString("language"));
        }

        //Layout the tab
        setSize(pContent.getWidth(), pContent.getHeight());
    }

    @Override
    public final void setSize(float pWidth, float pHeight) {
        super.setSize(pWidth, pHeight);

        //Main content panel
        com.badlogic.gdx.scenes.scene2d.ui.Table content = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // All rows below are positioned in this content panel's coordinates.
        content.setSize(getWidth() * 0.95F, getHeight() * 0.95F);
        content.setPosition(getWidth() / 2F - content.getWidth() / 2F, getHeight() / 2F - content.getHeight() / 2F);
        addActor(content);

        //guild name row
        com.badlogic.gdx.scenes.scene2d.ui.Table nameRow = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        nameRow.setSize(content.getWidth(), content.getHeight() * 0.125F);
        // The name row takes the top eighth of the content.
        nameRow.setPosition(content.getWidth() / 2F - nameRow.getWidth() / 2F, content.getHeight() - nameRow.getHeight());
        nameRow.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
        content.addActor(nameRow);

        //Guild name
        InfoLabel guildLabel = new InfoLabel(guildName, language);
        guildLabel.fontScale = 2F;
        guildLabel.alignment = 1;
        guildLabel.setSize(nameRow.getWidth(), nameRow.getHeight());
        guildLabel.setY(nameRow.getHeight() * 0.01F);
        nameRow.addActor(guildLabel);

        //Guild emblem area
        com.badlogic.gdx.scenes.scene2d.ui.Table emblemContainer = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        emblemContainer.setSize(content.getWidth(), content.getHeight() * 0.4F);
        // The emblem area spans 47.5% to 87.5% of the content height, so its top meets the bottom
        // of the 12.5% name row exactly; at height 1000 that is 475 to 875.
        emblemContainer.setY(content.getHeight() * 0.475F);
        content.addActor(emblemContainer);

        //Emblem circle background
        com.badlogic.gdx.scenes.scene2d.ui.Image emblemImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CIRCLE.getRegion());
        ActorScaling.fitToBounds(emblemImage, emblemContainer.getWidth() * 0.35F, emblemContainer.getHeight() * 0.9F);
        emblemImage.setPosition(emblemContainer.getWidth() / 2F - emblemImage.getWidth() / 2F, emblemContainer.getHeight() / 2F - emblemImage.getHeight() / 2F);

        //Left emblem wing
        com.badlogic.gdx.scenes.scene2d.ui.Image emblemTribalLeft = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.TRIBAL_LEFT.getRegion());
        // Each wing is fitted to 110% of the circle's width and 90% of its height, then centred
        // vertically on the circle.
        ActorScaling.fitToBounds(emblemTribalLeft, emblemImage.getWidth() * 1.1F, emblemImage.getHeight() * 0.9F);
        // The left wing starts 0.8 of its width before the emblem's x, so it overlaps by 0.2. With
        // a width of 100 it starts 80 before and overlaps 20.
        emblemTribalLeft.setPosition(emblemImage.getX() - emblemTribalLeft.getWidth() * 0.8F, emblemImage.getY() + emblemImage.getHeight() / 2F - emblemTribalLeft.getHeight() / 2F);
        emblemContainer.addActor(emblemTribalLeft);

        //Right emblem wing
        TextureRegion reversedTribal = new TextureRegion(AtlasRegionAsset.TRIBAL_LEFT.getRegion());
        reversedTribal.flip(true, false);
        com.badlogic.gdx.scenes.scene2d.ui.Image tribalRight = new com.badlogic.gdx.scenes.scene2d.ui.Image(reversedTribal);
        ActorScaling.fitToBounds(tribalRight, emblemImage.getWidth() * 1.1F, emblemImage.getHeight() * 0.9F);
        // Mirrors the left wing, starting 0.2 of its width inside the emblem's right edge.
        tribalRight.setPosition(emblemImage.getX() + emblemImage.getWidth() - tribalRight.getWidth() * 0.2F, emblemImage.getY() + emblemImage.getHeight() / 2F - tribalRight.getHeight() / 2F);
        emblemContainer.addActor(tribalRight);

        // scene2d draws children in the order they are added, so adding the circle after both
        // wings makes it cover their overlapping inner ends; the placeholder added next draws on
        // top of the circle.
        emblemContainer.addActor(emblemImage);

        //The emblem placeholder image
        GuildEmblemPlaceholder placeholderLogo = new GuildEmblemPlaceholder();
        // The placeholder is 90% of the circle's size and centred on it.
        placeholderLogo.setSize(emblemImage.getWidth() * 0.9F, emblemImage.getHeight() * 0.9F);
        placeholderLogo.setPosition(emblemImage.getX() + emblemImage.getWidth() / 2F - placeholderLogo.getWidth() / 2F, emblemImage.getY() + emblemImage.getHeight() / 2F - placeholderLogo.getHeight() / 2F);
        emblemContainer.addActor(placeholderLogo);

        //The guild info rows
        //Level
        float rowheight = emblemContainer.getY() * 0.99F / 6F;
        // Five gaps separate the six rows. With height at 1000, rowoffset = 20 / 5 = 4.
        float rowoffset = content.getHeight() * 0.02F / 5F;
        // rowheight splits 99% of the space below the emblem area into six rows: at content height
        // 1000 the emblem starts at 475, so each row is 475 × 0.99 / 6 ≈ 78.4.
        com.badlogic.gdx.scenes.scene2d.ui.Table levelRow = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        levelRow.setSize(content.getWidth(), rowheight);
        // The level row sits directly below the emblem area with no gap; each following row also
        // subtracts rowoffset.
        levelRow.setY(emblemContainer.getY() - levelRow.getHeight());
        levelRow.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
        content.addActor(levelRow);

        // Alignment 1 is libGDX's Align.center, used for every label in this tab.
        ShadowLabel levelLabel = new ShadowLabel(KeySet.GUILDDATATAB_LEVEL.translate() + ": " + level, FontAsset.ROUNDS.createDefaultStyle());
        levelLabel.setSize(levelRow.getWidth(), levelRow.getHeight());
        levelLabel.setAlignment(1);
        levelLabel.fitTextWrapped(1.5F, true);
        levelRow.addActor(levelLabel);

        //Leader
        com.badlogic.gdx.scenes.scene2d.ui.Table leaderRow = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        leaderRow.setSize(levelRow.getWidth(), rowheight);
        leaderRow.setY(levelRow.getY() - leaderRow.getHeight() - rowoffset);
        leaderRow.addListener(new LeaderProfileClickListener(this));
        content.addActor(leaderRow);

        com.badlogic.gdx.scenes.scene2d.ui.Image divImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW.getRegion());
        divImage.setSize(leaderRow.getWidth(), leaderRow.getHeight());
        // The leader and founded rows use a half-transparent row image instead of a background, so
        // they alternate with the full-opacity backgrounds of the level and member rows.
        divImage.getColor().a = 0.5F;
        leaderRow.addActor(divImage);

        // libGDX resolves the [orange] markup tag below by name through its Colors table, so the
        // name is registered if it is absent, and an existing entry is left as it is.
        if (com.badlogic.gdx.graphics.Colors.get("orange") == null) {
            com.badlogic.gdx.graphics.Colors.put("orange", com.badlogic.gdx.graphics.Color.ORANGE);
        }

        ShadowLabel leaderLabel = new ShadowLabel(KeySet.GUILDDATATAB_LEADER.translate() + ": [orange]" + leaderName + "[]", FontAsset.ROUNDS.createDefaultStyle());
        leaderLabel.setSize(leaderRow.getWidth(), leaderRow.getHeight());
        leaderLabel.setAlignment(1);
        leaderLabel.fitTextWrapped(1.5F, true);
        // Without markupEnabled, the [orange] and [] tags would be drawn as literal text. The flag
        // lives on the font's BitmapFontData, so it applies to every label drawing with that same
        // font instance.
        leaderLabel.getStyle().font.getData().markupEnabled = true;
        leaderRow.addActor(leaderLabel);

        //Members
        com.badlogic.gdx.scenes.scene2d.ui.Table memberRow = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        memberRow.setSize(content.getWidth(), rowheight);
        memberRow.setY(leaderRow.getY() - memberRow.getHeight() - rowoffset);
        memberRow.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
        content.addActor(memberRow);

        // Members are shown as count/limit, e.g. 12/20.
        ShadowLabel memberLabel = new ShadowLabel(KeySet.GUILDDATATAB_MEMBER.translate() + ": " + memberCount + "/" + memberLimit, FontAsset.ROUNDS.createDefaultStyle());
        memberLabel.setSize(memberRow.getWidth(), memberRow.getHeight());
        memberLabel.setAlignment(1);
        memberLabel.fitTextWrapped(1.5F, true);
        memberRow.addActor(memberLabel);

        //Founded time
        com.badlogic.gdx.scenes.scene2d.ui.Table foundedRow = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        foundedRow.setSize(content.getWidth(), rowheight);
        foundedRow.setY(memberRow.getY() - foundedRow.getHeight() - rowoffset);
        content.addActor(foundedRow);

        divImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW.getRegion());
        divImage.setSize(foundedRow.getWidth(), foundedRow.getHeight());
        divImage.getColor().a = 0.5F;
        foundedRow.addActor(divImage);

        // established is multiplied by 1000L before being formatted as day.month.year, e.g. 86,400
        // is passed as 86,400,000.
        ShadowLabel foundedLabel = new ShadowLabel(KeySet.GUILDDATATAB_FOUNDED.translate() + ": " + TimeUtil.formatWithUnit(established * 1000L, "dd.MM.yyyy"), FontAsset.ROUNDS.createDefaultStyle());
        foundedLabel.setSize(foundedRow.getWidth(), foundedRow.getHeight());
        foundedLabel.setAlignment(1);
        foundedLabel.fitTextWrapped(1.5F, true);
        foundedRow.addActor(foundedLabel);

        //guild Buff area
        com.badlogic.gdx.scenes.scene2d.ui.Table buffRow = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        buffRow.setSize(content.getWidth(), rowheight);
        buffRow.setY(foundedRow.getY() - buffRow.getHeight() - rowoffset);
        content.addActor(buffRow);

        divImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW.getRegion());
        // This image spans the buff label row and the buff list below it: with row height 100 and
        // offset 4 it sits at y = −114 with height 214. It reaches from 10 below the list, which
        // spans −104 to −4, up to the label row's top at 100.
        divImage.setSize(buffRow.getWidth(), buffRow.getHeight() * 2.1F + rowoffset);
        divImage.setY(-buffRow.getHeight() * 1.1F - rowoffset);
        buffRow.addActor(divImage);

        ShadowLabel guildBuffLabel = new ShadowLabel(KeySet.GUILDDATATAB_BUFF.translate(), FontAsset.ROUNDS.createDefaultStyle());
        guildBuffLabel.setSize(buffRow.getWidth(), buffRow.getHeight());
        guildBuffLabel.setAlignment(1);
        guildBuffLabel.fitTextWrapped(1.5F, true);
        buffRow.addActor(guildBuffLabel);

        //Buff info panel
        GuildBuffStatsList buffContainer = new GuildBuffStatsList(level);
        // The buff list is built from the same level shown in the level row.
        buffContainer.setSize(content.getWidth(), rowheight);
        // The list takes the sixth row slot, one gap below the buff label.
        buffContainer.setY(buffRow.getY() - buffContainer.getHeight() - rowoffset);
        content.addActor(buffContainer);
    }
}
