/*
 * Builds a scrollable list of guild members. Each row shows the member's avatar, name, level, role
 * with join date and online status, and a leave or kick button when the viewer may use one. The
 * tab's setSize insets a panel, creates one MemberRow per entry of
 * GuildManager.getGuildMemberList() and wraps them in a ScrollPane. Each row builds its own
 * content in its own setSize, which the tab calls right after creating the row. Clicking an avatar
 * opens a TabLoadingDialog for that member, and the row button opens a GuildLeaveDialog.
 */
package de.bralevik.ed.guild;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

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

public final class GuildMembersTab extends Table {

    /**
     * Inner table inset to 95% of the tab and centred; the scroll pane is placed in its
     * coordinates.
     */
    private Table panel;

    public GuildMembersTab(Table parent) {
        setSize(parent.getWidth(), parent.getHeight());
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        panel = new Table();
        panel.setSize(getWidth() * 0.95f, getHeight() * 0.95f);
        panel.setPosition(getWidth() / 2f - panel.getWidth() / 2f, getHeight() / 2f - panel.getHeight() / 2f);
        addActor(panel);

        panel.clearChildren();

        Table list = new Table();

        // Each row takes a fifth of the panel height with a 0.5% gap, so about five rows fit
        // before the list scrolls.
        float rowHeight = panel.getHeight() * 0.200f;
        float gap = panel.getHeight() * 0.005f;

        for (final GuildMember member : GuildManager.getGuildMemberList()) {
            final MemberRow row = new MemberRow(member);
            row.setSize(panel.getWidth(), rowHeight);
            list.add(row).center().size(row.getWidth(), row.getHeight()).spaceBottom(gap).row();
        }
        com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle scrollPaneStyle = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle();
        com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(list, scrollPaneStyle);
        // The height is the total of all rows and gaps, capped at the panel height. For a panel
        // 1000 high, rows are 200 and gaps 5: three members give 615, and six give 1230, which is
        // capped to 1000 and scrolls.
        scrollPane.setSize(panel.getWidth(), Math.min(((rowHeight + gap) * GuildManager.getGuildMemberList().size), panel.getHeight()));
        // Centred horizontally and pinned to the top of the panel, so a short list leaves empty
        // space below it rather than above.
        scrollPane.setPosition(panel.getWidth() / 2 - scrollPane.getWidth() / 2, panel.getHeight() - scrollPane.getHeight());
        panel.addActor(scrollPane);
    }

    /**
     * One list entry; its children exist only after setSize, which the tab calls with the full
     * panel width and the row height.
     */
    final class MemberRow extends Table {

        GuildMember member;

        /**
         * member must be set here because setSize reads it when it builds the row.
         */
        private MemberRow(GuildMember member) {
            this.member = member;
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);

            Image background = new Image(AtlasRegionAsset.ROW_RANKING.getRegion());
            // The background takes 95% of the row height and is raised by 2.5%, which centres it
            // and leaves a thin strip between neighbouring rows.
            background.setSize(getWidth(), getHeight() * 0.95f);
            background.setY(getHeight() * 0.025f);
            addActor(background);

            Table content = new Table();
            content.setSize(background.getWidth() * 0.98f, background.getHeight() * 0.925f);
            content.setPosition(
                    background.getX() + background.getWidth() / 2 - content.getWidth() / 2,
                    background.getY() + background.getHeight() * 0.5f - content.getHeight() / 2
            );
            // Clipping cuts off the part of the avatar that is pushed past the content's left edge
            // below.
            content.clip();
            addActor(content);

            Image img = new Image(AtlasRegionAsset.AVATAR.getRegionAt(member.avatarId));
            ActorScaling.fitToWidth(img, content.getHeight() * 1.5f);
            // The avatar is 1.5 times the content height wide, shifted left by 15% of its own
            // width and centred vertically; the clip trims the overhang.
            img.setPosition(-img.getWidth() * 0.15f, content.getHeight() / 2 - img.getHeight() / 2);
            img.addListener(new SoundClickListener() {

                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    DialogManager.show(new TabLoadingDialog(MemberRow.this.member.userId));
                }

            });
            content.addActor(img);

            ShadowLabel nameLabel = new ShadowLabel(member.name, FontAsset.ROUNDS.createDefaultStyle());
            nameLabel.setSize(content.getWidth() * 0.25f, content.getHeight() * 0.33f);
            // The name, level and role lines are each a third of the content height, with centres
            // at 5/6, 1/2 and 1/6 of it; each label's y is a sixth of the content height below the
            // previous label's y, less half its own height.
            nameLabel.setPosition(img.getWidth() * 0.875f, content.getHeight() - content.getHeight() / 6 - nameLabel.getHeight() / 2);
            nameLabel.fitTextInBounds(1.5f, true, true);
            // Alignment 12 is libGDX Align.left (8) combined with Align.bottom (4).
            nameLabel.setAlignment(12);
            content.addActor(nameLabel);

            ShadowLabel levelLabel = new ShadowLabel(
                    KeySet.RANKING_LEVEL.translate() + ": " + NumberFormatter.formatFloat(member.level),
                    FontAsset.ROUNDS.createDefaultStyle(), false);
            levelLabel.setSize(content.getWidth() * 0.25f, content.getHeight() * 0.33f);
            levelLabel.setPosition(img.getWidth() * 0.875f, nameLabel.getY() - content.getHeight() / 6 - levelLabel.getHeight() / 2);
            levelLabel.setAlignment(12);
            levelLabel.fitTextWrapped(1.0f, false);
            content.addActor(levelLabel);

            String joinDate;
            String role = KeySet.GUILDMEMBERTAB_MEMBER.translate();
            com.badlogic.gdx.graphics.Color color = com.badlogic.gdx.graphics.Color.WHITE;

