package de.bralevik.ed.ui;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.util.RenderResources;
import de.bralevik.ed.util.Stopwatch;

public final class EquipmentIcon extends com.badlogic.gdx.f.a.b.b_2 {
	public final ItemData.EquipTemplate template;
	
	private final ItemData.Quality quality;
	
	private com.badlogic.gdx.graphics.glutils.q rarityShader;
	private com.badlogic.gdx.graphics.glutils.q alphaShader;
	private com.badlogic.gdx.graphics.b_2 rarityColor;
	private float[] rarityRgb;
	
	public com.badlogic.gdx.graphics.g2d.n icon;
	
	public EquipmentIcon(ItemData.EquipTemplate temp, ItemData.Quality qual) {
		super(temp.getIcon());
		
		template = temp;
		quality = qual;
		
		if(template.type != ItemData.Type.PICK) {
			rarityShader = ShaderAsset.TEMPLATE_RARITY.getShader();
			alphaShader = ShaderAsset.ALPHA_CONVERT.getShader();
			rarityColor = quality.color;
			rarityRgb = new float[] {rarityColor.I, rarityColor.J, rarityColor.K};
			
			// the icon is re-rendered with blur passes to produce a glow outline; results are cached per template
			RenderResources resources = RenderResources.instance;
			if(resources.equipSprites.c(template)) {
				icon = resources.equipSprites.a(template);
			} else {
				Stopwatch.start();
				
				// render original texture
				com.badlogic.gdx.graphics.g2d.n iconSize = template.getIcon();
				float screenScale = 64f / (iconSize.E > iconSize.F ? iconSize.E : iconSize.F);
				int screenWidth = com.badlogic.gdx.math.f.f(iconSize.E * screenScale);
				int screenHeight = com.badlogic.gdx.math.f.f(iconSize.F * screenScale);
				// render to scene buffer
				resources.sceneBuffer.c();
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(16384); // GL_COLOR_BUFFER_BIT
				resources.batch.a(resources.monoShader);
				resources.batch.a();
				resources.monoShader.b("color", new float[] {1f, 1f, 1f});
				resources.batch.a(iconSize, 0, 0, screenWidth, screenHeight);
				resources.batch.b();
				// capture render for blur
				com.badlogic.gdx.graphics.g2d.n tempIcon = new com.badlogic.gdx.graphics.g2d.n(RenderResources.captureScreen());
				tempIcon.a(false, true); // flip vertically
				com.badlogic.gdx.graphics.glutils.c_2.e();
				
				Stopwatch.start();
				// render outline - blur passes
				resources.batch.a(resources.blurShader);
				for(int i = 1; i <= 5; i++) {
					// first blur direction
					resources.sceneBuffer.c();
					Gdx.gl.glClearColor(0, 0, 0, 1);
					Gdx.gl.glClear(16384);
					resources.batch.a();
					resources.blurShader.a("dir", resources.unitX);
					resources.blurShader.a("pixel", resources.texelSize);
					if (i == 1) {
						resources.batch.a(tempIcon, 0, 0, 64, 64);
					} else {
						resources.batch.a(resources.tempBuffer.a(), 64, 64);
					}
					resources.batch.b();
					com.badlogic.gdx.graphics.glutils.c_2.e();
					// second blur direction
					resources.tempBuffer.c();
					Gdx.gl.glClearColor(0, 0, 0, 1);
					Gdx.gl.glClear(16384);
					resources.batch.a();
					resources.blurShader.a("dir", resources.unitY);
					resources.blurShader.a("pixel", resources.texelSize);
					resources.batch.a(resources.sceneBuffer.a(), 64, 64);
					resources.batch.b();
					
					if(i == 5) {
						// save icon sprite
						com.badlogic.gdx.graphics.g2d.n newIcon = new com.badlogic.gdx.graphics.g2d.n(RenderResources.captureScreen(), screenWidth, screenHeight);
						resources.equipSprites.a(template, new com.badlogic.gdx.graphics.g2d.n(newIcon));
						
						icon = newIcon;
					}
					
					com.badlogic.gdx.graphics.glutils.c_2.e();
				}
				
				// clean up
				tempIcon.z.d();
			}
			
		}
	}
	
	@Deprecated
	public EquipmentIcon(ItemData.EquipTemplate temp) {
		this(temp, temp.firstQuality);
	}
	
	public EquipmentIcon(EquipItem item) {
		this(item.template, item.quality);
	}
	
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		if(rarityColor == null) {
			super.a(batch, parentAlpha);
		} else {
			if(r_2.L >= 1f) {
				// fill the area with the rarity color first, then draw the icon with an alpha conversion shader
				batch.a(rarityColor);
				batch.a(alphaShader);
				batch.a(icon, i_3, j_3, k_3, l_2);
			}
			
			batch.a(rarityShader);
			batch.h().b("u_rarityColor", rarityRgb);
			
			super.a(batch, parentAlpha);
			
			batch.a((com.badlogic.gdx.graphics.glutils.q) null);
		}
	}
	
}
