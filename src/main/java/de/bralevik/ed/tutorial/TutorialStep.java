/*
 * Base class for tutorial steps: each step is a scene2d SequenceAction that registers itself as
 * the current step on construction and then runs on the tutorial stage. Bindings tie a
 * FunctionalObject to a typed value that is re-read on each get and reported to an optional
 * listener whenever it changes.
 */
package de.bralevik.ed.tutorial;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

public abstract class TutorialStep extends SequenceAction {

    /**
     * Number of the most recently constructed step.
     */
    private static int stepId = 0;
    ObjectMap<FunctionalObject, Binding<?>> bindings;

    /**
     * bindings exists before setStep runs; EventBus.reset afterwards drops the previous step's
     * subscriptions, so FunctionalObject subscribes again on the next get.
     */
    public TutorialStep() {
        Tutorial.setInputEnabled(true);
        bindings = new ObjectMap<>();
        Tutorial.setStep(this);
        stepId = getStepNumber();
        EventBus.reset();
    }

    public static int getStepId() {
        return stepId;
    }

    protected abstract int getStepNumber();

    @Override
    public final boolean act(float deltaTime){
        // Once all child actions finish, the dialog is removed, the fairy sent home, flags and
        // fairy input turned off and bindings dropped before completion is reported.
        if (super.act(deltaTime)) {
            if (Tutorial.getInstance().dialog != null) {
                Tutorial.getInstance().dialog.remove();
            }
            if (Tutorial.getInstance().fairy != null) {
                Tutorial.getInstance().fairy.returnHome();
            }


            Tutorial.setFlags(false, false);
            Tutorial.setFairyVisible(false);

            bindings.clear();
            return true;
        }
        return false;
    }

    public final class Binding<T> {

        private FunctionalObject owner;
        Class<T> type;
        private T value;
        private VarargsCallback listener;

        /**
         * Registers itself, replacing any earlier binding of the same object in this step, then
         * reads the current value; for event objects that read only subscribes.
         */
        public Binding(FunctionalObject ref, Class<T> type) {
            this.type = type;
            this.owner = ref;
            TutorialStep.this.bindings.put(ref, this);
            value = ref.get(type);

        }

        public Binding(FunctionalObject ref, Class<T> type, VarargsCallback onBind) {
            // The listener is set after the first read, so the initial value does not trigger it.
            this(ref, type);
            this.listener = onBind;
        }

        public final T get() {
            T objectCurrentlyFacedInCode = owner.get(type);
            // Compares by reference: any different object, including null, replaces the stored
            // one, e.g. stored A and current B calls setValue(B) and the listener gets B; a change
            // to null updates without notifying.
            if (this.value == null && objectCurrentlyFacedInCode != null || objectCurrentlyFacedInCode != this.value) {
                setValue(objectCurrentlyFacedInCode);
            }
            return this.value;
        }

        final void setValue(T objectCurrentlyFacedInCode) {
            this.value = objectCurrentlyFacedInCode;
            if (listener != null && objectCurrentlyFacedInCode != null) {
                listener.invoke(objectCurrentlyFacedInCode);
            }
        }

    }
}
