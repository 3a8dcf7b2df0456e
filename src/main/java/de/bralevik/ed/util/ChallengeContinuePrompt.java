/*
 * Runs when a challenge round's timer ends and offers the player a choice: quit to the title or
 * pay premium currency to keep playing. The dialog text always names 20 seconds, which matches the
 * 20000 ms that ChallengeManager.startTimer gives once continueCount is above zero. After a
 * successful spend, the old timer is removed and continueCount goes up. An action is also queued
 * on the challenge screen that reopens it once no dialogs remain.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.dialog.ButtonRowDialog;
import de.bralevik.ed.ui.dialog.DialogManager;

final class ChallengeContinuePrompt implements Runnable {
    @Override
    public void run() {
        final ButtonRowDialog dialog = new ButtonRowDialog(KeySet.CHALLENGE_TIMEOUT_RETRY_TEXT.format(
                "20 " + KeySet.COUNTDOWNLABEL_SEC.translate()));
        dialog.addButton(KeySet.DECISIONS_NO.translate(), new SoundClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ChallengeManager.returnToTitle();
            }
        });
        // Each earlier continue adds 10 to the price. For example, continueCount 0 gives 20, 1
        // gives 30 and 2 gives 40. The value is captured when the dialog is built, so a later
        // increment does not change this button's price.
        int cost = 20 + ChallengeManager.continueCount * 10;
        dialog.addPremiumButton(cost, new SoundClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                PremiumHandler.spendPremium(cost, PremiumHandler.PremiumSpendType.CHALLENGE_CONTINUE, new Runnable() {
                    @Override
                    public void run() {
                        ChallengeManager.challengeScreen.addAction(new Action() {
                            @Override
                            public boolean act(float delta) {
                                // The action returns false to keep polling every frame while any
                                // dialog is open. Once the count reaches zero it sets resumed,
                                // reopens the screen and returns true, which removes the action.
                                if (DialogManager.getCount() <= 0) {
                                    ChallengeManager.resumed = true;
                                    ChallengeManager.challengeScreen.open();
                                    return true;
                                }

                                return false;
                            }
                        });
                        // removable is set before remove(), as in ChallengeManager, before the
                        // expired timer is removed.
                        ChallengeManager.timer.removable = true;
                        ChallengeManager.timer.remove();
                        // The increment comes after the spend succeeds, so the next prompt costs
                        // 10 more and the next startTimer uses the 20-second length.
                        ChallengeManager.continueCount += 1;
                        dialog.hide();
                    }
                });
            }
        });
        // The close control is disabled, so the player must take one of the two buttons.
        dialog.disableClose();
        DialogManager.show(dialog);
    }
}
