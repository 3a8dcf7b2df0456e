package de.bralevik.ed.ui.dialog.tabs.a;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.o;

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

public final class ChallengeTab extends f {
	private final o rankingData;
	private final ChallengeType challengeType;
	private com.badlogic.gdx.f.a.b.f footer;
	private com.badlogic.gdx.f.a.b.f header;
	private com.badlogic.gdx.f.a.b_2 milestoneArea;

	public ChallengeTab(ChallengeType type, o rankingData) {
		this.rankingData = rankingData;
		this.challengeType = type;
	}

	/**
	 * Builds the whole tab in a fixed order: header, milestones, footer, then ranking. Each later
	 * part is positioned from the earlier ones, so the order of these steps must not change.
	 */
	@Override
	public final void c(float width, float height) {
		super.c(width, height);
		this.header = new com.badlogic.gdx.f.a.b.f();
		this.header.c(this.k_3, this.l_2 * 0.075f);
		this.header.d(this.l_2 - this.header.l_2);
		this.header.a(new l(new n(SolidTextureFactory.createSolid(new b_2(0.75686276f, 0.5254902f, 0.3529412f, 1f)))));
		this.b(this.header);
		ShadowLabel endsInLabel = new ShadowLabel(KeySet.CHALLENGE_ENDS_IN.translate() + " ");
		endsInLabel.c(this.header.k_3, this.header.l_2 * 0.8f);
		endsInLabel.d(this.header.l_2 / 2f - endsInLabel.l_2 / 2f);
		endsInLabel.fitTextWrapped(2f, false);
		endsInLabel.c(8);
		this.header.b(endsInLabel);
		int remaining;
		if (this.challengeType == ChallengeType.DAILY) {
			// Seconds until one day after TimeUtil.millisOfDay(). For example, a server time
			// 3600000 ms past that value gives (86400000 - 3600000) / 1000 = 82800.
			remaining = (int) ((TimeUtil.millisOfDay() + 86400000L - TimerManager.getServerTime()) / 1000L);
		} else {
			// Day 1 counts as the last day of the week, so the challenge ends at the start of day 2
			int dayOfWeek = Main.platform.getDayOfWeek();
			if (dayOfWeek == 1){
				dayOfWeek = 8;
			}
			// Day 2 gives (8 - 2 + 1) = 7 days and day 1 (mapped to 8) gives 1 day, both minus the
			// seconds already elapsed. The day count is an int multiplied by 86400 before the long
			// subtraction.
			remaining = (int) (((8 - dayOfWeek) + 1) * 86400 - (TimerManager.getServerTime() - TimeUtil.millisOfDay()) / 1000);
		}
		CountDownLabel countDown = new CountDownLabel(remaining, FontAsset.ROUNDS.createStyle(b_2.v), CountDownLabel.Format.SIMPLE);
		countDown.c(this.header.k_3, this.header.l_2 * 0.8f);
		countDown.d(this.header.l_2 / 2f - countDown.l_2 / 2f);
		countDown.fitTextWrapped(2f, false);
		countDown.c(8);
		this.header.b(countDown);

		// Center the "ends in [countdown]"
		float totalWidth = endsInLabel.r_() + countDown.r_();
		endsInLabel.b(this.header.k_3 / 2f - totalWidth / 2f);
		countDown.b(endsInLabel.i_3 + endsInLabel.r_());

		// Milestones are placed just below the header's y, and the footer is placed from the
		// milestone area, so this call sits between the two.
		this.buildMilestones();
		this.footer = new com.badlogic.gdx.f.a.b.f();
		this.footer.c(this.k_3, this.l_2 * 0.15f);
		this.footer.d(this.milestoneArea.j_3 - this.footer.l_2 * 1.1f);
		this.b(this.footer);
		EDButton startButton = new EDButton(KeySet.CHALLENGE_START_BUTTON_TEXT.translate(), EDButton.ButtonShape.EXTRALONG);
		startButton.a(new SoundClickListener() {
			@Override
			public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.a(event, x, y);
				if (ChallengeManager.getTickets() <= 0) {
					// Price grows with the extra tickets already bought: 2 extra tickets cost 2 *
					// 25 + 50 = 100. The start goes through the callback handed to spendPremium.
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
		startButton.c(this.footer.k_3 * 0.6f, this.footer.l_2 * 0.6f);
		startButton.a(this.footer.k_3 / 2f - startButton.k_3 / 2f, this.footer.l_2 * 0.6f - startButton.l_2 / 2f);
		startButton.messageLabel.b(startButton.messageLabel.i_3 - startButton.k_3 * 0.175F);
		this.footer.b(startButton);
		com.badlogic.gdx.f.a.b.b_2 ticketIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_TICKET_CHALLENGE.getRegion());
		ActorScaling.fitToWidth(ticketIcon, startButton.l_2 * 0.9f);
		ticketIcon.a(startButton.i_3 + startButton.k_3 * 0.65f, startButton.j_3 + startButton.l_2 * 0.51f - ticketIcon.l_2 / 2f);
		ticketIcon.f_3 = i.disabled;
		this.footer.b(ticketIcon);
		// The ticket count is read once when the tab is built, and this class never refreshes it.
		ShadowLabel ticketCountLabel = new ShadowLabel("x" + ChallengeManager.getTickets());
		ticketCountLabel.c(startButton.e() - ticketIcon.e(), startButton.messageLabel.l_2);
		ticketCountLabel.a(ticketIcon.e(), ticketIcon.j_3 + ticketIcon.l_2 / 2f - ticketCountLabel.l_2 / 2f);
		ticketCountLabel.c(8);
		ticketCountLabel.e(startButton.messageLabel.v, startButton.messageLabel.w);
		ticketCountLabel.f_3 = i.disabled;
		this.footer.b(ticketCountLabel);
		// Uses the daily formula for both challenge types, so the next try always counts down to
		// the daily boundary.
		CountDownLabel nextTryLabel = new CountDownLabel((int) ((TimeUtil.millisOfDay() + 86400000L - TimerManager.getServerTime()) / 1000L), FontAsset.ROUNDS.createStyle(new b_2(1296315135)), CountDownLabel.Format.SIMPLE);
		nextTryLabel.prefix = KeySet.CHALLENGE_NEXT_TRY.translate() + " ";
		nextTryLabel.c(this.footer.k_3, this.footer.l_2 * 0.3f);
		nextTryLabel.setOutlineEnabled(false);
		nextTryLabel.fitTextWrapped(2f, false);
		nextTryLabel.c(4);
		this.footer.b(nextTryLabel);
		buildRanking();
	}

	/**
	 * Lays out one widget per milestone of this challenge type, each showing progress against the
	 * current daily or weekly score.
	 */
	private void buildMilestones() {
		com.badlogic.gdx.f.a.b.f milestoneRow = new com.badlogic.gdx.f.a.b.f();
		milestoneRow.c(k_3, l_2 * 0.3f);
		int score = this.challengeType == ChallengeType.DAILY ? ChallengeManager.getDailyScore() : ChallengeManager.getWeeklyScore();
		com.badlogic.gdx.utils.a_2<ChallengeMilestone> milestones = ChallengeMilestone.getByType(this.challengeType);
		int count = milestones.b;
		float spacing = 0.025F * this.l_2;
		int index = 0;
		for (ChallengeMilestone milestone : milestones) {
			ChallengeMilestoneWidget widget = new ChallengeMilestoneWidget(milestone.reward.getType(), milestone, score);
			widget.c(this.l_2 * 0.3F, milestoneRow.l_2);
			// The x offset depends on both the milestone count and its position, spacing widgets
			// apart by the widget width plus twice the spacing.
			widget.b(this.k_3 / 2.0F - widget.k_3 / 2F * count - (1.5F * spacing * count - 1F) + ((widget.k_3 + spacing * 2F) * index + spacing * 2F));
			// More than two milestones go into padded cells inside a scrolling container. Two or
			// fewer are added directly at the computed x.
			if (count > 2) {
				com.badlogic.gdx.f.a.b.a_2 cell = milestoneRow.d(widget).b().a(widget.k_3).b(widget.l_2);
				cell.l = new com.badlogic.gdx.f.a.b.i.a_2(spacing);
				cell.n = new com.badlogic.gdx.f.a.b.i.a_2(spacing);
			} else {
				milestoneRow.b(widget);
			}
			index++;
		}
		if (count > 2) {
			com.badlogic.gdx.f.a.b.d scroll = new com.badlogic.gdx.f.a.b.d(milestoneRow, new com.badlogic.gdx.f.a.b.d.a_2());
			scroll.c(milestoneRow.k_3, milestoneRow.l_2);
			scroll.a(false, true);
			scroll.d(this.header.j_3 - scroll.l_2 - this.l_2 * 0.01f);
			this.b(scroll);
			milestoneArea = scroll;
		} else {
			milestoneRow.d(this.header.j_3 - milestoneRow.l_2 - this.l_2 * 0.01f);
			this.b(milestoneRow);
			milestoneArea = milestoneRow;
		}
	}

	private void buildRanking() {
		com.badlogic.gdx.f.a.b.f panel = new com.badlogic.gdx.f.a.b.f();
		// Height is 90% of the footer's y, minus half the gap between the milestone area's bottom
		// and the footer's top.
		panel.c(this.k_3 * 0.95f, this.footer.j_3 * 0.9f - (this.milestoneArea.j_3 - (this.footer.j_3 + this.footer.l_2)) / 2f);
		panel.b(this.k_3 * 0.015f);
		panel.a(new l(new n(SolidTextureFactory.createSolid(new b_2(0.75686276f, 0.5254902f, 0.3529412f, 1f)))));
		this.b(panel);
		com.badlogic.gdx.f.a.b.b_2 ref = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.WINDOW_SLIME.getRegion());
		// 3.4028235E38f is Float.MAX_VALUE, so only the width limits the fit.
		ActorScaling.fitToBounds(ref, this.k_3 * 0.25f, 3.4028235E38f);
		ref.a(-ref.k_3 * 0.13f, panel.l_2 - ref.l_2 * 0.35f);
		panel.b(ref);
		ref = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.WINDOW_SNAKE.getRegion());
		ActorScaling.fitToBounds(ref, this.k_3 * 0.29f, 3.4028235E38f);
		ref.a(panel.k_3 - ref.k_3 * 0.725f, panel.l_2 - ref.l_2 * 0.35f);
		panel.b(ref);
		ShadowLabel rankingTitle = new ShadowLabel(KeySet.RANKING_TITLE.translate());
		rankingTitle.c(panel.k_3, panel.l_2 * 0.2f);
		rankingTitle.a(panel.k_3 * 0.01f, panel.l_2 - rankingTitle.l_2);
		rankingTitle.fitTextInBounds(2f, false, true);
		panel.b(rankingTitle);
		int counter = 0;
		com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b.c_2> rankCells = new com.badlogic.gdx.utils.a_2<>(false, 128);
		com.badlogic.gdx.f.a.b.f rankingList = new com.badlogic.gdx.f.a.b.f();
		rankingList.c(panel.k_3, panel.l_2 * 0.8f);
		// Ranks come from iteration order, starting at 1, and not from any field in the entry.
		for (java.util.Iterator iterator = this.rankingData.p(); iterator.hasNext(); ) {
			o entry = (o) iterator.next();
			counter++;
			// An empty spacer row precedes every ranking row.
			rankingList.d((com.badlogic.gdx.f.a.b_2) null).b().b(rankingList.l_2 * 0.01f).c();
			String name = entry.e("name");
			String guildName = entry.e("guildname");
			// Entries without a language are treated as "en".
			ConstantHolder.Languages language = ConstantHolder.Languages.fromLanguageTag(entry.a("language", "en"));
			int userId = entry.h("user_ID");
			int guildId = entry.h("guild_id");
			int score = entry.h(challengeType == ChallengeType.DAILY ? "daily_score" : "weekly_score");
			int avatar = entry.h("avatar");
			// Avatar indices at or past the enum size fall back to 0, keeping the index passed to
			// getRegionAt within the known avatars.
			if (avatar >= AvatarData.Avatar.values().length) {
				avatar = 0;
			}
			RankingRow rankRow = new RankingRow(counter, userId, avatar, score, name, guildName, language, guildId);
			rankRow.c(rankingList.k_3, rankingList.l_2 * 0.31f);
			rankCells.a(rankRow.texts);
			rankingList.d(rankRow).b().a(rankRow.k_3, rankRow.l_2).c();
		}
		// Filler makes up the shortfall when the rows are shorter than the list height.
		if (rankingList.k() < rankingList.l_2) {
			rankingList.d((com.badlogic.gdx.f.a.b_2) null).b().b(rankingList.l_2 - rankingList.k());
		}
		// Runs after every row is built, so all name and score labels are scaled as one set.
		LabelScaler.scaleAllToFit(rankCells);
		com.badlogic.gdx.f.a.b.d scrollPane = new com.badlogic.gdx.f.a.b.d(rankingList, new com.badlogic.gdx.f.a.b.d.a_2());
		scrollPane.c(rankingList.k_3, rankingList.l_2);
		scrollPane.a(true, false);
		if (rankingList.t_3.b > 0) {
			panel.b(scrollPane);
		}
	}

