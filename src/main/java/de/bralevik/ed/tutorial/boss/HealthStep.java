/*
 * Tutorial step 10 guides the player through a heart upgrade and hands over to BossFightStep. It
 * colours the avatar white, unlocks the XP bar and waits for a HeartUpgradeDialog at index 0. It
 * keeps that dialog in healthDialog with closing disabled, enables the upgrade button and waits
 * for the computed max HP to rise above its value at construction. After hiding the upgrade dialog
 * and waiting for all dialogs to close, a final click reverts the avatar and XP bar and constructs
 * BossFightStep.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.MainMenu;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.HeartUpgradeDialog;
import de.bralevik.ed.util.HpCalculator;
import de.bralevik.ed.util.net.ServerApi;

public final class HealthStep extends TutorialStep {
    @Override
    protected final int getStepNumber() {
        return 10;
    }

    /**
     * Set only by the second action; the third, fifth and later actions dereference it, so they
     * rely on that action having run first.
     */
    private HeartUpgradeDialog healthDialog;

    public HealthStep() {
        ServerApi.trackTutorial("7_HealthStep");
        final Binding<MainMenu> inGameUi = new Binding<MainMenu>(FunctionalObject.IN_GAME_UI, MainMenu.class);
        final Binding<EDButton> healthButton = new Binding<EDButton>(FunctionalObject.UPGARDE_HEALTH_BUTTON, EDButton.class);

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                Tutorial.setFlags(true, true);
                String text = KeySet.TUTORIAL_HEALTH_1.translate();
                Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, text);

                // Both changes here are undone by the final action, which sets the avatar back to
                // GRAY and the XP bar to Touchable.disabled.
                Tutorial.applyColor(inGameUi.get().avatarImage, Color.WHITE);
                Tutorial.getInstance().fairy.pointAt(new Actor[]{inGameUi.get().xpBar});
                inGameUi.get().xpBar.setTouchable(Touchable.enabled);
                return true;
            }
        });

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                // Only a HeartUpgradeDialog at index 0 ends this wait; any other dialog there, or
                // none, leaves it pending.
                if (DialogManager.getCount() > 0 && DialogManager.getDialog(0) instanceof HeartUpgradeDialog) {
                    healthDialog = (HeartUpgradeDialog) DialogManager.getDialog(0);
                    // With closing disabled the player cannot dismiss the dialog before buying;
                    // the step hides it itself once max HP has grown.
                    healthDialog.disableClose();
                    Tutorial.getInstance().fairy.returnHome();
                    return true;
                }
                return false;
            }
        });

        addAction(new Action() {

            @Override
            public final boolean act(float delta) {
                // Waits for the upgrade dialog's open animation to finish before placing the next
                // text over it.
                if (!healthDialog.isAnimating()) {
                    Tutorial.showDialog(DialogField.Position.TOP_LEFT, KeySet.TUTORIAL_HEALTH_2.translate(), KeySet.TUTORIAL_FRAGMENT_1_CONFIRM.translate());
                    return true;
                }
                return false;
            }
        });

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                // After the click, the upgrade button is enabled and pointed at; the next action
                // watches max HP for the result.
                if (Tutorial.consumeClick()) {
                    String text = KeySet.TUTORIAL_HEALTH_3.translate();
                    Tutorial.showDialog(DialogField.Position.TOP_LEFT, text);
                    healthButton.get().enable();
                    Tutorial.getInstance().fairy.pointAt(new Actor[]{healthButton.get()});
                    return true;
                }
                return false;
            }
        });

        addAction(new Action() {
            // Evaluated when this anonymous action is built inside the HealthStep constructor, not
            // when it first acts, so the baseline is the max HP at step construction.
            final int initialMaxHp = HpCalculator.calcMaxHp();

            @Override
            public final boolean act(float delta) {
                // Example: with a baseline of 30, a value of 31 or more ends the wait, while 30
                // keeps it waiting.
                if (initialMaxHp < HpCalculator.calcMaxHp()) {
                    healthDialog.hide();
                    Tutorial.getInstance().fairy.returnHome();
                    return true;
                }
                return false;
            }
        });

        addAction(new Action() {

            @Override
            public final boolean act(float delta) {
                // Waits until the hidden upgrade dialog and any other game dialog have closed
                // before showing the closing text.
                if (DialogManager.getCount() <= 0) {
                    Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, KeySet.TUTORIAL_HEALTH_4.translate(), KeySet.TUTORIAL_FRAGMENT_1_CONFIRM.translate());
                    Tutorial.getInstance().fairy.returnHome();
                    return true;
                }
                return false;
            }
        });
        
        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                // Reverses the avatar colour and XP bar touchability from the first action before
                // BossFightStep is constructed.
                if (Tutorial.consumeClick()) {
                    Tutorial.applyColor(inGameUi.get().avatarImage, Color.GRAY);

                    inGameUi.get().xpBar.setTouchable(Touchable.disabled);
                    new BossFightStep();
                    return true;
                }
                return false;
            }
        });
    }
}
