/*
 * Tells the player they lack premium currency and offers one button that opens the premium shop
 * and closes this dialog.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;

public final class InsufficientPremiumDialog extends ButtonRowDialog {

	public InsufficientPremiumDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.50f,ConstantHolder.ScreenSize.screenHeight * 0.50f,KeySet.INSUFFICIENT_PREMIUM_DIALOG_TEXT.translate());
		addButton(KeySet.INSUFFICIENT_PREMIUM_DIALOG_CONFIRM.translate(), new SoundClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The current screen is cast to DoorTransitionScreen to serve as the shop's
				// caller, so this throws ClassCastException if the dialog is shown over any other
				// screen type.
				super.clicked(event, x, y);

				//go to premium shop
				ScreenManager.switchScreen(new PremiumShopScreen(new ScreenCaller((DoorTransitionScreen)ScreenManager.currentScreen)));

				//close dialog
				InsufficientPremiumDialog.this.hide();
			}
		});
	}
}
