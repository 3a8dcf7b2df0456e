package de.bralevik.ed.tutorial.guildportal;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.math.l;

import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.util.ActorUtil;

/**
 * A phase of 0 means no overlay exists yet, 1 means the overlay is on the stage, and 2 or more
 * means it was clicked.
 */
final class PortalBuildStep extends a_2 {
	final GuildPortalTutorial owner;
	final TutorialStep.Binding<f> binding;
	int phase = 0;

	PortalBuildStep(GuildPortalTutorial owner, TutorialStep.Binding<f> binding) {
		this.owner = owner;
		this.binding = binding;
	}

	@Override
	public final boolean a(float delta) {
		if (phase == 0) {
			// Create fake field at proper location
			l pos = new l();
			// The overlay is added straight to the stage, so it takes the field's position from
			// ActorUtil.stagePosition.
			ActorUtil.stagePosition((b_2) binding.get(), pos);
			final b_2 actor = new b_2();
			actor.c(binding.get().k_3, binding.get().l_2);
			actor.a(pos.d, pos.e);
			actor.f_3 = i.enabled;
			actor.a(new d() {
				@Override
				public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
					super.a(event, x, y);
					// Repeated clicks can push phase past 2, and the >= 2 check still holds.
					phase++;
					actor.M_();
				}
			});

			Tutorial.getInstance().stage.a(actor);

			// Phase is never reset, so each instance builds one overlay. consumeClick runs only
			// after that.
			phase++;
		}

		// Done once the fake field was clicked or the click was consumed
		return phase >= 2 || phase > 0 && Tutorial.consumeClick();
	}
}
