package de.bralevik.ed.guild;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.c_2;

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

/**
 * Settings tab for a guild: three option checkboxes, a leader row and a deputy row, a save button,
 * and a delete button only when the viewing user is the leader. Leader and deputy ids are kept
 * locally and changed through onPositionChanged until they are saved.
 */
public final class GuildOptionsTab extends f implements GuildPositionListener {

    private f panel;

    CheckboxOption applyNeededBox;
    CheckboxOption closedBox;
    CheckboxOption inviteBox;
    private ShadowLabel leaderLabel;
    private ShadowLabel deputyLabel;

    boolean isOwnGuild = false;
    private boolean closedDefault = GuildManager.isApplyOpen();
    private boolean applyNeededDefault = GuildManager.isClosed();
    int leaderId = GuildManager.getLeaderId();
    int deputyId = GuildManager.getDeputyId();
    private boolean inviteDefault;

    /**
     * isOwnGuild and inviteDefault must be set before c(...) runs, because the build reads both.
     * Calling c(...) first would build with both still false, which hides the delete button and
     * unchecks the invite box.
     */
    public GuildOptionsTab(f parent) {
        isOwnGuild = leaderId == Storage.IntegerValue.USERID.getValue();

        inviteDefault = GuildManager.hasDeputyFlag();

        c(parent.k_3, parent.l_2);
    }

