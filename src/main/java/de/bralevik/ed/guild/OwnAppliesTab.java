/*
 * Lists the JSON entries given at construction as rows showing a guild name, an applied time and a
 * cancel button. The constructor stores the entries before calling setSize, which builds a content
 * table whose scroll pane holds one ApplicationRow per entry. Each row reads guild_id, name and
 * applied from its entry and lays itself out in its own setSize. Pressing cancel sends that row's
 * guild id and the stored USERID to ServerApi.cancelApply, with a CancelApplyCallback that
 * receives the row.
 */
package de.bralevik.ed.guild;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.CancelApplyCallback;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.EDButton.ButtonShape;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Iterator;

public final class OwnAppliesTab extends Table {
	private Table content;

	private JsonValue applications;

	public OwnAppliesTab(Table parent, JsonValue applicationList) {
		// Must come before setSize, which iterates applications; the other order would fail on a
		// null list.
		applications = applicationList;
		setSize(parent.getWidth(), parent.getHeight());
	}

	@Override
	public final void setSize(float width, float height) {
		super.setSize(width, height);

		content = new Table();
		content.setSize(getWidth() * 0.95F, getHeight() * 0.95F);
		content.setPosition(getWidth() / 2.0F - content.getWidth() / 2.0F, getHeight() / 2.0F - content.getHeight() / 2.0F);
		addActor(content);

		Table rows = new Table();
		// Walks the children of the JSON value. With no children, the pane below gets a height of
		// zero.
		Iterator entryIterator = applications.iterator();

		while (entryIterator.hasNext()) {
			JsonValue entry = (JsonValue) entryIterator.next();
			// empty spacer cell before each row
			rows.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(content.getHeight() * 0.01F).row();

			ApplicationRow row = new ApplicationRow(entry);
			row.setSize(content.getWidth(), content.getHeight() * 0.18F);
			rows.add(row).center().size(row.getWidth(), row.getHeight()).row();
		}

		final com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(rows, new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle());
		// The pane takes 0.191 per unit of applications.size (a 0.18 row plus a 0.01 spacer, with
		// slack) and is capped at content: 3 gives 0.573, and 6 gives 1.146, which is cut to 1.0.
		scrollPane.setSize(content.getWidth(), Math.min(content.getHeight() * 0.191F * applications.size, content.getHeight()));
		scrollPane.setPosition(content.getWidth() / 2.0F - scrollPane.getWidth() / 2.0F,
		        content.getHeight() - scrollPane.getHeight());

		content.addActor(scrollPane);
	}

	final class ApplicationRow extends Table {
		/**
		 * A missing key leaves its default: guild id 0, an empty name and an applied time of 0.
		 */
		int guildId = 0;
		private String guildName = "";

		private long appliedTime;

		/**
		 * Each key is checked with has before it is read, so partial entries still produce a row.
		 */
		private ApplicationRow(JsonValue json) {
			if (json.has("guild_id")) {
				guildId = json.getInt("guild_id");
			}
			if (json.has("name")) {
				guildName = json.getString("name");
			}
			if (json.has("applied")) {
				appliedTime = json.getLong("applied");
			}
		}

		@Override
		public final void setSize(float width, float height) {
			super.setSize(width, height);

			setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW_RANKING.getRegion()));

			Table textArea = new Table();
			textArea.setSize(getWidth() * 0.7F, getHeight() * 0.75F);
			textArea.setPosition(0.0F, getHeight() / 2.0F - textArea.getHeight() / 2.0F);
			addActor(textArea);

			ShadowLabel nameLabel = new ShadowLabel(guildName, FontAsset.ROUNDS.createDefaultStyle());
			nameLabel.setSize(textArea.getWidth() * 0.7F, textArea.getHeight());
			// The 10-unit margin is scaled by the screen scale so it stays proportional across
			// resolutions.
			nameLabel.setPosition(10.0F * ConstantHolder.ScreenSize.scale, 0.0F);
			nameLabel.fitTextInBounds(1.0F, true, true);
			textArea.addActor(nameLabel);

			// applied time is in seconds
			ShadowLabel dateLabel = new ShadowLabel(TimeUtil.formatWithUnit(appliedTime * 1000L, "dd.MM HH:mm"),
					FontAsset.ROUNDS.createDefaultStyle());
			dateLabel.setSize(textArea.getWidth() * 0.25F, textArea.getHeight());
			// Mirrors the name label's left margin on the right edge of the text area.
			dateLabel.setPosition(textArea.getWidth() - dateLabel.getWidth() - 10.0F * ConstantHolder.ScreenSize.scale, 0.0F);
			dateLabel.fitTextInBounds(1.0F, true, true);
			textArea.addActor(dateLabel);

			Table buttonArea = new Table();
			// The button area takes the right 30% of the row, next to the 70% text area, and is
			// vertically centred.
			buttonArea.setSize(getWidth() * 0.3F, getHeight() * 0.75F);
			buttonArea.setPosition(getWidth() - buttonArea.getWidth(), getHeight() / 2.0F - buttonArea.getHeight() / 2.0F);
			addActor(buttonArea);

			EDButton cancelButton = new EDButton(KeySet.OWNAPPLIESTAB_CANCEL.translate(),
					ButtonShape.LONG);
			cancelButton.setSize(buttonArea.getWidth() * 0.9F, buttonArea.getHeight());
			cancelButton.setPosition(buttonArea.getWidth() / 2.0F - cancelButton.getWidth() / 2.0F,
					buttonArea.getHeight() / 2.0F - cancelButton.getHeight() / 2.0F);
			cancelButton.addListener(new SoundClickListener() {
				@Override
				public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					// Uses the row's guildId, so an entry without guild_id sends 0.
					ServerApi.cancelApply(guildId, Storage.IntegerValue.USERID.getValue(),
							new CancelApplyCallback(ApplicationRow.this));
				}
			});
			buttonArea.addActor(cancelButton);
		}
	}
}
