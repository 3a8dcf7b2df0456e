package de.bralevik.ed.screen;

import a.a.a_2;
import a.a.c_2;
import a.a.d;
import a.a.f;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.utils.s;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.ScreenCaller;

public abstract class DoorTransitionScreen extends BaseScreen {
	public boolean animating;
	protected h transitionStage = stage;
	b_2 doorLeft, doorRight;
	Runnable onDoorsOpened;
	
	public DoorTransitionScreen(ScreenCaller caller) {
		super(caller);
	}


	
	/**
	 * Both doors are half the screen wide and start just beyond the edges, so they stay invisible
	 * until closed.
	 */
	protected final void createDoors() {
		//create doors
		//set doors offscreen
		this.doorLeft = new b_2(TextureAsset.DOOR_LEFT.getTexture());
		this.doorLeft.c(this.screenWidth / 2, this.screenHeight);
		this.doorLeft.a((-this.doorLeft.k_3 * 1.1f), 0);

		this.doorRight = new b_2(TextureAsset.DOOR_RIGHT.getTexture());
		this.doorRight.c(this.screenWidth / 2, this.screenHeight);
		this.doorRight.a((this.transitionStage.b.b + this.doorRight.k_3 * 0.1f), 0);
	}
	
	/**
	 * Requires createDoors to have run; the positions match the end points of animateDoorsClose.
	 */
	public final void placeDoorsClosed() {
		//set doors to their positions
		this.doorLeft.a(0, 0);
		this.transitionStage.a(this.doorLeft);
		
		this.doorRight.a((this.screenWidth / 2), 0);
		this.transitionStage.a(this.doorRight);
	}
	
	/**
	 * Input stays blocked until the next screen sets its processor; onClosed runs before dialogs
	 * close and before animating is reset.
	 */
	public final void animateDoorsClose(final Runnable onClosed) {
		this.transitionStage.a(this.doorLeft);
		this.transitionStage.a(this.doorRight);

		this.animating = true;
		this.transitioning = true;

		//close the doors and run onClosed action
		c_2 sequence = c_2.k();
		d doorLeftTween = d.a(this.doorLeft, 2, 1f).e(0);
		doorLeftTween.n = a.a.h.u;
		sequence = sequence.a(doorLeftTween);
		d doorRightTween = d.a(this.doorRight, 2, 1f).e(this.screenWidth / 2);
		doorRightTween.n = a.a.h.u;
		a_2 timeline = sequence.a(doorRightTween);
		//call back on completion
		timeline.i = 8;
		timeline.h_3 = new f() {
			@Override
			public void a(final int taskId) {
				onClosed.run();
				//remove all dialogs, as we left the screen
				DialogManager.closeAll();

				//we finished animating the doors and are now closed
				animating = false;
			}
		};
		Main.actions.a((c_2) timeline);

		//block input
		Main.setInputProcessor(null);
		
		MusicAsset.fadeInAll();
	}
	
	public final void animateDoorsOpen(final Runnable onOpened) {
		if(this.animating && onOpened != null) {
			onOpened.run();
		}
		
		this.animating = true;
		this.transitioning = true;

		c_2 sequence = c_2.k();
		d doorLeftTween = ((d) d.a(this.doorLeft, 2, 1f).a(0.5f)).e(-this.doorLeft.k_3 * 1.1f);
		doorLeftTween.n = a.a.h.t;
		sequence = sequence.a(doorLeftTween);
		d doorRightTween = ((d) d.a(this.doorRight, 2, 1f).a(0.5f)).e(this.stage.b.b + this.doorRight.k_3 * 0.1f);
		doorRightTween.n = a.a.h.t;
		a_2 timeline = sequence.a(doorRightTween);
		//call back on completion
		timeline.i = 8;
		timeline.h_3 = new f() {

			@Override
			public void a(final int taskId) {
				if (onOpened != null) {
					onOpened.run();
				}

				//clear actors, as all actors are now offscreen
				DoorTransitionScreen.this.doorLeft.M_();
				DoorTransitionScreen.this.doorRight.M_();

				//we finished animating the doors and are now open
				DoorTransitionScreen.this.animating = false;

				//we dont need to block input anymore
				DoorTransitionScreen.this.transitioning = false;

				// Runs once and is cleared, so the dialog stage is set only on the first opening.
				if (DoorTransitionScreen.this.onDoorsOpened != null) {
					DoorTransitionScreen.this.onDoorsOpened.run();
					DoorTransitionScreen.this.onDoorsOpened = null;
				}
			}
		};
		Main.actions.a((c_2) timeline);

		//restore the original input processor
		Main.setInputProcessor(this.getInputProcessor());
	}
	
	public void handlePassValues(final s<ScreenCaller.PassValues, ?> values) {
		//dont delete this!
	}
}
