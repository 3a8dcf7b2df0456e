/*
 * Builds a guild detail view inside contentTable from top to bottom: a title strip, a header
 * circle holding an emblem placeholder, four row strips of guild facts beside it, a buff banner
 * with a GuildBuffStatsList, and a join button at the bottom. Each block takes its y from the
 * block above it, minus its own height and a small gap, so the layout is one chain of dependent
 * measurements. The ServerInfo given to the constructor supplies every shown value. The join
 * button's listener sends the join request through GuildManager2 and then hides the dialog.
 */
package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.ServerInfo;
import de.bralevik.ed.guild.data.GuildManager2;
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
 * Shows one guild's details with a join button. Every position is derived from contentTable's width
 * and height, so those must be set before buildContent runs.
 */
public final class GuildDetailDialog extends BaseDialog {

    /**
     * Set once in the constructor, then read both while building and later inside the join
     * button's click listener.
     */
    private final ServerInfo guild;

    public GuildDetailDialog(ServerInfo guild) {
        // The dialog is 60% of screen width and 80% of screen height. For example, a 1920 by 1080
        // screen gives 1152 by 864.
        super(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * .8f);
        this.guild = guild;
    }

    @Override
    protected void buildContent() {

        /*
         * Title
         */
        Table titleTable = new Table();
        // The title strip takes 22.5% of contentTable.height. For example, 100 gives 22.5.
        titleTable.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.225f);
        // Scene2d measures y upwards from the bottom, so this puts the strip's top edge on
        // contentTable's top edge.
        titleTable.setY(contentTable.getHeight() - titleTable.getHeight());
        contentTable.addActor(titleTable);

