package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.graphics.Color;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.BlacksmithScreen;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Tells the player resources are missing and offers to open the blacksmith screen.
 */
public final class NotEnoughResourcesDialog extends BaseDialog {
    public NotEnoughResourcesDialog() {
        super(ConstantHolder.ScreenSize.screenWidth * 0.4F, ConstantHolder.ScreenSize.screenHeight * 0.6F);
    }

    @Override
    protected void buildLayout() {

        b_2 craftingIcon = new b_2(AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING.getRegion());
        ActorScaling.fitToWidth(craftingIcon, contentTable.l_2 * 0.4F);
        craftingIcon.a(contentTable.k_3 / 2 - craftingIcon.k_3 / 2, contentTable.l_2 - craftingIcon.l_2);
        contentTable.b(craftingIcon);

        ShadowLabel dialogLabel = new ShadowLabel(KeySet.ENOUGH_RESOURCES_DIALOG.translate(),
                FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)), false);
        dialogLabel.c(contentTable.k_3, contentTable.l_2 * 0.35F);
        dialogLabel.d(craftingIcon.j_3 - dialogLabel.l_2);
        dialogLabel.c(1);
        dialogLabel.a(1.5F, true, true);
        contentTable.b(dialogLabel);

        EDButton continueButton = new EDButton(KeySet.ENOUGH_RESOURCES_DIALOG_CONFIRM.translate(), EDButton.ButtonShape.LONG);
        continueButton.c(contentTable.k_3 * 0.5F, contentTable.l_2 * 0.2F);
        continueButton.b(contentTable.k_3 / 2 - continueButton.k_3 / 2);
        continueButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // The dialog is closed before the screen switch.
                NotEnoughResourcesDialog.this.close();
                // The current screen must be a DoorTransitionScreen. Any other screen type makes
                // this cast throw ClassCastException.
                ScreenManager.switchScreen(new BlacksmithScreen(new ScreenCaller((DoorTransitionScreen) ScreenManager.currentScreen)));
            }
        });
        contentTable.b(continueButton);
    }
}
