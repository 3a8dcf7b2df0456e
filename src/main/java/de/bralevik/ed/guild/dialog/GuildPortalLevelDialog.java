package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SolidTextureFactory;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.guild.data.GuildManager2$23;
import de.bralevik.ed.guild.data.GuildManager2$24;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.guildbuff2.GuildCurrencyHeader;
import de.bralevik.ed.guild.buffs.BuildingLevelStats;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.GuildPortalScreen;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.EDButton.ButtonShape;
import de.bralevik.ed.ui.EDButton.Currency;
import de.bralevik.ed.ui.LabeledTextRow;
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
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.net.ServerApi;

public final class GuildPortalLevelDialog extends BaseDialog {

	/**
	 * Scaled with the screen, so a scale of 2 gives a padding of 20.
	 */
	private final float padding = 10f * ConstantHolder.ScreenSize.scale;
	/**
	 * Fixed when the dialog is created. Only a leader or deputy gets working buttons, and a role
	 * change does not affect a dialog that is already open.
	 */
	private final boolean premiumEnabled = (GuildManager.isLeader() || GuildManager.isDeputy());
	private final GuildPortalScreen screen;

	public GuildPortalLevelDialog (GuildPortalScreen screen) {
		super(ConstantHolder.ScreenSize.screenWidth * 0.75f, ConstantHolder.ScreenSize.screenHeight * 0.8f);
		this.screen = screen;
	}

	@Override
	protected final void build () {
		ShadowLabel loadingLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(Color.c));
		loadingLabel.c(contentTable.k_3, contentTable.l_2 * 0.85f);
		loadingLabel.a(0f, 0f);
		loadingLabel.c(Align.center);
		LabelScaler.fitWithinSize(loadingLabel, loadingLabel.k_3, loadingLabel.l_2 * 0.2f);
		contentTable.b(loadingLabel);

