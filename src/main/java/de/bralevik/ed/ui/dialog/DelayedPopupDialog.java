/*
 * Shows a small corner loading indicator that counts open requests. acquire and release change
 * openCount, and updateVisibility hides it at zero or shows it after a 0.25 s delay when the count
 * reaches one. While suppressed is set, the count still changes but visibility is left as it is.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.ui.LoadingAnimation;

public final class DelayedPopupDialog extends Dialog {
	public int openCount = 0;
	public boolean suppressed = false;
	private LoadingAnimation popup;

	public DelayedPopupDialog() {
		// A square, 5% of the screen width on each side.
		super(ConstantHolder.ScreenSize.screenWidth * 0.05f, ConstantHolder.ScreenSize.screenWidth * 0.05f);
		buildContent();
	}

	@Override
	protected final void buildContent() {
		// Moves the panel to the bottom right; disabling touch and removing the overlay keep it
		// from blocking input.
		this.panel.setPosition(this.getWidth() - this.panel.getWidth(), 0);

		setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
		overlay.remove();
		hidePopup();
	}

	public final void acquire() {
		openCount++;
		updateVisibility();
	}

	public final void release() {
		openCount--;
		updateVisibility();
	}

	private void updateVisibility() {
		// Extra releases clamp to zero.
		if (openCount < 0) {
			openCount = 0;
		}
		
		// Ignore while suppressed
		if (suppressed) {
			return;
		}
		
		if (openCount == 0) {
			hidePopup();
		} else if (openCount == 1) {
			if (!isVisible()) {
				showDelayed();
			}
		}
	}

	// Shows the loading animation after a short delay
	public final void showDelayed() {
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.25f), new com.badlogic.gdx.scenes.scene2d.Action() {
			@Override
			public boolean act(float arg0) {
				DelayedPopupDialog.this.setVisible(true);
				DelayedPopupDialog.this.panel.removeActor(DelayedPopupDialog.this.popup);
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// Added on the next frame through postRunnable, so a fresh
						// LoadingAnimation replaces the one removed above.
						DelayedPopupDialog.this.panel.addActor(DelayedPopupDialog.this.popup = new LoadingAnimation(
								DelayedPopupDialog.this.panel.getWidth(), DelayedPopupDialog.this.panel.getWidth() / 2f,
								DelayedPopupDialog.this.panel.getHeight() / 2f));
					}
				});

				return true;
			}
		}));
	}

	public final void hidePopup() {
		// Clearing actions cancels a delayed show that has not fired yet.
		clearActions();
		setVisible(false);
		panel.removeActor(popup);
	}

	@Override
	protected final void onFinish() {
	}
}
