/*
 * Tween callback that keeps the wander loop going: on event type 8 it queues a scene2d action on
 * the fairy that waits a random 1 to 4 and then calls wander again.
 */
package de.bralevik.ed.tutorial;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.MathUtils;

final class WanderListener implements TweenCallback {
	final Fairy fairy;

	WanderListener(final Fairy fairy) {
		this.fairy = fairy;
	}

	@Override
	public void onEvent(final int count, BaseTween<?> source) {
		if (count == 8) {
			fairy.addAction(
					Actions.sequence(
							Actions.delay(MathUtils.random(1f, 4f)),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									fairy.wander();
								}
							})));
		}
	}
}
