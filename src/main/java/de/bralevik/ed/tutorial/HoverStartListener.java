/*
 * Tween callback that starts the fairy's hover loop as soon as the tween reports event type 8,
 * with no pause.
 */
package de.bralevik.ed.tutorial;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

public final class HoverStartListener implements TweenCallback {
	final Fairy fairy;

	public HoverStartListener(final Fairy fairy) {
		this.fairy = fairy;
	}

	@Override
	public void onEvent(final int what, BaseTween<?> source) {
		if (what == 8) {
			fairy.hover();
		}
	}
}
