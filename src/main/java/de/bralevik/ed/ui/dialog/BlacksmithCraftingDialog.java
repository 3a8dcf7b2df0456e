/*
 * Shows a dialog for combining blueprints of one category, weapons or armor, into the next
 * quality. Two tab buttons switch the category. Each switch reloads the craftable blueprints
 * sorted by quality rank, selects the first one, and rebuilds the slot row and the combine panel.
 * Unlocked slots change the selection when clicked, and locked slots get a LockedCraftSlot
 * overlay. The combine panel reads selectedItem and comparedItem, which selectItem sets, so
 * refreshItems must run before rebuildSlots. Its button calls the inventory craft and then
 * rebuilds the slot row and the combine panel.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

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

public final class BlacksmithCraftingDialog extends BaseDialog {
	enum ItemCategory {
		WEAPON, ARMOR
	}
	
	/**
	 * Starts as WEAPON to match the weapons tab being disabled in buildContent; getBlueprintImage
	 * also reads it to pick weapon or armor atlas regions.
	 */
	private ItemCategory category = ItemCategory.WEAPON;
	private Table slotsPanel, combinePanel;
	private Array<BlueprintItem> items = new Array<BlueprintItem>();
	private Array<BlueprintSlot> slots = new Array<BlueprintSlot>();
	
	/**
	 * Both are set together by selectItem: the blueprint to combine and its next-quality
	 * blueprint, which is shown as the result.
	 */
	private BlueprintItem selectedItem, comparedItem;
	
	public BlacksmithCraftingDialog() {
		// The dialog is half the screen width and 90% of the screen height.
		super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
	}

	@Override
	protected final void buildContent() {	
		EDButton weaponsButton = new EDButton(
				new Image(AtlasRegionAsset.ICON_DMG.getRegion()),
				KeySet.BLACKSMITH_CRAFTING_WEAPON.translate(), ButtonShape.EXTRALONG);
		// Each tab takes 48% of the content width, one at the left edge and one right-aligned,
		// which leaves a 4% gap between them.
		weaponsButton.setSize(this.contentTable.getWidth() * 0.48f,
				this.contentTable.getHeight() * 0.15f);
		weaponsButton.setPosition(0,
				this.contentTable.getHeight() - weaponsButton.getHeight());
		// The disabled tab marks the active category, and the listeners swap enabled and disabled
		// on each switch.
		weaponsButton.disable();
		this.contentTable.addActor(weaponsButton);
		
		EDButton armorButton = new EDButton(
				new Image(AtlasRegionAsset.ICON_DEF.getRegion()),
				KeySet.BLACKSMITH_CRAFTING_ARMOR.translate(), ButtonShape.EXTRALONG);
		armorButton.setSize(this.contentTable.getWidth() * 0.48f,
				this.contentTable.getHeight() * 0.15f);
		armorButton.setPosition(this.contentTable.getWidth() - armorButton.getWidth(),
				this.contentTable.getHeight() - armorButton.getHeight());
		this.contentTable.addActor(armorButton);
		
		weaponsButton.addListener(new SoundClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
				super.clicked(actor, x, y);
				
				// Clicking the active tab does nothing, so no rebuild happens.
				if (category == ItemCategory.WEAPON) {
					return;
				}
				
				category = ItemCategory.WEAPON;
				weaponsButton.disable();
				armorButton.enable();
				
				// refreshItems selects the new category's first blueprint again before
				// rebuildSlots reads it.
				selectedItem = null;
				refreshItems();
				rebuildSlots();
			}
		});
		armorButton.addListener(new SoundClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
				super.clicked(actor, x, y);
				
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
		
		this.slotsPanel = new Table();
		this.slotsPanel.setSize(this.contentTable.getWidth(), this.contentTable.getHeight() * 0.25f);
		// The panel is 25% of the content height and sits below the tabs with a gap of 10% of its
		// own height; with content height 1000 the tabs sit at y 850, so the panel is at 850 - 275
		// = 575.
		this.slotsPanel.setPosition(0, weaponsButton.getY() - this.slotsPanel.getHeight() * 1.1f);
		this.contentTable.addActor(this.slotsPanel);
		
		this.combinePanel = new Table();
		// Fills from the bottom up to the slots panel, so 575 high in the example above.
		this.combinePanel.setSize(this.contentTable.getWidth(), this.slotsPanel.getY());
		this.combinePanel.setPosition(0, 0);
		this.contentTable.addActor(this.combinePanel);
		
		// This order matters because rebuildSlots ends in rebuildCombinePanel, which needs
		// selectedItem and comparedItem set.
		refreshItems();
		rebuildSlots();
		
		NotificationHandler.clearNotification(Notifications.BLUEPRINT_COMBINE_UNLOCKED);
	}
	
	/**
	 * Reloads items for the current category, sorts them and selects the first; the list must not
	 * be empty, since libGDX Array.get(0) throws on an empty array.
	 */
	private void refreshItems() {
		if (category == ItemCategory.WEAPON) {
			items = ItemInventory.getCraftableBlueprints(Type.WEAPON);
		} else {
			items = ItemInventory.getCraftableBlueprints(Type.ARMOR);
		}
		
		items.sort(new Comparator<BlueprintItem>() {
			@Override
			public int compare(BlueprintItem arg0, BlueprintItem arg1) {
				// Sorts ascending by rank: ranks 2 and 0 give a positive result, so the rank-0
				// blueprint comes first.
				return arg0.blueprints.quality.rank - arg1.blueprints.quality.rank;
			}
		});
		
		selectItem(items.get(0));
	}
	
	private void selectItem(BlueprintItem item) {
		this.selectedItem = item;
		// rebuildCombinePanel reads this blueprint's quality and count, so it relies on a
		// next-quality blueprint being returned.
		this.comparedItem = ItemInventory.getNextQualityBlueprint(item);
	}
	
	private void rebuildSlots() {
		this.slotsPanel.clearChildren();
		// The last loop pass narrows the panel to the row's width, so it is widened back to the
		// parent first; otherwise slot width and padding would shrink on every rebuild.
		this.slotsPanel.setWidth(this.slotsPanel.getParent().getWidth());
		float widthFactor = 0.3f;
		// For example, a panel getWidth() of 300 gives a padding of about 4.
		float padding = this.slotsPanel.getWidth() * 0.0133f;
		this.slots.clear();
		
		for (int i = 0; i < this.items.size; i++) {
			final BlueprintItem item = this.items.get(i);
			final BlueprintSlot slot = new BlueprintSlot(item);
			slot.setSize(this.slotsPanel.getWidth() * widthFactor,
					this.slotsPanel.getHeight() * 1.05f);
			
			// Slots sit in one row: slot i is at (getWidth() + padding) * i. With getWidth() 90 and padding 4,
			// slot 2 is at 188.
			slot.setPosition((slot.getWidth() + padding) * i, 0);
			
			// If not unlocked, put locked slot above
			LockedCraftSlot lockSlot = null;
			// Only blueprints whose next level is reached react to clicks. The others get a
			// LockedCraftSlot of the same size, so its centering puts it exactly over the slot,
			// labeled with getNextLevel.
			if (item.blueprints.isNextLevelReached()) {
				slot.addListener(new SoundClickListener() {
					@Override
					public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x,
							float y) {
						super.clicked(actor, x, y);
						// A click on the current selection does nothing. Otherwise every frame is
						// reset to the plain drawable, the clicked one is marked, and only the
						// combine panel is rebuilt.
						if (selectedItem != item) {
							selectItem(item);
							// Reset all slots, set selected
							for (BlueprintSlot s : slots) {
								s.frame.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.CRAFT_SLOT_FORGE.getRegion()));
							}
							slot.markSelected();
							rebuildCombinePanel();
						}
					}
				});
			} else {
				lockSlot = new LockedCraftSlot(item.blueprints.getNextLevel());
				lockSlot.setSize(slot.getWidth(), slot.getHeight());
				lockSlot.setPosition(slot.getX() + slot.getWidth() / 2f - lockSlot.getWidth() / 2f, slot.getY() + slot.getHeight() / 2f - lockSlot.getHeight() / 2f);
			}
			
			// The highlight is restored after a rebuild by object identity, which works because a
			// craft rebuild reuses the same items array.
			if (this.selectedItem == item) {
				slot.markSelected();
			}
			
			this.slotsPanel.addActor(slot);
			
			// Center within parent
			if (i == this.items.size - 1) {
				// After the last slot, the panel is shrunk to the row's right edge and centered:
				// with 3 slots 90 wide and padding 4, width is 188 + 90 = 278, and in a 300 parent
				// the x is 11.
				this.slotsPanel.setWidth(slot.getX() + slot.getWidth());
				this.slotsPanel.setX(this.slotsPanel.getParent().getWidth() / 2f - this.slotsPanel.getWidth() / 2f);
			}
			
			this.slots.add(slot);
			
			// Added after its slot so it draws on top of it.
			if (lockSlot != null) {
				this.slotsPanel.addActor(lockSlot);
			}
		}
		
		rebuildCombinePanel();
	}
	
	/**
	 * Lays out the selected blueprint, big, on the left with its owned count and cost, and the
	 * next-quality blueprint on the right with its count and "+1". An arrow sits between them,
	 * with the combine button in the strip below.
	 */
	private void rebuildCombinePanel() {
		this.combinePanel.clearChildren();
		
		
		com.badlogic.gdx.graphics.Color infoColor = com.badlogic.gdx.graphics.Color.WHITE;
		
		TextureAtlas.AtlasRegion imageSelected = getBlueprintImage(selectedItem.blueprints.quality, true);
		TextureAtlas.AtlasRegion imageCompared = getBlueprintImage(comparedItem.blueprints.quality, true);
		
		// Calculate cost
		BlueprintItem item = selectedItem;
		// Cost per quality is COMMON 10, RARE 8 and EPIC 5; any other quality keeps 100 here.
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
			infoColor = new com.badlogic.gdx.graphics.Color(-13035009);
		}
		
		// Paint images
		com.badlogic.gdx.graphics.Color colorLabel = infoColor;
		com.badlogic.gdx.graphics.Color colorValue = com.badlogic.gdx.graphics.Color.WHITE;
		
		Image blueprint = new Image(imageSelected);
		// Both big images fit within 40% of the width and 70% of the height, with their top at 95%
		// of the panel height; this one is at the left edge and the result image at the right
		// edge.
		ActorScaling.fitToBounds(blueprint, this.combinePanel.getWidth() * 0.4f, this.combinePanel.getHeight() * 0.7f);
		blueprint.setPosition(0, this.combinePanel.getHeight() * 0.95f - blueprint.getHeight());
		this.combinePanel.addActor(blueprint);
		
		// Count available
		String available = item.getCount() + "";
		ShadowLabel availableText = new ShadowLabel(available, FontAsset.ROUNDS.createStyle(colorLabel));
		availableText.setSize(blueprint.getWidth() / 4f, blueprint.getHeight() / 5f);
		// The count sits in the image's lower right: 1/4 of its width, 1/5 of its height, right
		// edge at 95% of the image width.
		availableText.setPosition(blueprint.getX() + blueprint.getWidth() * 0.95f - availableText.getWidth(), blueprint.getY() + blueprint.getHeight() * 0.05f);
		// In libGDX, alignment 1 is Align.center.
		availableText.setAlignment(1);
		LabelScaler.fitToBounds(availableText);
		this.combinePanel.addActor(availableText);
		
		// Cost factor count
		String negative = "";
		// Same cost table as text for the label; for other qualities the text stays empty and the
		// label shows only "-".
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
		ShadowLabel countText = new ShadowLabel("-" + negative,
				FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(-13035009)));
		countText.setSize(blueprint.getWidth() / 2f, blueprint.getHeight() * 0.2f);
		countText.setPosition(blueprint.getX() + blueprint.getWidth() / 2f - countText.getWidth() / 2f, blueprint.getY() + blueprint.getHeight() / 2f - countText.getHeight() / 2f);
		countText.setAlignment(1);
		countText.fitTextScaled(2f);
		this.combinePanel.addActor(countText);
		
		// RIGHT SIDE (RESULT)
		
		Image blueprintNext = new Image(imageCompared);
		ActorScaling.fitToBounds(blueprintNext, this.combinePanel.getWidth() * 0.4f, this.combinePanel.getHeight() * 0.7f);
		blueprintNext.setPosition(this.combinePanel.getWidth() - blueprintNext.getWidth(), this.combinePanel.getHeight() * 0.95f - blueprintNext.getHeight());
		this.combinePanel.addActor(blueprintNext);
		
		// Count
		String availableNext = comparedItem.getCount() + "";
		ShadowLabel availableTextNext = new ShadowLabel(availableNext,
				FontAsset.ROUNDS.createStyle(colorValue));
		availableTextNext.setSize(blueprintNext.getWidth() / 4f, blueprintNext.getHeight() / 5f);
		availableTextNext.setPosition(blueprintNext.getX() + blueprintNext.getWidth() * 0.95f - availableTextNext.getWidth(),
				blueprintNext.getY() + blueprintNext.getHeight() * 0.05f);
		availableTextNext.setAlignment(1);
		LabelScaler.fitToBounds(availableTextNext);
		this.combinePanel.addActor(availableTextNext);
		
		// +1
		ShadowLabel countTextNext = new ShadowLabel("+1",
				FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(-1782505473)));
		countTextNext.setSize(blueprintNext.getWidth() / 2f, blueprintNext.getHeight() * 0.2f);
		countTextNext.setPosition(blueprintNext.getX() + blueprintNext.getWidth() / 2f - countTextNext.getWidth() / 2f,
				blueprintNext.getY() + blueprintNext.getHeight() / 2f - countTextNext.getHeight() / 2f);
		countTextNext.setAlignment(1);
		countTextNext.fitTextScaled(2f);
		this.combinePanel.addActor(countTextNext);
		
		// middle
		Image arrow = new Image(AtlasRegionAsset.CRAFT_ICON_ARROW2.getRegion());
		ActorScaling.fitToBounds(arrow, this.combinePanel.getWidth() * 0.1f, this.combinePanel.getHeight() * 0.15f);
		// Centered horizontally and lined up with the vertical middle of the left image.
		arrow.setPosition(this.combinePanel.getWidth() / 2f - arrow.getWidth() / 2f,
				blueprint.getY() + blueprint.getHeight() / 2f - arrow.getHeight() / 2f);
		this.combinePanel.addActor(arrow);
		
		// Upgrade button
		EDButton combineButton = new EDButton(KeySet.BLACKSMITH_COMBINE.translate(), ButtonShape.LONG);
		// The button uses the space below the images: 80% of the left image's bottom y for height,
		// centered in that strip.
		combineButton.setSize(this.combinePanel.getWidth() * 0.5f,
				blueprint.getY() * 0.8f);
		combineButton.setPosition(this.combinePanel.getWidth() / 2f - combineButton.getWidth() / 2f,
				blueprint.getY() / 2f - combineButton.getHeight() / 2f);
		
		combineButton.addListener(new SoundClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
				super.clicked(actor, x, y);
				
				// Try to craft
				ItemInventory.tryCraftBlueprint(selectedItem);
				
				// items is not reloaded here, so the same objects stay and the selection highlight
				// survives. The rebuild refreshes every count label and the cost check.
				rebuildSlots();
			}
		});
		this.combinePanel.addActor(combineButton);
		// If craft not possible: Disable button
		int available2 = item.getCount();
		// For qualities other than COMMON, RARE and EPIC this stays 0, so the button is not
		// disabled for them.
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
		if (available2 < cost2) {
			combineButton.disable();
		}
	}
	
	/**
	 * Slot showing one blueprint: a frame, a quality icon and a count. The contents are built in
	 * setSize(), and every call creates a new frame, icon and label sized to the given dimensions.
	 */
	private final class BlueprintSlot extends Table {
		/**
		 * Kept so markSelected and the slot click listener can swap its drawable.
		 */
		Image frame;
		private BlueprintItem item;
		
		public BlueprintSlot(BlueprintItem item) {
			this.item = item;
		}
		
		@Override
		public void setSize(float width, float height) {
			super.setSize(width, height);
			
			this.frame = new Image(AtlasRegionAsset.CRAFT_SLOT_FORGE.getRegion());
			ActorScaling.fitToParent(this.frame, this);
			this.frame.setPosition(getWidth() / 2f - this.frame.getWidth() / 2f,  getHeight() / 2f - this.frame.getHeight() / 2f);
			addActor(this.frame);
			
			// Region icon
			Image icon = new Image(getBlueprintImage(this.item.blueprints.quality, false));
			ActorScaling.fitToBounds(icon, this.frame.getWidth() * 0.585f, this.frame.getHeight() * 0.6f);
			icon.setPosition(this.frame.getX() + this.frame.getWidth() / 2f - icon.getWidth() / 2f,  this.frame.getY() + this.frame.getHeight() / 2f - icon.getHeight() / 2f);
			addActor(icon);
			
			// Count label
			// Check if enough available
			com.badlogic.gdx.graphics.Color infoColor = com.badlogic.gdx.graphics.Color.WHITE;
			// A zero count gives the label a color other than white; the count is shown in
			// NumberFormatter's compact form.
			if (this.item.getCount() == 0) {
				infoColor = new com.badlogic.gdx.graphics.Color(-13035009);
			}
			ShadowLabel countLabel = new ShadowLabel(NumberFormatter.formatCompact((float) this.item.getCount()), FontAsset.ROUNDS.createStyle(infoColor));
			countLabel.setSize(this.frame.getWidth() / 4f, this.frame.getHeight() / 4f);
			countLabel.setPosition(this.frame.getWidth() * 0.825f - countLabel.getWidth(), this.frame.getHeight() * 0.175f);
			// In libGDX, alignment 16 is Align.right.
			countLabel.setAlignment(16);
			LabelScaler.fitToBounds(countLabel);
			addActor(countLabel);
			
		}
		
		public final void markSelected() {
			// Needs setSize to have run first, since that is where frame is created.
			this.frame.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.CRAFT_SLOT_FORGE_SELECTED.getRegion()));
		}
	}
	
	/**
	 * Picks the atlas region by the current category and the quality, big for the combine panel
	 * and small for slots. Throws IllegalArgumentException when no case matches.
	 */
	final TextureAtlas.AtlasRegion getBlueprintImage(Quality q, boolean big) {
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
