/*
 * Builds a guild search panel and fills a scrollable list of guild rows from the public guilds
 * array. All layout happens in the setSize override: it places a search field, a search button,
 * three filter checkboxes and a list area showing a loading label, then calls
 * ServerApi.getAllGuilds with a GuildListCallback that receives this tab. Pressing the button or
 * changing any checkbox runs filterGuilds, which replaces the list area's children with either one
 * GuildRow per matching guild or a no-guild label. Each call to setSize builds a new content table
 * and starts a new guild request.
 */
package de.bralevik.ed.guild;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.ServerInfo;
import de.bralevik.ed.guild.data.GuildListCallback;
import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.guild.dialog.ApplyGuildDialog;
import de.bralevik.ed.ui.CheckboxOption;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.EDButton.ButtonShape;
import de.bralevik.ed.ui.InfoLabel;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.ShadowTextButton;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.LoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Iterator;

public final class GuildSearchTab extends Table {
	private Table content;
	private Table guildList;
	com.badlogic.gdx.scenes.scene2d.ui.TextField searchField;
	CheckboxOption noApplyBox;
	CheckboxOption openCheckBox;
	CheckboxOption notFullCheckBox;
	/**
	 * Unfiltered source for filterGuilds. It starts empty, so filtering before anything is added
	 * to it shows the no-guild label.
	 */
	public Array<ServerInfo> guilds = new Array<>();

	/**
	 * Sizing to the parent runs the overridden setSize, which builds the whole panel and starts
	 * the guild request.
	 */
	public GuildSearchTab(Table parent) {
		this.setSize(parent.getWidth(), parent.getHeight());
	}

