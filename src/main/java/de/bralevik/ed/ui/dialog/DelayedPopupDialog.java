package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.ui.LoadingAnimation;

/**
 * Loading indicator driven by paired acquire and release calls; it appears only after a delay.
 */
public final class DelayedPopupDialog extends Dialog {
	public int openCount = 0;
	public boolean suppressed = false;
	private LoadingAnimation popup;

	public DelayedPopupDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.05f, ConstantHolder.ScreenSize.screenWidth * 0.05f);
		buildContent();
	}

	@Override
	protected final void buildContent() {
		this.dialogTable.a(this.k_3 - this.dialogTable.k_3, 0);

		f_3 = com.badlogic.gdx.f.a.i.disabled;
		overlay.M_();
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
		// Clamped so that surplus release calls cannot stop a later acquire from showing the
		// popup.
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
			if (!g_3) {
				showDelayed();
			}
		}
	}

	// Shows the loading animation after a short delay
	public final void showDelayed() {
		a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.25f), new com.badlogic.gdx.f.a.a_2() {
			@Override
			public boolean a(float arg0) {
				DelayedPopupDialog.this.a(true);
				DelayedPopupDialog.this.dialogTable.c(DelayedPopupDialog.this.popup);
				// The animation is added in a posted runnable, which runs later on the render
				// thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						DelayedPopupDialog.this.dialogTable.b(DelayedPopupDialog.this.popup = new LoadingAnimation(
								DelayedPopupDialog.this.dialogTable.k_3, DelayedPopupDialog.this.dialogTable.k_3 / 2f,
								DelayedPopupDialog.this.dialogTable.l_2 / 2f));
					}
				});

				return true;
			}
		}));
	}

	public final void hidePopup() {
		P_();
		a(false);
		dialogTable.c(popup);
	}

	@Override
	protected final void onRelease() {
	}
}
