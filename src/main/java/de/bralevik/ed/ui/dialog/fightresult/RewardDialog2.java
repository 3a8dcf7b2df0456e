package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.a_2;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.particle.ParticleEffect;

/**
 * Base for reward dialogs whose layout is built once in the final buildContent. Subclasses only
 * add to content and footer through fillContent and fillFooter.
 */
public abstract class RewardDialog2 extends Dialog
{
    //--------------------------------------------------------------------------
    //-------------------------------------------------- Fields
    //--------------------------------------------------------------------------
    protected f content;
    protected f footer;

    /**
     * Optional tints for the three ray images; a null tint leaves that image untinted. Like title,
     * subtitle and entryScale, they are read in buildContent, so set them before it runs.
     */
    protected Color rayOneTint;
    protected Color rayTwoTint;
    protected Color rayThreeTint;
    protected Runnable onClosed;
    protected Runnable onFadedOut;
    protected a_2<ParticleEffect> particles = new a_2<>();
    f root;
    protected String title = "";
    protected String subtitle = "";
    protected float entryScale = 1;

    //--------------------------------------------------------------------------
    //-------------------------------------------------- Functions
    //--------------------------------------------------------------------------

    public RewardDialog2(ShowMode showMode)
    {
        super(ConstantHolder.ScreenSize.screenWidth * 0.8f, ConstantHolder.ScreenSize.screenHeight * 0.95f, showMode);

        // Stays true until the entry sequence's second task calls back, and is set true again when
        // closing starts.
        animating = true;

    }

    protected abstract void fillContent();
    protected abstract void fillFooter();

    @Override
    protected final void buildContent()
    {
        SoundAsset.REWARD.play();


        root = new f();
        root.c(container.k_3, container.l_2);
        container.b(root);

        ShadowLabel txtTitle = new ShadowLabel(this.title, FontAsset.ROUNDS.createStyle(new Color(0xE3BF45FF)));
        txtTitle.c(root.k_3, root.l_2 * 0.1f);
        txtTitle.a(0, root.l_2 - txtTitle.l_2);
        txtTitle.c(1);
        txtTitle.fitTextInBounds(1.5f, true, true);
        txtTitle.b(new Color(0xAF4F05FF));
        txtTitle.setShadow(new Color(0x852102FF), 0.002f, 0.002f, 0);
        root.b(txtTitle);

        f contentBackground = new f();
        contentBackground.c(root.k_3 * 0.7f, root.l_2 * 0.7f);
        contentBackground.a(
                root.k_3 / 2f - contentBackground.k_3 / 2f,
                txtTitle.j_3 - contentBackground.l_2);
        root.b(contentBackground);

        f rayPanel = new f();
        rayPanel.c(contentBackground.k_3 * 1.3f, contentBackground.l_2 * 1.3f);
        rayPanel.a(contentBackground.k_3 / 2f - rayPanel.k_3 / 2f, contentBackground.l_2 / 2f - rayPanel.l_2 / 2f);
        contentBackground.b(rayPanel);

        Image rayThree = new Image(AtlasRegionAsset.RAY_THREE.getRegion());

        if (rayThreeTint != null)
        {
            rayThree.a(rayThreeTint);
        }
        ActorScaling.fitToParent(rayThree, rayPanel);

        rayThree.a(1);
        rayPanel.b(rayThree);

        rayThree.a(Actions.b(Actions.a(0.5f, 0)));

        Image rayTwo = new Image(AtlasRegionAsset.RAY_TWO.getRegion());

        if (rayTwoTint != null)
        {
            rayTwo.a(rayTwoTint);
        }
        ActorScaling.fitToParent(rayTwo, rayPanel);

        rayTwo.a(1);
        rayPanel.b(rayTwo);

        rayTwo.a(Actions.b(Actions.a(-0.5f, 0)));

        Image rayOne = new Image(AtlasRegionAsset.RAY_ONE.getRegion());

        if (rayOneTint != null)
        {
            rayOne.a(rayOneTint);
        }
        ActorScaling.fitToParent(rayOne, rayPanel);

        rayOne.a(1);
        rayPanel.b(rayOne);

        rayOne.a(Actions.b(Actions.a(0.5f, 0)));


        content = new f();
        content.c(contentBackground.k_3 * 0.9f, contentBackground.l_2 * 0.9f);
        content.a(contentBackground.k_3 / 2 - content.k_3 / 2f, contentBackground.l_2 * 0.5f - content.l_2 * 0.5f);
        contentBackground.b(content);

        footer = new f();
        footer.c(root.k_3, root.l_2 * 0.25f);
        footer.a(0, contentBackground.j_3 + contentBackground.l_2 * 0.15f - footer.l_2);
        root.b(footer);
        // The footer is filled before the continue button and the content exist, so fillFooter
        // must not rely on anything fillContent adds.
        fillFooter();

        final ShadowLabel continueButton = new ShadowLabel(KeySet.LVLUP_CONTINUE.translate(), FontAsset.ROUNDS.createStyle(Color.c));
        continueButton.c(root.k_3 * 0.5f, root.l_2 * 0.1f);
        continueButton.a(root.k_3 / 2 - continueButton.k_3 / 2f, root.l_2 * 0.02f);
        continueButton.fitTextInBounds(1.5f, true, true);
        continueButton.c(1);
        continueButton.r_2.L = 0f;
        root.b(continueButton);

        // The pulse task's target value is entryScale, so a subclass changes it by setting
        // entryScale in its constructor.
        a.a.d continueButtonPulseTask = ((a.a.d) a.a.d.a(continueButton, 11, 1f).a(entryScale)).e(1f);
        continueButtonPulseTask.i = 8;
        continueButtonPulseTask.h_3 = new a.a.f() {
            @Override
            public void a(int i)
            {
                continueButton.a(Actions.b(Actions.a(
                        Actions.b(0.6f, 1.5f),
                        Actions.b(1f, 1.5f))));

                // The click listener is attached only inside this callback, so this code reacts to
                // no clicks on the dialog until the pulse task has called back.
                RewardDialog2.this.a(new SoundClickListener() {
                    @Override
                    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                        if (!event.g) {
                            super.a(event, x, y);
                            owner.w();
                            owner.c();
                        }
                    }
                });
            }
        };
        Main.actions.a(continueButtonPulseTask);

