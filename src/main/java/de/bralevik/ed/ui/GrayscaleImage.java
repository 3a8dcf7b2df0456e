/*
 * Image that, while the public grayscale flag is set, draws its region through the grayscale
 * shader and afterwards resets the batch to its default shader.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.ShaderAsset;

public final class GrayscaleImage extends com.badlogic.gdx.scenes.scene2d.ui.Image {
	public boolean grayscale;
	
	public GrayscaleImage(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
		super(region);
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		if(!grayscale) {
			super.draw(batch, parentAlpha);
		} else {
			batch.setShader(ShaderAsset.GRAYSCALE.getShader());
			
			super.draw(batch, parentAlpha);
			
			batch.setShader(null);
		}
	}
	
}
