/*
 * Shows a dialog that lists every entry of GuildManager's member list as a row in a scroll pane.
 * Clicking a row passes that member's userId and the guildId given at construction to the
 * GuildPositionListener, if one is set, and then calls root.hide(). buildContent fills
 * contentTable with a list area. Each MemberRow builds its content in its own setSize: avatar,
 * name, level, role with join date, an online icon, and the time since the member's lastUpdate.
 */
package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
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

public final class GuildRequestDialog extends BaseDialog {
    /**
     * May be null. A row click then only hides the dialog.
     */
    private GuildPositionListener listener;
    /**
     * Passed unchanged as the second argument of onPositionChanged.
     */
    private int guildId;

    public GuildRequestDialog(GuildPositionListener listener, int guildId) {
        // The dialog is half the screen width and 0.8 of the screen height.
        super(ConstantHolder.ScreenSize.screenWidth * 0.5F, ConstantHolder.ScreenSize.screenHeight * 0.8F);
        this.listener = listener;
        this.guildId = guildId;
    }

    @Override
    protected final void buildContent() {
        Table root = this.contentTable;
        Table listArea = new Table();
        listArea.setSize(this.contentTable.getWidth() * 0.95F, this.contentTable.getHeight());
        // The list area is 0.95 of content width and full content height, centered horizontally at
        // y 0.
        listArea.setPosition(this.contentTable.getWidth() / 2.0F - listArea.getWidth() / 2.0F, 0.0F);
        Table tableRankings = new Table();
        Iterator<GuildMember> it = GuildManager.getGuildMemberList().iterator();
        while (it.hasNext()) {
            GuildMember donation = it.next();
            // Each entry is preceded by a spacer of 0.01 × listArea.height, so with the 0.18 row
            // below one entry takes 0.19 of listArea.height.
            tableRankings.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(((float) listArea.getHeight()) * 0.01F).row();
            // The 0 argument only selects the package-level constructor.
            MemberRow row = new MemberRow(donation, (byte) 0);
            // The row is sized before it is added, because its content is built in setSize.
            row.setSize(listArea.getWidth(), ((float) listArea.getHeight()) * 0.18F);
            tableRankings.add(row).center().size(row.getWidth(), row.getHeight()).row();
        }
        ScrollPane scrollPane = new ScrollPane(tableRankings, new ScrollPane.ScrollPaneStyle());
        // 0.191 per entry is slightly above the 0.19 each entry uses. With 3 entries the second
        // argument is 0.573 × listArea.height. From 6 entries on (1.146) the min caps it at
        // listArea.height. When the list's size is 0 it is 0.
        scrollPane.setSize(listArea.getWidth(), Math.min((((float) listArea.getHeight()) * 0.191F) * ((float) GuildManager.getGuildMemberList().size), (float) listArea.getHeight()));
        // Setting y to listArea height minus pane height keeps a short list pinned to the top of
        // the area.
        scrollPane.setPosition((listArea.getWidth() / 2.0F) - (scrollPane.getWidth() / 2.0F), ((float) listArea.getHeight()) - scrollPane.getHeight());
        listArea.addActor(scrollPane);
        // root refers to this.contentTable, so the list area ends up in the dialog's content.
        root.addActor(listArea);
    }

    final class MemberRow extends Table {
        /**
         * Member shown by this row. Both click listeners read its userId when clicked.
         */
        GuildMember member;

        class AvatarClickListener extends SoundClickListener {
            AvatarClickListener() {
            }

            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DialogManager.show(new TabLoadingDialog(MemberRow.this.member.userId));
            }
        }

