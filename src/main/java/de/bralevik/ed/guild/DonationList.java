/*
 * Builds a guild donation panel out of scene2d tables. The outer setSize rebuilds everything: a
 * currency header goes at the top of an inner body table, and below it a scroll pane holds one
 * DonationRow per entry of GuildManager's rank list. Each DonationRow lays out its children inside
 * its own setSize override, so the list gives every row its size before adding it as a cell.
 * Leader and deputy ids from GuildManager choose each row's role text and color, and an avatar
 * click opens a TabLoadingDialog for that entry's userId.
 */
package de.bralevik.ed.guild;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.Color;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.GuildBankEntry;
import de.bralevik.ed.guild.buffs.GuildMember;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guildbuff2.GuildCurrencyHeader;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;
import java.util.Iterator;

/**
 * Tab content listing guild bank entries with resources, diamonds and moonstones. When the rank
 * list's size is not above 0, it shows a no-donations label instead.
 */
public final class DonationList extends Table {
    /**
     * Inner panel that holds the header and the scroll pane. It is created once and kept across
     * later setSize calls.
     */
    private Table body;

    final class DonationRow extends Table {
        /**
         * Entry this row draws. The avatar listener reads its userId when clicked, not when the
         * row is built.
         */
        GuildBankEntry donation;

        class AvatarClickListener extends SoundClickListener {
            AvatarClickListener() {
            }

            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The base SoundClickListener handling runs first, then DialogManager shows a
                // dialog for this row's userId.
                DialogManager.show(new TabLoadingDialog(DonationRow.this.donation.userId));
            }
        }

        /**
         * Constructor the list calls. It forwards only the entry to the private constructor.
         */
        DonationRow(GuildBankEntry entry, byte b) {
            this(entry);
        }

        private DonationRow(GuildBankEntry entry) {
            this.donation = entry;
        }

