package de.bralevik.ed.tutorial;

import a.a.f;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.math.MathUtils;

/**
 * Chains hover after hover, with a random 1 to 2 pause between runs, until the fairy's actions are
 * cleared.
 */
final class HoverListener implements f {
	final Fairy fairy;

	HoverListener(final Fairy fairy) {
		this.fairy = fairy;
	}

	@Override
	public void a(final int what) {
		if (what == 8) {
			fairy.a(
					a_2.a(
							a_2.a(MathUtils.a(1f, 2f)),
							a_2.a(new Runnable() {

								@Override
								public void run() {
									fairy.hover();
								}
							})));
		}
	}
}
