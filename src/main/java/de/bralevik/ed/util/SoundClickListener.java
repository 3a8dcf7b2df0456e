package de.bralevik.ed.util;

import com.badlogic.gdx.f.a.c.d;

import de.bralevik.ed.assets.SoundAsset;

/**
 * Click listener that plays a click sound.
 *
 */
public class SoundClickListener extends d {

	@Override
	public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
		// The click plays at 30% volume, before the superclass handling runs.
		SoundAsset.CLICK.playAtVolume(0.3f);
		super.a(event, x, y);
	}
}
