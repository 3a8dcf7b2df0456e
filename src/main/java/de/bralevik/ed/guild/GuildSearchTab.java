package de.bralevik.ed.guild;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.h.g;
import com.badlogic.gdx.utils.a_2;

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

public final class GuildSearchTab extends f {
	private f content;
	private f guildList;
	com.badlogic.gdx.f.a.b.h searchField;
	CheckboxOption noApplyBox;
	CheckboxOption openCheckBox;
	CheckboxOption notFullCheckBox;
	public a_2<ServerInfo> guilds = new a_2<>();

	public GuildSearchTab(f parent) {
		this.c(parent.k_3, parent.l_2);
	}

	@Override
	public final void c(float width, float height) {
		super.c(width, height);

		this.content = new f();
		this.content.c(this.k_3 * 0.95F, this.l_2 * 0.95F);
		this.content.a(this.k_3 / 2.0F - this.content.k_3 / 2.0F, this.l_2 / 2.0F - this.content.l_2 / 2.0F);
		this.b(this.content);
		g fieldStyle = FontAsset.ROUNDS.createTextFieldStyle(com.badlogic.gdx.graphics.b_2.c);
		this.searchField = new ShadowTextButton("", fieldStyle);
		this.searchField.a(KeySet.ESTABLISHTAB_TEXTFIELD_GUILDNAME.translate());
		this.searchField.c(this.content.k_3 * 0.6F, this.content.l_2 * 0.1F);
		this.searchField.a(0.0F, this.content.l_2 - this.searchField.l_2 * 1.1F);
		this.searchField.S = 1;
		this.searchField.aa = 50;
		this.content.b(this.searchField);
		float posX = this.searchField.k_3;
		float posY = this.searchField.j_3;
		EDButton searchButton = new EDButton(KeySet.SEARCHGUILDTAB_SEARCHBUTTON.translate(), ButtonShape.LONG);
		searchButton.c(this.content.k_3 * 0.4F, this.content.l_2 * 0.1F);
		// The field's 0.6 and the button's 0.4 factors add up to 1, so centering the button in the
		// remainder beside the field makes it fill that space exactly.
		searchButton.a(posX + (this.content.k_3 - posX) / 2.0F - searchButton.k_3 / 2.0F, posY);
		searchButton.a(new SoundClickListener() {
			@Override
			public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.a(event, x, y);
				filterGuilds(searchField.v(), noApplyBox.checked,
                        openCheckBox.checked, notFullCheckBox.checked);
			}
		});
		this.content.b(searchButton);
		posY = this.searchField.j_3;
		// Checkbox changes rerun the same filter as the search button, so toggling a box also
		// applies whatever text is currently in the field.
		com.badlogic.gdx.f.a.c.c_2 filterListener = new com.badlogic.gdx.f.a.c.c_2() {
			@Override
			public final void a() {
				filterGuilds(searchField.v(), noApplyBox.checked,
                        openCheckBox.checked, notFullCheckBox.checked);
			}
		};
		f optionTable = new f();
		optionTable.c(this.content.k_3 * 0.8F, this.content.l_2 * 0.15F);
		optionTable.a(this.content.k_3 / 2.0F - optionTable.k_3 / 2.0F, posY - optionTable.l_2 * 1.2F);
		this.content.b(optionTable);
		this.noApplyBox = new CheckboxOption(KeySet.SEARCHGUILDTAB_NOAPPLY.translate());
		this.noApplyBox.c(optionTable.k_3 / 3.0F, optionTable.l_2);
		this.noApplyBox.a(0.0F, 0.0F);
		this.noApplyBox.a(filterListener);
		optionTable.b(this.noApplyBox);
		this.openCheckBox = new CheckboxOption(KeySet.SEARCHGUILDTAB_OPEN.translate());
		this.openCheckBox.c(optionTable.k_3 / 3.0F, optionTable.l_2);
		this.openCheckBox.a(optionTable.k_3 / 2.0F - this.openCheckBox.k_3 / 2.0F, 0.0F);
		this.openCheckBox.a(filterListener);
		optionTable.b(this.openCheckBox);
		this.notFullCheckBox = new CheckboxOption(KeySet.SEARCHGUILDTAB_NOTFULL.translate());
		this.notFullCheckBox.c(optionTable.k_3 / 3.0F, optionTable.l_2);
		this.notFullCheckBox.a(optionTable.k_3 - this.notFullCheckBox.k_3, 0.0F);
		this.notFullCheckBox.a(filterListener);
		optionTable.b(this.notFullCheckBox);
		posY = optionTable.j_3;
		this.guildList = new f();
		this.guildList.c(this.content.k_3, posY);
		this.content.b(this.guildList);
		ShadowLabel loadingLabel = new ShadowLabel(KeySet.LOADING.translate(),
				FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4D4432FF)), false);
		loadingLabel.c(this.guildList.k_3, this.guildList.l_2);
		loadingLabel.scaleToFit(2.5F, true, true);
		loadingLabel.c(1);
		this.guildList.b(loadingLabel);
		// The request is sent after the loading label is in place, and the label stays until
		// guildList is rebuilt.
		ServerApi.getAllGuilds(new GuildListCallback(this));
	}

	/**
	 * The full guilds field is filtered into a local list of the same name. The field itself is
	 * never changed, so unticking a box brings hidden guilds back. Each hide flag drops guilds
	 * whose matching boolean is true.
	 */
	public final void filterGuilds(String text, boolean hideEnabled, boolean hideVisible, boolean hideInRange) {
		a_2 guilds = new a_2<>();
		Iterator guildIterator = this.guilds.iterator();
		while (guildIterator.hasNext()) {
			ServerInfo i = (ServerInfo) guildIterator.next();
			// Empty text matches every guild. Otherwise code must contain the text, ignoring case,
			// so "ab" matches "xABy".
			if ((!(text.equals("")) && (!(i.code.toLowerCase().contains(text.toLowerCase()))))) {
				continue;
			}
			// noApplyBox feeds this flag, so it hides exactly the guilds whose rows get the Apply
			// state.
			if ((hideEnabled) && (i.enabled)) {
				continue;
			}
			if ((hideVisible) && (i.visible)) {
				continue;
			}
			if ((hideInRange) && (i.inRange)) {
				continue;
			}
			guilds.a((ServerInfo) i);
		}

		this.guildList.i();
		a_2<com.badlogic.gdx.f.a.b.c_2> rowActors = new a_2<>();
		if (guilds.b > 0) {
			f table = new f();
			Iterator filteredIterator = guilds.iterator();
			while (filteredIterator.hasNext()) {
				ServerInfo i = (ServerInfo) filteredIterator.next();
				// empty spacer cell before each row
				table.d((com.badlogic.gdx.f.a.b_2) null).b().b(this.guildList.l_2 * 0.01F).c();

				GuildRow row = new GuildRow(i);
				row.c(this.guildList.k_3, this.guildList.l_2 * 0.18F);
				// Labels are gathered from every row so the scaling call after the loop covers all
				// of them at once; that call must stay after the loop.
				rowActors.a(row.rowActors);
				table.d(row).b().a(row.k_3, row.l_2).c();
			}

			LabelScaler.scaleAllToFit(rowActors);
			com.badlogic.gdx.f.a.b.d scroll = new com.badlogic.gdx.f.a.b.d(table, new com.badlogic.gdx.f.a.b.d.a_2());
			float l = this.guildList.k_3;
			float h = this.guildList.l_2 * 0.191F;
			// This uses the same 0.191 per row as a 0.18 row plus a 0.01 spacer: 4 gives 0.764 of
			// guildList, and 6 or more are capped at its full extent.
			scroll.c(l, Math.min(guilds.b * h, this.guildList.l_2));
			scroll.a(this.guildList.k_3 / 2.0F - scroll.k_3 / 2.0F,
					this.guildList.l_2 - scroll.l_2);
			this.guildList.b(scroll);
		} else {
			ShadowLabel emptyLabel = new ShadowLabel(
					KeySet.GUILDMANAGER_NO_GUILD_FOUND.translate(),
					FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4D4432FF)), false);
			emptyLabel.c(this.guildList.k_3, this.guildList.l_2);
			emptyLabel.scaleToFit(2.5F, true, true);
			emptyLabel.c(1);
			this.guildList.b(emptyLabel);
		}
	}

	final class GuildRow extends f {
		a_2<com.badlogic.gdx.f.a.b.c_2> rowActors = new a_2<>();
		final ServerInfo guild;

		private GuildRow(ServerInfo guildInfo) {
			this.guild = guildInfo;
		}

		@Override
		public final void c(float width, float height) {
			super.c(width, height);
			b_2 background = new b_2(AtlasRegionAsset.ROW_RANKING.getRegion());
			background.c(this.k_3, this.l_2 * 0.95F);
			background.a(0.0F, this.l_2 / 2.0F - background.l_2 / 2.0F);
			this.b(background);
			f content = new f();
			content.l();
			content.c(background.k_3 * 0.99F, background.l_2 * 0.93F);
			content.a(
					background.i_3 + background.k_3 / 2.0F - content.k_3 / 2.0F,
					background.j_3 + background.l_2 / 2.0F - content.l_2 / 2.0F);
			this.b(content);
			b_2 emblem = new b_2(AtlasRegionAsset.GUILD_EMBLEM_PLACEHOLDER.getRegion());
			// The emblem is fitted against twice content's l_2 and then offset by -0.2 of its own
			// k_3. Tapping it opens a LoadingDialog for this guild's id.
			ActorScaling.fitToBounds(emblem, content.k_3, content.l_2 * 2.0F);
			emblem.a(-emblem.k_3 * 0.2F, content.l_2 * 0.45F - emblem.l_2 / 2.0F);
			emblem.a(new SoundClickListener() {
				@Override
				public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
					super.a(event, x, y);
					DialogManager.show(new LoadingDialog(guild.id));
				}
			});
			content.b(emblem);
			float remainingContentWidth = content.k_3 - emblem.k_3;
			InfoLabel infoLabel = new InfoLabel(this.guild);
			infoLabel.fontScale = 1.25F;
			infoLabel.c(remainingContentWidth * 0.3F, content.l_2 * 0.6F);
			infoLabel.a(emblem.i_3 + emblem.k_3, content.l_2 - infoLabel.l_2);
			content.b(infoLabel);
			// This shows height, the comparator's primary sort key. The label below shows
			// maxLevel/minLevel.
			ShadowLabel levelLabel = new ShadowLabel(
					KeySet.GUILD_RANKING_LEVEL.translate() + this.guild.height,
					FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
			levelLabel.c(remainingContentWidth * 0.4F, content.l_2 * 0.4F);
			levelLabel.a(infoLabel.i_3, 0.0F);
			levelLabel.scaleToWidth(1.25F, true);
			content.b(levelLabel);
			ShadowLabel levelLabel2 = new ShadowLabel(
					KeySet.GUILD_RANKING_MEMBER.translate() + this.guild.maxLevel
							+ "/" + this.guild.minLevel,
					FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c), false);
			levelLabel2.c(remainingContentWidth * 0.35F, content.l_2 * 0.6F);
			levelLabel2.a(infoLabel.i_3 + infoLabel.k_3 * 1.05F,
					content.l_2 / 2.0F - levelLabel2.l_2 / 2.0F);
			levelLabel2.c(8);
			content.b(levelLabel2);
			// Only levelLabel2 joins the shared cross-row scaling; the level label is scaled on
			// its own by scaleToWidth.
			this.rowActors.a(levelLabel2);
			EDButton button = null;
			// 1 = full, 2 = closed, 3 = apply, 4 = join
			int buttonState = 4;
			// Later checks overwrite earlier ones, so enabled beats visible, which beats full, and
			// join remains only when none apply. An enabled, full guild gets state 3.
			if (this.guild.minLevel == this.guild.maxLevel) {
				buttonState = 1;
			}
			if (this.guild.visible) {
				buttonState = 2;
			}
			if (this.guild.enabled) {
				buttonState = 3;
			}
			// Below level 5 no button is created, and the null check below then skips placing one.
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
				button.c(remainingContentWidth * 0.3F, content.l_2 * 0.75F);
				button.a(this.k_3 - button.k_3 * 1.1F,
						content.l_2 / 2.0F - button.l_2 / 2.0F);
				// States 1 and 2 get no click listener; only apply and join react to a tap.
				switch (buttonState) {
				case 1:
				case 2:
					button.r();
					break;
				case 3:
					button.a(new SoundClickListener() {
						@Override
						public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
							super.a(event, x, y);
							DialogManager.show(new ApplyGuildDialog(guild.id,
									guild.code));
						}
					});
					break;
				case 4:
					button.a(new SoundClickListener() {
						@Override
						public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
							super.a(event, x, y);
							GuildManager2.directJoinGuild(guild.id, guild.code);
						}
					});
				}

				content.b(button);
			}
		}
	}
}
