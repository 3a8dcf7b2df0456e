/*
 * Builds a scene2d image for an equipment template that, except for PICK templates, also holds a
 * blurred silhouette of the icon, drawn behind it in the quality's color. The constructor looks
 * the silhouette up in the shared RenderResources cache, keyed by template. On a miss it renders
 * the silhouette once, bouncing it between the scene and temp frame buffers, and stores the result
 * there. draw first paints that silhouette tinted with the rarity color through the alpha shader,
 * then draws the icon itself through the rarity shader.
 */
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
		
		// PICK templates skip all of this, so rarityColor and icon stay null and draw takes the
		// plain Image path.
		if(template.type != ItemData.Type.PICK) {
			rarityShader = ShaderAsset.TEMPLATE_RARITY.getShader();
			alphaShader = ShaderAsset.ALPHA_CONVERT.getShader();
			rarityColor = quality.color;
			rarityRgb = new float[] {rarityColor.r, rarityColor.g, rarityColor.b};
			
			// the icon is re-rendered with blur passes to produce a glow outline; results are cached per template
			RenderResources resources = RenderResources.instance;
			// The key is the template alone, so icons of one template in different qualities share
			// one silhouette; the quality color is applied only in draw.
			if(resources.equipSprites.containsKey(template)) {
				icon = resources.equipSprites.get(template);
			} else {
				Stopwatch.start();
				
				// render original texture
				com.badlogic.gdx.graphics.g2d.TextureRegion iconSize = template.getIcon();
				// The longer side is scaled to 64 pixels, e.g. a 32x16 region gives scale 2 and a
				// 64x32 render.
				float screenScale = 64f / (iconSize.getRegionWidth() > iconSize.getRegionHeight() ? iconSize.getRegionWidth() : iconSize.getRegionHeight());
				int screenWidth = com.badlogic.gdx.math.MathUtils.floor(iconSize.getRegionWidth() * screenScale);
				int screenHeight = com.badlogic.gdx.math.MathUtils.floor(iconSize.getRegionHeight() * screenScale);
				// render to scene buffer
				resources.sceneBuffer.begin();
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(16384); // GL_COLOR_BUFFER_BIT
				resources.batch.setShader(resources.monoShader);
				resources.batch.begin();
				// The color uniform is set to white before the scaled icon is drawn onto the
				// black-cleared buffer, giving the silhouette that the blur spreads.
				resources.monoShader.setUniform3fv("color", new float[] {1f, 1f, 1f}, 0, 3);
				resources.batch.draw(iconSize, 0, 0, screenWidth, screenHeight);
				resources.batch.end();
				// capture render for blur
				com.badlogic.gdx.graphics.g2d.TextureRegion tempIcon = new com.badlogic.gdx.graphics.g2d.TextureRegion(RenderResources.captureScreen());
				tempIcon.flip(false, true); // flip vertically
				com.badlogic.gdx.graphics.glutils.FrameBuffer.unbind();
				
				Stopwatch.start();
				// render outline - blur passes
				resources.batch.setShader(resources.blurShader);
				// Five rounds of two-pass blur: each round blurs along unitX into sceneBuffer,
				// then along unitY into tempBuffer. The first round reads the captured silhouette
				// and later rounds read tempBuffer's previous result, so the spread grows with
				// every round.
				for(int i = 1; i <= 5; i++) {
					// first blur direction
					resources.sceneBuffer.begin();
					Gdx.gl.glClearColor(0, 0, 0, 1);
					Gdx.gl.glClear(16384);
					resources.batch.begin();
					resources.blurShader.setUniform2fv("dir", resources.unitX, 0, 2);
					resources.blurShader.setUniform2fv("pixel", resources.texelSize, 0, 2);
					if (i == 1) {
						resources.batch.draw(tempIcon, 0, 0, 64, 64);
					} else {
						resources.batch.draw(resources.tempBuffer.getColorBufferTexture(), 0, 0, 64, 64);
					}
					resources.batch.end();
					com.badlogic.gdx.graphics.glutils.FrameBuffer.unbind();
					// second blur direction
					resources.tempBuffer.begin();
					Gdx.gl.glClearColor(0, 0, 0, 1);
					Gdx.gl.glClear(16384);
					resources.batch.begin();
					resources.blurShader.setUniform2fv("dir", resources.unitY, 0, 2);
					resources.blurShader.setUniform2fv("pixel", resources.texelSize, 0, 2);
					resources.batch.draw(resources.sceneBuffer.getColorBufferTexture(), 0, 0, 64, 64);
					resources.batch.end();
					
					// tempBuffer is still bound here, so the capture holds the final blur; only
					// the screenWidth by screenHeight corner is kept, and the cache gets its own
					// region object.
					if(i == 5) {
						// save icon sprite
						com.badlogic.gdx.graphics.g2d.TextureRegion newIcon = new com.badlogic.gdx.graphics.g2d.TextureRegion(RenderResources.captureScreen(), screenWidth, screenHeight);
						resources.equipSprites.put(template, new com.badlogic.gdx.graphics.g2d.TextureRegion(newIcon));
						
						icon = newIcon;
					}
					
					com.badlogic.gdx.graphics.glutils.FrameBuffer.unbind();
				}
				
				// clean up
				tempIcon.getTexture().dispose();
			}
			
		}
	}
	
	@Deprecated
	public EquipmentIcon(ItemData.EquipTemplate temp) {
		// Falls back to the template's firstQuality.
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
			// The tinted silhouette pass runs only at full actor alpha, so a fading icon draws
			// without its glow.
			if(getColor().a >= 1f) {
				// fill the area with the rarity color first, then draw the icon with an alpha conversion shader
				batch.setColor(rarityColor);
				batch.setShader(alphaShader);
				batch.draw(icon, getX(), getY(), getWidth(), getHeight());
			}
			
			batch.setShader(rarityShader);
			batch.getShader().setUniform3fv("u_rarityColor", rarityRgb, 0, 3);
			
			super.draw(batch, parentAlpha);
			
			// Resetting to null restores the batch's default shader for actors drawn afterwards.
			batch.setShader(null);
		}
	}
	
}
