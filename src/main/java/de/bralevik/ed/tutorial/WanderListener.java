package de.bralevik.ed.tutorial;

import a.a.f;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.math.MathUtils;

/**
 * Chains wander after wander, with a random 1 to 4 pause between runs, until the fairy's actions
 * are cleared.
 */
final class WanderListener implements f {
	final Fairy fairy;

	WanderListener(final Fairy fairy) {
		this.fairy = fairy;
	}

	@Override
	public void a(final int count) {
		if (count == 8) {
			fairy.a(
					a_2.a(
							a_2.a(MathUtils.a(1f, 4f)),
							a_2.a(new Runnable() {
								@Override
								public void run() {
									fairy.wander();
								}
							})));
		}
	}
}
