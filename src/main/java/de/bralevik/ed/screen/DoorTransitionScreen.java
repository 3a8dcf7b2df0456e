/*
 * Covers screen changes with two half-width door images that slide together before the screen is
 * left and apart after it is entered. createDoors builds them just offscreen, and placeDoorsClosed
 * shows them meeting in the middle. animateDoorsClose and animateDoorsOpen run parallel tweens and
 * report completion through callbacks. createDoors must run before any of the other door methods,
 * or the door fields are still null. The animating and transitioning flags are shared with the
 * base class and screen switching. While transitioning is true, act stops advancing the stage, and
 * switchScreen checks animating to avoid starting a second close.
 */
package de.bralevik.ed.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.ScreenCaller;

public abstract class DoorTransitionScreen extends BaseScreen {
	public boolean animating;
	/**
	 * This is the same stage object as stage, assigned after the base constructor has run.
	 */
	protected Stage transitionStage = stage;
	Image doorLeft, doorRight;
	Runnable onDoorsOpened;
	
	public DoorTransitionScreen(ScreenCaller caller) {
		super(caller);
	}


	
	protected final void createDoors() {
		//create doors
		//set doors offscreen
		this.doorLeft = new Image(TextureAsset.DOOR_LEFT.getTexture());
		this.doorLeft.setSize(this.screenWidth / 2, this.screenHeight);
		// The left door sits 1.1 widths to the left: with a screen 800 wide the door is 400 wide
		// and starts at x = -440, leaving a 40 px margin.
		this.doorLeft.setPosition((-this.doorLeft.getWidth() * 1.1f), 0);

		this.doorRight = new Image(TextureAsset.DOOR_RIGHT.getTexture());
		this.doorRight.setSize(this.screenWidth / 2, this.screenHeight);
		// The mirror position on the right: with a stage 800 wide the door starts at 800 + 40 =
		// 840.
		this.doorRight.setPosition((this.transitionStage.getWidth() + this.doorRight.getWidth() * 0.1f), 0);
	}
	
	public final void placeDoorsClosed() {
		//set doors to their positions
		this.doorLeft.setPosition(0, 0);
		this.transitionStage.addActor(this.doorLeft);
		
		this.doorRight.setPosition((this.screenWidth / 2), 0);
		this.transitionStage.addActor(this.doorRight);
	}
	
	public final void animateDoorsClose(final Runnable onClosed) {
		this.transitionStage.addActor(this.doorLeft);
		this.transitionStage.addActor(this.doorRight);

		this.animating = true;
		this.transitioning = true;

		//close the doors and run onClosed action
		Timeline sequence = Timeline.createParallel();
		// Both doors slide for 1 second with easeOutExpo, the left one to 0 and the right one to
		// half the width, so they meet at the centre.
		Tween doorLeftTween = Tween.to(this.doorLeft, 2, 1f).target(0);
		doorLeftTween.ease(aurelienribon.tweenengine.TweenEquations.easeOutExpo);
		sequence = sequence.push(doorLeftTween);
		Tween doorRightTween = Tween.to(this.doorRight, 2, 1f).target(this.screenWidth / 2);
		doorRightTween.ease(aurelienribon.tweenengine.TweenEquations.easeOutExpo);
		BaseTween timeline = sequence.push(doorRightTween);
		//call back on completion
		timeline.setCallbackTriggers(TweenCallback.COMPLETE);
		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(final int taskId, BaseTween<?> source) {
				// onClosed runs while animating is still true, and only afterwards are the dialogs
				// closed and the flag cleared.
				onClosed.run();
				//remove all dialogs, as we left the screen
				DialogManager.closeAll();

				//we finished animating the doors and are now closed
				animating = false;
			}
		});
		// The timeline is handed to Main.actions rather than started here.
		Main.actions.add(timeline);

		//block input
		Main.setInputProcessor(null);
		
		MusicAsset.fadeOutAll();
	}
	
	public final void animateDoorsOpen(final Runnable onOpened) {
		// If a previous animation is still marked as running, the callback runs at once instead of
		// waiting 1.5 seconds; ranEarly stops the completion handler from running it a second
		// time.
		final boolean ranEarly = this.animating && onOpened != null;
		if(ranEarly) {
			onOpened.run();
		}
		
		this.animating = true;
		this.transitioning = true;

		Timeline sequence = Timeline.createParallel();
		// There is a 0.5 s delay, then a 1 s easeInExpo slide back to the offscreen positions used
		// by createDoors, so the doors are fully open 1.5 s after the call.
		Tween doorLeftTween = Tween.to(this.doorLeft, 2, 1f).delay(0.5f).target(-this.doorLeft.getWidth() * 1.1f);
		doorLeftTween.ease(aurelienribon.tweenengine.TweenEquations.easeInExpo);
		sequence = sequence.push(doorLeftTween);
		Tween doorRightTween = Tween.to(this.doorRight, 2, 1f).delay(0.5f).target(this.stage.getWidth() + this.doorRight.getWidth() * 0.1f);
		doorRightTween.ease(aurelienribon.tweenengine.TweenEquations.easeInExpo);
		BaseTween timeline = sequence.push(doorRightTween);
		//call back on completion
		timeline.setCallbackTriggers(TweenCallback.COMPLETE);
		timeline.setCallback(new TweenCallback() {

			@Override
			public void onEvent(final int taskId, BaseTween<?> source) {
				if (onOpened != null && !ranEarly) {
					onOpened.run();
				}

				//clear actors, as all actors are now offscreen
				DoorTransitionScreen.this.doorLeft.remove();
				DoorTransitionScreen.this.doorRight.remove();

				//we finished animating the doors and are now open
				DoorTransitionScreen.this.animating = false;

				//we dont need to block input anymore
				DoorTransitionScreen.this.transitioning = false;

				// onDoorsOpened is one-shot: it is cleared after it runs, so later openings do not
				// repeat it.
				if (DoorTransitionScreen.this.onDoorsOpened != null) {
					DoorTransitionScreen.this.onDoorsOpened.run();
					DoorTransitionScreen.this.onDoorsOpened = null;
				}
			}
		});
		Main.actions.add(timeline);

		//restore the original input processor
		Main.setInputProcessor(this.getInputProcessor());
	}
	
	/**
	 * An empty hook that subclasses override to receive pass values handed over on a screen
	 * switch.
	 */
	public void handlePassValues(final ObjectMap<ScreenCaller.PassValues, ?> values) {
		//dont delete this!
	}
}
