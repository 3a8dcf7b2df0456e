package de.bralevik.ed.guild;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.GuildMember;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.dialog.GuildLeaveDialog;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.TimerManager;

/**
 * Members tab: one row per entry of GuildManager's member list, in list order, inside a scroll
 * pane.
 */
public final class GuildMembersTab extends f {

    private f panel;

    public GuildMembersTab(f parent) {
        c(parent.k_3, parent.l_2);
    }

    @Override
    public void c(float width, float height) {
        super.c(width, height);

        panel = new f();
        panel.c(k_3 * 0.95f, l_2 * 0.95f);
        panel.a(k_3 / 2f - panel.k_3 / 2f, l_2 / 2f - panel.l_2 / 2f);
        b(panel);

        panel.i();

        f list = new f();

        float rowHeight = panel.l_2 * 0.200f;
        float gap = panel.l_2 * 0.005f;

        for (final GuildMember member : GuildManager.getGuildMemberList()) {
            final MemberRow row = new MemberRow(member);
            row.c(panel.k_3, rowHeight);
            list.d(row).b().a(row.k_3, row.l_2).c(gap).c();
        }
        com.badlogic.gdx.f.a.b.d.a_2 scrollPaneStyle = new com.badlogic.gdx.f.a.b.d.a_2();
        com.badlogic.gdx.f.a.b.d scrollPane = new com.badlogic.gdx.f.a.b.d(list, scrollPaneStyle);
        // Each row takes 20.5% of the panel height including its gap. Three members give 61.5% of
        // the panel. From five members on, 102.5% or more is capped at the panel height and the
        // list scrolls.
        scrollPane.c(panel.k_3, Math.min(((rowHeight + gap) * GuildManager.getGuildMemberList().b), panel.l_2));
        scrollPane.a(panel.k_3 / 2 - scrollPane.k_3 / 2, panel.l_2 - scrollPane.l_2);
        panel.b(scrollPane);
    }

    /**
     * The row content is built in the size override, so member has to be set in the constructor
     * before the first size call.
     */
    final class MemberRow extends f {

        GuildMember member;

        private MemberRow(GuildMember member) {
            this.member = member;
        }

        @Override
        public void c(float width, float height) {
            super.c(width, height);

            b_2 background = new b_2(AtlasRegionAsset.ROW_RANKING.getRegion());
            background.c(k_3, l_2 * 0.95f);
            background.d(l_2 * 0.025f);
            b(background);

            f content = new f();
            content.c(background.k_3 * 0.98f, background.l_2 * 0.925f);
            content.a(
                    background.i_3 + background.k_3 / 2 - content.k_3 / 2,
                    background.j_3 + background.l_2 * 0.5f - content.l_2 / 2
            );
            content.l();
            b(content);

            b_2 img = new b_2(AtlasRegionAsset.AVATAR.getRegionAt(member.avatar));
            ActorScaling.fitToWidth(img, content.l_2 * 1.5f);
            img.a(-img.k_3 * 0.15f, content.l_2 / 2 - img.l_2 / 2);
            img.a(new SoundClickListener() {

                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    DialogManager.show(new TabLoadingDialog(MemberRow.this.member.id));
                }

            });
            content.b(img);

            ShadowLabel nameLabel = new ShadowLabel(member.name, FontAsset.ROUNDS.createDefaultStyle());
            nameLabel.c(content.k_3 * 0.25f, content.l_2 * 0.33f);
            nameLabel.a(img.k_3 * 0.875f, content.l_2 - content.l_2 / 6 - nameLabel.l_2 / 2);
            nameLabel.fitTextInBounds(1.5f, true, true);
            nameLabel.c(12);
            content.b(nameLabel);

            ShadowLabel levelLabel = new ShadowLabel(
                    KeySet.RANKING_LEVEL.translate() + ": " + NumberFormatter.formatFloat(member.level),
                    FontAsset.ROUNDS.createDefaultStyle(), false);
            levelLabel.c(content.k_3 * 0.25f, content.l_2 * 0.33f);
            levelLabel.a(img.k_3 * 0.875f, nameLabel.j_3 - content.l_2 / 6 - levelLabel.l_2 / 2);
            levelLabel.c(12);
            levelLabel.fitTextWrapped(1.0f, false);
            content.b(levelLabel);

            String joinDate;
            String role = KeySet.GUILDMEMBERTAB_MEMBER.translate();
            com.badlogic.gdx.graphics.b_2 color = com.badlogic.gdx.graphics.b_2.c;

            // The leader is checked first, so if the leader and deputy ids were equal the row
            // shows the leader role.
            if (member.id == GuildManager.getLeaderId()) {
                role = KeySet.GUILDDATATAB_LEADER.translate();
                color = com.badlogic.gdx.graphics.b_2.v;
            } else if (member.id == GuildManager.getDeputyId()) {
                role = KeySet.GUILDOPTIONSTAB_DEPUTY.translate();
                color = com.badlogic.gdx.graphics.b_2.i;
            }

