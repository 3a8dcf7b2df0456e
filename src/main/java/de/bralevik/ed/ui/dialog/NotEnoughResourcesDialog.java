/*
 * Tells the player they lack resources and sends them on to the blacksmith screen. The dialog is
 * 40% of the screen wide and 60% high, with an icon at the top, a message below it and a confirm
 * button at the bottom edge.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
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

public final class NotEnoughResourcesDialog extends BaseDialog {
    public NotEnoughResourcesDialog() {
        super(ConstantHolder.ScreenSize.screenWidth * 0.4F, ConstantHolder.ScreenSize.screenHeight * 0.6F);
    }

    @Override
    protected void buildContent() {

        Image craftingIcon = new Image(AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING.getRegion());
        // The icon width is tied to 40% of the content height, so its size follows the dialog's
        // height.
        ActorScaling.fitToWidth(craftingIcon, contentTable.getHeight() * 0.4F);
        craftingIcon.setPosition(contentTable.getWidth() / 2 - craftingIcon.getWidth() / 2, contentTable.getHeight() - craftingIcon.getHeight());
        contentTable.addActor(craftingIcon);

        ShadowLabel dialogLabel = new ShadowLabel(KeySet.ENOUGH_RESOURCES_DIALOG.translate(),
                FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)), false);
        dialogLabel.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.35F);
        // The message sits directly under the icon and takes 35% of the height.
        dialogLabel.setY(craftingIcon.getY() - dialogLabel.getHeight());
        dialogLabel.setAlignment(1);
        dialogLabel.fitTextInBounds(1.5F, true, true);
        contentTable.addActor(dialogLabel);

        EDButton continueButton = new EDButton(KeySet.ENOUGH_RESOURCES_DIALOG_CONFIRM.translate(), EDButton.ButtonShape.LONG);
        continueButton.setSize(contentTable.getWidth() * 0.5F, contentTable.getHeight() * 0.2F);
        continueButton.setX(contentTable.getWidth() / 2 - continueButton.getWidth() / 2);
        continueButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hides the dialog before switching screens. The cast requires the current screen
                // to be a DoorTransitionScreen, and it is wrapped as the ScreenCaller of the new
                // BlacksmithScreen.
                NotEnoughResourcesDialog.this.hide();
                ScreenManager.switchScreen(new BlacksmithScreen(new ScreenCaller((DoorTransitionScreen) ScreenManager.currentScreen)));
            }
        });
        contentTable.addActor(continueButton);
    }
}
