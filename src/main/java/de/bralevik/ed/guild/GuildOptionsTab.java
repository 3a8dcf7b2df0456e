/*
 * Shows the guild's options: three checkboxes for the apply-needed, closed and invite settings,
 * rows naming the leader and the deputy, a save button and, for the guild leader, a delete button.
 * Initial values are read from GuildManager when the tab is constructed. leaderId and deputyId are
 * working copies that onPositionChanged replaces. The save click sends them with the current
 * checkbox states to ServerApi.saveGuildOptions. The whole layout is built inside setSize, which
 * the constructor calls last.
 */
package de.bralevik.ed.guild;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.Colors;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.GuildMember;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildOptionsSaveCallback;
import de.bralevik.ed.guild.dialog.DeleteGuildDialog;
import de.bralevik.ed.guild.dialog.GuildRequestDialog;
import de.bralevik.ed.guild.event.GuildPositionListener;
import de.bralevik.ed.ui.CheckboxOption;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

public final class GuildOptionsTab extends Table implements GuildPositionListener {

    private Table panel;

    CheckboxOption applyNeededBox;
    CheckboxOption closedBox;
    CheckboxOption inviteBox;
    private ShadowLabel leaderLabel;
    private ShadowLabel deputyLabel;

    /**
     * Set in the constructor to whether the current user leads the guild; it decides whether the
     * delete button exists and whether the leader and deputy rows react to clicks.
     */
    boolean isOwnGuild = false;
    /**
     * Field initializers run before the constructor body, so these values are read from
     * GuildManager once per tab, and the checkboxes are seeded from these copies.
     */
    private boolean closedDefault = GuildManager.isClosed();
    private boolean applyNeededDefault = GuildManager.isApplyNeeded();
    /**
     * Working ids: onPositionChanged replaces them and the save click sends them, so they can
     * differ from what GuildManager reports.
     */
    int leaderId = GuildManager.getLeaderId();
    int deputyId = GuildManager.getDeputyId();
    private boolean inviteDefault;