            // The leader is checked first, so an id that matches both the leader and the deputy is
            // shown as leader in orange.
            if (member.userId == GuildManager.getLeaderId()) {
                role = KeySet.GUILDDATATAB_LEADER.translate();
                color = com.badlogic.gdx.graphics.Color.ORANGE;
            } else if (member.userId == GuildManager.getDeputyId()) {
                role = KeySet.GUILDOPTIONSTAB_DEPUTY.translate();
                color = com.badlogic.gdx.graphics.Color.ROYAL;
            }

            // join time is stored in seconds
            joinDate = TimeUtil.formatWithUnit(member.joinDate * 1000L, "dd.MM.yyyy");
            ShadowLabel roleText = new ShadowLabel(role + " (" + joinDate + ")", FontAsset.ROUNDS.createStyle(color));
            roleText.setSize(content.getWidth() * 0.5f, content.getHeight() * 0.33f);
            roleText.setPosition(nameLabel.getX(), levelLabel.getY() - content.getHeight() / 6 - roleText.getHeight() / 2);
            roleText.fitTextWrapped(1.0f, true);
            roleText.setAlignment(12);
            content.addActor(roleText);


            // lastUpdate is compared with server time in milliseconds, while joinDate is in
            // seconds. A negative idle time, meaning a last-active time ahead of server time,
            // counts as online.
            long activeTime = member.lastUpdate;
            long idle = TimerManager.getServerTime() - activeTime;

            // Online means less than 180 seconds idle; the same threshold selects the "online"
            // text below, so the icon and the text agree.
            AtlasRegionAsset status = idle / 1000 < 60 * 3 ? AtlasRegionAsset.ICON_ONLINE : AtlasRegionAsset.ICON_OFFLINE;

            Image statusImg = new Image(status.getRegion());

            ActorScaling.fitToWidth(statusImg, content.getHeight() * 0.3f);
            statusImg.setPosition(roleText.getX() + roleText.getWidth() * 0.75f,
                    levelLabel.getY() + levelLabel.getHeight() / 2 - statusImg.getHeight() / 2);
            content.addActor(statusImg);

            ShadowLabel statusText;

            // Integer division truncates at each step: an idle time of 7,500,000 ms gives 7500 s,
            // which falls in the hour branch and shows 7500 / 3600 = 2 hours; 200,000 s shows
            // 200000 / 86400 = 2 with the plural day key.
            long secs = idle / 1000;
            if (secs < 3 * 60) {
                statusText = new ShadowLabel("online", FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x95c11fff)), false);
            } else if (secs < 60 * 60) {
                statusText = new ShadowLabel(secs / 60 + " min", FontAsset.ROUNDS.createDefaultStyle(), false);
            } else if (secs < 3 * 86400) {
                // Below three days, only 86400 to 172799 seconds gives a day count of 1 and the
                // singular key. Two days uses the plural key, and three days or more shows the
                // plural text in the 0xff3919ff style.
                if (secs < 86400) {
                    statusText = new ShadowLabel(secs / 3600 + " " + KeySet.COUNTDOWNLABEL_HOUR.translate(), FontAsset.ROUNDS.createDefaultStyle(), false);
                } else if (secs < 2 * 86400) {
                    statusText = new ShadowLabel(secs / 86400 + " " + KeySet.COUNTDOWNLABEL_DAY_SINGLE.translate(), FontAsset.ROUNDS.createDefaultStyle(), false);
                } else {
                    statusText = new ShadowLabel(secs / 86400 + " " + KeySet.COUNTDOWNLABEL_DAY_MANY.translate(), FontAsset.ROUNDS.createDefaultStyle(), false);
                }
            } else {
                statusText = new ShadowLabel(secs / 86400 + " " + KeySet.COUNTDOWNLABEL_DAY_MANY.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0xff3919ff)), false);
            }

            // The status text is as tall as the role line and sits right of the icon, a tenth of
            // the icon's width away, centred on it vertically.
            statusText.setSize(content.getWidth() * 0.15f, roleText.getHeight());
            statusText.setPosition(statusImg.getX() + statusImg.getWidth() * 1.1f, statusImg.getY() + statusImg.getHeight() / 2 - statusText.getHeight() / 2);
            // Alignment 8 is libGDX Align.left.
            statusText.setAlignment(8);
            statusText.fitTextWrapped(1.0f, true);
            content.addActor(statusText);

            // A button appears on the viewer's own row, and on every row when the viewer is the
            // leader or the deputy.
            if (member.userId == Storage.IntegerValue.USERID.getValue() || GuildManager.isLeader() || GuildManager.isDeputy()) {
                final EDButton button;
                // The own-row check comes first, so a leader or deputy sees leave rather than kick
                // on their own row.
                if (member.userId == Storage.IntegerValue.USERID.getValue()) {
                    button = new EDButton(KeySet.GUILDMEMBERTAB_LEAVE.translate(), EDButton.ButtonShape.SMALL);
                } else {
                    button = new EDButton(KeySet.GUILDMEMBERTAB_KICK.translate(), EDButton.ButtonShape.SMALL);
                }
                button.setSize(content.getWidth() * 0.2f, content.getHeight() * 0.85f);
                button.setPosition(content.getWidth() - button.getWidth(), content.getHeight() / 2f - button.getHeight() / 2f);
                button.addListener(new SoundClickListener() {
                    @Override
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        super.clicked(event, x, y);

                        // Leave and kick both open the same dialog with this row's member.
                        DialogManager.show(new GuildLeaveDialog(MemberRow.this.member));
                    }
                });
                content.addActor(button);
                // The leader's row keeps its button but always shows it disabled.
                if(member.userId == GuildManager.getLeaderId()) {
                    button.disable();
                }
            }
        }
    }
}