        ShadowLabel title = new ShadowLabel(KeySet.GUILD_FAKE_INVITATION_HEADLINE.translate(),
                FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4D4432FF)),
                false
        );
        title.setSize(titleTable.getWidth(), titleTable.getHeight() * 0.8f);
        // Alignment 1 is libGDX's Align.center, and the 8 used for the row labels is Align.left.
        title.setAlignment(1);
        // Centres the label vertically in the strip, where it takes 80% of the strip's height. A
        // strip of 22.5 gives a label of 18 at y = 2.25.
        title.setY((titleTable.getHeight() / 2f) - (title.getHeight() / 2f));
        title.fitTextInBounds(3f, true, true);

        titleTable.addActor(title);

        /*
         * Header
         */
        Table headerTable = new Table();
        // Both measures come from contentTable.height, so 100 gives 60 by 37.5. The gap below the
        // title is height * 0.02 / 3, which is 0.25 for 37.5.
        headerTable.setSize(contentTable.getHeight() * 0.6f, contentTable.getHeight() * 0.375f);
        headerTable.setY(titleTable.getY() - headerTable.getHeight() - (headerTable.getHeight() * 0.02f / 3f));

        Image circle = new Image(AtlasRegionAsset.CIRCLE.getRegion());
        // The circle is sized and placed before the placeholder, because the placeholder's size
        // and position are read from the circle.
        ActorScaling.fitToParent(circle, headerTable);
        headerTable.addActor(circle);

        GuildEmblemPlaceholder placeHolder = new GuildEmblemPlaceholder();
        placeHolder.setSize(circle.getWidth() * 0.9f, circle.getHeight() * 0.9f);
        // Centres a placeholder at 90% of the circle's size on the circle's centre. A circle of
        // 37.5 at x = 0 gives 33.75 at x = 1.875.
        placeHolder.setPosition(circle.getX() + circle.getWidth() / 2f - placeHolder.getWidth() / 2f, circle.getY() + circle.getHeight() / 2f - placeHolder.getHeight() / 2f);
        headerTable.addActor(placeHolder);

        Table infoTable = new Table();
        // infoTable starts at half of headerTable.width, overlapping the header's right half.
        // headerTable is passed to contentTable.addActor after infoTable.
        infoTable.setSize(contentTable.getWidth() - headerTable.getWidth() * 0.5f, headerTable.getHeight());
        // The width is contentTable's width minus this x offset, so the right edges line up. A
        // content width of 200 and a header width of 60 give x = 30 and width 170.
        infoTable.setPosition(headerTable.getWidth() * 0.5f, headerTable.getY());

        contentTable.addActor(infoTable);
        // Later children draw over earlier ones, so the circle and emblem cover the left part of
        // the rows they overlap.
        contentTable.addActor(headerTable);

        // Four rows share infoTable.height, with three gaps between them. For example, height = 120
        // gives rows of 29.7 and gaps of 0.8.
        float infoPadding = infoTable.getHeight() * 0.99f / 4f;
        // The same gap is reused below the header, inside the buff banner and above the buff list.
        float infoPaddingBottom = infoTable.getHeight() * 0.02f / 3f;

        Table languageTable = new Table();
        languageTable.setSize(infoTable.getWidth(), infoPadding);
        // Rows stack from the previous row's y, minus their own height and one gap, so reordering
        // rows means rewiring these references.
        languageTable.setY(infoTable.getHeight() - languageTable.getHeight());
        languageTable.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
        infoTable.addActor(languageTable);

        // The language row uses InfoLabel fed with guild.code and guild.language, and sets
        // fontScale and alignment as fields rather than fitting its text like the other rows.
        InfoLabel languageLabel = new InfoLabel(guild.code, guild.language);
        languageLabel.fontScale = 1f;
        languageLabel.alignment = 8;
        languageLabel.setSize(languageTable.getWidth() / 1.33f, languageTable.getHeight());
        // Labels share languageLabel.width, which is the row's width / 1.33. For example, a row of 200
        // gives 150.4 with an offset of 200 - 1.05 * 150.4 = 42.1.
        languageLabel.setX(languageTable.getWidth() - languageLabel.getWidth() * 1.05f);
        languageTable.addActor(languageLabel);

        Table levelTable = new Table();
        levelTable.setSize(infoTable.getWidth(), infoPadding);
        levelTable.setY(languageTable.getY() - levelTable.getHeight() - infoPaddingBottom);
        levelTable.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
        infoTable.addActor(levelTable);

        // guild.height is shown here as the level and is also passed to GuildBuffStatsList below.
        ShadowLabel levelLabel = new ShadowLabel(KeySet.GUILDDATATAB_LEVEL.translate() + ": " + guild.height, FontAsset.ROUNDS.createDefaultStyle());
        // Copies the width from languageLabel, so all four row labels share one width and one
        // right-hand offset.
        levelLabel.setSize(languageLabel.getWidth(), levelTable.getHeight());
        levelLabel.setAlignment(8);
        levelLabel.fitTextWrapped(1.25f, true);
        levelLabel.setX(levelTable.getWidth() - levelLabel.getWidth() * 1.05f);
        levelTable.addActor(levelLabel);

        Table memberTable = new Table();
        memberTable.setSize(infoTable.getWidth(), infoPadding);
        memberTable.setY(levelTable.getY() - memberTable.getHeight() - infoPaddingBottom);
        memberTable.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
        infoTable.addActor(memberTable);

        // Shows guild.maxLevel, a slash, then guild.minLevel.
        ShadowLabel memberLabel = new ShadowLabel(KeySet.GUILDDATATAB_MEMBER.translate() + ": " + guild.maxLevel + "/" + guild.minLevel, FontAsset.ROUNDS.createDefaultStyle());
        memberLabel.setSize(levelLabel.getWidth(), memberTable.getHeight());
        memberLabel.setAlignment(8);
        memberLabel.fitTextWrapped(1.25f, true);
        memberLabel.setX(memberTable.getWidth() - memberLabel.getWidth() * 1.05f);
        memberTable.addActor(memberLabel);

        Table foundedTable = new Table();
        foundedTable.setSize(infoTable.getWidth(), infoPadding);
        foundedTable.setY(memberTable.getY() - foundedTable.getHeight() - infoPaddingBottom);
        foundedTable.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
        infoTable.addActor(foundedTable);

        // guild.timeout is scaled by 1000 with a long literal, so the product is computed in long
        // before it is formatted with dd.MM.yyyy.
        ShadowLabel foundedLabel = new ShadowLabel(KeySet.GUILDDATATAB_FOUNDED.translate() + ": " + TimeUtil.formatWithUnit(guild.timeout * 1000L, "dd.MM.yyyy"), FontAsset.ROUNDS.createDefaultStyle());
        foundedLabel.setSize(memberLabel.getWidth(), foundedTable.getHeight());
        foundedLabel.setAlignment(8);
        foundedLabel.fitTextWrapped(1.25f, true);
        foundedLabel.setX(foundedTable.getWidth() - foundedLabel.getWidth() * 1.05f);
        foundedTable.addActor(foundedLabel);

        Table guildBuffTitleTable = new Table();
        guildBuffTitleTable.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.1f);
        // The buff banner sits two gaps below the header rather than one.
        guildBuffTitleTable.setY(headerTable.getY() - guildBuffTitleTable.getHeight() - (2f * infoPaddingBottom));
        contentTable.addActor(guildBuffTitleTable);

        Image bannerBackground = new Image(AtlasRegionAsset.ROW.getRegion());
        bannerBackground.setSize(guildBuffTitleTable.getWidth(), guildBuffTitleTable.getHeight() * 2.1f + infoPaddingBottom);
        // The background reaches below its table to cover the buff list too. With a table height
        // of 10 and a gap of 0.25, it is 21.25 high at y = -11.25, so its top meets the table's
        // top and its bottom sits 1 below the list's bottom.
        bannerBackground.setY(-guildBuffTitleTable.getHeight() * 1.1f - infoPaddingBottom);
        guildBuffTitleTable.addActor(bannerBackground);

        ShadowLabel title3 = new ShadowLabel(KeySet.GUILDDATATAB_BUFF.translate(), FontAsset.ROUNDS.createDefaultStyle());
        title3.setSize(guildBuffTitleTable.getWidth(), guildBuffTitleTable.getHeight());
        title3.setAlignment(1);
        title3.fitTextWrapped(1.25f, true);
        guildBuffTitleTable.addActor(title3);

        final GuildBuffStatsList buffList = new GuildBuffStatsList(guild.height);
        buffList.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.1f);
        buffList.setY(guildBuffTitleTable.getY() - buffList.getHeight() - infoPaddingBottom);
        contentTable.addActor(buffList);

        EDButton button = new EDButton(KeySet.GUILDLISTDIALOG_BUTTON_JOIN.translate(),
                EDButton.ButtonShape.LONG);
        // The button's height scales with buffList.y, so moving the list changes the button's size.
        button.setSize(contentTable.getWidth() * 0.5f, buffList.getY() * 0.8f);
        // Centred horizontally at y = 0. With buffList.y = 50 the button is 40 high, which leaves
        // 10 between it and the list.
        button.setPosition((contentTable.getWidth() / 2f) - (button.getWidth() / 2f), 0);
        contentTable.addActor(button);


        button.addListener(new SoundClickListener() {

            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                // Calling super first keeps SoundClickListener's own click handling before the
                // join request.
                super.clicked(event, x, y);

                // hide() is called right after the join request, without waiting for any reply.
                GuildManager2.directJoinGuild(guild.id, guild.code);
                // The qualified this reaches the enclosing dialog from inside the anonymous
                // listener.
                GuildDetailDialog.this.hide();
            }
        });

    }
}
