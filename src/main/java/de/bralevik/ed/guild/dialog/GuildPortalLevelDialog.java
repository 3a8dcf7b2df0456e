/*
 * Shows the guild portal's current level and, when a next level exists, what upgrading costs, with
 * a button to start the upgrade or finish a running one at once. buildContent first shows a
 * loading label and defers the real layout until GuildManager2.fetchPortalState runs its Runnable,
 * which calls populateDialog. populateDialog builds a currency header and the current-portal
 * column, then either adds a second column through addLevelUpSection or centers the single column.
 * addLevelUpSection branches on GuildManager.getExpireTime(): a positive value yields a countdown
 * with a finish-instantly button, otherwise a cost row with a start button. Buttons only get click
 * handling for leaders and deputies, and server callbacks rebuild the dialog, refresh the portal
 * screen or switch screens.
 */
package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import de.bralevik.ed.guild.data.GuildManager2.StartPortalLevelUpCallback;
import de.bralevik.ed.guild.data.GuildManager2.SkipPortalLevelUpCallback;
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
	 * Gap between the currency header and the columns below it, scaled with the screen so it keeps
	 * its proportion on every resolution.
	 */
	private final float padding = 10f * ConstantHolder.ScreenSize.scale;
	/**
	 * Evaluated once when the dialog is constructed, so a role change while the dialog is open is
	 * not reflected; it decides whether the buttons get listeners or are disabled.
	 */
	private final boolean premiumEnabled = (GuildManager.isLeader() || GuildManager.isDeputy());
	/**
	 * Needed to refresh the portal view after a start request and to rebuild a GuildPortalScreen
	 * for the same caller after an instant finish.
	 */
	private final GuildPortalScreen screen;

	public GuildPortalLevelDialog (GuildPortalScreen screen) {
		// The dialog takes 75% of the screen width and 80% of its height; contentTable's size is
		// derived from this.
		super(ConstantHolder.ScreenSize.screenWidth * 0.75f, ConstantHolder.ScreenSize.screenHeight * 0.8f);
		this.screen = screen;
	}

	@Override
	protected final void buildContent () {
		// Placeholder shown until the portal state arrives; populateDialog's clearChildren removes
		// it.
		ShadowLabel loadingLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(Color.WHITE));
		loadingLabel.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.85f);
		loadingLabel.setPosition(0f, 0f);
		loadingLabel.setAlignment(Align.center);
		// The text is scaled to fit a fifth of the label's height so it stays small inside the
		// large centered area.
		LabelScaler.fitWithinSize(loadingLabel, loadingLabel.getWidth(), loadingLabel.getHeight() * 0.2f);
		contentTable.addActor(loadingLabel);

		// Layout waits for this Runnable, so populateDialog reads portal and guild data only after
		// fetchPortalState has invoked it.
		GuildManager2.fetchPortalState(new Runnable() {
			@Override
			public final void run () {
				populateDialog();
			}
		});
	}

	/**
	 * Clears contentTable first, so calling it again replaces the previous layout instead of
	 * stacking a second one on top.
	 */
	public final void populateDialog () {
		Table root = contentTable;
		root.clearChildren();

		Table contentContainer = new Table();
		contentContainer.setSize(root.getWidth() * 0.95f, root.getHeight() * 0.925f);
		// Centering uses half the parent minus half the child; with a 1000-wide root the 950-wide
		// container sits at x = 500 - 475 = 25.
		contentContainer.setPosition(root.getWidth() / 2f - contentContainer.getWidth() / 2f, root.getHeight() / 2f - contentContainer.getHeight() / 2f);

		GuildCurrencyHeader currencyHeader = new GuildCurrencyHeader();
		currencyHeader.setSize(contentContainer.getWidth(), contentContainer.getHeight() * 0.09f);
		// The header takes the top 9% of the container and is pinned to its upper edge.
		currencyHeader.setPosition(contentContainer.getWidth() / 2f - currencyHeader.getWidth() / 2f, contentContainer.getHeight() - currencyHeader.getHeight());
		contentContainer.addActor(currencyHeader);

		Table levelColumnsContainer = new Table();
		// Each column is half the container wide and fills the height left below the header and
		// padding; it stays at x = 0 unless the single-column case moves it.
		levelColumnsContainer.setSize(contentContainer.getWidth() / 2f, contentContainer.getHeight() - currencyHeader.getHeight() - padding);
		contentContainer.addActor(levelColumnsContainer);

		Table portalContainer = new Table();
		// At 98.5% of the column width a small strip remains free; with a 500-wide column the
		// panel is 492.5 wide.
		portalContainer.setSize(levelColumnsContainer.getWidth() * 0.985f, levelColumnsContainer.getHeight());
		levelColumnsContainer.addActor(portalContainer);

		Image portalContainerBackground = new Image(SolidTextureFactory.createSolid(new Color(0.75686276f, 0.5254902f, 0.3529412f, 1f)));
		portalContainerBackground.setSize(portalContainer.getWidth(), portalContainer.getHeight());
		portalContainer.addActor(portalContainerBackground);

		ShadowLabel portalTitle = new ShadowLabel(KeySet.GUILDPORTAL_STATS_PORTAL_LEVEL.translate() + " " + GuildPortalManager.getPortalIndex());
		portalTitle.setSize(portalContainer.getWidth(), portalContainer.getHeight() * 0.15f);
		portalTitle.setAlignment(Align.center);
		portalTitle.fitTextWrapped(1.75f, true);
		portalTitle.setY(portalContainer.getHeight() - portalTitle.getHeight());
		portalContainer.addActor(portalTitle);

		Image portalTitleUnderlay = new Image(AtlasRegionAsset.BAR.getRegion());
		portalTitleUnderlay.setSize(portalContainer.getWidth() * 0.95f, portalContainer.getHeight() * 0.01f);
		// The bar sits just under the title: title y minus 1.25% of the panel height, minus half
		// the bar's own height so it is centered on that line.
		portalTitleUnderlay.setPosition(portalContainer.getWidth() * 0.025f, portalTitle.getY() - portalContainer.getHeight() * 0.0125f - portalTitleUnderlay.getHeight() * 0.5f);
		portalContainer.addActor(portalTitleUnderlay);

		// The "[orange]" tag in the moonstone text needs this named color; it is only registered
		// if missing, so repeated builds don't overwrite it.
		if (Colors.get("orange") == null) {
			Colors.put("orange", Color.ORANGE);
		}
		// Markup is switched on for the shared ROUNDS font data, so color tags are parsed instead
		// of printed, and the flag stays on for every label using that font.
		FontAsset.ROUNDS.getFont().getData().markupEnabled = true;
		LabeledTextRow moonstoneIndicator = new LabeledTextRow(KeySet.LEVELGUILDPORTALDIALOG_MOONSTONES.format(
			"-i- [orange]" + GuildPortalManager.getSecondPortal().baseMoonstone + " +" + GuildPortalManager.getSecondPortal().moonstoneRise),
			new Image(AtlasRegionAsset.ICON_MOONSTONE.getRegion()));
		moonstoneIndicator.fontScale = 1.25f;
		moonstoneIndicator.setSize(portalContainer.getWidth(), portalContainer.getHeight() * 0.12f);
		// Places the row a tenth of the panel height below the title, centered on that point, with
		// a further 2.5% gap.
		moonstoneIndicator.setY(portalTitle.getY() - portalContainer.getHeight() * 0.1f - moonstoneIndicator.getHeight() / 2f - portalContainer.getHeight() * 0.025f);
		portalContainer.addActor(moonstoneIndicator);

		Image portalIndicator = new Image(TextureAsset.GUILD_PORTAL_PORTAL.getTexture());
		ActorScaling.fitAndCenter(portalIndicator, portalContainer, portalContainer.getWidth(), portalTitle.getY() - portalContainer.getHeight() * 0.2f);
		// fitAndCenter sizes the image to the band below the title minus 20% of the height; the
		// position is then recomputed to center it in that band, for example a 300-high band puts
		// a 200-high image at y = 150 - 100 = 50.
		portalIndicator.setPosition(portalContainer.getWidth() / 2f - portalIndicator.getWidth() / 2f, (portalTitle.getY() - portalContainer.getHeight() * 0.2f) / 2f - portalIndicator.getHeight() / 2f);
		portalContainer.addActor(portalIndicator);

		// addLevelUpSection reads entry 1 of the portal list, so the second column is built only
		// when that entry exists.
		if (GuildManager.getGuildPortalList().size > 1) {
			Table nextPortalContainer = new Table();
			nextPortalContainer.setSize(contentContainer.getWidth() / 2f, contentContainer.getHeight() - currencyHeader.getHeight() - padding);
			nextPortalContainer.setX(contentContainer.getWidth() / 2f);
			contentContainer.addActor(nextPortalContainer);

			addLevelUpSection(nextPortalContainer);
		} else {
			// With no next level, Align.center puts the column's center at half the container
			// width instead of its left edge.
			levelColumnsContainer.setX(contentContainer.getWidth() / 2f, Align.center);
		}

		root.addActor(contentContainer);
	}

	/**
	 * Fills the right-hand column with the next level's title, moonstone values and either a
	 * running countdown or the upgrade costs, each with its own action button.
	 */
	private void addLevelUpSection (Table levelContainer) {
		Table levelUpContainer = new Table();
		levelUpContainer.setSize(levelContainer.getWidth() * 0.985f, levelContainer.getHeight());
		levelContainer.addActor(levelUpContainer);

		Image levelUpContainerBackground = new Image(SolidTextureFactory.createSolid(new Color(0.75686276f, 0.5254902f, 0.3529412f, 1f)));
		levelUpContainerBackground.setSize(levelUpContainer.getWidth(), levelUpContainer.getHeight());
		// The background is shifted right by 1.5% of its width, leaving a strip on the left where
		// the arrow overlaps the gap between columns.
		levelUpContainerBackground.setX(levelUpContainer.getWidth() * 0.015f);
		levelUpContainer.addActor(levelUpContainerBackground);

		Image levelUpArrow = new Image(AtlasRegionAsset.GUILD_LEVEL_ARROW.getRegion());
		// The arrow is scaled from the background offset; with a 500-wide container the offset is
		// 7.5, and a 100-wide arrow gets 18.75 / 31.29771 ≈ 0.599, so it becomes about 60 wide.
		float levelUpArrowScaleFactor =
			(2.5f * levelUpContainerBackground.getX()) / (levelUpArrow.getWidth() * 0.3129771f);
		levelUpArrow.setSize(levelUpArrow.getWidth() * levelUpArrowScaleFactor, levelUpArrowScaleFactor * levelUpArrow.getHeight());
		// A negative x equal to the background offset pushes the arrow left out of the column, and
		// it is centered vertically on the background.
		levelUpArrow.setPosition(-levelUpContainerBackground.getX(), (levelUpContainerBackground.getHeight()) * 0.5f - levelUpArrow.getHeight() * 0.5f);
		levelUpContainer.addActor(levelUpArrow);

		// Entry 1 is cast to BuildingLevelStats; any other type in that slot throws
		// ClassCastException when the dialog is populated.
		final BuildingLevelStats levelStats = (BuildingLevelStats) GuildManager.getGuildPortalList().get(1);
		ShadowLabel levelLabel = new ShadowLabel(KeySet.GUILDPORTAL_STATS_PORTAL_LEVEL.translate() + " " + levelStats.level);
		levelLabel.setSize(levelUpContainer.getWidth(), levelUpContainer.getHeight() * 0.15f);
		levelLabel.setY(levelUpContainer.getHeight() - levelLabel.getHeight());
		levelLabel.fitTextWrapped(1.75f, true);
		levelLabel.setAlignment(Align.center);
		levelUpContainer.addActor(levelLabel);

		Image levelLabelUnderlay = new Image(AtlasRegionAsset.BAR.getRegion());
		levelLabelUnderlay.setSize(levelUpContainer.getWidth() * 0.95f, levelUpContainer.getHeight() * 0.01f);
		levelLabelUnderlay.setPosition(levelUpContainer.getWidth() * 0.025f, levelLabel.getY() - levelUpContainer.getHeight() * 0.0125f - levelLabelUnderlay.getHeight() * 0.5f);
		levelUpContainer.addActor(levelLabelUnderlay);

		if (Colors.get("orange") == null) {
			Colors.put("orange", Color.ORANGE);
		}
		FontAsset.ROUNDS.getFont().getData().markupEnabled = true;
		// Same row as in the left column, but built from the next level's base moonstone and rise.
		LabeledTextRow moonstoneLevelCost = new LabeledTextRow(KeySet.LEVELGUILDPORTALDIALOG_MOONSTONES.format(
			"-i- [orange]" + levelStats.baseMoonstone + " +" + levelStats.moonstoneRise),
			new Image(AtlasRegionAsset.ICON_MOONSTONE.getRegion()));
		moonstoneLevelCost.fontScale = 1.25f;
		moonstoneLevelCost.setSize(levelUpContainer.getWidth(), levelUpContainer.getHeight() * 0.12f);
		moonstoneLevelCost.setY(levelLabel.getY() - levelUpContainer.getHeight() * 0.1f - moonstoneLevelCost.getHeight() / 2f - levelUpContainer.getHeight() * 0.025f);
		levelUpContainer.addActor(moonstoneLevelCost);

		ShadowLabel need = new ShadowLabel(KeySet.BLACKSMITH_NEED.translate(), FontAsset.ROUNDS.createStyle(Color.YELLOW));
		need.setSize(levelUpContainer.getWidth(), levelUpContainer.getHeight() * 0.1f);
		// The "need" heading sits one and a half of its own heights below the moonstone row,
		// leaving a gap between them.
		need.setY(moonstoneLevelCost.getY() - need.getHeight() * 1.5f);
		need.setAlignment(Align.center);
		need.fitTextWrapped(1.75f, true);
		levelUpContainer.addActor(need);

		// A positive expire time is treated as an upgrade already in progress; zero or less shows
		// the costs to start one.
		if (GuildManager.getExpireTime() > 0) {
			// The expire time is compared in seconds while server time is divided down from
			// milliseconds; expire 1,000,600 at server time 1,000,000,000 ms leaves 600 seconds.
			long remainingTime = GuildManager.getExpireTime() - (TimerManager.getServerTime() / 1000L);

			Table timeCost = new Table();
			timeCost.setSize(levelUpContainer.getWidth(), levelUpContainer.getHeight() * 0.25f);
			timeCost.setY(need.getY() - timeCost.getHeight());
			levelUpContainer.addActor(timeCost);

			final Image timerIcon = new Image(AtlasRegionAsset.CRAFT_ICON_TIME.getRegion());
			ActorScaling.fitToBounds(timerIcon, timeCost.getWidth(), timeCost.getHeight() * 0.5f);
			timerIcon.setOrigin(Align.center);
			// Rotates one degree per frame, so the spin speed follows the frame rate; returning
			// false keeps the action running for as long as the icon acts.
			timerIcon.addAction(new Action() {
				@Override
				public final boolean act (float delta) {
					timerIcon.rotateBy(-1f);
					return false;
				}
			});
			timeCost.addActor(timerIcon);

			final CountDownLabel timeLabel = new CountDownLabel((int) remainingTime, FontAsset.ROUNDS.createDefaultStyle(),
				CountDownLabel.Format.ROUGH);
			timeLabel.setSize(timeCost.getWidth(), timeCost.getHeight() * 0.5f);
			timeCost.addActor(timeLabel);

			// Icon and label are centered as a pair: the start x is half the row width minus half
			// of their combined width, using the label's preferred width.
			timerIcon.setPosition(timeCost.getWidth() * 0.5f - (timerIcon.getWidth() + timeLabel.getPrefWidth()) / 2f, timeCost.getHeight() / 2f - timerIcon.getHeight() / 2f);
			// The label starts a tenth of an icon width after the icon and is vertically centered
			// on it.
			timeLabel.setPosition(timerIcon.getX() + timerIcon.getWidth() * 1.1f, timerIcon.getY() + timerIcon.getHeight() / 2f - timeLabel.getHeight() / 2f);

			// The starting amount is shown only until the action below replaces it on the first
			// frame; disabled buttons keep it.
			final EDButton finishInstantlyButton = new EDButton(KeySet.LEVELGUILDDIALOG_BUYBUTTON_FINISH.translate(), Currency.GUILD_PREMIUM, 100000,
				ButtonShape.LONG);
			// The button is 87.5% as tall as the space under the timer row and centered in that
			// space.
			finishInstantlyButton.setSize(levelUpContainer.getWidth() * 0.6f, timeCost.getY() * 0.875f);
			finishInstantlyButton.setPosition(levelUpContainer.getWidth() / 2f, timeCost.getY() / 2f, Align.center);
			if (premiumEnabled) {
				finishInstantlyButton.addListener(new SoundClickListener() {
					@Override
					public final void clicked (InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// Compares against the button's current amount, which the per-frame action
						// keeps in step with the countdown.
						if (GuildManager.getGuildDiamonds() >= finishInstantlyButton.amount) {
							// The amount is read once so the server request and its callback get
							// the same value even if the action changes the button meanwhile.
							int amount = finishInstantlyButton.amount;
							Runnable runnable = new Runnable() {
								@Override
								public final void run () {
									// A fresh GuildPortalScreen is built for the same caller
									// instead of updating this dialog in place.
									ScreenManager.switchScreen(new GuildPortalScreen(screen.getCaller()));
								}
							};
							ServerApi.skipPortalBuilding(GuildManager.getGuildId(), amount, new SkipPortalLevelUpCallback(amount, runnable));
						} else {
							DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
						}
					}
				});

				finishInstantlyButton.addAction(new Action() {
					@Override
					public final boolean act (float delta) {
						// Charges one unit per started minute: (s - 1) / 60 + 1 gives 1 for 60
						// seconds, 2 for 61, and 1 at 0 because -1 / 60 truncates to 0 in Java.
						finishInstantlyButton.setAmount((int) (((long) timeLabel.remainingSeconds - 1L) / 60L) + 1);
						return false;
					}
				});
			} else {
				// Members without leader or deputy rights see the price but cannot press the
				// button.
				finishInstantlyButton.disable();
			}
			levelUpContainer.addActor(finishInstantlyButton);

		} else {
			// Each entry: icon region, amount label, tooltip text, affordable flag
			Array<Object[]> cost = new Array<>();

			// Each cost type is listed only when its value is positive; the affordable flag
			// compares it against the guild's current stock.
			if (levelStats.costResource > 0) {
				cost.add(new Object[] {AtlasRegionAsset.ICON_RESS.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(levelStats.costResource)),
					KeySet.LEVELGUILDDIALOG_TOOLTIP_RESOURCE.translate(), levelStats.costResource <= GuildManager.getRess()});
			}

			if (levelStats.costPremium > 0) {
				cost.add(new Object[] {AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(levelStats.costPremium)),
					KeySet.LEVELGUILDDIALOG_TOOLTIP_PREMIUM.translate(), levelStats.costPremium <= GuildManager.getGuildDiamonds()});
			}

			if (levelStats.costMoonstone > 0) {
				cost.add(new Object[] {AtlasRegionAsset.ICON_MOONSTONE.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(levelStats.costMoonstone)),
					KeySet.LEVELGUILDDIALOG_TOOLTIP_MOONSTONE.translate(), levelStats.costMoonstone <= GuildManager.getMoonstones()});
			}

			final CountDownLabel timeLabel = new CountDownLabel(levelStats.buildingTime, FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
			// Paused so the label shows the full building duration as a static value rather than
			// counting down.
			timeLabel.paused = true;

			if (levelStats.buildingTime > 0) {
				// The time entry is always marked affordable, so it is never tinted.
				cost.add(
					new Object[] {AtlasRegionAsset.CRAFT_ICON_TIME.getRegion(), timeLabel, KeySet.LEVELGUILDDIALOG_TOOLTIP_TIME.translate(), true});
			}

			Table costContainer = new Table();
			costContainer.setSize(levelUpContainer.getWidth(), levelUpContainer.getHeight() * 0.25f);
			costContainer.setY(need.getY() - costContainer.getHeight());
			levelUpContainer.addActor(costContainer);

			int costListSize = cost.size;
			// An empty cost list adds no items, leaving only the container and the start button.
			for (int i = 0; i < costListSize; i++) {
				Table costItemContainer = new Table();
				costItemContainer.setSize(costContainer.getWidth() / 4.5f, costContainer.getHeight());
				// Items are laid out around the middle: with width 450 and three entries each item
				// is 100 wide and x is 225 + 110 × (i - 1.5), giving 60, 170 and 280.
				costItemContainer.setX((costContainer.getWidth() / 2f) + costItemContainer.getWidth() * 1.1f * (i + (costListSize / -2f)));
				costContainer.addActor(costItemContainer);

				Object[] entries = cost.get(i);
				TextureRegion costIconRegion = (TextureRegion) entries[0];
				ShadowLabel costCountLabel = (ShadowLabel) entries[1];
				String costName = (String) entries[2];
				// The stored Boolean is unboxed here; every entry built above holds one in slot 3.
				boolean canAfford = (boolean) entries[3];

				Image slotImage = new Image(AtlasRegionAsset.CRAFT_SLOT_RESOURCE.getRegion());
				ActorScaling.fitToBounds(slotImage, costItemContainer.getWidth(), costItemContainer.getHeight() * 0.75f);
				slotImage.setPosition(costItemContainer.getWidth() / 2f - slotImage.getWidth() / 2f, costItemContainer.getHeight() - slotImage.getHeight());
				costItemContainer.addActor(slotImage);

				Image costItemImage = new Image(costIconRegion);
				ActorScaling.fitToBounds(costItemImage, slotImage.getWidth() * 0.8f, slotImage.getHeight() * 0.8f);
				costItemImage.setPosition(slotImage.getX() + slotImage.getWidth() / 2f - costItemImage.getWidth() / 2f, slotImage.getY() + slotImage.getHeight() / 2f - costItemImage.getHeight() / 2f);
				costItemContainer.addActor(costItemImage);
				// The tooltip is three icon widths wide and shows the translated cost name.
				new TooltipPanel(costItemImage, costItemImage.getWidth() * 3f, costName);

				// Registers the tint used to mark amounts the guild cannot cover, only if it is
				// missing.
				if (Colors.get("worse") == null) {
					Colors.put("worse", new Color(0xff3919ff));
				}

				// Unaffordable amounts get the "[worse]" prefix, which only colors the text
				// because markup is enabled on the label's font on the next line.
				costCountLabel.setText((!canAfford ? "[worse]" : "") + costCountLabel.getText());
				costCountLabel.getStyle().font.getData().markupEnabled = true;

				costCountLabel.setSize(costItemContainer.getWidth(), costItemContainer.getHeight() - slotImage.getHeight());
				costCountLabel.setAlignment(Align.center);
				costCountLabel.fitTextWrapped(1.25f, false);

				costItemContainer.addActor(costCountLabel);
			}

			final EDButton startContructionButton = new EDButton(KeySet.LEVELGUILDDIALOG_BUYBUTTON_START.translate(), ButtonShape.LONG);
			// Uses the same geometry as the finish button: 87.5% of the space under the cost row,
			// centered in it.
			startContructionButton.setSize(levelUpContainer.getWidth() * 0.6f, costContainer.getY() * 0.875f);
			startContructionButton.setPosition(levelUpContainer.getWidth() / 2f, costContainer.getY() / 2f, Align.center);
			if (premiumEnabled) {
				startContructionButton.addListener(new SoundClickListener() {
					@Override
					public final void clicked (InputEvent event, float x, float y) {
						super.clicked(event, x, y);

						// Entry 1 is read again at click time, so the request uses whatever the
						// portal list holds then, not the stats captured when the dialog was
						// built.
						final BuildingLevelStats levelStats = (BuildingLevelStats) GuildManager.getGuildPortalList().get(1);
						VarargsCallback callback = new VarargsCallback() {
							@Override
							public final void invoke (Object... args) {
								// args[0] must be an Integer; 0 and 2 rebuild the whole dialog
								// through buildContent, 1 only disables this button, and all three
								// refresh the portal screen while other values do nothing.
								switch ((int) args[0]) {
									case 0:
										buildContent(); // Rebuilds everything
										screen.refreshPortal();
										break;
									case 1:
										startContructionButton.disable();
										screen.refreshPortal();
										break;
									case 2:
										buildContent();
										screen.refreshPortal();
										break;
									default:
										break;
								}
							}
						};

						// Sends the next level's three costs, its level and building time, and
						// wraps the callback together with those stats for the response.
						ServerApi.startPortalLevelUp(GuildManager.getGuildId(), levelStats.costResource, levelStats.costPremium, levelStats.costMoonstone,
							levelStats.level, levelStats.buildingTime, new StartPortalLevelUpCallback(callback, levelStats));
					}
				});
			} else {
				startContructionButton.disable();
			}
			levelUpContainer.addActor(startContructionButton);
		}
	}
}