        class SelectClickListener extends SoundClickListener {
            SelectClickListener() {
            }

            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GuildRequestDialog.this.listener != null) {
                    // Reports this row's member together with the dialog's guildId.
                    GuildRequestDialog.this.listener.onPositionChanged(MemberRow.this.member.userId, GuildRequestDialog.this.guildId);
                }
                // The hide call runs whether or not a listener is set.
                GuildRequestDialog.this.root.hide();
            }
        }

        MemberRow(GuildMember member, byte b) {
            this(member);
        }

        private MemberRow(GuildMember member) {
            this.member = member;
        }

        @Override
        public final void setSize(float width, float height) {
            super.setSize(width, height);
            Image background = new Image(AtlasRegionAsset.ROW_RANKING.getRegion());
            // The background is 0.95 of the row's height at y 0.025 × height, so it is centered
            // vertically. Unlike DonationRow, x stays at 0.
            background.setSize((float) this.getWidth(), ((float) this.getHeight()) * 0.95F);
            background.setY(((float) this.getHeight()) * 0.025F);
            addActor(background);
            Table content = new Table();
            content.setSize(background.getWidth() * 0.98F, background.getHeight() * 0.925F);
            content.setPosition(background.getX() + ((background.getWidth() / 2.0F) - (content.getWidth() / 2.0F)), background.getY() + ((background.getHeight() * 0.5F) - (content.getHeight() / 2.0F)));
            content.clip();
            addActor(content);
            Image avatar = new Image(AtlasRegionAsset.AVATAR.getRegionAt(this.member.avatarId));
            ActorScaling.fitToWidth(avatar, content.getHeight() * 1.5F);
            avatar.setPosition((-avatar.getWidth()) * 0.15F, (content.getHeight() / 2.0F) - (avatar.getHeight() / 2.0F));
            avatar.addListener(new AvatarClickListener());
            content.addActor(avatar);
            ShadowLabel nameLabel = new ShadowLabel(this.member.name, FontAsset.ROUNDS.createDefaultStyle());
            nameLabel.setSize(content.getWidth() * 0.25F, content.getHeight() * 0.33F);
            nameLabel.setPosition(avatar.getWidth() * 0.875F, (content.getHeight() - (content.getHeight() / 6.0F)) - (nameLabel.getHeight() / 2.0F));
            nameLabel.fitTextInBounds(1.5F, true, true);
            nameLabel.setAlignment(12);
            content.addActor(nameLabel);
            ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + NumberFormatter.formatFloat(this.member.level), FontAsset.ROUNDS.createDefaultStyle(), false);
            levelLabel.setSize(content.getWidth() * 0.25F, content.getHeight() * 0.33F);
            levelLabel.setPosition(avatar.getWidth() * 0.875F, (nameLabel.getY() - (content.getHeight() / 6.0F)) - (levelLabel.getHeight() / 2.0F));
            levelLabel.setAlignment(12);
            levelLabel.fitTextWrapped(1.0F, false);
            content.addActor(levelLabel);
            String position = KeySet.GUILDMEMBERTAB_MEMBER.translate();
            Color color = Color.WHITE;
            // Leader is tested before deputy, so an id that matches both shows as leader. Any
            // other id keeps the member text in Color.WHITE.
            if (this.member.userId == GuildManager.getLeaderId()) {
                position = KeySet.GUILDDATATAB_LEADER.translate();
                color = Color.ORANGE;
            } else if (this.member.userId == GuildManager.getDeputyId()) {
                position = KeySet.GUILDOPTIONSTAB_DEPUTY.translate();
                color = Color.ROYAL;
            }
            ShadowLabel positionLabel = new ShadowLabel(position + " (" + TimeUtil.formatWithUnit(this.member.joinDate * 1000L, "dd.MM.yyyy") + ")", FontAsset.ROUNDS.createStyle(color));
            positionLabel.setSize(content.getWidth() * 0.5F, content.getHeight() * 0.33F);
            positionLabel.setPosition(nameLabel.getX(), (levelLabel.getY() - (content.getHeight() / 6.0F)) - (positionLabel.getHeight() / 2.0F));
            positionLabel.fitTextWrapped(1.0F, true);
            positionLabel.setAlignment(12);
            content.addActor(positionLabel);
            // Elapsed time is divided by 1000 and tested against 180, the same limit the text
            // label below uses for "online".
            Image icon = new Image((((TimerManager.getServerTime() - this.member.lastUpdate) / 1000) < 180 ? AtlasRegionAsset.ICON_ONLINE : AtlasRegionAsset.ICON_OFFLINE).getRegion());
            ActorScaling.fitToWidth(icon, content.getHeight() * 0.3F);
            // The icon sits 0.75 of the way along the role label's width and is vertically
            // centered on the level line.
            icon.setPosition(positionLabel.getX() + (positionLabel.getWidth() * 0.75F), (levelLabel.getY() + (levelLabel.getHeight() / 2.0F)) - (icon.getHeight() / 2.0F));
            content.addActor(icon);
            ShadowLabel onlineStatusLabel;
            // The difference is divided by 1000 before being compared with limits in seconds. 60,
            // 3600 and 86400 divide it into minutes, hours and days, and integer division drops
            // the remainder.
            long timeDifference = (TimerManager.getServerTime() - this.member.lastUpdate) / 1000;
            // A negative difference, where lastUpdate is ahead of server time, also lands here and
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
                // From 259200 seconds on, the day count uses the plural text and its own color.
                // 300000 seconds shows "3".
                onlineStatusLabel = new ShadowLabel((timeDifference / 86400) + " " + KeySet.COUNTDOWNLABEL_DAY_MANY.translate(), FontAsset.ROUNDS.createStyle(new Color(-13035009)), false);
            }
            // The status label is 0.15 of content width and as tall as the role label. It sits 10%
            // of an icon width to the right of the icon and is centered on it.
            onlineStatusLabel.setSize(content.getWidth() * 0.15F, positionLabel.getHeight());
            onlineStatusLabel.setPosition(icon.getX() + (icon.getWidth() * 1.1F), icon.getY() + ((icon.getHeight() / 2.0F) - (onlineStatusLabel.getHeight() / 2.0F)));
            onlineStatusLabel.setAlignment(8);
            onlineStatusLabel.fitTextWrapped(1.0F, true);
            content.addActor(onlineStatusLabel);
            // This listener is attached to the whole row, so a click anywhere on it selects this
            // member.
            addListener(new SelectClickListener());
        }
    }
}
