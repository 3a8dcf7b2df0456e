package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.util.SoundClickListener;

final class FightScreen$11 extends SoundClickListener {
	final FightScreen screen;

	/**
	 * Bound to one FightScreen for the lifetime of the listener.
	 */
	FightScreen$11(FightScreen screen) {
		this.screen = screen;
	}

	public final void clicked(InputEvent event, float x, float y) {
		// Base handling runs, then the fight UI is refreshed.
		super.clicked(event, x, y);
		this.screen.refreshFightUi();
	}
}
