package de.bralevik.ed.util;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage.IntegerValue;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.ui.dialog.PremiumSpendDialog;
import de.bralevik.ed.util.TimerManager.Timer;

/** Offers methods to calculate displayed premium value and spend premium */
public final class PremiumHandler {

	/** @return total value of premium */
	public static int getTotalPremium() {
		// The sum of both buckets is used here, not the separate PREMIUM counter.
		return IntegerValue.PREMIUM_EARNED.getValue() + IntegerValue.PREMIUM_PURCHASED.getValue();
	}

	/** Adds amount to earned/purchased-storage and to the total storage */
	public static void addPremium(int amount, boolean purchased) {
		(purchased ? IntegerValue.PREMIUM_PURCHASED : IntegerValue.PREMIUM_EARNED).addValue(amount);
		// PREMIUM is kept in step with the buckets: it is raised here and lowered in
		// deductPremium.
		IntegerValue.PREMIUM.addValue(amount);
	}

	/** Shows a dialog to spend premium, or spends it directly while the tutorial is running */
	public static void spendPremium(final int amount, final PremiumSpendType spendType, final Runnable runnable) {
		// An amount equal to the total is allowed.
		if (getTotalPremium() < amount) {
			DialogManager.show(new MessageDialog(KeySet.INSUFFICIENT_PREMIUM_DIALOG_TEXT.translate()));
		} else {
			// During the tutorial no dialog is shown and the action runs right after deduction.
			if (Tutorial.isRunning()) {
				deductPremium(amount);
				runnable.run();
			} else {
				DialogManager.show(new PremiumSpendDialog(amount, spendType, runnable, new VarargsCallback() {
					@Override
					public void invoke(Object... params) {
						// The deducted amount is whatever the dialog passes as params[0].
						deductPremium((int)params[0]);
					}
				}));
			}
		}
	}

	/** Shows a dialog to spend premium for the remaining time of a timer, or spends it directly while the tutorial is running */
	public static void spendPremiumForTimer(Timer timer, PremiumSpendType spendType, final Runnable runnable) {
		// The price is computed from the timer's remaining time at the moment of the call.
		int amount = TimeBonus.calculate(timer.remainingTime());
		if (getTotalPremium() < amount) {
			DialogManager.show(new MessageDialog(KeySet.INSUFFICIENT_PREMIUM_DIALOG_TEXT.translate()));
		} else {
			if (Tutorial.isRunning()) {
				deductPremium(amount);
				runnable.run();
			} else {
				DialogManager.show(new PremiumSpendDialog(timer, spendType, runnable, new VarargsCallback() {
					@Override
					public void invoke(Object... params) {
						deductPremium((int)params[0]);
					}
				}));
			}
		}
	}
	
	/** Takes the amount from purchased premium first, the rest from earned premium */
	static void deductPremium(int amount) {
		// Example: 30 purchased, 50 earned, amount 45. Purchased becomes -15, earned drops to 35
		// and purchased is stored as 0.
		int purchased = IntegerValue.PREMIUM_PURCHASED.getValue() - amount;
		int earned = IntegerValue.PREMIUM_EARNED.getValue();
		if (purchased < 0) {
			earned -= purchased * -1;
		}
		IntegerValue.PREMIUM_PURCHASED.setValue(Math.max(0, purchased), true);
		IntegerValue.PREMIUM_EARNED.setValue(earned, true);
		IntegerValue.PREMIUM.spendValue(amount);
	}

	/**
	 * Each spend type carries the text key of its confirmation question.
	 */
	public enum PremiumSpendType {
		SKIP_PORTAL(KeySet.SPEND_PREMIUM_QUESTION_SKIP_PORTAL), SKIP_CRAFTING(KeySet.SPEND_PREMIUM_QUESTION_SKIP_CRAFTING),
		BUY_AVATAR(KeySet.SPEND_PREMIUM_QUESTION_BUY_AVATAR), BUY_ARENA_TICKETS(KeySet.SPEND_PREMIUM_QUESTION_BUY_ARENA_TICKETS),
		BUY_ITEM(KeySet.SPEND_PREMIUM_QUESTION_BUY_ITEM), REFILL(KeySet.SPEND_PREMIUM_QUESTION_REFILL),
		SPEND(KeySet.SPEND_PREMIUM_QUESTION_SPEND), HEAL(KeySet.SPEND_PREMIUM_QUESTION_HEAL),
		FIGHT(KeySet.SPEND_PREMIUM_QUESTION_FIGHT), CRAFT_SPELL(KeySet.SPEND_PREMIUM_QUESTION_CRAFT_SPELL),
		SHARP_WEAPON(KeySet.SPEND_PREMIUM_QUESTION_CRAFT_SHARP_WEAPON), SHARP_ARMOR(KeySet.SPEND_PREMIUM_QUESTION_CRAFT_SHARP_ARMOR),
		HANDLER_REFRESH(KeySet.SPEND_PREMIUM_QUESTION_HANDLER_REFRESH), CHALLENGE_CONTINUE(KeySet.SPEND_PREMIUM_QUESTION_CHALLENGE_CONTINUE),
		CHALLENGE_TICKET_BUY(KeySet.SPEND_PREMIUM_QUESTION_CHALLENGE_TICKET_BUY);
		public final KeySet questionKey;
		private PremiumSpendType(KeySet questionKey) {
			this.questionKey = questionKey;
		}
	}

}
