/*
 * Builds a challenge tab for a daily or weekly challenge: a header with a countdown to the
 * challenge's end, a row of milestone widgets, a ranking panel filled from JSON entries, and a
 * footer with a start button and a countdown to the next try. All layout happens in setSize, so it
 * uses the final tab dimensions. The steps must run in order: header, then milestones, then
 * footer, then ranking. Each step positions itself from the Y coordinates of the parts built
 * before it.
 */
package de.bralevik.ed.ui.dialog.tabs.a;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SolidTextureFactory;
import de.bralevik.ed.data.challenge.ChallengeMilestone;
import de.bralevik.ed.data.challenge.ChallengeType;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.ChallengeMilestoneWidget;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.InfoLabel;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.LoadingDialog;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ChallengeManager;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.TimerManager;

public final class ChallengeTab extends Table {
	/**
	 * Ranking entries, read in iteration order; an entry's position becomes its displayed rank,
	 * starting at 1.
	 */
	private final JsonValue rankingData;
	private final ChallengeType challengeType;
	private com.badlogic.gdx.scenes.scene2d.ui.Table footer;
	private com.badlogic.gdx.scenes.scene2d.ui.Table header;
	/**
	 * Holds either a horizontally scrolling pane (more than two milestones) or a plain row. The
	 * footer and the ranking panel both read its Y.
	 */
	private com.badlogic.gdx.scenes.scene2d.Actor milestoneArea;

	public ChallengeTab(ChallengeType type, JsonValue rankingData) {
		this.rankingData = rankingData;
		this.challengeType = type;
	}