		// populateDialog runs only after the portal state has been fetched, because it reads data
		// from GuildPortalManager and GuildManager.
		GuildManager2.fetchPortalState(new Runnable() {
			@Override
			public final void run () {
				populateDialog();
			}
		});
	}

	public final void populateDialog () {
		f root = contentTable;
		root.i();

		f contentContainer = new f();
		contentContainer.c(root.k_3 * 0.95f, root.l_2 * 0.925f);
		contentContainer.a(root.k_3 / 2f - contentContainer.k_3 / 2f, root.l_2 / 2f - contentContainer.l_2 / 2f);

		GuildCurrencyHeader currencyHeader = new GuildCurrencyHeader();
		currencyHeader.c(contentContainer.k_3, contentContainer.l_2 * 0.09f);
		currencyHeader.a(contentContainer.k_3 / 2f - currencyHeader.k_3 / 2f, contentContainer.l_2 - currencyHeader.l_2);
		contentContainer.b(currencyHeader);

		f levelColumnsContainer = new f();
		levelColumnsContainer.c(contentContainer.k_3 / 2f, contentContainer.l_2 - currencyHeader.l_2 - padding);
		contentContainer.b(levelColumnsContainer);

		f portalContainer = new f();
		portalContainer.c(levelColumnsContainer.k_3 * 0.985f, levelColumnsContainer.l_2);
		levelColumnsContainer.b(portalContainer);

		Image portalContainerBackground = new Image(SolidTextureFactory.createSolid(new Color(0.75686276f, 0.5254902f, 0.3529412f, 1f)));
		portalContainerBackground.c(portalContainer.k_3, portalContainer.l_2);
		portalContainer.b(portalContainerBackground);

		ShadowLabel portalTitle = new ShadowLabel(KeySet.GUILDPORTAL_STATS_PORTAL_LEVEL.translate() + " " + GuildPortalManager.getPortalIndex());
		portalTitle.c(portalContainer.k_3, portalContainer.l_2 * 0.15f);
		portalTitle.c(Align.center);
		portalTitle.applyTextScale(1.75f, true);
		portalTitle.d(portalContainer.l_2 - portalTitle.l_2);
		portalContainer.b(portalTitle);

		Image portalTitleUnderlay = new Image(AtlasRegionAsset.BAR.getRegion());
		portalTitleUnderlay.c(portalContainer.k_3 * 0.95f, portalContainer.l_2 * 0.01f);
		portalTitleUnderlay.a(portalContainer.k_3 * 0.025f, portalTitle.j_3 - portalContainer.l_2 * 0.0125f - portalTitleUnderlay.l_2 * 0.5f);
		portalContainer.b(portalTitleUnderlay);

		// "orange" is registered only if missing, so repeated builds do not overwrite an existing
		// entry.
		if (Colors.a("orange") == null) {
			Colors.a("orange", Color.v);
		}
		// Markup must be on before the label is built, or the [orange] tag would appear as literal
		// text.
		FontAsset.ROUNDS.getFont().a.p = true;
		LabeledTextRow moonstoneIndicator = new LabeledTextRow(KeySet.LEVELGUILDPORTALDIALOG_MOONSTONES.format(
			"-i- [orange]" + GuildPortalManager.getSecondPortal().baseMoonstone + " +" + GuildPortalManager.getSecondPortal().moonstoneRise),
			new Image(AtlasRegionAsset.ICON_MOONSTONE.getRegion()));
		moonstoneIndicator.fontScale = 1.25f;
		moonstoneIndicator.c(portalContainer.k_3, portalContainer.l_2 * 0.12f);
		moonstoneIndicator.d(portalTitle.j_3 - portalContainer.l_2 * 0.1f - moonstoneIndicator.l_2 / 2f - portalContainer.l_2 * 0.025f);
		portalContainer.b(moonstoneIndicator);

		Image portalIndicator = new Image(TextureAsset.GUILD_PORTAL_PORTAL.getTexture());
		ActorScaling.fitAndCenter(portalIndicator, portalContainer, portalContainer.k_3, portalTitle.j_3 - portalContainer.l_2 * 0.2f);
		portalIndicator.a(portalContainer.k_3 / 2f - portalIndicator.k_3 / 2f, (portalTitle.j_3 - portalContainer.l_2 * 0.2f) / 2f - portalIndicator.l_2 / 2f);
		portalContainer.b(portalIndicator);

		// A second list entry is needed for the level-up column. With only one entry, no level-up
		// section is built and the portal column is repositioned on its own.
		if (GuildManager.getGuildPortalList().b > 1) {
			f nextPortalContainer = new f();
			nextPortalContainer.c(contentContainer.k_3 / 2f, contentContainer.l_2 - currencyHeader.l_2 - padding);
			nextPortalContainer.b(contentContainer.k_3 / 2f);
			contentContainer.b(nextPortalContainer);

			addLevelUpSection(nextPortalContainer);
		} else {
			levelColumnsContainer.c(contentContainer.k_3 / 2f);
		}

		root.b(contentContainer);
	}

	private void addLevelUpSection (f levelContainer) {
		f levelUpContainer = new f();
		levelUpContainer.c(levelContainer.k_3 * 0.985f, levelContainer.l_2);
		levelContainer.b(levelUpContainer);

		Image levelUpContainerBackground = new Image(SolidTextureFactory.createSolid(new Color(0.75686276f, 0.5254902f, 0.3529412f, 1f)));
		levelUpContainerBackground.c(levelUpContainer.k_3, levelUpContainer.l_2);
		levelUpContainerBackground.b(levelUpContainer.k_3 * 0.015f);
		levelUpContainer.b(levelUpContainerBackground);

		Image levelUpArrow = new Image(AtlasRegionAsset.GUILD_LEVEL_ARROW.getRegion());
		float levelUpArrowScaleFactor =
			(2.5f * levelUpContainerBackground.i_3) / (levelUpArrow.k_3 * 0.3129771f);
		levelUpArrow.c(levelUpArrow.k_3 * levelUpArrowScaleFactor, levelUpArrowScaleFactor * levelUpArrow.l_2);
		levelUpArrow.a(-levelUpContainerBackground.i_3, (levelUpContainerBackground.l_2) * 0.5f - levelUpArrow.l_2 * 0.5f);
		levelUpContainer.b(levelUpArrow);

		// Index 1 is read without a size check. populateDialog only calls this method when the
		// list holds more than one entry.
		final BuildingLevelStats levelStats = (BuildingLevelStats) GuildManager.getGuildPortalList().a(1);
		ShadowLabel levelLabel = new ShadowLabel(KeySet.GUILDPORTAL_STATS_PORTAL_LEVEL.translate() + " " + levelStats.level);
		levelLabel.c(levelUpContainer.k_3, levelUpContainer.l_2 * 0.15f);
		levelLabel.d(levelUpContainer.l_2 - levelLabel.l_2);
		levelLabel.applyTextScale(1.75f, true);
		levelLabel.c(Align.center);
		levelUpContainer.b(levelLabel);

		Image levelLabelUnderlay = new Image(AtlasRegionAsset.BAR.getRegion());
		levelLabelUnderlay.c(levelUpContainer.k_3 * 0.95f, levelUpContainer.l_2 * 0.01f);
		levelLabelUnderlay.a(levelUpContainer.k_3 * 0.025f, levelLabel.j_3 - levelUpContainer.l_2 * 0.0125f - levelLabelUnderlay.l_2 * 0.5f);
		levelUpContainer.b(levelLabelUnderlay);

		if (Colors.a("orange") == null) {
			Colors.a("orange", Color.v);
		}
		FontAsset.ROUNDS.getFont().a.p = true;
		LabeledTextRow moonstoneLevelCost = new LabeledTextRow(KeySet.LEVELGUILDPORTALDIALOG_MOONSTONES.format(
			"-i- [orange]" + levelStats.baseMoonstone + " +" + levelStats.moonstoneRise),
			new Image(AtlasRegionAsset.ICON_MOONSTONE.getRegion()));
		moonstoneLevelCost.fontScale = 1.25f;
		moonstoneLevelCost.c(levelUpContainer.k_3, levelUpContainer.l_2 * 0.12f);
		moonstoneLevelCost.d(levelLabel.j_3 - levelUpContainer.l_2 * 0.1f - moonstoneLevelCost.l_2 / 2f - levelUpContainer.l_2 * 0.025f);
		levelUpContainer.b(moonstoneLevelCost);

		ShadowLabel need = new ShadowLabel(KeySet.BLACKSMITH_NEED.translate(), FontAsset.ROUNDS.createStyle(Color.s));
		need.c(levelUpContainer.k_3, levelUpContainer.l_2 * 0.1f);
		need.d(moonstoneLevelCost.j_3 - need.l_2 * 1.5f);
		need.c(Align.center);
		need.applyTextScale(1.75f, true);
		levelUpContainer.b(need);

		// A positive expire time shows the running countdown and the finish button. Zero or less
		// shows the cost list and the start button instead.
		if (GuildManager.getExpireTime() > 0) {
			// Expire time is compared in seconds, so the server time in milliseconds is divided by
			// 1000. For example, expire 5600 and server time 5000000 ms leave 600 s. An
			// already-passed expire time gives a negative value.
			long remainingTime = GuildManager.getExpireTime() - (TimerManager.getServerTime() / 1000L);

			f timeCost = new f();
			timeCost.c(levelUpContainer.k_3, levelUpContainer.l_2 * 0.25f);
			timeCost.d(need.j_3 - timeCost.l_2);
			levelUpContainer.b(timeCost);

			final Image timerIcon = new Image(AtlasRegionAsset.CRAFT_ICON_TIME.getRegion());
			ActorScaling.fitToBounds(timerIcon, timeCost.k_3, timeCost.l_2 * 0.5f);
			timerIcon.a(Align.center);
			// Applied every frame; returning false keeps it running for as long as the icon
			// exists.
			timerIcon.a(new Action() {
				@Override
				public final boolean a (float delta) {
					timerIcon.i(-1f);
					return false;
				}
			});
			timeCost.b(timerIcon);

			final CountDownLabel timeLabel = new CountDownLabel((int) remainingTime, FontAsset.ROUNDS.createDefaultStyle(),
				CountDownLabel.Format.ROUGH);
			timeLabel.c(timeCost.k_3, timeCost.l_2 * 0.5f);
			timeCost.b(timeLabel);

			// The icon and the time text are centred as one group, using the combined size of
			// both.
			timerIcon.a(timeCost.k_3 * 0.5f - (timerIcon.k_3 + timeLabel.r_()) / 2f, timeCost.l_2 / 2f - timerIcon.l_2 / 2f);
			timeLabel.a(timerIcon.i_3 + timerIcon.k_3 * 1.1f, timerIcon.j_3 + timerIcon.l_2 / 2f - timeLabel.l_2 / 2f);

			// 100000 is only a starting amount. When premiumEnabled is set, the per-frame action
			// below replaces it; otherwise it stays, but the button is disabled.
			final EDButton finishInstantlyButton = new EDButton(KeySet.LEVELGUILDDIALOG_BUYBUTTON_FINISH.translate(), Currency.GUILD_PREMIUM, 100000,
				ButtonShape.LONG);
			finishInstantlyButton.c(levelUpContainer.k_3 * 0.6f, timeCost.j_3 * 0.875f);
			finishInstantlyButton.a(levelUpContainer.k_3 / 2f, timeCost.j_3 / 2f, Align.center);
			if (premiumEnabled) {
				finishInstantlyButton.a(new SoundClickListener() {
					@Override
					public final void a (InputEvent event, float x, float y) {
						super.a(event, x, y);
						// The amount is copied into a local once, so the value checked here is the
						// value sent with the skip request.
						if (GuildManager.getBuffLevel() >= finishInstantlyButton.amount) {
							int amount = finishInstantlyButton.amount;
							Runnable runnable = new Runnable() {
								@Override
								public final void run () {
									// A new GuildPortalScreen with the same caller is opened, so
									// the finished portal is shown from fresh state.
									ScreenManager.switchScreen(new GuildPortalScreen(screen.getCaller()));
								}
							};
							ServerApi.skipPortalBuilding(GuildManager.getGuildId(), amount, new GuildManager2$24(amount, runnable));
						} else {
							DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
						}
					}
				});

				// Returning false keeps this action attached, so the price is recalculated every
				// frame and follows the countdown.
				finishInstantlyButton.a(new Action() {
					@Override
					public final boolean a (float delta) {
						// Price of finishing now is the remaining time in whole minutes, rounded
						// up: 61 s gives (60 / 60) + 1 = 2, 60 s gives (59 / 60) + 1 = 1, and 0 s
						// still gives 1 because Java's integer division truncates -1 / 60 to 0.
						finishInstantlyButton.setAmount((int) (((long) timeLabel.remainingSeconds - 1L) / 60L) + 1);
						return false;
					}
				});
			} else {
				finishInstantlyButton.disable();
			}
			levelUpContainer.b(finishInstantlyButton);

		} else {
			// Each entry: icon region, amount label, tooltip text, affordable flag
			Array<Object[]> cost = new Array<>();

			if (levelStats.costResource > 0) {
				cost.a(new Object[] {AtlasRegionAsset.ICON_RESS.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(levelStats.costResource)),
					KeySet.LEVELGUILDDIALOG_TOOLTIP_RESOURCE.translate(), levelStats.costResource <= GuildManager.getPortalLevel()});
			}

			if (levelStats.costPremium > 0) {
				cost.a(new Object[] {AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(levelStats.costPremium)),
					KeySet.LEVELGUILDDIALOG_TOOLTIP_PREMIUM.translate(), levelStats.costPremium <= GuildManager.getBuffLevel()});
			}

			if (levelStats.costMoonstone > 0) {
				cost.a(new Object[] {AtlasRegionAsset.ICON_MOONSTONE.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(levelStats.costMoonstone)),
					KeySet.LEVELGUILDDIALOG_TOOLTIP_MOONSTONE.translate(), levelStats.costMoonstone <= GuildManager.getGuildBuildLevel()});
			}

			// The time label is created even when the building time is 0, but it is only listed if
			// the time is positive. It is paused because here it displays a duration that has not
			// started yet.
			final CountDownLabel timeLabel = new CountDownLabel(levelStats.buildingTime, FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
			timeLabel.paused = true;

			if (levelStats.buildingTime > 0) {
				// A time entry is always marked affordable, so it is never shown in the "worse"
				// colour.
				cost.a(
					new Object[] {AtlasRegionAsset.CRAFT_ICON_TIME.getRegion(), timeLabel, KeySet.LEVELGUILDDIALOG_TOOLTIP_TIME.translate(), true});
			}

			f costContainer = new f();
			costContainer.c(levelUpContainer.k_3, levelUpContainer.l_2 * 0.25f);
			costContainer.d(need.j_3 - costContainer.l_2);
			levelUpContainer.b(costContainer);

			int costListSize = cost.b;
			for (int i = 0; i < costListSize; i++) {
				f costItemContainer = new f();
				costItemContainer.c(costContainer.k_3 / 4.5f, costContainer.l_2);
				// Items are laid out around the centre in steps of 1.1 item sizes, starting (count
				// / 2) steps to the left. With 3 entries the offsets are -1.5, -0.5 and 0.5.
				costItemContainer.b((costContainer.k_3 / 2f) + costItemContainer.k_3 * 1.1f * (i + (costListSize / -2f)));
				costContainer.b(costItemContainer);

				// These casts depend on the entry layout described above (region, label, text,
				// Boolean). Adding an entry in another order fails here with a ClassCastException.
				Object[] entries = cost.a(i);
				n costIconRegion = (n) entries[0];
				ShadowLabel costCountLabel = (ShadowLabel) entries[1];
				String costName = (String) entries[2];
				boolean canAfford = (boolean) entries[3];

				Image slotImage = new Image(AtlasRegionAsset.CRAFT_SLOT_RESOURCE.getRegion());
				ActorScaling.fitToBounds(slotImage, costItemContainer.k_3, costItemContainer.l_2 * 0.75f);
				slotImage.a(costItemContainer.k_3 / 2f - slotImage.k_3 / 2f, costItemContainer.l_2 - slotImage.l_2);
				costItemContainer.b(slotImage);

				Image costItemImage = new Image(costIconRegion);
				ActorScaling.fitToBounds(costItemImage, slotImage.k_3 * 0.8f, slotImage.l_2 * 0.8f);
				costItemImage.a(slotImage.i_3 + slotImage.k_3 / 2f - costItemImage.k_3 / 2f, slotImage.j_3 + slotImage.l_2 / 2f - costItemImage.l_2 / 2f);
				costItemContainer.b(costItemImage);
				new TooltipPanel(costItemImage, costItemImage.k_3 * 3f, costName);

				// The colour is registered only if the name is still free, so an existing "worse"
				// entry is kept.
				if (Colors.a("worse") == null) {
					Colors.a("worse", new Color(0xff3919ff));
				}

				// The [worse] tag only takes effect because the colour is registered just above
				// and markup is enabled on the label's font next. Affordable amounts keep their
				// plain text.
				costCountLabel.a((!canAfford ? "[worse]" : "") + costCountLabel.u);
				costCountLabel.t.a.a.p = true;

				costCountLabel.c(costItemContainer.k_3, costItemContainer.l_2 - slotImage.l_2);
				costCountLabel.c(Align.center);
				costCountLabel.applyTextScale(1.25f, false);

				costItemContainer.b(costCountLabel);
			}

			final EDButton startContructionButton = new EDButton(KeySet.LEVELGUILDDIALOG_BUYBUTTON_START.translate(), ButtonShape.LONG);
			startContructionButton.c(levelUpContainer.k_3 * 0.6f, costContainer.j_3 * 0.875f);
			startContructionButton.a(levelUpContainer.k_3 / 2f, costContainer.j_3 / 2f, Align.center);
			if (premiumEnabled) {
				startContructionButton.a(new SoundClickListener() {
					@Override
					public final void a (InputEvent event, float x, float y) {
						super.a(event, x, y);

						// The stats are read again at click time, so the request carries the list
						// as it is then rather than as it was when the dialog was built.
						final BuildingLevelStats levelStats = (BuildingLevelStats) GuildManager.getGuildPortalList().a(1);
						VarargsCallback callback = new VarargsCallback() {
							@Override
							public final void invoke (Object... args) {
								// Codes 0 and 2 call build() again, which shows the loading label
								// and refetches portal state before repopulating. Code 1 only
								// disables the start button and refreshes the screen. Any other
								// code changes nothing.
								switch ((int) args[0]) {
									case 0:
										build(); // Rebuilds everything
										screen.refreshPortal();
										break;
									case 1:
										startContructionButton.disable();
										screen.refreshPortal();
										break;
									case 2:
										build();
										screen.refreshPortal();
										break;
									default:
										break;
								}
							}
						};

						ServerApi.startPortalLevelUp(GuildManager.getGuildId(), levelStats.costResource, levelStats.costPremium, levelStats.costMoonstone,
							levelStats.level, levelStats.buildingTime, new GuildManager2$23(callback, levelStats));
					}
				});
			} else {
				startContructionButton.disable();
			}
			levelUpContainer.b(startContructionButton);
		}
	}
}
