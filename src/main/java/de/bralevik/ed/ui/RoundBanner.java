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

public final class RoundBanner extends com.badlogic.gdx.f.a.b.f {

    public ShadowLabel roundLabel;

    com.badlogic.gdx.f.a.b.f bannerBackground;
    com.badlogic.gdx.f.a.b.f timerGroup;
    CountDownLabel countdownLabel;

    public RoundBanner() {
        // The banner covers the whole screen, and its children are laid out from the screen size.
        c(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);

        //register this screen with the challenge manager
        ChallengeManager.setChallengeScreen(this);

        //wait until animation is finished to show stuff
        final DoorTransitionScreen doorScreen = (DoorTransitionScreen) ScreenManager.currentScreen;
        a(new com.badlogic.gdx.f.a.a_2() {
            @Override
            public boolean a(float delta) {
                // This is polled every frame until the door animation stops. Returning true ends
                // the polling, so open runs only once.
                if (!doorScreen.animating) {
                    open();
                    return true;
                }
                return false;
            }
        });
    }

    public void open() {
        d();

        // Input on the dialog stage stays enabled while the countdown dialog runs. Once the banner
        // is built, it is limited to children only.
        DialogManager.getStage().d.f_3 = com.badlogic.gdx.f.a.i.enabled;
        DialogManager.getStage().d.a(new com.badlogic.gdx.f.a.c.d());
        b(new CountdownDialog(this, new Runnable() {
            @Override
            public void run() {
                // The timer starts only when the countdown dialog finishes, so the banner and the
                // clock are not built before that point.
                ChallengeManager.startTimer();

                //Banner background
                {
                    bannerBackground = new com.badlogic.gdx.f.a.b.f();
                    bannerBackground.c(k_3 * 0.2f, k_3 * 0.045f);
                    // The banner is centred at 52.5% of the width. For example, on a screen 1000
                    // wide, it is 200 wide and its left edge is at 425.
                    bannerBackground.a(k_3 * 0.525f - bannerBackground.k_3 / 2f, l_2 - bannerBackground.l_2 * 1.1f);
                    bannerBackground.a(AtlasRegionAsset.BANNER_BACKGROUND.getSprite());
                    b(bannerBackground);

                    //Stone icon
                    com.badlogic.gdx.f.a.b.b_2 stoneIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_STONE.getRegion());
                    ActorScaling.fitToWidth(stoneIcon, bannerBackground.l_2);
                    stoneIcon.b(stoneIcon.k_3 / -2f);
                    bannerBackground.b(stoneIcon);

                    //Challenge number
                    roundLabel = new ShadowLabel(String.valueOf(ChallengeManager.getSessionScore()),
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1026698751)));
                    roundLabel.c(
                            bannerBackground.k_3 * 0.5f,
                            bannerBackground.l_2 * 0.6f);
                    roundLabel.a(bannerBackground.k_3 / 2f, bannerBackground.l_2 / 2f, 1);
                    roundLabel.e(false);
                    roundLabel.c(1);
                    roundLabel.setShadow(2, true, true);
                    //refresh the timer every 0.25 seconds
                    roundLabel.a(com.badlogic.gdx.f.a.a.a_2.a(-1, com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.25f), new com.badlogic.gdx.f.a.a_2() {
                        @Override
                        public boolean a(float delta) {
                            refreshTimer();
                            return true;
                        }
                    })));
                    bannerBackground.b(roundLabel);
                }

                //timergroup
                {
                    timerGroup = new com.badlogic.gdx.f.a.b.f();
                    timerGroup.c(k_3 * 0.2f, k_3 * 0.06f);
                    // The timer group sits directly below the banner, with a gap of 5% of its own
                    // height.
                    timerGroup.a(k_3 / 2f - timerGroup.k_3 / 2f, bannerBackground.j_3 - timerGroup.l_2 * 1.05f);
                    b(timerGroup);

                    //clock icon
                    com.badlogic.gdx.f.a.b.b_2 clockIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_CLOCK.getRegion());
                    ActorScaling.fitToWidth(clockIcon, timerGroup.l_2 * 0.8f);
                    clockIcon.a(clockIcon.k_3 / -2f, timerGroup.l_2 / 2f - clockIcon.l_2 / 2f);
                    timerGroup.b(clockIcon);

                    //stopwatch
                    countdownLabel = new CountDownLabel(ChallengeManager.getRemainingSeconds(),
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(com.badlogic.gdx.graphics.b_2.v)),
                            CountDownLabel.Format.SECONDS_ONLY);
                    countdownLabel.c(timerGroup.k_3 * 0.8f, timerGroup.l_2 * 0.6f);
                    countdownLabel.a(timerGroup.k_3 / 2f, timerGroup.l_2 / 2f, 1);
                    countdownLabel.setShadow(2, true, true);
                    countdownLabel.c(8);
                    countdownLabel.y = true;
                    timerGroup.b(countdownLabel);

                    //Align
                    clockIcon.b(timerGroup.k_3 / 2f - (clockIcon.k_3 * 1.2f + countdownLabel.r_()) / 2f);
                    countdownLabel.b(clockIcon.e() * 1.1f);
                }

                DialogManager.getStage().d.f_3 = com.badlogic.gdx.f.a.i.childrenOnly;
                // The banner itself is then disabled, so touches reach only the stage's children.
                f_3 = com.badlogic.gdx.f.a.i.disabled;
            }
        }));
    }

    public void refreshTimer() {
        // The repeating action can run before the countdown finishes, when the label does not
        // exist yet.
        if (countdownLabel != null) {
            countdownLabel
                    .setRemainingSeconds((double) ChallengeManager.getRemainingSeconds());
        }
    }

}
