/*
 * Holds one trader offer, either a blueprint or a skill item, with its premium and sold flags, and
 * fixes its price once in the constructor. Premium prices are fixed numbers per item. Coin prices
 * for blueprints depend on quality; for skill items they grow with the stored LEVEL through three
 * helpers with a floor of 10. grant hands the item to ItemInventory and marks the offer sold.
 */
package de.bralevik.ed.ui.dialog.tabs.trade;

import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.storage.Storage;

public final class TradeItem {
    public boolean premium;
    public boolean sold;
    public ItemData.Blueprints blueprint;
    int price;
    public ItemData.SkillItems skillItem;

    public TradeItem(ItemData.Blueprints blueprints, boolean premium, boolean sold) {
        this.premium = premium;
        this.sold = sold;
        // Qualities other than COMMON, RARE and EPIC leave the price at 0.
        switch (blueprints.quality) {
            case COMMON:
                this.price = premium ? 10 : 160;
                break;
            case RARE:
                this.price = premium ? 30 : 1500;
                break;
            case EPIC:
                this.price = premium ? 75 : 2800;
                break;
            default:
                break;
        }
        this.blueprint = blueprints;
    }

    public TradeItem(ItemData.SkillItems skillItems, boolean premium, boolean sold) {
        this.premium = premium;
        this.sold = sold;
        // Among available items only the stamina and potion kinds get a price, rounded to tens;
        // any other keeps 0. Unavailable items are matched against the role kinds and priced
        // without rounding.
        if (skillItems.available) {
            if (!skillItems.equals(ItemData.SkillItems.STAMINA_SMALL)) {
                if (skillItems.equals(ItemData.SkillItems.STAMINA_MEDIUM)) {
                    this.price = premium ? 30 : scaledPrice(1.8f, 50.0f);
                } else if (skillItems.equals(ItemData.SkillItems.STAMINA_BIG)) {
                    this.price = premium ? 80 : scaledPrice(2.5f, 70.0f);
                } else if (skillItems.equals(ItemData.SkillItems.POTION_SMALL)) {
                    this.price = premium ? 10 : divisorPrice(7.0f);
                } else if (skillItems.equals(ItemData.SkillItems.POTION_MEDIUM)) {
                    this.price = premium ? 20 : divisorPrice(3.0f);
                } else if (skillItems.equals(ItemData.SkillItems.POTION_BIG)) {
                    this.price = premium ? 30 : divisorPrice(1.2f);
                }
            } else {
                this.price = premium ? 10 : scaledPrice(1.5f, 30.0f);
            }
        } else if (skillItems.equals(ItemData.SkillItems.LIGHTNINGROLE)) {
            this.price = premium ? 6 : rawScaledPrice(1.4f, 6.0f);
        } else if (skillItems.equals(ItemData.SkillItems.ICEBOLTROLE)) {
            this.price = premium ? 8 : rawScaledPrice(1.5f, 8.0f);
        } else if (skillItems.equals(ItemData.SkillItems.FIREBALLROLE)) {
            this.price = premium ? 10 : rawScaledPrice(1.6f, 10.0f);
        } else if (skillItems.equals(ItemData.SkillItems.STORMROLE)) {
            this.price = premium ? 20 : rawScaledPrice(2.2f, 20.0f);
        } else if (skillItems.equals(ItemData.SkillItems.ICESTORMROLE)) {
            this.price = premium ? 25 : rawScaledPrice(2.5f, 25.0f);
        } else if (skillItems.equals(ItemData.SkillItems.FIRESTORMROLE)) {
            this.price = premium ? 30 : rawScaledPrice(2.6f, 30.0f);
        } else if (skillItems.equals(ItemData.SkillItems.SLOWROLE)) {
            this.price = premium ? 15 : rawScaledPrice(1.6f, 15.0f);
        } else if (skillItems.equals(ItemData.SkillItems.STOPROLE)) {
            this.price = premium ? 45 : rawScaledPrice(2.0f, 45.0f);
        } else if (skillItems.equals(ItemData.SkillItems.POISONROLE)) {
            this.price = premium ? 16 : rawScaledPrice(1.8f, 16.0f);
        } else if (skillItems.equals(ItemData.SkillItems.LIFESTEALROLE)) {
            this.price = premium ? 18 : rawScaledPrice(1.8f, 18.0f);
        }
        this.skillItem = skillItems;
    }

    // Rounds to a multiple of ten; a remainder of six or more rounds up.
    private static int roundPrice(double d) {
        // E.g. 347 has remainder 7 and becomes 350, while 345 becomes 340.
        return d % 10.0d >= 6.0d ? (int) (10.0d - d % 10.0d + d) : (int) (d - d % 10.0d);
    }

    private static int divisorPrice(float f) {
        // Level times 100, divided by f: level 5 with f = 3 gives 166.67, which rounds to 170.
        return Math.max(10, roundPrice((double) ((Storage.IntegerValue.LEVEL.getValue() * 100) / f)));
    }

    private static int scaledPrice(float f, float f2) {
        // Level times both factors, rounded: level 4 with 1.8 and 50 gives 360.
        return Math.max(10, roundPrice((double) (Storage.IntegerValue.LEVEL.getValue() * f * f2)));
    }

    private static int rawScaledPrice(float f, float f2) {
        // Truncated, not rounded to tens: level 3 with 1.4 and 6 gives 25.2, so 25; level 1 gives
        // 8.4, which is raised to 10.
        return (int) Math.max(10.0f, Storage.IntegerValue.LEVEL.getValue() * f * f2);
    }

    public final void grant() {
        if (this.blueprint != null) {
            ItemInventory.craftBlueprint(this.blueprint);
        } else if (this.skillItem != null) {
            ItemInventory.addSkillItem(this.skillItem, 1);
        }
        // Only the flag in memory is set; nothing here saves the trade list.
        this.sold = true;
    }
}
