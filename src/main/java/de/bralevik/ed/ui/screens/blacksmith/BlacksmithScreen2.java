package de.bralevik.ed.ui.screens.blacksmith;

import com.badlogic.gdx.math.f;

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
import de.bralevik.ed.ui.dialog.fightresult.ItemRewardDialog;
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

public final class BlacksmithScreen2 extends BaseScreen implements Resettable, Stoppable {
	/**
	 * Non-null only while craftJob is non-null; both are set together in buildUi.
	 */
	BlueprintItem selectedOrder;
	TimerManager.Timer craftJob;
	private boolean craftingBusy;
	public Stoppable listener;

	@Override
	protected final void buildUi() {
		// All state is cleared here because reset and stop rebuild the screen by calling buildUi
		// again.
		this.craftJob = null;
		this.selectedOrder = null;

		this.craftingBusy = false;
		// Only the first blueprint with a running timer becomes the selected order; any others are
		// ignored on this screen.
		for (BlueprintItem blueprint : ItemInventory.getAllBlueprintStacks()) {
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
		setArtwork(AtlasRegionAsset.BLACKSMITH_ANVIL_CRAFTING.getRegion());

		addTintedArtwork(AtlasRegionAsset.PORTAL_REDCIRCLE.getRegion(), new float[] { 1f, 0f, 0.388f });

		com.badlogic.gdx.utils.a_2<com.badlogic.gdx.graphics.g2d.m.a_2> itemSprites = new com.badlogic.gdx.utils.a_2<com.badlogic.gdx.graphics.g2d.m.a_2>();
		com.badlogic.gdx.graphics.g2d.m.a_2 weapon = new com.badlogic.gdx.graphics.g2d.m.a_2(AtlasRegionAsset.EQUIP_WEAPON.getRegionAt(15));
		weapon.a(true, false);
		itemSprites.a(weapon);
		com.badlogic.gdx.graphics.g2d.m.a_2 centralArmor = AtlasRegionAsset.EQUIP_ARMOR.getRegionAt(4);
		itemSprites.a(centralArmor);

		this.setItemSprites(itemSprites);




		this.setOverlayArtwork(AtlasRegionAsset.PORTAL_REDSHINE.getRegion());

		/**
		 * Title
		 */
		setTitle(KeySet.BLACKSMITH_CRAFTING_TITLE.translate());


		/**
		 * Estimates
		 */
		if (this.craftJob != null) {
			// The cast binds before the division, so whole seconds are truncated: 61999 becomes
			// 61.
			int remainingTime = (int) this.craftJob.remainingTime() / 1000;
			this.setTimer(remainingTime);

			com.badlogic.gdx.f.a.b.f content = getContent();

			com.badlogic.gdx.f.a.b.f weaponPart = new com.badlogic.gdx.f.a.b.f();
			weaponPart.c(content.k_3 * 0.75f, content.l_2 * 0.425f);
			weaponPart.a(content.k_3 / 2.0f - weaponPart.k_3 / 2.0f, content.l_2 * 0.525f);
			content.b(weaponPart);

			// Weapons show the damage icon, every other type the defence icon.
			com.badlogic.gdx.f.a.b.b_2 expPartIcon = new com.badlogic.gdx.f.a.b.b_2(this.selectedOrder.blueprints.type == ItemData.Type.WEAPON ? AtlasRegionAsset.ICON_DMG.getRegion() : AtlasRegionAsset.ICON_DEF.getRegion());
			ActorScaling.fitToBounds(expPartIcon, weaponPart.k_3 * 0.3f, weaponPart.l_2);
			expPartIcon.a(0, weaponPart.l_2 / 2.0f - expPartIcon.l_2 / 2.0f);
			weaponPart.b(expPartIcon);

			String range = ItemData.getPriceRange(this.selectedOrder.blueprints.type, this.selectedOrder.blueprints.quality, craftJob.extra);

			ShadowLabel expPartLabel = new ShadowLabel(range, FontAsset.ROUNDS.createDefaultStyle());
			expPartLabel.c(weaponPart.k_3 * 0.675f, weaponPart.l_2 * 0.90f);
			expPartLabel.a(weaponPart.k_3 - expPartLabel.k_3, weaponPart.l_2 / 2.0f - expPartLabel.l_2 / 2.0f);
			// center alignment
			expPartLabel.c(1);
			expPartLabel.fitTextInBounds(1.25f, true, true);

			weaponPart.b(expPartLabel);

			/**
			 * Experience
			 */
			com.badlogic.gdx.f.a.b.f xpPart = new com.badlogic.gdx.f.a.b.f();
			xpPart.c(content.k_3 * 0.75f, content.l_2 * 0.425f);
			xpPart.a(content.k_3 / 2.0f - xpPart.k_3 / 2.0f, content.l_2 * 0.05f);
			content.b(xpPart);

			com.badlogic.gdx.f.a.b.b_2 calculatedPartIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_XP.getRegion());
			ActorScaling.fitToBounds(calculatedPartIcon, xpPart.k_3 * 0.3f, xpPart.l_2);
			calculatedPartIcon.a(0, xpPart.l_2 / 2.0f - calculatedPartIcon.l_2 / 2.0f);
			xpPart.b(calculatedPartIcon);

			ShadowLabel calculatedPartLabel = new ShadowLabel("" + this.selectedOrder.blueprints.xp, FontAsset.ROUNDS.createDefaultStyle());
			calculatedPartLabel.c(xpPart.k_3 * 0.675f, xpPart.l_2 * 0.90f);
			calculatedPartLabel.a(xpPart.k_3 - calculatedPartLabel.k_3, xpPart.l_2 / 2.0f - calculatedPartLabel.l_2 / 2.0f);
			// center alignment
			calculatedPartLabel.c(1);
			calculatedPartLabel.fitTextScaled(1.25f);


			xpPart.b(calculatedPartLabel);

			// check once per second whether crafting has finished
			if (!this.craftJob.hasEnded()) {
				a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(1f), new com.badlogic.gdx.f.a.a_2() {
					@Override
					public final boolean a(float delta) {
						if (craftJob.hasEnded()) {
							// Rebuilding swaps the premium skip button for the collect button and
							// also notifies the listener.
							BlacksmithScreen2.this.reset();
						}

						return true;
					}
				})));
			}
		} else {
			setDescription(KeySet.BLACKSMITH_CRAFTING_DESC.translate());
		}

		/**
		 * Buttons
		 */
		final EDButton craftButton;
		if (this.craftJob != null) {
			if (this.craftJob.hasEnded()) {
				// Add current object for 'collect' anonymous class
				final BlacksmithScreen2 collectContext = this;

				craftButton = new EDButton(KeySet.BLACKSMITH_COLLECT.translate(), EDButton.ButtonShape.LONG);
				craftButton.a(new SoundClickListener() {
					@Override
					public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
						super.a(event, x, y);

						// This is the same extra value the estimate label uses, so the range
						// shown, the rolled price and the max price all come from one value.
						int entropy = craftJob.extra;

						ArrayList<ItemData.EquipTemplate> possibleTemplates = ItemData.findTemplates(selectedOrder.blueprints.type, selectedOrder.blueprints.quality);
						// Precondition: findTemplates must return at least one template for this
						// type and quality, since get is called on the list.
						final ItemData.EquipTemplate template = possibleTemplates.get(f.a(possibleTemplates.size() - 1));
						template.setQualityObtained(selectedOrder.blueprints.quality, true);

						final EquipItem item = new EquipItem(template, ItemData.rollPrice(template.type, selectedOrder.blueprints.quality, entropy), false, Storage.getInventoryCounter(), selectedOrder.blueprints.quality);
						EventBus.post(EventBus.EventType.TUTORIAL_CRAFTING_COMPLETE, item);
						ItemInventory.addEquip(item);

						final int xp = selectedOrder.blueprints.xp;
						DialogManager.show(new ItemRewardDialog(new Runnable() {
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

						NotificationHandler.dismissNotification(NotificationHandler.Notifications.CRAFT_COMPLETE, true);
						// The job is removed before the rebuild so that buildUi no longer finds
						// this timer by the blueprint's sort key and does not show the collect
						// button again.
						craftJob.remove();

						collectContext.reset();
					}
				});

			} else {
				// The 999 amount is only a starting value; the repeating action below overwrites
				// it from the remaining time.
				craftButton = new EDButton(KeySet.BLACKSMITH_CRAFTING.translate(), EDButton.Currency.PREMIUM, 999, EDButton.ButtonShape.LONG);

				craftButton.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
					int percent;

					@Override
					public void run() {
						if (craftJob != null) {
							percent = TimeBonus.calculate(craftJob.remainingTime());
							craftButton.setAmount(percent);
						}
					}
				}), com.badlogic.gdx.f.a.a.a_2.a(1f))));

				craftButton.a(new SoundClickListener() {
					@Override
					public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
						super.a(event, x, y);

						// The amount is the last TimeBonus result written by the repeating action,
						// not the 999 the button was built with.
						if (PremiumHandler.getTotalPremium() >= craftButton.amount) {
							PremiumHandler.spendPremiumForTimer(craftJob, PremiumHandler.PremiumSpendType.SKIP_CRAFTING, new Runnable() {
								@Override
								public void run() {
									Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_CRAFTING);
									ServerApi.trackValueEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_crafting", craftButton.amount);

									int entropy = craftJob.extra;

									ArrayList<ItemData.EquipTemplate> possibleTemplates = ItemData.findTemplates(selectedOrder.blueprints.type, selectedOrder.blueprints.quality);
									final ItemData.EquipTemplate template = possibleTemplates.get(f.a(possibleTemplates.size() - 1));
									template.setQualityObtained(selectedOrder.blueprints.quality, true);

									final EquipItem item = new EquipItem(template, ItemData.rollPrice(template.type, selectedOrder.blueprints.quality, entropy), false, Storage.getInventoryCounter(), selectedOrder.blueprints.quality);
									EventBus.post(EventBus.EventType.TUTORIAL_CRAFTING_COMPLETE, item);
									ItemInventory.addEquip(item);

									final int xp = selectedOrder.blueprints.xp;
									DialogManager.show(new ItemRewardDialog(new Runnable() {
										@Override
										public void run() {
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
				craftButton = new EDButton(KeySet.BLACKSMITH_CRAFT.translate(), EDButton.ButtonShape.LONG);
				craftButton.a(new SoundClickListener() {
					@Override
					public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
						super.a(event, x, y);

						DialogManager.show(new BlacksmithCraftDialog(BlacksmithScreen2.this));
					}
				});
			}
		}


		// Ready to collect, or a new blueprint was unlocked
		boolean hasCollectables = (this.craftJob != null && this.craftJob.hasEnded());
		// The button is highlighted for a finished job or for an active blueprint unlock
		// notification.
		hasCollectables |= NotificationHandler.Notifications.BLUEPRINT_UNLOCKED.active;
		setButton(craftButton, hasCollectables);

		if (this.unlockHint != null) {
			EventBus.listen(NotificationHandler.Notifications.BLUEPRINT_UNLOCKED, new VarargsCallback() {
				@Override
				public void invoke(Object... args) {
					// The first event argument is a Boolean applied to the unlock hint.
					unlockHint.a((Boolean)args[0]);
				}
			}, true);
		}

		if (TutorialPhase.START.isActive()) {
			// The tutorial receives the button instance so it can refer to it during the START
			// phase.
			EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_BUTTON, craftButton);
		}
	}

	@Override
	public final void reset() {
		// The rebuild comes before the listener is notified, so the listener sees the updated
		// screen.
		clearContent();
		buildUi();

		if (this.listener != null) {
			this.listener.stop();
		}
	}

	@Override
	public final void stop() {
		// Unlike reset, stop rebuilds without notifying the listener.
		this.clearContent();
		buildUi();
	}
}
