package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.data.item.ItemData;

import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * Singleton holding shared OpenGL resources (frame buffers, batch, shaders, equipment sprites).
 *
 */
public final class RenderResources implements com.badlogic.gdx.utils.Disposable {

	public static RenderResources instance;

	public com.badlogic.gdx.graphics.glutils.FrameBuffer sceneBuffer, tempBuffer;

	public com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
	public com.badlogic.gdx.graphics.glutils.ShaderProgram blurShader;
	public com.badlogic.gdx.graphics.glutils.ShaderProgram monoShader;

	private final int cacheSlots = 5;
	private final int bufferSize = 64;//in px
	public final float[] unitX = {1,0};
	public final float[] unitY = {0,1};
	/**
	 * Each texel is 1/64 = 0.015625 wide and high. The value follows bufferSize, so it must change
	 * together with it.
	 */
	public final float[] texelSize = {1f/bufferSize,1f/bufferSize};

	public com.badlogic.gdx.utils.ObjectMap<ItemData.EquipTemplate, com.badlogic.gdx.graphics.g2d.TextureRegion> equipSprites = new com.badlogic.gdx.utils.ObjectMap<ItemData.EquipTemplate, com.badlogic.gdx.graphics.g2d.TextureRegion>();

	private boolean initialized = false;

	/**
	 * Reads the lower-left 64x64 pixels of the current framebuffer into a new Texture.
	 */
	public static Texture captureScreen(){
		Stopwatch.start();

		// With alignment 1 the rows are tightly packed. A 64-pixel RGBA row is 256 bytes, so 64
		// rows fill the 16384-byte pixmap exactly, bottom row first as glReadPixels returns them.
		Gdx.gl.glPixelStorei(3333, 1); // GL_PACK_ALIGNMENT
		Pixmap p = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
		ByteBuffer pixels = p.getPixels();
		Gdx.gl.glReadPixels(0, 0, 64, 64, 6408, 5121, pixels); // GL_RGBA, GL_UNSIGNED_BYTE
		Stopwatch.stop("Copy buffer pixels");
		Texture tex = new Texture(p);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		p.dispose();

		return tex;
	}

	public RenderResources() {
		// Only one instance may exist. Nothing here resets instance, so a second construction
		// always throws, even after dispose().
		if(instance != null)
			throw new RuntimeException("Illegal instantiation of "+getClass().getSimpleName()+"! Already instanced!");
		instance = this;
	}

	/**
	 * Initialize this RenderResources object, usually at startup.
	 */
	public void initialize(){
		// dispose() runs first, so a repeated call releases the current buffers and batch before new
		// ones are created.
		dispose();

		if(initialized) return;

		// generate all needed graphics objects to use
		sceneBuffer = new com.badlogic.gdx.graphics.glutils.FrameBuffer(Pixmap.Format.RGBA8888, bufferSize, bufferSize, false);
		tempBuffer = new com.badlogic.gdx.graphics.glutils.FrameBuffer(Pixmap.Format.RGBA8888, bufferSize, bufferSize, false);

		batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, bufferSize, bufferSize);
		blurShader = ShaderAsset.BLUR.getShader();
		monoShader = ShaderAsset.MONO.getShader();
		initialized = true;
	}
	
	/**
	 * Releases the resources created by initialize().
	 */
	@Override
	public void dispose() {
		if(initialized){
			sceneBuffer.dispose();
			tempBuffer.dispose();
			batch.dispose();

			sceneBuffer = null;
			tempBuffer = null;
			batch = null;
			// The shaders come from ShaderAsset and are only dropped here; dispose() is not called on
			// them.
			monoShader = null;
			blurShader = null;

			Iterator i = equipSprites.keys();
			while(i.hasNext()){
				ItemData.EquipTemplate t = (ItemData.EquipTemplate) i.next();
				com.badlogic.gdx.graphics.g2d.TextureRegion s = equipSprites.get(t);
				s.getTexture().dispose();
			}
			equipSprites.clear();

			initialized = false;
		}
	}
}