	/**
	 * One ranking line, built at sizing time from the values passed in. The texts field collects
	 * its labels so the outer tab can scale them together.
	 */
	static final class RankingRow extends com.badlogic.gdx.f.a.b.f {
		com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b.c_2> texts = new com.badlogic.gdx.utils.a_2<>();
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
		public final void c(float width, float height) {
			super.c(width, height);
			com.badlogic.gdx.f.a.b.b_2 rowImage;
			com.badlogic.gdx.f.a.b.b_2 medalImage;
			// Ranks 1 to 3 get the top row image with GOLD, all other ranks get the plain row with
			// SILVER.
			switch (this.rank) {
				case 1:
				case 2:
				case 3:
					rowImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW_RANKING_TOP.getRegion());
					medalImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.GOLD.getRegion());
					break;
				default:
					rowImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ROW_RANKING.getRegion());
					medalImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.SILVER.getRegion());
			}
			ActorScaling.fitToBounds(medalImage, this.k_3, this.l_2 * 1.025F);
			medalImage.a(0.0F, l_2 * 0.48F - medalImage.l_2 / 2.0F);
			rowImage.c(this.k_3 - medalImage.k_3 * 0.35F, this.l_2 * 0.95F);
			rowImage.a(this.k_3 - rowImage.k_3, this.l_2 / 2.0F - rowImage.l_2 / 2.0F);
			// Must be set before the rank label is created, because that label's font color
			// depends on it.
			if (this.userId == Storage.IntegerValue.USERID.getValue()) {
				this.isOwnRow = true;
			}
			b(rowImage);
			com.badlogic.gdx.f.a.b.f avatarGroup = new com.badlogic.gdx.f.a.b.f();
			avatarGroup.l();
			avatarGroup.c(rowImage.k_3 * 0.99F, rowImage.l_2 * 0.93F);
			avatarGroup.a(rowImage.i_3 + rowImage.k_3 / 2F - avatarGroup.k_3 / 2F, rowImage.j_3 + rowImage.l_2 / 2f - avatarGroup.l_2 / 2f);
			b(avatarGroup);
			com.badlogic.gdx.f.a.b.b_2 avatarImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(this.avatarIndex));
			ActorScaling.fitToBounds(avatarImage, avatarGroup.k_3, avatarGroup.l_2 * 2.5F);
			avatarImage.a(0.0F, avatarGroup.l_2 * 0.45F - avatarImage.l_2 / 2f);
			avatarImage.a(new SoundClickListener() {
				@Override
				public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
					super.a(event, x, y);
					// Tapping the avatar opens a dialog for this row's user.
					DialogManager.show(new TabLoadingDialog(userId));
				}
			});
			avatarGroup.b(avatarImage);
			b(medalImage);
			this.rankLabel = new ShadowLabel(String.valueOf(rank), FontAsset.ROUNDS.createStyle(this.isOwnRow ? b_2.p : b_2.c));
			this.rankLabel.c(medalImage.k_3 * 0.6F, medalImage.l_2 * 0.725F);
			this.rankLabel.a(medalImage.i_3 + medalImage.k_3 * 0.25F, medalImage.j_3 + medalImage.l_2 / 2f - this.rankLabel.l_2 / 2f);
			this.rankLabel.fitTextInBounds(2.5F, true, true);
			this.rankLabel.c(1);
			this.b(this.rankLabel);
			float nameAreaWidth = avatarGroup.k_3 - avatarImage.k_3;
			ShadowLabel nameLabel = new ShadowLabel(this.playerName, FontAsset.ROUNDS.createStyle(b_2.c));
			nameLabel.c(nameAreaWidth * 0.5f, avatarGroup.l_2 * 0.6f);
			nameLabel.a(avatarImage.i_3 + avatarImage.k_3, avatarGroup.l_2 - nameLabel.l_2);
			avatarGroup.b(nameLabel);
			this.texts.a(nameLabel);
			// A null or empty guild name shows the translated "no guild" text. The tap handler is
			// still attached and still checks guildId.
			if (this.guildName == null || this.guildName.equals("")) {
				ShadowLabel noGuildLabel = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(), FontAsset.ROUNDS.createStyle(b_2.s));
				noGuildLabel.c(nameAreaWidth * 0.4f, avatarGroup.l_2 * 0.4f);
				noGuildLabel.a(nameLabel.i_3, 0.0F);
				noGuildLabel.fitTextInBounds(1.25F, true, true);
				noGuildLabel.a(new SoundClickListener() {
					@Override
					public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
						super.a(event, x, y);
						// A guildId of -1 opens nothing.
						if (guildId != -1) {
							DialogManager.show(new LoadingDialog(guildId));
						}
					}
				});
				avatarGroup.b(noGuildLabel);
			} else {
				InfoLabel guildLabel = new InfoLabel(this.guildName, this.language, FontAsset.ROUNDS.createStyle(b_2.s));
				guildLabel.scaleFactor = 1.25F;
				guildLabel.c(nameAreaWidth * 0.4f, avatarGroup.l_2 * 0.4f);
				guildLabel.a(nameLabel.i_3, 0.0F);
				guildLabel.a(new SoundClickListener() {
					@Override
					public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
						super.a(event, x, y);
						if (guildId != -1) {
							DialogManager.show(new LoadingDialog(guildId));
						}
					}
				});
				avatarGroup.b(guildLabel);
			}
			ShadowLabel scoreLabel = new ShadowLabel("Punkte:  " + NumberFormatter.formatFloat(this.score), FontAsset.ROUNDS.createStyle(b_2.c), false);
			// Width is 75% of the space to the right of the name label, and the label is centered
			// in that space.
			scoreLabel.c((k_3 - nameLabel.e()) * 0.75F, avatarGroup.l_2 * 0.5f);
			scoreLabel.a(nameLabel.e() + (k_3 - nameLabel.e()) / 2.0F - scoreLabel.k_3 / 2f, avatarGroup.l_2 / 2f - scoreLabel.l_2 / 2f);
			scoreLabel.c(8);
			this.b(scoreLabel);
			texts.a(scoreLabel);
		}
	}
}
