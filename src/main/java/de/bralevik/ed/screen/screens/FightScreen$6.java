package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class FightScreen$6 extends ClickListener {
	final FightScreen screen;
	
/**
 * Bound to a single FightScreen.
 */
FightScreen$6(FightScreen screen) {
	this.screen = screen;
}

/**
 * Only forwards to the superclass; adds no handling of its own.
 */
public final void clicked(InputEvent event, float x, float y) {
	super.clicked(event, x, y);
}
}
