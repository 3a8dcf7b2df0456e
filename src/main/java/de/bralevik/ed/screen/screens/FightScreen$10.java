package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

// 10. STAGE ACTION, skipped while the fight is paused
final class FightScreen$10 extends Table {
	
	final FightScreen screen;
	
FightScreen$10(FightScreen screen) {
	this.screen = screen;
}

/**
 * Delta from paused frames is dropped, not saved up.
 */
public final void act(float delta) {
	if (!this.screen.paused) {
		super.act(delta);
	}

}
}
