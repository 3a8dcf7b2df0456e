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

	public ChallengeDialog(com.badlogic.gdx.utils.o translations) {
		// The width is derived from the height times 16/9, not from screenWidth. At a height of
		// 1080 the dialog is 672x972.
		super(ConstantHolder.ScreenSize.screenHeight * 1.7777778f * .35f, ConstantHolder.ScreenSize.screenHeight * .90f);
		dailyTab = new ChallengeTab(ChallengeType.DAILY,translations.a("daily"));
		weeklyTab = new ChallengeTab(ChallengeType.WEEKLY,translations.a("weekly"));
	}

	@Override protected final void buildContent() {
		// The tutorial starts only until the CHALLENGE phase is completed.
		if (!TutorialPhase.CHALLENGE.isCompleted()) {
			new ChallengeTutorial();
		}
		NotificationHandler.dismissNotification(NotificationHandler.Notifications.CHALLENGE,true);

		/* Daily Challenges */
		dailyButton = new EDButton(KeySet.CHALLENGE_DIALOG_BUTTON_DAILY.translate(), EDButton.ButtonShape.EXTRALONG);
		// Each button takes 47.5% of the width, leaving a 5% gap between them. Daily sits at the
		// left edge and weekly at the right.
		dailyButton.c(contentTable.k_3 * .475f, contentTable.l_2 * .11f);
		dailyButton.a(0f, contentTable.l_2 - dailyButton.l_2);
		dailyButton.a(new SoundClickListener() {
			@Override public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.a(event, x, y);
				// Each handler re-enables the other tab's button before switching content.
				weeklyButton.enable();
				dailyButton.disable();
			 weeklyTab.M_();
			 contentTable.b(dailyTab);
			}
		});
		// The daily tab is the one shown first, so its button starts disabled. The disabled button
		// always marks the tab on display.
		dailyButton.disable();
		contentTable.b(dailyButton);

		/* Weekly Challenges */
		weeklyButton = new EDButton(KeySet.CHALLENGE_DIALOG_BUTTON_WEEKLY.translate(), EDButton.ButtonShape.EXTRALONG);
		weeklyButton.c(contentTable.k_3 * .475f, contentTable.l_2 * .11f);
		weeklyButton.a(contentTable.k_3 - weeklyButton.k_3, contentTable.l_2 - weeklyButton.l_2);
		weeklyButton.a(new SoundClickListener() {
			@Override public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.a(event, x, y);
				dailyButton.enable();
			 weeklyButton.disable();
			 dailyTab.M_();
			 contentTable.b(weeklyTab);

			}
		});
		contentTable.b(weeklyButton);

		// The tabs get the content height minus 1.1 button heights, which keeps the button row
		// plus a 10% gap clear.
		dailyTab.c(contentTable.k_3, contentTable.l_2 - weeklyButton.l_2 * 1.1f);
		weeklyTab.c(contentTable.k_3, contentTable.l_2 - weeklyButton.l_2 * 1.1f);
		contentTable.b(dailyTab);
	}

	@Override protected void onHide() {
		super.onHide();

		// The refresh happens on every hide, whichever tab was open.
		ChallengeManager.refresh();
	}
}
