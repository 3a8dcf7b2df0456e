package de.bralevik.ed.ui.dialog.tabs.ranking;

import com.badlogic.gdx.f.a.b.c_2;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.o;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.InfoLabel;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.LoadingDialog;
import de.bralevik.ed.ui.dialog.RankingDialog;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

public final class RankingListTab extends com.badlogic.gdx.f.a.b.f {

	/**
	 * Static, so the chosen sort survives rebuilds and new tabs. Each icon listener stores its
	 * type here before sending the request.
	 */
	public static RankingDialog.SortType sortType = RankingDialog.SortType.PLAYER_LEVEL;
	private com.badlogic.gdx.f.a.b.f content;
	d scrollPane;
	float ownPosition;
	float entryCount;
	private EDButton ownButton;
	private EDButton top5Button;
	/**
	 * Read once at construction; -1 counts as no stored user. Only then is the own-position button
	 * created, so a later change of USERID does not show up in an existing tab.
	 */
	private boolean hasUserId = Storage.IntegerValue.USERID.getValue() != -1;
	o data;

	public RankingListTab(com.badlogic.gdx.f.a.b.f parent, o data) {
		this.data = data;
		// Calling c runs rebuild through the override, which reads data, so data must be assigned
		// first.
		c(parent.k_3, parent.l_2);
	}

	@Override
	public final void c(float width, float height) {
		// Every call re-creates all children from the current data, so resizing and a new sort
		// both go through here.
		super.c(width, height);
		rebuild();
	}

