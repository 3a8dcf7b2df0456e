/*
 * Tween callback that, when the tween reports event type 8, queues a scene2d action on the fairy
 * that waits a random 1 to 2 and then starts its next hover; the pause advances only while the
 * fairy's act is called.
 */
package de.bralevik.ed.tutorial;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.MathUtils;

final class HoverListener implements TweenCallback {
	final Fairy fairy;

	HoverListener(final Fairy fairy) {
		this.fairy = fairy;
	}

	@Override
	public void onEvent(final int what, BaseTween<?> source) {
		if (what == 8) {
			fairy.addAction(
					Actions.sequence(
							Actions.delay(MathUtils.random(1f, 2f)),
							Actions.run(new Runnable() {

								@Override
								public void run() {
									fairy.hover();
								}
							})));
		}
	}
}
