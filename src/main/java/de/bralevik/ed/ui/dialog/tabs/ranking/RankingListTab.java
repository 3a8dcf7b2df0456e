/*
 * Builds a scrollable player ranking panel from ranking JSON: a header with a "Top 5" button, an
 * own-position button when a user id is stored, and three sort icons, with one row per element of
 * the "score" array below it. Every setSize call clears and rebuilds all children from the current
 * data. Clicking a sort icon stores the new sort type in a static field and requests rankings from
 * the server; a reply containing "players" replaces data and triggers another rebuild.
 * RankingEntry rows create their children inside their own setSize, and rebuild then reads each
 * row's isOwn flag and labels. The scroll buttons start disabled and are enabled only once a score
 * list and its scroll pane exist.
 */
package de.bralevik.ed.ui.dialog.tabs.ranking;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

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

public final class RankingListTab extends com.badlogic.gdx.scenes.scene2d.ui.Table {

	/**
	 * Static, so the chosen sort outlives rebuilds and is shared by every instance; rebuild reads
	 * it to decide which sort icon is dimmed.
	 */
	public static RankingDialog.SortType sortType = RankingDialog.SortType.PLAYER_LEVEL;
	private com.badlogic.gdx.scenes.scene2d.ui.Table content;
	/**
	 * Created only when data has "score"; both header buttons scroll this pane.
	 */
	ScrollPane scrollPane;
	/**
	 * One-based position from own.posi, or 0 when it is absent, which the own button treats as
	 * "jump to the bottom". rebuild never resets it, so a later reply without posi keeps the
	 * earlier value.
	 */
	float ownPosition;
	/**
	 * Number of rows in the score array, held as a float for the scroll-percent division; the
	 * appended own row is not counted.
	 */
	float entryCount;
	private EDButton ownButton;
	private EDButton top5Button;
	/**
	 * Read once when the tab is constructed; -1 means no stored user id, and then no own-position
	 * button is created.
	 */
	private boolean hasUserId = Storage.IntegerValue.USERID.getValue() != -1;
	JsonValue data;

	public RankingListTab(com.badlogic.gdx.scenes.scene2d.ui.Table parent, JsonValue data) {
		this.data = data;
		// Calling setSize runs rebuild through the override, which reads data, so data must be assigned
		// first.
		setSize(parent.getWidth(), parent.getHeight());
	}

	/**
	 * Each resize discards every child and rebuilds the whole panel, including the scroll
	 * position.
	 */
	@Override
	public final void setSize(float width, float height) {
		super.setSize(width, height);
		rebuild();
	}