    /**
     * isOwnGuild and inviteDefault must be set before setSize(...) runs, because the build reads both.
     * Calling setSize(...) first would build with both still false, which hides the delete button and
     * unchecks the invite box.
     */
    public GuildOptionsTab(Table parent) {
        // leaderId already holds GuildManager.getLeaderId() here, because field initializers run
        // first.
        isOwnGuild = leaderId == Storage.IntegerValue.USERID.getValue();

        inviteDefault = GuildManager.isInviteAllowed();

        setSize(parent.getWidth(), parent.getHeight());
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        // The panel takes 95% of the tab and is centred; every other actor is positioned in its
        // coordinates.
        panel = new Table();
        panel.setSize(getWidth() * 0.95f, getHeight() * 0.95f);
        panel.setPosition(getWidth() / 2f - panel.getWidth() / 2f, getHeight() / 2f - panel.getHeight() / 2f);
        addActor(panel);

        ShadowLabel titleLabel = new ShadowLabel(KeySet.GUILDOPTIONSTAB_TITLE, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4d4432ff)));
        titleLabel.setSize(panel.getWidth(), panel.getHeight() * 0.075f);
        titleLabel.setPosition(0, panel.getHeight() - titleLabel.getHeight());
        // Alignment 1 is libGDX Align.center.
        titleLabel.setAlignment(1);
        titleLabel.setOutlineEnabled(false);
        titleLabel.fitTextInBounds(1.5f, true, true);
        panel.addActor(titleLabel);

        Image titleBar = new Image(AtlasRegionAsset.BAR.getRegion());
        titleBar.setSize(titleLabel.getWidth(), panel.getHeight() * 0.01f);
        // The bar sits a fifth of the title height below the title's bottom edge.
        titleBar.setY(titleLabel.getY() - titleLabel.getHeight() * 0.2f);
        panel.addActor(titleBar);

        // The space below the title bar, minus a quarter of the panel, is split into four row
        // units. For example, titleBar.y = 900 and panel.height = 1000 give (900 - 250) / 4 = 162.5
        // and rowGap = 162.5 * 3 * 0.05 / 2 = 12.1875.
        final float rowHeight = (titleBar.getY() - panel.getHeight() * 0.25f) / 4;
        final float rowGap = rowHeight * 3 * 0.05f / 2;

        Table applyNeededRow = new Table();
        applyNeededRow.setSize(panel.getWidth(), rowHeight);
        // The first row starts 2.5% of the panel height below the title bar; each later row is
        // placed from the previous row's y.
        applyNeededRow.setY(titleBar.getY() - panel.getHeight() * 0.025f - applyNeededRow.getHeight());
        // This row and the leader row get the background at full opacity, while the others get a
        // half-transparent image, so the rows alternate in strength.
        applyNeededRow.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
        panel.addActor(applyNeededRow);

        applyNeededBox = new CheckboxOption(applyNeededDefault);
        // The checkbox takes the left 30% of the row width and 75% of its height, and the label
        // fills the remaining 70% with left alignment (8); the other two option rows repeat this
        // layout.
        applyNeededBox.setSize(applyNeededRow.getWidth() * 0.3f, applyNeededRow.getHeight() * 0.75f);
        applyNeededBox.setPosition(0, applyNeededRow.getHeight() / 2f - applyNeededBox.getHeight() / 2f);
        applyNeededRow.addActor(applyNeededBox);

        ShadowLabel applyNeededLabel = new ShadowLabel(KeySet.GUILDOPTIONSTAB_APPLY_NEEDED_OPTION, FontAsset.ROUNDS.createDefaultStyle());
        applyNeededLabel.setSize(applyNeededRow.getWidth() * 0.7f, applyNeededRow.getHeight());
        applyNeededLabel.setPosition(applyNeededBox.getWidth(), applyNeededBox.getY() + applyNeededBox.getHeight() / 2 - applyNeededLabel.getHeight() / 2);
        applyNeededLabel.setAlignment(8);
        applyNeededLabel.fitTextInBounds(1, true, true);
        applyNeededRow.addActor(applyNeededLabel);


        Table closedRow = new Table();
        closedRow.setSize(panel.getWidth(), rowHeight);
        // A rowGap separates consecutive option rows; with the example above they are 12.1875
        // apart.
        closedRow.setY(applyNeededRow.getY() - closedRow.getHeight() - rowGap);
        panel.addActor(closedRow);

        // half-transparent row background
        Image closedRowBg = new Image(AtlasRegionAsset.ROW.getRegion());
        closedRowBg.setSize(closedRow.getWidth(), closedRow.getHeight());
        closedRowBg.getColor().a = 0.5f;
        closedRow.addActor(closedRowBg);

        closedBox = new CheckboxOption(closedDefault);
        closedBox.setSize(closedRow.getWidth() * 0.3f, closedRow.getHeight() * 0.75f);
        closedBox.setPosition(0, closedRow.getHeight() / 2f - closedBox.getHeight() / 2f);
        closedRow.addActor(closedBox);

        ShadowLabel closedLabel = new ShadowLabel(KeySet.GUILDOPTIONSTAB_CLOSED_OPTION, FontAsset.ROUNDS.createDefaultStyle());
        closedLabel.setSize(closedRow.getWidth() * 0.7f, closedRow.getHeight());
        closedLabel.setPosition(closedBox.getWidth(), closedBox.getY() + closedBox.getHeight() / 2 - closedLabel.getHeight() / 2);
        closedLabel.setAlignment(8);
        closedLabel.fitTextInBounds(1, true, true);
        closedRow.addActor(closedLabel);

        Table inviteRow = new Table();
        inviteRow.setSize(panel.getWidth(), rowHeight);
        inviteRow.setY(closedRow.getY() - inviteRow.getHeight() - rowGap);
        panel.addActor(inviteRow);

        Image inviteRowBg = new Image(AtlasRegionAsset.ROW.getRegion());
        inviteRowBg.setSize(inviteRow.getWidth(), inviteRow.getHeight());
        inviteRowBg.getColor().a = 0.5f;
        inviteRow.addActor(inviteRowBg);

        inviteBox = new CheckboxOption(inviteDefault);
        inviteBox.setSize(inviteRow.getWidth() * 0.3f, inviteRow.getHeight() * 0.75f);
        inviteBox.setPosition(0, inviteRow.getHeight() / 2f - inviteBox.getHeight() / 2f);
        inviteRow.addActor(inviteBox);

        ShadowLabel inviteLabel = new ShadowLabel(KeySet.GUILDOPTIONSTAB_INVITE_OPTION, FontAsset.ROUNDS.createDefaultStyle());
        inviteLabel.setSize(inviteRow.getWidth() * 0.7f, inviteRow.getHeight());
        inviteLabel.setPosition(inviteBox.getWidth(), inviteBox.getY() + inviteBox.getHeight() / 2 - inviteLabel.getHeight() / 2);
        inviteLabel.setAlignment(8);
        inviteLabel.fitTextInBounds(1, true, true);
        inviteRow.addActor(inviteLabel);

        Table leaderRow = new Table();
        // The leader and deputy rows are half a row unit high.
        leaderRow.setSize(panel.getWidth(), rowHeight / 2f);
        leaderRow.setY(inviteRow.getY() - leaderRow.getHeight() - rowGap);
        leaderRow.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
        leaderRow.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Only a tab built for the guild leader reacts. This tab, a GuildPositionListener,
                // is passed with role 1, which is the leader number that onPositionChanged
                // handles.
                if (isOwnGuild)
                    DialogManager.show(new GuildRequestDialog(GuildOptionsTab.this, 1));
            }
        });
        panel.addActor(leaderRow);

        // register the markup colors used by the leader and deputy labels
        if (Colors.get("royal") == null)
            Colors.put("royal", com.badlogic.gdx.graphics.Color.ROYAL);
        if (Colors.get("orange") == null)
            Colors.put("orange", com.badlogic.gdx.graphics.Color.ORANGE);

        // The [orange] tag renders in the registered colour because markupEnabled is set on the
        // font data below, and the closing [] restores the previous colour.
        leaderLabel = new ShadowLabel(
                KeySet.GUILDDATATAB_LEADER.translate() + ": [orange]" + leaderText() + "[]",
                FontAsset.ROUNDS.createDefaultStyle());
        leaderLabel.setSize(leaderRow.getWidth(), leaderRow.getHeight());
        leaderLabel.setAlignment(1);
        leaderLabel.fitTextWrapped(1.5f, true);
        leaderLabel.getStyle().font.getData().markupEnabled =true;
        leaderRow.addActor(leaderLabel);

        Table deputyRow = new Table();
        deputyRow.setSize(panel.getWidth(), rowHeight / 2f);
        // The deputy row sits half a gap below the leader row, closer than the option rows are to
        // each other.
        deputyRow.setY(leaderRow.getY() - deputyRow.getHeight() - rowGap / 2);
        deputyRow.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (isOwnGuild)
                    DialogManager.show(new GuildRequestDialog(GuildOptionsTab.this, 2));
            }
        });
        panel.addActor(deputyRow);

        Image deputyRowBg = new Image(AtlasRegionAsset.ROW.getRegion());
        deputyRowBg.setSize(deputyRow.getWidth(), deputyRow.getHeight());
        deputyRowBg.getColor().a = 0.5f;
        deputyRow.addActor(deputyRowBg);

        deputyLabel = new ShadowLabel(
                KeySet.GUILDOPTIONSTAB_DEPUTY.translate() + ": [royal]" + deputyText() + "[]",
                FontAsset.ROUNDS.createDefaultStyle());
        deputyLabel.setSize(deputyRow.getWidth(), deputyRow.getHeight());
        deputyLabel.setAlignment(1);
        deputyLabel.fitTextWrapped(1.5f, true);
        deputyLabel.getStyle().font.getData().markupEnabled =true;
        deputyRow.addActor(deputyLabel);

        EDButton saveButton = new EDButton(KeySet.GUILDOPTIONSTAB_SAVE.translate(), EDButton.ButtonShape.SMALL);
        // Height 0.9 and offset 0.05 of deputyRow.y leave a 5% margin on each side of the band
        // below the deputy row. The delete button uses the same numbers.
        saveButton.setSize(panel.getWidth() / 4f, deputyRow.getY() * 0.9f);
        // Save is centred horizontally in that band.
        saveButton.setPosition(panel.getWidth() / 2f - saveButton.getWidth() / 2f, deputyRow.getY() * 0.05f);
        saveButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The checkbox states and ids are read at click time, so any toggles and position
                // changes made since the tab was built are what gets sent.
                final boolean applyNeeded = applyNeededBox.checked;
                final boolean closed = closedBox.checked;
                final boolean invite = inviteBox.checked;
                final int leader = GuildOptionsTab.this.leaderId;
                final int deputy = GuildOptionsTab.this.deputyId;

                // The callback receives the same values as the request.
                GuildOptionsSaveCallback saveCall = new GuildOptionsSaveCallback(
                        applyNeeded, closed, leader, deputy, invite);

                ServerApi.saveGuildOptions(GuildManager.getGuildId(), applyNeeded, closed, invite, leader, deputy,
                        saveCall);
            }
        });
        panel.addActor(saveButton);

        //delete guild
        if(isOwnGuild) {
            final EDButton deleteButton = new EDButton(KeySet.GUILDOPTIONSTAB_DELETE.translate(), EDButton.ButtonShape.SMALL);
            deleteButton.setSize(panel.getWidth() / 4f, deputyRow.getY() * 0.9f);
            // Only y is set, so the delete button stays at x = 0 on the panel's left edge. Save
            // spans 3/8 to 5/8 of the panel width and delete spans 0 to 1/4, so the two buttons do
            // not overlap.
            deleteButton.setY(deputyRow.getY() * 0.05f);
            deleteButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    DialogManager.show(new DeleteGuildDialog());
                }
            });
            panel.addActor(deleteButton);
        }
    }

    /**
     * Returns the leader's display name. It uses GuildManager's cached leader data when that
     * belongs to leaderId, otherwise the first list entry with that id, otherwise the literal
     * "error". After onPositionChanged names a new leader, the cache no longer matches and the
     * list lookup supplies the name.
     */
    private String leaderText() {
        if (GuildManager.getLeaderMemberData() != null && GuildManager.getLeaderMemberData().userId == leaderId) {
            return GuildManager.getLeaderMemberData().name;
        } else {
            for (GuildMember member : GuildManager.getGuildMemberList()) {
                if (member.userId == leaderId) return member.name;
            }
            return "error";
        }
    }

    /**
     * The same lookup for deputyId, but it falls back to "-" when no member matches, which happens
     * after deputyId is reset to 0 if no member has id 0.
     */
    private String deputyText() {
        if (GuildManager.getDeputyMemberData() != null && GuildManager.getDeputyMemberData().userId == deputyId) {
            return GuildManager.getDeputyMemberData().name;
        } else {
            for (GuildMember member : GuildManager.getGuildMemberList()) {
                if (member.userId == deputyId) return member.name;
            }
            return "-";
        }
    }

    @Override
    public void onPositionChanged(int memberId, int role) {
        // role 1 = leader, role 2 = deputy
        switch (role) {
            case 1:
                // A new leader always replaces leaderId, even when that member is the current
                // deputy.
                leaderId = memberId;
                break;
            case 2:
                // Choosing the current leader as deputy is ignored.
                if (memberId != leaderId)
                    deputyId = memberId;
                break;
        }

        // Clears the deputy when the ids coincide. For example, promoting deputy 42 to leader
        // makes both ids 42, so deputyId becomes 0. Role values other than 1 and 2 change no id
        // but still refresh the labels.
        if (leaderId == deputyId)
            deputyId = 0;

        // The labels are rebuilt with the same markup format as in setSize, so each name keeps its
        // colour.
        leaderLabel.setText(KeySet.GUILDDATATAB_LEADER.translate() + ": [orange]" + leaderText() + "[]");
        deputyLabel.setText(KeySet.GUILDOPTIONSTAB_DEPUTY.translate() + ": [royal]" + deputyText() + "[]");
    }
}
