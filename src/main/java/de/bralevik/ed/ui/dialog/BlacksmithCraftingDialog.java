package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.a_2;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData.Quality;
import de.bralevik.ed.data.item.ItemData.Type;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.EDButton.ButtonShape;
import de.bralevik.ed.ui.LockedCraftSlot;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.NotificationHandler.Notifications;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;

import java.util.Comparator;

/**
 * Dialog for combining blueprints of one quality into one blueprint of the next quality, with
 * weapon and armor blueprints shown as separate categories.
 */
public final class BlacksmithCraftingDialog extends BaseDialog {
	enum ItemCategory {
		WEAPON, ARMOR
	}
	
	/**
	 * The dialog starts on WEAPON, which is why the weapons button is disabled when it is built.
	 */
	private ItemCategory category = ItemCategory.WEAPON;
	private f slotsPanel, combinePanel;
	private a_2<BlueprintItem> items = new a_2<BlueprintItem>();
	private a_2<BlueprintSlot> slots = new a_2<BlueprintSlot>();
	
	private BlueprintItem selectedItem, comparedItem;
	
	public BlacksmithCraftingDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
	}

	@Override
	protected final void buildContent() {	
		EDButton weaponsButton = new EDButton(
				new b_2(AtlasRegionAsset.ICON_DMG.getRegion()),
				KeySet.BLACKSMITH_CRAFTING_WEAPON.translate(), ButtonShape.EXTRALONG);
		weaponsButton.c(this.contentTable.k_3 * 0.48f,
				this.contentTable.l_2 * 0.15f);
		weaponsButton.a(0,
				this.contentTable.l_2 - weaponsButton.l_2);
		// The button of the active category stays disabled; the two click listeners swap which one
		// is disabled.
		weaponsButton.disable();
		this.contentTable.b(weaponsButton);
		
		EDButton armorButton = new EDButton(
				new b_2(AtlasRegionAsset.ICON_DEF.getRegion()),
				KeySet.BLACKSMITH_CRAFTING_ARMOR.translate(), ButtonShape.EXTRALONG);
		armorButton.c(this.contentTable.k_3 * 0.48f,
				this.contentTable.l_2 * 0.15f);
		armorButton.a(this.contentTable.k_3 - armorButton.k_3,
				this.contentTable.l_2 - armorButton.l_2);
		this.contentTable.b(armorButton);
		
		weaponsButton.a(new SoundClickListener() {
			@Override
			public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
				super.a(actor, x, y);
				
				// Clicking the category already shown does nothing, so the selection and slots are
				// not rebuilt.
				if (category == ItemCategory.WEAPON) {
					return;
				}
				
				category = ItemCategory.WEAPON;
				weaponsButton.disable();
				armorButton.enable();
				
				selectedItem = null;
				refreshItems();
				rebuildSlots();
			}
		});
		armorButton.a(new SoundClickListener() {
			@Override
			public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
				super.a(actor, x, y);
				
				if (category == ItemCategory.ARMOR) {
					return;
				}
				
				category = ItemCategory.ARMOR;
				armorButton.disable();
				weaponsButton.enable();
				
				selectedItem = null;
				refreshItems();
				rebuildSlots();
			}
		});
		
		this.slotsPanel = new f();
		this.slotsPanel.c(this.contentTable.k_3, this.contentTable.l_2 * 0.25f);
		this.slotsPanel.a(0, weaponsButton.j_3 - this.slotsPanel.l_2 * 1.1f);
		this.contentTable.b(this.slotsPanel);
		
		this.combinePanel = new f();
		this.combinePanel.c(this.contentTable.k_3, this.slotsPanel.j_3);
		this.combinePanel.a(0, 0);
		this.contentTable.b(this.combinePanel);
		
		// refreshItems must run before rebuildSlots, because the slots and the combine panel are
		// built from items and selectedItem.
		refreshItems();
		rebuildSlots();
		
		// Opening the dialog clears the BLUEPRINT_COMBINE_UNLOCKED notification.
		NotificationHandler.clearNotification(Notifications.BLUEPRINT_COMBINE_UNLOCKED);
	}
	
	private void refreshItems() {
		if (category == ItemCategory.WEAPON) {
			items = ItemInventory.getCraftableBlueprints(Type.WEAPON);
		} else {
			items = ItemInventory.getCraftableBlueprints(Type.ARMOR);
		}
		
		// Sorts by quality rank, ascending; for example ranks 2, 0, 1 become 0, 1, 2.
		items.a(new Comparator<BlueprintItem>() {
			@Override
			public int compare(BlueprintItem arg0, BlueprintItem arg1) {
				return arg0.blueprints.quality.rank - arg1.blueprints.quality.rank;
			}
		});
		
		// The lowest-ranked blueprint becomes the selection after every refresh, in either
		// category.
		selectItem(items.a(0));
	}
	
	private void selectItem(BlueprintItem item) {
		this.selectedItem = item;
		// The combine panel reads both the quality and the count of this compared item.
		this.comparedItem = ItemInventory.getNextQualityBlueprint(item);
	}
	
	/**
	 * Builds one slot per item in sorted order, then the combine panel. The slots list is cleared
	 * so that the click handler only resets frames of the current slots.
	 */
	private void rebuildSlots() {
		this.slotsPanel.i();
		this.slotsPanel.e(this.slotsPanel.b.k_3);
		float widthFactor = 0.3f;
		// For example, a panel k_3 of 300 gives a padding of about 4.
		float padding = this.slotsPanel.k_3 * 0.0133f;
		this.slots.d();
		
		for (int i = 0; i < this.items.b; i++) {
			final BlueprintItem item = this.items.a(i);
			final BlueprintSlot slot = new BlueprintSlot(item);
			slot.c(this.slotsPanel.k_3 * widthFactor,
					this.slotsPanel.l_2 * 1.05f);
			
			// Slots sit in one row: slot i is at (k_3 + padding) * i. With k_3 90 and padding 4,
			// slot 2 is at 188.
			slot.a((slot.k_3 + padding) * i, 0);
			
			// If not unlocked, put locked slot above
			LockedCraftSlot lockSlot = null;
			// Only unlocked blueprints can be selected. Locked ones get a LockedCraftSlot centred
			// over them that shows the unlock requirement.
			if (item.blueprints.isUnlocked()) {
				slot.a(new SoundClickListener() {
					@Override
					public void a(com.badlogic.gdx.f.a.f actor, float x,
							float y) {
						super.a(actor, x, y);
						// Clicking the slot that is already selected does nothing.
						if (selectedItem != item) {
							selectItem(item);
							// Reset all slots, set selected
							for (BlueprintSlot s : slots) {
								s.frame.a(new l(AtlasRegionAsset.CRAFT_SLOT_FORGE.getRegion()));
							}
							slot.markSelected();
							rebuildCombinePanel();
						}
					}
				});
			} else {
				lockSlot = new LockedCraftSlot(item.blueprints.getUnlockRequirement());
				lockSlot.c(slot.k_3, slot.l_2);
				lockSlot.a(slot.i_3 + slot.k_3 / 2f - lockSlot.k_3 / 2f, slot.j_3 + slot.l_2 / 2f - lockSlot.l_2 / 2f);
			}
			
			// New slots start with the plain frame, so the selection has to be marked again after
			// each rebuild.
			if (this.selectedItem == item) {
				slot.markSelected();
			}
			
			this.slotsPanel.b(slot);
			
			// Center within parent
			if (i == this.items.b - 1) {
				this.slotsPanel.e(slot.i_3 + slot.k_3);
				this.slotsPanel.b(this.slotsPanel.b.k_3 / 2f - this.slotsPanel.k_3 / 2f);
			}
			
			this.slots.a(slot);
			
			// The lock overlay is kept out of slots, so the selection reset never touches it.
			if (lockSlot != null) {
				this.slotsPanel.b(lockSlot);
			}
		}
		
		// The panel is rebuilt after every slot rebuild, so that it shows the current selection
		// and counts.
		rebuildCombinePanel();
	}
	
	/**
	 * Left side: the selected blueprint and its cost. Right side: the next-quality blueprint with
	 * "+1". Both selectedItem and comparedItem are dereferenced here.
	 */
	private void rebuildCombinePanel() {
		this.combinePanel.i();
		
		
		com.badlogic.gdx.graphics.b_2 infoColor = com.badlogic.gdx.graphics.b_2.c;
		
		m.a_2 imageSelected = getBlueprintImage(selectedItem.blueprints.quality, true);
		m.a_2 imageCompared = getBlueprintImage(comparedItem.blueprints.quality, true);
		
		// Calculate cost
		BlueprintItem item = selectedItem;
		// Cost per combine is 10 for COMMON, 8 for RARE and 5 for EPIC; any other quality keeps
		// 100. The same table appears again for the label and for the button check, and all three
		// must change together.
		int cost = 100;
		switch (item.blueprints.quality) {
		case COMMON:
			cost = 10;
			break;
		case RARE:
			cost = 8;
			break;
		case EPIC:
			cost = 5;
			break;
		}
		
		// Check if enough blueprints are available
		boolean enough = cost <= item.getCount();
		if (!enough) {
			infoColor = new com.badlogic.gdx.graphics.b_2(-13035009);
		}
		
		// Paint images
		com.badlogic.gdx.graphics.b_2 colorLabel = infoColor;
		com.badlogic.gdx.graphics.b_2 colorValue = com.badlogic.gdx.graphics.b_2.c;
		
		b_2 blueprint = new b_2(imageSelected);
		ActorScaling.fitToBounds(blueprint, this.combinePanel.k_3 * 0.4f, this.combinePanel.l_2 * 0.7f);
		blueprint.a(0, this.combinePanel.l_2 * 0.95f - blueprint.l_2);
		this.combinePanel.b(blueprint);
		
		// Count available
		String available = item.getCount() + "";
		ShadowLabel availableText = new ShadowLabel(available, FontAsset.ROUNDS.createStyle(colorLabel));
		availableText.c(blueprint.k_3 / 4f, blueprint.l_2 / 5f);
		availableText.a(blueprint.i_3 + blueprint.k_3 * 0.95f - availableText.k_3, blueprint.j_3 + blueprint.l_2 * 0.05f);
		availableText.c(1);
		LabelScaler.fitToBounds(availableText);
		this.combinePanel.b(availableText);
		
		// Cost factor count
		String negative = "";
		switch (this.selectedItem.blueprints.quality) {
		case COMMON:
			negative = "10";
			break;
		case RARE:
			negative = "8";
			break;
		case EPIC:
			negative = "5";
			break;
		}
		// Uses the same color as the count when it is short.
		ShadowLabel countText = new ShadowLabel("-" + negative,
				FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(-13035009)));
		countText.c(blueprint.k_3 / 2f, blueprint.l_2 * 0.2f);
		countText.a(blueprint.i_3 + blueprint.k_3 / 2f - countText.k_3 / 2f, blueprint.j_3 + blueprint.l_2 / 2f - countText.l_2 / 2f);
		countText.c(1);
		countText.fitTextScaled(2f);
		this.combinePanel.b(countText);
		
		// RIGHT SIDE (RESULT)
		
		b_2 blueprintNext = new b_2(imageCompared);
		ActorScaling.fitToBounds(blueprintNext, this.combinePanel.k_3 * 0.4f, this.combinePanel.l_2 * 0.7f);
		blueprintNext.a(this.combinePanel.k_3 - blueprintNext.k_3, this.combinePanel.l_2 * 0.95f - blueprintNext.l_2);
		this.combinePanel.b(blueprintNext);
		
		// Count
		String availableNext = comparedItem.getCount() + "";
		ShadowLabel availableTextNext = new ShadowLabel(availableNext,
				FontAsset.ROUNDS.createStyle(colorValue));
		availableTextNext.c(blueprintNext.k_3 / 4f, blueprintNext.l_2 / 5f);
		availableTextNext.a(blueprintNext.i_3 + blueprintNext.k_3 * 0.95f - availableTextNext.k_3,
				blueprintNext.j_3 + blueprintNext.l_2 * 0.05f);
		availableTextNext.c(1);
		LabelScaler.fitToBounds(availableTextNext);
		this.combinePanel.b(availableTextNext);
		
		// +1
		ShadowLabel countTextNext = new ShadowLabel("+1",
				FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(-1782505473)));
		countTextNext.c(blueprintNext.k_3 / 2f, blueprintNext.l_2 * 0.2f);
		countTextNext.a(blueprintNext.i_3 + blueprintNext.k_3 / 2f - countTextNext.k_3 / 2f,
				blueprintNext.j_3 + blueprintNext.l_2 / 2f - countTextNext.l_2 / 2f);
		countTextNext.c(1);
		countTextNext.fitTextScaled(2f);
		this.combinePanel.b(countTextNext);
		
		// middle
		b_2 arrow = new b_2(AtlasRegionAsset.CRAFT_ICON_ARROW2.getRegion());
		ActorScaling.fitToBounds(arrow, this.combinePanel.k_3 * 0.1f, this.combinePanel.l_2 * 0.15f);
		arrow.a(this.combinePanel.k_3 / 2f - arrow.k_3 / 2f,
				blueprint.j_3 + blueprint.l_2 / 2f - arrow.l_2 / 2f);
		this.combinePanel.b(arrow);
		
		// Upgrade button
		EDButton combineButton = new EDButton(KeySet.BLACKSMITH_COMBINE.translate(), ButtonShape.LONG);
		combineButton.c(this.combinePanel.k_3 * 0.5f,
				blueprint.j_3 * 0.8f);
		combineButton.a(this.combinePanel.k_3 / 2f - combineButton.k_3 / 2f,
				blueprint.j_3 / 2f - combineButton.l_2 / 2f);
		
		combineButton.a(new SoundClickListener() {
			@Override
			public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
				super.a(actor, x, y);
				
				// Try to craft
				ItemInventory.tryCraftBlueprint(selectedItem);
				
				// Rebuilding the slots also rebuilds this panel, which replaces this button and
				// refreshes every count.
				rebuildSlots();
			}
		});
		this.combinePanel.b(combineButton);
		// If craft not possible: Disable button
		int available2 = item.getCount();
		int cost2 = 0;
		switch (this.selectedItem.blueprints.quality) {
		case COMMON:
			cost2 = 10;
			break;
		case RARE:
			cost2 = 8;
			break;
		case EPIC:
			cost2 = 5;
			break;
		}
		// For example, 4 EPIC blueprints against a cost of 5 disables the button.
		if (available2 < cost2) {
			combineButton.disable();
		}
	}
	
	/**
	 * Slot showing one blueprint: a frame, a quality icon and a count. The contents are built in
	 * c(), and every call creates a new frame, icon and label sized to the given dimensions.
	 */
	private final class BlueprintSlot extends f {
		b_2 frame;
		private BlueprintItem item;
		
		public BlueprintSlot(BlueprintItem item) {
			this.item = item;
		}
		
		@Override
		public void c(float width, float height) {
			super.c(width, height);
			
			this.frame = new b_2(AtlasRegionAsset.CRAFT_SLOT_FORGE.getRegion());
			ActorScaling.fitToParent(this.frame, this);
			this.frame.a(k_3 / 2f - this.frame.k_3 / 2f,  l_2 / 2f - this.frame.l_2 / 2f);
			b(this.frame);
			
			// Region icon
			b_2 icon = new b_2(getBlueprintImage(this.item.blueprints.quality, false));
			ActorScaling.fitToBounds(icon, this.frame.k_3 * 0.585f, this.frame.l_2 * 0.6f);
			icon.a(this.frame.i_3 + this.frame.k_3 / 2f - icon.k_3 / 2f,  this.frame.j_3 + this.frame.l_2 / 2f - icon.l_2 / 2f);
			b(icon);
			
			// Count label
			// Check if enough available
			com.badlogic.gdx.graphics.b_2 infoColor = com.badlogic.gdx.graphics.b_2.c;
			// A count of zero uses the warning color; any positive count stays plain.
			if (this.item.getCount() == 0) {
				infoColor = new com.badlogic.gdx.graphics.b_2(-13035009);
			}
			ShadowLabel countLabel = new ShadowLabel(NumberFormatter.formatCompact((float) this.item.getCount()), FontAsset.ROUNDS.createStyle(infoColor));
			countLabel.c(this.frame.k_3 / 4f, this.frame.l_2 / 4f);
			countLabel.a(this.frame.k_3 * 0.825f - countLabel.k_3, this.frame.l_2 * 0.175f);
			countLabel.c(16);
			LabelScaler.fitToBounds(countLabel);
			b(countLabel);
			
		}
		
		/**
		 * Other slots are not reset here; the click handler resets them before calling this.
		 */
		public final void markSelected() {
			this.frame.a(new l(AtlasRegionAsset.CRAFT_SLOT_FORGE_SELECTED.getRegion()));
		}
	}
	
	/**
	 * Returns the atlas region for the current category and the given quality: big for the combine
	 * panel, small for the slots. A quality not listed throws IllegalArgumentException.
	 */
	final m.a_2 getBlueprintImage(Quality q, boolean big) {
		if (this.category == ItemCategory.WEAPON) {
			switch (q) {
			case COMMON:
				return big ? AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_COMMON_BIG.getRegion() : AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_COMMON.getRegion();
			case EPIC:
				return big ? AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_EPIC_BIG.getRegion() : AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_EPIC.getRegion();
			case LEGENDARY:
				return big ? AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_LEGENDARY_BIG.getRegion() : AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_LEGENDARY.getRegion();
			case RARE:
				return big ? AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_RARE_BIG.getRegion() : AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_RARE.getRegion();
			}
		} else {
			switch (q) {
			case COMMON:
				return big ? AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_COMMON_BIG.getRegion() : AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_COMMON.getRegion();
			case EPIC:
				return big ? AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_EPIC_BIG.getRegion() : AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_EPIC.getRegion();
			case LEGENDARY:
				return big ? AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_LEGENDARY_BIG.getRegion() : AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_LEGENDARY.getRegion();
			case RARE:
				return big ? AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_RARE_BIG.getRegion() : AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_RARE.getRegion();
			}
		}
		
		throw new IllegalArgumentException("No image for blueprint combination of TYPE '" + this.category.toString() + " and QUIALITY '" + q.name());
	}
}
