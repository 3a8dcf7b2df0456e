package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.graphics.g2d.n;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SolidTextureFactory;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.BuffTier;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.LevelUpInfoCallback;
import de.bralevik.ed.guild.data.SkipLevelUpCallback;
import de.bralevik.ed.guild.data.StartLevelUpCallback;
import de.bralevik.ed.guildbuff2.GuildBuffStatsList;
import de.bralevik.ed.guildbuff2.GuildCurrencyHeader;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.net.ServerApi;

public final class GuildLevelDialog extends BaseDialog {
	/**
	 * The margin follows the screen scale, so a scale of 2 gives 20.
	 */
	private final float margin = 10 * ConstantHolder.ScreenSize.scale;
	/**
	 * The role is read once, when the dialog is built. A leader or deputy change while the dialog
	 * is open does not enable or disable the buttons.
	 */
	private final boolean premiumEnabled = GuildManager.isLeader() || GuildManager.isDeputy();



	/**
	 * The dialog takes 85% of the screen width and 80% of the screen height.
	 */
	public GuildLevelDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.85f, ConstantHolder.ScreenSize.screenHeight * 0.8f);

	}

	@Override
	protected final void showLoading() {
		ShadowLabel loading = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
		loading.c(contentTable.k_3, contentTable.l_2 * 0.85f);
		loading.a(0, 0);
		loading.c(1);

		LabelScaler.fitWithinSize(loading, loading.k_3, loading.l_2 * 0.2f);
		contentTable.b(loading);

		// Every call sends a new request. The success handlers of the skip and start buttons call
		// this again to reload the dialog after a change.
		ServerApi.getLevelUpPossibilities(GuildManager.getGuildId(), new LevelUpInfoCallback(this));
	}

	public final void buildContent() {
		contentTable.i();

		final f root = contentTable;

		//main Panel
		f main = new f();
		{
			main.c(contentTable.k_3 * 0.95f, contentTable.l_2 * 0.925f);
			main.a(contentTable.k_3 / 2 - main.k_3 / 2, contentTable.l_2 / 2 - main.l_2 / 2);

			GuildCurrencyHeader header = new GuildCurrencyHeader();
			header.c(main.k_3, main.l_2 * 0.09f);
			header.a(main.k_3 / 2 - header.k_3 / 2, main.l_2 - header.l_2);
			main.b(header);

			f bodyGroup = new f();
			{
				bodyGroup.c(main.k_3 / 2, main.l_2 - header.l_2 - margin);

				main.b(bodyGroup);

				float bodyWidth = bodyGroup.k_3, bodyHeight = bodyGroup.l_2;

				//current level panel
				f currLvlPanel = new f();

				currLvlPanel.c(bodyWidth * 0.985f, bodyHeight);
				bodyGroup.b(currLvlPanel);
				{
					final b_2 background = new b_2(SolidTextureFactory.createSolid(new com.badlogic.gdx.graphics.b_2(0.75686276f,
							0.5254902f, 0.3529412f, 1.0f)));

					background.c(currLvlPanel.k_3, currLvlPanel.l_2);

					currLvlPanel.b(background);

					ShadowLabel level = new ShadowLabel(KeySet.GUILDDATATAB_LEVEL.translate() + " " + GuildManager.getLevel());

					level.c(currLvlPanel.k_3, currLvlPanel.l_2 * 0.15f);
					level.c(1);
					level.a(1.75f, true);
					level.d(currLvlPanel.l_2 - level.l_2);

					currLvlPanel.b(level);

					// split line
					b_2 line = new b_2(AtlasRegionAsset.BAR.getRegion());
					line.c(currLvlPanel.k_3 * 0.95f, currLvlPanel.l_2 * 0.01f);
					line.a(currLvlPanel.k_3 * 0.025f, level.j_3 - currLvlPanel.l_2 * 0.0125f - line.l_2 * 0.5f);

					currLvlPanel.b(line);

					ShadowLabel mbrLimit = new ShadowLabel(GuildManager.getMemberLimit() + " " + KeySet.GUILDDATATAB_MEMBER.translate(),
							FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.v));
					mbrLimit.c(currLvlPanel.k_3, currLvlPanel.l_2 * 0.1f);
					mbrLimit.d(level.j_3 - mbrLimit.l_2 - currLvlPanel.l_2 * 0.05f);
					mbrLimit.c(1);
					mbrLimit.a(1.5f, true);

					currLvlPanel.b(mbrLimit);

					GuildBuffStatsList list = new GuildBuffStatsList(GuildManager.getLevel(), currLvlPanel.k_3 * 0.05f);
					list.c(currLvlPanel.k_3 * 0.9f, currLvlPanel.l_2 * 0.075f);
					list.a(currLvlPanel.k_3 / 2 - list.k_3 / 2, mbrLimit.j_3 - list.l_2);

					currLvlPanel.b(list);

					//unlock image below the buff list
					b_2 hpIcon = new b_2(TextureAsset.UNLOCK_GUILD.get());
					ActorScaling.fitToBoundsIn(hpIcon, currLvlPanel, currLvlPanel.k_3 * 1.2f, list.j_3 * 1.2f);
					hpIcon.a(currLvlPanel.k_3 / 2 - hpIcon.k_3 / 2, list.j_3/2-hpIcon.l_2/2);
					currLvlPanel.b(hpIcon);
				}

				// With no level tiers no upgrade section is built, and bodyGroup gets main.k_3 / 2
				// instead.
				if (GuildManager.getLevelTiers().b > 0) {
					//upgrade panel
					f upgradePanel = new f();
					upgradePanel.c(main.k_3 / 2, main.l_2 - header.l_2 - margin);
					upgradePanel.b(main.k_3 / 2);

					main.b(upgradePanel);

					buildUpgradeSection(upgradePanel);
				} else {
					bodyGroup.c(main.k_3 / 2);
				}
			}


		}


		root.b(main);
	}

	private void buildUpgradeSection(f parent) {
		f main = new f();
		main.c(parent.k_3 * 0.985f, parent.l_2);
		parent.b(main);

		//background
		final b_2 background = new b_2(SolidTextureFactory.createSolid(new com.badlogic.gdx.graphics.b_2(0.75686276f,
				0.5254902f, 0.3529412f, 1.0f)));
		background.c(main.k_3, main.l_2);
		background.b(main.k_3 * 0.015f);
		main.b(background);

		final b_2 arrow = new b_2(AtlasRegionAsset.GUILD_LEVEL_ARROW.getRegion());
		float aScaling = (2.5f * background.i_3) / (arrow.k_3 * 0.3129771f);

		arrow.c(arrow.k_3 * aScaling, arrow.l_2 * aScaling);

		// the arrow overlaps the left margin of the panel
		arrow.a(-background.i_3, background.l_2 * 0.5f - arrow.l_2 * 0.5f);

		main.b(arrow);

		// This method is only called from buildContent after getLevelTiers().b > 0 has been
		// checked, so this cast and lookup assume tiers exist.
		final BuffTier tier = (BuffTier) GuildManager.getLevelTiers().c();

		ShadowLabel levels = new ShadowLabel(KeySet.GUILDDATATAB_LEVEL.translate() + " " + tier.level);

		levels.c(main.k_3, main.l_2 * 0.15f);

		levels.d(main.l_2 - levels.l_2);

		levels.a(1.75f, true);
		levels.c(1);

		main.b(levels);

		// split line
		b_2 line = new b_2(AtlasRegionAsset.BAR.getRegion());
		line.c(main.k_3 * 0.95f, main.l_2 * 0.01f);
		line.a(main.k_3 * 0.025f, levels.j_3 - main.l_2 * 0.0125f - line.l_2 * 0.5f);

		main.b(line);

		ShadowLabel mbrLimit = new ShadowLabel(GuildManager.getMemberLimit() + tier.cooldown + " " + KeySet.GUILDDATATAB_MEMBER.translate(),
				FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.v));
		mbrLimit.c(main.k_3, main.l_2 * 0.1f);
		mbrLimit.d(levels.j_3 - mbrLimit.l_2 - main.l_2 * 0.05f);
		mbrLimit.c(1);
		mbrLimit.a(1.5f, true);

		main.b(mbrLimit);

		GuildBuffStatsList list = new GuildBuffStatsList(tier.level, main.k_3 * 0.05f);
		list.c(main.k_3 * 0.9f, main.l_2 * 0.075f);
		list.a(main.k_3 / 2 - list.k_3 / 2, mbrLimit.j_3 - list.l_2);

		main.b(list);

		ShadowLabel need = new ShadowLabel(KeySet.BLACKSMITH_NEED.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
		need.c(main.k_3, main.l_2 * 0.1f);
		need.d(list.j_3 - need.l_2 * 1.5f);
		need.c(1);
		need.a(1.75f, true);

		main.b(need);

		if (GuildManager.getSyncTime() > 0) {
			// getSyncTime() is compared in seconds against server time in milliseconds. For
			// example, a sync time of 1,000,100 and a server time of 1,000,000,000 ms leave 100 s.
			// The value goes negative once the sync time has passed.
			long sync = GuildManager.getSyncTime() - TimerManager.getServerTime() / 1000;
			f timerConstruction = new f();
			timerConstruction.c(main.k_3, main.l_2 * 0.25f);
			timerConstruction.d(need.j_3 - timerConstruction.l_2);

			main.b(timerConstruction);

			//timer icon
			final b_2 timerIcon = new b_2(AtlasRegionAsset.CRAFT_ICON_TIME.getRegion());
			ActorScaling.fitToBounds(timerIcon, timerConstruction.k_3, (timerConstruction.l_2) * 0.5f);
			timerIcon.a(1);
			timerIcon.a(new com.badlogic.gdx.f.a.a_2() {
				@Override
				public boolean a(float delta) {
					timerIcon.i(-1);
					return false;
				}
			});

			timerConstruction.b(timerIcon);

			//construction time countdown
			final CountDownLabel countDown = new CountDownLabel((int) sync, FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
			countDown.c(timerConstruction.k_3, timerConstruction.l_2 * 0.5f);

			timerConstruction.b(countDown);

			float totalTimerWidth = timerIcon.k_3 + countDown.r_();

			timerIcon.a(timerConstruction.k_3 * 0.5f - totalTimerWidth / 2, timerConstruction.l_2 / 2 - timerIcon.l_2 / 2);
			countDown.a(timerIcon.i_3 + timerIcon.k_3 * 1.1f, timerIcon.j_3 + timerIcon.l_2 / 2 - countDown.l_2 / 2);

			final EDButton finish = new EDButton(KeySet.LEVELGUILDDIALOG_BUYBUTTON_FINISH.translate(), EDButton.Currency.GUILD_PREMIUM,
					100000, EDButton.ButtonShape.LONG);
			finish.c(main.k_3 * 0.6f, timerConstruction.j_3 * 0.875f);
			finish.a(main.k_3 / 2, timerConstruction.j_3 / 2, 1);

			// premium cost: one unit per started minute of remaining time
			finish.a(new com.badlogic.gdx.f.a.a_2() {
				@Override
				public boolean a(float delta) {
					// Java integer division truncates toward zero, so this rounds up to whole
					// minutes: 61 s costs (60/60)+1 = 2, 60 s costs (59/60)+1 = 1, and 0 s still
					// costs (-1/60)+1 = 1. The cost only reaches 0 once the countdown is a full
					// minute past zero.
					finish.setAmount((int) (((long) countDown.remainingSeconds - 1L) / 60L) + 1);
					return false;
				}
			});

			// For members who are neither leader nor deputy, the finish button is shown but
			// disabled and has no click handler.
			if (premiumEnabled) {
				finish.a(new SoundClickListener() {
					@Override
					public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
						super.a(event, x, y);

						if (GuildManager.getBuffLevel() >= finish.amount) {
							// The cost is fixed when the click happens, because the per-frame
							// action above keeps rewriting finish.amount while the request is
							// pending.
							final int actualCost = finish.amount;
							final Runnable success = new Runnable() {
								@Override
								public void run() {
									GuildLevelDialog.this.showLoading();
								}
							};

							ServerApi.skipGuildBuilding(GuildManager.getGuildId(), actualCost, new SkipLevelUpCallback(actualCost, success));
							// The button is disabled only after the request is sent, so a repeated
							// click cannot send a second skip. On success the dialog reloads
							// through showLoading.
							finish.disable();

						} else {
							DialogManager.show(
									new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
						}
					}
				});
			} else {
				finish.disable();
			}

			main.b(finish);
		} else {
			com.badlogic.gdx.utils.a_2<Object[]> requirements = new com.badlogic.gdx.utils.a_2<Object[]>();

			//requirements: icon, amount label, tooltip, affordable
			if (tier.min > 0) {
				requirements.a(new Object[] { AtlasRegionAsset.ICON_RESS.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(tier.min)),
						KeySet.LEVELGUILDDIALOG_TOOLTIP_RESOURCE.translate(), tier.min <= GuildManager.getPortalLevel() });
			}
			if (tier.max > 0) {
				requirements.a(new Object[] { AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(tier.max)),
						KeySet.LEVELGUILDDIALOG_TOOLTIP_PREMIUM.translate(), tier.max <= GuildManager.getBuffLevel() });
			}
			if (tier.count > 0) {
				requirements.a(new Object[] { AtlasRegionAsset.ICON_MOONSTONE.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(tier.count)),
						KeySet.LEVELGUILDDIALOG_TOOLTIP_MOONSTONE.translate(), tier.count <= GuildManager.getGuildBuildLevel() });
			}
			// This label is built even when the duration is zero, but it is only added to the
			// requirements when the duration is positive. It is kept paused because it shows the
			// tier's duration as a cost, not a running timer.
			final CountDownLabel timeCountDown = new CountDownLabel((int) tier.duration, FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
			timeCountDown.paused = true;
			if (tier.duration > 0) {
				requirements.a(new Object[] { AtlasRegionAsset.CRAFT_ICON_TIME.getRegion(), timeCountDown,
						KeySet.LEVELGUILDDIALOG_TOOLTIP_TIME.translate(), true });
			}

			f reqPanel = new f();
			{
				reqPanel.c(main.k_3 * 0.8f, main.l_2 * 0.25f);
				reqPanel.a(main.k_3 / 2 - reqPanel.k_3 / 2, need.j_3 - reqPanel.l_2);

				main.b(reqPanel);

				for (int i = 0, len = requirements.b; i < len; i++) {
					// Dividing by 4.5 leaves room for up to four cells at a 1.1 spacing: 4 × 1.1 =
					// 4.4 cell widths, which is less than 4.5.
					float cellWidth = reqPanel.k_3 / 4.5f;
					f cell = new f();
					cell.c(cellWidth, reqPanel.l_2);

					// cells are laid out centered around the middle of the panel
					cell.b(reqPanel.k_3 / 2 + cellWidth * 1.1f * (-len / 2.0f + i));

					reqPanel.b(cell);

					Object[] reqs = requirements.a(i);

					final n icon = (n) reqs[0];
					ShadowLabel costLabel = (ShadowLabel) reqs[1];
					String tooltip = (String) reqs[2];
					// An unboxing cast: reqs[3] must be a Boolean, never null.
					boolean enabled = (Boolean) reqs[3];

					//create the back
					final b_2 back = new b_2(AtlasRegionAsset.CRAFT_SLOT_RESOURCE.getRegion());

					ActorScaling.fitToBounds(back, cell.k_3, cell.l_2 * 0.75f);
					back.a(cell.k_3 / 2 - back.k_3 / 2, cell.l_2 - back.l_2);

					cell.b(back);

					final b_2 still = new b_2(icon);

					ActorScaling.fitToBounds(still, back.k_3 * 0.8f, back.l_2 * 0.8f);
					still.a(back.i_3 + back.k_3 / 2 - still.k_3 / 2, back.j_3 + back.l_2 / 2 - still.l_2 / 2);

					cell.b(still);

					//tooltip
					new TooltipPanel(still, still.k_3 * 3.0f, tooltip);

					//now setup the cost label; unaffordable costs use the "worse" markup color
					if (com.badlogic.gdx.graphics.c_2.a("worse") == null) {
						com.badlogic.gdx.graphics.c_2.a("worse", new com.badlogic.gdx.graphics.b_2(0xFF3919FF));
					}

					costLabel.a((enabled ? "" : "[worse]") + costLabel.u);
					costLabel.t.a.a.p = true; // enable color markup

					costLabel.c(cell.k_3, cell.l_2 - back.l_2);
					costLabel.c(1);
					costLabel.a(1.25f, false);

					cell.b(costLabel);
				}

				final EDButton upgrade = new EDButton(KeySet.LEVELGUILDDIALOG_BUYBUTTON_START.translate(), EDButton.ButtonShape.LONG);
				upgrade.c(main.k_3 * 0.6f, reqPanel.j_3 * 0.875f);
				upgrade.a(main.k_3 / 2, reqPanel.j_3 / 2, 1);
				// As with the finish button, only leaders and deputies get a handler. The click
				// sends the tier's min, max, count, level and duration in that order, then
				// disables the button.
				if (premiumEnabled) {
					upgrade.a(new SoundClickListener() {
						@Override
						public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
							super.a(event, x, y);

							final BuffTier tier2 = tier;

							ServerApi.startLevelUp(GuildManager.getGuildId(), tier2.min, tier2.max, tier2.count, tier2.level,
									(int) tier2.duration,
									new StartLevelUpCallback(new Runnable() {
                                @Override
								public void run() {
									GuildLevelDialog.this.showLoading();
								}
							}, tier2));

							upgrade.disable();
						}
					});
				} else {
					upgrade.disable();
				}

				main.b(upgrade);
			}

		}
	}

}
