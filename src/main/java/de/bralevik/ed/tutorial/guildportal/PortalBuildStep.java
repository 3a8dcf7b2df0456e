package de.bralevik.ed.tutorial.guildportal;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Vector2;

import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.util.TimeUtil;

/**
 * A phase of 0 means no overlay exists yet, 1 means the overlay is on the stage, and 2 or more
 * means it was clicked.
 */
final class PortalBuildStep extends Action {
	final GuildPortalTutorial owner;
	final TutorialStep.Binding<Table> binding;
	int phase = 0;

	PortalBuildStep(GuildPortalTutorial owner, TutorialStep.Binding<Table> binding) {
		this.owner = owner;
		this.binding = binding;
	}

	@Override
	public final boolean act(float delta) {
		if (phase == 0) {
			// Create fake field at proper location
			Vector2 pos = new Vector2();
			// The overlay is added straight to the stage, so it takes the field's position from
			// TimeUtil.stagePosition.
			TimeUtil.stagePosition((Actor) binding.get(), pos);
			final Actor actor = new Actor();
			actor.setSize(binding.get().getWidth(), binding.get().getHeight());
			actor.setPosition(pos.x, pos.y);
			actor.setTouchable(Touchable.enabled);
			actor.addListener(new ClickListener() {
				@Override
				public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Repeated clicks can push phase past 2, and the >= 2 check still holds.
					phase++;
					actor.remove();
				}
			});

			Tutorial.getInstance().stage.addActor(actor);

			// Phase is never reset, so each instance builds one overlay. consumeClick runs only
			// after that.
			phase++;
		}

		// Done once the fake field was clicked or the click was consumed
		return phase >= 2 || phase > 0 && Tutorial.consumeClick();
	}
}
