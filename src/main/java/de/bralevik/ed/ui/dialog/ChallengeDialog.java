/*
 * Shows daily and weekly challenges in one dialog, with two buttons that switch between two tabs.
 * The tabs are created once in the constructor from the "daily" and "weekly" entries of the passed
 * translations. They are swapped in and out of the content table rather than rebuilt. Each button
 * is disabled while its own tab is showing. Closing the dialog refreshes the challenge data.
 */
package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.data.challenge.ChallengeType;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.tutorial.challenge.ChallengeTutorial;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.dialog.tabs.a.ChallengeTab;
import de.bralevik.ed.util.ChallengeManager;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.SoundClickListener;

/** Dialog for weekly and daily challenge */
public final class ChallengeDialog extends BaseDialog {
	/** Contains the content of the daily tab*/
	private final ChallengeTab dailyTab;
	/** Button for daily content tab.*/
	private EDButton dailyButton;
	/** Contains the content of the weekly tab.*/
	private final ChallengeTab weeklyTab;
	/** Button for weekly content tab.*/
	private EDButton weeklyButton;

	public ChallengeDialog(com.badlogic.gdx.utils.JsonValue translations) {
		// The width is the screen height × 1.7777778 × 0.35, so it scales with height, not width.
		// At a height of 1080, the dialog is about 672x972.
		super(ConstantHolder.ScreenSize.screenHeight * 1.7777778f * .35f, ConstantHolder.ScreenSize.screenHeight * .90f);
		dailyTab = new ChallengeTab(ChallengeType.DAILY,translations.get("daily"));
		weeklyTab = new ChallengeTab(ChallengeType.WEEKLY,translations.get("weekly"));
	}

	@Override protected final void buildContent() {
		// Opening the dialog starts the challenge tutorial until that phase is completed.
		if (!TutorialPhase.CHALLENGE.isCompleted()) {
			new ChallengeTutorial();
		}
		NotificationHandler.dismissNotification(NotificationHandler.Notifications.CHALLENGE,true);

		/* Daily Challenges */
		dailyButton = new EDButton(KeySet.CHALLENGE_DIALOG_BUTTON_DAILY.translate(), EDButton.ButtonShape.EXTRALONG);
		// Each button takes 47.5% of the width, and the two are pinned to opposite top corners. At
		// a width of 600, they are 285 wide with a 30 gap between them.
		dailyButton.setSize(contentTable.getWidth() * .475f, contentTable.getHeight() * .11f);
		dailyButton.setPosition(0f, contentTable.getHeight() - dailyButton.getHeight());
		dailyButton.addListener(new SoundClickListener() {
			@Override public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Each listener removes the other tab before adding its own, so only one tab is in
				// the content table at a time.
				weeklyButton.enable();
				dailyButton.disable();
			 weeklyTab.remove();
			 contentTable.addActor(dailyTab);
			}
		});
		// The daily tab is the one shown first, so its button starts disabled.
		dailyButton.disable();
		contentTable.addActor(dailyButton);

		/* Weekly Challenges */
		weeklyButton = new EDButton(KeySet.CHALLENGE_DIALOG_BUTTON_WEEKLY.translate(), EDButton.ButtonShape.EXTRALONG);
		weeklyButton.setSize(contentTable.getWidth() * .475f, contentTable.getHeight() * .11f);
		weeklyButton.setPosition(contentTable.getWidth() - weeklyButton.getWidth(), contentTable.getHeight() - weeklyButton.getHeight());
		weeklyButton.addListener(new SoundClickListener() {
			@Override public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				dailyButton.enable();
			 weeklyButton.disable();
			 dailyTab.remove();
			 contentTable.addActor(weeklyTab);

			}
		});
		contentTable.addActor(weeklyButton);

		// Each tab fills the height below the buttons, minus an extra 10% of a button's height as
		// a gap. At a height of 800, the buttons are 88 high and each tab is 800 − 96.8 = 703.2.
		dailyTab.setSize(contentTable.getWidth(), contentTable.getHeight() - weeklyButton.getHeight() * 1.1f);
		weeklyTab.setSize(contentTable.getWidth(), contentTable.getHeight() - weeklyButton.getHeight() * 1.1f);
		contentTable.addActor(dailyTab);
	}

	@Override protected void onFinish() {
		super.onFinish();

		// The refresh happens after the superclass's finish logic has run.
		ChallengeManager.refresh();
	}
}
