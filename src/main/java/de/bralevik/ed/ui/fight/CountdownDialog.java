package de.bralevik.ed.ui.fight;

import a.a.d;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.i;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.util.ActorScaling;

/**
 * Counts down 3, 2, 1 over the given parent or stage. Each step fires once the timer falls to its
 * number, and onFinish runs only from the fade callback set at step 1.
 */
public final class CountdownDialog extends f {

    public boolean fastCountdown;

    Runnable onFinish;

    private b_2 countdownImage;

    /**
     * This starts 0.1 above step 3, so step 3 fires after 0.1 of timer and step 1 fires after 2.1.
     * That is about 2.1 s normally, or 1.05 s when fastCountdown drains the timer twice as fast.
     */
    private float timer = 3.1f;

    private int step = 3;

    /**
     * This constructor always uses the fast countdown.
     */
    public CountdownDialog(f parent, Runnable finish) {
        super();
        c(parent.k_3, parent.l_2);
        f_3 = i.disabled;
        onFinish = finish;
        fastCountdown = true;
        buildCountdown();
    }

    public CountdownDialog(h stage, Runnable finish, boolean fast) {
        super();
        c(stage.b.b, stage.b.c);
        f_3 = i.disabled;
        onFinish = finish;
        fastCountdown = fast;
        buildCountdown();
    }

    private void buildCountdown() {
        b_2 background = new b_2(TextureAsset.BACKGROUND_BLACK
                .getTexture());
        background.c(k_3, l_2);
        background.r_2.L = 0.75f;
        b(background);

        countdownImage = new b_2(
                AtlasRegionAsset.COUNTDOWN_3.getRegion());
        ActorScaling.fitToBounds(countdownImage, k_3 / 2.f, l_2 / 2.f);
        countdownImage.a(k_3 / 2.f - countdownImage.k_3 / 2.f, l_2
                / 2.f - countdownImage.l_2 / 2.f);
        countdownImage.a(false);
        b(countdownImage);
    }

    @Override
    public final void a(float delta) {
        if (fastCountdown)
            timer -= delta * 2;
        else
            timer -= delta;

        // At most one step fires per frame. If a long frame passes several thresholds, the
        // remaining steps fire on the following frames, because step drops by only one each time.
        if (timer <= step) {
            switch (step) {
                // Step 3 keeps the COUNTDOWN_3 region set in buildCountdown.
                case 3:
                    playStepAnimation();
                    break;
                case 2:
                    playStepAnimation();

                    countdownImage
                            .a(new l(AtlasRegionAsset.COUNTDOWN_2
                                    .getRegion()));
                    break;
                case 1:
                    countdownImage.a(false);
                    countdownImage.g(5);
                    // The factor 5 here matches g(5) above, so change both together.
                    countdownImage.a(k_3/2f - (countdownImage.k_3*5)/2f, l_2 / 2.f - (countdownImage.l_2*5)/2f);
                    countdownImage.a(true);

                    // scale and move back into the center in parallel, then fade out
                    a.a.c_2 sequence = a.a.c_2.j().m();
                    d scaleTween = d.a(countdownImage, 4, .4f).e(1f);
                    scaleTween.n = a.a.h.x;
                    d moveTween = d.a(countdownImage, 1, .4f)
                            .a(k_3 / 2.f - countdownImage.k_3 / 2.f,
                                    l_2 / 2.f - countdownImage.l_2 / 2.f);
                    moveTween.n = a.a.h.x;
                    a.a.c_2 duration = sequence.a(scaleTween).a(moveTween).n();
                    d fadeTween = d.a(countdownImage, 11, .3f).e(0f).a(.4f);
                    fadeTween.i = 8;
                    fadeTween.h_3 = new a.a.f() {
                        @Override
                        public void a(int type) {
                            // onFinish may be null, and M_() runs in either case.
                            if (onFinish != null) {
                                onFinish.run();
                            }
                            M_();
                        }
                    };

                    Main.actions.a(duration.a(fadeTween));
                    countdownImage.a(new l(
                            AtlasRegionAsset.COUNTDOWN_1.getRegion()));
                    break;

            }
            // Values below 1 match no case, so after step 1 only the counter keeps dropping.
            step--;
        }
    }

    /**
     * Steps 3 and 2 share this method. Step 1 repeats the same steps inline because it also
     * appends the fade and the finish callback.
     */
    private void playStepAnimation() {
        countdownImage.a(false);
        countdownImage.g(5);
        // The factor 5 here matches g(5) above, so change both together.
        countdownImage.a(k_3/2f - (countdownImage.k_3*5)/2f, l_2 / 2.f - (countdownImage.l_2*5)/2f);
        countdownImage.a(true);
        a.a.c_2 sequence = a.a.c_2.k();
        d scaleTween = d.a(countdownImage, 4, .4f).e(1f);
        scaleTween.n = a.a.h.x;
        d moveTween = d.a(countdownImage, 1, .4f)
                .a(k_3 / 2.f - countdownImage.k_3 / 2.f,
                        l_2 / 2.f - countdownImage.l_2 / 2.f);
        moveTween.n = a.a.h.x;
        a.a.c_2 duration = sequence.a(scaleTween).a(moveTween);

        Main.actions.a(duration);
    }
}
