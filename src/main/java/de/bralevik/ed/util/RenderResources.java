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
public final class RenderResources implements com.badlogic.gdx.utils.g {

	public static RenderResources instance;

	public com.badlogic.gdx.graphics.glutils.c_2 sceneBuffer, tempBuffer;

	public com.badlogic.gdx.graphics.g2d.l batch;
	public com.badlogic.gdx.graphics.glutils.q blurShader;
	public com.badlogic.gdx.graphics.glutils.q monoShader;

	private final int cacheSlots = 5;
	private final int bufferSize = 64;//in px
	public final float[] unitX = {1,0};
	public final float[] unitY = {0,1};
	/**
	 * Each texel is 1/64 = 0.015625 wide and high. The value follows bufferSize, so it must change
	 * together with it.
	 */
	public final float[] texelSize = {1f/bufferSize,1f/bufferSize};

	public com.badlogic.gdx.utils.s<ItemData.EquipTemplate, com.badlogic.gdx.graphics.g2d.n> equipSprites = new com.badlogic.gdx.utils.s<ItemData.EquipTemplate, com.badlogic.gdx.graphics.g2d.n>();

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
		ByteBuffer pixels = p.g();
		Gdx.gl.glReadPixels(0, 0, 64, 64, 6408, 5121, pixels); // GL_RGBA, GL_UNSIGNED_BYTE
		Stopwatch.stop("Copy buffer pixels");
		Texture tex = new Texture(p);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		p.d();

		return tex;
	}

	public RenderResources() {
		// Only one instance may exist. Nothing here resets instance, so a second construction
		// always throws, even after d().
		if(instance != null)
			throw new RuntimeException("Illegal instantiation of "+getClass().getSimpleName()+"! Already instanced!");
		instance = this;
	}

	/**
	 * Initialize this RenderResources object, usually at startup.
	 */
	public void initialize(){
		// d() runs first, so a repeated call releases the current buffers and batch before new
		// ones are created.
		d();

		if(initialized) return;

		// generate all needed graphics objects to use
		sceneBuffer = new com.badlogic.gdx.graphics.glutils.c_2(Pixmap.Format.RGBA8888);
		tempBuffer = new com.badlogic.gdx.graphics.glutils.c_2(Pixmap.Format.RGBA8888);

		batch = new com.badlogic.gdx.graphics.g2d.l();
		batch.h.a(bufferSize, bufferSize);
		blurShader = ShaderAsset.BLUR.getShader();
		monoShader = ShaderAsset.MONO.getShader();
		initialized = true;
	}
	
	/**
	 * Releases the resources created by initialize().
	 */
	@Override
	public void d() {
		if(initialized){
			sceneBuffer.d();
			tempBuffer.d();
			batch.d();

			sceneBuffer = null;
			tempBuffer = null;
			batch = null;
			// The shaders come from ShaderAsset and are only dropped here; d() is not called on
			// them.
			monoShader = null;
			blurShader = null;

			Iterator i = equipSprites.e();
			while(i.hasNext()){
				ItemData.EquipTemplate t = (ItemData.EquipTemplate) i.next();
				com.badlogic.gdx.graphics.g2d.n s = equipSprites.b(t);
				s.z.d();
			}
			equipSprites.a();

			initialized = false;
		}
	}
}