        @Override
        public final void setSize(float width, float height) {
            // Every size and position below is derived from the row's new width and height, so the
            // row has no content until this runs. Nothing is cleared before the children are
            // added.
            super.setSize(width, height);
            Image background = new Image(AtlasRegionAsset.ROW_RANKING.getRegion());
            // The background is 0.9 of the row's height and sits at 0.05 of it, so it is centered
            // vertically. A 100-high row gets a 90-high background at y 5.
            background.setSize((float) getWidth(), ((float) getHeight()) * 0.9F);
            background.setPosition(background.getWidth() * 0.02F, ((float) getHeight()) * 0.05F);
            addActor(background);
            Table content = new Table();
            content.setSize(background.getWidth() * 0.98F, background.getHeight() * 0.925F);
            // Centers content inside the background. With a 0.98 width this puts x at background.x
            // + 0.01 × background.width.
            content.setPosition(background.getX() + ((background.getWidth() / 2.0F) - (content.getWidth() / 2.0F)), background.getY() + ((background.getHeight() * 0.5F) - (content.getHeight() / 2.0F)));
            // Clipping cuts off the part of the avatar that is placed left of content's own
            // origin.
            content.clip();
            addActor(content);
            Image avatar = new Image(AtlasRegionAsset.AVATAR.getRegionAt(this.donation.avatarId));
            ActorScaling.fitToWidth(avatar, content.getHeight() * 1.5F);
            // The avatar is 1.5 × content height wide and starts 15% of its width left of content,
            // so that slice is clipped.
            avatar.setPosition((-avatar.getWidth()) * 0.15F, (content.getHeight() / 2.0F) - (avatar.getHeight() / 2.0F));
            avatar.addListener(new AvatarClickListener());
            content.addActor(avatar);
            ShadowLabel nameLabel = new ShadowLabel(this.donation.name, FontAsset.ROUNDS.createDefaultStyle());
            nameLabel.setSize(content.getWidth() * 0.25F, content.getHeight() * 0.33F);
            // Name, level and role are stacked a sixth of the height apart. Their centers land at
            // about 5/6, 1/2 and 1/6 of content height: for a height of 60 the name centers at 50,
            // the level at about 30 and the role at about 10.
            nameLabel.setPosition(avatar.getWidth() * 0.875F, (content.getHeight() - (content.getHeight() / 6.0F)) - (nameLabel.getHeight() / 2.0F));
            nameLabel.fitTextInBounds(1.5F, true, true);
            // In libGDX, 12 is Align.left | Align.bottom.
            nameLabel.setAlignment(12);
            content.addActor(nameLabel);
            ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + NumberFormatter.formatFloat(this.donation.level), FontAsset.ROUNDS.createDefaultStyle(), false);
            levelLabel.setSize(content.getWidth() * 0.25F, content.getHeight() * 0.33F);
            levelLabel.setPosition(avatar.getWidth() * 0.875F, (nameLabel.getY() - (content.getHeight() / 6.0F)) - (levelLabel.getHeight() / 2.0F));
            levelLabel.setAlignment(12);
            levelLabel.fitTextWrapped(1.0F, false);
            content.addActor(levelLabel);
            String position = KeySet.GUILDMEMBERTAB_MEMBER.translate();
            Color color = Color.WHITE;
            // The leader check comes first, so an id equal to both the leader and deputy ids is
            // shown as leader in orange. Any other id keeps the member text in white.
            if (this.donation.userId == GuildManager.getLeaderId()) {
                position = KeySet.GUILDDATATAB_LEADER.translate();
                color = Color.ORANGE;
            } else if (this.donation.userId == GuildManager.getDeputyId()) {
                position = KeySet.GUILDOPTIONSTAB_DEPUTY.translate();
                color = Color.ROYAL;
            }
            GuildMember guild = GuildManager.getGuildById(this.donation.userId);
            // The role and join-date line is added only when getGuildById returns an object for
            // this userId. Otherwise the row has no third line.
            if (guild != null) {
                // joinDate is multiplied by 1000L, so the product is computed as a long before
                // being formatted as day.month.year.
                ShadowLabel positionLabel = new ShadowLabel(position + " (" + TimeUtil.formatWithUnit(guild.joinDate * 1000L, "dd.MM.yyyy") + ")", FontAsset.ROUNDS.createStyle(color));
                positionLabel.setSize(content.getWidth() * 0.5F, content.getHeight() * 0.33F);
                positionLabel.setPosition(nameLabel.getX(), (levelLabel.getY() - (content.getHeight() / 6.0F)) - (positionLabel.getHeight() / 2.0F));
                positionLabel.fitTextWrapped(1.0F, true);
                positionLabel.setAlignment(12);
                content.addActor(positionLabel);
            }
            Table tableResources = new Table();
            tableResources.setSize(content.getWidth() * 0.7F, content.getHeight() * 0.75F);
            // The resource strip is 0.7 of content width with its right edge at 0.99 of that
            // width. It is 0.75 of content height and centered vertically.
            tableResources.setPosition((content.getWidth() * 0.99F) - tableResources.getWidth(), (content.getHeight() / 2.0F) - (tableResources.getHeight() / 2.0F));
            content.addActor(tableResources);
            Table resourcesCell = new Table();
            // Each of the three cells is 0.225 of the strip's width and its full height. Their x
            // positions are set only after all three are built.
            resourcesCell.setSize(tableResources.getWidth() * 0.225F, tableResources.getHeight());
            tableResources.addActor(resourcesCell);
            Image resourceIcon = new Image(AtlasRegionAsset.ICON_RESS.getRegion());
            // Fitting the icon to the cell's height leaves the rest of the cell's width for the
            // number.
            ActorScaling.fitToWidth(resourceIcon, resourcesCell.getHeight());
            resourcesCell.addActor(resourceIcon);
            ShadowLabel resourceLabel = new ShadowLabel(NumberFormatter.formatFloat(this.donation.resources), FontAsset.ROUNDS.createDefaultStyle());
            // The number starts 1.1 icon widths in, after a 10% gap, and takes the remaining cell
            // width. Alignment 8 is Align.left.
            resourceLabel.setSize(resourcesCell.getWidth() - (resourceIcon.getWidth() * 1.1F), resourcesCell.getHeight() * 0.9F);
            resourceLabel.setPosition(resourceIcon.getWidth() * 1.1F, (resourcesCell.getHeight() / 2.0F) - (resourceLabel.getHeight() / 2.0F));
            resourceLabel.setAlignment(8);
            resourceLabel.fitTextWrapped(1.25F, true);
            resourcesCell.addActor(resourceLabel);
            Table diamondsCell = new Table();
            diamondsCell.setSize(tableResources.getWidth() * 0.225F, tableResources.getHeight());
            tableResources.addActor(diamondsCell);
            Image diamondsIcon = new Image(AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion());
            ActorScaling.fitToWidth(diamondsIcon, diamondsCell.getHeight());
            diamondsCell.addActor(diamondsIcon);
            ShadowLabel diamondsLabel = new ShadowLabel(NumberFormatter.formatFloat(this.donation.diamonds), FontAsset.ROUNDS.createDefaultStyle());
            diamondsLabel.setSize(diamondsCell.getWidth() - (diamondsIcon.getWidth() * 1.1F), diamondsCell.getHeight() * 0.9F);
            diamondsLabel.setPosition(diamondsIcon.getWidth() * 1.1F, (diamondsCell.getHeight() / 2.0F) - (diamondsLabel.getHeight() / 2.0F));
            diamondsLabel.setAlignment(8);
            diamondsLabel.fitTextWrapped(1.25F, true);
            diamondsCell.addActor(diamondsLabel);
            Table moonstoneCell = new Table();
            moonstoneCell.setSize(tableResources.getWidth() * 0.225F, tableResources.getHeight());
            tableResources.addActor(moonstoneCell);
            Image moonstoneIcon = new Image(AtlasRegionAsset.ICON_MOONSTONE.getRegion());
            ActorScaling.fitToWidth(moonstoneIcon, moonstoneCell.getHeight());
            moonstoneCell.addActor(moonstoneIcon);
            ShadowLabel moonstoneLabel = new ShadowLabel(NumberFormatter.formatFloat(this.donation.moonstones), FontAsset.ROUNDS.createDefaultStyle());
            moonstoneLabel.setSize(moonstoneCell.getWidth() - (moonstoneIcon.getWidth() * 1.1F), moonstoneCell.getHeight() * 0.9F);
            moonstoneLabel.setPosition(moonstoneIcon.getWidth() * 1.1F, (moonstoneCell.getHeight() / 2.0F) - (moonstoneLabel.getHeight() / 2.0F));
            moonstoneLabel.setAlignment(8);
            moonstoneLabel.fitTextWrapped(1.25F, true);
            moonstoneCell.addActor(moonstoneLabel);
            // These three placements must run in this order, because each cell's offset is
            // computed from the x of the cell set just before it. Each step is 1.1 × 0.225 =
            // 0.2475 of tableResources.width, so the three cells span 0.7425 of it, counted back
            // from the right end.
            moonstoneCell.setPosition(tableResources.getWidth() - (moonstoneCell.getWidth() * 1.1F), 0.0F);
            diamondsCell.setPosition(moonstoneCell.getX() - (diamondsCell.getWidth() * 1.1F), 0.0F);
            resourcesCell.setPosition(diamondsCell.getX() - (resourcesCell.getWidth() * 1.1F), 0.0F);
        }
    }

    /**
     * The constructor runs the full build through the setSize override, using tabTable's width and height.
     */
    public DonationList(Table tabTable) {
        setSize(tabTable.getWidth(), tabTable.getHeight());
    }

    @Override
    public final void setSize(float width, float height) {
        // Runs on construction and on any later resize. The whole panel is rebuilt each time.
        super.setSize(width, height);
        // Removes the body and any no-donations label added by an earlier call, so repeated calls
        // do not stack them.
        clearChildren();
        // Only the first call sizes and positions body. Later calls reuse those first values even
        // if width and height change.
        if (this.body == null) {
            this.body = new Table();
            this.body.setSize(this.getWidth() * 0.95F, this.getHeight() * 0.95F);
            this.body.setPosition((this.getWidth() / 2.0F) - (this.body.getWidth() / 2.0F), (this.getHeight() / 2.0F) - (this.body.getHeight() / 2.0F));
        }
        addActor(this.body);
        // Drops the previous header and scroll pane before new ones are built from the current
        // rank list.
        this.body.clearChildren();
        if (GuildManager.getGuildRankList().size > 0) {
            GuildCurrencyHeader header = new GuildCurrencyHeader();
            header.setSize(this.body.getWidth(), this.body.getHeight() * 0.08F);
            // The header takes the top 0.08 of body, so header.y is 0.92 × body height. For a body
            // 1000 high that is 920, the room left for the list.
            header.setPosition((this.body.getWidth() / 2.0F) - (header.getWidth() / 2.0F), this.body.getHeight() - header.getHeight());
            this.body.addActor(header);
            Table tableRankings = new Table();
            // Rows are sized from header.y, the same value that caps the scroll pane below. Five
            // rows take 0.9 of it and six would take 1.08, so from the sixth entry the list needs
            // scrolling.
            float rowHeight = 0.18F * header.getY();
            // This is always 0. So spaceBottom(padding) adds no gap, and the extent below is rowHeight times
            // the list's size.
            float padding = this.body.getHeight() * 0.0F;
            Iterator<GuildBankEntry> it = GuildManager.getGuildRankList().iterator();
            while (it.hasNext()) {
                // The 0 argument only selects the package-level constructor.
                DonationRow row = new DonationRow(it.next(), (byte) 0);
                // The row must be sized before it is added, because that call builds its content.
                // The cell then copies the row's size.
                row.setSize(this.body.getWidth(), rowHeight);
                tableRankings.add(row).center().size(row.getWidth(), row.getHeight()).spaceBottom(padding).row();
            }
            ScrollPane scrollPane = new ScrollPane(tableRankings, new ScrollPane.ScrollPaneStyle());
            // The pane height is entries × rowHeight, capped at header.y. With header.y = 920,
            // rowHeight is 165.6. Three entries give 496.8, and ten entries are capped at 920.
            scrollPane.setSize(this.body.getWidth() * 1.04F, Math.min((rowHeight + padding) * ((float) GuildManager.getGuildRankList().size), header.getY()));
            // The pane is 1.04 × body.width wide, and the extra −0.02 shift gives a first argument
            // of (0.5 − 0.52 − 0.02) = −0.04 × body.width.
            scrollPane.setPosition(((this.body.getWidth() / 2.0F) - (scrollPane.getWidth() / 2.0F)) - (this.body.getWidth() * 0.02F), header.getY() - scrollPane.getHeight());
            this.body.addActor(scrollPane);
            // Returning here keeps the no-donations label from being added.
            return;
        }
        // Reached only when the rank list's size is 0 or less. This label is added to this table
        // itself, not to body.
        ShadowLabel label = new ShadowLabel(KeySet.DONATEHISTORYTAB_NODONATIONS, FontAsset.ROUNDS.createDefaultStyle());
        // The label covers 0.9 of body in each direction and is centered using body's size.
        // Alignment 1 is Align.center, and the text is scaled to fit those bounds.
        label.setSize(this.body.getWidth() * 0.9F, this.body.getHeight() * 0.9F);
        label.setPosition((this.body.getWidth() / 2.0F) - (label.getWidth() / 2.0F), (this.body.getHeight() / 2.0F) - (label.getHeight() / 2.0F));
        label.setAlignment(1);
        label.fitTextInBounds(1.0F, true, true);
        addActor(label);
    }
}
