/*
 * Groups tutorial step numbers into phases and keeps a completed flag per phase, which Tutorial
 * loads from storage, sets on completion and checks before starting a step. forStep maps a step to
 * its phase, and isActive ties a phase to Tutorial's current phase.
 */
package de.bralevik.ed.tutorial;

import com.badlogic.gdx.utils.GdxRuntimeException;

import de.bralevik.ed.tutorial.challenge.ChallengeTutorial;

public enum TutorialPhase {

    START(2, 3, 4, 5, 6, 8, 9, 10, 10,11),
    ARENA(17),
    PORTAL(14),
    GUILD(13),
    GUILD_PORTAL(16),
    VIDEO(15),
    CHALLENGE(ChallengeTutorial.stepId2);

    /**
     * Package-visible so Tutorial can set it directly when loading or completing.
     */
    protected boolean completed;
    private final int[] stepIds;

    TutorialPhase(int... ids) {
        this.stepIds = ids;
    }

    /**
     * Linear search in declaration order; the first phase listing the step's number wins, e.g.
     * step 14 gives PORTAL. An unlisted number throws.
     */
    public static TutorialPhase forStep(TutorialStep step) {

        for (TutorialPhase type : values()) {
            boolean found = false;
            for (int i : type.stepIds) {
                if (i == step.getStepNumber()) {
                    found = true;
                    break;
                }
            }
            if (found) {
                return type;
            }
        }
        throw new IllegalStateException("Step #" + step.getStepNumber() + " is not mentioned in any TutorialPhase!");
    }

    /**
     * True as soon as one phase is not completed.
     */
    protected static boolean hasIncomplete() {
        boolean found = false;
        for (TutorialPhase phase : values()) {
            if (!phase.completed) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static void resetAll() {
        for (TutorialPhase phase : values()) {
            phase.completed = false;
        }
    }

    public final boolean isActive() {
        return !completed && Tutorial.isRunning() && Tutorial.getInstance().currentPhase == this;
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final void start() {
        if (isActive()) {
            throw new GdxRuntimeException("Phase " + toString() + " is already started!");
        }
        completed = true;
    }
}