	@Override
	public final void setSize(float width, float height) {
		super.setSize(width, height);
		this.header = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		this.header.setSize(this.getWidth(), this.getHeight() * 0.075f);
		// The header sits flush with the top edge of the tab and takes 7.5% of its height.
		this.header.setY(this.getHeight() - this.header.getHeight());
		this.header.setBackground(new TextureRegionDrawable(new TextureRegion(SolidTextureFactory.createSolid(new Color(0.75686276f, 0.5254902f, 0.3529412f, 1f)))));
		this.addActor(this.header);
		ShadowLabel endsInLabel = new ShadowLabel(KeySet.CHALLENGE_ENDS_IN.translate() + " ");
		endsInLabel.setSize(this.header.getWidth(), this.header.getHeight() * 0.8f);
		endsInLabel.setY(this.header.getHeight() / 2f - endsInLabel.getHeight() / 2f);
		endsInLabel.fitTextWrapped(2f, false);
		// Both header labels use left alignment (libGDX Align value 8), which the manual centering
		// below relies on.
		endsInLabel.setAlignment(8);
		this.header.addActor(endsInLabel);
		int remaining;
		// Remaining seconds are computed from server time, with millisOfDay used as the start of
		// the current day. For a daily challenge six hours into the day, the result is 86400000 -
		// 21600000 = 64800000 ms, which is 64800 s.
		if (this.challengeType == ChallengeType.DAILY) {
			remaining = (int) ((TimeUtil.millisOfDay() + 86400000L - TimerManager.getServerTime()) / 1000L);
		} else {
			// Day 1 counts as the last day of the week, so the challenge ends at the start of day 2
			int dayOfWeek = Main.platform.getTurns();
			if (dayOfWeek == 1){
				dayOfWeek = 8;
			}
			// The count of whole days left, (8 - dayOfWeek) + 1, is converted to seconds, then the
			// seconds already elapsed today are subtracted. For dayOfWeek 3 with two hours
			// elapsed: 6 * 86400 - 7200 = 511200 s. The day-1 remap gives 1 * 86400 minus the
			// elapsed seconds.
			remaining = (int) (((8 - dayOfWeek) + 1) * 86400 - (TimerManager.getServerTime() - TimeUtil.millisOfDay()) / 1000);
		}
		CountDownLabel countDown = new CountDownLabel(remaining, FontAsset.ROUNDS.createStyle(Color.ORANGE), CountDownLabel.Format.SIMPLE);
		countDown.setSize(this.header.getWidth(), this.header.getHeight() * 0.8f);
		countDown.setY(this.header.getHeight() / 2f - countDown.getHeight() / 2f);
		countDown.fitTextWrapped(2f, false);
		countDown.setAlignment(8);
		this.header.addActor(countDown);

		// Center the "ends in [countdown]"
		float totalWidth = endsInLabel.getPrefWidth() + countDown.getPrefWidth();
		endsInLabel.setX(this.header.getWidth() / 2f - totalWidth / 2f);
		countDown.setX(endsInLabel.getX() + endsInLabel.getPrefWidth());

		// Must run after the header exists, because buildMilestones places its area directly below
		// header.getY().
		this.buildMilestones();
		this.footer = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		this.footer.setSize(this.getWidth(), this.getHeight() * 0.15f);
		// The footer sits below the milestone area with a gap of one tenth of its own height. That
		// makes it depend on milestoneArea already being set.
		this.footer.setY(this.milestoneArea.getY() - this.footer.getHeight() * 1.1f);
		this.addActor(this.footer);
		EDButton startButton = new EDButton(KeySet.CHALLENGE_START_BUTTON_TEXT.translate(), EDButton.ButtonShape.EXTRALONG);
		startButton.addListener(new SoundClickListener() {
			@Override
			public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (ChallengeManager.getTickets() <= 0) {
					// With no tickets left, premium currency is spent first. The cost grows by 25
					// for each extra ticket already counted: 0 extras cost 50, 2 extras cost 100.
					// Starting with an extra ticket is handed over as the callback.
					PremiumHandler.spendPremium((ChallengeManager.getExtraTickets() * 25) + 50, PremiumHandler.PremiumSpendType.CHALLENGE_TICKET_BUY, new Runnable() {
						@Override
						public final void run() {
							ChallengeManager.startWithExtraTicket();
						}
					});
				} else {
					ChallengeManager.startChallenge();
				}
			}
		});
		startButton.setSize(this.footer.getWidth() * 0.6f, this.footer.getHeight() * 0.6f);
		startButton.setPosition(this.footer.getWidth() / 2f - startButton.getWidth() / 2f, this.footer.getHeight() * 0.6f - startButton.getHeight() / 2f);
		// The button text is shifted left by 17.5% of the button width to make room for the ticket
		// icon, which starts at 65% of the width, and the count label to its right.
		startButton.messageLabel.setX(startButton.messageLabel.getX() - startButton.getWidth() * 0.175F);
		this.footer.addActor(startButton);
		com.badlogic.gdx.scenes.scene2d.ui.Image ticketIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_TICKET_CHALLENGE.getRegion());
		ActorScaling.fitToWidth(ticketIcon, startButton.getHeight() * 0.9f);
		ticketIcon.setPosition(startButton.getX() + startButton.getWidth() * 0.65f, startButton.getY() + startButton.getHeight() * 0.51f - ticketIcon.getHeight() / 2f);
		// The icon and the count label below are laid over the button with touch disabled, so taps
		// reach the button underneath.
		ticketIcon.setTouchable(Touchable.disabled);
		this.footer.addActor(ticketIcon);
		// The count is read once at build time and does not update by itself.
		ShadowLabel ticketCountLabel = new ShadowLabel("x" + ChallengeManager.getTickets());
		ticketCountLabel.setSize(startButton.getRight() - ticketIcon.getRight(), startButton.messageLabel.getHeight());
		ticketCountLabel.setPosition(ticketIcon.getRight(), ticketIcon.getY() + ticketIcon.getHeight() / 2f - ticketCountLabel.getHeight() / 2f);
		ticketCountLabel.setAlignment(8);
		// The label copies the button text's font scale so both read at the same size.
		ticketCountLabel.setFontScale(startButton.messageLabel.getFontScaleX(), startButton.messageLabel.getFontScaleY());
		ticketCountLabel.setTouchable(Touchable.disabled);
		this.footer.addActor(ticketCountLabel);
		// The next-try countdown runs to the end of the current day, using the same formula as the
		// daily header countdown.
		CountDownLabel nextTryLabel = new CountDownLabel((int) ((TimeUtil.millisOfDay() + 86400000L - TimerManager.getServerTime()) / 1000L), FontAsset.ROUNDS.createStyle(new Color(1296315135)), CountDownLabel.Format.SIMPLE);
		nextTryLabel.prefix = KeySet.CHALLENGE_NEXT_TRY.translate() + " ";
		nextTryLabel.setSize(this.footer.getWidth(), this.footer.getHeight() * 0.3f);
		nextTryLabel.setOutlineEnabled(false);
		nextTryLabel.fitTextWrapped(2f, false);
		// Bottom alignment (Align value 4) keeps the text at the lower edge of the footer.
		nextTryLabel.setAlignment(4);
		this.footer.addActor(nextTryLabel);
		// Must run last, because the ranking panel's height is derived from both the footer and
		// the milestone area.
		buildRanking();
	}

	private void buildMilestones() {
		com.badlogic.gdx.scenes.scene2d.ui.Table milestoneRow = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		milestoneRow.setSize(getWidth(), getHeight() * 0.3f);
		// The player's current score for the active challenge type is passed to every widget,
		// which compares it against its own milestone.
		int score = this.challengeType == ChallengeType.DAILY ? ChallengeManager.getDailyScore() : ChallengeManager.getWeeklyScore();
		com.badlogic.gdx.utils.Array<ChallengeMilestone> milestones = ChallengeMilestone.getByType(this.challengeType);
		int count = milestones.size;
		float spacing = 0.025F * this.getHeight();
		int index = 0;
		for (ChallengeMilestone milestone : milestones) {
			ChallengeMilestoneWidget widget = new ChallengeMilestoneWidget(milestone.reward.getIcon(), milestone, score);
			widget.setSize(this.getHeight() * 0.3F, milestoneRow.getHeight());
			// This X is only used when there are at most two milestones. Otherwise the widget goes
			// into a table cell and the table layout replaces it. For count 2 and index 0 it gives
			// width/2 - w - (3 * spacing - 1) + 2 * spacing, where w is the widget width. Each
			// later index adds w + 2 * spacing.
			widget.setX(this.getWidth() / 2.0F - widget.getWidth() / 2F * count - (1.5F * spacing * count - 1F) + ((widget.getWidth() + spacing * 2F) * index + spacing * 2F));
			// With three or more milestones the widgets go into padded cells of a row that scrolls
			// horizontally. With fewer they are placed absolutely and nothing scrolls.
			if (count > 2) {
				com.badlogic.gdx.scenes.scene2d.ui.Cell cell = milestoneRow.add(widget).center().width(widget.getWidth()).height(widget.getHeight());
				cell.padLeft(new com.badlogic.gdx.scenes.scene2d.ui.Value.Fixed(spacing));
				cell.padRight(new com.badlogic.gdx.scenes.scene2d.ui.Value.Fixed(spacing));
			} else {
				milestoneRow.addActor(widget);
			}
			index++;
		}
		if (count > 2) {
			com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scroll = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(milestoneRow, new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle());
			scroll.setSize(milestoneRow.getWidth(), milestoneRow.getHeight());
			// Scrolling is turned off only on the Y axis, so the row scrolls sideways.
			scroll.setScrollingDisabled(false, true);
			// Both branches place the milestone area below the header with a gap of 1% of the tab
			// height.
			scroll.setY(this.header.getY() - scroll.getHeight() - this.getHeight() * 0.01f);
			this.addActor(scroll);
			milestoneArea = scroll;
		} else {
			milestoneRow.setY(this.header.getY() - milestoneRow.getHeight() - this.getHeight() * 0.01f);
			this.addActor(milestoneRow);
			milestoneArea = milestoneRow;
		}
	}

	private void buildRanking() {
		com.badlogic.gdx.scenes.scene2d.ui.Table panel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		// The panel's height is 90% of the space below the footer, minus half the gap between the
		// bottom of the milestone area and the top of the footer. Its Y is never set, so it starts
		// at the tab's bottom edge.
		panel.setSize(this.getWidth() * 0.95f, this.footer.getY() * 0.9f - (this.milestoneArea.getY() - (this.footer.getY() + this.footer.getHeight())) / 2f);
		panel.setX(this.getWidth() * 0.015f);
		panel.setBackground(new TextureRegionDrawable(new TextureRegion(SolidTextureFactory.createSolid(new Color(0.75686276f, 0.5254902f, 0.3529412f, 1f)))));
		this.addActor(panel);
		com.badlogic.gdx.scenes.scene2d.ui.Image ref = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.WINDOW_SLIME.getRegion());
		// With Float.MAX_VALUE as the height, only the width limits the fit.
		ActorScaling.fitToBounds(ref, this.getWidth() * 0.25f, Float.MAX_VALUE);
		// The decorative images are anchored at the panel's top edge, with 35% of their height
		// below it, so they stick out above the panel. The first one also hangs past the left
		// edge.
		ref.setPosition(-ref.getWidth() * 0.13f, panel.getHeight() - ref.getHeight() * 0.35f);
		panel.addActor(ref);
		ref = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.WINDOW_SNAKE.getRegion());
		ActorScaling.fitToBounds(ref, this.getWidth() * 0.29f, Float.MAX_VALUE);
		ref.setPosition(panel.getWidth() - ref.getWidth() * 0.725f, panel.getHeight() - ref.getHeight() * 0.35f);
		panel.addActor(ref);
		ShadowLabel rankingTitle = new ShadowLabel(KeySet.RANKING_TITLE.translate());
		rankingTitle.setSize(panel.getWidth(), panel.getHeight() * 0.2f);
		rankingTitle.setPosition(panel.getWidth() * 0.01f, panel.getHeight() - rankingTitle.getHeight());
		rankingTitle.fitTextInBounds(2f, false, true);
		panel.addActor(rankingTitle);
		int counter = 0;
		// Collects the name and score labels of every row so they can be scaled together after all
		// rows exist.
		com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label> rankCells = new com.badlogic.gdx.utils.Array<>(false, 128);
		com.badlogic.gdx.scenes.scene2d.ui.Table rankingList = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		rankingList.setSize(panel.getWidth(), panel.getHeight() * 0.8f);
		for (java.util.Iterator iterator = this.rankingData.iterator(); iterator.hasNext(); ) {
			JsonValue entry = (JsonValue) iterator.next();
			counter++;
			// An actorless spacer cell of 1% of the list height comes before each ranking row.
			rankingList.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(rankingList.getHeight() * 0.01f).row();
			String name = entry.getString("name");
			String guildName = entry.getString("guildname");
			// A missing language tag falls back to "en".
			ConstantHolder.Languages language = ConstantHolder.Languages.fromLanguageTag(entry.getString("language", "en"));
			int userId = entry.getInt("user_ID");
			int guildId = entry.getInt("guild_id");
			int score = entry.getInt(challengeType == ChallengeType.DAILY ? "daily_score" : "weekly_score");
			int avatar = entry.getInt("avatar");
			// An avatar index beyond the known avatars is replaced by 0, so the atlas lookup in
			// the row stays in range.
			if (avatar >= AvatarData.Avatar.values().length) {
				avatar = 0;
			}
			RankingRow rankRow = new RankingRow(counter, userId, avatar, score, name, guildName, language, guildId);
			// Each row takes 31% of the list height, so about three rows fit before the list needs
			// to scroll.
			rankRow.setSize(rankingList.getWidth(), rankingList.getHeight() * 0.31f);
			rankCells.addAll(rankRow.texts);
			rankingList.add(rankRow).center().size(rankRow.getWidth(), rankRow.getHeight()).row();
		}
		// When the rows do not fill the list, a filler cell takes up the rest of the height so the
		// rows stay at the top instead of being centered.
		if (rankingList.getPrefHeight() < rankingList.getHeight()) {
			rankingList.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().height(rankingList.getHeight() - rankingList.getPrefHeight());
		}
		LabelScaler.scaleAllToFit(rankCells);
		com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(rankingList, new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle());
		scrollPane.setSize(rankingList.getWidth(), rankingList.getHeight());
		scrollPane.setScrollingDisabled(true, false);
		// With no ranking entries, only actorless cells were added, so the list has no children
		// and the scroll pane is left out.
		if (rankingList.getChildren().size > 0) {
			panel.addActor(scrollPane);
		}
	}

	/**
	 * One ranking line: a medal with the rank number, a row background, and a clipped group
	 * holding the avatar, name and guild, plus a score label. Its actors are created in setSize,
	 * once the row's dimensions are known.
	 */
	static final class RankingRow extends com.badlogic.gdx.scenes.scene2d.ui.Table {
		/**
		 * The name and score labels, which buildRanking gathers from all rows for shared scaling.
		 * The guild label is not included.
		 */
		com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label> texts = new com.badlogic.gdx.utils.Array<>();
		int userId;
		int guildId;
		private boolean isOwnRow;
		private ShadowLabel rankLabel;
		private int avatarIndex;
		private String playerName;
		private String guildName;
		private ConstantHolder.Languages language;
		private int score;
		private int rank;

		private RankingRow(int rank, int userId, int avatarIndex, int score, String playerName, String guildName, ConstantHolder.Languages language, int guildId) {
			this.rank = rank;
			this.userId = userId;
			this.guildId = guildId;
			this.avatarIndex = avatarIndex;
			this.playerName = playerName;
			this.guildName = guildName;
			this.language = language;
			this.score = score;
		}

		@Override
		public final void setSize(float width, float height) {
			// The building below is split from the constructor because every position depends on
			// the row's width and height. buildRanking calls this through setSize.
			super.setSize(width, height);
			com.badlogic.gdx.scenes.scene2d.ui.Image rowImage;
			com.badlogic.gdx.scenes.scene2d.ui.Image medalImage;
			// Ranks 1 to 3 get the top row art and the gold medal; every other rank gets the plain
			// row and the silver medal.
			switch (this.rank) {
				case 1:
				case 2:
				case 3:
					rowImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW_RANKING_TOP.getRegion());
					medalImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.GOLD.getRegion());
					break;
				default:
					rowImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ROW_RANKING.getRegion());
					medalImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.SILVER.getRegion());
			}
			ActorScaling.fitToBounds(medalImage, this.getWidth(), this.getHeight() * 1.025F);
			medalImage.setPosition(0.0F, getHeight() * 0.48F - medalImage.getHeight() / 2.0F);
			// The row background leaves 35% of the medal's width free on the left, so the medal
			// overlaps its left end.
			rowImage.setSize(this.getWidth() - medalImage.getWidth() * 0.35F, this.getHeight() * 0.95F);
			rowImage.setPosition(this.getWidth() - rowImage.getWidth(), this.getHeight() / 2.0F - rowImage.getHeight() / 2.0F);
			// Marks the row of the locally stored user, which is later drawn with a lime rank
			// number instead of white.
			if (this.userId == Storage.IntegerValue.USERID.getValue()) {
				this.isOwnRow = true;
			}
			addActor(rowImage);
			com.badlogic.gdx.scenes.scene2d.ui.Table avatarGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
			// Clipping matters here because the avatar is fitted to up to 2.5 times the group's
			// height and would otherwise spill outside the row.
			avatarGroup.clip();
			avatarGroup.setSize(rowImage.getWidth() * 0.99F, rowImage.getHeight() * 0.93F);
			avatarGroup.setPosition(rowImage.getX() + rowImage.getWidth() / 2F - avatarGroup.getWidth() / 2F, rowImage.getY() + rowImage.getHeight() / 2f - avatarGroup.getHeight() / 2f);
			addActor(avatarGroup);
			com.badlogic.gdx.scenes.scene2d.ui.Image avatarImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(this.avatarIndex));
			ActorScaling.fitToBounds(avatarImage, avatarGroup.getWidth(), avatarGroup.getHeight() * 2.5F);
			avatarImage.setPosition(0.0F, avatarGroup.getHeight() * 0.45F - avatarImage.getHeight() / 2f);
			avatarImage.addListener(new SoundClickListener() {
				@Override
				public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Tapping the avatar opens a dialog for the user id of this row.
					DialogManager.show(new TabLoadingDialog(userId));
				}
			});
			avatarGroup.addActor(avatarImage);
			// The medal is added after the row background and avatar group so it draws on top of
			// them. The rank label added after it draws on top of the medal.
			addActor(medalImage);
			this.rankLabel = new ShadowLabel(String.valueOf(rank), FontAsset.ROUNDS.createStyle(this.isOwnRow ? Color.LIME : Color.WHITE));
			this.rankLabel.setSize(medalImage.getWidth() * 0.6F, medalImage.getHeight() * 0.725F);
			this.rankLabel.setPosition(medalImage.getX() + medalImage.getWidth() * 0.25F, medalImage.getY() + medalImage.getHeight() / 2f - this.rankLabel.getHeight() / 2f);
			this.rankLabel.fitTextInBounds(2.5F, true, true);
			this.rankLabel.setAlignment(1);
			this.addActor(this.rankLabel);
			// The width left after the avatar is split: half for the name and 40% for the guild
			// label below it.
			float nameAreaWidth = avatarGroup.getWidth() - avatarImage.getWidth();
			ShadowLabel nameLabel = new ShadowLabel(this.playerName, FontAsset.ROUNDS.createStyle(Color.WHITE));
			nameLabel.setSize(nameAreaWidth * 0.5f, avatarGroup.getHeight() * 0.6f);
			nameLabel.setPosition(avatarImage.getX() + avatarImage.getWidth(), avatarGroup.getHeight() - nameLabel.getHeight());
			avatarGroup.addActor(nameLabel);
			this.texts.add(nameLabel);
			// A null or empty guild name shows a translated no-guild label instead. It still
			// carries the same guild-id check on tap.
			if (this.guildName == null || this.guildName.equals("")) {
				ShadowLabel noGuildLabel = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(), FontAsset.ROUNDS.createStyle(Color.YELLOW));
				noGuildLabel.setSize(nameAreaWidth * 0.4f, avatarGroup.getHeight() * 0.4f);
				noGuildLabel.setPosition(nameLabel.getX(), 0.0F);
				noGuildLabel.fitTextInBounds(1.25F, true, true);
				noGuildLabel.addListener(new SoundClickListener() {
					@Override
					public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// A guild id of -1 opens nothing.
						if (guildId != -1) {
							DialogManager.show(new LoadingDialog(guildId));
						}
					}
				});
				avatarGroup.addActor(noGuildLabel);
			} else {
				InfoLabel guildLabel = new InfoLabel(this.guildName, this.language, FontAsset.ROUNDS.createStyle(Color.YELLOW));
				guildLabel.fontScale = 1.25F;
				guildLabel.setSize(nameAreaWidth * 0.4f, avatarGroup.getHeight() * 0.4f);
				guildLabel.setPosition(nameLabel.getX(), 0.0F);
				guildLabel.addListener(new SoundClickListener() {
					@Override
					public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						if (guildId != -1) {
							DialogManager.show(new LoadingDialog(guildId));
						}
					}
				});
				avatarGroup.addActor(guildLabel);
			}
			ShadowLabel scoreLabel = new ShadowLabel("Punkte:  " + NumberFormatter.formatFloat(this.score), FontAsset.ROUNDS.createStyle(Color.WHITE), false);
			// The score label takes 75% of the space to the right of the name label and is
			// centered within that space.
			scoreLabel.setSize((getWidth() - nameLabel.getRight()) * 0.75F, avatarGroup.getHeight() * 0.5f);
			scoreLabel.setPosition(nameLabel.getRight() + (getWidth() - nameLabel.getRight()) / 2.0F - scoreLabel.getWidth() / 2f, avatarGroup.getHeight() / 2f - scoreLabel.getHeight() / 2f);
			scoreLabel.setAlignment(8);
			this.addActor(scoreLabel);
			texts.add(scoreLabel);
		}
	}
}
