/*
 * Builds the equipment crafting screen from timer state each time it is shown or rebuilt.
 * buildContent takes the first blueprint stack with a running timer as the craft job. With none,
 * it marks the smith busy if any boosted skill item's cooldown timer runs. That result picks one
 * of four buttons: collect, premium skip, disabled busy, or craft, which opens
 * BlacksmithCraftDialog. Collect and skip grant the same equipment reward, remove the timer and
 * call reset, which rebuilds the screen and then stops the listener; stop rebuilds without that
 * notification.
 */
package de.bralevik.ed.ui.screens.blacksmith;

import com.badlogic.gdx.math.MathUtils;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.Resettable;
import de.bralevik.ed.listener.Stoppable;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BlacksmithCraftDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.InsufficientPremiumDialog;
import de.bralevik.ed.ui.dialog.fightresult.ItemGainDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeBonus;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

import java.util.ArrayList;

public final class BlacksmithCraftingScreen extends BaseScreen implements Resettable, Stoppable {
	/**
	 * Non-null only while craftJob is non-null; both are set together in buildContent.
	 */
	BlueprintItem selectedOrder;
	/**
	 * Timer of the selected blueprint, found by its sort key. Its extra value feeds the price
	 * range, the rolled price and the max price.
	 */
	TimerManager.Timer craftJob;
	/**
	 * True only when no blueprint timer runs but some boosted skill item's cooldown timer does; it
	 * selects the disabled busy button.
	 */
	private boolean craftingBusy;
	/**
	 * Stopped at the end of every reset and never by stop; null means nobody is told.
	 */
	public Stoppable listener;

