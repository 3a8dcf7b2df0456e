/*
 * Shows short messages one at a time: each new Toast joins a static queue, and if nothing is on
 * screen, ToastQueue.showNext builds and shows the head of the queue at once. showNext lays out
 * the text, slides the toast down from above the screen, holds it three seconds and slides it back
 * up. Its last step then clears the showing flag and calls showNext for the next queued toast
 * before the toast removes itself. So two toasts made back to back appear about four seconds
 * apart.
 */
package de.bralevik.ed.ui;

import com.badlogic.gdx.utils.Queue;

import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder.ScreenSize;
import de.bralevik.ed.screen.ScreenManager;

/**
 * A message sliding down from the top of the screen
 */
public final class Toast extends com.badlogic.gdx.scenes.scene2d.ui.Table {
	/**
	 * Kept so that showNext can build the label when this toast reaches the head of the queue.
	 */
	private String text;
	
	public Toast(String text) {
		super();
		
		this.text = text;
		
		ToastQueue.queue.addLast(this);
		if(!ToastQueue.showing) {
			ToastQueue.showNext();
		}
	}
	
	public static final class ToastQueue {
		/**
		 * Shared by all toasts; the head is removed only after it has been put on the dialog
		 * stage.
		 */
		static Queue<Toast> queue = new Queue<>();
		static boolean showing = false;
		
		public static void showNext() {
			// A toast cut off by a screen change never runs its end action, so each call sets
			// the flag afresh.
			showing = queue.size > 0;
			if(queue.size > 0) {
				Toast next = queue.first();
				// Starts from an empty table so nothing from an earlier build remains.
				next.clear();
				next.setSize(ScreenSize.screenWidth * 0.5f, ScreenSize.screenHeight * 0.15f);
				
				ShadowLabel textLabel = new ShadowLabel(next.text, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
				textLabel.setSize(next.getWidth() * 0.9f, next.getHeight() * 0.9f);
				textLabel.setAlignment(1); // center alignment
				textLabel.setFontScale(1, 1);
				textLabel.setWrap(true);
				// With wrap on, the preferred height follows the text at the fixed width; the
				// toast then takes that height plus 25 scaled units of padding.
				textLabel.setHeight(textLabel.getPrefHeight());
				next.setHeight(textLabel.getHeight() + 25f * ScreenSize.scale);
				
				textLabel.setPosition(next.getWidth() / 2 - textLabel.getWidth() / 2, next.getHeight() / 2 - textLabel.getHeight() / 2);
				next.addActor(textLabel);
				
				// start above the top edge of the screen
				next.setPosition(ScreenSize.screenWidth / 2 - next.getWidth() / 2, ScreenSize.screenHeight * 1.05f);
				// A single pixel of black at 80% alpha, stretched as the background; the pixmap is
				// disposed once its texture exists.
				com.badlogic.gdx.graphics.Pixmap pixmap = new com.badlogic.gdx.graphics.Pixmap(1, 1, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
				pixmap.setColor(0, 0, 0, 0.8f);
				pixmap.fill();
				next.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(AssetLoader.newTexture(pixmap))));
				pixmap.dispose();
				
				next.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
						com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(ScreenSize.screenWidth / 2 - next.getWidth() / 2, ScreenSize.screenHeight - next.getHeight(), 0.5f, null),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(3f),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(ScreenSize.screenWidth / 2 - next.getWidth() / 2, ScreenSize.screenHeight * 1.05f, 0.5f, null),
						new com.badlogic.gdx.scenes.scene2d.Action() {
							@Override
							public boolean act(float delta) {
								showing = false;
								if(queue.size > 0) {
									showNext();
								}
								return true;
							}
						},
						com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()
				));
				
				// Shown on whichever screen is current when this runs.
				ScreenManager.currentScreen.getDialogStage().addActor(next);
				
				queue.removeFirst();
			}
		}
		
	}
	
}
