package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.pvp.fight.FighterGroup;
import de.bralevik.ed.util.SoundClickListener;

// 8. CLICK EVENTS
final class FightScreen$8 extends SoundClickListener {
	final FightScreen screen;

	final FighterGroup fighter;
	
/**
 * Same as the other fighter listeners, one per FighterGroup.
 */
FightScreen$8(FightScreen screen, FighterGroup fighter) {
	this.screen = screen;
	this.fighter = fighter;
}

public final void clicked(InputEvent event, float x, float y) {
	// Base handling first, then the fighter selection.
	super.clicked(event, x, y);
	this.screen.selectFighter(this.fighter);
}
}
