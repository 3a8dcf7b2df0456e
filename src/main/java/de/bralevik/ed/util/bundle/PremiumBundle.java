/*
 * Holds one bundle's contents: premium currency, credits, a count of random spells, an optional
 * avatar and an optional fixed skill item, with an end time in server seconds. It is built either
 * from a server JSON entry or with fixed default contents and bundle id -1. claim grants the
 * contents only when the bundle is pending and the call comes from the shop. Each spell group, the
 * avatar and the fixed item gets its own dialog before its grant takes effect. Every call to claim
 * clears pending, so a second call grants nothing.
 */
package de.bralevik.ed.util.bundle;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectIntMap;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.fightresult.ItemGainDialog;
import de.bralevik.ed.ui.dialog.fightresult.ItemRewardDialog;
import de.bralevik.ed.util.DungeonLoot;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.PurchaseHelper;
import de.bralevik.ed.util.TimerManager;

import java.util.Iterator;

public final class PremiumBundle {

    /**
     * Only the default constructor sets this; bundles built from JSON leave it null and grant no
     * fixed item.
     */
    public ItemData.SkillItems skillItem;

    public int credits;
    public int spells;
    public int avatarId;
    public int premium;

    /**
     * Package-private so BundleManager can move the start offer's end; compared with server time
     * divided by 1000.
     */
    long endTime;

    public PurchaseHelper.Offers offer;
    /**
     * Set outside this class; claim grants contents only while it is true.
     */
    public boolean pending = false;

    private int bundleId;

    public PremiumBundle(JsonValue json) {
        bundleId = json.getInt("bundle_id");
        offer = PurchaseHelper.getOfferByStoreId(json.getString("store_id"));
        endTime = json.getLong("end_time");

        premium = json.getInt("premium");
        // credits may be absent and defaults to 0; the other getInt and getString calls have no
        // default and throw if the key is missing.
        credits = json.getInt("credits", 0);
        spells = json.getInt("spells");
        avatarId = json.getInt("avatar");
    }

    // bundle with fixed default contents
    public PremiumBundle(PurchaseHelper.Offers offer, long endTime) {
        this.offer = offer;
        this.bundleId = -1;
        premium = 500;
        credits = 0;
        spells = 5;
        avatarId = 0;
        this.endTime = endTime;

        skillItem = ItemData.SkillItems.STAMINA_BIG;
    }

    /**
     * Positive while running, 0 in the final second, negative afterwards; e.g. endTime 1000 and
     * server time 999500 ms gives 1000 - 999 = 1.
     */
    public final long getRemainingTime() {
        return endTime - TimerManager.getServerTime() / 1000;
    }

    public final void claim(boolean fromShop) {
        // A call from outside the shop, or on a bundle that is not pending, only clears the flag
        // and grants nothing.
        if (!pending || !fromShop) {
            pending = false;
            return;
        }

        if (premium > 0) {
            PremiumHandler.addPremium(premium, true);
        }

        if (credits > 0) {
            Storage.IntegerValue.COINS.addValue(credits);
        }

        if (spells > 0) {
            // Draws are counted per skill so each distinct skill gets one dialog; e.g. spells 5
            // drawing A, B, A, C, A yields A=3, B=1, C=1 and three dialogs.
            ObjectIntMap<ItemData.SkillItems> randomItems = new ObjectIntMap<>();
            ItemData.SkillItems skillItem;
            for (int i = 0; i < spells; ++i) {
                skillItem = DungeonLoot.randomCommonSkill();
                randomItems.put(skillItem, randomItems.get(skillItem, 0) + 1);
            }

            Iterator<ObjectIntMap.Entry<ItemData.SkillItems>> iterator = randomItems.entries();
            while (iterator.hasNext()) {
                ObjectIntMap.Entry<ItemData.SkillItems> entry = iterator.next();
                DialogManager.show(new ItemGainDialog(
                        null,
                        new SkillItem(
                                entry.key,
                                entry.value
                        ),
                        entry.value,
                        KeySet.NEW_ITEM_DIALOG_TITLE_GOT.translate()
                ));

                ItemInventory.addSkillItem(entry.key, entry.value);
            }
        }

        // 0 means no avatar; an id with no matching avatar grants nothing.
        if (avatarId > 0) {
            AvatarData.Avatar avatar = AvatarData.findAvatarById(avatarId);
            if (avatar != null) {
                avatar.unlocked = true;
                DialogManager.show(new ItemRewardDialog(
                        AtlasRegionAsset.AVATAR.getRegionAt(avatar.ordinal()),
                        avatar.nameKey.translate(),
                        avatar.descriptionKey.translate()
                ));
            }
        }

        if (skillItem != null) {
            DialogManager.show(new ItemGainDialog(
                    null,
                    new SkillItem(
                            skillItem,
                            1
                    ),
                    1,
                    KeySet.NEW_ITEM_DIALOG_TITLE_GOT.translate()
            ));

            ItemInventory.addSkillItem(skillItem, 1);
        }

        // Cleared only after every grant has been made.
        pending = false;
    }
}
