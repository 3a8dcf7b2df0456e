package de.bralevik.ed.ui;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.SolidTextureFactory;
import de.bralevik.ed.util.NumberFormatter;

/**
 * A simple slider for a range of {@code int} values
 */
public final class RangeSlider extends com.badlogic.gdx.f.a.b.f {
	private final int minValue, maxValue, steps;
	private int currentStep;
	
	private float trackStart, trackEnd, trackLength;
	
	private com.badlogic.gdx.f.a.b.f container;
	private com.badlogic.gdx.f.a.b.b_2 thumb;
	private com.badlogic.gdx.f.a.b.b_2 fill;
	private com.badlogic.gdx.f.a.b.b_2 pointer;
	private ShadowLabel valueLabel;
	
	private com.badlogic.gdx.f.a.b_2 fillActor;
	com.badlogic.gdx.graphics.g2d.n fillRegion = new com.badlogic.gdx.graphics.g2d.n(AtlasRegionAsset.BAR_FULL.getRegion());
	private float fillRegionWidth = fillRegion.E;
	
	public Runnable onChange;
	
	public RangeSlider(int max) {
		minValue = 0;
		maxValue = max;
		steps = max - minValue;
	}
	
	@Override
	public void c(float width, float height) {
		super.c(width, height);
		
		trackStart = l_2 / 2;
		trackEnd = k_3 - l_2 /2;
		trackLength = trackEnd - trackStart;
		
		com.badlogic.gdx.graphics.g2d.m.a_2 barRegion = AtlasRegionAsset.BAR_EMPTY.getRegion();
		final com.badlogic.gdx.f.a.b.b_2 barActor = new com.badlogic.gdx.f.a.b.b_2(barRegion);
		barActor.c(k_3 - l_2, l_2 * 0.6f);
		barActor.a(l_2 / 2, l_2 / 2 - barActor.l_2 / 2);
		b(barActor);
		
		fillActor = new com.badlogic.gdx.f.a.b_2() {
			@Override
			public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
				float height = l_2;
				batch.a(fillRegion, i_3, j_3, k_3, height);
			}
		};
		fillActor.c(barActor.k_3, barActor.l_2);
		fillActor.a(barActor.i_3, barActor.j_3);
		b(fillActor);
		
		com.badlogic.gdx.graphics.g2d.m.a_2 dotRegion = AtlasRegionAsset.BTN_DOT.getRegion();
		thumb = new com.badlogic.gdx.f.a.b.b_2(dotRegion);
		thumb.c(l_2, l_2);
		thumb.b(barActor.i_3 + barActor.k_3 - thumb.k_3 / 2);
		b(thumb);
		
		a(new com.badlogic.gdx.f.a.c.d() {
			@Override
			public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
				updateValue(x);
				return super.a(event, x, y, pointer, button);
			}
			
			@Override
			public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer) {
				super.a(event, x, y, pointer);
				updateValue(x);
			}
		});
		
		f_3 = com.badlogic.gdx.f.a.i.enabled;
		
		container = new com.badlogic.gdx.f.a.b.f();
		container.c(k_3, l_2);
		container.d(thumb.j_3 + thumb.l_2 * 1.2f);
		b(container);
		
		com.badlogic.gdx.graphics.m fillTexture = SolidTextureFactory.createSolid(new com.badlogic.gdx.graphics.b_2(0.2f, 0.2f, 0.2f, 1f));
		fill = new com.badlogic.gdx.f.a.b.b_2(fillTexture);
		fill.c(container.k_3, container.l_2 * 0.9f);
		fill.d(container.l_2 - fill.l_2);
		container.b(fill);
		
		// draw arrow pointing down
		int pixmapWidth = (int) (fill.j_3 * 2);
		int pixmapHeight = (int) fill.j_3;
		com.badlogic.gdx.graphics.b_2 fillColor = new com.badlogic.gdx.graphics.b_2(0.2f, 0.2f, 0.2f, 1f);
		com.badlogic.gdx.graphics.k pixmap = new com.badlogic.gdx.graphics.k(pixmapWidth, pixmapHeight, com.badlogic.gdx.graphics.k.c_2.RGBA8888);
		pixmap.a(fillColor);
		int px1 = 0;
		int py1 = 0;
		int px2 = pixmapWidth;
		int py2 = 0;
		int px3 = pixmapWidth / 2;
		int py3 = pixmapHeight;
		int color = pixmap.b;
		Gdx2DPixmap.fillTriangle(pixmap.a.a, px1, py1, px2, py2, px3, py3, color);
		com.badlogic.gdx.graphics.m arrowTexture = new com.badlogic.gdx.graphics.m(pixmap);
		arrowTexture.b(com.badlogic.gdx.graphics.m.a_2.Linear, com.badlogic.gdx.graphics.m.a_2.Linear);
		pixmap.d();
		AssetLoader.registerDisposable(arrowTexture);
		
		pointer = new com.badlogic.gdx.f.a.b.b_2(arrowTexture);
		pointer.c(fill.j_3 * 2, fill.j_3);
		pointer.b(container.k_3 / 2 - pointer.k_3 / 2);
		container.b(pointer);
		
		valueLabel = new ShadowLabel("0");
		valueLabel.c(k_3, container.l_2 * 0.85f);
		valueLabel.c(1); // center alignment
		valueLabel.fitTextInBounds(1.25f, true, true);
		valueLabel.a(container.k_3 / 2f - valueLabel.k_3 / 2f, container.l_2 - valueLabel.l_2);
		container.b(valueLabel);
		
		updateValue(trackStart);
	}
	
	final void updateValue(float input) {
		float x = com.badlogic.gdx.math.f.a(input, trackStart, trackEnd);
		float progress = (x - trackStart) / trackLength;
		currentStep = com.badlogic.gdx.math.f.g(progress * steps);
		
		float xSteps = steps > 0 ? trackStart + (trackLength / steps * currentStep) : trackStart;
		thumb.b(xSteps - thumb.k_3 / 2);
		if(steps > 0) {
			fillRegion.a((int) (fillRegionWidth / steps * currentStep));
		} else {
			fillRegion.a(0);
		}
		fillActor.e(xSteps - trackStart);
		
		valueLabel.a(NumberFormatter.formatFloat(currentStep));
		container.e(Math.max(valueLabel.r_() + container.l_2 * 0.3f, container.l_2));
		
		valueLabel.c(container.k_3 / 2);
		fill.e(container.k_3);
		pointer.c(container.k_3 / 2);
		
		container.b(xSteps - container.k_3 / 2);
		
		if(onChange != null) {
			onChange.run();
		}
	}
	
	public int getValue() {
		return minValue + currentStep;
	}
	
}
