/*
 * Table showing a progress bar whose children are all built in setSize: a fitted background, a
 * clipped fill panel holding the fill image, and a centered status label. setProgress widens the
 * clipped panel, so the fill image is revealed from the left rather than stretched. Unless
 * plainText is set, it also picks a loading-step text from the progress value. setSize must run
 * before setProgress or setStatus, since both use fields it creates.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;

/**
 * A custom progress bar that has a variety of messages to display
 */
public final class LoadingBar extends com.badlogic.gdx.scenes.scene2d.ui.Table {
	public float progress = 0;
	
	private boolean stepMode;
	public boolean plainText;
	
	public float barWidth;
	public com.badlogic.gdx.scenes.scene2d.ui.Table fillPanel;
	public ShadowLabel statusLabel;
	
	public LoadingBar(boolean stepMode) {
		this(stepMode, false);
	}
	
	public LoadingBar(boolean stepMode, boolean plainText) {
		this.stepMode = stepMode;
		this.plainText = plainText;
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		
		com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.LOADING_BAR_BACKGROUND.getTexture());
		ActorScaling.fitToBounds(background, getWidth(), getHeight());
		background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2);
		addActor(background);
		
		barWidth = background.getWidth();
		
		fillPanel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		fillPanel.clip();
		fillPanel.setSize(background.getWidth() * 15 / 16f, background.getHeight() * 0.425f);
			// A vertical offset of 0.4 instead of 0.5 of the panel height lifts the panel slightly
			// above the background's center.
			fillPanel.setPosition(background.getX() + background.getWidth() / 2 - fillPanel.getWidth() * 0.501f,
					background.getY() + background.getHeight() / 2 - fillPanel.getHeight() * 0.400f);
		addActor(fillPanel);
		
		com.badlogic.gdx.scenes.scene2d.ui.Image fillBar = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.LOADING_BAR_FILL.getTexture());
		// The fill image keeps the full panel size; the clip hides whatever lies beyond the
		// panel's current width.
		fillBar.setSize(fillPanel.getWidth(), fillPanel.getHeight());
		fillPanel.addActor(fillBar);
		
		statusLabel = new ShadowLabel(plainText ? KeySet.LOADING : KeySet.LOADING_STEP_1, FontAsset.ROUNDS.createDefaultStyle());
		statusLabel.setSize(fillPanel.getWidth(), fillPanel.getHeight() * 0.9f);
		statusLabel.setPosition(fillPanel.getX(), fillPanel.getY() + fillPanel.getHeight() / 2 - statusLabel.getHeight() / 2);
		statusLabel.setAlignment(1); // center alignment
		LabelScaler.fitToBounds(statusLabel);
		addActor(statusLabel);
		
		// stepMode only chooses this initial text: step one, or the zip-loading message.
		if(!plainText) {
			if(stepMode) {
				statusLabel.setText(KeySet.LOADING_STEP_1.translate());
			} else {
				statusLabel.setText(KeySet.LOADING_ZIP_LOADING.translate());
			}
		}
		
		// The panel starts empty and grows only through setProgress.
		fillPanel.setWidth(0f);
	}
	
	public void setProgress(float p) {
		// the fill spans at most 15/16 of the bar width
		float s = barWidth * 15 / 16f * p;
		fillPanel.setWidth(s);
		if(!plainText) {
			// E.g. p 0.4 shows step three; at p of 1 or more the text is left as it was.
			if(p < 0.1f) {
				statusLabel.setText(KeySet.LOADING_STEP_1.translate());
			} else if(p < 0.3f) {
				statusLabel.setText(KeySet.LOADING_STEP_2.translate());
			} else if(p < 0.5f) {
				statusLabel.setText(KeySet.LOADING_STEP_3.translate());
			} else if(p < 0.85f) {
				statusLabel.setText(KeySet.LOADING_STEP_4.translate());
			} else if(p < 1f) {
				statusLabel.setText(KeySet.LOADING_STEP_5.translate());
			}
		}
	}
	
	public void setStatus(String message) {
		statusLabel.setText(message);
	}
	
}