    @Override
    public void c(float width, float height) {
        super.c(width, height);

        panel = new f();
        panel.c(k_3 * 0.95f, l_2 * 0.95f);
        panel.a(k_3 / 2f - panel.k_3 / 2f, l_2 / 2f - panel.l_2 / 2f);
        b(panel);

        ShadowLabel titleLabel = new ShadowLabel(KeySet.GUILDOPTIONSTAB_TITLE, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4d4432ff)));
        titleLabel.c(panel.k_3, panel.l_2 * 0.075f);
        titleLabel.a(0, panel.l_2 - titleLabel.l_2);
        titleLabel.c(1);
        titleLabel.setOutlineEnabled(false);
        titleLabel.fitTextInBounds(1.5f, true, true);
        panel.b(titleLabel);

        b_2 titleBar = new b_2(AtlasRegionAsset.BAR.getRegion());
        titleBar.c(titleLabel.k_3, panel.l_2 * 0.01f);
        titleBar.d(titleLabel.j_3 - titleLabel.l_2 * 0.2f);
        panel.b(titleBar);

        // The space below the title bar, minus a quarter of the panel, is split into four row
        // units. For example, titleBar.j_3 = 900 and panel.l_2 = 1000 give (900 - 250) / 4 = 162.5
        // and rowGap = 162.5 * 3 * 0.05 / 2 = 12.1875.
        final float rowHeight = (titleBar.j_3 - panel.l_2 * 0.25f) / 4;
        final float rowGap = rowHeight * 3 * 0.05f / 2;

        f applyNeededRow = new f();
        applyNeededRow.c(panel.k_3, rowHeight);
        applyNeededRow.d(titleBar.j_3 - panel.l_2 * 0.025f - applyNeededRow.l_2);
        applyNeededRow.a(new l(AtlasRegionAsset.ROW.getRegion()));
        panel.b(applyNeededRow);

        applyNeededBox = new CheckboxOption(applyNeededDefault);
        applyNeededBox.c(applyNeededRow.k_3 * 0.3f, applyNeededRow.l_2 * 0.75f);
        applyNeededBox.a(0, applyNeededRow.l_2 / 2f - applyNeededBox.l_2 / 2f);
        applyNeededRow.b(applyNeededBox);

        ShadowLabel applyNeededLabel = new ShadowLabel(KeySet.GUILDOPTIONSTAB_APPLY_NEEDED_OPTION, FontAsset.ROUNDS.createDefaultStyle());
        applyNeededLabel.c(applyNeededRow.k_3 * 0.7f, applyNeededRow.l_2);
        applyNeededLabel.a(applyNeededBox.k_3, applyNeededBox.j_3 + applyNeededBox.l_2 / 2 - applyNeededLabel.l_2 / 2);
        applyNeededLabel.c(8);
        applyNeededLabel.fitTextInBounds(1, true, true);
        applyNeededRow.b(applyNeededLabel);


        f closedRow = new f();
        closedRow.c(panel.k_3, rowHeight);
        closedRow.d(applyNeededRow.j_3 - closedRow.l_2 - rowGap);
        panel.b(closedRow);

        // half-transparent row background
        b_2 closedRowBg = new b_2(AtlasRegionAsset.ROW.getRegion());
        closedRowBg.c(closedRow.k_3, closedRow.l_2);
        closedRowBg.r_2.L = 0.5f;
        closedRow.b(closedRowBg);

        closedBox = new CheckboxOption(closedDefault);
        closedBox.c(closedRow.k_3 * 0.3f, closedRow.l_2 * 0.75f);
        closedBox.a(0, closedRow.l_2 / 2f - closedBox.l_2 / 2f);
        closedRow.b(closedBox);

        ShadowLabel closedLabel = new ShadowLabel(KeySet.GUILDOPTIONSTAB_CLOSED_OPTION, FontAsset.ROUNDS.createDefaultStyle());
        closedLabel.c(closedRow.k_3 * 0.7f, closedRow.l_2);
        closedLabel.a(closedBox.k_3, closedBox.j_3 + closedBox.l_2 / 2 - closedLabel.l_2 / 2);
        closedLabel.c(8);
        closedLabel.fitTextInBounds(1, true, true);
        closedRow.b(closedLabel);

        f inviteRow = new f();
        inviteRow.c(panel.k_3, rowHeight);
        inviteRow.d(closedRow.j_3 - inviteRow.l_2 - rowGap);
        panel.b(inviteRow);

        b_2 inviteRowBg = new b_2(AtlasRegionAsset.ROW.getRegion());
        inviteRowBg.c(inviteRow.k_3, inviteRow.l_2);
        inviteRowBg.r_2.L = 0.5f;
        inviteRow.b(inviteRowBg);

        inviteBox = new CheckboxOption(inviteDefault);
        inviteBox.c(inviteRow.k_3 * 0.3f, inviteRow.l_2 * 0.75f);
        inviteBox.a(0, inviteRow.l_2 / 2f - inviteBox.l_2 / 2f);
        inviteRow.b(inviteBox);

        ShadowLabel inviteLabel = new ShadowLabel(KeySet.GUILDOPTIONSTAB_INVITE_OPTION, FontAsset.ROUNDS.createDefaultStyle());
        inviteLabel.c(inviteRow.k_3 * 0.7f, inviteRow.l_2);
        inviteLabel.a(inviteBox.k_3, inviteBox.j_3 + inviteBox.l_2 / 2 - inviteLabel.l_2 / 2);
        inviteLabel.c(8);
        inviteLabel.fitTextInBounds(1, true, true);
        inviteRow.b(inviteLabel);

        // The leader and deputy rows are each half a row unit, so both together take the space of
        // the fourth unit. Clicking opens the role 1 request dialog only for the guild's own
        // leader.
        f leaderRow = new f();
        leaderRow.c(panel.k_3, rowHeight / 2f);
        leaderRow.d(inviteRow.j_3 - leaderRow.l_2 - rowGap);
        leaderRow.a(new l(AtlasRegionAsset.ROW.getRegion()));
        leaderRow.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);

                if (isOwnGuild)
                    DialogManager.show(new GuildRequestDialog(GuildOptionsTab.this, 1));
            }
        });
        panel.b(leaderRow);

        // register the markup colors used by the leader and deputy labels
        if (c_2.a("royal") == null)
            c_2.a("royal", com.badlogic.gdx.graphics.b_2.i);
        if (c_2.a("orange") == null)
            c_2.a("orange", com.badlogic.gdx.graphics.b_2.v);

        leaderLabel = new ShadowLabel(
                KeySet.GUILDDATATAB_LEADER.translate() + ": [orange]" + leaderText() + "[]",
                FontAsset.ROUNDS.createDefaultStyle());
        leaderLabel.c(leaderRow.k_3, leaderRow.l_2);
        leaderLabel.c(1);
        leaderLabel.fitTextWrapped(1.5f, true);
        leaderLabel.t.a.a.p =true;
        leaderRow.b(leaderLabel);

        f deputyRow = new f();
        deputyRow.c(panel.k_3, rowHeight / 2f);
        // The gap between the leader and deputy rows is half of rowGap, so the pair stays grouped.
        deputyRow.d(leaderRow.j_3 - deputyRow.l_2 - rowGap / 2);
        deputyRow.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);

                if (isOwnGuild)
                    DialogManager.show(new GuildRequestDialog(GuildOptionsTab.this, 2));
            }
        });
        panel.b(deputyRow);

        b_2 deputyRowBg = new b_2(AtlasRegionAsset.ROW.getRegion());
        deputyRowBg.c(deputyRow.k_3, deputyRow.l_2);
        deputyRowBg.r_2.L = 0.5f;
        deputyRow.b(deputyRowBg);

        deputyLabel = new ShadowLabel(
                KeySet.GUILDOPTIONSTAB_DEPUTY.translate() + ": [royal]" + deputyText() + "[]",
                FontAsset.ROUNDS.createDefaultStyle());
        deputyLabel.c(deputyRow.k_3, deputyRow.l_2);
        deputyLabel.c(1);
        deputyLabel.fitTextWrapped(1.5f, true);
        deputyLabel.t.a.a.p =true;
        deputyRow.b(deputyLabel);

        EDButton saveButton = new EDButton(KeySet.GUILDOPTIONSTAB_SAVE.translate(), EDButton.ButtonShape.SMALL);
        // Height 0.9 and offset 0.05 of deputyRow.j_3 leave a 5% margin on each side of the band
        // below the deputy row. The delete button uses the same numbers.
        saveButton.c(panel.k_3 / 4f, deputyRow.j_3 * 0.9f);
        saveButton.a(panel.k_3 / 2f - saveButton.k_3 / 2f, deputyRow.j_3 * 0.05f);
        saveButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);

                // The values are read at click time. Leader and deputy come from this tab's
                // fields, which onPositionChanged may have changed, and are not read again from
                // GuildManager. The callback and the request get the same values.
                final boolean applyNeeded = applyNeededBox.checked;
                final boolean closed = closedBox.checked;
                final boolean invite = inviteBox.checked;
                final int leader = GuildOptionsTab.this.leaderId;
                final int deputy = GuildOptionsTab.this.deputyId;

                GuildOptionsSaveCallback saveCall = new GuildOptionsSaveCallback(
                        applyNeeded, closed, leader, deputy, invite);

                ServerApi.saveGuildOptions(GuildManager.getGuildId(), applyNeeded, closed, invite, leader, deputy,
                        saveCall);
            }
        });
        panel.b(saveButton);

        //delete guild
        if(isOwnGuild) {
            final EDButton deleteButton = new EDButton(KeySet.GUILDOPTIONSTAB_DELETE.translate(), EDButton.ButtonShape.SMALL);
            deleteButton.c(panel.k_3 / 4f, deputyRow.j_3 * 0.9f);
            deleteButton.d(deputyRow.j_3 * 0.05f);
            deleteButton.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);

                    DialogManager.show(new DeleteGuildDialog());
                }
            });
            panel.b(deleteButton);
        }
    }

    /**
     * The cached leader data is used only when its id matches leaderId. Otherwise the member list
     * is searched, and "error" is shown when no member has that id.
     */
    private String leaderText() {
        if (GuildManager.getLeaderMemberData() != null && GuildManager.getLeaderMemberData().id == leaderId) {
            return GuildManager.getLeaderMemberData().name;
        } else {
            for (GuildMember member : GuildManager.getGuildMemberList()) {
                if (member.id == leaderId) return member.name;
            }
            return "error";
        }
    }

    /**
     * Same lookup as leaderText, but "-" is shown when no member matches. This is the case after
     * deputyId is cleared to 0, unless a member has id 0.
     */
    private String deputyText() {
        if (GuildManager.getDeputyMemberData() != null && GuildManager.getDeputyMemberData().id == deputyId) {
            return GuildManager.getDeputyMemberData().name;
        } else {
            for (GuildMember member : GuildManager.getGuildMemberList()) {
                if (member.id == deputyId) return member.name;
            }
            return "-";
        }
    }

    @Override
    public void onPositionChanged(int memberId, int role) {
        // role 1 = leader, role 2 = deputy
        switch (role) {
            case 1:
                leaderId = memberId;
                break;
            case 2:
                // A deputy request naming the current leader is ignored, so leader and deputy stay
                // different.
                if (memberId != leaderId)
                    deputyId = memberId;
                break;
        }

        // This covers promoting the current deputy to leader: the deputy slot is cleared to 0, so
        // one member never holds both roles.
        if (leaderId == deputyId)
            deputyId = 0;

        // The names are derived from the ids, so both labels are rebuilt after every change.
        leaderLabel.a(KeySet.GUILDDATATAB_LEADER.translate() + ": [orange]" + leaderText() + "[]");
        deputyLabel.a(KeySet.GUILDOPTIONSTAB_DEPUTY.translate() + ": [royal]" + deputyText() + "[]");
    }
}