	/**
	 * Rebuilds the complete layout from the data field: content pane, header, buttons, sort icons,
	 * then the score rows when "score" is present.
	 */
	final void rebuild() {
		clear();

		// create and place the content pane
		this.content = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		// Content takes 98% of the width and 95% of the height, centred inside this table.
		this.content.setSize(getWidth() * 0.98F, getHeight() * 0.95F);
		content.setPosition(getWidth() / 2.0F - content.getWidth() / 2.0F, getHeight() / 2.0F - content.getHeight() / 2.0F);
		addActor(content);

		// create and place the header (for button and sort icons)
		com.badlogic.gdx.scenes.scene2d.ui.Table header = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		// The header fills the top 15% of content; the score area below takes the remaining 85%,
		// so the two meet without overlapping.
		header.setSize(content.getWidth(), content.getHeight() * 0.15F);
		header.setPosition(0.0F, content.getHeight() - header.getHeight());
		content.addActor(header);

		// create top 5 button
		this.top5Button = new EDButton("Top 5", EDButton.ButtonShape.SMALL);

		if (this.hasUserId) {
			// create own position button if logged in
			this.ownButton = new EDButton(KeySet.RANKING_OWNBUTTON.translate(), EDButton.ButtonShape.SMALL);
			ownButton.setSize(header.getWidth() * 0.49F, header.getHeight() * 0.9F);
			// The own button sits just right of the header centre, and the Top 5 button is
			// mirrored just left of it, each about half the header wide.
			ownButton.setPosition(header.getWidth() / 2.0F + ownButton.getWidth() * 0.1F,
					header.getHeight() / 2.0F - ownButton.getHeight() / 2.0F);
			header.addActor(ownButton);
			ownButton.addListener(new SoundClickListener() {
				@Override
				public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (ownPosition == 0.0F) {
						// A scroll percent of 1 is the bottom of the pane, which is where the own
						// row is appended when no position is known.
						scrollPane.setScrollPercentY(1.0F);
					} else {
						// Maps the own position onto the scroll range, treating it as entryCount
						// minus 5 row steps. For example, with ownPosition 20 and entryCount 50
						// this is (20 + 1 - 5) / 45 ≈ 0.356.
						scrollPane.setScrollPercentY((ownPosition + 1.0F - 5.0F) / (entryCount - 5.0F));
					}
				}
			});
			top5Button.setSize(header.getWidth() * 0.49F, header.getHeight() * 0.9F);
			top5Button.setPosition(header.getWidth() / 2.0F - top5Button.getWidth() * 1.1F,
					header.getHeight() / 2.0F - top5Button.getHeight() / 2.0F);
		} else {
			top5Button.setSize(header.getWidth() * 0.49F, header.getHeight() * 0.9F);
			top5Button.setPosition(header.getWidth() / 2.0F - top5Button.getWidth() / 2.0F,
					header.getHeight() / 2.0F - top5Button.getHeight() / 2.0F);
		}
		header.addActor(top5Button);
		top5Button.addListener(new SoundClickListener() {
			@Override
			public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// A scroll percent of 0 is the top of the pane, where ranks 1 to 5 sit.
				scrollPane.setScrollPercentY(0.0F);
			}
		});

		// Both buttons stay disabled until the score list and scroll pane below have been built;
		// ownButton is null here when no user id was stored.
		if (top5Button != null) {
			top5Button.disable();
		}
		if (ownButton != null) {
			ownButton.disable();
		}

		// icon size and the gap between the sort icons
		float iconSize = (header.getWidth() * 0.25F);
		// For example, with a header 1000 wide and 100 high: iconSize starts at 250, GAP = 250 *
		// 0.1 / 3 ≈ 8.33, and iconSize becomes min(90, 75 - 8.33) ≈ 66.67. The three icons plus
		// two gaps then take about 217, inside the quarter width of 250.
		float GAP = (iconSize * 0.1F) / (3.0F);
		iconSize = Math.min(header.getHeight() * 0.9F, iconSize * (0.9F) / (3.0F) - GAP);

		// create crown icon
		com.badlogic.gdx.scenes.scene2d.ui.Image crown = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SORT_CROWN.getRegion());
		ActorScaling.fitToWidth(crown, iconSize);
		// The crown is placed flush with the header's right edge, and the pickaxe and star are
		// chained leftward from it, each separated by GAP.
		crown.setPosition(header.getWidth() - crown.getWidth(),
				header.getHeight() / 2.0F - crown.getHeight() / 2.0F);
		header.addActor(crown);

		com.badlogic.gdx.scenes.scene2d.ui.Image pickaxe = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SORT_PICKAXE.getRegion());
		ActorScaling.fitToWidth(pickaxe, iconSize);
		pickaxe.setPosition(crown.getX() - pickaxe.getWidth() - GAP,
				header.getHeight() / 2.0F - pickaxe.getHeight() / 2.0F);
		header.addActor(pickaxe);

		com.badlogic.gdx.scenes.scene2d.ui.Image star = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SORT_STAR.getRegion());
		ActorScaling.fitToWidth(star, iconSize);
		star.setPosition(pickaxe.getX() - star.getWidth() - GAP,
				header.getHeight() / 2.0F - star.getHeight() / 2.0F);
		header.addActor(star);

		// tint and disable the icon of the active sort type
		switch (sortType) {
			case PLAYER_LEVEL:
				star.setColor(Color.DARK_GRAY);
				star.setTouchable(Touchable.disabled);
				break;
			case PLAYER_STAGE:
				pickaxe.setColor(Color.DARK_GRAY);
				pickaxe.setTouchable(Touchable.disabled);
				break;
			case PLAYER_HONOR:
				crown.setColor(Color.DARK_GRAY);
				crown.setTouchable(Touchable.disabled);
				break;
			default:
				break;
		}

		crown.addListener(new SoundClickListener() {
			@Override
			public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The static sort type changes before the request is made, so it keeps the new
				// value even when the reply brings no "players".
				sortType = RankingDialog.SortType.PLAYER_HONOR;
				ServerApi.getPlayerRankings(new MessageListener() {
					@Override
					public final void onMessage(String response) {
						JsonValue json = JsonExporter.parseJson(response);
						// Only a reply containing "players" replaces data and rebuilds; any other
						// reply leaves the current list on screen.
						if (json.has("players")) {
							data = json.get("players");
							rebuild();
						}
					}
				}, sortType);
			}
		});

		pickaxe.addListener(new SoundClickListener() {
			@Override
			public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				sortType = RankingDialog.SortType.PLAYER_STAGE;
				ServerApi.getPlayerRankings(new MessageListener() {
					@Override
					public final void onMessage(String response) {
						JsonValue json = JsonExporter.parseJson(response);
						if (json.has("players")) {
							data = json.get("players");
							rebuild();
						}
					}
				}, sortType);
			}
		});

		star.addListener(new SoundClickListener() {
			@Override
			public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				sortType = RankingDialog.SortType.PLAYER_LEVEL;
				ServerApi.getPlayerRankings(new MessageListener() {
					@Override
					public final void onMessage(String response) {
						JsonValue json = JsonExporter.parseJson(response);
						if (json.has("players")) {
							data = json.get("players");
							rebuild();
						}
					}
				}, sortType);
			}
		});

		// Stores the player's own position for the own-position button and for the appended own
		// row.
		if (data.has("own")) {
			JsonValue own = data.get("own");
			if (own.has("posi")) {
				ownPosition = own.getInt("posi");
			}
		}

		if (data.has("score")) {
			// This local shadows the field with the same reference for the score-building block.
			JsonValue data = this.data;
			// area holding the scrollable score list
			Table scoreTable = new Table();
			scoreTable.setSize(content.getWidth(),
					content.getHeight() * 0.85F);
			scoreTable.setPosition(0.0F, 0.0F);
			content.addActor(scoreTable);

			Table table = new Table();
			table.setSize(scoreTable.getWidth(), scoreTable.getHeight());

			JsonValue array = data.get("score");
			Array<RankingEntry> entries = new Array<>();
			Array<Label> labels = new Array<>();
			this.entryCount = (float) array.size;
			boolean isOwn = false;
			for (int i = 0, size = array.size; i < size; ++i) {
				// A spacer row 1% of the table height goes before every ranking row.
				table.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(table.getHeight() * 0.01F).row();

				JsonValue jsonEntry = null;
				jsonEntry = array.get(i);

				String name = jsonEntry.getString("name");
				String guild = jsonEntry.getString("guildname");
				// Language falls back to "en"; the libGDX getString and getInt calls without a
				// default throw when a key is missing, so every other field must be present in
				// each entry.
				ConstantHolder.Languages language = ConstantHolder.Languages.fromLanguageTag(jsonEntry.getString("language", "en"));
				int uid = jsonEntry.getInt("user_ID");
				int guildId = jsonEntry.getInt("guild_id");
				int avatarImage = clampAvatar(jsonEntry.getInt("avatar"));
				int level = jsonEntry.getInt("userLevel");
				int ebene = jsonEntry.getInt("dungeonLevel");
				int arena = jsonEntry.getInt("arenaPoints");

				// List rows are ranked by array order, starting at 1.
				RankingEntry entry = new RankingEntry(i + 1, uid, avatarImage, level, ebene, arena, name, guild, language, guildId);
				// Each row is 21% of the visible table height, so roughly four rows show at a
				// time.
				entry.setSize(table.getWidth(), table.getHeight() * 0.21F);
				labels.addAll(entry.labels);
				// isOwn is only set inside entry.setSize, so this check must come after the sizing call
				// above.
				if (entry.isOwn)
					isOwn = true;

				table.add(entry).center().size(entry.getWidth(), entry.getHeight()).row();
			}

			// append the own entry if it is not part of the list
			if (!isOwn && data.has("own")) {
				table.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(table.getHeight() * 0.01F).row();
				JsonValue jsonEntry = data.get("own");

				if (jsonEntry.has("name")) {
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

					name = jsonEntry.getString("name");
					// Guild name, language and id come from GuildManager's current values rather
					// than from the JSON entry.
					guild = GuildManager.getGuildName();
					language = GuildManager.getLanguage();
					uid = jsonEntry.getInt("user_ID");
					guildId = GuildManager.getGuildId();
					avatarImage = clampAvatar(jsonEntry.getInt("avatar"));
					level = jsonEntry.getInt("userLevel");
					ebene = jsonEntry.getInt("dungeonLevel");
					arena = jsonEntry.getInt("arenaPoints");
					pos = jsonEntry.getInt("posi", (int) ownPosition) - 1; // without "posi", the position kept above

					RankingEntry entry = new RankingEntry(pos, uid, avatarImage, level, ebene, arena, name, guild, language, guildId);
					entry.setSize(table.getWidth(), table.getHeight() * 0.21F);
					labels.addAll(entry.labels);
					table.add(entry).center().size(entry.getWidth(), entry.getHeight()).row();
				}
			}

			// Passes the name, level, dungeon and arena labels of every row to LabelScaler in one
			// call, after all rows exist.
			LabelScaler.scaleAllToFit(labels);

			// An empty ScrollPaneStyle gives the pane no background and no scrollbar drawables.
			scrollPane = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
			scrollPane.setSize(table.getWidth(), table.getHeight());
			// Disables horizontal scrolling, so the list can only scroll vertically.
			scrollPane.setScrollingDisabled(true, false);
			scoreTable.addActor(scrollPane);
			// The buttons are enabled only here, once scrollPane holds the new pane their
			// listeners scroll.
			if (top5Button != null) {
				top5Button.enable();
			}
			if (ownButton != null) {
				ownButton.enable();
			}
		}
	}

	/**
	 * A single ranking row. All children are built in setSize, and that is also where isOwn gets set.
	 */
	final class RankingEntry extends Table {

		private ShadowLabel rankLabel;
		/**
		 * Collects the name, level, dungeon and arena labels for shared scaling; the guild label
		 * is not included.
		 */
		Array<Label> labels = new Array<>();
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
		public final void setSize(float width, float height) {
			// Adds children without clearing first, so rebuild calls this exactly once for each
			// row.
			super.setSize(width, height);

			com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;
			com.badlogic.gdx.scenes.scene2d.ui.Image medalImage;

			// Ranks 1 to 3 get the highlighted row background and the gold medal. All other ranks,
			// including any appended own row, get the plain background and the silver medal.
			switch (rank) {
				case 1:
				case 2:
				case 3:
					backgroundImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW_RANKING_TOP.getRegion());
					medalImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.GOLD.getRegion());
					break;
				default:
					backgroundImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW_RANKING.getRegion());
					medalImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.SILVER.getRegion());
					break;
			}
			// The medal is fitted to the full row width and 102.5% of its height, then anchored at
			// the left edge slightly below centre.
			ActorScaling.fitToBounds(medalImage, getWidth(), getHeight() * 1.025F);
			medalImage.setPosition(0.0F,
					getHeight() * 0.48F - medalImage.getHeight() / 2.0F);

			// The background starts 35% of the way into the medal's width and is aligned to the
			// right, so the medal overlaps its left end.
			backgroundImage.setSize(getWidth() - medalImage.getWidth() * 0.35F, getHeight() * 0.95F);
			backgroundImage.setPosition(getWidth() - backgroundImage.getWidth(),
					getHeight() / 2.0F - backgroundImage.getHeight() / 2.0F);

			// Marks the row whose user id equals the stored one; rebuild reads this flag right
			// after sizing the row.
			if (userId == Storage.IntegerValue.USERID.getValue()) {
				isOwn = true;
			}

			// The background is added before infoTable and the medal, so the medal and rank label
			// draw on top of it.
			addActor(backgroundImage);

			Table infoTable = new Table();
			// Clipping crops the avatar, which is fitted to 2.5 times the info height, to the
			// row's bounds.
			infoTable.clip();
			infoTable.setSize(backgroundImage.getWidth() * 0.99F, backgroundImage.getHeight() * 0.93F);
			infoTable.setPosition(backgroundImage.getX() + backgroundImage.getWidth() / 2.0F - infoTable.getWidth() / 2.0F,
					backgroundImage.getY() + backgroundImage.getHeight() / 2.0F - infoTable.getHeight() / 2.0F);
			addActor(infoTable);

			com.badlogic.gdx.scenes.scene2d.ui.Image img = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(this.avatarId));
			ActorScaling.fitToBounds(img, infoTable.getWidth(), infoTable.getHeight() * 2.5F);
			img.setPosition(0.0F,
					infoTable.getHeight() * 0.45F - img.getHeight() / 2.0F);
			img.addListener(new SoundClickListener() {
				@Override
				public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Tapping the avatar opens a TabLoadingDialog for this row's user id.
					DialogManager.show(new TabLoadingDialog(RankingEntry.this.userId));
				}
			});
			infoTable.addActor(img);

			addActor(medalImage);
			rankLabel = new ShadowLabel(String.valueOf(rank), FontAsset.ROUNDS.createStyle(
					isOwn ? Color.LIME : Color.WHITE));
			rankLabel.setSize(medalImage.getWidth() * 0.6F,
					medalImage.getHeight() * 0.725F);
			rankLabel.setPosition(medalImage.getX() + medalImage.getWidth() * 0.25F,
					medalImage.getY() + medalImage.getHeight() / 2.0F - rankLabel.getHeight() / 2.0F);
			rankLabel.fitTextInBounds(2.5F, true, true);
			// Align value 1 centres the rank text on the medal.
			rankLabel.setAlignment(1);
			addActor(rankLabel);

			// This is the width to the right of the avatar: the name and guild column takes 40%,
			// and the level/dungeon and arena columns take 30% each.
			float rightTableSize = (infoTable.getWidth() - img.getWidth());

			final ShadowLabel nameLabel = new ShadowLabel(playerName, FontAsset.ROUNDS.createStyle(Color.WHITE));
			nameLabel.setSize(rightTableSize * (0.4F),
					infoTable.getHeight() * (0.6F));
			nameLabel.setPosition(img.getX() + img.getWidth(),
					infoTable.getHeight() - nameLabel.getHeight());
			infoTable.addActor(nameLabel);
			labels.add(nameLabel);

			final com.badlogic.gdx.scenes.scene2d.Actor guildLabel;
			// A non-empty guild name gets an InfoLabel carrying the guild's language; otherwise
			// the translated "no guild" text is shown. Both open a guild LoadingDialog only when
			// guildId is not -1.
			if (guildName != null && !guildName.equals("")) {
				InfoLabel infoLabel = new InfoLabel(guildName, language, FontAsset.ROUNDS.createStyle(Color.YELLOW));
				infoLabel.fontScale = 1.25F;
				infoLabel.setSize(rightTableSize * (0.4F),
						infoTable.getHeight() * (0.4F));
				infoLabel.setPosition(nameLabel.getX(),
						0.0F);
				infoLabel.addListener(new SoundClickListener() {
					@Override
					public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						if (guildId != -1) {
							DialogManager.show(new LoadingDialog(RankingEntry.this.guildId));
						}
					}
				});
				infoTable.addActor(infoLabel);

				guildLabel = infoLabel;
			} else {
				ShadowLabel noGuildLabel = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(),
						FontAsset.ROUNDS.createStyle(Color.YELLOW));
				noGuildLabel.setSize(rightTableSize * (0.4F),
						infoTable.getHeight() * (0.4F));
				noGuildLabel.setPosition(nameLabel.getX(),
						0.0F);
				noGuildLabel.fitTextInBounds(1.25F, true, true);
				noGuildLabel.addListener(new SoundClickListener() {
					@Override
					public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						if (guildId != -1) {
							DialogManager.show(new LoadingDialog(RankingEntry.this.guildId));
						}
					}
				});
				infoTable.addActor(noGuildLabel);

				guildLabel = noGuildLabel;
			}

			ShadowLabel levelLabel = new ShadowLabel(KeySet.RANKING_LEVEL.translate() + " "
					+ NumberFormatter.formatFloat(this.level),
					FontAsset.ROUNDS.createStyle(Color.WHITE), false);
			levelLabel.setSize(rightTableSize * (0.3F),
					infoTable.getHeight() * (0.5F));
			// Level sits in the top half of the column after the guild label, with the dungeon
			// level under it in the bottom half.
			levelLabel.setPosition(guildLabel.getX() + guildLabel.getWidth(),
					infoTable.getHeight() / (2.0F));
			// Align value 8 left-aligns the text.
			levelLabel.setAlignment(8);
			infoTable.addActor(levelLabel);
			labels.add(levelLabel);

			ShadowLabel ebeneLabel = new ShadowLabel(KeySet.RANKING_EBENE.translate() + " "
					+ NumberFormatter.formatFloat(this.dungeonLevel),
					FontAsset.ROUNDS.createStyle(Color.WHITE), false);
			ebeneLabel.setSize(rightTableSize * (0.3F),
					infoTable.getHeight() * (0.5F));
			ebeneLabel.setPosition(levelLabel.getX(),
					0.0F);
			ebeneLabel.setAlignment(8);
			infoTable.addActor(ebeneLabel);
			labels.add(ebeneLabel);

			ShadowLabel arenaLabel = new ShadowLabel(
					KeySet.ARENARANKING_ARENAPOINTS.translate() + " "
							+ NumberFormatter.formatFloat(this.arenaPoints),
					FontAsset.ROUNDS.createStyle(Color.WHITE), false);
			arenaLabel.setSize(rightTableSize * (0.3F),
					infoTable.getHeight() * (0.5F));
			// The arena points take the next column and are centred vertically.
			arenaLabel.setPosition(levelLabel.getX() + levelLabel.getWidth(),
					infoTable.getHeight() / 2.0F - arenaLabel.getHeight() / 2.0F);
			arenaLabel.setAlignment(8);
			infoTable.addActor(arenaLabel);
			labels.add(arenaLabel);
		}
	}

	/**
	 * Replaces indices past the last avatar with 0, so the atlas lookup stays in range; negative
	 * values are returned unchanged. For example, with 10 avatars, 10 becomes 0 and 9 stays 9.
	 */
	private static int clampAvatar(int avatarIndex) {
		return avatarIndex >= AvatarData.Avatar.values().length ? 0 : avatarIndex;
	}

}