	@Override
	public final void setSize(float width, float height) {
		super.setSize(width, height);

		this.content = new Table();
		// Content is 95% of the tab and centred: a 1000x600 tab gives a 950x570 content table at
		// (25, 15).
		this.content.setSize(this.getWidth() * 0.95F, this.getHeight() * 0.95F);
		this.content.setPosition(this.getWidth() / 2.0F - this.content.getWidth() / 2.0F, this.getHeight() / 2.0F - this.content.getHeight() / 2.0F);
		this.addActor(this.content);
		TextFieldStyle fieldStyle = FontAsset.ROUNDS.createTextFieldStyle(com.badlogic.gdx.graphics.Color.WHITE);
		this.searchField = new ShadowTextButton("", fieldStyle);
		this.searchField.setMessageText(KeySet.ESTABLISHTAB_TEXTFIELD_GUILDNAME.translate());
		this.searchField.setSize(this.content.getWidth() * 0.6F, this.content.getHeight() * 0.1F);
		// The field sits at the top of content with a gap of a tenth of its height: with content
		// 570 tall and the field 57 tall, y is 570 - 62.7 = 507.3.
		this.searchField.setPosition(0.0F, this.content.getHeight() - this.searchField.getHeight() * 1.1F);
		// 1 is libGDX Align.center, so the typed text and the hint are centred.
		this.searchField.setAlignment(1);
		this.searchField.setMaxLength(50);
		this.content.addActor(this.searchField);
		float posX = this.searchField.getWidth();
		float posY = this.searchField.getY();
		EDButton searchButton = new EDButton(KeySet.SEARCHGUILDTAB_SEARCHBUTTON.translate(), ButtonShape.LONG);
		searchButton.setSize(this.content.getWidth() * 0.4F, this.content.getHeight() * 0.1F);
		// The button is centred in the width left of the field. With content 950 wide, the field
		// is 570 and the button 380, so x = 570 + 190 - 190 = 570, flush against the field.
		searchButton.setPosition(posX + (this.content.getWidth() - posX) / 2.0F - searchButton.getWidth() / 2.0F, posY);
		searchButton.addListener(new SoundClickListener() {
			@Override
			public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Uses the current field text and the three checkbox states. Each checked box
				// removes the guilds whose matching flag is true.
				filterGuilds(searchField.getText(), noApplyBox.checked,
                        openCheckBox.checked, notFullCheckBox.checked);
			}
		});
		this.content.addActor(searchButton);
		posY = this.searchField.getY();
		// Shared by all three checkboxes, so toggling any of them refilters immediately without
		// pressing search.
		com.badlogic.gdx.scenes.scene2d.utils.ChangeListener filterListener = new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
			@Override
			public final void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				filterGuilds(searchField.getText(), noApplyBox.checked,
                        openCheckBox.checked, notFullCheckBox.checked);
			}
		};
		Table optionTable = new Table();
		optionTable.setSize(this.content.getWidth() * 0.8F, this.content.getHeight() * 0.15F);
		// The option strip is 80% of content's width, centred, and starts 1.2 of its own height
		// below the search field's y.
		optionTable.setPosition(this.content.getWidth() / 2.0F - optionTable.getWidth() / 2.0F, posY - optionTable.getHeight() * 1.2F);
		this.content.addActor(optionTable);
		this.noApplyBox = new CheckboxOption(KeySet.SEARCHGUILDTAB_NOAPPLY.translate());
		// Each box takes a third of the strip: with a 760-wide strip, the boxes are 253.3 wide at
		// x 0, 253.3 and 506.7.
		this.noApplyBox.setSize(optionTable.getWidth() / 3.0F, optionTable.getHeight());
		this.noApplyBox.setPosition(0.0F, 0.0F);
		this.noApplyBox.addListener(filterListener);
		optionTable.addActor(this.noApplyBox);
		this.openCheckBox = new CheckboxOption(KeySet.SEARCHGUILDTAB_OPEN.translate());
		this.openCheckBox.setSize(optionTable.getWidth() / 3.0F, optionTable.getHeight());
		this.openCheckBox.setPosition(optionTable.getWidth() / 2.0F - this.openCheckBox.getWidth() / 2.0F, 0.0F);
		this.openCheckBox.addListener(filterListener);
		optionTable.addActor(this.openCheckBox);
		this.notFullCheckBox = new CheckboxOption(KeySet.SEARCHGUILDTAB_NOTFULL.translate());
		this.notFullCheckBox.setSize(optionTable.getWidth() / 3.0F, optionTable.getHeight());
		this.notFullCheckBox.setPosition(optionTable.getWidth() - this.notFullCheckBox.getWidth(), 0.0F);
		this.notFullCheckBox.addListener(filterListener);
		optionTable.addActor(this.notFullCheckBox);
		posY = optionTable.getY();
		this.guildList = new Table();
		// The list area keeps its default position at content's origin and reaches up to the
		// option strip's y, filling the space beneath the filters.
		this.guildList.setSize(this.content.getWidth(), posY);
		this.content.addActor(this.guildList);
		ShadowLabel loadingLabel = new ShadowLabel(KeySet.LOADING.translate(),
				FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4D4432FF)), false);
		loadingLabel.setSize(this.guildList.getWidth(), this.guildList.getHeight());
		loadingLabel.fitTextInBounds(2.5F, true, true);
		loadingLabel.setAlignment(1);
		this.guildList.addActor(loadingLabel);
		// The callback is handed this tab so it can act on it once the guild list arrives.
		ServerApi.getAllGuilds(new GuildListCallback(this));
	}

	/**
	 * Keeps a guild only if it passes all four tests, then rebuilds the list area from the
	 * survivors. The parameter names do not match the fields they test: hideEnabled checks
	 * enabled, hideVisible checks visible, and hideInRange checks inRange.
	 */
	public final void filterGuilds(String text, boolean hideEnabled, boolean hideVisible, boolean hideInRange) {
		Array guilds = new Array<>();
		Iterator guildIterator = this.guilds.iterator();
		while (guildIterator.hasNext()) {
			ServerInfo i = (ServerInfo) guildIterator.next();
			// The match is a case-insensitive substring test on code, and empty text matches every
			// guild: "dra" keeps a guild whose code is "Dragons".
			if ((!(text.equals("")) && (!(i.code.toLowerCase().contains(text.toLowerCase()))))) {
				continue;
			}
			if ((hideEnabled) && (i.enabled)) {
				continue;
			}
			if ((hideVisible) && (i.visible)) {
				continue;
			}
			if ((hideInRange) && (i.inRange)) {
				continue;
			}
			guilds.add((ServerInfo) i);
		}

		// Removes whatever the list area showed before, either the loading label, an earlier
		// scroll pane or the empty label, so results never stack.
		this.guildList.clearChildren();
		// Gathers the member labels of every row so they can be scaled together once all rows
		// exist.
		Array<com.badlogic.gdx.scenes.scene2d.ui.Label> rowActors = new Array<>();
		if (guilds.size > 0) {
			Table table = new Table();
			Iterator filteredIterator = guilds.iterator();
			while (filteredIterator.hasNext()) {
				ServerInfo i = (ServerInfo) filteredIterator.next();
				// empty spacer cell before each row
				table.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(this.guildList.getHeight() * 0.01F).row();

				GuildRow row = new GuildRow(i);
				// Calling setSize is what lays out the row and fills its rowActors, so it has to
				// come before rowActors is read on the next line.
				row.setSize(this.guildList.getWidth(), this.guildList.getHeight() * 0.18F);
				rowActors.addAll(row.rowActors);
				table.add(row).center().size(row.getWidth(), row.getHeight()).row();
			}

			// Runs only after the loop, so every row's labels are passed in a single call.
			LabelScaler.scaleAllToFit(rowActors);
			com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scroll = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(table, new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle());
			float l = this.guildList.getWidth();
			// 0.191 per guild covers a 0.18 row and a 0.01 spacer plus slack. 3 guilds give 0.573
			// of the list height, while 6 give 1.146, which is capped to the full height and left
			// for the pane to scroll.
			float h = this.guildList.getHeight() * 0.191F;
			scroll.setSize(l, Math.min(guilds.size * h, this.guildList.getHeight()));
			// Anchored to the top of the list area, so a short result list sits just under the
			// filters rather than at the bottom.
			scroll.setPosition(this.guildList.getWidth() / 2.0F - scroll.getWidth() / 2.0F,
					this.guildList.getHeight() - scroll.getHeight());
			this.guildList.addActor(scroll);
		} else {
			// With no matches, the whole list area shows one centred, translated not-found label.
			ShadowLabel emptyLabel = new ShadowLabel(
					KeySet.GUILDMANAGER_NO_GUILD_FOUND.translate(),
					FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4D4432FF)), false);
			emptyLabel.setSize(this.guildList.getWidth(), this.guildList.getHeight());
			emptyLabel.fitTextInBounds(2.5F, true, true);
			emptyLabel.setAlignment(1);
			this.guildList.addActor(emptyLabel);
		}
	}

	/**
	 * One guild entry with an emblem, an info label, two text labels and an optional action
	 * button. Its layout runs in setSize, so rowActors stays empty until setSize has been called.
	 */
	final class GuildRow extends Table {
		Array<com.badlogic.gdx.scenes.scene2d.ui.Label> rowActors = new Array<>();
		final ServerInfo guild;

		private GuildRow(ServerInfo guildInfo) {
			this.guild = guildInfo;
		}

		@Override
		public final void setSize(float width, float height) {
			super.setSize(width, height);
			Image background = new Image(AtlasRegionAsset.ROW_RANKING.getRegion());
			// The background is 95% of the row height and vertically centred, leaving thin gaps
			// that separate rows.
			background.setSize(this.getWidth(), this.getHeight() * 0.95F);
			background.setPosition(0.0F, this.getHeight() / 2.0F - background.getHeight() / 2.0F);
			this.addActor(background);
			Table content = new Table();
			// Clipping matters here because the emblem added below is larger than this area and
			// shifted left, so only part of it shows.
			content.clip();
			content.setSize(background.getWidth() * 0.99F, background.getHeight() * 0.93F);
			content.setPosition(
					background.getX() + background.getWidth() / 2.0F - content.getWidth() / 2.0F,
					background.getY() + background.getHeight() / 2.0F - content.getHeight() / 2.0F);
			this.addActor(content);
			Image emblem = new Image(AtlasRegionAsset.GUILD_EMBLEM_PLACEHOLDER.getRegion());
			// The emblem is fitted against twice content's height and then offset by -0.2 of its own
			// width. Tapping it opens a LoadingDialog for this guild's id.
			ActorScaling.fitToBounds(emblem, content.getWidth(), content.getHeight() * 2.0F);
			emblem.setPosition(-emblem.getWidth() * 0.2F, content.getHeight() * 0.45F - emblem.getHeight() / 2.0F);
			emblem.addListener(new SoundClickListener() {
				@Override
				public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					DialogManager.show(new LoadingDialog(guild.id));
				}
			});
			content.addActor(emblem);
			// The emblem's fitted width is taken off first, and the info label, text labels and
			// button all size from what remains.
			float remainingContentWidth = content.getWidth() - emblem.getWidth();
			InfoLabel infoLabel = new InfoLabel(this.guild);
			// Set before setSize so the scale applies when the label sizes itself.
			infoLabel.fontScale = 1.25F;
			infoLabel.setSize(remainingContentWidth * 0.3F, content.getHeight() * 0.6F);
			// Top-aligned directly to the right of the emblem.
			infoLabel.setPosition(emblem.getX() + emblem.getWidth(), content.getHeight() - infoLabel.getHeight());
			content.addActor(infoLabel);
			ShadowLabel levelLabel = new ShadowLabel(
					KeySet.GUILD_RANKING_LEVEL.translate() + this.guild.height,
					FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
			levelLabel.setSize(remainingContentWidth * 0.4F, content.getHeight() * 0.4F);
			// Sits at the bottom of content, in the same column as the info label.
			levelLabel.setPosition(infoLabel.getX(), 0.0F);
			levelLabel.fitTextWrapped(1.25F, true);
			content.addActor(levelLabel);
			ShadowLabel levelLabel2 = new ShadowLabel(
					KeySet.GUILD_RANKING_MEMBER.translate() + this.guild.maxLevel
							+ "/" + this.guild.minLevel,
					FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE), false);
			levelLabel2.setSize(remainingContentWidth * 0.35F, content.getHeight() * 0.6F);
			levelLabel2.setPosition(infoLabel.getX() + infoLabel.getWidth() * 1.05F,
					content.getHeight() / 2.0F - levelLabel2.getHeight() / 2.0F);
			// 8 is libGDX Align.left.
			levelLabel2.setAlignment(8);
			content.addActor(levelLabel2);
			// Only this label joins rowActors, so it is the only one scaled with the other rows.
			this.rowActors.add(levelLabel2);
			EDButton button = null;
			// 1 = full, 2 = closed, 3 = apply, 4 = join
			int buttonState = 4;
			if (this.guild.minLevel == this.guild.maxLevel) {
				buttonState = 1;
			}
			if (this.guild.visible) {
				buttonState = 2;
			}
			if (this.guild.enabled) {
				buttonState = 3;
			}
			// Below a stored LEVEL of 5, no button is created and the row shows none.
			if (Storage.IntegerValue.LEVEL.getValue() >= 5) {
				switch (buttonState) {
				case 4:
					button = new EDButton(
							KeySet.GUILDLISTDIALOG_BUTTON_JOIN.translate(),
							ButtonShape.LONG);
					break;
				case 3:
					button = new EDButton(
							KeySet.GUILDLISTDIALOG_BUTTON_APPLY.translate(),
							ButtonShape.LONG);
					break;
				case 1:
					button = new EDButton(
							KeySet.GUILDLISTDIALOG_BUTTON_FULL.translate(),
							ButtonShape.LONG);
					break;
				case 2:
					button = new EDButton(
							KeySet.GUILDLISTDIALOG_BUTTON_CLOSED.translate(),
							ButtonShape.LONG);
				}
			}

			if (button != null) {
				button.setSize(remainingContentWidth * 0.3F, content.getHeight() * 0.75F);
				// x comes from the row's width, not content's, although the button is added to
				// content. Its right edge is set a tenth of its width inside that measure.
				button.setPosition(this.getWidth() - button.getWidth() * 1.1F,
						content.getHeight() / 2.0F - button.getHeight() / 2.0F);
				// States 1 and 2 get a disabled button with no listener. State 3 opens an apply
				// dialog, and state 4 joins directly through GuildManager2 without a dialog.
				switch (buttonState) {
				case 1:
				case 2:
					button.disable();
					break;
				case 3:
					button.addListener(new SoundClickListener() {
						@Override
						public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							DialogManager.show(new ApplyGuildDialog(guild.id,
									guild.code));
						}
					});
					break;
				case 4:
					button.addListener(new SoundClickListener() {
						@Override
						public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							GuildManager2.directJoinGuild(guild.id, guild.code);
						}
					});
				}

				content.addActor(button);
			}
		}
	}
}
