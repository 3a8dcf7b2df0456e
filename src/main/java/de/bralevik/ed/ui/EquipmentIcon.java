package de.bralevik.ed.ui;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.util.RenderResources;
import de.bralevik.ed.util.Stopwatch;

public final class EquipmentIcon extends com.badlogic.gdx.scenes.scene2d.ui.Image {
	public final ItemData.EquipTemplate template;
	
	private final ItemData.Quality quality;
	
	private com.badlogic.gdx.graphics.glutils.ShaderProgram rarityShader;
	private com.badlogic.gdx.graphics.glutils.ShaderProgram alphaShader;
	private com.badlogic.gdx.graphics.Color rarityColor;
	private float[] rarityRgb;
	
	public com.badlogic.gdx.graphics.g2d.TextureRegion icon;
	
	public EquipmentIcon(ItemData.EquipTemplate temp, ItemData.Quality qual) {
		super(temp.getIcon());
		
		template = temp;
		quality = qual;
		
		if(template.type != ItemData.Type.PICK) {
			rarityShader = ShaderAsset.TEMPLATE_RARITY.getShader();
			alphaShader = ShaderAsset.ALPHA_CONVERT.getShader();
			rarityColor = quality.color;
			rarityRgb = new float[] {rarityColor.r, rarityColor.g, rarityColor.b};
			
			// the icon is re-rendered with blur passes to produce a glow outline; results are cached per template
			RenderResources resources = RenderResources.instance;
			if(resources.equipSprites.c(template)) {
				icon = resources.equipSprites.a(template);
			} else {
				Stopwatch.start();
				
				// render original texture
				com.badlogic.gdx.graphics.g2d.TextureRegion iconSize = template.getIcon();
				float screenScale = 64f / (iconSize.getRegionWidth() > iconSize.getRegionHeight() ? iconSize.getRegionWidth() : iconSize.getRegionHeight());
				int screenWidth = com.badlogic.gdx.math.MathUtils.floor(iconSize.getRegionWidth() * screenScale);
				int screenHeight = com.badlogic.gdx.math.MathUtils.floor(iconSize.getRegionHeight() * screenScale);
				// render to scene buffer
				resources.sceneBuffer.c();
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(16384); // GL_COLOR_BUFFER_BIT
				resources.batch.setShader(resources.monoShader);
				resources.batch.begin();
				resources.monoShader.b("color", new float[] {1f, 1f, 1f});
				resources.batch.a(iconSize, 0, 0, screenWidth, screenHeight);
				resources.batch.end();
				// capture render for blur
				com.badlogic.gdx.graphics.g2d.TextureRegion tempIcon = new com.badlogic.gdx.graphics.g2d.TextureRegion(RenderResources.captureScreen());
				tempIcon.flip(false, true); // flip vertically
				com.badlogic.gdx.graphics.glutils.FrameBuffer.e();
				
				Stopwatch.start();
				// render outline - blur passes
				resources.batch.setShader(resources.blurShader);
				for(int i = 1; i <= 5; i++) {
					// first blur direction
					resources.sceneBuffer.c();
					Gdx.gl.glClearColor(0, 0, 0, 1);
					Gdx.gl.glClear(16384);
					resources.batch.begin();
					resources.blurShader.a("dir", resources.unitX);
					resources.blurShader.a("pixel", resources.texelSize);
					if (i == 1) {
						resources.batch.a(tempIcon, 0, 0, 64, 64);
					} else {
						resources.batch.a(resources.tempBuffer.a(), 64, 64);
					}
					resources.batch.end();
					com.badlogic.gdx.graphics.glutils.FrameBuffer.e();
					// second blur direction
					resources.tempBuffer.c();
					Gdx.gl.glClearColor(0, 0, 0, 1);
					Gdx.gl.glClear(16384);
					resources.batch.begin();
					resources.blurShader.a("dir", resources.unitY);
					resources.blurShader.a("pixel", resources.texelSize);
					resources.batch.a(resources.sceneBuffer.a(), 64, 64);
					resources.batch.end();
					
					if(i == 5) {
						// save icon sprite
						com.badlogic.gdx.graphics.g2d.TextureRegion newIcon = new com.badlogic.gdx.graphics.g2d.TextureRegion(RenderResources.captureScreen(), screenWidth, screenHeight);
						resources.equipSprites.a(template, new com.badlogic.gdx.graphics.g2d.TextureRegion(newIcon));
						
						icon = newIcon;
					}
					
					com.badlogic.gdx.graphics.glutils.FrameBuffer.e();
				}
				
				// clean up
				tempIcon.getTexture().d();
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
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		if(rarityColor == null) {
			super.draw(batch, parentAlpha);
		} else {
			if(getColor().a >= 1f) {
				// fill the area with the rarity color first, then draw the icon with an alpha conversion shader
				batch.setColor(rarityColor);
				batch.setShader(alphaShader);
				batch.a(icon, getX(), getY(), getWidth(), getHeight());
			}
			
			batch.setShader(rarityShader);
			batch.getShader().b("u_rarityColor", rarityRgb);
			
			super.draw(batch, parentAlpha);
			
			batch.setShader((com.badlogic.gdx.graphics.glutils.ShaderProgram) null);
		}
	}
	
}
