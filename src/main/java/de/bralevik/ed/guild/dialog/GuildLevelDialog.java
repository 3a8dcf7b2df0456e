/*
 * Builds a guild level dialog that compares the guild's current level with the next level tier and
 * lets leaders and deputies start or speed up the upgrade. buildContent shows a loading label and
 * asks the server for level-up options, passing this dialog to a LevelUpInfoCallback.
 * populateDialog clears that content and builds it from GuildManager state: a left panel for the
 * current level, and a right upgrade panel that is added only when level tiers exist. The upgrade
 * panel has two modes. While a sync time is set it shows a running countdown and a premium
 * "finish" button; otherwise it shows requirement cells and a "start" button. Both server requests
 * get a success Runnable that calls buildContent again, so the dialog reloads from the loading
 * state.
 */
package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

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
	 * Spacing kept below the currency header, in pixels scaled by the global screen scale.
	 */
	private final float margin = 10 * ConstantHolder.ScreenSize.scale;
	/**
	 * Read once when the dialog is built, so a role change afterwards does not re-enable buttons
	 * in an open dialog; when false, both action buttons are disabled.
	 */
	private final boolean premiumEnabled = GuildManager.isLeader() || GuildManager.isDeputy();



	/**
	 * The dialog takes 85% of the screen width and 80% of its height.
	 */
	public GuildLevelDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.85f, ConstantHolder.ScreenSize.screenHeight * 0.8f);

	}

	/**
	 * Shows a centered loading label covering the lower 85% of the content table, fitted to a
	 * fifth of that height, then sends the level-up request for the current guild.
	 */
	@Override
	protected final void buildContent() {
		ShadowLabel loading = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
		loading.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.85f);
		loading.setPosition(0, 0);
		loading.setAlignment(1);

		LabelScaler.fitWithinSize(loading, loading.getWidth(), loading.getHeight() * 0.2f);
		contentTable.addActor(loading);

		ServerApi.getLevelUpPossibilities(GuildManager.getGuildId(), new LevelUpInfoCallback(this));
	}

	/**
	 * clearChildren drops the loading label and any earlier layout, so calling this again rebuilds
	 * the dialog from scratch.
	 */
	public final void populateDialog() {
		contentTable.clearChildren();

		final Table root = contentTable;

		//main Panel
		Table main = new Table();
		{
			// The main panel is 95% by 92.5% of the content and centered in it, which leaves an
			// even border on all sides.
			main.setSize(contentTable.getWidth() * 0.95f, contentTable.getHeight() * 0.925f);
			main.setPosition(contentTable.getWidth() / 2 - main.getWidth() / 2, contentTable.getHeight() / 2 - main.getHeight() / 2);

			GuildCurrencyHeader header = new GuildCurrencyHeader();
			header.setSize(main.getWidth(), main.getHeight() * 0.09f);
			// The header sits flush with the top edge and takes 9% of the main panel height; both
			// columns below it lose that height plus the margin.
			header.setPosition(main.getWidth() / 2 - header.getWidth() / 2, main.getHeight() - header.getHeight());
			main.addActor(header);

			Table bodyGroup = new Table();
			{
				// The left column is half the main width, and the upgrade panel uses the other
				// half.
				bodyGroup.setSize(main.getWidth() / 2, main.getHeight() - header.getHeight() - margin);

				main.addActor(bodyGroup);

				float bodyWidth = bodyGroup.getWidth(), bodyHeight = bodyGroup.getHeight();

				//current level panel
				Table currLvlPanel = new Table();

				// At 98.5% of the column width, the panel leaves a small gap before the right
				// column.
				currLvlPanel.setSize(bodyWidth * 0.985f, bodyHeight);
				bodyGroup.addActor(currLvlPanel);
				{
					final Image background = new Image(SolidTextureFactory.createSolid(new com.badlogic.gdx.graphics.Color(0.75686276f,
							0.5254902f, 0.3529412f, 1.0f)));

					background.setSize(currLvlPanel.getWidth(), currLvlPanel.getHeight());

					currLvlPanel.addActor(background);

					ShadowLabel level = new ShadowLabel(KeySet.GUILDDATATAB_LEVEL.translate() + " " + GuildManager.getLevel());

					level.setSize(currLvlPanel.getWidth(), currLvlPanel.getHeight() * 0.15f);
					level.setAlignment(1);
					level.fitTextWrapped(1.75f, true);
					level.setY(currLvlPanel.getHeight() - level.getHeight());

					currLvlPanel.addActor(level);

					// split line
					Image line = new Image(AtlasRegionAsset.BAR.getRegion());
					line.setSize(currLvlPanel.getWidth() * 0.95f, currLvlPanel.getHeight() * 0.01f);
					// The divider is inset 2.5% on each side and centered 1.25% of the panel
					// height below the level label.
					line.setPosition(currLvlPanel.getWidth() * 0.025f, level.getY() - currLvlPanel.getHeight() * 0.0125f - line.getHeight() * 0.5f);

					currLvlPanel.addActor(line);

					ShadowLabel mbrLimit = new ShadowLabel(GuildManager.getMemberLimit() + " " + KeySet.GUILDDATATAB_MEMBER.translate(),
							FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.ORANGE));
					mbrLimit.setSize(currLvlPanel.getWidth(), currLvlPanel.getHeight() * 0.1f);
					mbrLimit.setY(level.getY() - mbrLimit.getHeight() - currLvlPanel.getHeight() * 0.05f);
					mbrLimit.setAlignment(1);
					mbrLimit.fitTextWrapped(1.5f, true);

					currLvlPanel.addActor(mbrLimit);

					// Buff stats for the guild's current level, placed directly under the
					// member-limit label.
					GuildBuffStatsList list = new GuildBuffStatsList(GuildManager.getLevel(), currLvlPanel.getWidth() * 0.05f);
					list.setSize(currLvlPanel.getWidth() * 0.9f, currLvlPanel.getHeight() * 0.075f);
					list.setPosition(currLvlPanel.getWidth() / 2 - list.getWidth() / 2, mbrLimit.getY() - list.getHeight());

					currLvlPanel.addActor(list);

					//unlock image below the buff list
					Image hpIcon = new Image(TextureAsset.UNLOCK_GUILD.getTexture());
					// Fitting first gives the icon a size from the space under the list; it is
					// then re-centered at half of list.getY(), the middle of the strip between the
					// panel bottom and the list.
					ActorScaling.fitAndCenter(hpIcon, currLvlPanel, currLvlPanel.getWidth() * 1.2f, list.getY() * 1.2f);
					hpIcon.setPosition(currLvlPanel.getWidth() / 2 - hpIcon.getWidth() / 2, list.getY()/2-hpIcon.getHeight()/2);
					currLvlPanel.addActor(hpIcon);
				}

				// With no level tiers no upgrade section is built, and bodyGroup gets main.width / 2
				// instead.
				if (GuildManager.getLevelTiers().size > 0) {
					//upgrade panel
					Table upgradePanel = new Table();
					upgradePanel.setSize(main.getWidth() / 2, main.getHeight() - header.getHeight() - margin);
					upgradePanel.setX(main.getWidth() / 2);

					main.addActor(upgradePanel);

					buildUpgradeSection(upgradePanel);
				} else {
					// Align.center makes main.width / 2 the column's center rather than its left
					// edge, so the lone panel is centered in main.
					bodyGroup.setX(main.getWidth() / 2, com.badlogic.gdx.utils.Align.center);
				}
			}


		}


		root.addActor(main);
	}

	/**
	 * Fills the right half with the first level tier: a header, member count, buff list, the
	 * "need" label, and then either the running-construction view or the requirement view.
	 */
	private void buildUpgradeSection(Table parent) {
		Table main = new Table();
		main.setSize(parent.getWidth() * 0.985f, parent.getHeight());
		parent.addActor(main);

		//background
		final Image background = new Image(SolidTextureFactory.createSolid(new com.badlogic.gdx.graphics.Color(0.75686276f,
				0.5254902f, 0.3529412f, 1.0f)));
		background.setSize(main.getWidth(), main.getHeight());
		// Shifting the background right by 1.5% of the width leaves an uncovered strip on the
		// left, where the arrow is drawn.
		background.setX(main.getWidth() * 0.015f);
		main.addActor(background);

		final Image arrow = new Image(AtlasRegionAsset.GUILD_LEVEL_ARROW.getRegion());
		// The scale makes 0.3129771 of the arrow's width equal 2.5 times that strip; for example,
		// a 6 px strip and a 64 px arrow give 15 / 20.03 ≈ 0.75.
		float aScaling = (2.5f * background.getX()) / (arrow.getWidth() * 0.3129771f);

		arrow.setSize(arrow.getWidth() * aScaling, arrow.getHeight() * aScaling);

		// the arrow overlaps the left margin of the panel
		arrow.setPosition(-background.getX(), background.getHeight() * 0.5f - arrow.getHeight() * 0.5f);

		main.addActor(arrow);

		// This method is only called from populateDialog after getLevelTiers().size > 0 has been
		// checked, so this cast and lookup assume tiers exist.
		final BuffTier tier = (BuffTier) GuildManager.getLevelTiers().first();

		ShadowLabel levels = new ShadowLabel(KeySet.GUILDDATATAB_LEVEL.translate() + " " + tier.level);

		levels.setSize(main.getWidth(), main.getHeight() * 0.15f);

		levels.setY(main.getHeight() - levels.getHeight());

		levels.fitTextWrapped(1.75f, true);
		levels.setAlignment(1);

		main.addActor(levels);

		// split line
		Image line = new Image(AtlasRegionAsset.BAR.getRegion());
		line.setSize(main.getWidth() * 0.95f, main.getHeight() * 0.01f);
		line.setPosition(main.getWidth() * 0.025f, levels.getY() - main.getHeight() * 0.0125f - line.getHeight() * 0.5f);

		main.addActor(line);

		// Java evaluates this left to right, so if both values are numeric they are added before
		// the text is appended.
		ShadowLabel mbrLimit = new ShadowLabel(GuildManager.getMemberLimit() + tier.cooldown + " " + KeySet.GUILDDATATAB_MEMBER.translate(),
				FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.ORANGE));
		mbrLimit.setSize(main.getWidth(), main.getHeight() * 0.1f);
		mbrLimit.setY(levels.getY() - mbrLimit.getHeight() - main.getHeight() * 0.05f);
		mbrLimit.setAlignment(1);
		mbrLimit.fitTextWrapped(1.5f, true);

		main.addActor(mbrLimit);

		GuildBuffStatsList list = new GuildBuffStatsList(tier.level, main.getWidth() * 0.05f);
		list.setSize(main.getWidth() * 0.9f, main.getHeight() * 0.075f);
		list.setPosition(main.getWidth() / 2 - list.getWidth() / 2, mbrLimit.getY() - list.getHeight());

		main.addActor(list);

		ShadowLabel need = new ShadowLabel(KeySet.BLACKSMITH_NEED.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
		need.setSize(main.getWidth(), main.getHeight() * 0.1f);
		// The gap between the list and this label is half the label's height.
		need.setY(list.getY() - need.getHeight() * 1.5f);
		need.setAlignment(1);
		need.fitTextWrapped(1.75f, true);

		main.addActor(need);

		// A positive sync time is taken as a level-up that is already running.
		if (GuildManager.getSyncTime() > 0) {
			// Server time is divided by 1000 to match the sync time's unit; for example, sync 1000
			// and server time 940000 give 60. The result is negative if the sync time has passed.
			long sync = GuildManager.getSyncTime() - TimerManager.getServerTime() / 1000;
			Table timerConstruction = new Table();
			timerConstruction.setSize(main.getWidth(), main.getHeight() * 0.25f);
			timerConstruction.setY(need.getY() - timerConstruction.getHeight());

			main.addActor(timerConstruction);

			//timer icon
			final Image timerIcon = new Image(AtlasRegionAsset.CRAFT_ICON_TIME.getRegion());
			ActorScaling.fitToBounds(timerIcon, timerConstruction.getWidth(), (timerConstruction.getHeight()) * 0.5f);
			timerIcon.setOrigin(1);
			// The action returns false, so it never finishes and turns the icon one degree
			// clockwise each frame, with no link to delta.
			timerIcon.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
				@Override
				public boolean act(float delta) {
					timerIcon.rotateBy(-1);
					return false;
				}
			});

			timerConstruction.addActor(timerIcon);

			//construction time countdown
			final CountDownLabel countDown = new CountDownLabel((int) sync, FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
			countDown.setSize(timerConstruction.getWidth(), timerConstruction.getHeight() * 0.5f);

			timerConstruction.addActor(countDown);

			// Icon and countdown are centered as one group, using the label's preferred width,
			// with a gap of 10% of the icon width between them.
			float totalTimerWidth = timerIcon.getWidth() + countDown.getPrefWidth();

			timerIcon.setPosition(timerConstruction.getWidth() * 0.5f - totalTimerWidth / 2, timerConstruction.getHeight() / 2 - timerIcon.getHeight() / 2);
			countDown.setPosition(timerIcon.getX() + timerIcon.getWidth() * 1.1f, timerIcon.getY() + timerIcon.getHeight() / 2 - countDown.getHeight() / 2);

			// The amount 100000 shows only until the first act, when the cost action below
			// replaces it.
			final EDButton finish = new EDButton(KeySet.LEVELGUILDDIALOG_BUYBUTTON_FINISH.translate(), EDButton.Currency.GUILD_PREMIUM,
					100000, EDButton.ButtonShape.LONG);
			// The button fills 87.5% of the space under the timer and is centered in it (align 1).
			finish.setSize(main.getWidth() * 0.6f, timerConstruction.getY() * 0.875f);
			finish.setPosition(main.getWidth() / 2, timerConstruction.getY() / 2, 1);

			// premium cost: one unit per started minute of remaining time
			finish.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
				@Override
				public boolean act(float delta) {
					// The cost is (remaining − 1) / 60 + 1, using integer division. For example,
					// 60 s costs 1, 61 s costs 2, 120 s costs 2, and 0 s gives -1/60 = 0, so it
					// costs 1.
					finish.setAmount((int) (((long) countDown.remainingSeconds - 1L) / 60L) + 1);
					return false;
				}
			});

			if (premiumEnabled) {
				finish.addListener(new SoundClickListener() {
					@Override
					public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
						super.clicked(event, x, y);

						// The cost is read once at click time, so the amount sent to the server is
						// the same one that was checked against the guild diamonds.
						if (GuildManager.getGuildDiamonds() >= finish.amount) {
							final int actualCost = finish.amount;
							final Runnable success = new Runnable() {
								@Override
								public void run() {
									// Going back through buildContent shows the loading label and
									// fetches fresh level-up data.
									GuildLevelDialog.this.buildContent();
								}
							};

							ServerApi.skipGuildBuilding(GuildManager.getGuildId(), actualCost, new SkipLevelUpCallback(actualCost, success));
							// The button is disabled only after the request is sent, so a repeated
							// click cannot send a second skip. On success the dialog reloads
							// through buildContent.
							finish.disable();

						} else {
							DialogManager.show(
									new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
						}
					}
				});
			} else {
				// Members who are neither leader nor deputy see the button, but it is disabled.
				finish.disable();
			}

			main.addActor(finish);
		} else {
			// Each entry has four slots in a fixed order: TextureRegion icon, label actor, tooltip
			// String, and Boolean affordable. The casts in the layout loop depend on this order.
			com.badlogic.gdx.utils.Array<Object[]> requirements = new com.badlogic.gdx.utils.Array<Object[]>();

			//requirements: icon, amount label, tooltip, affordable
			if (tier.min > 0) {
				requirements.add(new Object[] { AtlasRegionAsset.ICON_RESS.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(tier.min)),
						KeySet.LEVELGUILDDIALOG_TOOLTIP_RESOURCE.translate(), tier.min <= GuildManager.getRess() });
			}
			if (tier.max > 0) {
				requirements.add(new Object[] { AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(tier.max)),
						KeySet.LEVELGUILDDIALOG_TOOLTIP_PREMIUM.translate(), tier.max <= GuildManager.getGuildDiamonds() });
			}
			if (tier.count > 0) {
				requirements.add(new Object[] { AtlasRegionAsset.ICON_MOONSTONE.getRegion(), new ShadowLabel(NumberFormatter.formatFloat(tier.count)),
						KeySet.LEVELGUILDDIALOG_TOOLTIP_MOONSTONE.translate(), tier.count <= GuildManager.getMoonstones() });
			}
			// Paused, the countdown shows the tier's duration without ticking down. It is built
			// even when the duration is 0 but is used only when it is positive. Time is always
			// marked affordable.
			final CountDownLabel timeCountDown = new CountDownLabel((int) tier.duration, FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
			timeCountDown.paused = true;
			if (tier.duration > 0) {
				requirements.add(new Object[] { AtlasRegionAsset.CRAFT_ICON_TIME.getRegion(), timeCountDown,
						KeySet.LEVELGUILDDIALOG_TOOLTIP_TIME.translate(), true });
			}

			Table reqPanel = new Table();
			{
				reqPanel.setSize(main.getWidth() * 0.8f, main.getHeight() * 0.25f);
				reqPanel.setPosition(main.getWidth() / 2 - reqPanel.getWidth() / 2, need.getY() - reqPanel.getHeight());

				main.addActor(reqPanel);

				for (int i = 0, len = requirements.size; i < len; i++) {
					// Each cell is the panel width / 4.5 wide, and cells are spaced 1.1 cell
					// widths apart.
					float cellWidth = reqPanel.getWidth() / 4.5f;
					Table cell = new Table();
					cell.setSize(cellWidth, reqPanel.getHeight());

					// cells are laid out centered around the middle of the panel
					cell.setX(reqPanel.getWidth() / 2 + cellWidth * 1.1f * (-len / 2.0f + i));

					reqPanel.addActor(cell);

					Object[] reqs = requirements.get(i);

					final TextureRegion icon = (TextureRegion) reqs[0];
					ShadowLabel costLabel = (ShadowLabel) reqs[1];
					String tooltip = (String) reqs[2];
					boolean enabled = (Boolean) reqs[3];

					//create the back
					final Image back = new Image(AtlasRegionAsset.CRAFT_SLOT_RESOURCE.getRegion());

					ActorScaling.fitToBounds(back, cell.getWidth(), cell.getHeight() * 0.75f);
					back.setPosition(cell.getWidth() / 2 - back.getWidth() / 2, cell.getHeight() - back.getHeight());

					cell.addActor(back);

					final Image still = new Image(icon);

					ActorScaling.fitToBounds(still, back.getWidth() * 0.8f, back.getHeight() * 0.8f);
					still.setPosition(back.getX() + back.getWidth() / 2 - still.getWidth() / 2, back.getY() + back.getHeight() / 2 - still.getHeight() / 2);

					cell.addActor(still);

					//tooltip
					new TooltipPanel(still, still.getWidth() * 3.0f, tooltip);

					//now setup the cost label; unaffordable costs use the "worse" markup color
					if (com.badlogic.gdx.graphics.Colors.get("worse") == null) {
						com.badlogic.gdx.graphics.Colors.put("worse", new com.badlogic.gdx.graphics.Color(0xFF3919FF));
					}

					costLabel.setText((enabled ? "" : "[worse]") + costLabel.getText());
					// Markup has to be on for the "[worse]" prefix to be read as a color rather
					// than drawn as text.
					costLabel.getStyle().font.getData().markupEnabled = true; // enable color markup

					costLabel.setSize(cell.getWidth(), cell.getHeight() - back.getHeight());
					costLabel.setAlignment(1);
					// The label fills the space left under the slot image.
					costLabel.fitTextWrapped(1.25f, false);

					cell.addActor(costLabel);
				}

				// The start button has no currency amount, unlike the finish button; its costs are
				// shown in the cells above.
				final EDButton upgrade = new EDButton(KeySet.LEVELGUILDDIALOG_BUYBUTTON_START.translate(), EDButton.ButtonShape.LONG);
				// Like the finish button, it takes 87.5% of the space under its panel and is
				// centered there.
				upgrade.setSize(main.getWidth() * 0.6f, reqPanel.getY() * 0.875f);
				upgrade.setPosition(main.getWidth() / 2, reqPanel.getY() / 2, 1);
				if (premiumEnabled) {
					upgrade.addListener(new SoundClickListener() {
						@Override
						public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
							super.clicked(event, x, y);

							final BuffTier tier2 = tier;

							// The tier's three cost values, its level and its duration, cast to
							// int, are sent as they are. The callback also receives the tier and
							// reloads the dialog on success.
							ServerApi.startLevelUp(GuildManager.getGuildId(), tier2.min, tier2.max, tier2.count, tier2.level,
									(int) tier2.duration,
									new StartLevelUpCallback(new Runnable() {
                                @Override
								public void run() {
									GuildLevelDialog.this.buildContent();
								}
							}, tier2));

							// The button is disabled right after the request is sent, so it can be
							// used only once until the dialog is rebuilt.
							upgrade.disable();
						}
					});
				} else {
					upgrade.disable();
				}

				main.addActor(upgrade);
			}

		}
	}

}