	final void rebuild() {
		d();

		// create and place the content pane
		this.content = new com.badlogic.gdx.f.a.b.f();
		this.content.c(k_3 * 0.98F, l_2 * 0.95F);
		content.a(k_3 / 2.0F - content.k_3 / 2.0F, l_2 / 2.0F - content.l_2 / 2.0F);
		b(content);

		// create and place the header (for button and sort icons)
		com.badlogic.gdx.f.a.b.f header = new com.badlogic.gdx.f.a.b.f();
		header.c(content.k_3, content.l_2 * 0.15F);
		header.a(0.0F, content.l_2 - header.l_2);
		content.b(header);

		// create top 5 button
		this.top5Button = new EDButton("Top 5", EDButton.ButtonShape.SMALL);

		if (this.hasUserId) {
			// create own position button if logged in
			this.ownButton = new EDButton(KeySet.RANKING_OWNBUTTON.translate(), EDButton.ButtonShape.SMALL);
			ownButton.c(header.k_3 * 0.49F, header.l_2 * 0.9F);
			ownButton.a(header.k_3 / 2.0F + ownButton.k_3 * 0.1F,
					header.l_2 / 2.0F - ownButton.l_2 / 2.0F);
			header.b(ownButton);
			ownButton.a(new SoundClickListener() {
				@Override
				public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
					super.a(event, x, y);
					// A position of 0 is taken as unknown and passes 1.0. Otherwise the value is
					// (ownPosition + 1 - 5) / (entryCount - 5). For example, position 12 of 50
					// entries gives 8 / 45, about 0.18.
					if (ownPosition == 0.0F) {
						scrollPane.n(1.0F);
					} else {
						scrollPane.n((ownPosition + 1.0F - 5.0F) / (entryCount - 5.0F));
					}
				}
			});
			top5Button.c(header.k_3 * 0.49F, header.l_2 * 0.9F);
			top5Button.a(header.k_3 / 2.0F - top5Button.k_3 * 1.1F,
					header.l_2 / 2.0F - top5Button.l_2 / 2.0F);
		} else {
			top5Button.c(header.k_3 * 0.49F, header.l_2 * 0.9F);
			top5Button.a(header.k_3 / 2.0F - top5Button.k_3 / 2.0F,
					header.l_2 / 2.0F - top5Button.l_2 / 2.0F);
		}
		header.b(top5Button);
		top5Button.a(new SoundClickListener() {
			@Override
			public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.a(event, x, y);
				scrollPane.n(0.0F);
			}
		});

		// Both buttons stay disabled until the score list is built. Their listeners use
		// scrollPane, which is assigned only when data has "score".
		if (top5Button != null) {
			top5Button.disable();
		}
		if (ownButton != null) {
			ownButton.disable();
		}

		// icon size and the gap between the sort icons
		float iconSize = (header.k_3 * 0.25F);
		// Worked example for a header of 300 by 40: iconSize starts at 75 and GAP is 2.5. The
		// final size is min(36, 22.5 - 2.5) = 20, so three icons and two gaps use about a quarter
		// of the width.
		float GAP = (iconSize * 0.1F) / (3.0F);
		iconSize = Math.min(header.l_2 * 0.9F, iconSize * (0.9F) / (3.0F) - GAP);

		// create crown icon
		com.badlogic.gdx.f.a.b.b_2 crown = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SORT_CROWN.getRegion());
		ActorScaling.fitToWidth(crown, iconSize);
		// The icons are laid out right to left. The crown touches the right edge, and each
		// following icon sits GAP to the left of the one before.
		crown.a(header.k_3 - crown.k_3,
				header.l_2 / 2.0F - crown.l_2 / 2.0F);
		header.b(crown);

		com.badlogic.gdx.f.a.b.b_2 pickaxe = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SORT_PICKAXE.getRegion());
		ActorScaling.fitToWidth(pickaxe, iconSize);
		pickaxe.a(crown.i_3 - pickaxe.k_3 - GAP,
				header.l_2 / 2.0F - pickaxe.l_2 / 2.0F);
		header.b(pickaxe);

		com.badlogic.gdx.f.a.b.b_2 star = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SORT_STAR.getRegion());
		ActorScaling.fitToWidth(star, iconSize);
		star.a(pickaxe.i_3 - star.k_3 - GAP,
				header.l_2 / 2.0F - star.l_2 / 2.0F);
		header.b(star);

		// tint and disable the icon of the active sort type
		switch (sortType) {
			case PLAYER_LEVEL:
				star.a(b_2.f);
				star.f_3 = i.disabled;
				break;
			case PLAYER_STAGE:
				pickaxe.a(b_2.f);
				pickaxe.f_3 = i.disabled;
				break;
			case PLAYER_HONOR:
				crown.a(b_2.f);
				crown.f_3 = i.disabled;
				break;
			default:
				break;
		}

		crown.a(new SoundClickListener() {
			@Override
			public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.a(event, x, y);
				sortType = RankingDialog.SortType.PLAYER_HONOR;
				// If the response has no "players", nothing is rebuilt. The list keeps the old
				// sort, while sortType already holds the new one for the next rebuild.
				ServerApi.getPlayerRankings(new MessageListener() {
					@Override
					public final void onMessage(String response) {
						o json = JsonExporter.parseJson(response);
						if (json.b("players")) {
							// The "players" object replaces data and is read like the initial
							// data, through its "own" and "score" keys.
							data = json.a("players");
							rebuild();
						}
					}
				}, sortType);
			}
		});

		pickaxe.a(new SoundClickListener() {
			@Override
			public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.a(event, x, y);
				sortType = RankingDialog.SortType.PLAYER_STAGE;
				ServerApi.getPlayerRankings(new MessageListener() {
					@Override
					public final void onMessage(String response) {
						o json = JsonExporter.parseJson(response);
						if (json.b("players")) {
							data = json.a("players");
							rebuild();
						}
					}
				}, sortType);
			}
		});

		star.a(new SoundClickListener() {
			@Override
			public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.a(event, x, y);
				sortType = RankingDialog.SortType.PLAYER_LEVEL;
				ServerApi.getPlayerRankings(new MessageListener() {
					@Override
					public final void onMessage(String response) {
						o json = JsonExporter.parseJson(response);
						if (json.b("players")) {
							data = json.a("players");
							rebuild();
						}
					}
				}, sortType);
			}
		});

		// If "posi" is absent, ownPosition keeps its value from an earlier rebuild.
		if (data.b("own")) {
			o own = data.a("own");
			if (own.b("posi")) {
				ownPosition = own.h("posi");
			}
		}

		if (data.b("score")) {
			// This local shadows the field for the rest of the block.
			o data = this.data;
			// area holding the scrollable score list
			f scoreTable = new f();
			scoreTable.c(content.k_3,
					content.l_2 * 0.85F);
			scoreTable.a(0.0F, 0.0F);
			content.b(scoreTable);

			f table = new f();
			table.c(scoreTable.k_3, scoreTable.l_2);

			o array = data.a("score");
			a_2<RankingEntry> entries = new a_2<>();
			a_2<c_2> labels = new a_2<>();
			// Counts only the listed entries, not the own entry appended below. The own-button
			// scroll ratio depends on it.
			this.entryCount = (float) array.j;
			boolean isOwn = false;
			for (int i = 0, size = array.j; i < size; ++i) {
				// A spacer row of 1% of the table height comes before each entry.
				table.d((com.badlogic.gdx.f.a.b_2) null).b().b(table.l_2 * 0.01F).c();

				o jsonEntry = null;
				jsonEntry = array.a(i);

				String name = jsonEntry.e("name");
				String guild = jsonEntry.e("guildname");
				// Falls back to "en" when the entry has no language.
				ConstantHolder.Languages language = ConstantHolder.Languages.fromLanguageTag(jsonEntry.a("language", "en"));
				int uid = jsonEntry.h("user_ID");
				int guildId = jsonEntry.h("guild_id");
				int avatarImage = clampAvatar(jsonEntry.h("avatar"));
				int level = jsonEntry.h("userLevel");
				int ebene = jsonEntry.h("dungeonLevel");
				int arena = jsonEntry.h("arenaPoints");

				// The rank shown is the 1-based list index, not a value from the server.
				RankingEntry entry = new RankingEntry(i + 1, uid, avatarImage, level, ebene, arena, name, guild, language, guildId);
				entry.c(table.k_3, table.l_2 * 0.21F);
				labels.a(entry.labels);
				// isOwn is only set inside entry.c, so this check must come after the sizing call
				// above.
				if (entry.isOwn)
					isOwn = true;

				table.d(entry).b().a(entry.k_3, entry.l_2).c();
			}

			// append the own entry if it is not part of the list
			if (!isOwn && data.b("own")) {
				table.d((com.badlogic.gdx.f.a.b_2) null).b().b(table.l_2 * 0.01F).c();
				o jsonEntry = data.a("own");

				if (jsonEntry.b("name")) {
					String name;
					String guild;
					ConstantHolder.Languages language;
					int uid;
					int guildId;
					int avatarImage;
					int level;
					int ebene;
					int arena;
					int pos;

					name = jsonEntry.e("name");
					// The guild name, language and id come from GuildManager, not from the JSON.
					guild = GuildManager.getGuildName();
					language = GuildManager.getGuildLanguage();
					uid = jsonEntry.h("user_ID");
					guildId = GuildManager.getGuildId();
					avatarImage = clampAvatar(jsonEntry.h("avatar"));
					level = jsonEntry.h("userLevel");
					ebene = jsonEntry.h("dungeonLevel");
					arena = jsonEntry.h("arenaPoints");
					pos = jsonEntry.h("posi") - 1; // the own entry is expected to carry its position

					RankingEntry entry = new RankingEntry(pos, uid, avatarImage, level, ebene, arena, name, guild, language, guildId);
					entry.c(table.k_3, table.l_2 * 0.21F);
					labels.a(entry.labels);
					table.d(entry).b().a(entry.k_3, entry.l_2).c();
				}
			}

			// Called once, after all rows are built, so that the labels of every row, including
			// the own row, are scaled together.
			LabelScaler.scaleAllToFit(labels);

			scrollPane = new d(table, new d.a_2());
			scrollPane.c(table.k_3, table.l_2);
			scrollPane.a(true, false);
			scoreTable.b(scrollPane);
			if (top5Button != null) {
				top5Button.enable();
			}
			if (ownButton != null) {
				ownButton.enable();
			}
		}
	}

	/**
	 * A single ranking row. All children are built in c, and that is also where isOwn gets set.
	 */
	final class RankingEntry extends f {

		private ShadowLabel rankLabel;
		a_2<c_2> labels = new a_2<>();
		private int rank;
		int userId;
		int guildId;
		private int avatarId;
		boolean isOwn;
		private int level, dungeonLevel, arenaPoints;
		private String playerName, guildName;
		private ConstantHolder.Languages language;

		private RankingEntry(int rank, int userId, int avatarId, int level, int ebene, int arena, String playerName, String guildName, ConstantHolder.Languages language, int guildId) {
			this.rank = rank;
			this.userId = userId;
			this.guildId = guildId;
			this.avatarId = avatarId;
			this.level = level;
			this.dungeonLevel = ebene;
			this.playerName = playerName;
			this.guildName = guildName;
			this.language = language;
			this.arenaPoints = arena;
		}

		@Override
		public final void c(float width, float height) {
			super.c(width, height);

			com.badlogic.gdx.f.a.b.b_2 backgroundImage;
			com.badlogic.gdx.f.a.b.b_2 medalImage;

			// Ranks 1 to 3 get the top row and the GOLD image. Every other rank, including 0 or
			// negative values, gets the plain row and SILVER.
			switch (rank) {
				case 1:
				case 2:
				case 3:
					backgroundImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW_RANKING_TOP.getRegion());
					medalImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.GOLD.getRegion());
					break;
				default:
					backgroundImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW_RANKING.getRegion());
					medalImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.SILVER.getRegion());
					break;
			}
			ActorScaling.fitToBounds(medalImage, k_3, l_2 * 1.025F);
			medalImage.a(0.0F,
					l_2 * 0.48F - medalImage.l_2 / 2.0F);

			// The background is right-aligned and 35% of the medal width shorter than the row. The
			// medal, added later, is therefore drawn over its left part.
			backgroundImage.c(k_3 - medalImage.k_3 * 0.35F, l_2 * 0.95F);
			backgroundImage.a(k_3 - backgroundImage.k_3,
					l_2 / 2.0F - backgroundImage.l_2 / 2.0F);

			// Only ever set to true here and never reset.
			if (userId == Storage.IntegerValue.USERID.getValue()) {
				isOwn = true;
			}

			b(backgroundImage);

			f infoTable = new f();
			infoTable.l();
			infoTable.c(backgroundImage.k_3 * 0.99F, backgroundImage.l_2 * 0.93F);
			infoTable.a(backgroundImage.i_3 + backgroundImage.k_3 / 2.0F - infoTable.k_3 / 2.0F,
					backgroundImage.j_3 + backgroundImage.l_2 / 2.0F - infoTable.l_2 / 2.0F);
			b(infoTable);

			// The index was passed through clampAvatar by the caller before reaching this lookup.
			com.badlogic.gdx.f.a.b.b_2 img = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(this.avatarId));
			ActorScaling.fitToBounds(img, infoTable.k_3, infoTable.l_2 * 2.5F);
			img.a(0.0F,
					infoTable.l_2 * 0.45F - img.l_2 / 2.0F);
			img.a(new SoundClickListener() {
				@Override
				public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
					super.a(event, x, y);
					DialogManager.show(new TabLoadingDialog(RankingEntry.this.userId));
				}
			});
			infoTable.b(img);

			b(medalImage);
			rankLabel = new ShadowLabel(String.valueOf(rank), FontAsset.ROUNDS.createStyle(
					isOwn ? b_2.p : b_2.c));
			rankLabel.c(medalImage.k_3 * 0.6F,
					medalImage.l_2 * 0.725F);
			rankLabel.a(medalImage.i_3 + medalImage.k_3 * 0.25F,
					medalImage.j_3 + medalImage.l_2 / 2.0F - rankLabel.l_2 / 2.0F);
			rankLabel.fitTextInBounds(2.5F, true, true);
			rankLabel.c(1);
			b(rankLabel);

			float rightTableSize = (infoTable.k_3 - img.k_3);

			final ShadowLabel nameLabel = new ShadowLabel(playerName, FontAsset.ROUNDS.createStyle(b_2.c));
			nameLabel.c(rightTableSize * (0.4F),
					infoTable.l_2 * (0.6F));
			nameLabel.a(img.i_3 + img.k_3,
					infoTable.l_2 - nameLabel.l_2);
			infoTable.b(nameLabel);
			labels.a(nameLabel);

			final com.badlogic.gdx.f.a.b_2 guildLabel;
			// A null or empty guild name shows the "no guild" text instead.
			if (guildName != null && !guildName.equals("")) {
				InfoLabel infoLabel = new InfoLabel(guildName, language, FontAsset.ROUNDS.createStyle(b_2.s));
				infoLabel.textScale = 1.25F;
				infoLabel.c(rightTableSize * (0.4F),
						infoTable.l_2 * (0.4F));
				infoLabel.a(nameLabel.i_3,
						0.0F);
				infoLabel.a(new SoundClickListener() {
					@Override
					public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
						super.a(event, x, y);
						// A guild id of -1 opens no dialog.
						if (guildId != -1) {
							DialogManager.show(new LoadingDialog(RankingEntry.this.guildId));
						}
					}
				});
				infoTable.b(infoLabel);

				guildLabel = infoLabel;
			} else {
				ShadowLabel noGuildLabel = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(),
						FontAsset.ROUNDS.createStyle(b_2.s));
				noGuildLabel.c(rightTableSize * (0.4F),
						infoTable.l_2 * (0.4F));
				noGuildLabel.a(nameLabel.i_3,
						0.0F);
				noGuildLabel.fitTextInBounds(1.25F, true, true);
				noGuildLabel.a(new SoundClickListener() {
					@Override
					public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
						super.a(event, x, y);
						if (guildId != -1) {
							DialogManager.show(new LoadingDialog(RankingEntry.this.guildId));
						}
					}
				});
				infoTable.b(noGuildLabel);

				guildLabel = noGuildLabel;
			}

			ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + " "
					+ NumberFormatter.formatFloat(this.level),
					FontAsset.ROUNDS.createStyle(b_2.c), false);
			levelLabel.c(rightTableSize * (0.3F),
					infoTable.l_2 * (0.5F));
			// Positioned from guildLabel, so both branches above must assign it.
			levelLabel.a(guildLabel.i_3 + guildLabel.k_3,
					infoTable.l_2 / (2.0F));
			levelLabel.c(8);
			infoTable.b(levelLabel);
			labels.a(levelLabel);

			ShadowLabel ebeneLabel = new ShadowLabel(KeySet.RANKING_EBENE.translate() + " "
					+ NumberFormatter.formatFloat(this.dungeonLevel),
					FontAsset.ROUNDS.createStyle(b_2.c), false);
			ebeneLabel.c(rightTableSize * (0.3F),
					infoTable.l_2 * (0.5F));
			// The dungeon level goes below the level label, and the arena points go to the right
			// of it.
			ebeneLabel.a(levelLabel.i_3,
					0.0F);
			ebeneLabel.c(8);
			infoTable.b(ebeneLabel);
			labels.a(ebeneLabel);

			ShadowLabel arenaLabel = new ShadowLabel(
					KeySet.ARENARANKING_ARENAPOINTS.translate() + " "
							+ NumberFormatter.formatFloat(this.arenaPoints),
					FontAsset.ROUNDS.createStyle(b_2.c), false);
			arenaLabel.c(rightTableSize * (0.3F),
					infoTable.l_2 * (0.5F));
			arenaLabel.a(levelLabel.i_3 + levelLabel.k_3,
					infoTable.l_2 / 2.0F - arenaLabel.l_2 / 2.0F);
			arenaLabel.c(8);
			infoTable.b(arenaLabel);
			labels.a(arenaLabel);
		}
	}

	/**
	 * Indexes at or beyond the avatar count become 0, while negative indexes pass unchanged. With
	 * 5 avatars, 7 becomes 0 and 4 stays 4.
	 */
	private static int clampAvatar(int avatarIndex) {
		return avatarIndex >= AvatarData.Avatar.values().length ? 0 : avatarIndex;
	}

}
