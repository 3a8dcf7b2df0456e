/*
 * Represents one task reward as a type and an amount, and turns it into a shown amount, an icon,
 * an equipment preview or a granted effect. grant applies the reward to coins, premium currency,
 * the inventory or a stamina timer. For SKILL, POTION and BLUEPRINT, grant stores the item it
 * picked at random, so getIcon shows that item afterwards and a generic random icon before. WEAPON
 * and ARMOR rewards pick their template and blueprint through resolveEquipment, which getIcon,
 * createDialog and grant each call, so the choice follows the blueprint levels reached at the
 * moment of the call.
 */
package de.bralevik.ed.data.task;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.GuildBuffState;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guildbuff.GuildBuffPanel;
import de.bralevik.ed.ui.EquipmentIcon;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.fightresult.ItemGainDialog;
import de.bralevik.ed.util.DungeonLoot;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.TimerManager;

import java.util.Iterator;

public final class TaskReward
{
	public ConstantHolder.RewardType rewardType;
	public int amount;
	/**
	 * Set by the equipment constructor or by resolveEquipment; a PICKAXE reward built with the
	 * amount constructor has none, and getIcon reads this field directly for PICKAXE.
	 */
	public ItemData.EquipTemplate equipTemplate;
	/**
	 * Stays null until grant picks an item; getIcon shows a generic icon while it is null.
	 */
	private ItemData.SkillItems skillItem;
	/**
	 * Set by grant for BLUEPRINT and by resolveEquipment for WEAPON and ARMOR; its quality is used
	 * for equipment built from equipTemplate.
	 */
	private ItemData.Blueprints blueprint;
	
	public TaskReward(final int amount, final ConstantHolder.RewardType rewardType) {
		super();
		this.amount = amount;
		this.rewardType = rewardType;
	}
	
	/**
	 * Always a PICKAXE reward of amount 1, whatever kind of template is passed.
	 */
	public TaskReward(final ItemData.EquipTemplate equipment) {
		super();
		this.amount = 1;
		this.rewardType = ConstantHolder.RewardType.PICKAXE;
		this.equipTemplate = equipment;
	}
	
	public final int getAmount() {
		int amount = 0;
		switch (this.rewardType) {
        default: {
        	amount = this.amount;
            break;
        }
		// Scales with the player's level: at level 5 with amount 3 this gives 2 * 5 * 3 = 30.
		// Every other type returns the stored amount.
		case LEVEL_GOLD: {
			amount = 2 * Storage.IntegerValue.LEVEL.getValue() * this.amount;
			break;
		}
		}
		return amount;
	}
	
	public final TextureRegion getIcon() {
		TextureRegion region = null;
		switch (this.rewardType) {
		// Types without a case below get a null icon.
		default: {
			break;
		}
		case LEVEL_GOLD: {
			region = AtlasRegionAsset.ICON_SPRITE_BTN_SHOP.getRegion();
			break;
		}
		case STAMINA_BOOST: {
			region = GuildBuff.NO_STAMINA.backgroundAsset.getRegion();
			break;
		}
		case AOE_MILESTONE_SPELL: {
			region = AtlasRegionAsset.RANDOM_SPELL.getRegion();
			break;
		}
		case STAMINA_POTION_BIG: {
			region = ItemData.SkillItems.STAMINA_BIG.icon.getRegion();
			break;
		}
		case GOLD: {
			region = AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion();
			break;
		}
		case XP: {
			region = AtlasRegionAsset.ICON_XP.getRegion();
			break;
		}
		case DIAMOND: {
			region = AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion();
			break;
		}
		case SKILL: {
			region = ((this.skillItem != null) ? this.skillItem.icon.getRegion() : AtlasRegionAsset.RANDOM_SPELL.getRegion());
			break;
		}
		case POTION: {
			region = ((this.skillItem != null) ? this.skillItem.icon.getRegion() : AtlasRegionAsset.RANDOM_POTION.getRegion());
			break;
		}
		case STAMINA_POTION_MEDIUM: {
			region = ItemData.SkillItems.STAMINA_MEDIUM.icon.getRegion();
			break;
		}
		case STAMINA_POTION_SMALL: {
			region = ItemData.SkillItems.STAMINA_SMALL.icon.getRegion();
			break;
		}
		case BLUEPRINT: {
			region = ((this.blueprint != null) ? this.blueprint.getIcon() : AtlasRegionAsset.RANDOM_PRINT.getRegion());
			break;
		}
		// No break: WEAPON and ARMOR first resolve their template, then fall into the PICKAXE case
		// to read its icon.
		case WEAPON:
		case ARMOR: {
			this.resolveEquipment();
		}
		case PICKAXE: {
			region = this.equipTemplate.getIcon();
			break;
		}
		}
		return region;
	}
	
