/*
 * Shows the guild's pending applications as a vertical scrolling list, rebuilt from GuildManager's
 * request list whenever the size is set; refresh uses this to redraw. Each ApplyView row shows the
 * applicant's avatar, name, level with application time, and message, plus accept and refuse
 * buttons that both lead to answer. answer disables both buttons and sends the decision. An accept
 * is handled by AnswerApplyCallback wrapped around a DismissCallback. A refuse is handled inline:
 * the request is dropped on success, and the tab is refreshed either way.
 */
package de.bralevik.ed.guild;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.BuffInfo;
import de.bralevik.ed.guild.data.AnswerApplyCallback;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Applies tab of the own guild, for its leader and deputy: one row per entry of GuildManager's
 * request list, with the applicant's message and the buttons to accept or refuse. A request's
 * level holds the applicant's user id, cost the user level, count the avatar, expiry the time of
 * the application (seconds), title the name and description the message.
 */
public final class GuildAppliesTab extends Table {

    private Table panel;

    public GuildAppliesTab(Table parent) {
        setSize(parent.getWidth(), parent.getHeight());
    }

    /**
     * Opens the profile of the applicant with this user id.
     */
    static void showInfo(int userId) {
        // Static, so it can be called without holding a tab.
        DialogManager.show(new TabLoadingDialog(userId));
    }

    /**
     * Rebuilds the rows from the request list, which an answer has changed.
     */
    void refresh() {
        // Setting the same size again runs the full rebuild in setSize.
        setSize(getWidth(), getHeight());
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Drops the old rows so a rebuild shows only the requests still in the list.
        clearChildren();

        panel = new Table();
        panel.setSize(getWidth() * 0.95f, getHeight() * 0.95f);
        panel.setPosition(getWidth() / 2f - panel.getWidth() / 2f, getHeight() / 2f - panel.getHeight() / 2f);
        addActor(panel);

        Table list = new Table();

        // Rows are a quarter of the panel height, so about four fit before scrolling starts.
        float rowHeight = panel.getHeight() * 0.25f;
        float gap = panel.getHeight() * 0.005f;

        for (BuffInfo request : GuildManager.getGuildRequestList()) {
            ApplyView row = new ApplyView(this, request);
            row.setSize(panel.getWidth(), rowHeight);
            list.add(row).center().size(row.getWidth(), row.getHeight()).spaceBottom(gap).row();
        }
        com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(list, new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle());
        // The pane is only as tall as its rows, up to the panel height. For a panel of 400 (rows
        // 100, gap 2), three requests give 306 and five are capped at 400. With no requests the
        // height is 0.
        scrollPane.setSize(panel.getWidth(), Math.min((rowHeight + gap) * GuildManager.getGuildRequestList().size, panel.getHeight()));
        // Pinned to the top of the panel, so a short list hangs from the top.
        scrollPane.setPosition(panel.getWidth() / 2 - scrollPane.getWidth() / 2, panel.getHeight() - scrollPane.getHeight());
        panel.addActor(scrollPane);
    }

    /**
     * One application. The row content is built in the size override, so tab and selected are set
     * in the constructor before the first size call.
     */
    final class ApplyView extends Table {
        final GuildAppliesTab tab;
        final BuffInfo selected;
        /**
         * Kept as fields so answer can disable both.
         */
        private EDButton acceptButton, refuseButton;

        ApplyView(GuildAppliesTab tab, BuffInfo selected) {
            this.tab = tab;
            this.selected = selected;
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);

            Image background = new Image(AtlasRegionAsset.ROW_RANKING.getRegion());
            background.setSize(getWidth(), getHeight() * 0.95f);
            // The background takes 95% of the row height, leaving a 2.5% margin above and below.
            background.setY(getHeight() * 0.025f);
            addActor(background);

            Table content = new Table();
            content.setSize(background.getWidth() * 0.98f, background.getHeight() * 0.925f);
            content.setPosition(background.getX() + background.getWidth() / 2 - content.getWidth() / 2, background.getY() + background.getHeight() / 2 - content.getHeight() / 2);
            // Clipping cuts off the part of the avatar placed at a negative x.
            content.clip();
            addActor(content);

            // selected.count is the avatar index.
            Image avatar = new Image(AtlasRegionAsset.AVATAR.getRegionAt(selected.count));
            ActorScaling.fitToWidth(avatar, content.getHeight() * 1.2f);
            avatar.setPosition(-avatar.getWidth() * 0.15f, content.getHeight() / 2 - avatar.getHeight() / 2);
            avatar.addListener(new ShowInfoClickListener(this));
            content.addActor(avatar);

