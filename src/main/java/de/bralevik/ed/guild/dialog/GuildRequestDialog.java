package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.graphics.Color;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.GuildMember;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.event.GuildPositionListener;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.TimerManager;
import java.util.Iterator;

/**
 * Dialog listing every guild member. Choosing a row passes that member's userId and the stored
 * guildId to the listener.
 */
public final class GuildRequestDialog extends BaseDialog {
    private GuildPositionListener listener;
    private int guildId;

    public GuildRequestDialog(GuildPositionListener listener, int guildId) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.5F, ConstantHolder.ScreenSize.screenHeight * 0.8F);
        this.listener = listener;
        this.guildId = guildId;
    }

    @Override
    protected final void buildContent() {
        f root = this.contentTable;
        f listArea = new f();
        listArea.c(this.contentTable.k_3 * 0.95F, this.contentTable.l_2);
        listArea.a(this.contentTable.k_3 / 2.0F - listArea.k_3 / 2.0F, 0.0F);
        f tableRankings = new f();
        Iterator<GuildMember> it = GuildManager.getGuildMemberList().iterator();
        while (it.hasNext()) {
            GuildMember donation = it.next();
            // Each entry is preceded by a spacer of 0.01 × listArea.l_2, so with the 0.18 row
            // below one entry takes 0.19 of listArea.l_2.
            tableRankings.d((com.badlogic.gdx.f.a.b_2) null).b().b(((float) listArea.l_2) * 0.01F).c();
            // The byte argument is ignored and only routes to the private constructor.
            MemberRow row = new MemberRow(donation, (byte) 0);
            row.c(listArea.k_3, ((float) listArea.l_2) * 0.18F);
            tableRankings.d(row).b().a(row.k_3, row.l_2).c();
        }
        d scrollPane = new d(tableRankings, new d.a_2());
        // 0.191 per entry is slightly above the 0.19 each entry uses. With 3 entries the second
        // argument is 0.573 × listArea.l_2. From 6 entries on (1.146) the min caps it at
        // listArea.l_2. When the list's b is 0 it is 0.
        scrollPane.c(listArea.k_3, Math.min((((float) listArea.l_2) * 0.191F) * ((float) GuildManager.getGuildMemberList().b), (float) listArea.l_2));
        scrollPane.a((listArea.k_3 / 2.0F) - (scrollPane.k_3 / 2.0F), ((float) listArea.l_2) - scrollPane.l_2);
        listArea.b(scrollPane);
        root.b(listArea);
    }

    final class MemberRow extends f {
        GuildMember member;

        class AvatarClickListener extends SoundClickListener {
            AvatarClickListener() {
            }

            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new TabLoadingDialog(MemberRow.this.member.userId));
            }
        }

        class SelectClickListener extends SoundClickListener {
            SelectClickListener() {
            }

            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // listener may be null. In that case nothing is reported, but the line after the
                // if still runs.
                if (GuildRequestDialog.this.listener != null) {
                    GuildRequestDialog.this.listener.onPositionChanged(MemberRow.this.member.userId, GuildRequestDialog.this.guildId);
                }
                GuildRequestDialog.this.dialog.w();
            }
        }

        MemberRow(GuildMember member, byte b) {
            this(member);
        }

        private MemberRow(GuildMember member) {
            this.member = member;
        }

        /**
         * The constructor only stores the member. Every child and the row's own click listener are
         * created here, so a row stays empty until this is called.
         */
        @Override
        public final void c(float width, float height) {
            super.c(width, height);
            b_2 background = new b_2(AtlasRegionAsset.ROW_RANKING.getRegion());
            background.c((float) this.k_3, ((float) this.l_2) * 0.95F);
            background.d(((float) this.l_2) * 0.025F);
            b(background);
            f content = new f();
            content.c(background.k_3 * 0.98F, background.l_2 * 0.925F);
            content.a(background.i_3 + ((background.k_3 / 2.0F) - (content.k_3 / 2.0F)), background.j_3 + ((background.l_2 * 0.5F) - (content.l_2 / 2.0F)));
            content.l();
            b(content);
            b_2 avatar = new b_2(AtlasRegionAsset.AVATAR.getRegionAt(this.member.avatarId));
            ActorScaling.fitToWidth(avatar, content.l_2 * 1.5F);
            avatar.a((-avatar.k_3) * 0.15F, (content.l_2 / 2.0F) - (avatar.l_2 / 2.0F));
            avatar.a(new AvatarClickListener());
            content.b(avatar);
            ShadowLabel nameLabel = new ShadowLabel(this.member.name, FontAsset.ROUNDS.createDefaultStyle());
            nameLabel.c(content.k_3 * 0.25F, content.l_2 * 0.33F);
            nameLabel.a(avatar.k_3 * 0.875F, (content.l_2 - (content.l_2 / 6.0F)) - (nameLabel.l_2 / 2.0F));
            nameLabel.fitFontScale(1.5F, true, true);
            nameLabel.c(12);
            content.b(nameLabel);
            ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + NumberFormatter.formatFloat(this.member.level), FontAsset.ROUNDS.createDefaultStyle(), false);
            levelLabel.c(content.k_3 * 0.25F, content.l_2 * 0.33F);
            levelLabel.a(avatar.k_3 * 0.875F, (nameLabel.j_3 - (content.l_2 / 6.0F)) - (levelLabel.l_2 / 2.0F));
            levelLabel.c(12);
            levelLabel.fitFontScale(1.0F, false);
            content.b(levelLabel);
            String position = KeySet.GUILDMEMBERTAB_MEMBER.translate();
            Color color = Color.c;
            // Leader is tested before deputy, so an id that matches both shows as leader. Any
            // other id keeps the member text in Color.c.
            if (this.member.userId == GuildManager.getLeaderId()) {
                position = KeySet.GUILDDATATAB_LEADER.translate();
                color = Color.v;
            } else if (this.member.userId == GuildManager.getDeputyId()) {
                position = KeySet.GUILDOPTIONSTAB_DEPUTY.translate();
                color = Color.i;
            }
            // 1000L makes the product long. With int arithmetic, any joinDate above 2,147,483
            // would overflow.
            ShadowLabel positionLabel = new ShadowLabel(position + " (" + TimeUtil.formatWithUnit(this.member.joinDate * 1000L, "dd.MM.yyyy") + ")", FontAsset.ROUNDS.createStyle(color));
            positionLabel.c(content.k_3 * 0.5F, content.l_2 * 0.33F);
            positionLabel.a(nameLabel.i_3, (levelLabel.j_3 - (content.l_2 / 6.0F)) - (positionLabel.l_2 / 2.0F));
            positionLabel.fitFontScale(1.0F, true);
            positionLabel.c(12);
            content.b(positionLabel);
            // The difference is divided by 1000 before the test, the same way as the status text
            // below. So 180 means three minutes when both values are milliseconds.
            b_2 icon = new b_2((((TimerManager.getServerTime() - this.member.lastOnline) / 1000) < 180 ? AtlasRegionAsset.ICON_ONLINE : AtlasRegionAsset.ICON_OFFLINE).getRegion());
            ActorScaling.fitToWidth(icon, content.l_2 * 0.3F);
            icon.a(positionLabel.i_3 + (positionLabel.k_3 * 0.75F), (levelLabel.j_3 + (levelLabel.l_2 / 2.0F)) - (icon.l_2 / 2.0F));
            content.b(icon);
            ShadowLabel onlineStatusLabel;
            // Buckets in seconds after the division, each using truncating integer division: under
            // 180 is online; under 3600 is whole minutes (3000 gives 50); under 86400 is whole
            // hours (5400 gives 1); under 172800 uses the singular day key; anything higher uses
            // the plural key.
            long timeDifference = (TimerManager.getServerTime() - this.member.lastOnline) / 1000;
            // A negative difference, where lastOnline is ahead of server time, also lands here and
            // shows online.
            if (timeDifference < 180) {
                onlineStatusLabel = new ShadowLabel("online", FontAsset.ROUNDS.createStyle(new Color(-1782505473)), false);
            } else if (timeDifference < 3600) {
                onlineStatusLabel = new ShadowLabel((timeDifference / 60) + " " + KeySet.COUNTDOWNLABEL_MIN.translate(), FontAsset.ROUNDS.createDefaultStyle(), false);
            } else if (timeDifference < 259200) {
                if (timeDifference < 86400) {
                    onlineStatusLabel = new ShadowLabel((timeDifference / 3600) + " " + KeySet.COUNTDOWNLABEL_HOUR.translate(), FontAsset.ROUNDS.createDefaultStyle(), false);
                } else if (timeDifference < 172800) {
                    onlineStatusLabel = new ShadowLabel((timeDifference / 86400) + " " + KeySet.COUNTDOWNLABEL_DAY_SINGLE.translate(), FontAsset.ROUNDS.createDefaultStyle(), false);
                } else {
                    onlineStatusLabel = new ShadowLabel((timeDifference / 86400) + " " + KeySet.COUNTDOWNLABEL_DAY_MANY.translate(), FontAsset.ROUNDS.createDefaultStyle(), false);
                }
            } else {
                // Three days (259200) or more uses the same plural day text as the branch above,
                // differing only in colour.
                onlineStatusLabel = new ShadowLabel((timeDifference / 86400) + " " + KeySet.COUNTDOWNLABEL_DAY_MANY.translate(), FontAsset.ROUNDS.createStyle(new Color(-13035009)), false);
            }
            onlineStatusLabel.c(content.k_3 * 0.15F, positionLabel.l_2);
            onlineStatusLabel.a(icon.i_3 + (icon.k_3 * 1.1F), icon.j_3 + ((icon.l_2 / 2.0F) - (onlineStatusLabel.l_2 / 2.0F)));
            onlineStatusLabel.c(8);
            onlineStatusLabel.fitFontScale(1.0F, true);
            content.b(onlineStatusLabel);
            a(new SelectClickListener());
        }
    }
}
