package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.pvp.fight.FighterGroup;
import de.bralevik.ed.util.SoundClickListener;

// 9. CLICK EVENTS
final class FightScreen$9 extends SoundClickListener {
	final FightScreen screen;

	final FighterGroup fighter;

	/**
	 * One instance per FighterGroup; clicks select exactly that fighter.
	 */
	FightScreen$9(FightScreen screen, FighterGroup fighter) {
		this.screen = screen;
		this.fighter = fighter;
	}

	public final void clicked(InputEvent event, float x, float y) {
		// Base listener handling runs before selection changes.
		super.clicked(event, x, y);
		this.screen.selectFighter(this.fighter);
	}
}
