/*
 * Lays out the challenge-mode overlay, made of a banner with the session score and a seconds-only
 * countdown, on top of a door transition screen. The constructor registers the overlay with
 * ChallengeManager and adds an action that waits until the door animation ends, then calls open
 * exactly once. open shows a countdown dialog. Once that dialog finishes, the challenge timer
 * starts, the banner and timer are built, and touches are allowed to pass through to the game
 * again. From then on a repeating action pulls the remaining seconds from ChallengeManager every
 * quarter second.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.fight.CountdownDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ChallengeManager;

public final class RoundBanner extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    /**
     * Shows the session score read when the banner is built. The repeating action attached to it
     * refreshes only the timer, not this text.
     */
    public ShadowLabel roundLabel;

    com.badlogic.gdx.scenes.scene2d.ui.Table bannerBackground;
    com.badlogic.gdx.scenes.scene2d.ui.Table timerGroup;
    /**
     * Stays null until the countdown dialog finishes, which is why refreshTimer checks for null.
     */
    CountDownLabel countdownLabel;

    public RoundBanner() {
        setSize(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);

        //register this screen with the challenge manager
        ChallengeManager.setChallengeScreen(this);

        //wait until animation is finished to show stuff
        final DoorTransitionScreen doorScreen = (DoorTransitionScreen) ScreenManager.currentScreen;
        // Checks the door's animating flag on every frame. Returning true after open removes the
        // action, so open runs only once.
        addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public boolean act(float delta) {
                if (!doorScreen.animating) {
                    open();
                    return true;
                }
                return false;
            }
        });
    }

    public void open() {
        clear();

        // Makes the dialog stage's root touchable and gives it a listener while the countdown
        // dialog is showing. Both are set back at the end of the callback below.
        DialogManager.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        DialogManager.getStage().getRoot().addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener());
        addActor(new CountdownDialog(this, new Runnable() {
            @Override
            public void run() {
                ChallengeManager.startTimer();

                //Banner background
                {
                    bannerBackground = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                    bannerBackground.setSize(getWidth() * 0.2f, getWidth() * 0.045f);
                    bannerBackground.setPosition(getWidth() * 0.525f - bannerBackground.getWidth() / 2f, getHeight() - bannerBackground.getHeight() * 1.1f);
                    bannerBackground.setBackground(AtlasRegionAsset.BANNER_BACKGROUND.getSprite());
                    addActor(bannerBackground);

                    //Stone icon
                    com.badlogic.gdx.scenes.scene2d.ui.Image stoneIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_STONE.getRegion());
                    ActorScaling.fitToWidth(stoneIcon, bannerBackground.getHeight());
                    stoneIcon.setX(stoneIcon.getWidth() / -2f);
                    bannerBackground.addActor(stoneIcon);

                    //Challenge number
                    roundLabel = new ShadowLabel(String.valueOf(ChallengeManager.getSessionScore()),
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1026698751)));
                    roundLabel.setSize(
                            bannerBackground.getWidth() * 0.5f,
                            bannerBackground.getHeight() * 0.6f);
                    roundLabel.setPosition(bannerBackground.getWidth() / 2f, bannerBackground.getHeight() / 2f, 1);
                    roundLabel.setOutlineEnabled(false);
                    roundLabel.setAlignment(1);
                    roundLabel.fitTextInBounds(2, true, true);
                    //refresh the timer every 0.25 seconds
                    roundLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(-1, com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.25f), new com.badlogic.gdx.scenes.scene2d.Action() {
                        @Override
                        public boolean act(float delta) {
                            refreshTimer();
                            return true;
                        }
                    })));
                    bannerBackground.addActor(roundLabel);
                }

                //timergroup
                {
                    timerGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                    // Both dimensions come from the screen width, so banner and timer keep their
                    // aspect ratio on any screen height. With a 1000 px width the group is 200x60,
                    // placed just below the banner.
                    timerGroup.setSize(getWidth() * 0.2f, getWidth() * 0.06f);
                    timerGroup.setPosition(getWidth() / 2f - timerGroup.getWidth() / 2f, bannerBackground.getY() - timerGroup.getHeight() * 1.05f);
                    addActor(timerGroup);

                    //clock icon
                    com.badlogic.gdx.scenes.scene2d.ui.Image clockIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_CLOCK.getRegion());
                    ActorScaling.fitToWidth(clockIcon, timerGroup.getHeight() * 0.8f);
                    clockIcon.setPosition(clockIcon.getWidth() / -2f, timerGroup.getHeight() / 2f - clockIcon.getHeight() / 2f);
                    timerGroup.addActor(clockIcon);

                    //stopwatch
                    countdownLabel = new CountDownLabel(ChallengeManager.getRemainingSeconds(),
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(com.badlogic.gdx.graphics.Color.ORANGE)),
                            CountDownLabel.Format.SECONDS_ONLY);
                    countdownLabel.setSize(timerGroup.getWidth() * 0.8f, timerGroup.getHeight() * 0.6f);
                    countdownLabel.setPosition(timerGroup.getWidth() / 2f, timerGroup.getHeight() / 2f, 1);
                    countdownLabel.fitTextInBounds(2, true, true);
                    countdownLabel.setAlignment(8);
                    // Paused, so the label never counts down by itself and only shows what
                    // refreshTimer sets from ChallengeManager.
                    countdownLabel.paused = true;
                    timerGroup.addActor(countdownLabel);

                    //Align
                    clockIcon.setX(timerGroup.getWidth() / 2f - (clockIcon.getWidth() * 1.2f + countdownLabel.getPrefWidth()) / 2f);
                    countdownLabel.setX(clockIcon.getRight() * 1.1f);
                }

                // With childrenOnly on the root and this overlay untouchable, touches reach the
                // game beneath instead of being caught by the overlay.
                DialogManager.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);
                setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            }
        }));
    }

    public void refreshTimer() {
        // Does nothing before the countdown dialog has built the label, so it is harmless to call
        // early.
        if (countdownLabel != null) {
            countdownLabel
                    .setRemainingSeconds((double) ChallengeManager.getRemainingSeconds());
        }
    }

}