	/**
	 * Tiers are checked from highest to lowest and the first one reached wins, so tier 1 is the
	 * default with no level check. Other reward types leave both fields untouched.
	 */
	public final void resolveEquipment() {
		if (this.rewardType == ConstantHolder.RewardType.ARMOR) {
			if (ItemData.Blueprints.BPARMOR4.isLevelReached()) {
				this.blueprint = ItemData.Blueprints.BPARMOR4;
				this.equipTemplate = ItemData.EquipTemplate.ARMOR20;
			}
			else if (ItemData.Blueprints.BPARMOR3.isLevelReached()) {
				this.blueprint = ItemData.Blueprints.BPARMOR3;
				this.equipTemplate = ItemData.EquipTemplate.ARMOR15;
			}
			else if (ItemData.Blueprints.BPARMOR2.isLevelReached()) {
				this.blueprint = ItemData.Blueprints.BPARMOR2;
				this.equipTemplate = ItemData.EquipTemplate.ARMOR12;
			}
			else {
				this.blueprint = ItemData.Blueprints.BPARMOR1;
				this.equipTemplate = ItemData.EquipTemplate.ARMOR6;
			}
		}
		else if (this.rewardType == ConstantHolder.RewardType.WEAPON) {
			if (ItemData.Blueprints.BPWEAPON4.isLevelReached()) {
				this.blueprint = ItemData.Blueprints.BPWEAPON4;
				this.equipTemplate = ItemData.EquipTemplate.WEAPON30;
			}
			else if (ItemData.Blueprints.BPWEAPON3.isLevelReached()) {
				this.blueprint = ItemData.Blueprints.BPWEAPON3;
				this.equipTemplate = ItemData.EquipTemplate.WEAPON20;
			}
			else if (ItemData.Blueprints.BPWEAPON2.isLevelReached()) {
				this.blueprint = ItemData.Blueprints.BPWEAPON2;
				this.equipTemplate = ItemData.EquipTemplate.WEAPON10;
			}
			else {
				this.blueprint = ItemData.Blueprints.BPWEAPON1;
				this.equipTemplate = ItemData.EquipTemplate.WEAPON8;
			}
		}
	}
	
	/**
	 * blueprint is only sure to be set here for WEAPON and ARMOR rewards, since resolveEquipment
	 * sets nothing for other types.
	 */
	public final EquipmentIcon createDialog() {
		this.resolveEquipment();
		return new EquipmentIcon(this.equipTemplate, this.blueprint.quality);
	}
	
	public final void grant() {
		switch (this.rewardType) {
		default: {
			break;
		}
		case LEVEL_GOLD: {
			// Adds the same 2 * level * amount that getAmount reports.
			Storage.IntegerValue.COINS.addValue(2 * Storage.IntegerValue.LEVEL.getValue() * this.amount);
			break;
		}
		case STAMINA_BOOST: {
			// n is the remaining NO_STAMINA guild buff time in milliseconds, counted only when the
			// guild id is not -1; if several states match, the last one wins.
			int n = 0;
			if (GuildManager.getGuildId() != -1) {
				final Iterator<GuildBuffState> iterator = (Iterator<GuildBuffState>)GuildManager.getGuildBuffList().iterator();
				while (iterator.hasNext()) {
					final GuildBuffState buffState = iterator.next();
					if (buffState.buff == GuildBuff.NO_STAMINA) {
						n = buffState.getRemainingSeconds() * 1000;
					}
				}
			}
			// The timer ends amount minutes plus the carried-over buff time after server time:
			// amount 30 with 120 s left gives 1,800,000 + 120,000 = 1,920,000 ms. extra records 1
			// when buff time was carried over.
			TimerManager.createTimerWithTarget(TimerManager.getServerTime() + this.getAmount() * 60 * 1000 + n, TimerManager.makeKey(8, 1)).extra = ((n > 0) ? 1 : 0);
			GuildBuffPanel.markDirty();
			break;
		}
		case AOE_MILESTONE_SPELL: {
			// Adds one of each of the three scrolls; amount is not used.
			ItemInventory.addSkillItem(ItemData.SkillItems.FIRESTORMROLE, 1);
			ItemInventory.addSkillItem(ItemData.SkillItems.STORMROLE, 1);
			ItemInventory.addSkillItem(ItemData.SkillItems.ICESTORMROLE, 1);
			break;
		}
		case STAMINA_POTION_BIG: {
			this.skillItem = ItemData.SkillItems.STAMINA_BIG;
			ItemInventory.addSkillItem(this.skillItem, this.getAmount());
			break;
		}
		case GOLD: {
			Storage.IntegerValue.COINS.addValue(this.getAmount());
			break;
		}
		case DIAMOND: {
			PremiumHandler.addPremium(this.getAmount(), false);
			break;
		}
		case SKILL: {
			// SKILL and POTION add one random item whatever the amount, and keep it so getIcon can
			// show it.
			this.skillItem = DungeonLoot.randomCommonSkill();
			ItemInventory.addSkillItem(this.skillItem, 1);
			break;
		}
		case POTION: {
			this.skillItem = DungeonLoot.randomPremiumSkill();
			ItemInventory.addSkillItem(this.skillItem, 1);
			break;
		}
		case STAMINA_POTION_MEDIUM: {
			this.skillItem = ItemData.SkillItems.STAMINA_MEDIUM;
			ItemInventory.addSkillItem(this.skillItem, this.getAmount());
			break;
		}
		case STAMINA_POTION_SMALL: {
			this.skillItem = ItemData.SkillItems.STAMINA_SMALL;
			ItemInventory.addSkillItem(this.skillItem, this.getAmount());
			break;
		}
		case BLUEPRINT: {
			// Stores the random blueprint for getIcon, then crafts it.
			this.blueprint = DungeonLoot.randomBlueprint();
			ItemInventory.craftBlueprint(this.blueprint);
			break;
		}
		case WEAPON:
		case ARMOR: {
			this.resolveEquipment();
			// The price is computed for one level above the current one.
			final int maxPrice = ItemData.getMaxPrice(this.equipTemplate.type, this.blueprint.quality, Storage.IntegerValue.LEVEL.getValue() + 1);
			final EquipItem equip = new EquipItem(this.equipTemplate, maxPrice, false, Storage.getInventoryCounter(), this.blueprint.quality);
			ItemInventory.addEquip(equip);
			// The dialog is posted to run on the libGDX render thread on a later frame, after the
			// item has already been added.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public final void run() {
					DialogManager.show(new ItemGainDialog(null, equip, maxPrice));
				}
			});
			break;
		}
		}
	}
}