            // join time is stored in seconds
            joinDate = TimeUtil.formatWithUnit(member.joinTime * 1000L, "dd.MM.yyyy");
            ShadowLabel roleText = new ShadowLabel(role + " (" + joinDate + ")", FontAsset.ROUNDS.createStyle(color));
            roleText.c(content.k_3 * 0.5f, content.l_2 * 0.33f);
            roleText.a(nameLabel.i_3, levelLabel.j_3 - content.l_2 / 6 - roleText.l_2 / 2);
            roleText.fitTextWrapped(1.0f, true);
            roleText.c(12);
            content.b(roleText);


            // lastActive is compared with server time in milliseconds, while joinTime is in
            // seconds. A negative idle time, meaning a last-active time ahead of server time,
            // counts as online.
            long activeTime = member.lastActive;
            long idle = TimerManager.getServerTime() - activeTime;

            // This 180 s threshold must match the first statusText branch, or the icon and the
            // text would disagree.
            AtlasRegionAsset status = idle / 1000 < 60 * 3 ? AtlasRegionAsset.ICON_ONLINE : AtlasRegionAsset.ICON_OFFLINE;

            b_2 statusImg = new b_2(status.getRegion());

            ActorScaling.fitToWidth(statusImg, content.l_2 * 0.3f);
            statusImg.a(roleText.i_3 + roleText.k_3 * 0.75f,
                    levelLabel.j_3 + levelLabel.l_2 / 2 - statusImg.l_2 / 2);
            content.b(statusImg);

            ShadowLabel statusText;

            long secs = idle / 1000;
            // Integer division rounds down. 1500 s shows "25 min", 7199 s shows 1 hour, 100000 s
            // shows 1 with the single-day word, and 200000 s shows 2 with the plural day word.
            if (secs < 3 * 60) {
                statusText = new ShadowLabel("online", FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x95c11fff)), false);
            } else if (secs < 60 * 60) {
                statusText = new ShadowLabel(secs / 60 + " min", FontAsset.ROUNDS.createDefaultStyle(), false);
            } else if (secs < 3 * 86400) {
                if (secs < 86400) {
                    statusText = new ShadowLabel(secs / 3600 + " " + KeySet.COUNTDOWNLABEL_HOUR.translate(), FontAsset.ROUNDS.createDefaultStyle(), false);
                } else if (secs < 2 * 86400) {
                    statusText = new ShadowLabel(secs / 86400 + " " + KeySet.COUNTDOWNLABEL_DAY_SINGLE.translate(), FontAsset.ROUNDS.createDefaultStyle(), false);
                } else {
                    statusText = new ShadowLabel(secs / 86400 + " " + KeySet.COUNTDOWNLABEL_DAY_MANY.translate(), FontAsset.ROUNDS.createDefaultStyle(), false);
                }
            } else {
                // At three days or more the text uses the same plural day word, but in red.
                statusText = new ShadowLabel(secs / 86400 + " " + KeySet.COUNTDOWNLABEL_DAY_MANY.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0xff3919ff)), false);
            }

            statusText.c(content.k_3 * 0.15f, roleText.l_2);
            statusText.a(statusImg.i_3 + statusImg.k_3 * 1.1f, statusImg.j_3 + statusImg.l_2 / 2 - statusText.l_2 / 2);
            statusText.c(8);
            statusText.fitTextWrapped(1.0f, true);
            content.b(statusText);

            // The own row always gets a leave button. Other rows get a kick button only when the
            // viewer is leader or deputy. Both open the same GuildLeaveDialog for this row's
            // member.
            if (member.id == Storage.IntegerValue.USERID.getValue() || GuildManager.isLeader() || GuildManager.isDeputy()) {
                final EDButton button;
                if (member.id == Storage.IntegerValue.USERID.getValue()) {
                    button = new EDButton(KeySet.GUILDMEMBERTAB_LEAVE.translate(), EDButton.ButtonShape.SMALL);
                } else {
                    button = new EDButton(KeySet.GUILDMEMBERTAB_KICK.translate(), EDButton.ButtonShape.SMALL);
                }
                button.c(content.k_3 * 0.2f, content.l_2 * 0.85f);
                button.a(content.k_3 - button.k_3, content.l_2 / 2f - button.l_2 / 2f);
                button.a(new SoundClickListener() {
                    @Override
                    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                        super.a(event, x, y);

                        DialogManager.show(new GuildLeaveDialog(MemberRow.this.member));
                    }
                });
                content.b(button);
                // The leader's row gets this extra call on its button no matter who is viewing.
                if(member.id == GuildManager.getLeaderId()) {
                    button.r();
                }
            }
        }
    }
}
