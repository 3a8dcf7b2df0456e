package de.bralevik.ed.ui;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;

/**
 * A custom progress bar that has a variety of messages to display
 */
public final class LoadingBar extends com.badlogic.gdx.f.a.b.f {
	public float progress = 0;
	
	private boolean stepMode;
	public boolean plainText;
	
	public float barWidth;
	public com.badlogic.gdx.f.a.b.f fillPanel;
	public ShadowLabel statusLabel;
	
	public LoadingBar(boolean stepMode) {
		this(stepMode, false);
	}
	
	public LoadingBar(boolean stepMode, boolean plainText) {
		this.stepMode = stepMode;
		this.plainText = plainText;
	}
	
	@Override
	public void c(float width, float height) {
		super.c(width, height);
		
		com.badlogic.gdx.f.a.b.b_2 background = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.LOADING_BAR_BACKGROUND.getTexture());
		ActorScaling.fitToBounds(background, k_3, l_2);
		background.a(k_3 / 2 - background.k_3 / 2, l_2 / 2 - background.l_2 / 2);
		b(background);
		
		barWidth = background.k_3;
		
		fillPanel = new com.badlogic.gdx.f.a.b.f();
		fillPanel.l();
		fillPanel.c(background.k_3 * 15 / 16f, background.l_2 * 0.425f);
			fillPanel.a(background.i_3 + background.k_3 / 2 - fillPanel.k_3 * 0.501f,
					background.j_3 + background.l_2 / 2 - fillPanel.l_2 * 0.400f);
		b(fillPanel);
		
		com.badlogic.gdx.f.a.b.b_2 fillBar = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.LOADING_BAR_FILL.getTexture());
		fillBar.c(fillPanel.k_3, fillPanel.l_2);
		fillPanel.b(fillBar);
		
		statusLabel = new ShadowLabel(plainText ? KeySet.LOADING : KeySet.LOADING_STEP_1, FontAsset.ROUNDS.createDefaultStyle());
		statusLabel.c(fillPanel.k_3, fillPanel.l_2 * 0.9f);
		statusLabel.a(fillPanel.i_3, fillPanel.j_3 + fillPanel.l_2 / 2 - statusLabel.l_2 / 2);
		statusLabel.c(1); // center alignment
		LabelScaler.fitToBounds(statusLabel);
		b(statusLabel);
		
		if(!plainText) {
			if(stepMode) {
				statusLabel.a(KeySet.LOADING_STEP_1.translate());
			} else {
				statusLabel.a(KeySet.LOADING_ZIP_LOADING.translate());
			}
		}
		
		fillPanel.e(0f);
	}
	
	public void setProgress(float p) {
		// the fill spans at most 15/16 of the bar width
		float s = barWidth * 15 / 16f * p;
		fillPanel.e(s);
		if(!plainText) {
			if(p < 0.1f) {
				statusLabel.a(KeySet.LOADING_STEP_1.translate());
			} else if(p < 0.3f) {
				statusLabel.a(KeySet.LOADING_STEP_2.translate());
			} else if(p < 0.5f) {
				statusLabel.a(KeySet.LOADING_STEP_3.translate());
			} else if(p < 0.85f) {
				statusLabel.a(KeySet.LOADING_STEP_4.translate());
			} else if(p < 1f) {
				statusLabel.a(KeySet.LOADING_STEP_5.translate());
			}
		}
	}
	
	public void setStatus(String message) {
		statusLabel.a(message);
	}
	
}
