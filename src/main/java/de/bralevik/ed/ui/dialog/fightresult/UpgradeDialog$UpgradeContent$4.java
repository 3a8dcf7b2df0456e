package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Listener holding the upgrade button, rays image and label it was built with.
 */
final class UpgradeDialog$UpgradeContent$4
extends SoundClickListener {
    final UpgradeDialog.UpgradeContent content;
    final EDButton val$upgrade;
    final Image val$itemRaysFull;
    final de.bralevik.ed.ui.ShadowLabel val$upgradeText;

     UpgradeDialog$UpgradeContent$4(UpgradeDialog.UpgradeContent upgradeContent, EDButton eDButton, Image image, de.bralevik.ed.ui.ShadowLabel shadowLabel) {
        super();
        this.content = upgradeContent;
        this.val$upgrade = eDButton;
        this.val$itemRaysFull = image;
        this.val$upgradeText = shadowLabel;
    }

    @Override
    public final void clicked(InputEvent actor, float x2, float y2) {
        actor.stop();
        // The amount comes from the button. ARMOR items spend as SHARP_ARMOR, and every other item
        // type spends as SHARP_WEAPON. The nested runnable is passed along for the spend to use.
        PremiumHandler.spendPremium(this.val$upgrade.amount, this.content.dialog.item.definition.type == ItemData.Type.ARMOR ? PremiumHandler.PremiumSpendType.SHARP_ARMOR : PremiumHandler.PremiumSpendType.SHARP_WEAPON, new UpgradeDialog$UpgradeContent$4$1(this));
    }

}