	@Override
	protected final void buildContent() {
		// All state is cleared here because reset and stop rebuild the screen by calling buildContent
		// again.
		this.craftJob = null;
		this.selectedOrder = null;

		this.craftingBusy = false;
		// Only the first blueprint with a running timer becomes the selected order; any others are
		// ignored on this screen.
		for (BlueprintItem blueprint : ItemInventory.getAllBlueprintStacks()) {
			// getTimer gives null for a blueprint without a running timer, so craftJob stays null
			// when no blueprint has one; an empty stack list gives the same result.
			this.craftJob = TimerManager.getTimer(blueprint.getSortKey());
			if (this.craftJob != null) {
				this.selectedOrder = blueprint;
				break;
			}
		}

		// The busy check runs only when no craft job exists, so craftingBusy is never true while
		// craftJob is set.
		if (this.craftJob == null) {
			for (SkillItem skillItem : ItemInventory.getBoostedSkillItems()) {
				// Only whether a cooldown timer exists matters here; its remaining time is not
				// read.
				TimerManager.Timer boostTimer = TimerManager.getTimer(skillItem.getCooldown());
				if (boostTimer != null) {
					this.craftingBusy = true;
					break;
				}
			}
		}

		/**
		 * Artworks
		 */
		addHeader(AtlasRegionAsset.BLACKSMITH_ANVIL_CRAFTING.getRegion());

		addPortal(AtlasRegionAsset.PORTAL_REDCIRCLE.getRegion(), new float[] { 1f, 0f, 0.388f });

		com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion> itemSprites = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion>();
		// The weapon region is copied before flipping, so the flip stays on the copy and the
		// shared atlas region keeps its orientation. The armor region below is added as is,
		// unflipped.
		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion weapon = new com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion(AtlasRegionAsset.EQUIP_WEAPON.getRegionAt(15));
		weapon.flip(true, false);
		itemSprites.add(weapon);
		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion centralArmor = AtlasRegionAsset.EQUIP_ARMOR.getRegionAt(4);
		itemSprites.add(centralArmor);

		this.addIconPair(itemSprites);




		this.addLiftPortal(AtlasRegionAsset.PORTAL_REDSHINE.getRegion());

		/**
		 * Title
		 */
		addTitle(KeySet.BLACKSMITH_CRAFTING_TITLE.translate());


		/**
		 * Estimates
		 */
		if (this.craftJob != null) {
			// The cast binds before the division, so whole seconds are truncated: 61999 becomes
			// 61.
			int remainingTime = (int) this.craftJob.remainingTime() / 1000;
			this.addTimer(remainingTime);

			com.badlogic.gdx.scenes.scene2d.ui.Table content = addContainer();

			com.badlogic.gdx.scenes.scene2d.ui.Table weaponPart = new com.badlogic.gdx.scenes.scene2d.ui.Table();
			// Two panels of 75% by 42.5% share the container: this one spans 52.5% to 95% of its
			// height, and the XP panel below spans 5% to 47.5%. For a 400 by 200 container this
			// panel is 300 by 85 at x 50, y 105.
			weaponPart.setSize(content.getWidth() * 0.75f, content.getHeight() * 0.425f);
			weaponPart.setPosition(content.getWidth() / 2.0f - weaponPart.getWidth() / 2.0f, content.getHeight() * 0.525f);
			content.addActor(weaponPart);

			// Weapons show the damage icon, every other type the defence icon.
			com.badlogic.gdx.scenes.scene2d.ui.Image expPartIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(this.selectedOrder.blueprints.type == ItemData.Type.WEAPON ? AtlasRegionAsset.ICON_DMG.getRegion() : AtlasRegionAsset.ICON_DEF.getRegion());
			// The icon fits the left 30% of the panel and is centred vertically; the label takes
			// the right 67.5%, leaving a small gap between them.
			ActorScaling.fitToBounds(expPartIcon, weaponPart.getWidth() * 0.3f, weaponPart.getHeight());
			expPartIcon.setPosition(0, weaponPart.getHeight() / 2.0f - expPartIcon.getHeight() / 2.0f);
			weaponPart.addActor(expPartIcon);

			// The range depends on the blueprint's type and quality and on the timer's extra
			// value, the same inputs the collect path uses to roll the price.
			String range = ItemData.getPriceRange(this.selectedOrder.blueprints.type, this.selectedOrder.blueprints.quality, craftJob.extra);

			ShadowLabel expPartLabel = new ShadowLabel(range, FontAsset.ROUNDS.createDefaultStyle());
			expPartLabel.setSize(weaponPart.getWidth() * 0.675f, weaponPart.getHeight() * 0.90f);
			expPartLabel.setPosition(weaponPart.getWidth() - expPartLabel.getWidth(), weaponPart.getHeight() / 2.0f - expPartLabel.getHeight() / 2.0f);
			// center alignment
			expPartLabel.setAlignment(1);
			expPartLabel.fitTextInBounds(1.25f, true, true);

			weaponPart.addActor(expPartLabel);

			/**
			 * Experience
			 */
			com.badlogic.gdx.scenes.scene2d.ui.Table xpPart = new com.badlogic.gdx.scenes.scene2d.ui.Table();
			xpPart.setSize(content.getWidth() * 0.75f, content.getHeight() * 0.425f);
			xpPart.setPosition(content.getWidth() / 2.0f - xpPart.getWidth() / 2.0f, content.getHeight() * 0.05f);
			content.addActor(xpPart);

			com.badlogic.gdx.scenes.scene2d.ui.Image calculatedPartIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_XP.getRegion());
			ActorScaling.fitToBounds(calculatedPartIcon, xpPart.getWidth() * 0.3f, xpPart.getHeight());
			calculatedPartIcon.setPosition(0, xpPart.getHeight() / 2.0f - calculatedPartIcon.getHeight() / 2.0f);
			xpPart.addActor(calculatedPartIcon);

			// The XP shown is the blueprint's xp field, the same amount later passed to
			// Storage.addXp when the tutorial allows it.
			ShadowLabel calculatedPartLabel = new ShadowLabel("" + this.selectedOrder.blueprints.xp, FontAsset.ROUNDS.createDefaultStyle());
			calculatedPartLabel.setSize(xpPart.getWidth() * 0.675f, xpPart.getHeight() * 0.90f);
			calculatedPartLabel.setPosition(xpPart.getWidth() - calculatedPartLabel.getWidth(), xpPart.getHeight() / 2.0f - calculatedPartLabel.getHeight() / 2.0f);
			// center alignment
			calculatedPartLabel.setAlignment(1);
			calculatedPartLabel.fitTextScaled(1.25f);


			xpPart.addActor(calculatedPartLabel);

			// check once per second whether crafting has finished
			if (!this.craftJob.hasEnded()) {
				// This action is added only while the job is still running; a job that has already
				// ended gets the collect button on this same build.
				addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1f), new com.badlogic.gdx.scenes.scene2d.Action() {
					@Override
					public final boolean act(float delta) {
						if (craftJob.hasEnded()) {
							// Rebuilding swaps the premium skip button for the collect button and
							// also notifies the listener.
							BlacksmithCraftingScreen.this.reset();
						}

						// Returning true finishes this step, so the forever action starts another
						// one-second delay and the check repeats.
						return true;
					}
				})));
			}
		} else {
			addSubtitle(KeySet.BLACKSMITH_CRAFTING_DESC.translate());
		}

		/**
		 * Buttons
		 */
		final EDButton craftButton;
		if (this.craftJob != null) {
			if (this.craftJob.hasEnded()) {
				// Add current object for 'collect' anonymous class
				final BlacksmithCraftingScreen collectContext = this;

				craftButton = new EDButton(KeySet.BLACKSMITH_COLLECT.translate(), EDButton.ButtonShape.LONG);
				craftButton.addListener(new SoundClickListener() {
					@Override
					public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
						super.clicked(event, x, y);

						// This is the same extra value the estimate label uses, so the range
						// shown, the rolled price and the max price all come from one value.
						int entropy = craftJob.extra;

						ArrayList<ItemData.EquipTemplate> possibleTemplates = ItemData.findTemplates(selectedOrder.blueprints.type, selectedOrder.blueprints.quality);
						// Precondition: findTemplates must return at least one template for this
						// type and quality, since get is called on the list.
						final ItemData.EquipTemplate template = possibleTemplates.get(MathUtils.random(possibleTemplates.size() - 1));
						// The chosen template is marked as obtained at the blueprint's quality
						// before the item is built.
						template.setQualityObtained(selectedOrder.blueprints.quality, true);

						// The price is rolled from the template's type, the blueprint's quality
						// and entropy, and the item takes the current inventory counter from
						// Storage.
						final EquipItem item = new EquipItem(template, ItemData.rollPrice(template.type, selectedOrder.blueprints.quality, entropy), false, Storage.getInventoryCounter(), selectedOrder.blueprints.quality);
						// The tutorial event carries the new item and is published before the item
						// enters the inventory.
						EventBus.publish(EventBus.EventType.TUTORIAL_CRAFTING_COMPLETE, item);
						ItemInventory.addEquip(item);

						final int xp = selectedOrder.blueprints.xp;
						// ItemGainDialog receives the reward runnable, the item and the maximum
						// price for this type, quality and entropy. The item is already in the
						// inventory, while XP and the counters wait for the dialog to run the
						// runnable.
						DialogManager.show(new ItemGainDialog(new Runnable() {
							@Override
							public void run() {
								// The item is granted in every case, but XP, quest progress and
								// the CRAFTED counter only count once the START tutorial phase is
								// completed.
								if (TutorialPhase.START.isCompleted()) {
									Storage.addXp(xp);

									QuestManager.onCraft(template.type);
									// A zero or negative stored count is set to 0 first, so the
									// first counted craft always leaves CRAFTED at 1.
									if (Storage.IntegerValue.CRAFTED.getValue() <= 0) {
										Storage.IntegerValue.CRAFTED.setValue(0, true);
									}
									Storage.IntegerValue.CRAFTED.addValue(1);
								}
							}
						}, item, ItemData.getMaxPrice(template.type, selectedOrder.blueprints.quality, entropy)));

						Main.trackAdjustEvent(AdjustToken.EQUIPMENT_CRAFTET);
						ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "equipment_crafted");

						// Both finish paths dismiss CRAFT_COMPLETE and remove the timer before
						// rebuilding.
						NotificationHandler.dismissNotification(NotificationHandler.Notifications.CRAFT_COMPLETE, true);
						// The job is removed before the rebuild so that buildContent no longer finds
						// this timer by the blueprint's sort key and does not show the collect
						// button again.
						craftJob.remove();

						// reset also stops the listener after the rebuild.
						collectContext.reset();
					}
				});

			} else {
				// The 999 amount is only a starting value; the repeating action below overwrites
				// it from the remaining time.
				craftButton = new EDButton(KeySet.BLACKSMITH_CRAFTING.translate(), EDButton.Currency.PREMIUM, 999, EDButton.ButtonShape.LONG);

				// Run comes before delay, so the price is written on the action's first step
				// rather than a second later.
				craftButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
					int percent;

					@Override
					public void run() {
						// craftJob is a field that buildContent sets to null at the start of each
						// rebuild, so an action still attached to an old button skips the update
						// then.
						if (craftJob != null) {
							// TimeBonus.calculate turns the remaining milliseconds into the
							// premium skip price shown on the button.
							percent = TimeBonus.calculate(craftJob.remainingTime());
							craftButton.setAmount(percent);
						}
					}
				}), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1f))));

				craftButton.addListener(new SoundClickListener() {
					@Override
					public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
						super.clicked(event, x, y);

						// The amount is the last TimeBonus result written by the repeating action,
						// not the 999 the button was built with.
						if (PremiumHandler.getTotalPremium() >= craftButton.amount) {
							// The job itself goes to spendPremiumForTimer. The reward runnable
							// repeats the collect handler's steps with the premium tracking events
							// added, so a change to one path has to be made in the other as well.
							PremiumHandler.spendPremiumForTimer(craftJob, PremiumHandler.PremiumSpendType.SKIP_CRAFTING, new Runnable() {
								@Override
								public void run() {
									Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_CRAFTING);
									// The tracked value is the price last written to the button.
									ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_crafting", craftButton.amount);

									int entropy = craftJob.extra;

									// This is the same template choice as the collect path and
									// needs the same non-empty template list.
									ArrayList<ItemData.EquipTemplate> possibleTemplates = ItemData.findTemplates(selectedOrder.blueprints.type, selectedOrder.blueprints.quality);
									final ItemData.EquipTemplate template = possibleTemplates.get(MathUtils.random(possibleTemplates.size() - 1));
									template.setQualityObtained(selectedOrder.blueprints.quality, true);

									final EquipItem item = new EquipItem(template, ItemData.rollPrice(template.type, selectedOrder.blueprints.quality, entropy), false, Storage.getInventoryCounter(), selectedOrder.blueprints.quality);
									EventBus.publish(EventBus.EventType.TUTORIAL_CRAFTING_COMPLETE, item);
									ItemInventory.addEquip(item);

									final int xp = selectedOrder.blueprints.xp;
									DialogManager.show(new ItemGainDialog(new Runnable() {
										@Override
										public void run() {
											// This uses the same tutorial gate and CRAFTED counter
											// handling as the collect path.
											if (TutorialPhase.START.isCompleted()) {
												Storage.addXp(xp);

												QuestManager.onCraft(template.type);
												if (Storage.IntegerValue.CRAFTED.getValue() <= 0) {
													Storage.IntegerValue.CRAFTED.setValue(0, true);
												}
												Storage.IntegerValue.CRAFTED.addValue(1);
											}
										}
									}, item, ItemData.getMaxPrice(template.type, selectedOrder.blueprints.quality, entropy)));

									Main.trackAdjustEvent(AdjustToken.EQUIPMENT_CRAFTET);
									ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "equipment_crafted");

									NotificationHandler.dismissNotification(NotificationHandler.Notifications.CRAFT_COMPLETE, true);
									craftJob.remove();

									// This resolves to the enclosing screen's reset, the same
									// rebuild as in the collect handler.
									reset();

								}
							});
						} else {
							DialogManager.show(new InsufficientPremiumDialog());
						}
					}
				});
			}
		} else {
			if (this.craftingBusy) {
				craftButton = new EDButton(KeySet.BLACKSMITH_BUSY.translate(), EDButton.ButtonShape.LONG);
				// While a boosted skill item's cooldown timer runs, no new craft can be started.
				craftButton.disable();
			} else {
				// A new craft is started through BlacksmithCraftDialog, which receives this screen
				// instance.
				craftButton = new EDButton(KeySet.BLACKSMITH_CRAFT.translate(), EDButton.ButtonShape.LONG);
				craftButton.addListener(new SoundClickListener() {
					@Override
					public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
						super.clicked(event, x, y);

						DialogManager.show(new BlacksmithCraftDialog(BlacksmithCraftingScreen.this));
					}
				});
			}
		}


		// Ready to collect, or a new blueprint was unlocked
		boolean hasCollectables = (this.craftJob != null && this.craftJob.hasEnded());
		// The button is highlighted for a finished job or for an active blueprint unlock
		// notification.
		hasCollectables |= NotificationHandler.Notifications.BLUEPRINT_UNLOCKED.active;
		addButton(craftButton, hasCollectables);

		// glow is not set in this method. The subscription is made only when it exists, and its
		// callback shows or hides it as BLUEPRINT_UNLOCKED events arrive.
		if (this.glow != null) {
			EventBus.subscribe(NotificationHandler.Notifications.BLUEPRINT_UNLOCKED, new VarargsCallback() {
				@Override
				public void invoke(Object... args) {
					// The first event argument is a Boolean applied to the unlock hint.
					glow.setVisible((Boolean)args[0]);
				}
			}, true);
		}

		if (TutorialPhase.START.isActive()) {
			// The tutorial receives the button instance so it can refer to it during the START
			// phase.
			EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_BUTTON, craftButton);
		}
	}

	@Override
	public final void reset() {
		// The rebuild comes before the listener is notified, so the listener sees the updated
		// screen.
		clear();
		// buildContent runs on the emptied screen, so the new content replaces the old rather than
		// adding to it.
		buildContent();

		if (this.listener != null) {
			this.listener.stop();
		}
	}

	@Override
	public final void stop() {
		// Unlike reset, stop rebuilds without notifying the listener.
		this.clear();
		buildContent();
	}
}
