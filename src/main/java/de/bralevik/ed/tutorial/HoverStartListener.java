package de.bralevik.ed.tutorial;

import a.a.f;

/**
 * Starts hovering once the tween it is attached to signals event type 8.
 */
public final class HoverStartListener implements f {
	final Fairy fairy;

	public HoverStartListener(final Fairy fairy) {
		this.fairy = fairy;
	}

	@Override
	public void a(final int what) {
		if (what == 8) {
			fairy.hover();
		}
	}
}
