package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.pvp.fight.FighterGroup;
import de.bralevik.ed.util.SoundClickListener;

// 7. CLICK EVENTS
final class FightScreen$7 extends SoundClickListener {
	final FightScreen screen;

	final FighterGroup fighter;

	/**
	 * Each listener is bound to one FighterGroup, fixed at construction.
	 */
	FightScreen$7(FightScreen screen, FighterGroup fighter) {
		this.screen = screen;
		this.fighter = fighter;
	}

	public final void clicked(InputEvent event, float x, float y) {
		// Runs the base listener handling before selecting this fighter.
		super.clicked(event, x, y);
		this.screen.selectFighter(this.fighter);
	}
}
