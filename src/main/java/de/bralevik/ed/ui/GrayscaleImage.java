package de.bralevik.ed.ui;

import de.bralevik.ed.assets.ShaderAsset;

public final class GrayscaleImage extends com.badlogic.gdx.f.a.b.b_2 {
	public boolean grayscale;
	
	public GrayscaleImage(com.badlogic.gdx.graphics.g2d.n region) {
		super(region);
	}
	
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		if(!grayscale) {
			super.a(batch, parentAlpha);
		} else {
			batch.a(ShaderAsset.GRAYSCALE.getShader());
			
			super.a(batch, parentAlpha);
			
			batch.a((com.badlogic.gdx.graphics.glutils.q) null);
		}
	}
	
}
