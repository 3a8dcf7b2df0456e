package de.bralevik.ed.guild;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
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
 * list's b is not above 0, it shows a no-donations label instead.
 */
public final class DonationList extends f {
    private f body;

    /**
     * Row layout follows the member rows of GuildRequestDialog, plus three currency cells on the
     * right.
     */
    final class DonationRow extends f {
        GuildBankEntry donation;

        class AvatarClickListener extends SoundClickListener {
            AvatarClickListener() {
            }

            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new TabLoadingDialog(DonationRow.this.donation.userId));
            }
        }

        /**
         * The byte argument is ignored and only routes to the private constructor.
         */
        DonationRow(GuildBankEntry entry, byte b) {
            this(entry);
        }

        private DonationRow(GuildBankEntry entry) {
            this.donation = entry;
        }

        /**
         * All children are built here rather than in the constructor, which only stores the entry.
         */
        @Override
        public final void c(float width, float height) {
            super.c(width, height);
            b_2 background = new b_2(AtlasRegionAsset.ROW_RANKING.getRegion());
            background.c((float) k_3, ((float) l_2) * 0.9F);
            background.a(background.k_3 * 0.02F, ((float) l_2) * 0.05F);
            b(background);
            f content = new f();
            content.c(background.k_3 * 0.98F, background.l_2 * 0.925F);
            content.a(background.i_3 + ((background.k_3 / 2.0F) - (content.k_3 / 2.0F)), background.j_3 + ((background.l_2 * 0.5F) - (content.l_2 / 2.0F)));
            content.l();
            b(content);
            b_2 avatar = new b_2(AtlasRegionAsset.AVATAR.getRegionAt(this.donation.avatarId));
            ActorScaling.fitToWidth(avatar, content.l_2 * 1.5F);
            avatar.a((-avatar.k_3) * 0.15F, (content.l_2 / 2.0F) - (avatar.l_2 / 2.0F));
            avatar.a(new AvatarClickListener());
            content.b(avatar);
            ShadowLabel nameLabel = new ShadowLabel(this.donation.name, FontAsset.ROUNDS.createDefaultStyle());
            nameLabel.c(content.k_3 * 0.25F, content.l_2 * 0.33F);
            nameLabel.a(avatar.k_3 * 0.875F, (content.l_2 - (content.l_2 / 6.0F)) - (nameLabel.l_2 / 2.0F));
            nameLabel.fitFontScale(1.5F, true, true);
            nameLabel.c(12);
            content.b(nameLabel);
            ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + NumberFormatter.formatFloat(this.donation.level), FontAsset.ROUNDS.createDefaultStyle(), false);
            levelLabel.c(content.k_3 * 0.25F, content.l_2 * 0.33F);
            levelLabel.a(avatar.k_3 * 0.875F, (nameLabel.j_3 - (content.l_2 / 6.0F)) - (levelLabel.l_2 / 2.0F));
            levelLabel.c(12);
            levelLabel.fitFontScale(1.0F, false);
            content.b(levelLabel);
            String position = KeySet.GUILDMEMBERTAB_MEMBER.translate();
            Color color = Color.c;
            // Leader is tested before deputy, so an id that matches both shows as leader.
            if (this.donation.userId == GuildManager.getLeaderId()) {
                position = KeySet.GUILDDATATAB_LEADER.translate();
                color = Color.v;
            } else if (this.donation.userId == GuildManager.getDeputyId()) {
                position = KeySet.GUILDOPTIONSTAB_DEPUTY.translate();
                color = Color.i;
            }
            // The join date comes from the member found by the entry's userId. When none is found,
            // the row has no position label, while the name, level and currencies still appear.
            GuildMember guild = GuildManager.getGuildById(this.donation.userId);
            if (guild != null) {
                // 1000L keeps the product long, so large joinDate values cannot overflow int
                // arithmetic.
                ShadowLabel positionLabel = new ShadowLabel(position + " (" + TimeUtil.formatWithUnit(guild.joinDate * 1000L, "dd.MM.yyyy") + ")", FontAsset.ROUNDS.createStyle(color));
                positionLabel.c(content.k_3 * 0.5F, content.l_2 * 0.33F);
                positionLabel.a(nameLabel.i_3, (levelLabel.j_3 - (content.l_2 / 6.0F)) - (positionLabel.l_2 / 2.0F));
                positionLabel.fitFontScale(1.0F, true);
                positionLabel.c(12);
                content.b(positionLabel);
            }
            f tableResources = new f();
            tableResources.c(content.k_3 * 0.7F, content.l_2 * 0.75F);
            tableResources.a((content.k_3 * 0.99F) - tableResources.k_3, (content.l_2 / 2.0F) - (tableResources.l_2 / 2.0F));
            content.b(tableResources);
            f resourcesCell = new f();
            resourcesCell.c(tableResources.k_3 * 0.225F, tableResources.l_2);
            tableResources.b(resourcesCell);
            b_2 resourceIcon = new b_2(AtlasRegionAsset.ICON_RESS.getRegion());
            ActorScaling.fitToWidth(resourceIcon, resourcesCell.l_2);
            resourcesCell.b(resourceIcon);
            ShadowLabel resourceLabel = new ShadowLabel(NumberFormatter.formatFloat(this.donation.resources), FontAsset.ROUNDS.createDefaultStyle());
            resourceLabel.c(resourcesCell.k_3 - (resourceIcon.k_3 * 1.1F), resourcesCell.l_2 * 0.9F);
            resourceLabel.a(resourceIcon.k_3 * 1.1F, (resourcesCell.l_2 / 2.0F) - (resourceLabel.l_2 / 2.0F));
            resourceLabel.c(8);
            resourceLabel.fitFontScale(1.25F, true);
            resourcesCell.b(resourceLabel);
            f diamondsCell = new f();
            diamondsCell.c(tableResources.k_3 * 0.225F, tableResources.l_2);
            tableResources.b(diamondsCell);
            b_2 diamondsIcon = new b_2(AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion());
            ActorScaling.fitToWidth(diamondsIcon, diamondsCell.l_2);
            diamondsCell.b(diamondsIcon);
            ShadowLabel diamondsLabel = new ShadowLabel(NumberFormatter.formatFloat(this.donation.diamonds), FontAsset.ROUNDS.createDefaultStyle());
            diamondsLabel.c(diamondsCell.k_3 - (diamondsIcon.k_3 * 1.1F), diamondsCell.l_2 * 0.9F);
            diamondsLabel.a(diamondsIcon.k_3 * 1.1F, (diamondsCell.l_2 / 2.0F) - (diamondsLabel.l_2 / 2.0F));
            diamondsLabel.c(8);
            diamondsLabel.fitFontScale(1.25F, true);
            diamondsCell.b(diamondsLabel);
            f moonstoneCell = new f();
            moonstoneCell.c(tableResources.k_3 * 0.225F, tableResources.l_2);
            tableResources.b(moonstoneCell);
            b_2 moonstoneIcon = new b_2(AtlasRegionAsset.ICON_MOONSTONE.getRegion());
            ActorScaling.fitToWidth(moonstoneIcon, moonstoneCell.l_2);
            moonstoneCell.b(moonstoneIcon);
            ShadowLabel moonstoneLabel = new ShadowLabel(NumberFormatter.formatFloat(this.donation.moonstones), FontAsset.ROUNDS.createDefaultStyle());
            moonstoneLabel.c(moonstoneCell.k_3 - (moonstoneIcon.k_3 * 1.1F), moonstoneCell.l_2 * 0.9F);
            moonstoneLabel.a(moonstoneIcon.k_3 * 1.1F, (moonstoneCell.l_2 / 2.0F) - (moonstoneLabel.l_2 / 2.0F));
            moonstoneLabel.c(8);
            moonstoneLabel.fitFontScale(1.25F, true);
            moonstoneCell.b(moonstoneLabel);
            // These three placements must run in this order, because each cell's offset is
            // computed from the i_3 of the cell set just before it. Each step is 1.1 × 0.225 =
            // 0.2475 of tableResources.k_3, so the three cells span 0.7425 of it, counted back
            // from the right end.
            moonstoneCell.a(tableResources.k_3 - (moonstoneCell.k_3 * 1.1F), 0.0F);
            diamondsCell.a(moonstoneCell.i_3 - (diamondsCell.k_3 * 1.1F), 0.0F);
            resourcesCell.a(diamondsCell.i_3 - (resourcesCell.k_3 * 1.1F), 0.0F);
        }
    }

    /**
     * The constructor runs the full build through the c override, using tabTable's k_3 and l_2.
     */
    public DonationList(f tabTable) {
        c(tabTable.k_3, tabTable.l_2);
    }

    @Override
    public final void c(float width, float height) {
        super.c(width, height);
        i();
        // body is created and sized only on the first call. Later calls keep its original
        // dimensions and only rebuild what is inside it.
        if (this.body == null) {
            this.body = new f();
            this.body.c(this.k_3 * 0.95F, this.l_2 * 0.95F);
            this.body.a((this.k_3 / 2.0F) - (this.body.k_3 / 2.0F), (this.l_2 / 2.0F) - (this.body.l_2 / 2.0F));
        }
        b(this.body);
        this.body.i();
        // The header, rows and scroll pane are created anew on every call.
        if (GuildManager.getGuildRankList().b > 0) {
            GuildCurrencyHeader header = new GuildCurrencyHeader();
            header.c(this.body.k_3, this.body.l_2 * 0.08F);
            header.a((this.body.k_3 / 2.0F) - (header.k_3 / 2.0F), this.body.l_2 - header.l_2);
            this.body.b(header);
            f tableRankings = new f();
            // Rows are sized from header.j_3, the same value that caps the scroll pane below. Five
            // rows take 0.9 of it and six would take 1.08, so from the sixth entry the list needs
            // scrolling.
            float rowHeight = 0.18F * header.j_3;
            // This is always 0. So c(padding) adds no gap, and the extent below is rowHeight times
            // the list's b.
            float padding = this.body.l_2 * 0.0F;
            Iterator<GuildBankEntry> it = GuildManager.getGuildRankList().iterator();
            while (it.hasNext()) {
                DonationRow row = new DonationRow(it.next(), (byte) 0);
                row.c(this.body.k_3, rowHeight);
                tableRankings.d(row).b().a(row.k_3, row.l_2).c(padding).c();
            }
            d scrollPane = new d(tableRankings, new d.a_2());
            scrollPane.c(this.body.k_3 * 1.04F, Math.min((rowHeight + padding) * ((float) GuildManager.getGuildRankList().b), header.j_3));
            // The pane is 1.04 × body.k_3 wide, and the extra −0.02 shift gives a first argument
            // of (0.5 − 0.52 − 0.02) = −0.04 × body.k_3.
            scrollPane.a(((this.body.k_3 / 2.0F) - (scrollPane.k_3 / 2.0F)) - (this.body.k_3 * 0.02F), header.j_3 - scrollPane.l_2);
            this.body.b(scrollPane);
            return;
        }
        // Reached only when the rank list's b is 0 or less. This label is added to this table
        // itself, not to body.
        ShadowLabel label = new ShadowLabel(KeySet.DONATEHISTORYTAB_NODONATIONS, FontAsset.ROUNDS.createDefaultStyle());
        label.c(this.body.k_3 * 0.9F, this.body.l_2 * 0.9F);
        label.a((this.body.k_3 / 2.0F) - (label.k_3 / 2.0F), (this.body.l_2 / 2.0F) - (label.l_2 / 2.0F));
        label.c(1);
        label.fitFontScale(1.0F, true, true);
        b(label);
    }
}
