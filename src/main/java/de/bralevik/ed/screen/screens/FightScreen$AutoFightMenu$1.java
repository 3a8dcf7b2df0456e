package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.SoundClickListener;

final class FightScreen$AutoFightMenu$1 extends SoundClickListener {
	final FightScreen.AutoFightMenu menu;

	/**
	 * One listener class serves both toggles; menu.autoMode picks which stored flag it flips.
	 */
	FightScreen$AutoFightMenu$1(FightScreen.AutoFightMenu menu) {
		super();
		this.menu = menu;
	}

	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (this.menu.autoMode) {
			// Store the new value first; the calls below read it back.
			Storage.BooleanValue.AUTOFIGHT
					.setValue(!Storage.BooleanValue.AUTOFIGHT.value);
			this.menu.screen.switchAutomaticFighting(
					Storage.BooleanValue.AUTOFIGHT.value);
			if (Storage.BooleanValue.AUTOFIGHT.value) {
				// The indicator follows the stored flag, so it matches the mode just passed to the
				// screen.
				this.menu.indicator.setColor(com.badlogic.gdx.graphics.Color.WHITE);
			} else {
				this.menu.indicator.setColor(com.badlogic.gdx.graphics.Color.GRAY);
			}
		} else {
			// Speed toggle follows the same order: store, apply, then set the indicator.
			Storage.BooleanValue.SPEEDFIGHT
					.setValue(!Storage.BooleanValue.SPEEDFIGHT.value);
			this.menu.screen.switchSpeedFighting(
					Storage.BooleanValue.SPEEDFIGHT.value);
			if (Storage.BooleanValue.SPEEDFIGHT.value) {
				this.menu.indicator.setColor(com.badlogic.gdx.graphics.Color.WHITE);
			} else {
				this.menu.indicator.setColor(com.badlogic.gdx.graphics.Color.GRAY);
			}
		}

	}
}
