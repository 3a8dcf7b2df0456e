/*
 * Plays the click sound at volume 0.3, then passes each click on to the standard ClickListener
 * handling.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import de.bralevik.ed.assets.SoundAsset;

/**
 * Click listener that plays a click sound.
 *
 */
public class SoundClickListener extends ClickListener {

	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		SoundAsset.CLICK.playAtVolume(0.3f);
		super.clicked(event, x, y);
	}
}
