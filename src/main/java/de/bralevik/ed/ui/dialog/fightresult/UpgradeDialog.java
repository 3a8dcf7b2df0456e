/*
 * Builds a premium offer to raise one equipment item's strength to getUpgradedLevel, priced by
 * getUpgradeCost. UpgradeContent lays out the title, the item with hidden rotating rays, the old
 * and new strength, a hint and the price button, and rebuilds all of it on every setSize. A click
 * spends premium through PremiumHandler with an UpgradeRunnable. That runnable sets the level,
 * tracks the spend, disables the button and fades the rays in; a RefreshRunnable queued after the
 * fade then refreshes the InventoryTab.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.EquipmentIcon;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.ui.dialog.tabs.inventory.InventoryTab;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Sharpens a weapon or hardens an armor for premium: its strength rises to the best roll of its
 * quality at the player's level.
 */
public final class UpgradeDialog extends BaseDialog {

    /**
     * The item is edited in place; its level is overwritten once the spend succeeds.
     */
    final EquipItem item;
    /**
     * Shows the item and is rebuilt once the upgrade is done.
     */
    final InventoryTab popupManager;

    public UpgradeDialog(EquipItem item, InventoryTab popupManager) {
        // The dialog is half the screen width and 0.8 of its height.
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.8f);
        this.item = item;
        this.popupManager = popupManager;
    }

    /**
     * The strength after an upgrade: the upper end of the price range crafting shows.
     */
    public static int getUpgradedLevel(EquipItem item) {
        // Depends on the player's current LEVEL, so the same item can show a higher target after
        // the player levels up.
        return ItemData.getMaxPrice(item.template.type, item.quality, Storage.IntegerValue.LEVEL.getValue());
    }

    /**
     * Two premium per point of strength gained, at least 5.
     */
    static int getUpgradeCost(EquipItem item) {
        // The gain is doubled and floored at 5. A target of 40 from level 32 costs 16, while from
        // level 39 the doubled gain is 2, so the price is 5. At or above the target the gain is
        // zero or negative and the price is still 5, though the button is then disabled.
        return Math.max(5, (getUpgradedLevel(item) - item.level) * 2);
    }

    @Override
    protected void buildContent() {
        // The content fills contentTable; its setSize call is what builds the children.
        UpgradeContent content = new UpgradeContent(this);
        content.setSize(contentTable.getWidth(), contentTable.getHeight());
        contentTable.addActor(content);
    }

    /**
     * The item between rays that light up after the upgrade, the strength before and after, and
     * the premium button.
     */
    final class UpgradeContent extends Table {
        final UpgradeDialog dialog;

        UpgradeContent(UpgradeDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void setSize(float width, float height) {
            // Every call clears and rebuilds all children, so a resize replaces the old actors
            // together with the listeners attached to them.
            super.setSize(width, height);
            clearChildren();
            // Only ARMOR counts as armor; every other type gets the weapon texts and the damage
            // icon.
            final boolean armor = dialog.item.template.type == ItemData.Type.ARMOR;

            de.bralevik.ed.ui.ShadowLabel title = new de.bralevik.ed.ui.ShadowLabel(armor ? KeySet.CRAFTEDDIALOG_HARDEN.translate() : KeySet.CRAFTEDDIALOG_SHARP.translate(), FontAsset.ROUNDS.createStyle(new Color(0xE3BF45FF)));
            title.setSize(getWidth(), getHeight() * 0.12f);
            title.setPosition(0, getHeight() - title.getHeight());
            title.setAlignment(1);
            title.fitTextInBounds(1.5f, true, true);
            title.setOutlineColor(new Color(0xAF4F05FF));
            addActor(title);

            Table itemGroup = new Table();
            itemGroup.setSize(getWidth() * 0.6f, getHeight() * 0.4f);
            // The item group is 0.6 by 0.4 of the content, centred, with a gap of 0.05 of its own
            // height below the title.
            itemGroup.setPosition(getWidth() / 2 - itemGroup.getWidth() / 2, title.getY() - itemGroup.getHeight() * 1.05f);
            addActor(itemGroup);

            Image itemRaysFull = new Image(AtlasRegionAsset.RAY_ONE.getRegion());
            // The rays take the item's quality colour, and alpha 0 then hides them until the
            // upgrade fades them in.
            itemRaysFull.setColor(dialog.item.quality.color);
            ActorScaling.fitToParent(itemRaysFull, itemGroup);
            itemRaysFull.setPosition(itemGroup.getWidth() / 2 - itemRaysFull.getWidth() / 2, itemGroup.getHeight() / 2 - itemRaysFull.getHeight() / 2);
            // Origin 1 is Align.center, so the rays spin about their middle.
            itemRaysFull.setOrigin(1);
            itemRaysFull.getColor().a = 0f;
            // The zero-duration rotate finishes each time it runs and forever restarts it, so the
            // rays turn 0.5 degrees every frame, even while invisible.
            itemRaysFull.addAction(Actions.forever(Actions.rotateBy(0.5f, 0)));
            itemGroup.addActor(itemRaysFull);

            Image frame = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
            ActorScaling.fitToBounds(frame, itemGroup.getWidth() * 0.6f, itemGroup.getHeight() * 0.8f);
            frame.setPosition(itemGroup.getWidth() / 2 - frame.getWidth() / 2, itemGroup.getHeight() / 2 - frame.getHeight() / 2);
            itemGroup.addActor(frame);
            EquipmentIcon icon = new EquipmentIcon(dialog.item);
            ActorScaling.fitToBounds(icon, frame.getWidth() * 0.75f, frame.getHeight() * 0.75f);
            icon.setPosition(frame.getX() + frame.getWidth() / 2 - icon.getWidth() / 2, frame.getY() + frame.getHeight() / 2 - icon.getHeight() / 2);
            itemGroup.addActor(icon);

            Table stats = new Table();
            stats.setSize(getWidth() * 0.7f, getHeight() * 0.12f);
            stats.setPosition(getWidth() / 2 - stats.getWidth() / 2, itemGroup.getY() - stats.getHeight() * 1.1f);
            addActor(stats);
            Image statIcon = new Image(armor ? AtlasRegionAsset.ICON_DEF.getRegion() : AtlasRegionAsset.ICON_DMG.getRegion());
            ActorScaling.fitToBounds(statIcon, stats.getWidth() * 0.2f, stats.getHeight());
            stats.addActor(statIcon);
            // Shows the current strength and the target, for example 32 > 40; the upgrade later
            // replaces this with the new value alone.
            de.bralevik.ed.ui.ShadowLabel upgradeText = new de.bralevik.ed.ui.ShadowLabel(NumberFormatter.formatFloat(dialog.item.level) + " > " + NumberFormatter.formatFloat(getUpgradedLevel(dialog.item)), FontAsset.ROUNDS.createStyle(Color.WHITE));
            upgradeText.setSize(stats.getWidth() * 0.75f, stats.getHeight());
            upgradeText.setPosition(stats.getWidth() - upgradeText.getWidth(), 0);
            // Alignment 8 is Align.left, so the text starts next to the stat icon at the row's
            // left.
            upgradeText.setAlignment(8);
            upgradeText.fitTextScaled(1.25f);
            stats.addActor(upgradeText);

            de.bralevik.ed.ui.ShadowLabel hint = new de.bralevik.ed.ui.ShadowLabel(armor ? KeySet.CRAFTEDDIALOG_FAIRY_ARMOR.translate() : KeySet.CRAFTEDDIALOG_FAIRY_WEAPON.translate(), FontAsset.ROUNDS.createStyle(new Color(0x4d4432ff)), false);
            hint.setSize(getWidth() * 0.9f, getHeight() * 0.12f);
            hint.setPosition(getWidth() / 2 - hint.getWidth() / 2, stats.getY() - hint.getHeight() * 1.1f);
            hint.setAlignment(1);
            hint.fitTextInBounds(1.25f, true, true);
            addActor(hint);

            EDButton upgrade = new EDButton(armor ? KeySet.CRAFTEDDIALOG_HARDEN.translate() : KeySet.CRAFTEDDIALOG_SHARP.translate(), EDButton.Currency.PREMIUM, getUpgradeCost(dialog.item), EDButton.ButtonShape.EXTRALONG);
            // The height is the smaller of 0.14 of the content and 0.9 of the hint's y, so the
            // button stays below the hint. At a content height of 500, the title's y is 440, the
            // item group's 230, the stats row's 164 and the hint's 98, so the height is min(70,
            // 88.2) = 70.
            upgrade.setSize(getWidth() * 0.6f, Math.min(getHeight() * 0.14f, hint.getY() * 0.9f));
            upgrade.setPosition(getWidth() / 2 - upgrade.getWidth() / 2, 0);
            upgrade.addListener(new UpgradeListener(this, upgrade, itemRaysFull, upgradeText));
            addActor(upgrade);
            // Once the item has reached the target, the button is disabled but still shows its
            // price.
            if (dialog.item.level >= getUpgradedLevel(dialog.item)) {
                upgrade.disable();
            }
        }
    }

    /**
     * Listener holding the upgrade button, rays image and label it was built with.
     */
    final class UpgradeListener
    extends SoundClickListener {
        final UpgradeDialog.UpgradeContent content;
        final EDButton upgrade;
        final Image itemRaysFull;
        final de.bralevik.ed.ui.ShadowLabel upgradeText;

         UpgradeListener(UpgradeDialog.UpgradeContent upgradeContent, EDButton eDButton, Image image, de.bralevik.ed.ui.ShadowLabel shadowLabel) {
            super();
            this.content = upgradeContent;
            this.upgrade = eDButton;
            this.itemRaysFull = image;
            this.upgradeText = shadowLabel;
        }

        @Override
        public final void clicked(InputEvent actor, float x2, float y2) {
            // stop ends the event's propagation, so no other listener receives this click.
            actor.stop();
            // The amount comes from the button. ARMOR items spend as SHARP_ARMOR, and every other item
            // type spends as SHARP_WEAPON. The nested runnable is passed along for the spend to use.
            PremiumHandler.spendPremium(this.upgrade.amount, this.content.dialog.item.template.type == ItemData.Type.ARMOR ? PremiumHandler.PremiumSpendType.SHARP_ARMOR : PremiumHandler.PremiumSpendType.SHARP_WEAPON, new UpgradeRunnable(this));
        }

    }

    /**
     * Runs once the premium is spent: raises the strength, lights the rays and shows the new
     * strength, then refreshes the inventory.
     */
    final class UpgradeRunnable implements Runnable {
        final UpgradeListener listener;

        UpgradeRunnable(UpgradeListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            final EquipItem item = listener.content.dialog.item;
            // Reads LEVEL again at run time, so the stored value is the target for the player's
            // level when the spend completes.
            item.level = getUpgradedLevel(item);
            // The fight score counts the equipped weapon and armor.
            if (item.unlocked) {
                Minions.updateFightScore();
            }
            // Reported through trackAdjustEvent and through ServerApi.trackEvent, the latter with
            // the user id and the price taken from the button.
            Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_SHARPEN);
            ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_sharpen", listener.upgrade.amount);
            SoundAsset.SMITH.play();
            // Disabled after the upgrade, matching the check in setSize that disables the button
            // once the level reaches the target.
            listener.upgrade.disable();
            // Replaces the old-to-new text with the new level alone.
            listener.upgradeText.setText(NumberFormatter.formatFloat(item.level));
            // The rays fade to full alpha over 0.5 seconds, and only then does RefreshRunnable
            // run.
            listener.itemRaysFull.addAction(Actions.sequence(Actions.alpha(1f, 0.5f), Actions.run(new RefreshRunnable(this))));
        }
    }

    /**
     * Runnable handed on by the enclosing listener. It only refreshes the dialog's popup manager.
     */
    final class RefreshRunnable
    implements Runnable {
        final UpgradeRunnable outer;

        RefreshRunnable(UpgradeRunnable o) {
            this.outer = o;
        }

        @Override
        public final void run() {
            // Runs from the rays image's action sequence, after the fade has finished.
            this.outer.listener.content.dialog.popupManager.refresh();
        }
    }
}