        // Runs after content, footer and the continue button exist, so fillContent may lay out
        // relative to any of them.
        fillContent();

        // Capture the laid-out position before the call below moves root to the container centre;
        // the second task moves it back to these values.
        final float targetX = root.i_3;
        final float targetY = root.j_3;

        root.u_2 = true;
        root.g(0f);
        root.a(this.container.k_3 / 2f, this.container.l_2 / 2f);

        a.a.c_2 seq = a.a.c_2.k();
        a.a.d sequenceFirstTask = a.a.d.a(root, 4, 0.3f).e(1f);

        sequenceFirstTask.n = a.a.h.x;
        seq.a(sequenceFirstTask);

        a.a.d sequenceSecondTask = a.a.d.a(root, 1, 0.3f).a(targetX, targetY);
        sequenceSecondTask.n = a.a.h.x;
        sequenceSecondTask.i = 8;
        sequenceSecondTask.h_3 = new a.a.f() {
            @Override
            public void a(int i)
            {
                animating = false;

                // onFadedOut is optional. Without it, only animating is cleared here.
                if (onFadedOut != null)
                {
                    root.u_2 = false;
                    onFadedOut.run();
                }
            }
        };

        seq.a(sequenceSecondTask);

        Main.actions.a(seq);
    }

    @Override
    protected final void animateClose()
    {
        animating = true;

        container.u_2 = true;

        // The overlay task takes duration * 1.5, so 0.75 for 0.5, and starts after the two
        // container tasks.
        float duration = 0.5f;

        a.a.c_2 seq = a.a.c_2.k();
        seq.a(a.a.d.a(container, 4, duration).e(0));
        seq.a(a.a.d.a(container, 1, duration).a(
                ConstantHolder.ScreenSize.screenWidth / 2f,
                ConstantHolder.ScreenSize.screenHeight / 2f
        ));

        a.a.d lastTask = a.a.d.a(overlay, 11, duration * 1.5f).e(0);
        lastTask.i = 8;
        lastTask.h_3 = new a.a.f()
        {
            @Override
            public void a(int i)
            {
                // M_ runs before onClosed, so onClosed is only called once M_ has been run.
                M_();

                if (onClosed != null)
                {
                    onClosed.run();
                }
            }
        };
        seq.a(lastTask);

        Main.actions.a(seq);
    }

    @Override
    public final void a(b_2 batch, float parentAlpha)
    {
        super.a(batch, parentAlpha);

        // draw the particle effects and drop the finished ones
        for(int i = 0; i < particles.b; i++) {
            ParticleEffect pe = particles.a(i);
            pe.draw (batch, Gdx.graphics.g ());

            if (pe.isComplete()) {
                // Removing index i shifts the next effect into slot i, so i steps back to avoid
                // skipping it.
                particles.b(i);
                i--;
            }
        }

    }

}
