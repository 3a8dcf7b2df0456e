package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.f;

final class FightScreen$6 extends d {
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
public final void a(f event, float x, float y) {
	super.a(event, x, y);
}
}
