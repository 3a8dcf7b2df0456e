package de.bralevik.ed.screen.screens;

import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.fight.CountdownDialog;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

// 1. Start fight phase
final class FightScreen$1 implements Runnable {
	/**
	 * Owning screen; run() writes its countdown dialog and paused flag.
	 */
	final FightScreen screen;

	FightScreen$1(FightScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		// Fight music starts on both paths, before the tutorial check.
		MusicAsset.FIGHT.play();

		if (TutorialPhase.START.isCompleted()) {
			// The dialog's callback clears the countdown flag once it finishes.
			this.screen.countdownDialog = new CountdownDialog(this.screen.stage, new Runnable() {
				public final void run() {
					FightScreen$1.this.screen.setCountdownActive(false);
				}
			}, this.screen.countdownSeconds);
			this.screen.stage.addActor(this.screen.countdownDialog);
		} else {
			// Subscribes before posting the start event, so a pause-state event sent in response
			// reaches this screen.
			EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_PAUSE_STATE, new VarargsCallback() {
				public final void invoke(Object... args) {
					// args[0] must be a Boolean.
					FightScreen$1.this.screen.paused = (Boolean) args[0];
				}
			}, true);
			EventBus.publish(EventBus.EventType.TUTORIAL_FIGHT_START, new Object[0]);
		}

	}
}
