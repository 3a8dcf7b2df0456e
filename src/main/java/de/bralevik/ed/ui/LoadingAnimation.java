/*
 * Spinner image scaled to the parent width and centered on the given point, turning clockwise by 4
 * degrees on every frame for as long as it stays on stage.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.util.ActorScaling;

public final class LoadingAnimation extends com.badlogic.gdx.scenes.scene2d.ui.Image {
	protected float progress = 0;
	
	/**
	 * 
	 * @param parentWidth parent width
	 * @param x center
	 * @param y center
	 */
	public LoadingAnimation(float parentWidth, float x, float y) {
		super(TextureAsset.ANIMATION_LOADING.getTexture());
		
		ActorScaling.fitToWidth(this, parentWidth);
		
		// Offsetting by half the size makes (x, y) the center.
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
		
		// 1 is Align.center, so the rotation pivots on the middle.
		setOrigin(1); // center
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-4f, 0f)));
	}
	
}