            ShadowLabel nameLabel = new ShadowLabel(selected.title, FontAsset.ROUNDS.createDefaultStyle());
            nameLabel.setSize(content.getWidth() * 0.3f, content.getHeight() * 0.3f);
            // The avatar's right edge is at 0.85 of its width, so starting the name at 0.875
            // leaves a small gap after the visible part.
            nameLabel.setPosition(avatar.getWidth() * 0.875f, content.getHeight() - nameLabel.getHeight());
            nameLabel.fitTextInBounds(1.5f, true, true);
            // 12 is Align.bottom combined with Align.left.
            nameLabel.setAlignment(12);
            content.addActor(nameLabel);

            // selected.expiry is in seconds. Multiplying by 1000L keeps the product in long,
            // because an int product would overflow past about 2,147,483 seconds.
            ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + ": " + NumberFormatter.formatFloat(selected.cost) + "  (" + TimeUtil.formatWithUnit(selected.expiry * 1000L, "dd.MM HH:mm") + ")",
                    FontAsset.ROUNDS.createDefaultStyle(), false);
            levelLabel.setSize(nameLabel.getWidth() * 1.5f, content.getHeight() * 0.2f);
            levelLabel.setPosition(nameLabel.getX(), nameLabel.getY() - levelLabel.getHeight());
            levelLabel.setAlignment(8);
            levelLabel.fitTextWrapped(1.0f, false);
            content.addActor(levelLabel);

            ShadowLabel messageLabel = new ShadowLabel(selected.description, FontAsset.ROUNDS.createDefaultStyle(), false);
            // The message fills the height below the level label.
            messageLabel.setSize(content.getWidth() * 0.55f, levelLabel.getY());
            messageLabel.setPosition(nameLabel.getX(), 0);
            // 10 is Align.top combined with Align.left.
            messageLabel.setAlignment(10);
            messageLabel.fitTextInBounds(1.0f, true, true);
            content.addActor(messageLabel);

            acceptButton = new EDButton(KeySet.GUILDAPPLIESTAB_ACCEPT.translate(), EDButton.ButtonShape.SMALL);
            acceptButton.setSize(content.getWidth() * 0.2f, content.getHeight() * 0.45f);
            // Accept sits at the top right of the row, and refuse below it at the bottom right.
            acceptButton.setPosition(content.getWidth() - acceptButton.getWidth(), content.getHeight() - acceptButton.getHeight());
            acceptButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    answer(true);
                }
            });
            content.addActor(acceptButton);

            refuseButton = new EDButton(KeySet.GUILDAPPLIESTAB_REFUSE.translate(), EDButton.ButtonShape.SMALL);
            refuseButton.setSize(acceptButton.getWidth(), acceptButton.getHeight());
            refuseButton.setPosition(acceptButton.getX(), 0);
            refuseButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    answer(false);
                }
            });
            content.addActor(refuseButton);
        }

        /**
         * Both buttons stay disabled until the tab is rebuilt. An accepted applicant is moved to the
         * member list by AnswerApplyCallback; a refused one is only dropped from the request list.
         */
        void answer(boolean accept) {
            // Disabled before the request so a second click cannot send another answer.
            acceptButton.disable();
            refuseButton.disable();
            if (accept) {
                // selected.level holds the applicant's user id.
                ServerApi.answerApply(GuildManager.getGuildId(), selected.level, true, new AnswerApplyCallback(new DismissCallback(this), selected));
            } else {
                ServerApi.answerApply(GuildManager.getGuildId(), selected.level, false, new MessageListener() {
                    @Override
                    public void onMessage(String msg) {
                        JsonValue response = JsonExporter.parseJson(msg);
                        // A reply without "answered" counts as success unless it has "error".
                        if (response.has("error") || (response.has("answered") && !response.getBoolean("answered"))) {
                            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                        } else {
                            // Removal here matches by identity (true), while AnswerApplyCallback
                            // matches with equals (false).
                            GuildManager.getGuildRequestList().removeValue(selected, true);
                        }
                        // Runs on both outcomes. After a failure the request stays and its row is
                        // rebuilt with enabled buttons.
                        tab.refresh();
                    }
                });
            }
        }
    }
}
