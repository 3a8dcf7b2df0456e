/*
 * Horizontal slider for whole numbers from 0 to max. setSize builds the empty bar, a fill drawn
 * from a cropped region, a round thumb, and a value bubble above the thumb made of a background, a
 * down arrow and a label. It also registers a touch listener. Every touch or drag goes through
 * updateValue, which snaps the position to the nearest step, moves thumb, fill and bubble there
 * and runs onChange. setSize must run before input arrives or getValue means more than zero.
 */
package de.bralevik.ed.ui;


import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.SolidTextureFactory;
import de.bralevik.ed.util.NumberFormatter;

/**
 * A simple slider for a range of {@code int} values
 */
public final class RangeSlider extends com.badlogic.gdx.scenes.scene2d.ui.Table {
	private final int minValue, maxValue, steps;
	private int currentStep;
	
	/**
	 * The track is inset by half the height at each end, so the thumb, as wide as the height,
	 * stays inside; e.g. 300x40 gives 20 to 280, length 260.
	 */
	private float trackStart, trackEnd, trackLength;
	
	private com.badlogic.gdx.scenes.scene2d.ui.Table container;
	private com.badlogic.gdx.scenes.scene2d.ui.Image thumb;
	private com.badlogic.gdx.scenes.scene2d.ui.Image fill;
	private com.badlogic.gdx.scenes.scene2d.ui.Image pointer;
	private ShadowLabel valueLabel;
	
	private com.badlogic.gdx.scenes.scene2d.Actor fillActor;
	/**
	 * A separate region object, so cropping it in updateValue leaves the atlas region untouched;
	 * fillRegionWidth keeps its full width.
	 */
	com.badlogic.gdx.graphics.g2d.TextureRegion fillRegion = new com.badlogic.gdx.graphics.g2d.TextureRegion(AtlasRegionAsset.BAR_FULL.getRegion());
	private float fillRegionWidth = fillRegion.getRegionWidth();
	
	public Runnable onChange;
	
	public RangeSlider(int max) {
		minValue = 0;
		maxValue = max;
		// With max 0 there are no steps; updateValue then pins everything to the track start.
		steps = max - minValue;
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		
		trackStart = getHeight() / 2;
		trackEnd = getWidth() - getHeight() /2;
		trackLength = trackEnd - trackStart;
		
		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion barRegion = AtlasRegionAsset.BAR_EMPTY.getRegion();
		final com.badlogic.gdx.scenes.scene2d.ui.Image barActor = new com.badlogic.gdx.scenes.scene2d.ui.Image(barRegion);
		barActor.setSize(getWidth() - getHeight(), getHeight() * 0.6f);
		barActor.setPosition(getHeight() / 2, getHeight() / 2 - barActor.getHeight() / 2);
		addActor(barActor);
		
		fillActor = new com.badlogic.gdx.scenes.scene2d.Actor() {
			@Override
			public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
				float height = getHeight();
				// The region is cropped in the same proportion as fillActor's width, so the
				// visible part of the bar is not squeezed.
				batch.draw(fillRegion, getX(), getY(), getWidth(), height);
			}
		};
		fillActor.setSize(barActor.getWidth(), barActor.getHeight());
		fillActor.setPosition(barActor.getX(), barActor.getY());
		addActor(fillActor);
		
		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion dotRegion = AtlasRegionAsset.BTN_DOT.getRegion();
		thumb = new com.badlogic.gdx.scenes.scene2d.ui.Image(dotRegion);
		thumb.setSize(getHeight(), getHeight());
		// This end position is temporary; updateValue(trackStart) at the end of setSize moves the
		// thumb to the start.
		thumb.setX(barActor.getX() + barActor.getWidth() - thumb.getWidth() / 2);
		addActor(thumb);
		
		addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				// x is in the slider's local coordinates, the same space as trackStart and
				// trackEnd.
				updateValue(x);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchDragged(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				updateValue(x);
			}
		});
		
		setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		
		container = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		container.setSize(getWidth(), getHeight());
		container.setY(thumb.getY() + thumb.getHeight() * 1.2f);
		addActor(container);
		
		com.badlogic.gdx.graphics.Texture fillTexture = SolidTextureFactory.createSolid(new com.badlogic.gdx.graphics.Color(0.2f, 0.2f, 0.2f, 1f));
		fill = new com.badlogic.gdx.scenes.scene2d.ui.Image(fillTexture);
		fill.setSize(container.getWidth(), container.getHeight() * 0.9f);
		// Fill takes the top 90% of the container; the bottom strip, of height fill.getY(), holds
		// the arrow, e.g. container height 40 gives a 36-high fill at y 4 and an 8x4 arrow.
		fill.setY(container.getHeight() - fill.getHeight());
		container.addActor(fill);
		
		// draw arrow pointing down
		int pixmapWidth = (int) (fill.getY() * 2);
		int pixmapHeight = (int) fill.getY();
		com.badlogic.gdx.graphics.Color fillColor = new com.badlogic.gdx.graphics.Color(0.2f, 0.2f, 0.2f, 1f);
		com.badlogic.gdx.graphics.Pixmap pixmap = new com.badlogic.gdx.graphics.Pixmap(pixmapWidth, pixmapHeight, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
		pixmap.setColor(fillColor);
		int px1 = 0;
		int py1 = 0;
		int px2 = pixmapWidth;
		int py2 = 0;
		int px3 = pixmapWidth / 2;
		int py3 = pixmapHeight;
		// Pixmap rows run top down, so the base lies along the top edge and the tip points down
		// toward the thumb.
		pixmap.fillTriangle(px1, py1, px2, py2, px3, py3);
		com.badlogic.gdx.graphics.Texture arrowTexture = new com.badlogic.gdx.graphics.Texture(pixmap);
		arrowTexture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		pixmap.dispose();
		AssetLoader.registerDisposable(arrowTexture);
		
		pointer = new com.badlogic.gdx.scenes.scene2d.ui.Image(arrowTexture);
		pointer.setSize(fill.getY() * 2, fill.getY());
		pointer.setX(container.getWidth() / 2 - pointer.getWidth() / 2);
		container.addActor(pointer);
		
		valueLabel = new ShadowLabel("0");
		valueLabel.setSize(getWidth(), container.getHeight() * 0.85f);
		valueLabel.setAlignment(1); // center alignment
		valueLabel.fitTextInBounds(1.25f, true, true);
		valueLabel.setPosition(container.getWidth() / 2f - valueLabel.getWidth() / 2f, container.getHeight() - valueLabel.getHeight());
		container.addActor(valueLabel);
		
		updateValue(trackStart);
	}
	
	final void updateValue(float input) {
		// E.g. track 20 to 280 and 10 steps: x 160 gives progress about 0.54, rounds to step 5,
		// and the thumb snaps to 20 + 26 * 5 = 150, with the fill region cropped to half its
		// width.
		float x = com.badlogic.gdx.math.MathUtils.clamp(input, trackStart, trackEnd);
		float progress = (x - trackStart) / trackLength;
		currentStep = com.badlogic.gdx.math.MathUtils.round(progress * steps);
		
		// The zero-step case avoids dividing by zero and keeps the thumb at the start.
		float xSteps = steps > 0 ? trackStart + (trackLength / steps * currentStep) : trackStart;
		thumb.setX(xSteps - thumb.getWidth() / 2);
		if(steps > 0) {
			fillRegion.setRegionWidth((int) (fillRegionWidth / steps * currentStep));
		} else {
			fillRegion.setRegionWidth(0);
		}
		fillActor.setWidth(xSteps - trackStart);
		
		valueLabel.setText(NumberFormatter.formatFloat(currentStep));
		// The bubble is the label's width plus padding of 0.3 times its height, never narrower
		// than its height.
		container.setWidth(Math.max(valueLabel.getPrefWidth() + container.getHeight() * 0.3f, container.getHeight()));
		
		valueLabel.setX(container.getWidth() / 2, com.badlogic.gdx.utils.Align.center);
		fill.setWidth(container.getWidth());
		pointer.setX(container.getWidth() / 2, com.badlogic.gdx.utils.Align.center);
		
		// The bubble is centered over the snapped thumb position.
		container.setX(xSteps - container.getWidth() / 2);
		
		if(onChange != null) {
			onChange.run();
		}
	}
	
	public int getValue() {
		// minValue is always 0, so this equals the current step.
		return minValue + currentStep;
	}
	
}
