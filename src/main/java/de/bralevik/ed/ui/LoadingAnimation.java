package de.bralevik.ed.ui;

import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.util.ActorScaling;

public final class LoadingAnimation extends com.badlogic.gdx.f.a.b.b_2 {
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
		
		a(x - k_3 / 2, y - l_2 / 2);
		
		a(1); // center
		a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(-4f, 0f)));
	}
	
}
